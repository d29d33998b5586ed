package unnamed;

/**
 * Responds to changes of the selected account.
 */
public interface AccountChangeListener {
    public void createObserver();

    /**
     * Implementations register their observer here; detachFrom must remove that same observer.
     */
    public void attachTo(PeriodicAccount account);

    public void detachFrom(PeriodicAccount account);

    public void onAccountChanged(PeriodicAccount account);
}
