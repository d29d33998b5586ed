/*
 * Starts the application by switching Swing to the platform look and feel, ignoring any failure so
 * the default one remains, and then constructing the main loan frame.
 */
package my;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import unnamed.LoanMainFrame;

final public class HomeLoanInterestManager {

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (UnsupportedLookAndFeelException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }

        LoanMainFrame frame = new LoanMainFrame();
    }
}
