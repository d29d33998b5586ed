package unnamed;

public final class ReadOnlyDataObject extends BrowserLauncher
{
    public ReadOnlyDataObject(AppSettings mainContext)
    {
        super(mainContext); 
    }
    
    public final boolean isEditable() { return false; }

    /**
     * Entries are ignored because this object is never editable.
     */
    public final void recordEntry(String c, String k, String o, String n)
    {
    }
}
