package unnamed;

/**
 * Report menu support (PROP_MSCA_RPTMS) of both frames: the category reports. The period comparison
 * is the same in both; the yearly comparison and yearly totals open the loan dialogs in the loan
 * frame and the bank account dialogs in the bank frame, under the same keys and menu items.
 */
public class ReportMenuSupport extends MenuSupport {

    public ReportMenuSupport(AppSettings properties, ActionComponentRegistry items, ActionRegistry actions) {
        super(properties, items, actions);
    }

    public void initialize() {
        boolean bank = !(properties.get("PROP_FRM_AF") instanceof LnnAppFrame);
        register("RPTMS_PCA", ShowPeriodCommandAction.class, "Report16.gif", true);
        register("RPTMS_YCA", bank ? ShowAccountSummaryAction.class : ShowDialogAction.class, "Report16.gif", true);
        register("RPTMS_YTA", bank ? ShowAccountTotalsAction.class : ShowYearlyTotalsAction.class, "Report16.gif", true);
        if (bank) {
            register("RPTMS_SCA", OpenComparisonAction.class, "Report16.gif", true);
        }
        addMenuItem("ReportPeriodComparison", "RPTMS_PCA");
        addMenuItem("ReportYearlyComparison", "RPTMS_YCA");
        addMenuItem("ReportYearlyTotals", "RPTMS_YTA");
        addMenuItem("ReportStatementComparison", "RPTMS_SCA");
    }

    /** start() = initialize(), the name the loan frame calls. */
    public void start() {
        initialize();
    }
}
