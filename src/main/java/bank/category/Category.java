package bank.category;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppSettings;
import unnamed.IncludeInTotalFlag;
import unnamed.KeyedObservable;
import unnamed.MonitorProvider;

/**
 * A transaction category. A parent category is a plain category without a parent. Categories sort
 * by their parent's name, then by name, ignoring case. Setters that change a value notify the
 * monitor at once; a change of one of the wildcards reaches the monitor's default observers.
 */
public class Category implements IncludeInTotalFlag, MonitorProvider, Comparable
{
   private String name;

   private Category parentCategory;

   private boolean includeInTotal = true;

   private List wildcards = new ArrayList();

   private transient KeyedObservable monitor = new KeyedObservable();

   public Category()
   {
   }

   public Category( String name, Category parentCategory, boolean includeInTotal )
   {
      this.name = name;
      this.parentCategory = parentCategory;
      this.includeInTotal = includeInTotal;
   }

   public String getName()
   {
      return name;
   }

   public void setName( String name )
   {
      if ( AppSettings.isDifferent( this.name, name ) )
      {
         this.name = name;
         monitor.fireChanged();
      }
   }

   public Category getParentCategory()
   {
      return parentCategory;
   }

   public void setParentCategory( Category parentCategory )
   {
      if ( this.parentCategory != parentCategory )
      {
         this.parentCategory = parentCategory;
         monitor.fireChanged();
      }
   }

   public boolean getIncludeInTotal()
   {
      return includeInTotal;
   }

   public void setIncludeInTotal( boolean includeInTotal )
   {
      if ( this.includeInTotal != includeInTotal )
      {
         this.includeInTotal = includeInTotal;
         monitor.fireChanged();
      }
   }

   /**
    * Sets name, parent and include-in-total flag, with one notification.
    */
   public void set( String name, Category parentCategory, boolean includeInTotal )
   {
      this.name = name;
      this.parentCategory = parentCategory;
      this.includeInTotal = includeInTotal;
      monitor.fireChanged();
   }

   /**
    * The wildcards of this category, in the order they were added.
    */
   public List getWildcards()
   {
      observeWildcards();
      return wildcards;
   }

   public void setWildcards( List wildcards )
   {
      this.wildcards = wildcards;
      observeWildcards();
   }

   public void addWildcard( Wildcard wildcard )
   {
      getWildcards().add( wildcard );
      wildcard.getMonitor().addDefaultObserver( monitor.getObserver() );
      monitor.fireChanged();
   }

   public void deleteWildcard( Wildcard wildcard )
   {
      if ( getWildcards().remove( wildcard ) )
      {
         wildcard.getMonitor().removeDefaultObserver( monitor.getObserver() );
         monitor.fireChanged();
      }
   }

   public boolean hasWildcards()
   {
      return wildcards != null && !wildcards.isEmpty();
   }

   /**
    * True if any wildcard of this category matches the description.
    */
   public boolean matchWildcards( String description )
   {
      if ( !hasWildcards() )
      {
         return false;
      }
      for ( Iterator it = wildcards.iterator(); it.hasNext(); )
      {
         if ( ( (Wildcard) it.next() ).matches( description ) )
         {
            return true;
         }
      }
      return false;
   }

   /**
    * Wildcards can be added to the list without addWildcard (as XMLDecoder does), so the monitor
    * is attached to every one whenever the list is handed out; attaching twice has no effect.
    */
   private void observeWildcards()
   {
      if ( wildcards != null )
      {
         for ( Iterator it = wildcards.iterator(); it.hasNext(); )
         {
            ( (Wildcard) it.next() ).getMonitor().addDefaultObserver( monitor.getObserver() );
         }
      }
   }

   public KeyedObservable getMonitor()
   {
      return monitor;
   }

   /**
    * The name, after the parent's name for a category that has a parent.
    */
   public String getDisplayName()
   {
      return ( parentCategory == null ) ? String.valueOf( name ) : parentCategory.getName() + " : " + name;
   }

   public String toString()
   {
      return getDisplayName();
   }

   public int compareTo( Object o )
   {
      Category other = (Category) o;
      int c = compareNames( ( parentCategory == null ) ? null : parentCategory.getName(),
            ( other.parentCategory == null ) ? null : other.parentCategory.getName() );
      return ( c != 0 ) ? c : compareNames( name, other.name );
   }

   /**
    * Ignores case; a null name sorts first.
    */
   private static int compareNames( String a, String b )
   {
      if ( a == null || b == null )
      {
         return ( a == null ) ? ( ( b == null ) ? 0 : -1 ) : 1;
      }
      return a.compareToIgnoreCase( b );
   }
}
