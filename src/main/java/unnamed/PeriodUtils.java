/*
 * Static helpers that read the statement periods of a PeriodicAccount. They give the latest
 * closing balance, the total event count, an overlap check for a date range, the overall date span
 * and the distinct transaction descriptions. They keep no state between calls. However,
 * buildSummary and distinctDescriptions reorder the period lists they read, and
 * distinctDescriptions also sorts each period's event list.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class PeriodUtils {
    public static PeriodSummary buildSummary(PeriodicAccount periodicAccount) {
        // The holder has its own primitive fields, so later changes to the account do not show in
        // a summary already returned.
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
        // A null account, or one with no periods, gives a balance of 0 dated at the start of
        // today.
        if (periodicAccount == null || periodicAccount.getNumOfPeriods() == 0) {
            periodSummary.setBalance(0.0d);
            periodSummary.setEndDateMs(DateUtil.startOfDay(System.currentTimeMillis()));
        } else {
            List periodList = periodicAccount.getPeriodList();
            // Collections.sort reorders the list object returned by getPeriodList; the last
            // element, the greatest by the periods' natural ordering, then supplies the end date
            // and closing balance.
            Collections.sort(periodList);
            StatementPeriod statement = (StatementPeriod) periodList.get(periodList.size() - 1);
            periodSummary.setEndDateMs(statement.getEndDateMs());
            periodSummary.setBalance(statement.getClosingBalance());
        }
        return periodSummary;
    }

    public static int countEvents(PeriodicAccount periodicAccount) {
        int count = 0;
        // The account must not be null. Each period adds its event count, so an account with no
        // periods gives 0.
        Iterator it = periodicAccount.getPeriodList().iterator();
        while (it.hasNext()) {
            count += ((StatementPeriod) it.next()).getNumOfEvents();
        }
        return count;
    }

    /**
     * True if [startMs, endMs] touches no other period. The bounds are inclusive: against
     * 100..200, the range 200..300 overlaps while 201..300 does not. The third test catches a
     * range that encloses a whole period. statement is skipped by identity, and null compares
     * against all periods.
     */
    public static boolean isNonOverlapping(long startMs, long endMs, StatementPeriod statement, List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            StatementPeriod other = (StatementPeriod) it.next();
            if (statement == null || statement != other) {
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
     * Finds the earliest start and the latest end; for example, periods 100..200 and 150..400 give
     * {100, 400}.
     */
    public static long[] getDateRange(PeriodicAccount periodicAccount) {
        long minStartMs = Long.MAX_VALUE;
        long maxEndMs = Long.MIN_VALUE;
        Iterator it = periodicAccount.getPeriodList().iterator();
        while (it.hasNext()) {
            StatementPeriod statement = (StatementPeriod) it.next();
            if (statement.getStartDateMs() < minStartMs) {
                minStartMs = statement.getStartDateMs();
            }
            if (statement.getEndDateMs() > maxEndMs) {
                maxEndMs = statement.getEndDateMs();
            }
        }
        // The sentinels are left unchanged only when no period replaced them, as with an empty
        // list, and are then turned into 0.
        if (minStartMs == Long.MAX_VALUE) {
            minStartMs = 0;
        }
        if (maxEndMs == Long.MIN_VALUE) {
            maxEndMs = 0;
        }
        return new long[]{minStartMs, maxEndMs};
    }

    /**
     * Collects up to limit distinct descriptions, newest first, compared case-insensitively; -1 means
     * no limit. The newest spelling is kept, and excluded transactions and empty descriptions are
     * skipped.
     */
    public static Object[] distinctDescriptions(PeriodicAccount periodicAccount, int limit) {
        // Keys are the lower-cased descriptions, so the array comes out in alphabetical order of
        // those keys, not in the order found. Each key keeps the first spelling met in the
        // backward walk.
        TreeMap treeMap = new TreeMap();
        int count = 0;
        int numOfPeriods = periodicAccount.getNumOfPeriods();
        if (numOfPeriods > 0) {
            List periodList = periodicAccount.getPeriodList();
            periodicAccount.sortPeriodList();
            // The walk runs from the highest period index down, and within each period from the
            // last event down, so the entries that sort last are collected first and survive the
            // limit.
            for (int periodIndex = numOfPeriods - 1; periodIndex >= 0; periodIndex--) {
                StatementPeriod statement = (StatementPeriod) periodList.get(periodIndex);
                int numOfEvents = statement.getNumOfEvents();
                if (numOfEvents > 0) {
                    statement.sortEventList();
                    List eventList = statement.getEventList();
                    for (int eventIndex = numOfEvents - 1; eventIndex >= 0; eventIndex--) {
                        BankTransaction bankTransaction = (BankTransaction) eventList.get(eventIndex);
                        if (bankTransaction instanceof ExcludedTransaction) {
                            continue;
                        }
                        String desc = bankTransaction.getDesc();
                        // Example with limit 2 and events seen as Rent, rent, Food: Rent is stored
                        // under the key rent, rent is skipped as a duplicate key, and Food brings
                        // the count to 2 and stops the walk, giving [Food, Rent].
                        if (desc != null && !"".equals(desc) && treeMap.get(desc.toLowerCase()) == null) {
                            treeMap.put(desc.toLowerCase(), desc);
                            count++;
                        }
                        // The limit is tested only after an event is handled, so a limit of 0 can
                        // still let one description through. This break leaves the event loop, and
                        // the check below ends the period loop.
                        if (limit != -1 && count >= limit) {
                            break;
                        }
                    }
                }
                if (limit != -1 && count >= limit) {
                    break;
                }
            }
        }
        Collection values = treeMap.values();
        return values == null ? null : values.toArray();
    }
}
