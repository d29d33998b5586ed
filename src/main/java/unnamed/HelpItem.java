package unnamed;

//help item data file, tells you the location of the file to open for a given topic
public class HelpItem {
  /**
   * Topic is the label shown in the list, and file is the page it opens.
   */
  public String topic,file;

  public HelpItem(String topic,String file) {
    this.topic=topic;
    this.file=file;
  }
}
