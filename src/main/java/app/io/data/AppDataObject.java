package app.io.data;

/**
 * An object that a data holder keeps in the data file under its data key. Data objects are
 * written and read with java.beans XMLEncoder/XMLDecoder, so they are beans: a no-argument
 * constructor (or a persistence delegate), writable properties for what is stored, and transient
 * monitors.
 */
public interface AppDataObject
{
}
