/*
 * Checks DateUtil's day arithmetic on two times parsed from text that span the 2024 leap day: the
 * count forward, the count backward and truncation to the start of a day.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DateUtilTest {

    @Test
    void daysBetweenCountsWholeGmtDaysWhateverTheTimeOfDay() {
        // Only 24 hours 45 minutes separate these two times, yet the expected count is 2, so
        // daysBetween counts the calendar days crossed rather than elapsed whole days.
        long start = DateUtil.parse("28/02/2024 23:30", "dd/MM/yyyy HH:mm").getTime();
        long end = DateUtil.parse("01/03/2024 00:15", "dd/MM/yyyy HH:mm").getTime();
        // 2024 is a leap year: 28 Feb, 29 Feb, 1 Mar.
        assertEquals(2, DateUtil.daysBetween(start, end));
        assertEquals(-2, DateUtil.daysBetween(end, start));
        assertEquals(DateUtil.parse("01/03/2024", "dd/MM/yyyy").getTime(), DateUtil.startOfDay(end));
    }
}
