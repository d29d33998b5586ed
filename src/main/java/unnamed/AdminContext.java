package unnamed;

import app.io.data.AppData;
import app.io.data.AppDataObject;
import app.io.data.AppDataVersion;

import java.beans.ExceptionListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Manages the data file: the registered data holders, the data objects they keep (one per holder,
 * under the holder's data key), the current file and whether the data is out of sync with it.
 * The file is the XMLEncoder output of the data store; the version object of the VersionData
 * holder travels in it, and an older file is passed to the data migration on open.
 * <p>
 * Listeners on {@link #getChangeSupport()}: "BEAN_ADM_F" when the current file changes (title),
 * "BEAN_ADM_FOOS" (Boolean) when the out-of-sync state changes.
 */
public class AdminContext
{
   private final AppSettings context;

   private final AppData data = new AppData();

   private final List holders = new ArrayList();

   private final PropertyBean changeSupport = new PropertyBean( this );

   private File file;

   private boolean outOfSync;

   public AdminContext( AppSettings context )
   {
      this.context = context;
   }

   /**
    * Registers a holder and also puts it into the settings under the key, so holders registered
    * later can read it in their constructors.
    */
   public void register( String key, DataObjectHolder holder )
   {
      context.put( key, holder );
      holders.add( holder );
   }

   /**
    * Starts with a new, empty data file.
    */
   public void init()
   {
      newFile();
   }

   public AppData getData()
   {
      return data;
   }

   public PropertyBean getChangeSupport()
   {
      return changeSupport;
   }

   public File getFile()
   {
      return file;
   }

   public boolean isModified()
   {
      return outOfSync;
   }

   public boolean isOutOfSync()
   {
      return outOfSync;
   }

   public void setOutOfSync( boolean outOfSync )
   {
      if ( this.outOfSync != outOfSync )
      {
         this.outOfSync = outOfSync;
         changeSupport.firePropertyChange( "BEAN_ADM_FOOS", Boolean.valueOf( !outOfSync ), Boolean.valueOf( outOfSync ) );
      }
   }

   /**
    * Returns the directory to remember for a chosen file.
    */
   public String toStoredPath( File chosen )
   {
      File dir = chosen.isDirectory() ? chosen : chosen.getAbsoluteFile().getParentFile();
      return ( dir == null ) ? "" : dir.getPath();
   }

   /**
    * Replaces the data with every holder's new data object, in registration order, so a holder can
    * read the objects of holders registered before it.
    */
   public void newFile()
   {
      data.clear();
      fillMissing();
      installed( null, false );
   }

   /**
    * Closing leaves a new, empty data file.
    */
   public void close()
   {
      newFile();
   }

   /**
    * Reads a data file. Data keys the file lacks get new data objects; a file of an older data
    * version is passed to the data migration, and is then out of sync.
    */
   public void open( File newFile ) throws IOException
   {
      AppData loaded = read( newFile );
      AppDataVersion fileVersion = loaded.getVersion();
      AppDataVersion currentVersion = (AppDataVersion) context.get( "PROP_MNVRSN" );
      AppDataMigration migration = (AppDataMigration) context.get( "PROP_APPDTACNVRSN" );

      data.clear();
      data.putAll( loaded );
      fillMissing();

      boolean migrated = false;
      if ( migration != null && currentVersion != null
           && ( fileVersion == null || fileVersion.getADVN() < currentVersion.getADVN() ) )
      {
         migration.migrate( context, data, fileVersion, currentVersion );
         for ( Iterator it = data.entrySet().iterator(); it.hasNext(); )
         {
            Map.Entry entry = (Map.Entry) it.next();
            if ( entry.getValue() instanceof AppDataVersion )
            {
               entry.setValue( currentVersion );
            }
         }
         migrated = true;
      }
      installed( newFile, migrated );
   }

   /**
    * Writes the data to the current file; without one it does nothing and returns false.
    */
   public boolean save() throws IOException
   {
      if ( file == null )
      {
         return false;
      }
      saveAs( file );
      return true;
   }

   public void saveAs( File newFile ) throws IOException
   {
      write( newFile );
      File oldFile = file;
      file = newFile;
      changeSupport.firePropertyChange( "BEAN_ADM_F", oldFile, file );
      setOutOfSync( false );
   }

   private void fillMissing()
   {
      for ( Iterator it = holders.iterator(); it.hasNext(); )
      {
         DataObjectHolder holder = (DataObjectHolder) it.next();
         if ( data.get( holder.getDataKey() ) == null )
         {
            AppDataObject dataObject = holder.newDataObject();
            if ( dataObject != null )
            {
               data.put( holder.getDataKey(), dataObject );
            }
         }
      }
   }

   private void installed( File newFile, boolean modified )
   {
      File oldFile = file;
      file = newFile;
      for ( Iterator it = holders.iterator(); it.hasNext(); )
      {
         ( (DataObjectHolder) it.next() ).refresh();
      }
      changeSupport.firePropertyChange( "BEAN_ADM_F", oldFile, file );
      outOfSync = !modified;
      setOutOfSync( modified );
   }

   private void write( File target ) throws IOException
   {
      final List errors = new ArrayList();
      XMLEncoder encoder = new XMLEncoder( new BufferedOutputStream( new FileOutputStream( target ) ) );
      encoder.setExceptionListener( new ExceptionListener()
      {
         public void exceptionThrown( Exception e )
         {
            errors.add( e );
         }
      } );
      for ( Iterator it = holders.iterator(); it.hasNext(); )
      {
         ( (DataObjectHolder) it.next() ).configurePersistence( encoder );
      }
      encoder.writeObject( data );
      encoder.close();
      if ( !errors.isEmpty() )
      {
         throw new IOException( target.getPath(), (Exception) errors.get( 0 ) );
      }
   }

   private AppData read( File source ) throws IOException
   {
      final List errors = new ArrayList();
      XMLDecoder decoder = new XMLDecoder( new BufferedInputStream( new FileInputStream( source ) ), this, new ExceptionListener()
      {
         public void exceptionThrown( Exception e )
         {
            errors.add( e );
         }
      }, getClass().getClassLoader() );
      try
      {
         Object result = decoder.readObject();
         if ( !errors.isEmpty() )
         {
            throw new IOException( source.getPath(), (Exception) errors.get( 0 ) );
         }
         return (AppData) result;
      }
      catch ( RuntimeException e )
      {
         throw new IOException( source.getPath(), e );
      }
      finally
      {
         decoder.close();
      }
   }
}
