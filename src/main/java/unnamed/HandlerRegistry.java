/*
 * Maps names to request handlers in a HashMap. Registering a name again replaces its handler, and
 * an unknown name returns null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class HandlerRegistry
{
   public void register(String name, RequestHandler handler)
   {
      handlers.put(name, handler);
   }

   public RequestHandler lookup(String name)
   {
      return (RequestHandler)handlers.get(name);
   }

   // -----------------------------------------------------------------------
   // instance variables
   private Map handlers = new HashMap();
}
