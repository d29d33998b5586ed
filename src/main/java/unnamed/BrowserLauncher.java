/*
 * Base class for launchers that open a URL. It holds the settings context that subclasses read.
 * create chooses the subclass by platform, and callers can check isAvailable before they call
 * launch.
 */
package unnamed;

public abstract class BrowserLauncher {
	public AppSettings context;
	
	public BrowserLauncher(AppSettings context) {
		this.context = context;
	}
	
	public abstract boolean isAvailable();
	public abstract void launch(String url, String confirmTitle,String confirmText, String errorText);
	
	public static final BrowserLauncher create(AppSettings context) {
		// Windows gets the rundll32 launcher; every other platform gets NullBrowserLauncher.
		if (AppSettings.isWindows()) {
			return new WindowsBrowserLauncher(context);
		} else {
			return new NullBrowserLauncher(context);
		}
		
	}
}
