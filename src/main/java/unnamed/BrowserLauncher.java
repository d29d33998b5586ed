package unnamed;

public abstract class BrowserLauncher {
	public AppContext context;
	
	public BrowserLauncher(AppContext context) {
		this.context = context;
	}
	
	public abstract boolean isAvailable();
	public abstract void launch(String url, String confirmTitle,String confirmText, String errorText);
	
	public static final BrowserLauncher create(AppContext context) {
		// Windows gets the rundll32 launcher; every other platform gets ReadOnlyDataObject.
		if (AppContext.isWindows()) {
			return new WindowsBrowserLauncher(context);
		} else {
			return new ReadOnlyDataObject(context);
		}
		
	}
}
