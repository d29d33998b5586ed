package unnamed;

import java.util.Observable;

/**
 * Observable that marks itself changed before every notification.
 */

public class ChangeNotifier extends Observable
{
   // -----------------------------------------------------------------------
   // initialization

   public ChangeNotifier()
   {
      super();
   }

   // -----------------------------------------------------------------------
   // specific methods

   public void notifyObservers()
   {
      // Passes null as the notification argument.
      notifyObservers(null);
   }

   public void notifyObservers(Object what)
   {
      // Observable only notifies once it is marked changed. Setting that here means every call
      // reaches the observers, even when nothing changed.
      setChanged();
      super.notifyObservers(what);
   }
}
