/*
 * Holds the periodic account shown by the GUI, with one instance per context under a fixed key.
 * getInstance returns the registered instance, or registers a new one first. It is static and
 * synchronized, so concurrent first calls create only one. getGuiData casts the held value, so any
 * value that is not a PeriodicAccount fails there.
 */
package unnamed;

/**
 * A data observable that holds a periodic account for the GUI.
 */

public class GuiObservable extends ObservableValue
{
   // -----------------------------------------------------------------------
   // initialization

   public static synchronized GuiObservable getInstance(AppSettings context)
   {
      GuiObservable theGuiObservable = (GuiObservable)findGuiObserver(context, "PROP_ACC_GO_NM");
      if (theGuiObservable == null)
      {
         theGuiObservable = new GuiObservable();
         registerGuiObserver(context, "PROP_ACC_GO_NM", theGuiObservable);
      }
      if (theGuiObservable == null)
      {
         throw new RuntimeException("get PROP_ACC_GO_NM Gui Obs = " + theGuiObservable);
      }
      return (theGuiObservable);
   }

   // -----------------------------------------------------------------------
   // specific methods

   public PeriodicAccount getGuiData()
   {
      return ((PeriodicAccount)getValue());
   }
}
