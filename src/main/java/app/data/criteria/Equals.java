package app.data.criteria;

import unnamed.AppSettings;

/** Passes when the description equals the pattern. */
public class Equals extends CriteriaType {

    public Equals(AppSettings settings) {
        super(settings, 2, "criteria.equals");
    }

    protected boolean test(String text, String pattern) {
        return text.equals(pattern);
    }
}
