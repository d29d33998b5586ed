/*
 * A PrintPreviewAction that reports itself as neither printable nor previewable and hands out a
 * new action with an empty handler, already disabled, whatever context and panel are passed in.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Provides a disabled action.
public final class DisabledActionFactory extends PrintPreviewAction {

    public AbstractAction createAction(AppSettings context, Cancellable currentPanel) {
        AbstractAction action = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
            }
        };
        // Disabled before it is returned, so components bound to it start greyed out and pressing
        // them does nothing.
        action.setEnabled(false);
        return action;
    }

    public boolean isPrintable() {
        return false;
    }

    public boolean isPreviewable() {
        return false;
    }
}
