package unnamed;

/**
 * The home loan program's main frame; configure registers this edition's facades.
 */
public final class LoanMainFrame extends LnnAppFrame {

	/**
	 * A failure in initialize is shown in an error dialog instead of being thrown, so construction
	 * always completes; the splash is closed first when it is set.
	 */
	public LoanMainFrame() {
		super("-");
		try {
			initialize();
		} catch (Exception e) {
			if (splashWindow != null) {
				splashWindow.close();
			}

			String message = properties.formatIdResourceString("app.0", AppSettings
					.getAppProperty("fe27"), new String[] {
					AppSettings.getAppProperty("ap5"), e.toString() });
			ErrorReporter.showErrorDialog(this, properties, message, e, AppSettings
					.getAppProperty("ap5"),true);
		}
	}

	@SuppressWarnings("unchecked")
	public void configure(AppSettings context) {
		// Each call registers a new instance under every one of these keys.
		context.put("PROP_AOMDEFCD", new DisplayOptionProvider());
		context.put("PROP_RPTFCD", new NonOffsetAccountFilter());
		context.put("PROP_ADVLNRPTFCD", new LabelOnlyColumn());
		context.put("PROP_OFSTACFCD", new OffsetAccountFacade());
		context.put("PROP_PRNTPRVFCD", new DisabledActionFactory());
	}
}
