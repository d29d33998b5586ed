/*
 * Builds the application's main window in two phases. initialize loads every setting, shows a
 * splash and runs StartupTask synchronously. It then starts three worker threads: one handles the
 * first-run, upgrade and license dialogs and the launch counters, one builds the menus, panels and
 * status bar, and one checks the signatures of two jars. The threads report progress only by
 * writing codes into hidden text fields, and a shared StatusDocumentListener reads those codes to
 * decide when to show the frame, exit or report an error. The AppSettings instance in properties
 * is the shared registry, where most objects built here are stored under string keys for other
 * classes to find.
 */
package unnamed;

import app.io.data.AppDataVersion;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * Subclasses must supply loadVersion, createDataConfig and configure, and may override
 * registerAdvertising, onLoaded and createAppPanel; when reached through finishStartup, all of
 * them run on the tCc worker thread, not the event thread.
 */
public abstract class MainFrame extends JFrame {
  /**
   * Read by both size methods; getMaximumWindowBounds gives the usable desktop area, which
   * excludes space the platform reserves for taskbars or docks.
   */
  public static final GraphicsEnvironment localGraphicsEnv =
      GraphicsEnvironment.getLocalGraphicsEnvironment();
  public JPanel contentPanel;
  public AppPanel appPanel;
  public JPanel statusPanel;
  public JLabel statusLabel;
  /**
   * Created in setupProperties and filled with shared objects under "PROP_..." keys; the frame
   * itself is stored first, under "PROP_FRM_AF".
   */
  public AppSettings properties;
  public AdminContext adminManager;
  public LicenseManager licenseManager;
  /**
   * Read from the app property "ap7.1" as soon as app properties load; it chooses between the
   * "fe30.01" and "fe30.00" texts in error messages.
   */
  public boolean proVersion;
  public LoadingSplash splashWindow;
  private AboutPanel aboutPanel;
  public ActionRegistry actionManager;
  public ActionComponentRegistry serviceRegistry;
  public MenuBarBuilder menuManager;
  public ClassLoader classLoader = getClass().getClassLoader();
  /**
   * Started by buildInterface; when one of them fails, it stores its wrapped error in the matching
   * AppError field below before it publishes the "baba" status.
   */
  private Thread tWdThread;
  private Thread tCcThread;
  private Thread tJiThread;
  private AppError tWdError;
  private AppError tCcError;
  private AppError tJiError;
  /**
   * Public so StatusDocumentListener can read each thread's current code; the codes are listed in
   * buildInterface.
   */
  public JTextField tWdStatus;
  public JTextField tCcStatus;
  public JTextField tJiStatus;
  /**
   * Records which jar the verifier is checking: 1 for the secondary jar, 0 for the main one.
   * stateErrorTask picks its message from this value.
   */
  public int state;
  /**
   * Set by the jar verifier just before it reports "abba", and passed to the error dialog by
   * stateErrorTask.
   */
  public Exception lastError;
  /**
   * Holds the tag ("tWD", "tCC" or "tJI") of the thread that failed last, so threadErrorTask knows
   * which error field to show.
   */
  public JTextField statusField;
  public boolean needsSetup = false;
  /**
   * Set to true by StartupTask when license checking throws an AppException; loadApplication then
   * refreshes menu state, and the listener may show the free-trial dialog.
   */
  public boolean waiting = false;
  /**
   * Both connections are set by StartupTask only when "ap4" is false, and are checked later by the
   * tJi thread.
   */
  public JarURLConnection jarConnection;
  public JarURLConnection secondaryJarConnection;
  private JarVerifier startupTask;
  private JarVerifier jarVerifier;
  /**
   * Static, so every instance shares the value passed to the most recent constructor.
   */
  private static String fileSuffix;

  public MainFrame(String fileSuffix) {
    // The single-space title is a placeholder until setupProperties sets the real one through
    // buildTitle.
    super(" ");
    this.fileSuffix = fileSuffix;
  }

  /**
   * Maps the suffix to a data file name: "-" gives "be.p", "=" gives "bep.p", and any other value,
   * including null, gives "beu.p".
   */
  public static String getDataFileName() {
    if ("-".equals(fileSuffix)) {
      return "be.p";
    }
    else if ("=".equals(fileSuffix)) {
      return "bep.p";
    }
    else {
      return "beu.p";
    }
  }

  public abstract AppDataVersion loadVersion(int versionNumber, String versionName);

  public abstract AppDataMigration createDataConfig();

  public abstract void configure(AppSettings properties);

  /**
   * setupProperties must run first, because buildInterface's threads use properties,
   * licenseManager and the jar connections that it and StartupTask set up.
   */
  public void initialize() {
    try {
      // The close button does nothing by itself; closing is routed to ActionRouter.onWindowClosing
      // by the window listener added in loadApplication.
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      setupProperties();
      buildInterface();
    }
    catch (Throwable throwable) {
      throw AppError.wrap("i", throwable);
    }
  }

  /**
   * Steps run in dependency order: app properties, then splash and icon, directories, user
   * properties, look and feel, misc properties, formats, resources and icons, the title, and
   * finally the startup checks.
   */
  private void setupProperties() {
    try {
      properties = new AppSettings();
      // Stored before anything else so that code holding only the settings can still reach the
      // frame.
      properties.put("PROP_FRM_AF", this);
      try {
        properties.loadAppProperties();
        proVersion = properties.isAppTrue("ap7.1");
      }
      catch (Exception exception) {
        // splashWindow is still null at this point, because the splash is only created below.
        ErrorReporter.showFatalError(this, properties, exception, true, splashWindow, 1);
      }
      // The about panel must exist before the splash, which takes it. releaseSplash consumes it later.
      aboutPanel = new AboutPanel(properties);
      splashWindow = new LoadingSplash(aboutPanel, this, 0);
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      // The icon's resource path comes from "ap6" and is resolved through this class's loader.
      setIconImage(toolkit.getImage(classLoader.getResource(properties.getAppProperty("ap6"))));
      properties.initDirectories();
      try {
        properties.loadUserProperties();
      }
      catch (Exception exception) {
        ErrorReporter.showFatalError(this, properties, exception, true, splashWindow, 1);
      }
      // The look-and-feel index comes from the user properties loaded just above.
      AppSettings.setLookAndFeel(properties.getUserInt(AppSettings.getLookAndFeelKey()));
      try {
        properties.loadMiscProperties();
      }
      catch (Exception exception) {
        ErrorReporter.showFatalError(this, properties, exception, true, splashWindow, 1);
      }
      properties.loadDateFormatOptions();
      properties.initDateFormat();
      properties.initPercentFormat();
      properties.initNumberFormat();
      try {
        properties.initResources();
      }
      catch (Exception exception) {
        ErrorReporter.showFatalError(this, properties, exception, true, splashWindow, 1);
      }
      properties.loadButtonIcons();
      // The title needs the resource strings loaded by initResources, which is why it is set this
      // late.
      setTitle(buildTitle(AppSettings.getResourceString("new.filename")));
      // Copies the frame's forward focus-traversal keys into the settings.
      properties.setForwardKeys(getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
      // StartupTask.execute runs synchronously, so licenseManager, the jar connections and waiting
      // are all set before buildInterface starts the worker threads.
      startStartupTask();
    }
    catch (Throwable throwable) {
      throw AppError.wrap("iF", throwable);
    }
  }

  public void setWaiting(boolean b) {
    waiting = b;
  }

  public boolean isWaiting() {
    return waiting;
  }

  private void startStartupTask() throws Exception {
    startupTask = new StartupTask(this);
    try {
      startupTask.execute();
    }
    catch (Throwable throwable) {
      throw AppError.wrap("cAR", throwable);
    }
  }

  /**
   * Adds no visible components. It creates the hidden status fields and the two error tasks,
   * attaches one listener to the three status documents and starts the three worker threads.
   */
  private void buildInterface() {
    // hidden fields report the startup threads' state to the listener:
    // "abab" running, "baab" done, "abba" stopped, "baba" failed
    tWdStatus = new JTextField("");
    tCcStatus = new JTextField("");
    tJiStatus = new JTextField("");
    // statusField has no listener; it only carries the tag of the failed thread.
    statusField = new JTextField("");
    tWdStatus.setVisible(false);
    tCcStatus.setVisible(false);
    tJiStatus.setVisible(false);
    statusField.setVisible(false);
    // The "title" property lets the single shared listener tell which of the three documents
    // changed.
    tWdStatus.getDocument().putProperty("title", "sWD");
    tCcStatus.getDocument().putProperty("title", "sCC");
    tJiStatus.getDocument().putProperty("title", "sJI");
    // The initial codes are written before the listener is attached, so setting them raises no
    // status events.
    tWdStatus.setText("abab");
    tCcStatus.setText("abab");
    tJiStatus.setText("abab");
    // Reports a jar-verification failure: state 0 uses message "fe23", and state 1 uses "fe31"
    // plus the pro or standard text; any other state shows nothing.
    Runnable stateErrorTask = new Runnable() {
      public void run() {
        switch (state) {
          case 0:
            ErrorReporter.showErrorDialog(MainFrame.this, properties,
                    properties.formatIdResourceString("app.0", properties.getAppProperty("fe23"), new String[]{
                        properties.getAppProperty("ap5.1"),
                    }),
                    lastError, properties.getAppProperty("ap5"), true, splashWindow, 3);
            break;
          case 1:
            ErrorReporter.showErrorDialog(MainFrame.this, properties,
                    properties.formatIdResourceString("app.0", properties.getAppProperty("fe31"), new String[]{
                        properties.getAppProperty("ap5.1"),
                        properties.getIdResourceString("app.0",
                            proVersion ? properties.getAppProperty("fe30.01") : properties.getAppProperty("fe30.00")),
                    }),
                    lastError, properties.getAppProperty("ap5"), true, splashWindow, 3);
            break;
          default:
            break;
        }
      }
    };
    // Chooses the AppError that belongs to the tag in statusField and shows it with message
    // "fe27".
    Runnable threadErrorTask = new Runnable() {
      public void run() {
        AppError error = null;
        if ("tWD".equals(statusField.getText())) {
          error = tWdError;
        }
        else if ("tCC".equals(statusField.getText())) {
          error = tCcError;
        }
        else if ("tJI".equals(statusField.getText())) {
          error = tJiError;
        }
        ErrorReporter.showErrorDialog(MainFrame.this, properties,
                properties.formatIdResourceString("app.0", properties.getAppProperty("fe27"), new String[]{
                    properties.getAppProperty("ap5.1"),
                    error.toString(),
                }),
                error, properties.getAppProperty("ap5"), true, splashWindow, 3);
      }
    };
    // One listener instance serves all three documents and reads every field's text, not only the
    // one that changed.
    StatusDocumentListener listener = new StatusDocumentListener(this, threadErrorTask, stateErrorTask);
    tWdStatus.getDocument().addDocumentListener(listener);
    tCcStatus.getDocument().addDocumentListener(listener);
    tJiStatus.getDocument().addDocumentListener(listener);
    // On failure, each thread stores its error and tag before writing "baba", because that write
    // fires the listener at once and threadErrorTask then reads the tag and the error.
    tWdThread = new Thread() {
      public void run() {
        try {
          checkUpdate();
        }
        catch (Throwable throwable) {
          tWdError = AppError.wrap("tWD", throwable);
          statusField.setText("tWD");
          tWdStatus.setText("baba");
        }
      }
    };
    tCcThread = new Thread() {
      public void run() {
        try {
          finishStartup();
        }
        catch (Throwable throwable) {
          tCcError = AppError.wrap("tCC", throwable);
          statusField.setText("tCC");
          tCcStatus.setText("baba");
        }
      }
    };
    tJiThread = new Thread() {
      public void run() {
        try {
          startJarVerify();
        }
        catch (Throwable throwable) {
          tJiError = AppError.wrap("tJI", throwable);
          statusField.setText("tJI");
          tJiStatus.setText("baba");
        }
      }
    };
    // The three threads run concurrently, with no order among them; the listener shows the frame
    // only after both tWd and tCc report "baab".
    tWdThread.start();
    tCcThread.start();
    tJiThread.start();
  }

  /**
   * Compares the saved version and build with the running ones, shows the welcome, upgrade or
   * license dialog as needed, saves the new version data, and always ends by writing "abba" on
   * cancel or "baab" on success.
   */
  private void checkUpdate() {
    String appVersion = properties.getAppProperty("ap8");
    String appBuild = properties.getAppProperty("ap9");
    boolean updated = false;
    // noLicense is true only when the entry stored under "PROP_LK_NLK" is that same string.
    boolean noLicense = "PROP_LK_NLK".equals((String) properties.get("PROP_LK_NLK"));
    String savedVersion = properties.getIdProperty("app.0", properties.getAppProperty("up1"));
    String savedBuild = properties.getIdProperty("app.0", properties.getAppProperty("up2"));
    // Missing or empty saved values become "0", which lets a first run be recognised below.
    if ((savedVersion == null) || (savedVersion.length() == 0)) {
      savedVersion = "0";
    }
    if ((savedBuild == null) || (savedBuild.length() == 0)) {
      savedBuild = "0";
    }
    // the saved version is not older than the running one
    if ((savedVersion.compareToIgnoreCase(appVersion) >= 0)
        && ((savedVersion.compareToIgnoreCase(appVersion) != 0)
        || (savedBuild.compareToIgnoreCase(appBuild) >= 0))
        ) {
      // On a current version, only an unlicensed install carrying the noLicense marker sees a
      // dialog.
      if ((noLicense)
          && (!licenseManager.isLicensed())
          ) {
        LicenseUpgradeDialog dialog = new LicenseUpgradeDialog(properties, this);
        // Every dialog path closes the splash and sets it to null; the null splash is also what
        // later lets releaseSplash run.
        if (splashWindow != null) {
          splashWindow.close();
          splashWindow = null;
        }
        dialog.repaint();
        dialog.show();
        if (dialog.isCancelled()) {
          // "abba" reports the cancel; the listener exits once the tCc thread has also reported
          // "baab".
          tWdStatus.setText("abba");
          return;
        }
      }
    }
    else {
      // nothing saved yet
      if (("0".equals(savedVersion)) && ("0".equals(savedBuild))) {
        // The "up0" entry records the time of the first install.
        properties.setIdProperty("app.0", properties.getAppProperty("up0"), String.valueOf(System.currentTimeMillis()));
        boolean ap23Enabled = properties.isAppTrue("ap23");
        boolean ap24Enabled = properties.isAppTrue("ap24");
        WelcomeDialog welcomeDialog = new WelcomeDialog(properties, this, noLicense, ap23Enabled, ap24Enabled);
        if (splashWindow != null) {
          splashWindow.close();
          splashWindow = null;
        }
        welcomeDialog.repaint();
        welcomeDialog.show();
        if (welcomeDialog.isCancelled()) {
          tWdStatus.setText("abba");
          return;
        }
        // The modified flag makes the listener run the getting-started action instead of the tip
        // of the day.
        properties.setModified(true);
        updated = true;
      }
      else {
        // Evaluates to true only when the install is unlicensed and the noLicense marker is set.
        boolean showLicense = (licenseManager.isLicensed() ? false : noLicense ? true : false);
        boolean ap23Enabled = properties.isAppTrue("ap23");
        UpgradeDialog dialog = new UpgradeDialog(properties, this, showLicense, ap23Enabled);
        if (splashWindow != null) {
          splashWindow.close();
          splashWindow = null;
        }
        dialog.repaint();
        dialog.show();
        if (dialog.isCancelled()) {
          tWdStatus.setText("abba");
          return;
        }
        updated = true;
      }
    }

    // After a welcome or an upgrade, the update time, the new version and build, and an
    // incremented update count are saved.
    if (updated) {
      properties.setIdProperty("app.0", properties.getAppProperty("up3"), String.valueOf(System.currentTimeMillis()));
      properties.setIdProperty("app.0", properties.getAppProperty("up1"), appVersion);
      properties.setIdProperty("app.0", properties.getAppProperty("up2"), appBuild);
      long updateCount = properties.getIdLong("app.0", properties.getAppProperty("up4"));
      properties.setIdProperty("app.0", properties.getAppProperty("up4"), String.valueOf(++updateCount));
    }
    // The launch count under "up5" grows by one on each run that reaches this line; cancelled runs
    // returned earlier and are not counted.
    long launchCount = properties.getIdLong("app.0", properties.getAppProperty("up5"));
    properties.setIdProperty("app.0", properties.getAppProperty("up5"), String.valueOf(++launchCount), true);
    // "baab" is written last, after every setting has been saved.
    tWdStatus.setText("baab");
  }

  private void finishStartup() {
    loadApplication();
    tCcStatus.setText("baab");
  }

  /**
   * Builds the application in phases, and each phase wraps its failure with its own code ("lDMC",
   * "mnS", "aPN" and so on) so that an error names the phase. The order matters: menus need
   * adminManager, the content panel needs the toolbar and appPanel, and the menu bar is installed
   * last.
   */
  public void loadApplication() {
    properties.initCriteriaTypes();
    properties.put("PROP_GUIOM_GOM_NAME", new HandlerRegistry());
    AppDataVersion version;
    // When loadVersion returns null, "PROP_MNVRSN" stays unset; the same holds for the migration
    // below.
    if ((version = loadVersion(properties.getAppInt("ap7.2"), properties.getAppProperty("ap7.3"))) != null) {
      properties.put("PROP_MNVRSN", version);
    }
    AppDataMigration migration;
    if ((migration = createDataConfig()) != null) {
      properties.put("PROP_APPDTACNVRSN", migration);
    }
    // configure runs after the version and migration are stored, so the subclass can read them
    // from properties.
    configure(properties);

    // registerAdvertising runs before adminManager.init, so the registered data exists when init
    // runs.
    adminManager = new AdminContext(properties);
    try {
      registerAdvertising();
    }
    catch (Throwable throwable) {
      throw AppError.wrap("lDMC", throwable);
    }
    try {
      adminManager.init();
    }
    catch (Throwable throwable) {
      throw AppError.wrap("aDM.nf", throwable);
    }
    properties.put("PROP_ADM_ADM", adminManager);
    try {
      actionManager = new ActionRegistry(properties);
      serviceRegistry = new ActionComponentRegistry(properties);
      // The frame menu support is built and stored before the onLoaded hook runs, and the menu bar
      // is built after it.
      FrameMenuSupport frameMenuSupport = new FrameMenuSupport(properties, serviceRegistry, actionManager);
      frameMenuSupport.init();
      properties.put("PROP_MSCA_FRMEMNSTCTR", frameMenuSupport);
      onLoaded();
      menuManager = new MenuBarBuilder(properties, serviceRegistry, actionManager);
      menuManager.build();
      properties.put("PROP_MS_AMS", menuManager);
      BuyNowController buyNowController = new BuyNowController(properties);
      properties.put("PROP_ONLNSHP", buyNowController);
      buyNowController.updateVisibility(true);
      // licenseManager was set by StartupTask during setupProperties.
      if (licenseManager.isLicensed()) {
        menuManager.hideHelpButtons();
      }
    }
    catch (Throwable throwable) {
      throw AppError.wrap("mnS", throwable);
    }
    try {
      appPanel = createAppPanel(properties);
      appPanel.init();
      properties.put("PROP_APP_PANEL", appPanel);
    }
    catch (Throwable throwable) {
      throw AppError.wrap("aPN", throwable);
    }
    try {
      statusLabel = new JLabel();
      statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
      // clearStatus needs the label created just above.
      clearStatus();
      statusPanel = new JPanel();
      statusPanel.setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(1, 1, 1, 1), BorderFactory.createLoweredBevelBorder()));
      statusPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      statusPanel.add(statusLabel);
      contentPanel = new JPanel(new BorderLayout());
      contentPanel.add(menuManager.getToolBar(), BorderLayout.NORTH);
      contentPanel.add(appPanel, BorderLayout.CENTER);
      contentPanel.add(statusPanel, BorderLayout.SOUTH);
    }
    catch (Throwable throwable) {
      throw AppError.wrap("mSCR", throwable);
    }
    try {
      properties.loadPropertyDescriptors();
    }
    catch (Throwable throwable) {
      throw AppError.wrap("fFL", throwable);
    }
    try {
      JFileChooser fileChooser = null;
      // The chooser starts in the user's saved data directory when one is set and non-empty.
      String dataDir = properties.getUserProperty("user.data.dir");
      if ((dataDir != null) && (!"".equals(dataDir))) {
        fileChooser = ActionRouter.createFileChooser(dataDir);
      }
      else {
        fileChooser = ActionRouter.createFileChooser();
      }
      if (fileChooser == null) {
        throw new RuntimeException("F.fCC fC null");
      }

      properties.put("PROP_ADM_FC", fileChooser);
    }
    catch (Throwable throwable) {
      throw AppError.wrap("fCH", throwable);
    }
    try {
      menuManager.setAccessLevel(1);
    }
    catch (Throwable throwable) {
      throw AppError.wrap("eAFCH", throwable);
    }
    // Needed because initialize set DO_NOTHING_ON_CLOSE.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent windowEvent) {
        ActionRouter.onWindowClosing(properties);
      }
    });
    try {
      // waiting is true only when StartupTask met an AppException.
      if (waiting) {
        menuManager.refreshState();
      }
    }
    catch (Throwable throwable) {
      throw AppError.wrap("aEO", throwable);
    }
    try {
      addPropertyListeners();
    }
    catch (Throwable throwable) {
      throw AppError.wrap("sDAL", throwable);
    }
    try {
      setJMenuBar(menuManager.getMenuBar());
      getContentPane().add(contentPanel);
    }
    catch (Throwable throwable) {
      throw AppError.wrap("tPCK", throwable);
    }
  }

  /**
   * Overridable; it registers version data under "PROP_05_ADVRS_DMC_NM" before adminManager.init
   * runs.
   */
  public void registerAdvertising() {
    adminManager.register("PROP_05_ADVRS_DMC_NM", new VersionData(properties, adminManager));
  }

  /**
   * Empty hook, called between the frame menu support and the menu bar builder.
   */
  public void onLoaded() {
  }

  /**
   * Acts only once, after the splash has closed. It activates the about panel, creates the about
   * dialog and enables "MA_HAA", then drops the panel so later calls do nothing.
   */
  private void releaseSplash() {
    if ((splashWindow == null) && (aboutPanel != null)) {
      aboutPanel.setActive(true);
      InfoDialog aboutDialog = new InfoDialog(properties, aboutPanel, this);
      properties.put("PROP_AD_AD", aboutDialog);
      actionManager.setActionEnabledByKey("MA_HAA", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
      aboutPanel = null;
    }
  }

  /**
   * Called by the listener only after the frame has been shown.
   */
  public void enableViewActions() {
    actionManager.setActionEnabledByKey("MA_VOA", ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
  }

  /**
   * Builds the dialog for the given key and stores it under that same key, replacing any earlier
   * one; an unknown key does nothing. Only the help dialog's failure is wrapped, with "lOD HD".
   */
  public synchronized void openDialog(String key) {
    if ("PROP_HD_HD".equals(key)) {
      HelpDialog helpDialog;
      try {
        helpDialog = new HelpDialog(properties, this);
        properties.put("PROP_HD_HD", helpDialog);
      }
      catch (Throwable throwable) {
        throw AppError.wrap("lOD HD", throwable);
      }
    }
    else if ("PROP_TPOTDD_TPOTDD".equals(key)) {
      properties.put("PROP_TPOTDD_TPOTDD", new TipOfTheDayDialog(properties, this));
    }
    else if ("PROP_RGSENDLG".equals(key)) {
      properties.put("PROP_RGSENDLG", new LicenseDialog(properties, this));
    }
    else if ("PROP_OED_OD".equals(key)) {
      properties.put("PROP_OED_OD", new PreferencesDialog(properties, this));
    }
    else if ("PROP_GTTNGSTRTDLG".equals(key)) {
      properties.put("PROP_GTTNGSTRTDLG", new GettingStartedDialog(properties, this));
    }
  }

  /**
   * statusLabel exists only after loadApplication has run.
   */
  public void setStatusText(String text) {
    statusLabel.setText(text);
  }

  public void clearStatus() {
    // A single space rather than empty text keeps the label one text line tall.
    setStatusText(" ");
  }

  public AppPanel createAppPanel(AppSettings root) {
    return new AppPanel(root);
  }

  /**
   * Keeps the window title in step with the current file and the enabled state of "MA_FSA" in step
   * with "BEAN_ADM_FOOS".
   */
  public void addPropertyListeners() {
    adminManager.getChangeSupport().addPropertyChangeListener("BEAN_ADM_F", new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        String fileName = ActionRouter.getFileTitle(properties, adminManager);
        setTitle(buildTitle(fileName));
      }
    });
    adminManager.getChangeSupport().addPropertyChangeListener("BEAN_ADM_FOOS", new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        Action action = actionManager.getAction("MA_FSA");
        if (action == null) {
          return;
        }
        // The event's new value must be a Boolean: true uses enableOnCreate and false uses
        // disableOnCreate, with enableOnSelect in both cases.
        if (((Boolean) propertyChangeEvent.getNewValue()).booleanValue()) {
          actionManager.setActionEnabled(action, ActionRegistry.enableOnCreate, ActionRegistry.enableOnSelect);
        }
        else {
          actionManager.setActionEnabled(action, ActionRegistry.disableOnCreate, ActionRegistry.enableOnSelect);
        }
      }
    });
  }


  /**
   * Produces the "ap5" text, then " - ", then the file name.
   */
  private String buildTitle(String fileName) {
    StringBuffer stringBuffer = new StringBuffer();
    return stringBuffer.append(properties.getAppProperty("ap5")).append(" - ").append(fileName).toString();
  }

  /**
   * Runs on the tJi thread: builds a verifier that checks the secondary jar and then the main jar,
   * and reports "baab" or "abba" through tJiStatus.
   */
  private void startJarVerify() throws VerificationException {
    jarVerifier = new JarVerifier() {
      // A jar passes only if it has a manifest, every manifest section names a real entry, both
      // required entries exist, every entry is in the manifest or is one of the five exempt names,
      // and every certificate digests to the fingerprint.
      private void verifyJar(JarURLConnection jarURLConnection, String exemptName1, String exemptName2,
                             String exemptName3, String requiredName1, String requiredName2, String fingerprint,
                             String algorithm) throws VerificationException {
        Manifest manifest;
        JarFile jarFile;
        try {
          jarFile = jarURLConnection.getJarFile();
          if (jarFile == null) {
            throw new VerificationException(properties.getAppProperty("fe9"));
          }
        }
        catch (IOException ioException) {
          throw new VerificationException(properties.getAppProperty("fe10"));
        }
        try {
          manifest = jarFile.getManifest();
          if (manifest == null) {
            throw new VerificationException(properties.getAppProperty("fe11"));
          }
        }
        catch (IOException ioException) {
          throw new VerificationException(properties.getAppProperty("fe12"));
        }
        // The key set holds the per-entry section names of the manifest, not the main attributes.
        Set manifestNames = manifest.getEntries().keySet();
        if (manifestNames == null) {
          throw new VerificationException(properties.getAppProperty("fe14") + " * ");
        }
        for (Iterator iterator = manifestNames.iterator(); iterator.hasNext(); ) {
          String name = (String) iterator.next();
          if (jarFile.getEntry(name) == null) {
            throw new VerificationException(properties.getAppProperty("fe14") + "\"" + name + "\"");
          }
        }
        if (jarFile.getEntry(requiredName1) == null) {
          throw new VerificationException(properties.getAppProperty("fe15") + requiredName1);
        }
        if (jarFile.getEntry(requiredName2) == null) {
          throw new VerificationException(properties.getAppProperty("fe15") + requiredName2);
        }
        Enumeration entries = jarFile.entries();
        while (entries.hasMoreElements()) {
          JarEntry jarEntry = (JarEntry) entries.nextElement();
          if (!manifestNames.contains(jarEntry.getName()) &&
              (!jarEntry.getName().equals(exemptName1)) &&
              (!jarEntry.getName().equals(exemptName2)) &&
              (!jarEntry.getName().equals(exemptName3)) &&
              (!jarEntry.getName().equals(requiredName1)) &&
              (!jarEntry.getName().equals(requiredName2))) {
            throw new VerificationException(properties.getAppProperty("fe16") + jarEntry.getName());
          }
          try {
            InputStream inputStream = jarFile.getInputStream(jarEntry);
            for (int k = 0; (k = inputStream.read()) != -1; k = k) {
              // the entry must be read completely before its certificates are available
            }

            inputStream.close();
            Certificate[] certificateArray = jarEntry.getCertificates();
            // Unsigned entries are allowed only for the three exempt names and the two required
            // names.
            if (certificateArray == null) {
              if ((!jarEntry.getName().equals(exemptName1)) &&
                  (!jarEntry.getName().equals(exemptName2)) &&
                  (!jarEntry.getName().equals(exemptName3)) &&
                  (!jarEntry.getName().equals(requiredName1)) &&
                  (!jarEntry.getName().equals(requiredName2))) {
                throw new VerificationException(properties.getAppProperty("fe18") + jarEntry.getName());
              }
            }
            else {
              // Each certificate on the entry is encoded and digested as a whole, and each digest
              // must equal the expected fingerprint exactly.
              for (int l = 0; l < certificateArray.length; l++) {
                byte[] publicKeyBytes;
                publicKeyBytes = certificateArray[l].getEncoded();
                if (!fingerprint.equals(digest(publicKeyBytes, algorithm))) {
                  throw new VerificationException(properties.getAppProperty("fe17") + jarEntry.getName() + " " + digest(publicKeyBytes, algorithm));
                }
              }
            }
          }
          catch (SecurityException securityException) {
            throw new VerificationException(properties.getAppProperty("fe20") + securityException.getMessage());
          }
          catch (IOException ioException) {
            throw new VerificationException(properties.getAppProperty("fe21") + ioException.getMessage());
          }
          catch (CertificateEncodingException certificateEncodingException) {
            throw new VerificationException(properties.getAppProperty("fe22") + certificateEncodingException.getMessage());
          }
          try {
            // The 25 ms pause per entry gives an interrupt point: when the listener interrupts
            // this thread after another one fails, verification stops with "fe19".
            Thread.sleep(25);
          }
          catch (InterruptedException interruptedException) {
            throw new VerificationException(properties.getAppProperty("fe19"));
          }
        }
      }

      public void execute() {
        // When "ap4" is not false, no connections were opened and verification is reported as
        // passed.
        if (properties.isAppFalse("ap4")) {
          try {
            String part = " ";
            String fingerprint;
            String datePublicKeyAlg;
            String exemptName1 = properties.getAppProperty("ab127");
            String exemptName2 = properties.getAppProperty("ab126");
            // At the verifyJar call, "ab120", "ab121" and "ab122" fill the third exempt name and
            // the two required names, and "ab125" is both the digest algorithm and the
            // fingerprint's first part.
            String applicationPublicKeyAlg = properties.getAppProperty("ab120");
            String applicationPublicKeyEncoded = properties.getAppProperty("ab121");
            String datePublicKeyEncoded = properties.getAppProperty("ab122");
            String datePublicKey = properties.getAppProperty("ab125");
            datePublicKeyAlg = properties.getAppProperty("ab124");
            StringBuffer stringBuffer1 = new StringBuffer(datePublicKey);
            // part starts as " " so the loop runs at least once. It reads "ab123.0", "ab123.1" and
            // so on, appending the "ab124" text and then each part, and stops at the first key
            // that is missing.
            for (int index = 0; part != null; index++) {
              part = properties.getAppProperty("ab123." + index);
              if (part != null) {
                stringBuffer1.append(datePublicKeyAlg).append(part);
              }
            }
            fingerprint = stringBuffer1.toString();
            // Marks the jar being checked, so stateErrorTask can name it after a failure.
            state = 1;
            verifyJar(secondaryJarConnection, exemptName1, exemptName2, applicationPublicKeyAlg, applicationPublicKeyEncoded, datePublicKeyEncoded, fingerprint, datePublicKey);
            // The state changes to 0 only after the secondary jar has passed.
            state = 0;
            verifyJar(jarConnection, exemptName1, exemptName2, applicationPublicKeyAlg, applicationPublicKeyEncoded, datePublicKeyEncoded, fingerprint, datePublicKey);
            tJiStatus.setText("baab");
          }
          catch (VerificationException verificationException) {
            // lastError is set before the status write, because that write fires the listener,
            // which then shows the error.
            lastError = verificationException;
            tJiStatus.setText("abba");
          }
        }
        else {
          tJiStatus.setText("baab");
        }
      }

      // The result is the algorithm name, a colon and then the digest as two-digit uppercase hex
      // separated by colons; for example, bytes 0x0A and 0xFF with algorithm "X" give "X:0A:FF".
      private String digest(byte[] bytarray, String algorithm) {
        String string = "";
        try {
          try {
            string = algorithm + ":";
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(bytarray);
            byte[] byteArray2 = messageDigest.digest();
            for (int i1 = 0; i1 < byteArray2.length; i1++) {
              if (i1 != 0) {
                string += ":";
              }
              String hexString = Integer.toHexString(0xff & byteArray2[i1]);
              if (hexString.length() == 1) {
                string += "0";
              }
              string = string + hexString.toUpperCase();
            }
            return string;
          }
          catch (Exception exception) {
            // The exception text is returned in place of a digest, and verifyJar compares it with
            // the fingerprint like any other digest.
            return exception.toString();
          }
        }
        catch (Throwable throwable) {
          return string;
        }
      }
    };
    jarVerifier.execute();
  }

  /**
   * pack sizes the frame from this, so a packed frame fills the usable desktop area.
   */
  public Dimension getPreferredSize() {
    Rectangle rectangle = localGraphicsEnv.getMaximumWindowBounds();
    return new Dimension(rectangle.width, rectangle.height);
  }

  public Dimension getMaximumSize() {
    Rectangle rectangle = localGraphicsEnv.getMaximumWindowBounds();
    return new Dimension(rectangle.width, rectangle.height);
  }

  /**
   * These static accessors let StatusDocumentListener interrupt the private threads and call the
   * private releaseSplash.
   */
  public static Thread getTWdThread(MainFrame frame) {
    return frame.tWdThread;
  }

  public static Thread getTCcThread(MainFrame frame) {
    return frame.tCcThread;
  }

  public static Thread getTJiThread(MainFrame frame) {
    return frame.tJiThread;
  }

  public static void releaseSplashOf(MainFrame frame) {
    frame.releaseSplash();
  }

}
