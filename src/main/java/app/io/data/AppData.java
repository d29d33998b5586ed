package app.io.data;

import java.util.HashMap;

/**
 * The content of a data file: each registered data holder's data object under the holder's data
 * key. The whole map is written with one XMLEncoder, so objects shared between holders (such as a
 * parent category used by categories and transactions) stay shared when read back.
 */
public class AppData extends HashMap
{
   public AppData()
   {
   }

   /**
    * Returns the data object stored under the key, or null.
    */
   public AppDataObject getData( String key )
   {
      return (AppDataObject) get( key );
   }

   public AppDataObject getDataObject( String key )
   {
      return getData( key );
   }

   public void setData( String key, AppDataObject dataObject )
   {
      put( key, dataObject );
   }

   /**
    * Returns the first version object in this data, or null if there is none.
    */
   public AppDataVersion getVersion()
   {
      for ( Object value : values() )
      {
         if ( value instanceof AppDataVersion )
         {
            return (AppDataVersion) value;
         }
      }
      return null;
   }
}
