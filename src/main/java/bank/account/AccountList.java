package bank.account;

import java.util.ArrayList;

import app.io.data.AppDataObject;

import unnamed.KeyedObservable;
import unnamed.MonitorProvider;

/**
 * The bank accounts of a data file. add and remove notify the monitor; a change of an account
 * reaches the monitor's default observers.
 */
public class AccountList extends ArrayList implements AppDataObject, MonitorProvider
{
   private transient KeyedObservable monitor = new KeyedObservable();

   public AccountList()
   {
   }

   public boolean add( Object account )
   {
      super.add( account );
      ( (Account) account ).getMonitor().addDefaultObserver( monitor.getObserver() );
      monitor.fireChanged();
      return true;
   }

   public boolean remove( Object account )
   {
      if ( !super.remove( account ) )
      {
         return false;
      }
      ( (Account) account ).getMonitor().removeDefaultObserver( monitor.getObserver() );
      monitor.fireChanged();
      return true;
   }

   public KeyedObservable getMonitor()
   {
      return monitor;
   }
}
