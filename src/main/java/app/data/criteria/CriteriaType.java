package app.data.criteria;

import unnamed.AppSettings;

/**
 * A rule that tests a transaction description against a wildcard pattern. Each type has a number,
 * which wildcards store, and a name from the resource bundle, which the wildcard dialog shows.
 */
public abstract class CriteriaType {

    /** The type used to match a description against another transaction's description. */
    public static final Integer STANDARD = Integer.valueOf(2);

    private final Integer criteriaID;

    private final String nameKey;

    protected CriteriaType(AppSettings settings, int criteriaID, String nameKey) {
        this.criteriaID = Integer.valueOf(criteriaID);
        this.nameKey = nameKey;
    }

    public Integer getCriteriaID() {
        return criteriaID;
    }

    /** Whether the type is offered when a wildcard is edited. */
    public boolean getDisplay() {
        return true;
    }

    /** Whether {@code text} passes this rule for {@code pattern}. */
    public boolean passed(String text, String pattern, boolean matchCase) {
        if (text == null || pattern == null) {
            return false;
        }
        if (!matchCase) {
            text = text.toLowerCase();
            pattern = pattern.toLowerCase();
        }
        return test(text, pattern);
    }

    protected abstract boolean test(String text, String pattern);

    public String toString() {
        return AppSettings.getResourceString(nameKey);
    }
}
