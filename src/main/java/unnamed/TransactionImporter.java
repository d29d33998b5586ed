/*
 * Contract for importers: get a column mapping for an account, count events for a list of
 * parameters, and load those events, optionally skipping validation.
 */
package unnamed;

import java.util.List;

public interface TransactionImporter
{
    public ColumnMapping getImportTransParam(AppSettings context, String account);
    public int numOfEventsInDateRange(List params);
    public void loadEvents(List params, boolean skipValidation);
}
