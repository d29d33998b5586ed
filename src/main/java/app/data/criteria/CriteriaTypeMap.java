package app.data.criteria;

import java.util.TreeMap;

/** The criteria types by number, in number order. */
public class CriteriaTypeMap extends TreeMap<Integer, CriteriaType> {

    public CriteriaType getCriteria(Integer criteriaID) {
        return get(criteriaID);
    }
}
