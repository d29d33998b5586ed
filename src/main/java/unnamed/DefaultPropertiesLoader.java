package unnamed;

/**
 * Loads default values for application properties into the application context.
 */
public final class DefaultPropertiesLoader extends AppFrame {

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

			String message = context.formatIdResourceString("app.0", AppContext
					.getAppProperty("fe27"), new String[] {
					AppContext.getAppProperty("ap5"), e.toString() });
			ErrorDisplay.showErrorDialog(this, context, message, e, AppContext
					.getAppProperty("ap5"),true);
		}
	}

	@SuppressWarnings("unchecked")
	public void loadDefaults(AppContext context) {
		// Each call registers a new instance under every one of these keys.
		context.put("PROP_AOMDEFCD", new DisplayOptionProvider());
		context.put("PROP_RPTFCD", new NonOffsetAccountFilter());
		context.put("PROP_ADVLNRPTFCD", new LabelOnlyColumn());
		context.put("PROP_OFSTACFCD", new OffsetAccountFacade());
		context.put("PROP_PRNTPRVFCD", new DisabledActionFactory());
	}
}
