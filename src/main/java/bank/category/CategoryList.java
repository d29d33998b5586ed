package bank.category;

import java.util.ArrayList;

import app.io.data.AppDataObject;

import unnamed.KeyedObservable;
import unnamed.MonitorProvider;

/**
 * The sorted list of categories. add and remove notify the monitor; a change of a category
 * reaches the monitor's default observers. addInBatchMode adds without sorting or notifying, for
 * loading many categories followed by one sort.
 */
public class CategoryList extends ArrayList implements AppDataObject, MonitorProvider
{
   private transient KeyedObservable monitor = new KeyedObservable();

   public CategoryList()
   {
   }

   public boolean add( Object category )
   {
      addInBatchMode( (Category) category );
      sort();
      notifyDataChangeObservers();
      return true;
   }

   public void addInBatchMode( Category category )
   {
      super.add( category );
      category.getMonitor().addDefaultObserver( monitor.getObserver() );
   }

   public boolean remove( Object category )
   {
      if ( !super.remove( category ) )
      {
         return false;
      }
      ( (Category) category ).getMonitor().removeDefaultObserver( monitor.getObserver() );
      notifyDataChangeObservers();
      return true;
   }

   /**
    * Sorts in the categories' natural order.
    */
   public void sort()
   {
      super.sort( null );
   }

   /**
    * Tells the monitor's observers that the list changed.
    */
   public void notifyDataChangeObservers()
   {
      monitor.fireChanged();
   }

   public KeyedObservable getMonitor()
   {
      return monitor;
   }
}
