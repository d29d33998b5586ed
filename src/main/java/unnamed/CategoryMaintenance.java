/*
 * Owns the category list kept in the shared store under a fixed key. It builds a default list from
 * numbered resource strings, counts or rewrites category references held by transactions and by
 * child categories, and sets up XMLEncoder delegates for the category total classes. The
 * constructor subscribes to the parent-category data so that every change to it re-sorts the
 * current list and notifies that list's observers. Counting and moving share one walker per
 * relationship, and a justCount flag picks between them. The four static Class fields are filled
 * lazily the first time persistence is configured.
 */
package unnamed;

import app.io.data.AppDataObject;

import bank.category.Category;
import bank.category.CategoryList;
import bank.category.ParentCategoryList;
import bank.category.Wildcard;

import java.beans.DefaultPersistenceDelegate;
import java.beans.XMLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CategoryMaintenance extends DataObjectHolder
{
   /**
    * Looked up in the settings under the parent-category key and dereferenced at once in the
    * constructor, so it must already be present when this object is built.
    */
   private ParentCategoryData parentCategoryData;
   /**
    * These four caches hold classes resolved by name in configurePersistence and stay null until
    * its first call.
    */
   public static Class categoryTotalClass;
   public static Class categoryTotalMapClass;
   public static Class yearlyTotalMapClass;
   public static Class yearlyCategoryTotalMapClass;

   public CategoryMaintenance( AppSettings properties, AdminContext adminContext )
   {
      super( properties, adminContext );
      this.parentCategoryData = (ParentCategoryData) properties.get( "PROP_20_PCTGL_DMC_NM" );
      this.parentCategoryData.addSubscriber( new Observer()
      {
         public void update( Observable o, Object data )
         {
            CategoryList categoryList = getCategoryList();

            // Before the list is loaded the store returns null, and a parent change is then
            // ignored.
            if ( categoryList != null )
            {
               categoryList.sort();
               categoryList.notifyDataChangeObservers();
            }
         }

      } );
   }

   public CategoryList getCategoryList()
   {
      // Returns whatever the shared store holds under getDataKey, cast to CategoryList, or null if
      // nothing is stored yet.
      return (CategoryList) store.getDataObject( getDataKey() );
   }

   /**
    * Walks every account, then each of its statement periods, then each transaction in a period,
    * and matches categories by identity (==) rather than equals. With justCount it only counts;
    * otherwise each match is also set to newCategory. For example, three matching transactions
    * spread over two accounts return 3. Null period or event lists are skipped.
    */
   private int reassignEventCategory( Category oldCategory, Category newCategory, boolean justCount )
   {
      // This is the account list model that MainApplication publishes under this key.
      AccountListProvider alh = (AccountListProvider) app.get( "PROP_ACCLST_HLD" );
      List accounts = alh.getAccounts();
      int count = 0;

      if ( accounts != null )
      {
         Iterator accountIter = accounts.iterator();
         PeriodicAccount pa;

         while ( accountIter.hasNext() )
         {
            pa = (PeriodicAccount) accountIter.next();
            List periods = pa.getPeriodList();

            if ( periods == null )
               continue;

            Iterator periodIter = periods.iterator();

            while ( periodIter.hasNext() )
            {
               StatementPeriod period = (StatementPeriod) periodIter.next();
               List events = period.getEventList();

               if ( events == null )
                  continue;

               Iterator eventIter = events.iterator();

               while ( eventIter.hasNext() )
               {
                  BankTransaction event = (BankTransaction) eventIter.next();

                  if ( event.getCategory() == oldCategory )
                  {
                     ++count;

                     if ( !justCount )
                        event.setCategory( newCategory );
                  }
               }
            }
         }
      }

      return count;
   }

   public int moveEventCategory( Category oldCategory, Category newCategory )
   {
      return reassignEventCategory( oldCategory, newCategory, false );
   }

   public int countEventCategory( Category category )
   {
      // Passing null as the new category is harmless because justCount skips the assignment.
      return reassignEventCategory( category, null, true );
   }

   /**
    * Same identity match as the event walker, applied to the parent link of every category in the
    * current list.
    */
   private int reassignParentCategory( Category oldCategory, Category newCategory, boolean justCount )
   {
      int count = 0;
      List categoryList = getCategoryList();

      if ( categoryList != null )
      {
         Iterator catIter = categoryList.iterator();

         while ( catIter.hasNext() )
         {
            Category category = (Category) catIter.next();

            if ( category.getParentCategory() == oldCategory )
            {
               ++count;

               if ( !justCount )
                  category.setParentCategory( newCategory );
            }
         }
      }

      return count;
   }

   public int countParentCategory( Category category )
   {
      return reassignParentCategory( category, null, true );
   }

   public AppDataObject newDataObject()
   {
      return loadCategoryList();
   }

   /**
    * Reads category0., category1., and so on from the resources. Loading stops at the first index
    * whose name, parent or include flag is missing or empty, so a gap in the numbering ends the
    * list. Each category's wildcards are read the same way from wildcard0., wildcard1., and so on.
    * The whole list is sorted once at the end.
    */
   private CategoryList loadCategoryList()
   {
      ParentCategoryList parentList = parentCategoryData.getParentCategoryList();
      CategoryList categoryList = new CategoryList();

      Category category;
      String name;
      String parentName;
      String includeInTotal;
      Category parent;
      boolean categoryIncludeInTotal;
      String patternMeta;
      Integer criteria;
      boolean matchCase;
      int i = 0;

      while ( true )
      {
         String base = "category" + i + ".";
         name = AppSettings.getResourceString( base + "name" );
         parentName = AppSettings.getResourceString( base + "parent.category" );
         includeInTotal = AppSettings.getResourceString( base + "include.in.total" );

         if ( name != null
              && parentName != null
              && includeInTotal != null  
              && name.length() != 0 
              && parentName.length() != 0 
              && includeInTotal.length() != 0 )
         {
            parent = parentList.findCategory( parentName, true );
            // Only the text true, in any case, includes the category in totals; any other value
            // excludes it.
            categoryIncludeInTotal = "true".compareToIgnoreCase( includeInTotal ) == 0;
            category = new Category( name, parent, categoryIncludeInTotal );

            int j = 0;

            while ( true )
            {
               patternMeta = "wildcard" + j + ".";

               String criteriaSource = AppSettings.getResourceString( base + patternMeta + "criteriaId" );
               String pattern = AppSettings.getResourceString( base + patternMeta + "pattern" );
               String matchCaseSource = AppSettings.getResourceString( base + patternMeta + "match.case" );

               if ( criteriaSource == null
                    || pattern == null 
                    || matchCaseSource == null 
                    || criteriaSource.length() == 0 
                    || pattern.length() == 0 
                    || matchCaseSource.length() == 0 )
                  break;

               try
               {
                  // A criteria id that is not an integer throws NumberFormatException, which the
                  // empty catch swallows. Only that wildcard is dropped, and j still advances, so
                  // later wildcards are still read.
                  criteria = new Integer( criteriaSource );
                  matchCase = "true".compareToIgnoreCase( matchCaseSource ) == 0;
                  category.addWildcard( new Wildcard( criteria, pattern, matchCase ) );
               }
               catch ( Exception exception )
               {
                  ;
               }

               ++j;
            }

            categoryList.addInBatchMode( category );
            ++i;
         }
         else
            break;
      }

      categoryList.sort();

      return categoryList;
   }

   public String getDataKey()
   {
      return "PROP_CTGL_KNM";
   }

   /**
    * Each DefaultPersistenceDelegate names the properties whose values XMLEncoder passes to the
    * constructor when the object is rebuilt. For example, the total class is recreated as new
    * CategoryTotal3(category, total). A class name that cannot be found fails through lookupClass.
    */
   public void configurePersistence( XMLEncoder xmlEncoder )
   {
      String[] totalArgs = { "category", "total" };

      xmlEncoder.setPersistenceDelegate( categoryTotalClass == null ? ( categoryTotalClass = lookupClass( "unnamed.CategoryTotal3" ) ) : categoryTotalClass,
            new DefaultPersistenceDelegate( totalArgs ) );

      String[] mapArgs = { "parent" };

      xmlEncoder.setPersistenceDelegate( categoryTotalMapClass == null ? ( categoryTotalMapClass = lookupClass( "bank.category.totals.CategoryTotalMap" ) ) : categoryTotalMapClass,
            new DefaultPersistenceDelegate( mapArgs ) );

      String[] yearArgs = { "parent", "year" };

      xmlEncoder.setPersistenceDelegate( yearlyTotalMapClass == null ? ( yearlyTotalMapClass = lookupClass( "bank.category.totals.YearlyTotalMap" ) ) : yearlyTotalMapClass,
            new DefaultPersistenceDelegate( yearArgs ) );

      xmlEncoder.setPersistenceDelegate( yearlyCategoryTotalMapClass == null ? ( yearlyCategoryTotalMapClass = lookupClass( "bank.category.totals.YearlyCategoryTotalMap" ) ) : yearlyCategoryTotalMapClass,
            new DefaultPersistenceDelegate( mapArgs ) );
   }

   /**
    * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so it can be
    * called inside the conditional expressions above without a try block.
    */
   public static Class lookupClass( String name )
   {
      try
      {
         return Class.forName( name );
      }
      catch ( ClassNotFoundException e )
      {
         throw new NoClassDefFoundError( e.getMessage() );
      }
   }




}
