/*
 * Keeps one shared observable list of user option group names for each settings context;
 * forContext creates and registers that list on first request.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class UserOptionGroupNameList extends ObservableValue {
    public boolean containsName(String str) {
        // binarySearch gives reliable answers only when getNames holds a list sorted in natural
        // order.
        return Collections.binarySearch(getNames(), str) >= 0;
    }

    /**
     * Synchronized, so two threads asking at once cannot both find nothing and each register a
     * list.
     */
    public static synchronized UserOptionGroupNameList forContext(AppSettings appSettings) {
        UserOptionGroupNameList userOptionGroupNameList = (UserOptionGroupNameList) ObservableValue.findGuiObserver(appSettings, "PROP_USOPT_GO_NM");
        if (null == userOptionGroupNameList) {
            userOptionGroupNameList = new UserOptionGroupNameList();
            ObservableValue.registerGuiObserver(appSettings, "PROP_USOPT_GO_NM", userOptionGroupNameList);
        }
        if (null == userOptionGroupNameList) {
            throw new RuntimeException(new StringBuffer().append("get PROP_USOPT_GO_NM Gui Obs = ").append(userOptionGroupNameList).toString());
        }
        return userOptionGroupNameList;
    }

    public List getNames() {
        return (List) getValue();
    }
}
