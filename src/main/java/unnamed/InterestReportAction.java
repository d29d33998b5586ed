/*
 * Shows the interest report dialog stored in the shared context, first asking the main frame to
 * open it when it is absent.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class InterestReportAction extends BoundAction {

	public InterestReportAction() {
		super();
	}
	
	public void actionPerformed(ActionEvent evt) {
		ReportViewDialog d = (ReportViewDialog) context.get(
				"PROP_INTRTERSE_RPT");
		if (d == null) {
			((MainFrame) context.get("PROP_FRM_AF")).
					openDialog("PROP_INTRTERSE_RPT");
			d = (ReportViewDialog) context.get("PROP_INTRTERSE_RPT");
		}
		// Still null if openDialog did not register the dialog, in which case nothing is shown.
		if (d != null) {
			d.show();
		}
	}
	
}
