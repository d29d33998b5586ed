package unnamed;

import java.util.ArrayList;
import java.util.List;

// List helpers
public class ListUtil {
  /******************************************************
  * Description: Returns a new list without item
  *****************************************************/
  public static List withoutItem(List list, Object item) {
    // Drops every element that is the same instance as item; equals is not used. A null item keeps
    // everything.
    ArrayList result=new ArrayList();
    int i=0;
    while(i<list.size()) {
      Object element=list.get(i);
      i++;
      if(!(item!=null && element==item)) {
        result.add(element);
      }
    }
    return result;
  }
}
