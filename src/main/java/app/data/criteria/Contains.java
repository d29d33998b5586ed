package app.data.criteria;

import unnamed.AppSettings;

/** Passes when the description contains the pattern. */
public class Contains extends CriteriaType {

    public Contains(AppSettings settings) {
        super(settings, 0, "criteria.contains");
    }

    protected boolean test(String text, String pattern) {
        return text.indexOf(pattern) >= 0;
    }
}
