package unnamed;

import java.util.ArrayList;
import java.util.List;

// List helpers
public class ListUtil {
  /******************************************************
  * Description: Returns a new list withoutItem o
  *****************************************************/
  public static List withoutItem(List ops, Object o) {
    // Drops every element that is the same instance as o; equals is not used. A null o keeps
    // everything.
    ArrayList op=new ArrayList();
    int i=0;
    while(i<ops.size()) {
      Object b=ops.get(i);
      i++;
      if(!(o!=null && b==o)) {
        op.add(b);
      }
    }
    return op;
  }
}
