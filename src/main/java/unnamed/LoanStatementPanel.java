/*
 * Builds the statements screen for the selected loan account: a header with the account's display
 * name and a toolbar above a statement table. A CurrentItemTracker supplies the account and a
 * StatementSelector holds the selected statement. Table row selection feeds that selector, and the
 * selector's onSelect highlights the row. Adding, editing or deleting a statement changes the
 * account's statement list, fires its monitor and then reconciles the account's interest rates
 * with the statement dates. createObserver must run before attachTo, because attachTo registers
 * the observer it builds under the account name key, so renaming the account refreshes the header.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanStatement;

public class LoanStatementPanel extends JPanel
	implements AccountChangeListener, StatementSelectionListener, Cancellable
{
	/**
	 * Shared application context for resources, menu support, the main frame and user settings.
	 */
	private AppSettings context;
	private JLabel header;
	/**
	 * Table of statements; it is created before the trackers, which may refer to it.
	 */
	private LoanStatementTablePanel statementTable;
	/**
	 * Holds the current account; null during buildLayout, which getSelectedAccount allows for.
	 */
	private CurrentItemTracker accountSelection;
	/**
	 * Built in createObserver and added to or removed from each account's monitor on attach and
	 * detach.
	 */
	private Observer accountObserver;
	/**
	 * Holds the selected statement; it is created last in the constructor, after the account
	 * tracker.
	 */
	private StatementSelector statementActions;

	public LoanStatementPanel (AppSettings context)
	{
		this.context = context;
		// Must come before the trackers: its updateHeader call finds no account yet and shows the
		// header text with an empty name.
		buildLayout();
		accountSelection = new CurrentItemTracker(context, this);
		accountSelection.init();
		statementActions = new StatementSelector(context, this);
		statementActions.init();
	}

	// Custom key processor
	public boolean processKeyBinding(KeyStroke ks, KeyEvent e,
		int condition, boolean pressed) {
		// Keys not bound in this panel's input map for the given condition are refused here, so
		// they go on to other components.
		if (getInputMap(condition).get(ks) == null)
			return false;
		if (e.getKeyCode() == KeyEvent.VK_F2) {}
		// Bound keys, such as F2, run their mapped action through the normal Swing handling.
		return super.processKeyBinding(ks, e, condition, pressed);
	}

	private void buildLayout()
	{
		statementTable = new LoanStatementTablePanel(context, null, null);
		header = new JLabel();
		// The header shows an icon as well as the text set by updateHeader.
		header.setIcon(context.loadAltImageIcon(
			"ViewLoanStatement24.gif"));
		Font headerFont = header.getFont();
		// The header font is the default size times a user factor, so 12 and 1.25 give 15.
		int hd = (int) (headerFont.getSize()
			* context.getUserDouble("user.title.size"));
		header.setFont(
			new Font(headerFont.getName(), Font.BOLD, hd));
		// Runs before accountSelection exists, so the header shows only its resource text.
		updateHeader();
		LoanAccountMenuSupport actions = (LoanAccountMenuSupport) context
			.get("PROP_MSCA_LAMS");

		// Bind key to action
		this.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke("F2"), "editStatement");
		// F2 anywhere inside the panel runs the shared edit-statement action while any child has
		// focus.
		this.getActionMap().put("editStatement",
				actions.getAction("LAMS_LSEA"));

		// The toolbar and tracker come from the same menu-support entry as the F2 action.
		JToolBar toolBar = ((LoanAccountMenuSupport) context.get("PROP_MSCA_LAMS"))
				.getStatementToolBar();
		MouseTracker tracker = ((LoanAccountMenuSupport) context.get("PROP_MSCA_LAMS"))
				.getStatementTracker();

		// Table and scroll pane get the same mouse tracker.
		statementTable.getTable().addMouseListener(tracker);
		statementTable.getScrollPane().addMouseListener(tracker);

		// Assemble
		GridFormPanel instructionPanel = new GridFormPanel(header, toolBar);
		setLayout(new BorderLayout());
		add(instructionPanel, BorderLayout.NORTH);
		add(statementTable, BorderLayout.CENTER);
	}

	//------------------------------------------------------------------
	// addStatement
	//------------------------------------------------------------------
	public void addStatement()
	{
		// Search for last statement;
		LoanAccount selectedAccount = getSelectedAccount();
		// Stays null when no account is selected or the account has no statements, and the dialog
		// gets null as the last statement.
		LoanStatement lastStatement = null;
		if (selectedAccount != null)
			lastStatement = selectedAccount
				.getLastStatement();

		// Prompt for new statement...
		StatementDialog statementDialog = new StatementDialog(
			context, (LnnAppFrame) context.get("PROP_FRM_AF"),
			AppSettings.getResourceString("entry.dlg.add.mode"),
			null, lastStatement, selectedAccount);
		// The dialog's result is read only when it was not cancelled.
		statementDialog.show();

		// Add statement to the table
		if (!statementDialog.wasCancelled())
		{
			// Build the statement, add it to the account, notify listeners
			LoanStatement newStatement = statementDialog.buildStatement();
			// The statement is added to the account first, then the monitor fires so listeners see
			// the new list.
			selectedAccount.addStatement(newStatement);
			selectedAccount.getStatementList().getMonitor()
				.fireChanged();

			// Show statement in the table
			statementTable.showItem(newStatement);

			// Finally, reconcile all rates to the listed dates
			LoanUtils.reconcileInterestRates(selectedAccount
				.getInterestRateList().getList(), selectedAccount
				.getStatementList().getList());
		}
	}

	//------------------------------------------------------------------
	// editStatement
	//------------------------------------------------------------------
	public void editStatement()
	{
		// Get selected statement
		int selectedRow = statementTable.getSelectedRow();
		// The account is read here for the dialog and for the reconcile after the edit.
		LoanAccount account = getSelectedAccount();
		LoanStatement selectedStatement = (LoanStatement) statementTable.getItemAt(
			selectedRow);
		// A null statement means no row is selected, and nothing happens.
		if (selectedStatement == null)
			return;

		// Prompt for statement changes
		StatementDialog dialog = new StatementDialog(context,
			(LnnAppFrame) context.get("PROP_FRM_AF"),
			AppSettings.getResourceString("entry.dlg.edit.mode"),
			EventListUtils.getEventDateRange(selectedStatement),
			account);
		// The dialog gets the statement's event date range and its fields are filled before it is
		// shown.
		dialog.populateFields(selectedStatement); // populate fields
		dialog.show();

		// If legitimate change, update statement
		if (!dialog.wasCancelled())
		{
			// Changes are written into the same statement object.
			dialog.fillStatement(selectedStatement);

			// Finally, reconcile all rates to the listed dates
			LoanUtils.reconcileInterestRates(account.getInterestRateList()
				.getList(), account.getStatementList().getList());
			// Here the rates are reconciled before the monitor fires, so listeners see the rates
			// already adjusted.
			selectedStatement.getMonitor().fireChanged();
			statementTable.showItem(selectedStatement);
		}
	}

	//------------------------------------------------------------------
	// deleteStatement
	//------------------------------------------------------------------
	public void deleteStatement()
	{
		// Confirm statement delete
		LoanAccount account = getSelectedAccount();
		// The row is read before the confirmation dialog so that removeRow deletes the row that
		// was confirmed.
		int selectedRow = statementTable.getSelectedRow();
		LoanStatement selectedStatement = (LoanStatement) statementTable.getItemAt(
			selectedRow);
		if (selectedStatement == null)
			return;
		String msg = context.formatIdResourceString("lnn.2",
			"dlg.confirm.delete", new String[]
			{ selectedStatement.toString() });
		int confirm = JOptionPane.showConfirmDialog((LnnAppFrame) context
			.get("PROP_FRM_AF"), msg, AppSettings.getIdResourceString("lnn.2",
			"dlg.confirm.delete.title"), JOptionPane.YES_NO_OPTION);
		// Any answer but Yes, including closing the dialog, leaves the statement in place.
		if (confirm != JOptionPane.YES_OPTION)
			return;

		// Delete from the account and notify listeners
		account.deleteStatement(selectedStatement);
		// Listeners are told only after the statement has left the account's list.
		account.getStatementList().getMonitor().fireChanged();

		// Delete row from the table
		statementTable.removeRow(selectedRow);
		// After the row is removed, the selector is set to whatever row the table now has
		// selected.
		statementActions.setSelected(statementTable.getItemAt(statementTable.getSelectedRow()));

		// Finally, reconcile all rates to the listed dates
		LoanUtils.reconcileInterestRates(account.getInterestRateList()
			.getList(), account.getStatementList().getList());
	}

	//------------------------------------------------------------------
	// updateHeader (PRIVATE)
	//------------------------------------------------------------------
	private void updateHeader()
	{
		// With no account the name is empty, so only the resource prefix shows.
		LoanAccount selectedAccount = getSelectedAccount();
		String name = (selectedAccount == null ? ""
			: selectedAccount.getDisplayName());
		// Header text is the resource prefix followed by the account's display name.
		header.setText(new StringBuffer().append(AppSettings.getIdResourceString(
			"lnn.2", "header")).append(name).toString());
	}

	//------------------------------------------------------------------
	// ToString
	//------------------------------------------------------------------
	public String toString()
	{
		return "LoanStatementPanel";
	}

	//------------------------------------------------------------------
	// getSelectedAccount (PRIVATE)
	//------------------------------------------------------------------
	private LoanAccount getSelectedAccount() {
		return (accountSelection == null ? null : (LoanAccount)
			accountSelection.getSelected());
	}

	//------------------------------------------------------------------
	// createObserver (ACCOUNT CHANGE LISTENER INTERFACE)
	//------------------------------------------------------------------
	public void createObserver()
	{
		// Setup message observer
		accountObserver = new Observer() {
			// Fires on name changes of the attached account and rebuilds the header from the
			// current selection.
			public void update(Observable o, Object arg)
			{
				// Account Name Changed...
				updateHeaderFor(LoanStatementPanel.this)
				;
			}
		};
	}

	//------------------------------------------------------------------
	// attachTo (ACCOUNT CHANGE LISTENER INTERFACE)
	//------------------------------------------------------------------
	public void attachTo(PeriodicAccount newAccount)
	{
		((LoanAccount) newAccount).getMonitor().addObserver(
			"ACCOUNT_NAME", accountObserver);
	}

	//------------------------------------------------------------------
	// detachFrom (ACCOUNT CHANGE LISTENER INTERFACE)
	//------------------------------------------------------------------
	public void detachFrom(PeriodicAccount oldAccount)
	{
		((LoanAccount) oldAccount).getMonitor().removeObserver(
			"ACCOUNT_NAME", accountObserver);
	}

	//------------------------------------------------------------------
	// onAccountChanged (ACCOUNT CHANGE LISTENER INTERFACE)
	//------------------------------------------------------------------
	public void onAccountChanged(PeriodicAccount newAccount)
	{
		// Setup panel for this account, populate statements
		updateHeader();
		// When the account changes, the header is refreshed and the table is pointed at the new
		// account.
		statementTable.selectItem(newAccount);
		// The statement selected so far belongs to the account left behind.
		if (statementActions != null)
			statementActions.setSelected(null);
	}

	public void addSelectionListener()
	{
		// Passes table row selection on to the statement selector, as the account screen does for
		// accounts.
		ListSelectionModel rowSM = statementTable.getTable()
				.getSelectionModel();
		rowSM.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				// Ignore extra messages
				if (e.getValueIsAdjusting())
					return;
				// The source is the table's selection model, so the row is read from it.
				ListSelectionModel lsm = (ListSelectionModel) e
					.getSource();
				if (lsm.isSelectionEmpty())
				{
					// While the table is being updated, an empty selection is ignored so the
					// selected statement is kept.
					if (getStatementTable(LoanStatementPanel.this).getUpdateCount()
						> 0)
						return;

					// Clear the selection
					getStatementActions(LoanStatementPanel.this).setSelected(
						null);
				}

				// Select the specified statement
				else
				{
					// With several rows selected, the topmost one becomes the selected statement.
					int row = lsm.getMinSelectionIndex();
					getStatementActions(LoanStatementPanel.this).setSelected(
						getStatementTable(LoanStatementPanel.this)
							.getItemAt(row));
				}
			}
		});
	}

	public void onDetach(StatementPeriod oldItem)
	{
	}

	public void onAttach(StatementPeriod newItem)
	{
	}

	public void onSelect(StatementPeriod selectedItem)
	{
		// A statement chosen through the selector is highlighted in the table.
		statementTable.selectRow(selectedItem);
	}

	public boolean isCancelled()
	{
	    // Always reports this panel as cancelled.
	    return true;
	}

//__________________________________________________________________
//
// Accessors for inner classes
//__________________________________________________________________
	public static void updateHeaderFor(LoanStatementPanel cls)
	{
		// Static accessors give the anonymous listeners the private members through the enclosing
		// instance.
		cls.updateHeader();
	}

	public static LoanStatementTablePanel getStatementTable(
		LoanStatementPanel cls)
	{
		return cls.statementTable;
	}

	public static StatementSelector getStatementActions(LoanStatementPanel cls)
	{
		return cls.statementActions;
	}
}
