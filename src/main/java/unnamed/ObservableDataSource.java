/*
 * Contract for a data source that supplies its data object, the Observer and Observable tied to
 * it, XMLEncoder persistence setup and a refresh hook.
 */
package unnamed;

import app.io.data.AppDataObject;

import java.beans.XMLEncoder;
import java.util.Observable;
import java.util.Observer;

public interface ObservableDataSource
{
   public void configurePersistence( XMLEncoder encoder );

   public Observer getObserver();

   public Observable getObservable();

   public AppDataObject getAppData();

   public void refresh();
}
