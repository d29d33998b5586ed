package unnamed;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * The File commands and the application's start and end (AppUtils is this class). The commands of
 * the file actions:
 * <ul>
 * <li>"FF_N" new, "FF_O" open, "FF_S" save (also dispatch without a command), "FF_A" save as (also
 * forward), "FF_C" close the file;</li>
 * <li>"FF_X" export as XML, "FF_T" export as text, "FF_V" export as CSV: the transactions of the
 * selected account, one row each, with the export labels as the first row.</li>
 * </ul>
 * The data work goes through AdminContext; this class asks the user (file chooser PROP_ADM_FC,
 * "save the changes?", error messages). Texts are the bundle keys "router.*".
 */
public final class ActionRouter {

    private ActionRouter() {
    }

    // ----------------------------------------------------------------- application

    /** Saves the user properties and ends the program with the code. */
    public static void exit(AppSettings context, int code) {
        context.saveUserProperties();
        System.exit(code);
    }

    /** The window's close box: the same as File > Exit. */
    public static void onWindowClosing(AppSettings context) {
        close(context);
    }

    /** File > Exit: offers to save unsaved changes, then exits; Cancel keeps the program open. */
    public static void close(AppSettings context) {
        AdminContext admin = (AdminContext) context.get("PROP_ADM_ADM");
        if (admin != null && !saveChanges(context, admin)) {
            return;
        }
        exit(context, 0);
    }

    /**
     * After the window shows: opens the last file when the user options ask for it. It is called
     * from a start-up thread, so the file is opened on the event thread.
     */
    public static void onStartup(final AppSettings context, final AdminContext admin) {
        String last = context.getUserProperty("user.last.file");
        if (context.isUserTrue("user.open.file.on.start.up") && last != null && !"".equals(last)) {
            final File file = new File(last);
            if (file.isFile()) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        openFile(context, admin, file);
                    }
                });
            }
        }
    }

    /** The file name shown in the title: the current file's name or the bundle's new.filename. */
    public static String getFileTitle(AppSettings context, AdminContext admin) {
        File file = admin.getFile();
        return file == null ? AppSettings.getResourceString("new.filename") : file.getName();
    }

    public static JFileChooser createFileChooser() {
        return new JFileChooser();
    }

    public static JFileChooser createFileChooser(String dir) {
        return new JFileChooser(dir);
    }

    /** Shows only the filter stored in the context under filterKey (if there is one). */
    public static void configureFileChooser(AppSettings context, JFileChooser chooser, String filterKey) {
        chooser.resetChoosableFileFilters();
        FileFilter filter = (FileFilter) context.get(filterKey);
        if (filter != null) {
            chooser.addChoosableFileFilter(filter);
            chooser.setFileFilter(filter);
        }
    }

    // ----------------------------------------------------------------- commands

    /** The default command: save. */
    public static void dispatch(AppSettings context, AdminContext admin) {
        performCommand(context, admin, "FF_S");
    }

    public static void dispatch(AppSettings context, AdminContext admin, String command) {
        performCommand(context, admin, command);
    }

    public static void route(AppSettings context, AdminContext admin, String command) {
        performCommand(context, admin, command);
    }

    public static void runCommand(AppSettings context, AdminContext admin, String command) {
        performCommand(context, admin, command);
    }

    /** Save as. */
    public static void forward(AppSettings context, AdminContext admin) {
        performCommand(context, admin, "FF_A");
    }

    public static void performCommand(AppSettings context, AdminContext admin, String command) {
        if ("FF_N".equals(command)) {
            if (saveChanges(context, admin)) {
                admin.newFile();
            }
        } else if ("FF_C".equals(command)) {
            if (saveChanges(context, admin)) {
                admin.close();
            }
        } else if ("FF_O".equals(command)) {
            if (saveChanges(context, admin)) {
                File file = chooseFile(context, "PROP_AP_FD", "apf1.3", false);
                if (file != null) {
                    openFile(context, admin, file);
                }
            }
        } else if ("FF_S".equals(command)) {
            save(context, admin);
        } else if ("FF_A".equals(command)) {
            saveAs(context, admin);
        } else if ("FF_X".equals(command)) {
            export(context, "PROP_AP_FDI", "apf2.3", null);
        } else if ("FF_T".equals(command)) {
            export(context, "PROP_AP_FT", "apf4.3", "\t");
        } else if ("FF_V".equals(command)) {
            export(context, "PROP_AP_FC", "apf5.3", ",");
        }
    }

    /** Opens the sample file that ships in the program's folder (app property ap26). */
    public static void openSample(AppSettings context, AdminContext admin) {
        if (saveChanges(context, admin)) {
            File file = new File(AppSettings.getAppName(), AppSettings.getAppProperty("ap26"));
            if (file.isFile()) {
                openFile(context, admin, file);
            } else {
                showError(context, "router.dlg.sample.missing", file.getPath());
            }
        }
    }

    // ----------------------------------------------------------------- file work

    /**
     * With unsaved changes, asks whether to save them: Yes saves (false if that fails or is
     * cancelled), No goes on, Cancel gives false.
     */
    private static boolean saveChanges(AppSettings context, AdminContext admin) {
        if (!admin.isOutOfSync()) {
            return true;
        }
        int answer = JOptionPane.showConfirmDialog((MainFrame) context.get("PROP_FRM_AF"),
                AppSettings.formatResourceString("router.dlg.save.changes", new String[] { getFileTitle(context, admin) }),
                AppSettings.getResourceString("router.dlg.save.changes.title"),
                JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
        if (answer == JOptionPane.YES_OPTION) {
            return save(context, admin);
        }
        return answer == JOptionPane.NO_OPTION;
    }

    private static boolean save(AppSettings context, AdminContext admin) {
        File file = admin.getFile();
        if (file == null) {
            return saveAs(context, admin);
        }
        return saveFile(context, admin, file);
    }

    private static boolean saveAs(AppSettings context, AdminContext admin) {
        File file = chooseFile(context, "PROP_AP_FD", "apf1.3", true);
        return file != null && saveFile(context, admin, file);
    }

    private static boolean saveFile(AppSettings context, AdminContext admin, File file) {
        try {
            admin.saveAs(file);
        } catch (Exception e) {
            showError(context, "router.dlg.save.error", file.getPath());
            return false;
        }
        remember(context, admin, file);
        return true;
    }

    private static boolean openFile(AppSettings context, AdminContext admin, File file) {
        try {
            admin.open(file);
        } catch (Exception e) {
            showError(context, "router.dlg.open.error", file.getPath());
            return false;
        }
        remember(context, admin, file);
        return true;
    }

    /** The file and its folder become the last file and the data folder of the user options. */
    private static void remember(AppSettings context, AdminContext admin, File file) {
        context.setUserProperty("user.last.file", file.getAbsolutePath());
        context.setUserProperty("user.data.dir", admin.toStoredPath(file));
        context.saveUserProperties();
    }

    /**
     * Asks for a file with the chooser and the filter under filterKey. When saving, the first
     * extension of the app property extensionKey is added if the filter does not accept the name,
     * and replacing a file is confirmed.
     */
    private static File chooseFile(AppSettings context, String filterKey, String extensionKey, boolean save) {
        MainFrame frame = (MainFrame) context.get("PROP_FRM_AF");
        JFileChooser chooser = (JFileChooser) context.get("PROP_ADM_FC");
        configureFileChooser(context, chooser, filterKey);
        chooser.setSelectedFile(new File(""));
        int result = save ? chooser.showSaveDialog(frame) : chooser.showOpenDialog(frame);
        if (result != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null) {
            return null;
        }
        File file = chooser.getSelectedFile();
        if (save) {
            FileFilter filter = (FileFilter) context.get(filterKey);
            String extensions = AppSettings.getAppProperty(extensionKey);
            if (filter != null && extensions != null && !filter.accept(file)) {
                file = new File(file.getPath() + extensions.split(",")[0]);
            }
            if (file.exists() && JOptionPane.showConfirmDialog(frame,
                    AppSettings.formatResourceString("router.dlg.overwrite", new String[] { file.getName() }),
                    AppSettings.getResourceString("router.dlg.overwrite.title"),
                    JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                return null;
            }
        }
        return file;
    }

    /**
     * Exports the selected account's transactions (not the rate rows): separator null writes XML
     * (XMLEncoder of the rows), otherwise one line per row with the values joined by the separator.
     */
    private static void export(AppSettings context, String filterKey, String extensionKey, String separator) {
        PeriodicAccount account = GuiObservable.getInstance(context).getGuiData();
        File file = chooseFile(context, filterKey, extensionKey, true);
        if (file == null) {
            return;
        }
        List rows = new ArrayList();
        if (account != null) {
            for (Iterator periods = account.getPeriodList().iterator(); periods.hasNext();) {
                for (Iterator events = ((StatementPeriod) periods.next()).getEventList().iterator(); events.hasNext();) {
                    Object event = events.next();
                    if (event instanceof Exportable && !(event instanceof ExcludedTransaction)) {
                        DefaultPanelModel data = ((Exportable) event).getExportableData();
                        if (rows.isEmpty()) {
                            rows.add(data.getLabels());
                        }
                        rows.add(data.getOptions());
                    }
                }
            }
        }
        try {
            if (separator == null) {
                XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)));
                encoder.writeObject(rows);
                encoder.close();
            } else {
                PrintWriter writer = new PrintWriter(new FileWriter(file));
                for (Iterator i = rows.iterator(); i.hasNext();) {
                    String[] row = (String[]) i.next();
                    StringBuffer line = new StringBuffer();
                    for (int j = 0; j < row.length; j++) {
                        line.append(j == 0 ? "" : separator).append(row[j] == null ? "" : row[j]);
                    }
                    writer.println(line.toString());
                }
                writer.close();
            }
        } catch (Exception e) {
            showError(context, "router.dlg.export.error", file.getPath());
        }
    }

    private static void showError(AppSettings context, String key, String path) {
        JOptionPane.showMessageDialog((MainFrame) context.get("PROP_FRM_AF"),
                AppSettings.formatResourceString(key, new String[] { path }),
                AppSettings.getResourceString(key + ".title"), JOptionPane.ERROR_MESSAGE);
    }
}
