/*
 * Static helpers for loan accounts: creating a new account with default interest settings,
 * building a display summary of an account's latest period, time arithmetic in 365-day years, and
 * keeping interest-rate events attached to the statement period whose date range contains them.
 * copyInterestRates adds one account's rates to another, skipping dates the target already has,
 * and then calls reconcileInterestRates so copied rates are placed into matching periods. Period
 * and rate listeners are notified only after all placing is done, once for each changed object.
 */
package unnamed;

import data.outofsynch.OutOfSynchList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import lnn.data.account.DaysInYear;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.exception.NoInterestRatesException;

public class LoanUtils {

   /**
    * Names the loan from the "new.loan.account" resource and sets default interest days 1 and a
    * DaysInYear of 1 through the NoMonitor setters.
    */
   public static LoanAccount createLoanAccount(AppSettings settings) {
      LoanAccount account = new LoanAccount(AppSettings.getResourceString("new.loan.account"));
      account.setDefaultInterestDaysNoMonitor(1);
      account.setDaysInYearNoMonitor(new DaysInYear(1));
      return account;
   }

   /**
    * A null account gives null; otherwise the anonymous summary computes its values once when it
    * is built, so they reflect the account at that moment.
    */
   public static LoanSummary createLoanSummary(final LoanAccount account) {
      if (account == null) {
         return null;
      }
      else {
         return new LoanSummary() {

            public LoanAccount loanAccount;
            public double summaryTotal;
            public long summaryDateMs;
            public long startDateMs;
            public long endDateMs;
            public double loanTerm;
            public double yearsElapsed;
            public double yearsRemaining;
            public LoanInterestRate rate;
            public double rateValue;
            
            {
               // Set before compute() because compute reads it.
               this.loanAccount = account;
               compute();
            }

            public void compute() {
               // The period summary supplies the balance and its end date; that date drives both
               // the elapsed years and the rate lookup.
               var summary = PeriodUtils.buildSummary(loanAccount);
               summaryTotal = summary.getBalance();
               summaryDateMs = summary.getEndDateMs();
               loanTerm = loanAccount.getLoanTerm();
               startDateMs = loanAccount.getStartDateMs();
               endDateMs = computeEndDate(startDateMs, loanTerm);
               // When either date is 0 this is -999, which makes daysDifference return -999 and
               // formatYears return an empty string.
               yearsElapsed = yearsBetween(summaryDateMs, startDateMs, loanTerm);
               yearsRemaining = daysDifference(yearsElapsed, loanTerm);
               rate = InterestRates.findRateAt(loanAccount, summaryDateMs);
               // No rate in force at the summary date gives rateValue 0.0 instead of a null
               // dereference.
               if (hasNoRate()) {
                  rateValue = 0.0;
               }
               else {
                  rateValue = rate.getRate();
               }
            }

            public boolean hasNoRate() {
               return rate == null;
            }

            public String formatTotal() {
               return AppSettings.formatNumber(summaryTotal);
            }
            
            public String formatSummaryDate() {
               return AppSettings.formatDateMillis(summaryDateMs);
            }

            public String formatYears() {
               // Blank when nothing remains or the value is the -999 marker; otherwise the number
               // followed by a year label picked by comparing it with 1.0.
               return yearsRemaining <= 0.0 ? "" :
                new StringBuffer()
                 .append(AppSettings.formatNumber(yearsRemaining))
                 .append(StringUtil.selectIfEqual(" (Year)", " (Years)", yearsRemaining, 1.0))
                 .toString();
            }

            public String formatRate() {
               return InterestRates.formatRate(rate);
            }
         };
      }
   }

   /**
    * What createLoanSummary gives: the latest closing balance and its date, the years remaining
    * and the rate in force then, formatted for display.
    */
   public interface LoanSummary {
      boolean hasNoRate();
      String formatTotal();
      String formatSummaryDate();
      String formatYears();
      String formatRate();
   }

   public static long computeEndDate(long startDateMs, double loanTerm) {
      // A term in years becomes milliseconds of 365-day years, rounded: 2.5 years adds
      // 78,840,000,000 ms. An unset start (0) or a non-positive term gives 0.
      return startDateMs == 0L || loanTerm <= 0.0 ? 0L : startDateMs + Math.round(365.0 * 24.0 * 60.0 * 60.0 * 1000.0 * loanTerm);
   }

   public static double yearsBetween(long summaryDateMs, long startDateMs, double loanTerm) {
      // Days between start and summary date divided by 365, clamped to 0..loanTerm; 730 days in a
      // 30-year loan gives 2.0.
      if (startDateMs == 0L || summaryDateMs == 0L) return -999.0;
      double elapsedTime = (DateUtil.daysBetween(startDateMs, summaryDateMs)) / 365.0;
      if (elapsedTime < 0.0) elapsedTime = 0.0;
      if (elapsedTime > loanTerm) elapsedTime = loanTerm;
      return elapsedTime;
   }
   
   public static double daysDifference(double yearsElapsed, double loanTerm) {
      // Gives the years left: term 30 with 2.0 elapsed gives 28.0. The -999 marker or a
      // non-positive term gives -999.
      return yearsElapsed < 0.0 || loanTerm <= 0.0 ? -999.0 : loanTerm - yearsElapsed;
   }

   /**
    * For each rate: detach it from its period if its date now falls outside that period, detach it
    * if the period is no longer in periodList, and, if detached, attach it to the first period
    * whose inclusive range contains its date. Rates that match no period stay detached.
    */
   public static void reconcileInterestRates(List interestRates, List periodList) {
      Set changedPeriods = new HashSet();
      Set changedRates = new HashSet();
      outer: for (Iterator i = interestRates.iterator(); i.hasNext();) {
         LoanInterestRate eventRate = (LoanInterestRate)i.next();
         StatementPeriod period = eventRate.getPeriod();
         if (period != null) {
            if (
             eventRate.getDateMs() < period.getStartDateMs() ||
             eventRate.getDateMs() > period.getEndDateMs()) {
               // date no longer matches, remove it from this period
               period.deleteEvent(eventRate.getInterestTransaction());
               changedPeriods.add(period);
               eventRate.setPeriod(null);
               changedRates.add(eventRate);
               period = null;
            }
         }
         if (period != null) {
            // does the period still exist?
            boolean found = false;
            for (Iterator j = periodList.iterator(); j.hasNext();) {
               StatementPeriod testPeriod = (StatementPeriod)j.next();
               // Identity comparison, so an equal but distinct period object counts as gone.
               if (period == testPeriod) {
                  found = true; // this period still exists, yes
                  break;
               }
            }
            if (!found) {
               // remove the zombie
               period.deleteEvent(eventRate.getInterestTransaction());
               changedPeriods.add(period);
               eventRate.setPeriod(null);
               changedRates.add(eventRate);
               period = null; // orphan the interest
            }
         }
         if (period == null)
            for (Iterator j = periodList.iterator(); j.hasNext();) {
               StatementPeriod testPeriod = (StatementPeriod)j.next();
               if (eventRate.getDateMs() >= testPeriod.getStartDateMs() &&
                eventRate.getDateMs() <= testPeriod.getEndDateMs()) {
                  // put the rate back where it belongs
                  testPeriod.addEvent(eventRate.getInterestTransaction());
                  changedPeriods.add(testPeriod);
                  eventRate.setPeriod(testPeriod);
                  changedRates.add(eventRate);
                  // Stops at the first containing period, so with overlapping ranges the earlier
                  // one in periodList wins.
                  continue outer;
               }
            }
      }
      // Sorting and events wait until every rate is placed, and the sets ensure each period and
      // rate fires once.
      for (Iterator i = changedPeriods.iterator(); i.hasNext();) {
         StatementPeriod period = (StatementPeriod)i.next();
         period.sortEventList();
         period.getEventListMonitor().fireChanged();
      }
      for (Iterator i = changedRates.iterator(); i.hasNext();) {
         LoanInterestRate ratez = (LoanInterestRate)i.next();
         ratez.getMonitor().fireChanged();
      }
   }
   
   /**
    * True when the date is free: false as soon as any rate other than selectedRate has exactly
    * dateMs. selectedRate is skipped by identity so a rate being edited does not clash with
    * itself; null skips nothing.
    */
   public static boolean hasRateOnDate(LoanInterestRate selectedRate, long dateMs, List ratez) {
      for (Iterator i = ratez.iterator(); i.hasNext();) {
         LoanInterestRate next = (LoanInterestRate)i.next();
         if (selectedRate != null && selectedRate == next) {
         }
         else {
            if (next.getDateMs() == dateMs) return false;
         }
      }
      return true;
   }
   
   /**
    * Throws when the source has no rates; with replaceAll the target's rates are deleted first.
    * Each source rate is copied through the LoanInterestRate copy constructor unless the target
    * already holds one on that date. Those source rates are returned uncopied.
    */
   public static List copyInterestRates(LoanAccount src, LoanAccount tgt, boolean replaceAll) throws NoInterestRatesException {
      List notCopied = new ArrayList();
      OutOfSynchList srcIrs = src.getInterestRateList();
      if (srcIrs == null || srcIrs.size() == 0)
         throw new NoInterestRatesException();
      OutOfSynchList currentIrs = tgt.getInterestRateList();
      if (replaceAll && currentIrs.size() > 0)
         tgt.deleteAllInterestRates();
      for (Iterator i = srcIrs.iterator(); i.hasNext();) {
         LoanInterestRate currentIr = (LoanInterestRate)i.next();
         if (hasRateOnDate(null, currentIr.getDateMs(), currentIrs.getList())) {
            tgt.addInterestRate(new LoanInterestRate(currentIr));
         }
         else {
            notCopied.add(currentIr);
         }
      }
      // Places the target's rates into the target's periods by date.
      reconcileInterestRates(currentIrs.getList(), tgt.getPeriodList());
      return notCopied;
   }
}
