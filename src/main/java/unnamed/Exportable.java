/*
 * Gives access to a view's data as a DefaultPanelModel through one getter.
 */
package unnamed;

public interface Exportable
{
	DefaultPanelModel getExportableData();
}
