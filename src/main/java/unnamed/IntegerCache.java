/*
 * Creates one Integer for each value 0 through 12 when the class loads. getSmallIntegers returns
 * that same array on every call, so every caller shares it.
 */
package unnamed;

/**
 * Cache of the Integer objects 0 to 12.
 * 
 */
public class IntegerCache
{

   public static Integer[] smallInts = new Integer[13];

   static
   {
      for ( int i = 0; i <= 12; i++ )
         smallInts[i] = new Integer( i );
   }

   public static synchronized Integer[] getSmallIntegers()
   {
      return smallInts;
   }
}
