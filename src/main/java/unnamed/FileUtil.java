package unnamed;

import java.io.File;

// File helpers: making a folder and changing a file name's extension
public class FileUtil {

  /******************************************************
  * Description: static function that creates a folder by a certain name (if doesn't already exist)
  *****************************************************/
  public static boolean ensureDirectory(String name) {
    File f;
    f=new File(name);
    if(f.exists()) {
      // An existing plain file gives false and is left untouched.
      return f.isDirectory()?true:false;
    }
    // mkdir creates only the last level; missing parents give false.
    return f.mkdir();
  }

  /******************************************************
  * Description: static function that creates a new changed extension for a file
  *****************************************************/
  public static File changeExtension(File thePfd,String toExtension) {
    if(thePfd==null) {
      return null;
    }
    // Accepts "txt" or ".txt".
    if(toExtension.startsWith(".")) {
      toExtension=toExtension.substring(1);
    }
    String toReturn=thePfd.getAbsolutePath();
    int index=toReturn.lastIndexOf('.');
    //only strip a dot that belongs to the file name, not to a parent folder
    if(index!=-1 && index>toReturn.lastIndexOf(File.separatorChar)) {
      toReturn=toReturn.substring(0,index);
    }
    toReturn=toReturn+"."+toExtension;
    return new File(toReturn);
  }
}
