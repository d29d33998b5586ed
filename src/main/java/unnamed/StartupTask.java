/*
 * Runs the startup checks synchronously for MainFrame.setupProperties. When "ap4" is false it
 * finds the main and secondary jars by locating known resources inside them, stores both
 * connections and derives the app directory from the main jar's path; otherwise it uses the
 * "appData/" resource directory. It then checks the Java version, and loads and validates the
 * license, starting a watchdog only for unlicensed installs. Each group of failures is turned into
 * an exception type of its own that selects a specific error dialog, and a license warning may
 * follow whatever the outcome.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class StartupTask implements JarVerifier {
  private final MainFrame frame;

  public StartupTask(MainFrame frame2) throws Exception {
    frame = frame2;
  }

  /**
   * Returns the connection only when the resource is found, is served from a jar and that jar's
   * path contains jarName. A missing resource or the wrong jar raises ValidationException; every
   * other failure raises a plain Exception.
   */
  private JarURLConnection openJarConnection(String jarName, String resourceName) throws Exception {
    if (jarName == null) {
      throw new Exception(frame.properties.getAppProperty("fe0"));
    }
    URL url = frame.classLoader.getResource(resourceName);
    if (url == null) {
      throw new ValidationException(frame.properties.getAppProperty("fe1") + resourceName);
    }
    URLConnection connection;
    try {
      connection = url.openConnection();
    }
    catch (IOException ioException) {
      throw new Exception(frame.properties.getAppProperty("fe2") + " " + ioException);
    }
    if ((connection instanceof JarURLConnection)) {
      JarURLConnection jarURLConnection = (JarURLConnection) connection;
      try {
        String jarPath = jarURLConnection.getJarFile().getName();
        // This is a substring test, so a jar path such as "/apps/lib/main.jar" matches the name
        // "main.jar".
        if (jarPath.indexOf(jarName) == -1) {
          throw new ValidationException(frame.properties.getAppProperty("fe4") + " Url=" + jarURLConnection.toString());
        }
        return jarURLConnection;
      }
      catch (IOException ioException) {
        throw new Exception(frame.properties.getAppProperty("fe5") + ioException);
      }
    }
    else {
      throw new Exception(frame.properties.getAppProperty("fe3"));
    }
  }

  public void execute() {
    try {
      if (frame.properties.isAppFalse("ap4")) {
        try {
          // The main jar is found through the resource named by "ap17" plus ".properties".
          frame.jarConnection = openJarConnection(frame.properties.getAppProperty("ap3"), frame.properties.getAppProperty("ap17") + ".properties");
          String jarPath = frame.jarConnection.getJarFile().getName();
          // The app name is everything before the first occurrence of the "ap3" name in the jar
          // path; "/apps/lib/main.jar" with "main.jar" gives "/apps/lib/".
          AppSettings.setAppName(jarPath.substring(0, jarPath.indexOf(frame.properties.getAppProperty("ap3"))));
        }
        catch (Exception exception) {
          // Any failure with the main jar becomes NameData, which shows the "fe26" dialog naming
          // "ap3".
          throw new NameData(exception.getMessage());
        }
        try {
          frame.secondaryJarConnection = openJarConnection(frame.properties.getAppProperty("ap20"), frame.properties.getAppProperty("ap22") + frame.properties.getAppProperty("ap21"));
          String location = frame.secondaryJarConnection.getJarFile() == null ? "Unknown Location" : frame.secondaryJarConnection.getJarFile().getName();
          // Stores the secondary jar's path under "PROP_FRM_LKL", or "Unknown Location" when no
          // jar file is returned.
          frame.properties.put("PROP_FRM_LKL", location);
        }
        catch (ValidationException validationException) {
          throw new DataException(validationException.getMessage());
        }
        catch (Exception exception) {
          throw new NamedException(exception.getMessage());
        }
      }
      else {
        String dataPath = frame.classLoader.getResource("appData/").getFile();
        // URL-encoded spaces are turned back into spaces before the path is used as a file name.
        AppSettings.setAppName(new File(dataPath.replaceAll("%20", " ")).getPath() + File.separator);
      }
      String runningVersion = null;
      String requiredVersion = null;
      boolean tooOld = false;
      try {
        // Reads the running Java version from the system property named by "ap2"; a null value
        // makes the comparison throw, which is reported with "fe6".
        runningVersion = System.getProperty(frame.properties.getAppProperty("ap2"));
        requiredVersion = frame.properties.getAppProperty("ap1");
        // The comparison is textual: with a required version "1.8" and a running "1.7", the
        // required one is greater, so the check fails with "fe7".
        if (requiredVersion.compareToIgnoreCase(runningVersion) > 0) {
          tooOld = true;
        }
      }
      catch (Exception exception) {
        throw new DefaultBaseItem(frame.properties.getAppProperty("fe6") + " rq=" + requiredVersion + " rn=" + runningVersion + " - " + exception);
      }
      if (tooOld) {
        throw new DefaultBaseItem(frame.properties.getAppProperty("fe7") + " rq=" + requiredVersion + " rn=" + runningVersion);
      }
      frame.licenseManager = new LicenseManager(frame.properties);
      // The license manager is stored in properties before load and validate run.
      frame.properties.put("PROP_LK_LK", frame.licenseManager);
      frame.licenseManager.load();
      frame.licenseManager.validate();
      // The watchdog is always created, but it is started and stored under "PROP_FRM_ET" only when
      // the install is unlicensed.
      Thread watchdog = new SessionWatchdogThread(this);
      if (!frame.licenseManager.isLicensed()) {
        watchdog.start();
        frame.properties.put("PROP_FRM_ET", watchdog);
      }
    }
    catch (AppException appException) {
      // A license AppException does not stop startup: waiting is set, and the dialog is shown only
      // for the non-pro version.
      frame.waiting = true;
      if (!frame.proVersion) {
        ErrorReporter.showErrorDialog(frame, frame.properties,
                frame.properties.formatIdResourceString("app.0", frame.properties.getAppProperty(frame.proVersion ? "fe25.1" : "fe25"), new String[]{
                    frame.properties.getAppProperty("ap5.1"),
                    AppSettings.getResourceString(frame.licenseManager.getStatusKey()),
                }),
                appException, frame.properties.getAppProperty("ap5"), false, frame.splashWindow, 2);
      }
    }
    catch (NameData nameData) {
      ErrorReporter.showErrorDialog(frame, frame.properties,
              frame.properties.formatIdResourceString("app.0", frame.properties.getAppProperty("fe26"), new String[]{
                  frame.properties.getAppProperty("ap5.1"),
                  frame.properties.getAppProperty("ap3"),
              }),
              nameData, frame.properties.getAppProperty("ap5"), true, frame.splashWindow, 1);
    }
    catch (LicenseDataException appException2) {
      ErrorReporter.showErrorDialog(frame, frame.properties,
              frame.properties.formatIdResourceString("app.0", frame.properties.getAppProperty("fe33"), new String[]{
                  frame.properties.getAppProperty("ap5.1"),
                  appException2.toString(),
              }),
              appException2, frame.properties.getAppProperty("ap5"), true, frame.splashWindow, 1);
    }
    catch (UserHomeException userHomeException) {
      ErrorReporter.showErrorDialog(frame, frame.properties,
              frame.properties.formatIdResourceString("app.0", frame.properties.getAppProperty("fe34"), new String[]{
                  frame.properties.getAppProperty("ap5.1"),
                  System.getProperty("user.home"),
              }),
              userHomeException, frame.properties.getAppProperty("ap5"), true, frame.splashWindow, 1);
    }
    catch (DataException dataException) {
      ErrorReporter.showErrorDialog(frame, frame.properties,
              frame.properties.formatIdResourceString("app.0", frame.properties.getAppProperty("fe29"), new String[]{
                  frame.properties.getAppProperty("ap5.1"),
                  frame.properties.getAppProperty("ap20"),
                  frame.properties.getIdResourceString("app.0",
                      (frame.proVersion ? frame.properties.getAppProperty("fe30.01") : frame.properties.getAppProperty("fe30.00"))
                  ),
              }),
              dataException, frame.properties.getAppProperty("ap5"), true, frame.splashWindow, 1);
    }
    catch (MessageException messageException) {
      ErrorReporter.showErrorDialog(frame, frame.properties,
              frame.properties.formatIdResourceString("app.0", frame.properties.getAppProperty("fe32"), new String[]{
                  frame.properties.getAppProperty("ap5.1"),
                  frame.properties.getIdResourceString("app.0",
                      (frame.proVersion ? frame.properties.getAppProperty("fe30.01") : frame.properties.getAppProperty("fe30.00"))
                  ),
              }),
              messageException, frame.properties.getAppProperty("ap5"), true, frame.splashWindow, 1);
    }
    catch (NamedException namedException) {
      ErrorReporter.showErrorDialog(frame, frame.properties,
              frame.properties.formatIdResourceString("app.0", frame.properties.getAppProperty("fe30"), new String[]{
                  frame.properties.getAppProperty("ap5.1"),
                  frame.properties.getIdResourceString("app.0", namedException.getCode()),
                  frame.properties.getIdResourceString("app.0",
                      (frame.proVersion ? frame.properties.getAppProperty("fe30.01") : frame.properties.getAppProperty("fe30.00"))
                  ),
              }),
              namedException, frame.properties.getAppProperty("ap5"), true, frame.splashWindow, 1);
    }
    catch (DefaultBaseItem defaultBaseItem) {
      ErrorReporter.showErrorDialog(frame, frame.properties,
              frame.properties.formatIdResourceString("app.0", frame.properties.getAppProperty("fe24"), new String[]{
                  frame.properties.getAppProperty("ap5.1"),
              }),
              defaultBaseItem, frame.properties.getAppProperty("ap5"), true, frame.splashWindow, 1);
    }
    // This runs after the try block whatever its outcome, and the warning is shown without any
    // exception attached.
    if (frame.licenseManager.shouldWarn()) {
      ErrorReporter.showErrorDialog(frame, frame.properties,
              frame.properties.formatIdResourceString("app.0", frame.properties.getAppProperty("fe28"), new String[]{
                  frame.properties.getAppProperty("ap5.1"),
                  AppSettings.getResourceString(frame.licenseManager.getStatusKey()),
                  AppSettings.getResourceString(frame.licenseManager.getDetailKey()),
              }),
              null,
              frame.properties.getAppProperty("ap5"),
              false,
              frame.splashWindow,
              2
      );
    }
  }

  /**
   * Static accessor that gives other classes access to the private frame.
   */
  public static MainFrame getFrame(StartupTask task) {
    return task.frame;
  }
}
