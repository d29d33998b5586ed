/*
 * Builds and runs a multi-step dialog. The step panels are stacked in a CardLayout, and a row of
 * first, previous, next, last, finish and cancel buttons moves between them. The public flags and
 * labels must be set before buildLayout, which sizes the step array, creates the steps, the card
 * panel and the buttons, and then lays them out, in that order. The 1-based current step is kept
 * in step with the visible card, and every change goes through setCurrentStep, which refreshes the
 * title, the button states and the message. The cancelled flag becomes false only in finishWizard.
 */
package unnamed;

import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WizardDialog extends BaseDialog {
    /**
     * When true, commonPanel is added in the first row, above the steps.
     */
    public boolean showCommonPanel = false;
    /**
     * When true, commonPanel is added two rows below the steps.
     */
    public boolean showSummaryPanel = true;
    /**
     * When true, one extra slot is reserved at the end of steps for the HtmlInfoPanel final step.
     */
    public boolean hasCommonStep = true;
    public boolean showStartButton = true;
    /**
     * The title shows the step counter only when both this flag and showStepTitles are true.
     */
    public boolean showStepNumbers = true;
    public boolean showNavButtons = true;
    /**
     * When false, createButtons hides both the previous and the next buttons.
     */
    public boolean showHelpButton = true;
    public boolean showCancelButton = true;
    // true: the dialog has a single step and no final step
    public boolean singleStepMode = false;
    // false: the title bar shows no step numbers
    public boolean showStepTitles = true;
    // false: no final (summary) step is added
    public boolean showFinishPage = true;
    // false: the summary panel below the steps is not shown
    public boolean showStepList = true;
    // false: the previous button is hidden
    public boolean showBackButton = true;
    /**
     * createButtons maps Continue, Close, Finish and Start to the app's own buttons, and anything
     * else becomes a plain button with that text. Cancel, Close and Exit are mapped the same way
     * for the cancel label.
     */
    public String finishLabel = "Finish";
    public String cancelLabel = "Cancel";
    /**
     * The number of ordinary steps, not counting the final step; single-step mode forces it to 1.
     */
    public int stepCount = 2;
    private static int commonStepCount = 1;
    public JPanel buttonPanel = new JPanel(new FlowLayout());
    public JPanel buttonRow;
    public JButton finishButton;
    public Action finishAction;
    public JButton lastButton;
    public JButton firstButton;
    public JButton previousButton;
    public JButton nextButton;
    public JButton cancelButton;
    public Action cancelAction;
    public JButton blankButton;
    public JPanel commonPanel = new JPanel();
    /**
     * The 1-based number of the step shown, so steps[currentStep - 1] is its panel; it stays 0
     * until the first showFirstStep.
     */
    public int currentStep;
    private CardLayout cardLayout = new CardLayout();
    public JPanel cardPanel;
    /**
     * initStepRange sets firstStep to 1 and lastStep to steps.length, a count that includes the
     * final step.
     */
    public int firstStep;
    public int lastStep;
    public ImportStepPanel[] steps;
    public String baseTitle;

    /**
     * Status text sent to listeners of BEAN_WD_WS; checkCanFinish rebuilds it on every button
     * update.
     */
    private StringBuffer message = new StringBuffer(" ");

    /**
     * Each value is appended to the finish message as a note. The keys only keep entries distinct,
     * and HashMap gives the notes no fixed order.
     */
    public Map notes = new HashMap();

    // false once the wizard has been finished, true otherwise
    private boolean cancelled = true;

    /**
     * Nothing is built here. Set the flags, then call buildLayout before show, because show needs
     * steps, cardPanel and the buttons.
     */
    public WizardDialog(AppSettings appSettings, Frame frame) {
        super(appSettings, frame, "");
        setResizable(false);
    }

    /**
     * The flags are settled first because the array size, the steps and the buttons all read them;
     * for example, single-step mode gives stepCount 1, no final step and an array with one slot.
     */
    public void buildLayout() {
        if (this.singleStepMode) {
            this.stepCount = 1;
        }
        if (this.singleStepMode || !this.showFinishPage) {
            this.hasCommonStep = false;
        }
        if (!this.showStepList) {
            this.showSummaryPanel = false;
        }
        int count = this.stepCount;
        if (this.hasCommonStep) {
            count = this.stepCount + commonStepCount;
        }
        // With hasCommonStep and stepCount 2 this has 3 slots. createSteps fills the stepCount
        // ordinary slots, and createFinalStep fills the last one.
        this.steps = new ImportStepPanel[count];
        // The steps must be filled before initStepRange reads steps.length and before
        // buildCardPanel adds each one as a card.
        createSteps();
        if (this.hasCommonStep) {
            createFinalStep();
        }
        initStepRange();
        buildCardPanel();
        createButtons();
        layoutButtons();
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.ipadx = 0;
        gridBagConstraints.ipady = 0;
        gridBagConstraints.weightx = 0.0d;
        gridBagConstraints.weighty = 0.0d;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Row trace with only showSummaryPanel set: the steps go in row 0, commonPanel in row 2
        // and the buttons in row 3. With neither panel set, the buttons go in row 2.
        int row = 0;
        if (this.showCommonPanel) {
            gridBagConstraints.weightx = 1.0d;
            gridBagConstraints.weighty = 1.0d;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = row;
            gridBagConstraints.weightx = 1.0d;
            gridBagConstraints.weighty = 1.0d;
            getContentPane().add(this.commonPanel, gridBagConstraints);
            row++;
        }
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = row;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1.0d;
        gridBagConstraints.weighty = 1.0d;
        getContentPane().add(this.cardPanel, gridBagConstraints);
        int summaryRow = row + 1;
        if (this.showSummaryPanel) {
            summaryRow++;
            gridBagConstraints.weightx = 1.0d;
            gridBagConstraints.weighty = 1.0d;
            gridBagConstraints.gridy = summaryRow;
            getContentPane().add(this.commonPanel, gridBagConstraints);
        }
        int i = summaryRow + 1;
        gridBagConstraints.weightx = 1.0d;
        // The button row gets no vertical weight, so extra height goes to the panels above it.
        gridBagConstraints.weighty = 0.0d;
        gridBagConstraints.gridy = i;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(this.buttonPanel, gridBagConstraints);
    }

    /**
     * The default steps are placeholder panels, each holding one button labelled Wizard Step n. An
     * override must fill steps[0] to steps[stepCount - 1], because every slot is later added as a
     * card and reset.
     */
    public void createSteps() {
        this.baseTitle = "Wizard";
        this.commonPanel.add(new JLabel("Common to all Steps"));
        for (int i = 0; i < this.stepCount; i++) {
            final WizardDialog wizardDialog = this;
            this.steps[i] = new ImportStepPanel(this) {
                private final WizardDialog dialog;

                {
                    this.dialog = wizardDialog;
                }

                @Override
                public void reset() {
                    System.out.println("Reseting Wizard Step");
                }
            };
            this.steps[i].add(new JButton(new StringBuffer().append("Wizard Step ").append(i + 1).append(" ...").toString()));
        }
    }

    /**
     * Called only when hasCommonStep gave the array its extra slot, so this fills that slot rather
     * than an ordinary step.
     */
    public void createFinalStep() {
        this.steps[this.steps.length - 1] = new HtmlInfoPanel(this);
    }

    /**
     * currentStep starts at 0, so the first setCurrentStep(1) counts as a change and runs refresh
     * and onShow.
     */
    private void initStepRange() {
        this.firstStep = 1;
        this.lastStep = this.steps.length;
        this.currentStep = 0;
    }

    /**
     * cancelled is set back to true on every show, so an earlier finish does not carry over. If
     * the dialog was left on step 1, going back to step 1 is no change, so that step's onShow is
     * not called again.
     */
    public void show() {
        this.cancelled = true;
        resetSteps();
        super.show();
    }

    /**
     * Valid only once currentStep is 1 or more; at 0 the index is -1 and the array access throws.
     */
    public ImportStepPanel getCurrentStep() {
        return this.steps[this.currentStep - 1];
    }

    private void resetSteps() {
        for (int i = 0; i < this.steps.length; i++) {
            this.steps[i].reset();
        }
        showFirstStep();
    }

    /**
     * Cards are added in the order of steps, so the card index equals currentStep - 1 as long as
     * navigation moves the card and the counter together.
     */
    private void buildCardPanel() {
        this.cardPanel = new JPanel(this.cardLayout);
        for (int i = 0; i < this.steps.length; i++) {
            this.cardPanel.add(this.steps[i], new Integer(i).toString());
        }
    }

    private void showFirstStep() {
        this.cardLayout.first(this.cardPanel);
        setCurrentStep(this.firstStep);
    }

    private void showLastStep() {
        this.cardLayout.last(this.cardPanel);
        setCurrentStep(this.lastStep);
    }

    /**
     * Example with three steps: on step 1 first and previous are off, on step 3 last and next are
     * off, and on step 2 all four are on. Next also follows hasNextStep, so an override of it can
     * switch next off earlier.
     */
    public void updateButtons(int step) {
        if (step == this.firstStep) {
            this.firstButton.setEnabled(false);
            this.previousButton.setEnabled(false);
        } else {
            this.firstButton.setEnabled(true);
            this.previousButton.setEnabled(true);
        }
        if (step == this.lastStep) {
            this.lastButton.setEnabled(false);
            this.nextButton.setEnabled(false);
        } else {
            this.lastButton.setEnabled(true);
            if (hasNextStep(step)) {
                this.nextButton.setEnabled(true);
            } else {
                this.nextButton.setEnabled(false);
            }
        }
        // checkCanFinish also rewrites the message, so every button update refreshes that text
        // too.
        if (checkCanFinish()) {
            this.finishButton.setEnabled(true);
        } else {
            this.finishButton.setEnabled(false);
        }
    }

    @Override
    public void confirm() {
        confirmCancel();
    }

    /**
     * The labels and flags are read only here, so changing them after buildLayout does not change
     * the buttons.
     */
    private void createButtons() {
        this.lastButton = this.app.createButton(15);
        this.firstButton = this.app.createButton(14);
        this.previousButton = this.app.createButton(6);
        this.nextButton = this.app.createButton(7);
        if ("Continue".equals(this.finishLabel)) {
            this.finishButton = this.app.createButton(10);
        } else if ("Close".equals(this.finishLabel)) {
            this.finishButton = this.app.createButton(4);
        } else if ("Finish".equals(this.finishLabel)) {
            this.finishButton = this.app.createButton(11);
        } else if ("Start".equals(this.finishLabel)) {
            this.finishButton = this.app.createButton(12);
        } else {
            this.finishButton = new JButton(this.finishLabel);
        }
        if ("Cancel".equals(this.cancelLabel)) {
            this.cancelButton = this.app.createButton(1);
        } else if ("Close".equals(this.cancelLabel)) {
            this.cancelButton = this.app.createButton(4);
        } else if ("Exit".equals(this.cancelLabel)) {
            this.cancelButton = this.app.createButton(5);
        } else {
            this.cancelButton = new JButton(this.cancelLabel);
        }
        // The invisible blank button still takes one of the seven GridLayout cells and leaves a
        // gap before finish and cancel; hidden buttons keep their cells as well.
        this.blankButton = new JButton("");
        this.blankButton.setVisible(false);
        // Hiding a button keeps its listener, and updateButtons still enables and disables it.
        if (!this.showHelpButton) {
            this.previousButton.setVisible(false);
            this.nextButton.setVisible(false);
        }
        if (!this.showBackButton) {
            this.previousButton.setVisible(false);
        }
        if (!this.showNavButtons) {
            this.firstButton.setVisible(false);
            this.lastButton.setVisible(false);
        }
        if (!this.showCancelButton) {
            this.cancelButton.setVisible(false);
        }
        final WizardDialog wizardDialog = this;
        this.finishAction = new AbstractAction() {
            private final WizardDialog dialog;

            {
                this.dialog = wizardDialog;
            }

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                this.dialog.finishWizard();
            }
        };
        this.finishButton.addActionListener(this.finishAction);
        this.lastButton.addActionListener(new ActionListener() {
            private final WizardDialog dialog;

            {
                this.dialog = wizardDialog;
            }

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                WizardDialog.goToLastStep(this.dialog);
            }
        });
        this.firstButton.addActionListener(new ActionListener() {
            private final WizardDialog dialog;

            {
                this.dialog = wizardDialog;
            }

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                WizardDialog.goToFirstStep(this.dialog);
            }
        });
        this.previousButton.addActionListener(new ActionListener() {
            private final WizardDialog dialog;

            {
                this.dialog = wizardDialog;
            }

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                this.dialog.previousStep();
            }
        });
        this.nextButton.addActionListener(new ActionListener() {
            private final WizardDialog dialog;

            {
                this.dialog = wizardDialog;
            }

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                this.dialog.nextStep();
            }
        });
        this.cancelAction = this.confirmAction;
        this.cancelButton.addActionListener(this.cancelAction);
    }

    public void layoutButtons() {
        // One row of seven equal cells with 5-pixel gaps, filled left to right in the order the
        // buttons are added.
        this.buttonRow = new JPanel(new GridLayout(1, 7, 5, 5));
        this.buttonRow.add(this.firstButton);
        this.buttonRow.add(this.previousButton);
        this.buttonRow.add(this.nextButton);
        this.buttonRow.add(this.lastButton);
        this.buttonRow.add(this.blankButton);
        this.buttonRow.add(this.finishButton);
        this.buttonRow.add(this.cancelButton);
        this.buttonPanel.add(this.buttonRow);
    }

    public void previousStep() {
        // The guard is needed because CardLayout.previous wraps from the first card to the last,
        // which would leave the card and currentStep out of step.
        if (this.currentStep > this.firstStep) {
            this.cardLayout.previous(this.cardPanel);
            setCurrentStep(this.currentStep - 1);
        }
    }

    public void nextStep() {
        // The same guard for CardLayout.next, which wraps from the last card to the first.
        if (this.currentStep < this.lastStep) {
            this.cardLayout.next(this.cardPanel);
            setCurrentStep(this.currentStep + 1);
        }
    }

    /**
     * Example: baseTitle Wizard on step 2 with three slots gives "Wizard - 2 of 3"; the final step
     * is counted in that total.
     */
    private void updateTitle() {
        String title = this.baseTitle;
        if (this.showStepNumbers && this.showStepTitles) {
            title = new StringBuffer().append(title).append(" - ").append(this.currentStep).append(" of ").append(this.lastStep).toString();
        }
        super.setTitle(title);
    }

    public void setMessage(String text) {
        this.message = new StringBuffer(text);
        // The old value is a fresh empty StringBuffer, and StringBuffer compares by identity, so
        // old and new are never equal and every call fires. Listeners receive the live buffer.
        firePropertyChange("BEAN_WD_WS", new StringBuffer(), this.message);
    }

    public void appendMessage(String text) {
        // Appends to the same buffer in place, so a listener still holding the earlier value sees
        // the new text as well.
        this.message = this.message.append(text);
        firePropertyChange("BEAN_WD_WS", new StringBuffer(), this.message);
    }

    public String getMessage() {
        return this.message.toString();
    }

    /**
     * Callers move the card first. This then updates the counter, the title and the buttons, and
     * finally calls the new step's onShow; none of it runs when the step is unchanged.
     */
    public void setCurrentStep(int step) {
        if (this.currentStep != step) {
            this.currentStep = step;
            refresh();
            getCurrentStep().onShow();
        }
    }

    public void refresh() {
        updateTitle();
        updateButtons(this.currentStep);
    }

    /**
     * Returns the cancelled flag, just as isCancelled and isAborted do.
     */
    public boolean isFinishEnabled() {
        return this.cancelled;
    }

    /**
     * True unless the wizard was finished.
     */
    public boolean isCancelled() {
        return this.cancelled;
    }

    public boolean isAborted() {
        return this.cancelled;
    }

    /**
     * Only the last step can finish. There the message invites Finish and, when notes exist, lists
     * each note value under a bold Note heading.
     */
    public boolean checkCanFinish() {
        if (this.currentStep != this.lastStep) {
            setMessage(new StringBuffer().append("More information is needed in order to ").append(this.baseTitle).toString());
            return false;
        }
        setMessage(new StringBuffer().append("Select&nbsp;&nbsp;<b>Finish</B> to ").append(this.baseTitle).toString());
        if (this.notes.size() == 0) {
            return true;
        }
        appendMessage("<DL><DT><b>Note:</b>");
        Iterator it = this.notes.values().iterator();
        while (it.hasNext()) {
            appendMessage(new StringBuffer().append("<DD>").append(it.next()).toString());
        }
        appendMessage("<BR>");
        return true;
    }

    public boolean hasNextStep(int step) {
        if (step == this.lastStep) {
            return false;
        }
        return true;
    }

    public void updateNextButton() {
        if (hasNextStep(this.currentStep)) {
            this.nextButton.setEnabled(true);
        } else {
            this.nextButton.setEnabled(false);
        }
    }

    public void updateFinishButton() {
        if (checkCanFinish()) {
            this.finishButton.setEnabled(true);
        } else {
            this.finishButton.setEnabled(false);
        }
    }

    /**
     * cancelled is cleared before close, so a caller reading isCancelled after the dialog is
     * disposed sees that the wizard was finished.
     */
    public void finishWizard() {
        this.cancelled = false;
        close();
    }

    public void confirmCancel() {
        closeIfConfirmed("Do you want to Cancel?");
    }

    /**
     * If the user declines, the dialog stays open and cancelled keeps its value.
     */
    public void closeIfConfirmed(String question) {
        if (BaseDialog.confirmCancelWithText(this, "Cancel", question)) {
            this.cancelled = true;
            close();
        }
    }

    /**
     * This only disposes the dialog; show resets the state when it is next opened.
     */
    public void close() {
        dispose();
    }

    public AppSettings getContext() {
        return this.app;
    }

    /**
     * Static wrappers around the private showLastStep and showFirstStep, called by the last and
     * first buttons.
     */
    public static void goToLastStep(WizardDialog wizardDialog) {
        wizardDialog.showLastStep();
    }

    public static void goToFirstStep(WizardDialog wizardDialog) {
        wizardDialog.showFirstStep();
    }
}
