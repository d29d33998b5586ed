package unnamed;

import app.data.criteria.Contains;
import app.data.criteria.CriteriaType;
import app.data.criteria.CriteriaTypeMap;
import app.data.criteria.DoesNotContain;
import app.data.criteria.Equals;

import java.awt.AWTKeyStroke;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/** A container for the application properties and settings.<p>
  *
  * Upon initialization of the {@code AppSettings} object,
  * the constructors will load the application configuration info.<br>
  * The user properties can be loaded by calling {@code loadUserProperties}.<p>
  *
  * The loadButtonIcons method must be called to load the default button icons.
  * The default button icon file names are stored in the
  * buttonIconFiles array and the labels in the buttonLabels array.<p>
  *
  * @see  #appProperties
  * @see  #userProperties
  * @see  #miscProperties
  */
public final class AppSettings extends HashMap {

/** Separator used for file path names. */
  final private static String fileSeparator = System.getProperty("file.separator");

/** Application configuration info. */
  private app.ap config;

/** Class loader */
  private ClassLoader classLoader = getClass().getClassLoader();

/**
  * Flag to identify whether any information, such as user preferences and/or options,
  * has been modified and should be updated to the disk storage.
  */

  private boolean modified = false;

/** Container for the application properties. */
  private static Properties appProperties;

/** Container for the user level properties. */
  private Properties userProperties;

/** Container for the miscellaneous properties. */
  private Properties miscProperties;

/** Application name. */
  private static String appName;

/** List of appSettings entries. */
  private static ArrayList entries = new ArrayList();

/** A container holding application specific text and resources. */
  private static ResourceBundle resourceBundle;

/** A {@code MessageFormat} to format the resource bundle message. */
  private static MessageFormat messageFormat;

/** List of date format options. */
  private static LabeledComboItem[] dateFormatOptions;

/** A {@code DateFormat} to parse and format dates. */
  private static DateFormat dateFormat;

/** Copy of the {@code DateFormat} made before the time zone is set. */
  private static DateFormat clonedDateFormat;

/** Used to format and parse percentages. */
  private static DecimalFormat percentFormat;

/** Used to format percentages with precision. */
  private static DecimalFormat rateFormat;

/** Used to format numbers. */
  private static DecimalFormat numberFormat;

/** Used to format numbers with precision. */
  private static DecimalFormat preciseNumberFormat;

/** Contained mode for setting focus traversal keys. */
  private static String forwardKeysMode;

/** Default forward focus traversal keys. */
  private static Set defaultForwardKeys;

/** Set of forward focus traversal keys including the <em>RETURN</em> key. */
  private static Set forwardKeys;

/** Criteria types. */
  private static CriteriaTypeMap criteriaTypes;

/** Criteria types displayed for user selection. */
   private static CriteriaTypeMap displayedCriteriaTypes;

/** Default button labels (used to lookup the resource bundle file). */
  private String[] buttonLabels = {"Ok", "Cancel", "Yes", "No", "Close",
                                      "Exit", "Back", "Next", "Forward",
                                      "Help", "Continue", "Finish",
                                      "Start", "Print",
                                      "First", "Last"};

/** Default button icon file names. */
  private String[] buttonIconFiles = {"Ok16.gif", "Cancel16.gif", "Yes16.gif", "No16.gif", "Close16.gif",
                                         "Exit16.gif", "Back16.gif", "Next16.gif", "Forward16.gif",
                                         "HelpTopic16.gif", "Continue16.gif", "Finish16.gif", "Start16.gif",
                                         "Print16.gif", "First16.gif", "Last16.gif"};

/** Default button icons. */
  private ImageIcon[] buttonIcons;

/**
  * Returns the list of entries.
  * 
  * @return  The list of entries.
  */

  public static ArrayList getEntries() {
    // This returns the live static list shared by all instances, not a copy.
    return entries;
  }

/** Overloaded HashMap constructors. */

  public AppSettings() {
    // Field initializers run before this body, so classLoader is already set when loadConfig reads
    // the resource.
    loadConfig();
  }

  public AppSettings(int initialCapacity) {
    super(initialCapacity);
    loadConfig();
  }

  public AppSettings(int initialCapacity, float loadFactor) {
    super(initialCapacity, loadFactor);
    loadConfig();
  }

  public AppSettings(Map m) {
    super(m);
    loadConfig();
  }
  
  /** Returns a required HashMap entry.
    *
    * @param  objectDescription Description to include in the error.
    * @param  o                 A key used to obtain the map entry.
    * @return                   The object value for the key.
    */

  public Object getRequired(String objectDescription, Object o) {
    Object ret = super.get(o);
    try {
      // A key that is absent and a key mapped to null both count as missing. A null key also ends
      // in an exception, because o.toString() throws inside the try and the error is wrapped the
      // same way.
      if (ret == null) {
        throw new NullPointerException(o.toString());
      }
    } catch (Exception e) {
      throw AppError.wrap(objectDescription, e);
    }
    return ret;
  }

/** Loads the application configuration info. */

  private void loadConfig() {
    try {
      // A missing resource, an I/O error or a wrong object type all leave config null. The
      // load*Properties methods then throw.
      ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(classLoader.getResourceAsStream("etc/p/" + MainFrame.getDataFileName())));
      Object o = in.readObject();
      in.close();
      if (o instanceof app.ap) {
        config = (app.ap) o;
      } else {
        config = null;
      }
    } catch (Exception e) {
      config = null;
    }
  }

/** Loads the application properties from the configuration info. */

  public void loadAppProperties() throws Exception {
    if (config == null) {
      throw new BaseItem("ap is null");
    } else {
      appProperties = config.getAp();
    }
  }

/** Loads the miscellaneous properties from the configuration info. */

  public void loadMiscProperties() throws Exception {
    if (config == null) {
      throw new BaseItem("mp is null");
    } else {
      miscProperties = config.getMp();
    }
  }

/**
  * Initializes the application data directories.
  * <p>
  * If the application property {@code ap14} is present, the application directory is
  * set under the user's home directory.
  * <p>
  * If the application property {@code ap15} is also present, the application property
  * directory is set under the application directory.
  * <br>Each directory's validity is recorded in the application properties.
  */

  public void initDirectories() {
    // This requires loadAppProperties first, because appProperties is static and is read without a
    // null check. If ap14 is absent, no validity flags are set and isAppTrue reports them as
    // false.
    if ((appProperties.getProperty("ap14") != null)) {
      // The path always ends with the separator, so file names are appended directly. For example,
      // home "/home/u" with ap14 "App" and ap15 "props" gives "/home/u/App/props/user.props".
      appProperties.setProperty("user.app.dir", System.getProperty("user.home") + fileSeparator +
                                           appProperties.getProperty("ap14") + fileSeparator);
      if (!FileUtil.ensureDirectory(appProperties.getProperty("user.app.dir"))) {
        appProperties.setProperty("user.app.dir.valid", "false");
      } else {
        appProperties.setProperty("user.app.dir.valid", "true");
      }
      if ((appProperties.getProperty("ap15") != null)) { // user property file reference
        appProperties.setProperty("user.app.prop.dir", System.getProperty("user.home") + fileSeparator +
                                           appProperties.getProperty("ap14") + fileSeparator +
                                           appProperties.getProperty("ap15") + fileSeparator);
        if (!FileUtil.ensureDirectory(appProperties.getProperty("user.app.prop.dir"))) {
          appProperties.setProperty("user.prop.dir.valid", "false");
        } else {
          appProperties.setProperty("user.prop.dir.valid", "true");
        }
      }
    }
  }

  /**
    * Returns the application name.
    * @return  Application name.
    */

  public static String getAppName() {
    return appName;
  }

  /**
    * Sets the application name.
    * @param appName    Application name to set.
    */

  public synchronized static void setAppName(String appName) {
    AppSettings.appName = appName;
  }

/** Loads the application user level properties. */

  public void loadUserProperties() throws Exception {
    if (config == null) {
      throw new BaseItem("ap is null");
    }

    // Values from the configuration become defaults, and entries loaded from user.props override
    // them. Properties.store writes only this table's own entries, never the defaults, so the
    // saved file holds only user overrides.
    userProperties = new Properties(config.getUp());
      
    // This flag is set only by initDirectories when both ap14 and ap15 are present. Otherwise user
    // properties are neither read from nor written to disk.
    if (isAppTrue("user.prop.dir.valid")) {
        String usrPropLoc = AppSettings.appProperties.getProperty("user.app.prop.dir") + "user.props";
        if (new File(usrPropLoc).exists() && new File (usrPropLoc).isFile()) {
          try {
            FileInputStream in = new FileInputStream( usrPropLoc);
            userProperties.load(in);
            in.close();
          } catch (Exception e) {}
        } else {
          // If the file is missing, it is created from the current overrides. Read errors above
          // are swallowed, which leaves the configuration defaults in effect.
          saveUserProperties();
        }

        // This runs after the file is loaded, so stale directory paths from disk are dropped.
        this.validateUserDirs(); // user data directory
    }
  }

/** Identifies whether the appProperties and userProperties objects are present. */

  public boolean isUninitialized() {
    if (appProperties != null && userProperties != null) {
      return false;
    } else {
      return true;
    }
  }

/** Saves the user level (overriding default) values. */

  public void saveUserProperties() {
    if (isAppTrue("user.prop.dir.valid") && userProperties != null) {
      try {
        FileOutputStream out = new FileOutputStream(AppSettings.appProperties.getProperty("user.app.prop.dir") + "user.props");
        // The header comment uses ap5. The stream is written only when the directory was
        // validated.
        userProperties.store(out, AppSettings.appProperties.getProperty("ap5") + " - user properties");
        out.close();
      } catch (Exception e) {}
    }
  }

/** Ensures valid user directories are conveyed. */

  private void validateUserDirs() {
    removeInvalidDir("user.data.dir");
    removeInvalidDir("user.import.dir");
  }

/** Removes missing user directories. */

  private void removeInvalidDir(String key) {
    String tmpDir = userProperties.getProperty(key);
    // Only this table's own entry is removed. A missing key or a path that is not an existing
    // directory causes removal.
    if (tmpDir == null) {
      userProperties.remove(key);
    } else {
      File tmpFile = new File(tmpDir);
      if (!tmpFile.exists() || !tmpFile.isDirectory()) {
        userProperties.remove(key);
      }
    }
  }

/**
  * Sets the flag to indicate whether any options were modified.
  *
  * @param   flag   Flag specifying whether application options were modified.
  */

  public void setModified(boolean flag) {
    modified = flag;
  }

/**
  * Indicates whether any information, such as user preferences and/or options,
  * was modified and should be updated to the disk storage.
  * @return   {@code true} if  {@code AppSettings} has unsaved changes.
  */

  public boolean isModified() {
     return modified;
  }

/**
  * Identifies whether the operating system is Windows.
  *
  * @return  {@code true} if the operating system is Windows.
  */

  public static final boolean isWindows() {
    String os = System.getProperty("os.name").toLowerCase();
    if (os == null) {
      return false;
    } else {
      return os.startsWith("win");
    }
  }

/**
  * Identifies whether the operating system is Apple MacIntosh.
  *
  * @return  {@code true} if the operating system is MacIntosh.
  */

  public static final boolean isMac() {
    String os = System.getProperty("os.name").toLowerCase();
    if (os == null) {
      return false;
    } else {
      return os.startsWith("mac");
    }
  }

/**
  * Retrieves the user property look and feel key.
  *
  * @return  Look and feel key.
  */

  public static final String getLookAndFeelKey() {
    if (isMac()) {
      return "user.laf.mac";
    } else {
      return "user.laf";
    }
  }

/**
  * Sets the appropriate look and feel.
  *
  * @param  up  0 for the system look and feel, otherwise the cross platform look and feel.
  */

  public static final void setLookAndFeel(int up) {
    // If the look and feel cannot be set, the current one stays in place and no error is reported.
    try {
      if (up == 0) {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      } else {
        UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
      }
    } catch (UnsupportedLookAndFeelException ulafe) {
    } catch (ClassNotFoundException cnfe) {
    } catch (InstantiationException ie) {
    } catch (IllegalAccessException iae) {}
  }

/** Creates an array containing the date format options from the application properties. */

  public void loadDateFormatOptions() {
    int i;
    boolean hasMore = true;
    ArrayList arrayList = new ArrayList();

    i = 0;
    // The list stops at the first index where either be1.i or be0.i is missing. With be1.0, be0.0
    // and be1.1 present but be0.1 absent, only one option results.
    while (hasMore) {
      String label = AppSettings.getAppProperty("be1." + i);
      String value = AppSettings.getAppProperty("be0." + i);
      if (label != null && value != null) {
        arrayList.add(new LabeledComboItem(label, value));
      } else {
        hasMore = false;
      }
      i++;
    }

    AppSettings.dateFormatOptions = (LabeledComboItem[]) arrayList.toArray(new LabeledComboItem[arrayList.size()]);
  }

/**
  * Retrieves the date format options.
  *
  * @return  Array containing the date format options.
  */

  public LabeledComboItem[] getDateFormatOptions() {
    return AppSettings.dateFormatOptions;
  }

/**
  * Retrieves the date format option for the specified date format text.
  *
  * @param  label  Date format text label.
  * @return        User date format option, or <code>null</code> if label does not exist.
  */

  public LabeledComboItem findDateFormatOption(String label) {
    if (label == null) {
      return null;
    } else {
      int i;
      // The options array is null until loadDateFormatOptions runs. Matching is by label, and the
      // caller takes the value as the pattern.
      for (i = 0; i < AppSettings.dateFormatOptions.length; i++) {
        if (label.equals(dateFormatOptions[i].getLabel())) {
          return dateFormatOptions[i];
        }
      }
    }
    return null;
  }

/** Retrieves the current date format pattern. */

  public String getDatePattern() {
    LabeledComboItem item = findDateFormatOption(getUserProperty("user.date.format"));
    if (item == null) {
      return "";
    } else {
      return item.getValue();
    }
  }

/** Initializes the date format used for parsing and formatting. */

  public void initDateFormat() {
    String pattern = this.getUserProperty("user.date.format");
    try {
      // A null pattern makes SimpleDateFormat throw NullPointerException and a malformed one
      // throws IllegalArgumentException. Both fall back to the first date option, so
      // loadDateFormatOptions must have run first and found at least one option, or index 0 fails.
      dateFormat = new SimpleDateFormat(pattern);
    } catch (NullPointerException e) {
      dateFormat = new SimpleDateFormat(dateFormatOptions[0].getLabel());
      this.setUserProperty("user.date.format", dateFormatOptions[0].getLabel());
    } catch (IllegalArgumentException e1) {
      dateFormat = new SimpleDateFormat(dateFormatOptions[0].getLabel());
      this.setUserProperty("user.date.format", dateFormatOptions[0].getLabel());
    }
    dateFormat.setLenient(false);
    // The clone is taken after setLenient(false), so it is strict too. It is taken before the time
    // zone is set, so formatDateClone formats in the JVM default zone while formatDate uses
    // DateUtil's zone.
    clonedDateFormat = (DateFormat) dateFormat.clone();
    dateFormat.setTimeZone(DateUtil.gmtZone());
  }

/**
  * Returns the date format used for parsing and formatting.
  *
  * @return  Date format.
  */

  public static DateFormat getDateFormat() {
    return dateFormat;
  }

/**
  * Formats a date.
  *
  * @param   dte  Date to format.
  * @return       String representation of the date.
  */

  public synchronized static String formatDate(Date dte) {
    return dateFormat.format(dte);
  }

/**
  * Formats a date from an epoch milliseconds representation.
  *
  * @param   ms   Epoch milliseconds.
  * @return       String representation of the date.
  */

  public static String formatDateMillis(long ms) {
    return formatDate(new Date(ms));
  }

/**
  * Formats a date from a clone of the formatting object.
  *
  * @param   dte  Date to format.
  * @return       String representation of the date.
  */

  public synchronized static String formatDateClone(Date dte) {
    return clonedDateFormat.format(dte);
  }

/**
  * Utility method to parse a date.
  *
  * @param   dateTxt   String representation of the date.
  * @return            The parsed date.
  * @throws  ParseException If the <code>dateTxt</code> is not valid for the current date format.
  */

  public Date parseDate(String dateTxt) throws ParseException {       
    String dateFmtTxt = getDatePattern();
    int i;
    ParseException exc;
    if (dateTxt == null) {
      exc = new ParseException("dateTxt null", 0);
      throw exc;
    } else if (dateFmtTxt == null) {
        exc = new ParseException("dateFmtTxt null", 0);
        throw exc;
    } else if (dateTxt.length() != dateFmtTxt.length()) {
      // This is a shape check against the option's pattern before the real parse. With pattern
      // "dd/MM/yyyy", "05/13/2024" passes here and is then rejected by the strict parse (month
      // 13). If no option matches, the pattern is "", so any non-empty text fails here.
      exc = new ParseException("Wrong number of characters", 0);
      throw exc;
    } else {
      // D/d, M/m and Y/y positions must hold digits. Every other pattern character must appear
      // literally at the same position. The position in the message is 1-based, while the error
      // offset stays 0-based.
      for (i = 0; i < dateFmtTxt.length(); i++) {
        switch (dateFmtTxt.charAt(i)) {
          case 'D':
          case 'd':  if (!Character.isDigit(dateTxt.charAt(i))) {
                       exc = new ParseException("Invalid Number at position " + (i + 1) +
                                                ". Found " + dateTxt.charAt(i) +
                                                " Expecting " + dateFmtTxt.charAt(i), i);
                       throw exc;
                     }
                     break;
          case 'M':
          case 'm':  if (!Character.isDigit(dateTxt.charAt(i))) {
                       exc = new ParseException("Invalid Number at position " + (i + 1) +
                                                ". Found " + dateTxt.charAt(i) +
                                                " Expecting " + dateFmtTxt.charAt(i), i);
                       throw exc;
                     }
                     break;
          case 'Y':
          case 'y':  if (!Character.isDigit(dateTxt.charAt(i))) {
                       exc = new ParseException("Invalid Number at position " + (i + 1) +
                                                ". Found " + dateTxt.charAt(i) +
                                                " Expecting " + dateFmtTxt.charAt(i), i);
                       throw exc;
                     }
                     break;
          default:   if (dateFmtTxt.charAt(i) != dateTxt.charAt(i)) {
                       exc = new ParseException("Invalid Character at position " + (i + 1) +
                                                ". Found " + dateTxt.charAt(i) +
                                                " Expecting " + dateFmtTxt.charAt(i), i);
                       throw exc;
                     }
        }
      }
      // This is the strict, time-zone-aware formatter from initDateFormat, so calendar-invalid
      // dates are still rejected after the shape check.
      return AppSettings.getDateFormat().parse(dateTxt);
    }
  }

  public static double roundNumber(double d) {
    int decimalPositions;

    // Before initNumberFormat has run, rounding uses 2 decimals.
    if (numberFormat == null) {
      decimalPositions = 2;
    } else {
      decimalPositions = numberFormat.getMaximumFractionDigits();
    }
    return round(d, decimalPositions);
  }

  public static double round(double d, int decimalPositions) {
    double pow = Math.pow(10, decimalPositions);
    // Example: round(3.14159, 2) gives 314.159, which Math.round makes 314, divided by 100 to give
    // 3.14. Math.round returns a long, so d * pow beyond about 9.2e18 clamps at Long.MAX_VALUE.
    return Math.round(d * pow) / pow;
  }

  static public boolean isDifferent(String comparator1, String comparator2) {
    // This is null-safe: two nulls count as equal, and a null against a non-null counts as
    // different.
    return comparator1 != null ? !comparator1.equals(comparator2)
                               : comparator2 != null;
  }

/** Initializes the percent formatting objects. */

  public void initPercentFormat() {
    int decimalPositions;
    String pchar;
    // new Locale throws NullPointerException if user.language is unset, so user properties must be
    // loaded before this runs.
    Locale loc = new Locale(getUserProperty("user.language"));
    percentFormat = (DecimalFormat) NumberFormat.getPercentInstance(loc);
    // getDecimalFormatSymbols returns a copy, so the edited symbols take effect only through
    // setDecimalFormatSymbols. Only the first character of each separator property is used.
    DecimalFormatSymbols dfs = percentFormat.getDecimalFormatSymbols();
    pchar = getUserProperty("user.number.thousands.sp");
    if (pchar != null && pchar.length() > 0) { dfs.setGroupingSeparator(pchar.toCharArray()[0]); }
    pchar = getUserProperty("user.number.decimal.sp");
    if (pchar != null && pchar.length() > 0) { dfs.setDecimalSeparator(pchar.toCharArray()[0]); }
    percentFormat.setDecimalFormatSymbols(dfs);
    try {
      // A missing or non-numeric decimals setting becomes 2 and is written back in memory only; it
      // is not saved to disk.
      decimalPositions = Integer.parseInt(getUserProperty("user.number.decimals"));
    } catch (Exception e) {
      decimalPositions = 2;
      this.setUserProperty("user.number.decimals", String.valueOf(decimalPositions));
    }
    percentFormat.setMinimumFractionDigits(decimalPositions);
    percentFormat.setMaximumFractionDigits(decimalPositions);

    // This shares the same separators but uses a fixed 6 decimals. A percent instance multiplies
    // by 100, so 0.125 formats as "12.50%" with 2 decimals.
    rateFormat = (DecimalFormat) NumberFormat.getPercentInstance(loc);
    rateFormat.setDecimalFormatSymbols(dfs);
    rateFormat.setMinimumFractionDigits(6);
    rateFormat.setMaximumFractionDigits(6);
  }

/**
  * Returns a percent formatter.
  *
  * @return  Percent formatter.
  */

  public static NumberFormat getPercentFormat() {
    return percentFormat;
  }

/**
  * Formats a percent.
  *
  * @param   number  Number to be formatted.
  * @return          String representation of the number.
  */

  public synchronized static String formatPercent(double number) {
    return percentFormat.format(number);
  }

/**
  * Parses a percent.
  *
  * @param doubleTxt  Percent to parse.
  * @return           Double percent representation.
  */

  public static double parsePercent(String doubleTxt) throws ParseException {
    double retVal = 0;
    boolean exception = true;
    ParseException exc;
    if (doubleTxt == null) {
      exc = new ParseException("doubleTxt null", 0);
      throw exc;
    }
    try {
      // The percent format needs its suffix. "12.5%" parses to 0.125, while "12.5" fails here and
      // falls through to the plain-number branch.
      retVal = percentFormat.parse(doubleTxt).doubleValue();
      exception = false; // worked
    } catch (ParseException e) {
      try {
        // This fallback always uses '.' as the decimal point regardless of the user separators,
        // then divides by 100, so "12.5" becomes 0.125.
        retVal = Double.parseDouble(doubleTxt) / 100.0;
        exception = false; // worked
      } catch (NumberFormatException e1) {
      }
    }
    if (exception) {
      exc = new ParseException("failed", 0);
      throw exc;
    }
    return retVal;
  }

/** Initializes the number formatting objects. */

  public void initNumberFormat() {
    int decimalPositions;
    String pchar;
    // Unlike the percent formats, this uses the JVM default locale, not user.language. Only the
    // separators come from user properties.
    numberFormat = new DecimalFormat();
    DecimalFormatSymbols dfs = numberFormat.getDecimalFormatSymbols();
    pchar = getUserProperty("user.number.thousands.sp");
    if (pchar != null && pchar.length() > 0) { dfs.setGroupingSeparator(pchar.toCharArray()[0]); }
    pchar = getUserProperty("user.number.decimal.sp");
    if (pchar != null && pchar.length() > 0) { dfs.setDecimalSeparator(pchar.toCharArray()[0]); }
    numberFormat.setDecimalFormatSymbols(dfs);
    try {
      decimalPositions = Integer.parseInt(getUserProperty("user.number.decimals"));
    } catch (Exception e) {
      decimalPositions = 2;
      this.setUserProperty("user.number.decimals", String.valueOf(decimalPositions));
    }
    numberFormat.setMinimumFractionDigits(decimalPositions);
    numberFormat.setMaximumFractionDigits(decimalPositions);
    
    preciseNumberFormat = new DecimalFormat();
    preciseNumberFormat.setDecimalFormatSymbols(dfs);
    preciseNumberFormat.setMinimumFractionDigits(6);
    preciseNumberFormat.setMaximumFractionDigits(6);
  }

/**
  * Returns a number formatter.
  *
  * @return  Number formatter.
  */

  public static NumberFormat getNumberFormat() {
    return numberFormat;
  }

/**
  * Formats a number.
  *
  * @param   number  Number to be formatted.
  * @return          String representation of the number.
  */

  public synchronized static String formatNumber(double number) {
    // DecimalFormat is not thread-safe, so the shared static instances are formatted under the
    // class lock.
    return numberFormat.format(number);
  }

/**
  * Converts formatted number (double Txt) to double.
  *
  * @param doubleTxt  Number to parse.
  * @return           Double number representation.
  */

  public synchronized static double parseNumber(String doubleTxt) throws ParseException {
    if (doubleTxt == null) {
      throw new ParseException("doubleTxt null", 0);
    }
    return getNumberFormat().parse(doubleTxt).doubleValue();
  }

/** Initializes the resource bundle and the support objects. */

  public void initResources() throws Exception {
    Locale loc = new Locale(getUserProperty("user.language"));
    // The bundle base name comes from ap17. getBundle throws if no bundle exists, and the
    // exception propagates to the caller.
    resourceBundle = ResourceBundle.getBundle(AppSettings.getAppProperty("ap17"), loc);
    // "a" is only a placeholder pattern. Each format call replaces it through applyPattern, which
    // is why the shared instance is used under a lock.
    messageFormat = new MessageFormat("a", loc);
  }

/**
  * Sets the forward focus traversal keys.
  *
  * @param  keys  Set containing the application forward focus traversal keys.
  */

  public void setForwardKeys(Set keys) {
    AppSettings.defaultForwardKeys = keys;
    forwardKeys = new HashSet();
    Iterator i = keys.iterator();
    while (i.hasNext()) {
      forwardKeys.add(i.next());
    }
    // The user set is copied and Enter is added, leaving the caller's set unchanged as the
    // default.
    forwardKeys.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
    forwardKeys = Collections.unmodifiableSet(forwardKeys);
    // The mode is read once here. Later changes to user.forward.keys take effect only after this
    // method is called again.
    forwardKeysMode = getUserProperty("user.forward.keys");
  }

/**
  * Returns the current forward focus traversal keys.
  *
  * @return  Set containing the current forward focus traversal keys.
  */

  public static Set getForwardKeys() {
    // Only the exact value "App" selects the set that includes Enter. Any other value, including
    // null, selects the default keys.
    if ("App".equals(forwardKeysMode)) {
      return forwardKeys;
    } else {
      return defaultForwardKeys;
    }
  }

/** Load the application file filters. */

  public void loadPropertyDescriptors() {

// Load application specific properties.

    String fd1 = getAppProperty("apf1.2");
    String fd2 = getAppProperty("apf1.3");
    // Each filter needs both its .2 and .3 properties. If either is missing, no map entry is made
    // for that key.
    if (fd1 != null && fd2 != null) {
      put("PROP_AP_FD", new ExtensionFileFilter(fd1, fd2));
    }
    fd1 = getAppProperty("apf2.2");
    fd2 = getAppProperty("apf2.3");
    if (fd1 != null && fd2 != null) {
      put("PROP_AP_FDI", new ExtensionFileFilter(fd1, fd2));
    }
    fd1 = getAppProperty("apf3.2");
    fd2 = getAppProperty("apf3.3");
    if (fd1 != null && fd2 != null) {
      put("PROP_AP_FL", new ExtensionFileFilter(fd1, fd2));
    }
    fd1 = getAppProperty("apf4.2");
    fd2 = getAppProperty("apf4.3");
    if (fd1 != null && fd2 != null) {
      put("PROP_AP_FT", new ExtensionFileFilter(fd1, fd2));
    }
    fd1 = getAppProperty("apf5.2");
    fd2 = getAppProperty("apf5.3");
    if (fd1 != null && fd2 != null) {
      put("PROP_AP_FC", new ExtensionFileFilter(fd1, fd2));
    }
  }

/** Initializes the criteria types. */

  public void initCriteriaTypes() {
    CriteriaType criteria1 = new Contains(this); 
    CriteriaType criteria2 = new DoesNotContain(this); 
    CriteriaType criteria3 = new Equals(this);
    criteriaTypes = new CriteriaTypeMap();
    criteriaTypes.put(criteria1.getCriteriaID(), criteria1);
    criteriaTypes.put(criteria2.getCriteriaID(), criteria2);
    criteriaTypes.put(criteria3.getCriteriaID(), criteria3);
    // Every type goes into criteriaTypes, but only those with getDisplay() true are offered for
    // selection. Types sharing an ID overwrite each other.
    displayedCriteriaTypes = new CriteriaTypeMap();
    if (criteria1.getDisplay()) {
      displayedCriteriaTypes.put(criteria1.getCriteriaID(), criteria1);
    }
    if (criteria2.getDisplay()) {
      displayedCriteriaTypes.put(criteria2.getCriteriaID(), criteria2);
    }
    if (criteria3.getDisplay()) {
      displayedCriteriaTypes.put(criteria3.getCriteriaID(), criteria3);
    }
  }
  
/**
  * Returns the criteria types.
  *
  * @return  Criteria types.
  */

  public static CriteriaTypeMap getCriteriaTypes() {
    return criteriaTypes;
  }
  
/**
  * Returns the criteria types for selection.
  *
  * @return The criteria types for selection.
  */

  public static CriteriaTypeMap getDisplayedCriteriaTypes() {
    return displayedCriteriaTypes;
  }

/** Help methods */

/** Retrieves the help context of the specified (dialog) ID. */

  public String getHelpContext(String id) {
    String ret = getIdResourceString(id, "context.help");
    if (ret == null) {
      return "";
    } else {
      return ret;
    }
  }
  
/** Indicates whether specified (dialog) ID has a help context. */

  public boolean hasHelpContext(String id) {
    return !"".equals(getHelpContext(id));
  }

/** Updates the application menu for the specified new context. */

  public void updateAppMenu(String title, Boolean flag) {
    MenuBarBuilder menu = (MenuBarBuilder) get("PROP_MS_AMS"); // app menu
    // The context is stored before the action fires, so the help action sees the new title and
    // flag.
    HelpDialog.storeContext(this, title, flag);
    menu.getContext().getAction("MA_HCA").actionPerformed(new ActionEvent(this, this.hashCode(), ""));
  }
  
/**
  * Creates a help button for the current help context.
  *
  * @param  src   Help button source.
  * @param  pnl   Panel to receive the button.
  * @return       Help button, or {@code null} if the source is not enabled.
  */

  public JButton createHelpButton(final ValueSource src, JPanel pnl) {
    if (src.hasHelpTopic()) {
      AbstractAction hlp = new AbstractAction() {
        public void actionPerformed(ActionEvent ae) {
          updateAppMenu(src.getHelpTopic(), src.getFlag());
        }
      };
      // Index 9 is "Help" in buttonLabels and "HelpTopic16.gif" in buttonIconFiles.
      // loadButtonIcons must have run first.
      JButton b = createButton(9); // helpBtn
      b.addActionListener(hlp);
      // WHEN_IN_FOCUSED_WINDOW makes F1 trigger help from any component in the window, not just
      // this button.
      b.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "helpBtn");
      b.getActionMap().put("helpBtn", hlp); 
      pnl.add(b);
      return b;
    } else {
      return null;
    }
  }

/**
  * Accessor methods for the miscProperties object to simplify the statements.
  */

  public String getMiscProperty(String key) {
    return miscProperties == null ? null : miscProperties.getProperty(key);
  }

/**
  * Accessor methods for the appProperties object to simplify the statements.
  */

  public static String getAppProperty(String key) {
    return appProperties == null ? null : appProperties.getProperty(key);
  }

  public char getAppChar(String key) {
    char ret;
    // The catch also covers appProperties being null. A missing, empty or failing value gives
    // character 0.
    try {
      String tmp = appProperties.getProperty(key);
      if (tmp != null && tmp.length() > 0) {
        ret = tmp.toCharArray()[0];
      } else {
        ret = (char) 0;
      }
    } catch (Exception e) {
      ret = (char) 0;
    }
    return ret;
  }

  public int getAppInt(String key) {
    int ret;
    String tmp;
    // A missing property, a missing table or a non-integer value all give 0, so 0 cannot be told
    // apart from "unset".
    if (appProperties == null) {
      ret = 0;
    } else {
      tmp = appProperties.getProperty(key);
      if (tmp == null) {
        ret = 0;
      } else {
        try {
          ret = Integer.parseInt(tmp);
        } catch (Exception e) {
          ret = 0;
        }
      }
    }
    return ret;
  }

  public long getAppLong(String key) {
    long ret;
    String tmp;
    if (appProperties == null) {
      ret = 0;
    } else {
      tmp = appProperties.getProperty(key);
      if (tmp == null) {
        ret = 0;
      } else {
        try {
          ret = Long.parseLong(tmp);
        } catch (Exception e) {
          ret = 0;
        }
      }
    }
    return ret;
  }

  public boolean isAppTrue(String key) {
    // Only the exact lowercase "true" counts. This throws if appProperties has not been loaded.
    return "true".equals(appProperties.getProperty(key));
  }

  public boolean isAppFalse(String key) {
    return !isAppTrue(key);
  }

  public boolean isUserTrue(String key) {
    return "true".equals(getUserProperty(key));
  }

  public boolean isIdTrue(String prefix, String key) {
    return "true".equals(getIdProperty(prefix, key));
  }

/**
  * Accessor methods for the userProperties object to simplify the statements.
  */

  public String getUserProperty(String key) {
    return userProperties == null ? null : userProperties.getProperty(key);
  }

  public String getIdProperty(String prefix, String key) {
    // The user key is the value of app property "id." + prefix followed by key. For example, if
    // id.X is "a." and key is "w", the key is "a.w". If id.X is absent, string concatenation makes
    // the key start with "null".
    return getUserProperty(AppSettings.getAppProperty("id." + prefix) + key);
  }

  public int getIdInt(String prefix, String key) {
    int ret;
    try {
      ret = Integer.parseInt(this.getIdProperty(prefix, key));
    } catch (Exception e) {
      ret = 0;
    }
    return ret;
  }
  
  public int getUserInt(String key) {
    int ret;
    try {
      ret = Integer.parseInt(this.getUserProperty(key));
    } catch (Exception e) {
      ret = 0;
    }
    return ret;
  }
  
  public long getIdLong(String prefix, String key) {
    long ret;
    try {
      ret = Long.parseLong(this.getIdProperty(prefix, key));
    } catch (Exception e) {
      ret = 0;
    }
    return ret;
  }
  
  public double getUserDouble(String key) {
    double ret;
    try {
      ret = Double.parseDouble(this.getUserProperty(key));
    } catch (Exception e) {
      ret = 0;
    }
    return ret;
  }
  
  public char getIdChar(String prefix, String key) {
    char ret;
    try {
      String tmp = this.getIdProperty(prefix, key);
      if (tmp != null && tmp.length() > 0) {
        ret = tmp.toCharArray()[0];
      } else {
        ret = (char) 0;
      }
    } catch (Exception e) {
      ret = (char) 0;
    }
    return ret;
  }
  
  public void setUserProperty(String key, String val) {
    setUserPropertyAndSave(key, val, false);
  }
  
  public void setIdProperty(String prefix, String key, String val, boolean isSaved) {
    String id = AppSettings.getAppProperty("id." + prefix);
    setUserPropertyAndSave(id + key, val, isSaved);
  }
  
  public void setIdProperty(String prefix, String key, String val) {
    setIdProperty(prefix, key, val, false);
  }
  
  public void setIdInt(String prefix, String key, int val) {
    String vals;
    try {
      vals = String.valueOf(val);
    } catch (Exception e) {
      vals = "0";
    }
    setIdProperty(prefix, key, vals, false);
  }

  public void setIdChar(String prefix, String key, char val) {
    String vals;
    try {
      // Character 0 is stored as "", which getIdChar maps back to 0, so the "no character" value
      // round-trips.
      if ((char)0 == val) {
        vals = "";
      } else {
        vals = String.valueOf(val);
      }
    } catch (Exception e) {
      vals = "";
    }
    setIdProperty(prefix, key, vals, false);
  }

  public void setIdBoolean(String prefix, String key, boolean val) {
    String vals;
    try {
      vals = val ? "true" : "false";
    } catch (Exception e) {
      vals = "false";
    }
    setIdProperty(prefix, key, vals, false);
  }

  public void setUserPropertyAndSave(String key, String val, boolean isSaved) {
    if (userProperties != null && key != null) {
      // Properties rejects null values, so null is stored as "". Calls made before user properties
      // are loaded are ignored.
      userProperties.setProperty(key, val == null ? "" : val);
    }
    // Saving writes the whole override table, not just this key.
    if (isSaved) {
      saveUserProperties();
    }
  }
  
/**
  * Returns a resource String for the specified key.
  *
  * @param   key  Key used to obtain the resource string.
  * @return       Resource string or an empty String if not found.
  */

  public static String getResourceString(String key) {
    // Any failure, including a missing key or a bundle that is not yet loaded, yields "", never
    // null.
    try {
      return resourceBundle.getString(key);
    } catch (Exception e) {
      return "";
    }
  }

/** Formats a parameterized resource string. */

  public synchronized static String formatResourceString(String key, String[] values) {
    try {
      // An unknown key gives an empty pattern, so the result is "".
      messageFormat.applyPattern(getResourceString(key));
      return messageFormat.format(values);
    } catch (Exception e) {
      return "";
    }
  }

/**
  * Returns a resource String for the specified control and key.
  *
  * @param   id   Component identifer used to obtain the resource string.
  * @param   key  Key used to obtain the resource string.
  * @return       Resource string or an empty String if not found.
  */

  public static String getIdResourceString(String id, String key) {
    String prefix = AppSettings.getAppProperty("id." + id);
    return getResourceString(prefix + key);
  }
  
/** Formats a parameterized resource string. */

  public synchronized static String formatIdResourceString(String id, String key, String[] values) {
    try {
      messageFormat.applyPattern(getIdResourceString(id, key));
      return messageFormat.format(values);
    } catch (Exception e) {
      return "";
    }
  }
  
/**
  * Returns a mnemonic integer from the specified control and key.
  *
  * @param   id            Component identifer used to obtain the mnemonic key.
  * @param   key           Key used to obtain the mnemonic key.
  */

  public int getMnemonicKey(String id, String key) {
    return ActionRegistry.parseMnemonic(getIdResourceString(id, key));
  }

/** Returns the platform's menu shortcut key mask. */

  public static int getShortcutKeyMask() {
    return Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
  }

/** Returns the menu shortcut key mask combined with the shift mask. */

  public static int getShiftShortcutKeyMask() {
    // The menu shortcut masks (Ctrl, Meta) do not carry the shift bit, so this sum works like a
    // bitwise OR of shift and the shortcut key.
    return InputEvent.SHIFT_MASK + getShortcutKeyMask();
  }

/**
  * Sets the mnemonic of a button from the resource bundle, if present.
  *
  * @param  id      Component identifer used to obtain the mnemonic key.
  * @param  key     Key used to obtain the mnemonic key.
  * @param  button  Button to receive the mnemonic.
  */

  public void setMnemonic(String id, String key, AbstractButton button) {
    int mnemonicKey = getMnemonicKey(id, key + ".mnc");
    // Zero means no mnemonic was found, so the button is left unchanged.
    if (mnemonicKey != 0) {
      button.setMnemonic(mnemonicKey);
    }
  }

/**
  * Creates an overloaded {@code JLabel}.
  *
  * @param  id       Component identifer used to obtain the mnemonic key.
  * @param  key      Key used to obtain the label text and mnemonic.
  * @param  component Component to be labeled.
  * @return          Overloaded {@code JLabel}.
  */

  public JLabel createLabel(String id, String key, JComponent component) {
    return initLabel(null, id, key, component);
  }

/**
  * Initializes a {@code JLabel}.
  *
  * @param  label    Label to initialize, or {@code null} to create one.
  * @param  id       Component identifer used to obtain the mnemonic.
  * @param  key      Key used to obtain the label text and mnemonic key.
  * @param  component Component to be labeled.
  * @return           {@code JLabel}.
  */

  public JLabel initLabel(JLabel label, String id, String key, JComponent component) {

    if (label == null) {
      label = new JLabel();
    }

    label.setText(getIdResourceString(id, key + ".txt"));
    int mnemonicKey = getMnemonicKey(id, key + ".mnc");
    if (mnemonicKey != 0) {
      label.setDisplayedMnemonic(mnemonicKey);
      label.setLabelFor(component);
    }

    // The label takes the component's preferred height so both line up in a row, while the label
    // keeps its own width.
    label.setPreferredSize(new Dimension((int) label.getPreferredSize().getWidth(),
                                            (int) component.getPreferredSize().getHeight()));

    return label;

  }

  public ImageIcon loadImageIcon(String imageFileName) {
    // The ap18 prefix is joined without a separator, so it must end with "/". Any failure, such as
    // a missing resource, returns null rather than throwing.
    String fileTxt = getAppProperty("ap18") + imageFileName;
    try {
      return new ImageIcon(classLoader.getResource(fileTxt));
    } catch (Exception e) {
      return null;
    }
  }

  public ImageIcon loadAltImageIcon(String imageFileName) {
    String fileTxt = getAppProperty("ap19") + imageFileName;
    try {
      return new ImageIcon(classLoader.getResource(fileTxt));
    } catch (Exception e) {
      return null;
    }
  }

/** Load default button icons. */

  public void loadButtonIcons() {
    int i;
    // buttonIconFiles and buttonLabels are parallel arrays, so an index selects both a label and
    // an icon. Their order and length must match.
    buttonIcons = new ImageIcon[buttonIconFiles.length];
    for (i = 0; i < buttonIconFiles.length; i++) {
      buttonIcons[i] = loadImageIcon(buttonIconFiles[i]);
    }
  }

/** Creates a button for the specified index. */

  public JButton createButton(int i) {
    // The index must be within the button arrays, and buttonIcons is null until loadButtonIcons
    // runs.
    return new JButton(getResourceString(buttonLabels[i]),
                          buttonIcons[i]);
  }

/** Retrieves a button icon for the specified index. */

  public ImageIcon getButtonIcon(int i) {
    return buttonIcons[i];
  }
}
