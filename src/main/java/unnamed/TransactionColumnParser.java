/*
 * Maps three input columns, amount, date and description, to a Transaction. initColumns sets up
 * the column tables and then calls loadColumnSettings. For each row, resetRow clears the fields,
 * setFieldValue fills one field for each column position, and createRecord builds the Transaction.
 * resetRow must run between rows, or values from the previous row carry over.
 */
package unnamed;

import bank.account.Transaction;

import java.util.Date;

/**
 * Maps input columns to the fields of a <code>Transaction</code> object.
 */
public class TransactionColumnParser extends ColumnMapping {
	private double amount;
	private long date;
	private String description;

	public TransactionColumnParser(AppSettings context, String configPath) {
		super(context, configPath);
		initColumns();
	}

	public void initColumns() {
		title = "Transactions";

		columnNames = new String[] { "Amount", "Date", "Description" };
		columnLabels = new String[] { "Amount of the Transaction",
				"Date of the Transaction",
				"Description of the Transaction" };

		// All three columns are required, which matches requiredCount.
		columnOptional = new boolean[] { false, false, false };
		requiredCount = 3;

		columnTypes = new int[] { 0, 1, 2 };
		// The amount's sign multiplier is 1, which keeps the parsed sign; -1 would flip it. The
		// date and description columns never read their entries.
		columnSigns = new int[] { 1, 0, 0 };
		columnCurrencies = new String[] { "",
				"", "" };
		// Only the date column has a filter: day, month, year, separated by slashes.
		dateFilters = new DatePatternFormat[] {
				null, new DatePatternFormat("DMY", "/"),
				null };
		// Positions start at -1 until loadColumnSettings sets them.
		columnPositions = new int[] { -1, -1, -1 };
		loadColumnSettings();
	}

	public void resetRow() {
		amount = 0.0d;
		date = 0L;
		description = "";
	}

	public void setFieldValue(int position, String value)
			throws LabelData {

		switch (position) {
		case 0:
			try {
				// Any parse failure becomes a LabelData with a fixed message, and the original
				// exception is dropped.
				amount = parseAmount(columnCurrencies[position], value);
				amount *= columnSigns[position];
			} catch (Exception e) {
				throw new LabelData(
						"The column number specified contains an invalid amount.");
			}
			break;
		case 1:
			try {
				// Stored as milliseconds since the epoch, as Date.getTime returns it.
				Date d = dateFilters[position].parse(value);
				date = d.getTime();
			} catch (Exception e) {
				throw new LabelData(
						"The date filter is invalid for the specified column number.");
			}
			break;
		case 2:
			description = value;
			break;
		// Positions other than 0 to 2 are ignored.
		default:
			break;
		}
	}

	public Object createRecord() {
		return new Transaction(date, amount, description);
	}
}
