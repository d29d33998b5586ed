/*
 * Dialog asking for a password and, when confirmPassword is set, a repeated confirmation,
 * optionally under a header naming the file. Callers read the entry with createPasswordData or
 * fillPasswordData and prefill it with showPasswordData. canClose warns and returns false until an
 * entered password is valid and the confirmation matches.
 */
package unnamed;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

public class PasswordDialog extends OkCancelDialog {
    private JPasswordField passwordField;
    private JPasswordField confirmField;
    private FormPanel formPanel;
    private JLabel fileLabel;
    private boolean confirmPassword = false;
    private String fileName;

    public PasswordDialog(AppSettings context, Frame frame, boolean confirmPassword) {
        this(context, frame, null, confirmPassword);
    }

    public PasswordDialog(AppSettings context, Frame frame, String filename, boolean confirmPassword) {
        super(context, frame, AppSettings.getIdResourceString("app.15", "title"));
        this.fileLabel = new JLabel("");
        this.passwordField = new SelectAllPasswordField(20, 16);
        this.confirmField = new SelectAllPasswordField(20, 16);
        this.formPanel = new FormPanel();
        this.confirmPassword = confirmPassword;
        this.fileName = filename;
        layoutForm();
    }

    private void layoutForm() {
        if (fileName != null) {
            // Names over 40 characters are cut to their first 39 plus "...": a 50-character name
            // shows as 42 characters, while one of exactly 40 is shown whole.
            fileLabel.setText(context.formatIdResourceString("app.15",
                    "filename.txt", new String[]{fileName.length() > 40
                ? new StringBuffer().append(fileName.substring(0, 39)).
                    append("...").toString() : fileName}));
            addHeader(fileLabel);
        }

        formPanel.setBorder(BorderFactory.createEtchedBorder());
        formPanel.addRow(AppSettings.getIdResourceString("app.15",
                "password.txt"), passwordField);
        // The confirmation row exists only in confirm mode; otherwise confirmField is never shown
        // or read.
        if (confirmPassword) {
            formPanel.addRow(AppSettings.getIdResourceString("app.15",
                "confirmation.txt"), confirmField);
        }
        setContentPane(formPanel);
    }

    /**
     * Builds a new PasswordData from the fields, leaving the confirmation unset outside confirm
     * mode.
     */
    public PasswordData createPasswordData() {
        PasswordData data = new PasswordData();
        data.setPassword(passwordOf(passwordField));
        if (confirmPassword) {
            data.setConfirmation(passwordOf(confirmField));
        }
        return data;
    }

    /**
     * Same as createPasswordData but writes into an existing object; outside confirm mode its
     * confirmation is left untouched.
     */
    public void fillPasswordData(PasswordData data) {
        data.setPassword(passwordOf(passwordField));
        if (confirmPassword) {
            data.setConfirmation(passwordOf(confirmField));
        }
    }

    private char[] passwordOf(JPasswordField field) {
        // An empty field yields null rather than an empty array, so PasswordData sees no password
        // as null.
        if ((field.getPassword() == null) || (field.getPassword().length == 0)) {
            return null;
        }
        return field.getPassword();
    }

    public void showPasswordData(PasswordData data) {
        // Null data leaves both fields as they are; a null password or confirmation clears its
        // field.
        if (data != null) {
            if (data.getPassword() == null) {
                passwordField.setText("");
            } else {
                passwordField.setText(new String(data.getPassword()));
            }
            if (confirmPassword) {
                if (data.getConfirmation() == null) {
                    confirmField.setText("");
                } else {
                    confirmField.setText(new String(data.getConfirmation()));
                }
            }
        }
    }

    public boolean canClose() {
        // A blank password skips the validity check, so an empty entry is accepted.
        if ((passwordField.getPassword().length > 0) &&
                (!PasswordData.isValid(context, passwordField.getPassword()))) {
            JOptionPane.showMessageDialog(this,
                AppSettings.getIdResourceString("app.15",
                        "dlg.invalid.password"),
                AppSettings.getIdResourceString("app.15",
                        "dlg.invalid.password.title"),
                JOptionPane.WARNING_MESSAGE);
            // Focus goes back to the field at fault so the user can correct it at once.
            passwordField.requestFocusInWindow();
            return false;
        }

        if (confirmPassword) {
            // Order matters: a missing confirmation is reported before a mismatch, e.g. password
            // "abc" with an empty confirmation gets the missing-confirmation warning.
            if ((confirmField.getPassword().length == 0) && (passwordField.
                    getPassword().length != 0)) {
                JOptionPane.showMessageDialog(this,
                    AppSettings.getIdResourceString("app.15",
                            "dlg.missing.confirmation"),
                    AppSettings.getIdResourceString("app.15",
                            "dlg.missing.confirmation.title"),
                    JOptionPane.WARNING_MESSAGE);
                confirmField.requestFocusInWindow();
                return false;
            }

            // A confirmation typed with no password, or any text difference, is invalid; "abc"
            // against "abd" fails here, while two empty fields pass.
            if (((confirmField.getPassword().length != 0) && (passwordField.
                    getPassword().length == 0)) || (!new String(
                            confirmField.getPassword()).equals(new String(
                            passwordField.getPassword())))) {
                JOptionPane.showMessageDialog(this,
                    AppSettings.getIdResourceString("app.15",
                            "dlg.invalid.confirmation"),
                    AppSettings.getIdResourceString("app.15",
                            "dlg.invalid.confirmation.title"),
                    JOptionPane.WARNING_MESSAGE);
                confirmField.requestFocusInWindow();
                return false;
            }
        }

        return true;
    }
}
