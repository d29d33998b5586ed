package app.data.criteria;

import unnamed.AppSettings;

/** Passes when the description does not contain the pattern. */
public class DoesNotContain extends CriteriaType {

    public DoesNotContain(AppSettings settings) {
        super(settings, 1, "criteria.does.not.contain");
    }

    protected boolean test(String text, String pattern) {
        return text.indexOf(pattern) < 0;
    }
}
