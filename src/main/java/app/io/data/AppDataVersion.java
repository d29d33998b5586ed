package app.io.data;

/**
 * The version of the data layout a file was written with: a number, which decides whether the
 * data migration runs on open, and a name.
 */
public class AppDataVersion implements AppDataObject
{
   private int advn;

   private String name;

   public AppDataVersion()
   {
   }

   public AppDataVersion( int advn, String name )
   {
      this.advn = advn;
      this.name = name;
   }

   /**
    * The data version number.
    */
   public int getADVN()
   {
      return advn;
   }

   public void setADVN( int advn )
   {
      this.advn = advn;
   }

   public String getName()
   {
      return name;
   }

   public void setName( String name )
   {
      this.name = name;
   }

   public String toString()
   {
      return name + " " + advn;
   }
}
