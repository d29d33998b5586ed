package unnamed;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Helpers use GMT, except startOfNextDay and the formatting half of normalize, which use the
 * default time zone.
 */
public final class DateUtil {

	private DateUtil() {
	}
	
	public static Date parse(String value, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setTimeZone(gmtZone());
		ParsePosition pp = new ParsePosition(0);
		// With a ParsePosition, SimpleDateFormat returns null instead of throwing when nothing
		// parses, and it ignores trailing text.
		return sdf.parse(value, pp);
	}
	
	public static String format(Date date, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setTimeZone(gmtZone());
		return sdf.format(date);
	}
	
	public static String format(long date, String pattern) {
		return format(new Date(date), pattern);
	}
	
	public static String formatDate(Date date) {
		return format(date, "dd MMM yyyy");
	}
	
	public static String formatDate(long date) {
		return format(date, "dd MMM yyyy");
	}
	
	public static long addMonths(long date, int months) {
		GregorianCalendar cal = calendarFor(date);
		cal.add(Calendar.MONTH, months);
		return cal.getTimeInMillis();
	}
	
	public static long addMonths(Date date, int numMonths) {
		return addMonths(date.getTime(), numMonths);
	}
	
	/**
	 * Adds one day to the specified date/time.
	 * @param curDate {@code long} value representing a certain day.
	 * @return <tt>curDate</tt> plus one day.
	 */
	public static long nextDay(long curDate) {
		return addDays(curDate, 1);
	}
	
	public static long addDays(long date, int days) {
		// Adds fixed 24-hour days, with no calendar or DST adjustment. addDays(0, 2) is 172800000.
		// Negative days move backwards.
		return date + 86400000L * days;
	}
	
	/**
	 * Calculates the number of days between the specified date/times.
	 * @param start Starting date/time, specified as a 
	 *              {@code long} value.
	 * @param end Ending date/time, specified as a 
	 *            {@code long} value.
	 * @return The number of days between <tt>start</tt> and 
	 *         <tt>end</tt>.
	 */
	public static int daysBetween(long start, long end) {
		start = startOfDay(start);
		end = startOfDay(end);
		
		// Both ends are truncated to GMT midnight first, so the difference is a whole number of
		// days. The result is negative when end is before start.
		return (int) Math.round((end - start) / 86400000L);
	}

	/**
	 * Calculates the start date/time of the day immediately after the 
	 * specified date.
	 * @param date The base <code>long</code> value.
	 * @return The start date/time of the day after <tt>date</tt>.
	 */
	public static long startOfNextDay(long date) {
		long t = nextDay(date);
		// This calendar uses the default time zone, so the result is midnight local time rather
		// than GMT.
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeInMillis(t);
		return truncateToDay(cal);
	}
	
	public static long startOfDay(long date) {
		return truncateToDay(calendarFor(date));
	}
	
	public static long truncateToDay(GregorianCalendar date) {
		int year = date.get(Calendar.YEAR);
		int month = date.get(Calendar.MONTH);
		int day = date.get(Calendar.DAY_OF_MONTH);
		// clear() drops the time-of-day fields. Setting back year, month and day gives midnight of
		// that day in the calendar's own zone.
		date.clear();
		date.set(Calendar.YEAR, year);
		date.set(Calendar.MONTH, month);
		date.set(Calendar.DAY_OF_MONTH, day);
		return date.getTimeInMillis();
	}
	
	/**
	 * Retrieves an instance of the GMT time zone.
	 * @return A {@code TimeZone} instance set to GMT.
	 */
	public static TimeZone gmtZone() {
		return TimeZone.getTimeZone("GMT");
	}
	
	/**
	 * Creates a calendar instance based on the specified time stamp.
	 * @param date The time stamp to apply. Specified as a 
	 *             {@code long} value, the same as in 
	 *             {@code System.currentTimeMillis}.
	 * @return A {@code GregorianCalendar} object representing 
	 *         <tt>date</tt> in GMT.
	 */
	public static GregorianCalendar calendarFor(long date) {
		GregorianCalendar cal = new GregorianCalendar(gmtZone());
		cal.setTimeInMillis(date);
		return cal;
	}
	
	/**
	 * Retrieves a calendar instance based on the current time.
	 * @return A GMT calendar instance based on 
	 *         {@code System.currentTimeMillis}.
	 */
	public static GregorianCalendar now() {
		return calendarFor(System.currentTimeMillis());
	}

	/**
	 * Normalizes parameter <tt>d</tt> by formatting it as a day in the
	 * default time zone and parsing that day back in GMT.
	 * @param d The original date <code>long</code> value.
	 * @return The start of the extracted day, or 0 for 0 (an unset date).
	 */
	public static long normalize(long d) {
		if (d == 0) return 0;
		// The calendar day seen in the default time zone becomes midnight GMT of that same day.
		// Both steps use the default locale's month names.
		return parse(new SimpleDateFormat("dd MMM yyyy").format(new Date(d)), 
				"dd MMM yyyy").getTime();
	}
	
	/**
	 * Wraps a time stamp in a {@code Date}.
	 */
	public static Date toDate(long date) {
		return new Date(date);
	}

}
