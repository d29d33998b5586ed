/*
 * Holds a balance together with the end date it applies to.
 */
package unnamed;

public interface PeriodSummary {
    double getBalance();

    void setBalance(double balance);

    long getEndDateMs();

    void setEndDateMs(long endDateMs);
}
