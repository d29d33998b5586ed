package unnamed;

import java.util.Observable;

/**
 * Observable that marks itself changed before every notification, unless it belongs to a
 * KeyedObservable, which marks it itself and relies on an unmarked notification sending nothing.
 */

public class ChangeNotifier extends Observable
{
   // -----------------------------------------------------------------------
   // initialization

   public ChangeNotifier()
   {
      super();
      this.autoMark = true;
      this.observable = null;
   }

   ChangeNotifier(KeyedObservable observable)
   {
      this.autoMark = false;
      this.observable = observable;
   }

   // -----------------------------------------------------------------------
   // specific methods

   /**
    * Override to make Observable setChanged() protected access non-protected
    */
   public void setChanged()
   {
      super.setChanged();
   }

   public void notifyObservers()
   {
      // Passes null as the notification argument.
      notifyObservers(null);
   }

   public void notifyObservers(Object what)
   {
      // Observable only notifies once it is marked changed. Setting that here means every call
      // reaches the observers, even when nothing changed.
      if (autoMark)
      {
         setChanged();
      }
      super.notifyObservers(what);
   }

   private final boolean autoMark;

   private final KeyedObservable observable;
}
