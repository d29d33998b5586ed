package unnamed;

/**
 * Loads default values for application properties into the application context.
 */
public final class DefaultPropertiesLoader extends LnnAppFrame {

	/**
	 * A failure in setUp is shown in an error dialog instead of being thrown, so construction
	 * always completes; the logger is closed first when it is set.
	 */
	public DefaultPropertiesLoader() {
		super("-");
		try {
			setUp();
		} catch (Exception e) {
			if (logger != null) {
				logger.close();
			}

			String message = context.formatIdResourceString("app.0", AppSettings
					.getAppProperty("fe27"), new String[] {
					AppSettings.getAppProperty("ap5"), e.toString() });
			ErrorReporter.showErrorDialog(this, context, message, e, AppSettings
					.getAppProperty("ap5"),true);
		}
	}

	@SuppressWarnings("unchecked")
	public void loadDefaults(AppSettings context) {
		// Each call registers a new instance under every one of these keys.
		context.put("PROP_AOMDEFCD", new DisplayOptionProvider());
		context.put("PROP_RPTFCD", new NonOffsetAccountFilter());
		context.put("PROP_ADVLNRPTFCD", new LabelOnlyColumn());
		context.put("PROP_OFSTACFCD", new OffsetAccountFacade());
		context.put("PROP_PRNTPRVFCD", new DisabledActionFactory());
	}
}
