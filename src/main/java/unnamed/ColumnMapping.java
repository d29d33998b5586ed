/*
 * Maps the numbered columns of imported rows onto a fixed set of fields, each described by
 * parallel per-field arrays (name, label, type, optional flag, position, date filter, sign,
 * currency) that are all indexed by the same field index. Column positions, signs, currencies and
 * date filters are loaded from and saved to settings under settingsKey. Changes made through
 * setColumnPosition or clearColumnPosition fire a property change through the event manager.
 * validateValues checks one sample value per field against the current mapping and returns an
 * error collector for each failing field. importRows walks many rows, passes each mapped cell to
 * the subclass through setFieldValue, and collects a record from createRecord for every row that
 * fills all required fields; amount text is normalized by parseAmount before the app's shared
 * number format parses it.
 */
package unnamed;

import java.text.ParseException;
import java.util.ArrayList;

//
// ColumnMapping
//
public abstract class ColumnMapping {
    // eventing members
    private transient PropertyBean eventManager = new PropertyBean(this);

    // public members
    public AppSettings context;
    /**
     * Settings key for loadColumnSettings and saveColumnSettings, which append the field index to
     * each property name under it.
     */
    public String settingsKey;
    /**
     * Its length sets the field count; every other per-field array is indexed by the same field
     * index, so each must be at least this long.
     */
    public String[] columnNames;
    public String[] columnLabels;
    /**
     * Per-field type code: 0 marks an amount field and 1 a date field, as isAmountColumn and
     * isDateColumn test; other codes get no format check in validateValues.
     */
    public int[] columnTypes;
    public boolean[] columnOptional;
    /**
     * importRows accepts a row only when its count of non-optional fields set without error equals
     * this value exactly.
     */
    public int requiredCount;
    /**
     * Column index in a row for each field, or -1 when the field is unmapped; importRows reads
     * cells from index 1 up, so a position of 0 is never matched there.
     */
    public int[] columnPositions;
    public DatePatternFormat[] dateFilters;
    /**
     * Multiplier applied to each parsed amount in validateValues; it is loaded and saved as an int
     * per field.
     */
    public int[] columnSigns;
    /**
     * Currency text removed from a field's amount cells before parsing; a null or empty entry
     * skips the removal.
     */
    public String[] columnCurrencies;
    public String title;

    // constructors
    public ColumnMapping(AppSettings baseContext, String baseSettingsKey) {
        context = baseContext;
        settingsKey = baseSettingsKey;
    } // end constructor

    // public methods
    public PropertyBean getEventManager() {
        return eventManager;
    }

    /**
     * The value is not range-checked. The change event carries the old and new positions, so
     * listeners on the event manager see the edit.
     */
    public void setColumnPosition(int index, int pos) {
        int oldValue = columnPositions[index];

        columnPositions[index] = pos;

        eventManager.firePropertyChange("BEAN_IOP_FCP", new Integer(oldValue), new Integer(pos));
    }

    public int getColumnPosition(int index) {
        return columnPositions[index];
    }

    /**
     * Equivalent to setColumnPosition with -1, which marks the field as unmapped.
     */
    public void clearColumnPosition(int index) {
        int oldValue = columnPositions[index];

        columnPositions[index] = -1;

        eventManager.firePropertyChange("BEAN_IOP_FCP", new Integer(oldValue), new Integer(-1));
    }

    /**
     * Returns the array itself, so writes made through it do not fire the change event.
     */
    public int[] getColumnPositions() {
        return columnPositions;
    }

    public DatePatternFormat[] getDateFilters() {
        return dateFilters;
    }

    public int[] getColumnSigns() {
        return columnSigns;
    }

    public String[] getCurrencies() {
        return columnCurrencies;
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    public String[] getColumnLabels() {
        return columnLabels;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Normalizes the cell text and parses it with the app's number format, throwing ParseException
     * when the result is still not a number. Only the first matching sign rule applies. Example
     * with currency "$": " $1,234.50-" loses "$" to give " 1,234.50-", loses its spaces to give
     * "1,234.50-", and then the trailing minus moves to the front as "-1,234.50".
     */
    public double parseAmount(String currency, String value) throws Exception {
        /* treat a missing value as zero */
        String amountStr = value;

        // A null or empty cell parses as zero instead of failing.
        if (amountStr == null || "".equals(amountStr))
            amountStr = "0.0";
        else {
            /* strip currency */
            if (currency != null && !"".equals(currency)) {
                StringBuffer sb = new StringBuffer("");
                int index = 0;

                // Removes every occurrence of the currency text and keeps the pieces between
                // occurrences in their order.
                while ((index = amountStr.indexOf(currency)) != -1) {
                    sb.append(amountStr.substring(0, index));

                    amountStr = amountStr.substring(index + currency.length());
                } // end while

                sb.append(amountStr);
                amountStr = sb.toString();
            } // end if

            /* strip spaces */
            amountStr = amountStr.replaceAll("\\s", "");

            // Lets at most one sign rule fire. For example, "(5)-" matches only the trailing-minus
            // rule and becomes "-(5)".
            boolean processed = false;

            /* add negative sign before negative amount */
            if (!processed && amountStr.endsWith("-")) {
                amountStr = "-" + amountStr.substring(0, amountStr.length() - 1);
                processed = true;
            } // end if

            /* add negative sign before negative amount */
            if (!processed && amountStr.startsWith("(") && amountStr.endsWith(")")) {
                // Accounting-style parentheses: "(12.00)" becomes "-12.00".
                amountStr = "-" + amountStr.substring(1, amountStr.length() - 1);
                processed = true;
            } // end if

            /* strip positive sign before positive amount */
            if (!processed && amountStr.startsWith("+")) {
                amountStr = amountStr.substring(1, amountStr.length());
                processed = true;
            } // end if

            /* strip positive sign after positive amount */
            if (!processed && amountStr.endsWith("+")) {
                amountStr = amountStr.substring(0, amountStr.length() - 1);
                processed = true;
            } // end if
        } // end if

        try {
            return context.getNumberFormat().parse(amountStr).doubleValue();
        } catch (ParseException e) {
            throw e;
        } // end try
    } // end method parseAmount

    /**
     * values is indexed by field, not by column: values[i] is the sample cell for field i. Only
     * fields with at least one problem appear in the returned list, in field order, and each entry
     * carries its field index and its messages.
     */
    public ArrayList validateValues(String[] values) {
        ArrayList errorRows = new ArrayList();
        int rowNumber;
        boolean requiredError;
        boolean typeError;
        boolean filterError;
        boolean filterFormatError;
        boolean amountError;
        boolean balanceError;

        for (int i = 0; i < columnNames.length; i++) {
            rowNumber = i;

            requiredError = false;
            typeError = false;
            filterError = false;
            filterFormatError = false;
            amountError = false;
            balanceError = false;

            int errorCount = 0;

            // An unmapped field counts as an error only when it is required, and its format is not
            // checked.
            if (columnPositions[i] == -1) {
                if (!columnOptional[i]) {
                    errorCount++;
                    requiredError = true;
                } // end if
            } else {
                // validate date and amount columns
                if (isDateColumn(i)) {
                    // instanceof is false for null, so a date field without a filter reports a
                    // missing filter instead of throwing.
                    if (dateFilters[i] instanceof DatePatternFormat) {
                        try {
                            String dateStr = values[i];

                            dateFilters[i].parse(dateStr);
                        } catch (Exception e) {
                            errorCount++;
                            filterFormatError = true;
                        } // end try
                    } else {
                        errorCount++;
                        filterError = true;
                    } // end if
                } else if (isAmountColumn(i)) {
                    try {
                        // Only whether parsing succeeds matters here; the signed amount is
                        // discarded.
                        double amount = parseAmount(columnCurrencies[i], values[i]) * columnSigns[i];
                    } catch (Exception e) {
                        errorCount++;
                        amountError = true;
                    } // end try
                } // end if
            } // end if

            // validate balance column
            try {
                // Runs for every field, mapped or not, so the subclass hook can reject any value.
                // Any exception from it is reported with the balance message.
                setColumnValue(i, values[i]);
            } catch (Exception ef) {
                errorCount++;
                balanceError = true;
            } // end try

            if (errorCount > 0) {
                // Copied into a final local so the anonymous collector's initializer can read it.
                final int ri = rowNumber;

                var ve = new RowErrorCollector() {
                    public int rowIndex;
                    public ArrayList errors;

                    {
                        rowIndex = ri;
                        errors = new ArrayList();
                    } // end constructor

                    public int getRowIndex() {
                        return rowIndex;
                    }

                    public ArrayList getErrors() {
                        return errors;
                    }

                    public void addError(Object error) {
                        errors.add(error);
                    }
                };

                if (requiredError)
                    ve.addError("File column number not specified.");
                if (filterError)
                    ve.addError("No date filter specified.");
                if (filterFormatError)
                    ve.addError("The date filter is invalid for the specified column number.");
                if (amountError)
                    ve.addError("The column number specified contains an invalid amount.");
                if (balanceError)
                    ve.addError("The balance must be negative or zero.");

                errorRows.add(ve);
            } // end if
        } // end for

        return errorRows;
    } // end method validateValues

    // check hook for subclasses; accepts every value by default
    public void setColumnValue(int index, String value) throws CancelException {
    }

    public boolean isDateColumn(int index) {
        // type 1 marks a date column
        if (columnTypes[index] == 1)
            return true;

        return false;
    }

    public boolean isAmountColumn(int index) {
        // type 0 marks an amount column
        if (columnTypes[index] == 0)
            return true;

        return false;
    }

    /**
     * Each element of rows is a list of cell strings. Cells from index 1 on are matched to fields
     * by position, and index 0 of errors is kept for row-level messages, so errors needs a row for
     * each input row and a slot for each cell. If any message was written, a CancelException
     * holding the message count is thrown after all rows are processed, and the collected records
     * are not returned.
     */
    public ArrayList importRows(ArrayList rows, Object[][] errors) throws CancelException {
        int count = 0;
        int base = 1;
        int index;
        boolean hasErrors;
        ArrayList obLines = new ArrayList();
        ArrayList lines;

        for (int i = 0; i < rows.size(); i++) {
            hasErrors = false;

            // Clears the subclass's per-row state so that createRecord sees only this row's
            // values.
            resetRow();

            // Local count that shadows the field; it counts the required fields set without error
            // in this row.
            int requiredCount = 0;

            lines = (ArrayList) rows.get(i);

            for (int j = base; j < lines.size(); j++) {
                index = findColumnIndex(j);

                // Cells in columns that no field maps to are ignored.
                if (index == -1)
                    continue;

                try {
                    setFieldValue(index, (String) lines.get(j));

                    if (!columnOptional[index])
                        requiredCount++;
                } catch (CancelException e) {
                    hasErrors = true;
                    count++;
                    errors[i][j] = new String(e.getMessage());
                } // end try
            } // end for

            // Example: with requiredCount 3 and only two required cells set, a row with no cell
            // errors gets the message in errors[i][0]; a row that already has cell errors gets no
            // extra message.
            if (requiredCount == this.requiredCount)
                obLines.add(createRecord());
            else if (!hasErrors) {
                count++;
                errors[i][0] = "The row does not contain enough values.";
            } // end if
        } // end for

        // The message holds only the number of messages written; callers read the details from
        // errors.
        if (count > 0)
            throw new CancelException(String.valueOf(count));

        return obLines;
    } // end method importRows

    public abstract void resetRow();

    public abstract void setFieldValue(int index, String value) throws CancelException;

    public boolean hasColumn(int number) {
        if (findColumnIndex(number) == -1)
            return false;
        else
            return true;
    }

    /**
     * Linear scan that returns the first field mapped to the column; if two fields share a
     * position, the later one is never found.
     */
    public int findColumnIndex(int number) {
        for (int i = 0; i < columnPositions.length; i++) {
            if (columnPositions[i] == number)
                return i;
        }

        return -1;
    }

    /**
     * Unmaps every field whose position is greater than num and reports whether any position
     * changed; unlike clearColumnPosition, it fires no change event.
     */
    public boolean clearPositionsAbove(int num) {
        boolean positionCleared = false;

        for (int i = 0; i < columnPositions.length; i++) {
            if (columnPositions[i] > num) {
                columnPositions[i] = -1;

                positionCleared = true;
            } // end if
        } // end for

        return positionCleared;
    } // end method clearPositionsAbove

    public abstract Object createRecord();

    /**
     * Overrides in-memory values with stored settings. A missing or non-integer position or sign
     * keeps its current value, and a date filter is rebuilt only when both its order and its
     * separator are stored.
     */
    public void loadColumnSettings() {
        String value;

        for (int i = 0; i < columnNames.length; i++) {
            value = context.getIdProperty(settingsKey, "col.pos" + i);

            if (value != null) {
                try {
                    columnPositions[i] = Integer.parseInt(value);
                } catch (Exception e) {
                } // end try
            } // end if

            String dateOrder = context.getIdProperty(settingsKey, "date.filter.order" + i);
            String dateSeparator = context.getIdProperty(settingsKey, "date.filter.separator" + i);

            if (dateOrder != null && dateSeparator != null)
                dateFilters[i] = new DatePatternFormat(dateOrder, dateSeparator);

            value = context.getIdProperty(settingsKey, "col.sign" + i);

            if (value != null) {
                try {
                    columnSigns[i] = Integer.parseInt(value);
                } catch (Exception e) {
                } // end try
            } // end if

            value = context.getIdProperty(settingsKey, "col.currency" + i);

            if (value != null) {
                try {
                    columnCurrencies[i] = value;
                } catch (Exception e) {
                } // end try
            } // end if
        } // end for
    } // end method loadColumnSettings

    /**
     * Date filters are saved only for the columns that have one.
     */
    public void saveColumnSettings() {
        // Writes position, sign and currency under the same keys that loadColumnSettings reads, so
        // saving and then loading restores them.
        for (int i = 0; i < columnNames.length; i++) {
            context.setIdInt(settingsKey, "col.pos" + i, columnPositions[i]);

            if (dateFilters[i] != null) {
            context.setIdProperty(settingsKey, "date.filter.order" + i, dateFilters[i].getDateOrder());
            context.setIdProperty(settingsKey, "date.filter.separator" + i, dateFilters[i].getSeparator());
            } // end if

            context.setIdInt(settingsKey, "col.sign" + i, columnSigns[i]);
            context.setIdProperty(settingsKey, "col.currency" + i, columnCurrencies[i]);
        } // end for
    } // end method saveColumnSettings
} // end class ColumnMapping
