package unnamed;

// The delimiters, quote character and start row of a delimited (CSV) file, for loading and saving
public class CsvSettings {
  //defaults for load and save
  public AppSettings context;
  public String fileName;
  private char[] delimiters=new char[5];
  private char quoteChar='\"';
  private final Character[] quoteChars=new Character[]{new Character('\"'),new Character('\''),new Character('\u0000')};
  private int startRow=1;

  public CsvSettings(AppSettings context,String fileName) {
    this.context=context;
    this.fileName=fileName;

    this.clearOrSetDelimiter(0);
    this.load();
  }

  /******************************************************
  * Description: Sets the quote Char
  *****************************************************/
  public void setQuoteChar(char quotechar) {
    this.quoteChar=quotechar;
  }

  /******************************************************
  * Description: returns the quote char
  *****************************************************/
  public char getQuoteChar() {
    return this.quoteChar;
  }

  /******************************************************
  * Description: returns the available quote chars
  *****************************************************/
  public Character[] getQuoteChars() {
    return this.quoteChars;
  }

  /******************************************************
  * Description: Sets the Rows to start
  *****************************************************/
  public void setStartRow(int n) {
    this.startRow=n;
  }

  /******************************************************
  * Description: Returns the row that begins the file
  *****************************************************/
  public int getStartRow() {
    return this.startRow;
  }

  /******************************************************
  * Description: returns the char to delimit
  *****************************************************/
  public char[] getDelimiters() {
    return this.delimiters;
  }

  /******************************************************
  * Description: Sets a Delimiter
  *****************************************************/
  public void setDelimiter(int which,char value) {
    switch(which) {
      case 0:
        this.delimiters[0]=',';
        break;
      case 1:
        this.delimiters[1]='\t';
        break;
      case 2:
        this.delimiters[2]=';';
        break;
      case 3:
        this.delimiters[3]=' ';
        break;
      case 4:
        this.delimiters[4]=value;
        break;
    }
  }

  /******************************************************
  * Description: sets the default delimiter, the custom one is cleared
  *****************************************************/
  public void clearOrSetDelimiter(int which) {
    this.setDelimiter(which,'\u0000');
  }

  /******************************************************
  * Description: returns the delimiter itself
  *****************************************************/
  public char getDelimiter(int which) {
    return this.delimiters[which];
  }

  /******************************************************
  * Description: cleans a delimiter
  *****************************************************/
  public void clearDelimiter(int which) {
    switch(which) {
      case 0:
        this.delimiters[0]='\u0000';
        break;
      case 1:
        this.delimiters[1]='\u0000';
        break;
      case 2:
        this.delimiters[2]='\u0000';
        break;
      case 3:
        this.delimiters[3]='\u0000';
        break;
      case 4:
        this.delimiters[4]='\u0000';
        break;
    }
  }

  /******************************************************
  * Description: returns if a particular index has a delimiter already set
  *****************************************************/
  public boolean hasDelimiter(int which) {
    if(this.delimiters[which]=='\u0000') {
      return false;
    } else {
      return true;
    }
  }

  /******************************************************
  * Description: loads information from appsettings
  *****************************************************/
  public void load() {
    //load inf from app settings
    if(this.context.getIdProperty(this.fileName,"start.row")==null) return; //nothing stored yet: keep the defaults
    this.startRow=this.context.getIdInt(this.fileName,"start.row");
    for(int c=0;c<this.delimiters.length;c++){
      char del=this.context.getIdChar(this.fileName,"delimiter"+c);
      //delimeter null unsets
      if(del=='\u0000') {
        this.clearDelimiter(c);
        //no null --> we must set it
      } else {
        this.setDelimiter(c,del);
      }
    }
    this.quoteChar=this.context.getIdChar(this.fileName,"quote.char");
  }

  /******************************************************
  * Description: saves the information to AppSettings
  *****************************************************/
  public void save() {
    this.context.setIdInt(this.fileName,"start.row",this.startRow);
    this.context.setIdChar(this.fileName,"quote.char",this.quoteChar);
    for(int c=0;c<this.delimiters.length;c++){
      this.context.setIdChar(this.fileName,"delimiter"+c,this.getDelimiter(c));
    }
  }
}
