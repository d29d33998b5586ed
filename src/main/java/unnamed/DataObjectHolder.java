package unnamed;

import app.io.data.AppData;
import app.io.data.AppDataObject;

import java.beans.XMLEncoder;
import java.util.Observable;
import java.util.Observer;

/**
 * Keeps one data object of the open data file under its data key in the admin context's store.
 * Subscribers are told when the data object is replaced (new or opened file) and whenever the data
 * object reports a change through the default observers of its monitor; such a change also marks
 * the data file out of sync.
 */
public abstract class DataObjectHolder implements ObservableDataSource
{
   public AppSettings app;

   public AdminContext admin;

   /**
    * The admin context's data store, shared by all holders.
    */
   public AppData store;

   private ChangeNotifier observable = new ChangeNotifier();

   private Observer observer;

   private KeyedObservable watched;

   public DataObjectHolder( AppSettings app, AdminContext admin )
   {
      this.app = app;
      this.admin = admin;
      this.store = admin.getData();
   }

   /**
    * Returns the data object for a new, empty data file.
    */
   public abstract AppDataObject newDataObject();

   /**
    * Returns the key the data object is stored under in the data file.
    */
   public abstract String getDataKey();

   /**
    * Registers the persistence delegates the data object needs; none by default.
    */
   public void configurePersistence( XMLEncoder encoder )
   {
   }

   public AppDataObject getAppData()
   {
      return store.getData( getDataKey() );
   }

   public Observable getObservable()
   {
      return observable;
   }

   /**
    * The observer added to the data object's monitor: a change marks the file out of sync and is
    * passed on to the subscribers.
    */
   public synchronized Observer getObserver()
   {
      if ( observer == null )
      {
         observer = new Observer()
         {
            public void update( Observable o, Object arg )
            {
               admin.setOutOfSync( true );
               observable.notifyObservers();
            }
         };
      }
      return observer;
   }

   /**
    * Moves the observer to the current data object and tells the subscribers. The admin context
    * calls it after the data objects were replaced.
    */
   public void refresh()
   {
      if ( watched != null )
      {
         watched.removeDefaultObserver( getObserver() );
      }
      Object data = getAppData();
      watched = ( data instanceof MonitorProvider ) ? ( (MonitorProvider) data ).getMonitor() : null;
      if ( watched != null )
      {
         watched.addDefaultObserver( getObserver() );
      }
      observable.notifyObservers();
   }

   public void addSubscriber( Observer o )
   {
      observable.addObserver( o );
   }

   public void addObserver( Observer o )
   {
      addSubscriber( o );
   }

   public void addListObserver( Observer o )
   {
      addSubscriber( o );
   }

   public void addDefaultObserver( Observer o )
   {
      addSubscriber( o );
   }
}
