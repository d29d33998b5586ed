package lnn.data.account;

import java.util.Calendar;
import java.util.GregorianCalendar;

import unnamed.DateUtil;

/**
 * How many days a year has when a yearly rate is turned into a daily one. The day type is the
 * index of the "days.option.N" choice: 0 = 360 days, 1 = 365 days, 2 = actual days (366 in a leap
 * year, else 365), 3 = 365.25 days, 4 = the day value given by the user. Immutable; it is written
 * to a file through its constructor (dayType, dayValue).
 */
public class DaysInYear {
    private final int dayType;
    private final double dayValue;

    public DaysInYear(int dayType) {
        this(dayType, 0);
    }

    public DaysInYear(int dayType, double dayValue) {
        this.dayType = dayType;
        this.dayValue = dayValue;
    }

    public int getDayType() {
        return dayType;
    }

    /**
     * The user's day count, used by type 4 only.
     */
    public double getDayValue() {
        return dayValue;
    }

    /**
     * The days in the year of the given date (a GMT day in ms).
     */
    public double getDaysInYear(long date) {
        switch (dayType) {
        case 0:
            return 360;
        case 2:
            GregorianCalendar cal = DateUtil.calendarFor(date);
            return cal.isLeapYear(cal.get(Calendar.YEAR)) ? 366 : 365;
        case 3:
            return 365.25;
        case 4:
            return dayValue;
        default:
            return 365;
        }
    }
}
