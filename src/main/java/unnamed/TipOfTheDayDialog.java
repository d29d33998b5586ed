package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class TipOfTheDayDialog extends WizardDialog {
	private int tipIndex;
	private Object[] tips;
	public final static String headerHtml = UiHelpers.getFullHeaderHtml();

	public TipOfTheDayDialog(AppSettings context, Frame frame) {
		super(context, frame); // WizardDialog
		loadTips();

		// An empty tip list is only reported on standard error; construction carries on.
		if (tipCount() == 0) {
			System.err.println("No Tips of the Day Available");
		}

		// show advances once before displaying, so a saved index of 3 opens on tip 4.
		restoreLastTip();

		// properties for WizardDialog attributes
		stepCount = 1;
		singleStepMode = true;
		finishLabel = AppSettings.getResourceString("Close");
		showCommonPanel = false;
		showStepNumbers = false;
		showSummaryPanel = false;
		hasCommonStep = false;
		showNavButtons = false;
		showCancelButton = false;

		setBackground(Color.white);
		buildLayout();
	}

	// overrides the parent's method
	public void layoutButtons() {
		// The checkbox saves the startup setting on every toggle, not when the dialog closes.
		final JCheckBox box = new JCheckBox("Show tips on startup");
		box.setSelected(isShowOnStartup());
		box.setBorder(new EmptyBorder(0, 0, 0, 10));

		box.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				setShowOnStartup(box.isSelected());
			}
		});

		buttonRow = new JPanel();
		buttonRow.add(box);
		buttonRow.add(previousButton);
		buttonRow.add(nextButton);
		buttonRow.add(blankButton);
		buttonRow.add(finishButton);

		buttonPanel.add(buttonRow);
	}

	/**
	 * Moves to the next tip before showing, wrapping from the last tip to the first.
	 */
	public void show() {
		showNextTip();
		previousButton.setVisible(true);
		nextButton.setVisible(true);
		finishButton.setVisible(true);
		super.show();
	}

	/**
	 * Loads all Tips of the Day from resources. Tips of the Day names begin at
	 * "tip.0" and increase in consecutive integers. Loading stops when the
	 * first numbered tip is not found. Any subsequent tip of the day should
	 * not be added without checking that there are no gaps in numbering,
	 * otherwise the following tips will not be loaded and displayed.
	 */
	private void loadTips() {
		String name = null;
		String text = null;
		ArrayList array = new ArrayList();
		int nextIndex = 0;

		do {
			name = "tip." + nextIndex;
			text = AppSettings.getResourceString(name);

			// A null or empty resource string ends the scan, so one empty tip also hides every tip
			// after it.
			if ((text != null) && (!"".equals(text)) && (text.length() != 0)) {
				// nextIndex always equals the list size here, so this appends.
				array.add(nextIndex, text);
				++nextIndex;
			} else {
				break;
			}
		} while (true);

		tips = array.toArray();
	}

	private int tipCount() {
		return tips.length;
	}

	private int preferredWidth() {
		return 426;
	}

	// override the parent's method
	public Dimension getPreferredSize() {
		return new Dimension(preferredWidth(), 290);
	}

	// override the parent's method
	public Dimension getMinimumSize() {
		// Minimum, preferred and maximum sizes are all 426 x 290, which keeps the dialog at a
		// fixed size.
		return getPreferredSize();
	}

	// override the parent's method
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	// override the parent's method
	public void buildLayout() {
		super.buildLayout();
		cardPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
	}

	public void showCurrentTip() {
		// Every tip is shown after the shared header HTML; with no tips, the header alone.
		tipPanel.setTip(headerHtml + (tipCount() == 0 ? "" : tips[tipIndex]));
	}

	private void showPreviousTip() {
		// Wraps from the first tip to the last.
		if (tipIndex == 0) {
			tipIndex = tipCount() - 1;
		} else {
			--tipIndex;
		}
		// The index is saved on every step so that restoreLastTip resumes from it.
		context.setIdProperty("app.19", "last.number",
				String.valueOf(tipIndex));
		showCurrentTip();
	}

	private void showNextTip() {
		// Wraps from the last tip to the first; with 5 tips, index 4 becomes 0, and so does an index
		// saved when there were more tips.
		if ((tipIndex) >= (tipCount() - 1)) {
			tipIndex = 0;
		} else {
			++tipIndex;
		}
		context.setIdProperty("app.19", "last.number",
				String.valueOf(tipIndex));
		showCurrentTip();
	}

	private void restoreLastTip() {
		tipIndex = context.getIdInt("app.19", "last.number");
	}

	/**
	 * Each time a new step is selected something must be done to reflect the
	 * change. This overriden method does nothing since there is only one step.
	 */
	public void updateButtons(int stepIndex) {
	}

	/**
	 * Override the parent's method taking whatever action is necessary to
	 * navigate to the previous step.
	 */
	public void previousStep() {
		showPreviousTip();
	}

	/**
	 * Override the parent's method taking whatever action is necessary to
	 * navigate to the next step.
	 */
	public void nextStep() {
		showNextTip();
	}

	/**
	 * Creates the single step of this dialog, the tip panel, and sets the
	 * dialog title.
	 */
	public void createSteps() {
		baseTitle = AppSettings.getIdResourceString("app.19", "dialog.title");
		tipPanel = new TipOfTheDayPanel(context, this);
		steps[0] = tipPanel;
	}

	public TipOfTheDayPanel tipPanel;

	/**
	 * Checks the configuration to determine if the Tips of the Day dialog
	 * should be displayed.
	 * 
	 * @return true if user has selected to show the dialog on start up
	 */
	public static boolean readShowOnStartup(AppSettings context) {
		return context.isIdTrue("app.19", "on.start.up");
	}

	public static boolean shouldShow(AppSettings context) {
		return readShowOnStartup(context);
	}

	public boolean isShowOnStartup() {
		return readShowOnStartup(context);
	}

	/**
	 * Stores in the configuration whether the Tips of the Day dialog is
	 * displayed on startup.
	 */
	public static void saveShowOnStartup(AppSettings context, boolean showOnStartup) {
		context.setIdBoolean("app.19", "on.start.up",
				showOnStartup);
	}

	public void setShowOnStartup(boolean showOnStartup) {
		saveShowOnStartup(context, showOnStartup);
	}

	/**
	 * Override the parent's method closing the dialog.
	 */
	public void confirmCancel() {
		// Cancelling closes the dialog with no confirmation prompt.
		close();
	}
}
