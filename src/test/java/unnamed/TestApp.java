package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Shared test kit: starts the real frames in-process with a scratch user home, drives the start
 * dialogs, finds and drives modal dialogs, runs code on the event thread, and runs the program as a
 * subprocess for the paths that end it (System.exit must never run in a test's own JVM).
 */
public final class TestApp {
  public static final long TIMEOUT = 30000;
  private static File home;

  private TestApp() {
  }

  // -----------------------------------------------------------------------
  // scratch home

  /** A new empty folder set as user.home; call it before a frame starts. */
  public static File newHome() {
    try {
      home = Files.createTempDirectory("hlm-home").toFile();
    }
    catch (Exception e) {
      throw new IllegalStateException(e);
    }
    System.setProperty("user.home", home.getPath());
    return home;
  }

  /** The current scratch home (made on first use). */
  public static File home() {
    return home != null ? home : newHome();
  }

  /** The application settings (app properties "ap*", "up*", "id.*" ...) as the build wrote them into etc/p/be.p. */
  public static Properties appProperties() {
    try (ObjectInputStream in = new ObjectInputStream(TestApp.class.getClassLoader().getResourceAsStream("etc/p/be.p"))) {
      return ((app.ap) in.readObject()).getAp();
    }
    catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** The user settings file the program keeps under the scratch home. */
  public static File userProps() {
    return new File(home(), ".homeloanmanager/props/user.props");
  }

  /**
   * The user settings as a finished first run of this version leaves them: a first-run time (now),
   * the version and the build, under the id.app.0 keys.
   */
  public static Properties ranBefore() {
    Properties ap = appProperties();
    String id = ap.getProperty("id.app.0");
    Properties user = new Properties();
    user.setProperty(id + ap.getProperty("up0"), String.valueOf(System.currentTimeMillis()));
    user.setProperty(id + ap.getProperty("up1"), ap.getProperty("ap8"));
    user.setProperty(id + ap.getProperty("up2"), ap.getProperty("ap9"));
    return user;
  }

  /** Writes the user settings file that the program reads at start. */
  public static void writeUserProps(Properties user) {
    userProps().getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(userProps())) {
      user.store(out, null);
    }
    catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The user settings file as the program last saved it. */
  public static Properties readUserProps() {
    Properties user = new Properties();
    try (FileInputStream in = new FileInputStream(userProps())) {
      user.load(in);
    }
    catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return user;
  }

  // -----------------------------------------------------------------------
  // frames

  /** Starts the loan frame as my.HomeLoanInterestManager does and drives the start dialogs. */
  public static MainFrame startLoan() {
    return startLoan(null);
  }

  /** As startLoan(); extra sees each start dialog first and returns true when it handled it. */
  public static MainFrame startLoan(Predicate<Window> extra) {
    home();
    new Thread(() -> new LoanMainFrame(), "start").start();
    return driveStart(extra);
  }

  /** Starts the bank frame as my.BankStatementManager does and drives the start dialogs. */
  public static MainFrame startBank() {
    home();
    new Thread(() -> new MainApplication(), "start").start();
    return driveStart(null);
  }

  /**
   * Handles the start dialogs until a MainFrame is visible, its start is done (enableViewActions,
   * the start's last step, has put PROP_AM_AM) and no dialog has shown for half a second. First
   * run: the welcome wizard (Next, licence accepted, Start); an upgrade: the UpgradeDialog (the
   * same); later runs: the licence reminder; then the trial notice, the registration details, the
   * getting-started dialog (Cancel and its note) and the tip of the day. Any other dialog fails,
   * unless extra handles it.
   */
  public static MainFrame driveStart(Predicate<Window> extra) {
    long end = System.currentTimeMillis() + TIMEOUT;
    long quiet = -1;
    while (true) {
      Window dialog = topDialog();
      if (dialog != null) {
        if (extra == null || !extra.test(dialog)) {
          handleStartDialog(dialog);
        }
        waitFor("dialog handled: " + title(dialog), () -> !dialog.isShowing() || topDialog() != dialog);
        quiet = -1;
        continue;
      }
      MainFrame frame = frame();
      if (frame != null && frame.properties != null && frame.properties.get("PROP_AM_AM") != null) {
        if (quiet < 0) {
          quiet = System.currentTimeMillis();
        }
        else if (System.currentTimeMillis() - quiet > 500) {
          return frame;
        }
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("start not finished; windows: " + windows());
      }
      pause(50);
    }
  }

  private static void handleStartDialog(Window dialog) {
    if (dialog instanceof WelcomeDialog || dialog instanceof UpgradeDialog) {
      WizardDialog wizard = (WizardDialog) dialog;
      String accept = AppSettings.getResourceString("license.accept");
      while (!call(() -> wizard.finishButton.isEnabled())) {
        if (call(() -> wizard.getCurrentStep() instanceof LicensePage && !((LicensePage) wizard.getCurrentStep()).isAccepted())) {
          click(find(dialog, JRadioButton.class, accept));
        }
        else {
          click(wizard.nextButton);
        }
      }
      click(wizard.finishButton);
    }
    else if (dialog instanceof LicenseUpgradeDialog || dialog instanceof TipOfTheDayDialog) {
      click(((WizardDialog) dialog).finishButton);
    }
    else if (dialog instanceof FreeTrialDialog || dialog instanceof LicenseDialog) {
      click(button(dialog, AppSettings.getResourceString("Continue")));
    }
    else if (dialog instanceof GettingStartedDialog) {
      click(button(dialog, AppSettings.getResourceString("Cancel")));
    }
    else if (optionPane(dialog) != null && optionPane(dialog).getMessageType() == JOptionPane.INFORMATION_MESSAGE) {
      click(find(optionPane(dialog), AbstractButton.class, null));
    }
    else {
      throw new AssertionError("unexpected dialog at start: " + title(dialog) + " " + dialog.getClass().getName());
    }
  }

  /** The visible MainFrame, or null. */
  public static MainFrame frame() {
    for (Frame f : Frame.getFrames()) {
      if (f instanceof MainFrame && f.isShowing()) {
        return (MainFrame) f;
      }
    }
    return null;
  }

  // -----------------------------------------------------------------------
  // event thread

  /** Runs c on the event thread and returns its result; its exception is rethrown. */
  public static <T> T call(Callable<T> c) {
    if (SwingUtilities.isEventDispatchThread()) {
      try {
        return c.call();
      }
      catch (RuntimeException | Error e) {
        throw e;
      }
      catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
    Object[] result = new Object[1];
    Throwable[] error = new Throwable[1];
    try {
      SwingUtilities.invokeAndWait(() -> {
        try {
          result[0] = c.call();
        }
        catch (Throwable t) {
          error[0] = t;
        }
      });
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    if (error[0] instanceof RuntimeException) {
      throw (RuntimeException) error[0];
    }
    if (error[0] instanceof Error) {
      throw (Error) error[0];
    }
    if (error[0] != null) {
      throw new RuntimeException(error[0]);
    }
    @SuppressWarnings("unchecked")
    T t = (T) result[0];
    return t;
  }

  /** Runs r on the event thread and waits for it. */
  public static void run(Runnable r) {
    call(() -> {
      r.run();
      return null;
    });
  }

  /**
   * Runs r later on the event thread without waiting for it: for anything that shows a modal
   * dialog. Then waits until the events queued before have been handled.
   */
  public static void later(Runnable r) {
    SwingUtilities.invokeLater(r);
    sync();
  }

  /** Waits until the event thread has handled what is queued (also inside a modal dialog). */
  public static void sync() {
    run(() -> {
    });
  }

  // -----------------------------------------------------------------------
  // windows and components

  /** Waits for a showing window of the type (the newest one). */
  public static <T extends Window> T waitWindow(Class<T> type) {
    return type.cast(waitWindow(type.getSimpleName(), type::isInstance));
  }

  /** Waits for a showing dialog whose title contains the text (e.g. a JOptionPane's). */
  public static Dialog waitDialog(String titlePart) {
    return (Dialog) waitWindow(titlePart, w -> w instanceof Dialog && title(w).contains(titlePart));
  }

  private static Window waitWindow(String what, Predicate<Window> test) {
    Window[] found = new Window[1];
    waitFor("window " + what, () -> {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && test.test(w)) {
          found[0] = w;
        }
      }
      return found[0] != null;
    });
    return found[0];
  }

  /** The newest showing dialog, or null. */
  public static Window topDialog() {
    Window top = null;
    for (Window w : Window.getWindows()) {
      if (w instanceof Dialog && w.isShowing()) {
        top = w;
      }
    }
    return top;
  }

  /** The JOptionPane in a dialog, or null. */
  public static JOptionPane optionPane(Container dialog) {
    List<JOptionPane> panes = findAll(dialog, JOptionPane.class);
    return panes.isEmpty() ? null : panes.get(0);
  }

  /** All components of the type under root, in tree order (showing or not). */
  public static <T extends Component> List<T> findAll(Container root, Class<T> type) {
    return call(() -> {
      List<T> list = new ArrayList<T>();
      collect(root, type, list);
      return list;
    });
  }

  private static <T extends Component> void collect(Component c, Class<T> type, List<T> list) {
    if (type.isInstance(c)) {
      list.add(type.cast(c));
    }
    if (c instanceof JMenu) {
      c = ((JMenu) c).getPopupMenu();
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        collect(child, type, list);
      }
    }
  }

  /**
   * The first showing component of the type under root whose text (button, label, text field) is
   * the given text (null: any); null when there is none.
   */
  public static <T extends Component> T find(Container root, Class<T> type, String text) {
    return call(() -> {
      for (T c : findAll(root, type)) {
        if (c.isShowing() && (text == null || text.equals(text(c)))) {
          return c;
        }
      }
      return null;
    });
  }

  /** The showing button with that text; fails when there is none. */
  public static AbstractButton button(Container root, String text) {
    AbstractButton b = find(root, AbstractButton.class, text);
    if (b == null) {
      throw new AssertionError("no button '" + text + "' in " + root.getClass().getName());
    }
    return b;
  }

  /** The menu item at the path of texts in the frame's menu bar, e.g. menuItem(f, "File", "Exit"). */
  public static JMenuItem menuItem(MainFrame frame, String... path) {
    return call(() -> {
      Container parent = frame.getJMenuBar();
      JMenuItem item = null;
      for (String text : path) {
        item = null;
        for (JMenuItem i : findAll(parent, JMenuItem.class)) {
          if (text.equals(i.getText()) && i.getParent() != null && (i.getParent() == parent
              || (parent instanceof JMenu && i.getParent() == ((JMenu) parent).getPopupMenu()))) {
            item = i;
            break;
          }
        }
        if (item == null) {
          throw new AssertionError("no menu item '" + text + "'");
        }
        parent = item;
      }
      return item;
    });
  }

  /** Clicks the button on the event thread; a modal dialog it opens does not block the caller. */
  public static void click(AbstractButton b) {
    later(b::doClick);
  }

  /** Sets the text of a field on the event thread. */
  public static void setText(JTextComponent field, String text) {
    run(() -> field.setText(text));
  }

  /** The texts of every button, label and text component (HTML panes as their HTML) under root, one a line. */
  public static String allText(Container root) {
    StringBuilder sb = new StringBuilder();
    for (Component c : findAll(root, Component.class)) {
      String t = call(() -> text(c));
      if (t != null) {
        sb.append(t).append('\n');
      }
    }
    return sb.toString();
  }

  public static String text(Component c) {
    if (c instanceof AbstractButton) {
      return ((AbstractButton) c).getText();
    }
    if (c instanceof JLabel) {
      return ((JLabel) c).getText();
    }
    if (c instanceof JTextComponent) {
      return ((JTextComponent) c).getText();
    }
    return null;
  }

  public static String title(Window w) {
    return w instanceof Dialog ? String.valueOf(((Dialog) w).getTitle()) : w instanceof Frame ? ((Frame) w).getTitle() : "";
  }

  private static String windows() {
    StringBuilder sb = new StringBuilder();
    for (Window w : Window.getWindows()) {
      if (w.isShowing()) {
        sb.append(w.getClass().getSimpleName()).append(" '").append(title(w)).append("' ");
      }
    }
    return sb.toString();
  }

  // -----------------------------------------------------------------------
  // waiting

  /** Waits until the condition holds (checked on the event thread); fails after TIMEOUT. */
  public static void waitFor(String what, BooleanSupplier condition) {
    long end = System.currentTimeMillis() + TIMEOUT;
    while (!call(condition::getAsBoolean)) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting for " + what + "; windows: " + windows());
      }
      pause(50);
    }
  }

  public static void pause(long millis) {
    try {
      Thread.sleep(millis);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  // -----------------------------------------------------------------------
  // subprocess

  /**
   * Runs mainClass (e.g. "my.HomeLoanInterestManager") in a new JVM with the scratch home and
   * this JVM's display; driver (a Runnable with a public no-argument constructor, e.g. a static
   * nested class of the test) runs on its own thread in that JVM beside the program and can use
   * this kit. A driver that throws ends that JVM with exit code 99.
   */
  public static Process spawn(Class<? extends Runnable> driver, String mainClass) {
    String cp = codeSource(MainFrame.class) + File.pathSeparator + codeSource(TestApp.class)
        + File.pathSeparator + System.getProperty("java.class.path");
    ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", cp, "-Duser.home=" + home().getPath(), TestApp.class.getName(), driver.getName(), mainClass);
    pb.redirectErrorStream(true);
    pb.redirectOutput(new File(home(), "spawn.log"));
    try {
      return pb.start();
    }
    catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** The exit code of the process; fails (and ends it) when it has not ended within TIMEOUT. */
  public static int exitCode(Process p) {
    try {
      if (!p.waitFor(TIMEOUT, TimeUnit.MILLISECONDS)) {
        p.destroyForcibly();
        throw new AssertionError("program did not end; log: " + log());
      }
    }
    catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
    return p.exitValue();
  }

  /** The output of the last spawned program. */
  public static String log() {
    try {
      return new String(Files.readAllBytes(new File(home(), "spawn.log").toPath()));
    }
    catch (Exception e) {
      return "";
    }
  }

  private static String codeSource(Class<?> c) {
    try {
      return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }
    catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** Subprocess entry: args = driver class, program main class. */
  public static void main(String[] args) throws Exception {
    home = new File(System.getProperty("user.home"));
    Runnable driver = (Runnable) Class.forName(args[0]).getConstructor().newInstance();
    Thread t = new Thread(() -> {
      try {
        driver.run();
      }
      catch (Throwable e) {
        e.printStackTrace();
        Runtime.getRuntime().halt(99);
      }
    }, "driver");
    t.setDaemon(true);
    t.start();
    Class.forName(args[1]).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
  }
}
