/*
 * Default panel-model answers: editable, one page, no columns, options, labels, items or values,
 * nothing enabled and a count of zero, plus a static helper that wraps a value's text in double
 * quotes.
 */
package unnamed;

import java.util.Collection;

public class DefaultPanelModel  {

	public static String quote(Object o) {
		// Null gives an empty string, not a pair of quotes; the value abc becomes "abc".
		return o == null ? "" : new StringBuffer().append("\"").append(o.toString()).append("\"").toString();
	}


	public boolean isReadOnly() {
		return false;
	}

	/**
	 * Get column names if any.
	 */
	public String[] getColumnNames() {
		return null;
	}


	/**
	 * Get page count.
	 */
	public int getPageCount() {
		return 1;
	}

	public String[] getOptions() {
		return null;
	}

	public String[] getLabels() {
		return null;
	}

	public int getSelectedIndex() {
		return 0;
	}

	public Collection getItems(int column) {
		return null;
	}

	public boolean isEnabled(int column) {
		return false;
	}

	public String[] getValues(int column) {
		return null;
	}

	/**
	 * Get count.
	 */
	public int getCount() {
		return 0;
	}

}
