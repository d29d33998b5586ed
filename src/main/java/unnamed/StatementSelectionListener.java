package unnamed;

/**
 * Responds to changes of the selected statement (the SelectedStatementObserver's value).
 */
public interface StatementSelectionListener {
    /**
     * Called once, from StatementSelector.start, before the current statement is applied; the
     * implementer connects its own selection controls to the selector here.
     */
    public void addSelectionListener();

    public void onAttach(StatementPeriod newItem);

    public void onDetach(StatementPeriod oldItem);

    public void onSelect(StatementPeriod selectedItem);
}
