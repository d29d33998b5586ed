package unnamed;

import java.util.ArrayList;

/**
 * The errors found in one spec column by ColumnMapping.validateValues: the column index and one
 * message per failed check.
 */
public interface RowErrorCollector {
    /**
     * Returns the index of the spec column the errors belong to.
     */
    public int getRowIndex();

    /**
     * Returns the error messages, in the order they were added.
     */
    public ArrayList getErrors();

    public void addError(Object error);
}
