/*
 * Registers six report actions under LNRPTMS keys, each with the same icon and enabled, then adds
 * a menu item for each under a Report item key, where MenuBarBuilder finds it.
 */
package unnamed;

/**
 * Loan report menu support (PROP_MSCA_LNRPTMS): the openers of the loan frame's reports.
 */
public class LoanReportMenuSupport extends MenuSupport {

    public LoanReportMenuSupport(AppSettings properties, ActionComponentRegistry items, ActionRegistry actions) {
        super(properties, items, actions);
    }

    public void start() {
        register("LNRPTMS_ICA", ShowInterestCheckReportAction.class, "Report16.gif", true);
        register("LNRPTMS_BCA", BalanceCheckReportAction.class, "Report16.gif", true);
        register("LNRPTMS_DIA", ShowDailyInterestReportAction.class, "Report16.gif", true);
        register("LNRPTMS_RCA", RefundCalculatorAction.class, "Report16.gif", true);
        register("LNRPTMS_PPA", OpenPaymentPlanAction.class, "Report16.gif", true);
        register("LNRPTMS_RRA", InterestReportAction.class, "Report16.gif", true);
        // The actions must be registered first: addMenuItem looks the action up by key, and for an
        // unregistered key it stores no item and returns null.
        addMenuItem("ReportInterestCheck", "LNRPTMS_ICA");
        addMenuItem("ReportBalanceCheck", "LNRPTMS_BCA");
        addMenuItem("ReportDailyInterest", "LNRPTMS_DIA");
        addMenuItem("ReportRefundCalculator", "LNRPTMS_RCA");
        addMenuItem("ReportPaymentPlan", "LNRPTMS_PPA");
        addMenuItem("ReportRateRise", "LNRPTMS_RRA");
    }
}
