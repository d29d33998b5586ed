package unnamed;

/**
 * Responds to changes of the selected statement (the ProductGroupObserver's value).
 */
public interface StatementSelectionListener {
    /**
     * Called once, from StatementSelector.start, before the current statement is applied; the
     * implementer connects its own selection controls to the selector here.
     */
    public void addSelectionListener();

    public void onAttach(Statement2 newItem);

    public void onDetach(Statement2 oldItem);

    public void onSelect(Statement2 selectedItem);
}
