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
      return f.isDirectory();
    }
    // mkdir creates only the last level; missing parents give false.
    return f.mkdir();
  }

  /******************************************************
  * Description: static function that creates a new changed extension for a file
  *****************************************************/
  public static File changeExtension(File file,String toExtension) {
    if(file==null) {
      return null;
    }
    // Accepts "txt" or ".txt".
    if(toExtension.startsWith(".")) {
      toExtension=toExtension.substring(1);
    }
    String path=file.getAbsolutePath();
    int index=path.lastIndexOf('.');
    //only strip a dot that belongs to the file name, not to a parent folder
    if(index!=-1 && index>path.lastIndexOf(File.separatorChar)) {
      path=path.substring(0,index);
    }
    path=path+"."+toExtension;
    return new File(path);
  }
}
