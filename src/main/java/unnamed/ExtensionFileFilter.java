/*
 * File-chooser filter that accepts directories and any file whose lowercased name ends with one of
 * a comma-separated list of suffixes.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter{

  private String[] extensions;
  private String description;

  public ExtensionFileFilter(String description, String extensions){
    this.description = description;
    // The suffixes are kept exactly as given, neither trimmed nor lowercased. With ".txt,.CSV",
    // the ".CSV" entry never matches because names are lowercased first.
    this.extensions = extensions.split(",");
  }

  public String getDescription(){
    return description;
  }

  public boolean accept(File file){
    if (file == null){
      return false;
    } else if (file.isDirectory()){
      return true;
    } else{
      for (int i = 0; i < extensions.length; i++){
        if (file.getName().toLowerCase().endsWith(extensions[i])){
          return true;
        }
      }
    }
    return false;
  }

  public String toString(){
    return description;
  }
}
