/*
 * Opens a URL on Windows by running rundll32 with url.dll's FileProtocolHandler, after an optional
 * OK/Cancel prompt. isAvailable always returns true. If the process cannot be started, errorText
 * is shown and the failure is rethrown.
 */
package unnamed;

import javax.swing.JOptionPane;

public final class WindowsBrowserLauncher extends BrowserLauncher {
	
	public WindowsBrowserLauncher(AppSettings context) {
		super(context);
	}
	
	public final boolean isAvailable() {
		return true;
	}

	public final void launch(String url, String confirmTitle,String confirmText, String errorText) {
		boolean confirmed = true;
		// A null confirmText skips the prompt and launches at once. Only OK counts as a
		// confirmation.
		if (confirmText != null) {
			MainFrame wnd = (MainFrame) context.getRequired("BS.vU", "PROP_FRM_AF");
			int option = JOptionPane.showConfirmDialog(wnd, confirmText, confirmTitle, JOptionPane.OK_CANCEL_OPTION);
			confirmed= option == JOptionPane.OK_OPTION ? true : false;
		}
		
		if (confirmed) {
			// usage: rundll32 url.dll,FileProtocolHandler <url>
			try {
				// Runtime.exec splits this single command string into arguments at whitespace.
				Runtime.getRuntime().exec(new StringBuffer()
						.append("rundll32 url.dll,FileProtocolHandler ")
						.append(url)
						.toString());
			} catch (Exception e) {
				MainFrame wnd = (MainFrame) context.getRequired("BS.vU", "PROP_FRM_AF");
				JOptionPane.showConfirmDialog(wnd, errorText, confirmTitle, JOptionPane.OK_CANCEL_OPTION);
				
				// Rethrown only after the error dialog closes; the dialog's answer is not used.
				throw new RuntimeException(e);
			}
		}
	}
}
