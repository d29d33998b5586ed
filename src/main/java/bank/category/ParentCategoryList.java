package bank.category;

import java.util.Iterator;

/**
 * The sorted list of parent categories, which are categories without a parent.
 */
public class ParentCategoryList extends CategoryList
{
   public ParentCategoryList()
   {
   }

   /**
    * Returns the parent category with exactly this name. If there is none, a new one is added and
    * returned when create is set; otherwise null is returned.
    */
   public Category findCategory( String name, boolean create )
   {
      for ( Iterator it = iterator(); it.hasNext(); )
      {
         Category category = (Category) it.next();
         if ( name.equals( category.getName() ) )
         {
            return category;
         }
      }
      if ( !create )
      {
         return null;
      }
      Category category = new Category( name, null, true );
      add( category );
      return category;
   }
}
