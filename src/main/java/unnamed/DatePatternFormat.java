/*
 * Parses date text in one of six day/month/year orders with a chosen separator, trying a
 * numeric-month pattern and then a month-name pattern. Both formats are strict and read in GMT.
 * Changing the order or separator rebuilds them, and parse swaps them whenever only the second one
 * matches, so parse alters this object's state.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DatePatternFormat {

	/**
	 * The orders buildPattern recognizes; any other order yields an empty pattern.
	 */
	public static final Object[] DATE_ORDERS = { 
		"DMY", "MDY", "DYM", "MYD", "YDM", "YMD" };
	
	private String dateOrder;
	private String separator;
	private SimpleDateFormat primary;
	private SimpleDateFormat secondary;
	
	public DatePatternFormat(String dateOrder, String separator) {
		this.dateOrder = dateOrder;
		this.separator = separator;
		rebuildFormats();
	}
	
	public void rebuildFormats() {
		primary = new SimpleDateFormat(buildPattern(dateOrder, separator, 0));
		primary.setLenient(false);
		primary.setTimeZone(DateUtil.gmtZone());
		secondary = new SimpleDateFormat(buildPattern(dateOrder, separator, 1));
		secondary.setLenient(false);
		secondary.setTimeZone(DateUtil.gmtZone());
	}

	public void setDateOrder(String dateOrder) {
		this.dateOrder = dateOrder;
		rebuildFormats();
	}

	public String getDateOrder() {
		return dateOrder;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
		rebuildFormats();
	}

	public String getSeparator() {
		return separator;
	}
	
	/**
	 * A ParseException is thrown only when both formats reject the value, and it is the second
	 * format's exception that propagates.
	 */
	public Date parse(String value) throws ParseException {
		Date d = null;
		try {
			d = primary.parse(value);
		} catch (ParseException x) {
			try {
				d = secondary.parse(value);
				// the format that matched is tried first next time
				SimpleDateFormat df = primary;
				primary = secondary;
				secondary = df;
			} catch (ParseException xx) {
				throw xx;
			}
		}
		
		return d;
	}
	
	/**
	 * Type 0 writes the month as M and any other type as MMM; e.g. order DMY with separator /
	 * gives d/M/y for type 0 and d/MMM/y for type 1.
	 */
	public String buildPattern(String order, String sep, int dateFormatType) {
		if ("DMY".equals(order)) {
			return new StringBuffer().append("").
					append("d").append(sep).
					append((dateFormatType == 0) ? "M" : "MMM").append(sep).
					append("y").toString();
		} else if ("MDY".equals(order)) {
			return new StringBuffer().append("").
				append((dateFormatType == 0) ? "M" : "MMM").append(sep).
				append("d").append(sep).append("y").toString();
		} else if ("DYM".equals(order)) {
			return new StringBuffer().append("").
				append("d").append(sep).append("y").append(sep).
				append((dateFormatType == 0) ? "M" : "MMM").toString();
		} else if ("MYD".equals(order)) {
			return new StringBuffer().append("").
				append((dateFormatType == 0) ? "M" : "MMM").append(sep).
				append("y").append(sep).append("d").toString();
		} else if ("YDM".equals(order)) {
			return new StringBuffer().append("").
				append("y").append(sep).append("d").append(sep).
				append((dateFormatType == 0) ? "M" : "MMM").toString();
		} else if ("YMD".equals(order)) {
			return new StringBuffer().append("").
				append("y").append(sep).
				append((dateFormatType == 0) ? "M" : "MMM").append(sep).
				append("d").toString();
		}
		
		return "";
	}

}
