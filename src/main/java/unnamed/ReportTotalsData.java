/*
 * Filter panel under the lnn.10 key that shows a BalanceCheckerTablePanel built with the tolerance
 * value and has no effective date. Its rows are the account model's rows between startDate and
 * endDate.
 */
package unnamed;

import java.util.Collection;

import javax.swing.JComponent;

public class ReportTotalsData extends AbstractFilterPanel 
{
    public ReportTotalsData(AppSettings mainContext) 
    {
        super(mainContext, "lnn.10");
    }
    
    public JComponent createFilterComponent() 
    {
        return new BalanceCheckerTablePanel(appContext, tolerance); 
    }
    
    public boolean hasEffectiveDate() 
    { 
        return false; 
    }
    
    public Collection createRows() 
    { 
        return accountModel.getRowsBetween(startDate, endDate); 
    }

}
