package unnamed;

/**
 * The password and its confirmation as entered in a PasswordDialog. A null value means no password
 * was entered.
 */
public class PasswordData {
    /**
     * The longest password the dialog's fields accept (SelectAllPasswordField(20, 16)).
     */
    public static final int MAX_LENGTH = 16;

    private char[] password;
    private char[] confirmation;

    public PasswordData() {
    }

    public char[] getPassword() {
        return password;
    }

    public void setPassword(char[] password) {
        this.password = password;
    }

    public char[] getConfirmation() {
        return confirmation;
    }

    public void setConfirmation(char[] confirmation) {
        this.confirmation = confirmation;
    }

    /**
     * A password is valid when it has 1 to MAX_LENGTH characters, each a printable ASCII character
     * other than the space (33 to 126), so that it reads the same in every encoding.
     */
    public static boolean isValid(AppSettings context, char[] password) {
        if ((password == null) || (password.length == 0) || (password.length > MAX_LENGTH)) {
            return false;
        }
        for (int i = 0; i < password.length; i++) {
            if ((password[i] < 33) || (password[i] > 126)) {
                return false;
            }
        }
        return true;
    }
}
