package unnamed;

/**
 * Browser launcher for systems other than Windows, where the program knows no way to open a web
 * page: it says that no launcher is available and opens nothing.
 */
public final class NullBrowserLauncher extends BrowserLauncher
{
    public NullBrowserLauncher(AppSettings mainContext)
    {
        super(mainContext); 
    }
    
    public final boolean isAvailable() { return false; }

    /**
     * Nothing is launched because no launcher is available.
     */
    public final void launch(String c, String k, String o, String n)
    {
    }
}
