package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class PeriodUtils {
    /**
     * Gives the closing balance and end date of the latest period. With no account or no periods,
     * the balance is 0 and the date is today truncated to the day.
     */
    public static PeriodSummary buildSummary(PeriodicAccount periodicAccount) {
        PeriodSummary periodSummary = new PeriodSummary() {
            public double balance;
            public long endDateMs;

            @Override
            public double getBalance() {
                return this.balance;
            }

            @Override
            public void setBalance(double balance) {
                this.balance = balance;
            }

            @Override
            public long getEndDateMs() {
                return this.endDateMs;
            }

            @Override
            public void setEndDateMs(long endDateMs) {
                this.endDateMs = endDateMs;
            }
        };
        if (periodicAccount == null || periodicAccount.getNumOfPeriods() == 0) {
            periodSummary.setBalance(0.0d);
            periodSummary.setEndDateMs(DateUtil.startOfDay(System.currentTimeMillis()));
        } else {
            List periodList = periodicAccount.getPeriodList();
            // Sorts the list returned by getPeriodList in place; the last element after sorting is
            // taken.
            Collections.sort(periodList);
            StatementPeriod statement2 = (StatementPeriod) periodList.get(periodList.size() - 1);
            periodSummary.setEndDateMs(statement2.getEndDateMs());
            periodSummary.setBalance(statement2.getClosingBalance());
        }
        return periodSummary;
    }

    public static int countEvents(PeriodicAccount periodicAccount) {
        int i = 0;
        Iterator it = periodicAccount.getPeriodList().iterator();
        while (it.hasNext()) {
            i += ((StatementPeriod) it.next()).getNumOfEvents();
        }
        return i;
    }

    /**
     * True if [startMs, endMs] touches no other period. The bounds are inclusive: against
     * 100..200, the range 200..300 overlaps while 201..300 does not. The third test catches a
     * range that encloses a whole period. statement2 is skipped by identity, and null compares
     * against all periods.
     */
    public static boolean isNonOverlapping(long startMs, long endMs, StatementPeriod statement2, List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            StatementPeriod other = (StatementPeriod) it.next();
            if (statement2 == null || statement2 != other) {
                if (startMs >= other.getStartDateMs() && startMs <= other.getEndDateMs()) {
                    return false;
                }
                if (endMs >= other.getStartDateMs() && endMs <= other.getEndDateMs()) {
                    return false;
                }
                if (startMs <= other.getStartDateMs() && endMs >= other.getEndDateMs()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns {earliest start, latest end}. With no periods both values are 0.
     */
    public static long[] getDateRange(PeriodicAccount periodicAccount) {
        long minStartMs = Long.MAX_VALUE;
        long maxEndMs = Long.MIN_VALUE;
        Iterator it = periodicAccount.getPeriodList().iterator();
        while (it.hasNext()) {
            StatementPeriod statement2 = (StatementPeriod) it.next();
            if (statement2.getStartDateMs() < minStartMs) {
                minStartMs = statement2.getStartDateMs();
            }
            if (statement2.getEndDateMs() > maxEndMs) {
                maxEndMs = statement2.getEndDateMs();
            }
        }
        if (minStartMs == Long.MAX_VALUE) {
            minStartMs = 0;
        }
        if (maxEndMs == Long.MIN_VALUE) {
            maxEndMs = 0;
        }
        return new long[]{minStartMs, maxEndMs};
    }

    /**
     * Collects up to i distinct descriptions, newest first, compared case-insensitively; -1 means
     * no limit. The newest spelling is kept, and excluded transactions and empty descriptions are
     * skipped.
     */
    public static Object[] distinctDescriptions(PeriodicAccount periodicAccount, int i) {
        TreeMap treeMap = new TreeMap();
        int count = 0;
        Object obj = null;
        Object obj2 = null;
        int numOfPeriods = periodicAccount.getNumOfPeriods();
        if (numOfPeriods > 0) {
            List periodList = periodicAccount.getPeriodList();
            periodicAccount.sortPeriodList();
            // Walks backwards after sorting so the latest periods and events are collected first.
            for (int periodIndex = numOfPeriods - 1; periodIndex >= 0; periodIndex--) {
                StatementPeriod statement2 = (StatementPeriod) periodList.get(periodIndex);
                int numOfEvents = statement2.getNumOfEvents();
                if (numOfEvents > 0) {
                    statement2.sortEventList();
                    List eventList = statement2.getEventList();
                    for (int eventIndex = numOfEvents - 1; eventIndex >= 0; eventIndex--) {
                        BankTransaction bankTransaction = (BankTransaction) eventList.get(eventIndex);
                        if (bankTransaction instanceof ExcludedTransaction) {
                            continue;
                        }
                        String desc = bankTransaction.getDesc();
                        if (desc != null && !"".equals(desc) && treeMap.get(desc.toLowerCase()) == null) {
                            treeMap.put(desc.toLowerCase(), desc);
                            count++;
                        }
                        if (i != -1 && count >= i) {
                            break;
                        }
                    }
                }
                // The inner break only leaves the event loop; this one stops the period loop.
                if (i != -1 && count >= i) {
                    break;
                }
            }
        }
        Collection values = treeMap.values();
        // The result is ordered by lowercase description and is empty when nothing qualifies.
        return values == null ? null : values.toArray();
    }
}
