package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Lazy Property Action
 * 
 */
public class LazyPropertyAction extends BoundAction {
    // members
    public String actionKey;
    public AbstractAction action;

    // constructors
    public LazyPropertyAction(String actionKey) {
        this.actionKey = actionKey;
    }

    // interface action methods
    public void actionPerformed(ActionEvent evt) {
        // The wrapped action is built on first use and reused afterwards. If either lookup is
        // null, a RuntimeException is thrown and the next call tries again.
        if (action == null) {
            // get print preview action
            PrintPreviewAction printPreviewAction = (PrintPreviewAction) context.get("PROP_PRNTPRVFCD");

            if (printPreviewAction == null)
                throw new RuntimeException("GPPA.aP pPF null");

            // look up the target stored under the action key
            Cancellable target = (Cancellable) context.get(actionKey);

            if (target == null)
                throw new RuntimeException("GPPA.aP aPt null");

            action = printPreviewAction.createAction(context, target);
        } // end if

        // The forwarded event's source is this action, its id is this object's hash code and its
        // command is empty.
        if (action != null)
            action.actionPerformed(new ActionEvent(this, this.hashCode(), ""));
    } // end method actionPerformed
} // end class LazyPropertyAction
