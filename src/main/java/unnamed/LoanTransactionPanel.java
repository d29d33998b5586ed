/*
 * Shows the transactions of the selected statement of the current loan account under a title, a
 * toolbar and a statement combo box. The constructor builds the widgets and registers a sort-order
 * observer. Only then does it create CurrentItemTracker and StatementSelector, which supply the
 * current account and statement and call back through onAccountChanged and onSelect. Adding and
 * editing go through LoanTransactionDialog, but interest transactions are edited or deleted
 * through the rate panel instead. createObserver must run before attachTo or detachFrom.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestTransaction;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

public class LoanTransactionPanel extends JPanel implements AccountChangeListener, StatementSelectionListener, Cancellable
	{
	private AppSettings context;
	private JComboBox statementCombo;
	private JLabel titleLabel;
	private JLabel headerLabel;
	private LoanTransactionTable transactionTable;
	private CategoryMaintenance accountHolder;
	/**
	 * Both presenters stay null until the end of the constructor, and until then currentAccount
	 * and currentStatement return null.
	 */
	private CurrentItemTracker accountPresenter;
	private UserOptionGroupNameList statementList;

	private Observer accountObserver;
	private Observer statementObserver;
	private StatementSelector statementPresenter;

	public LoanTransactionPanel(AppSettings context)
	{
		super();
		this.context = context;
		accountHolder = (CategoryMaintenance)context.get("PROP_21_CTGL_DMC_NM");

		// GUI construction.
		buildLayout();
		// registerDataObservers
		registerObservers();

		// createObservers
		accountPresenter = new CurrentItemTracker(context, this);
		// Created after buildLayout, so any callback into onAccountChanged or onSelect finds the
		// title label, combo and table already built.
		accountPresenter.initialize();

		statementPresenter = new StatementSelector(context, this);
		statementPresenter.initialize();
	}
	private void buildLayout()
	{
		statementCombo = new JComboBox<>();
		statementCombo.setEditable(false);
		// Set the preferred width from the user settings.
		statementCombo.setPreferredSize(new Dimension(context.getUserInt("user.statement.width"), (int)statementCombo.getPreferredSize().getHeight()));

		transactionTable = new LoanTransactionTable(context, statementCombo.getSelectedItem(), statementCombo);
		// Title Panel
		titleLabel = new JLabel();
		Font labelFont = titleLabel.getFont();
		titleLabel.setIcon(context.loadAltImageIcon("ViewLoanTransaction24.gif"));
		// The bold title font is the label's default size times user.title.size, truncated: 12 ×
		// 1.25 gives 15, and 13 × 1.25 = 16.25 gives 16.
		titleLabel.setFont(new Font(labelFont.getName(),
			Font.BOLD,
			(int)(labelFont.getSize() * context.getUserDouble("user.title.size"))));
		// accountPresenter does not exist yet, so this first header shows the header text with an
		// empty account name.
		refreshHeader();
		// Options
		JToolBar optionBar = ((LoanAccountMenuSupport)context.get("PROP_MSCA_LAMS")).getToolBar();
		MouseTracker tracker = ((LoanAccountMenuSupport)context.get("PROP_MSCA_LAMS")).getMouseTracker();
		// The table and its scroll pane get the same tracker, so clicks on either reach it.
		transactionTable.getTable().addMouseListener(tracker);
		transactionTable.getScrollPane().addMouseListener(tracker);
		int barHeight = (int)optionBar.getPreferredSize().getHeight();
		headerLabel = new JLabel(context.getIdResourceString("lnn.4", "hdr.statement.txt"));

		GridFormPanel headerPanel = new GridFormPanel(titleLabel, optionBar, barHeight, headerLabel, statementCombo);
		// Overall layout.
		setLayout(new BorderLayout());
		add(headerPanel, BorderLayout.NORTH);
		add(transactionTable, BorderLayout.CENTER);
	}
	/**
	 * addTransaction method comment.
	 */
	public void addTransaction()
	{
		LoanStatement statement = currentStatement();
		LoanAccount account = currentAccount();
		LoanTransactionDialog dlg = new LoanTransactionDialog(context, (LnnAppFrame)context.get("PROP_FRM_AF"), context.getResourceString("entry.dlg.add.mode"), accountHolder.getCategoryList(), account, statement);
		dlg.show();
		// Only a confirmed dialog builds a transaction. Firing the statement's list monitor
		// notifies its observers before the table is asked to show the new row.
		if (!dlg.wasCancelled())
		{
			LoanTransaction transaction = dlg.buildTransaction();
			statement.addTransaction(transaction);
			statement.getTransactionList().getMonitor().fireChanged();
			transactionTable.showItem(transaction);
			repaint();
		}
	}
	/**
	 * editTransaction method comment.
	 */
	public void editTransaction()
	{
		int tableRow = transactionTable.getSelectedRow();
		LoanTransaction transaction = (LoanTransaction)transactionTable.getRowObject(tableRow);
		// A null row object fails this instanceof test and ends at the null check below. Interest
		// transactions are edited as their rate in the rate panel, not through the dialog.
		if (transaction instanceof LoanInterestTransaction)
		{
			LoanInterestRatePanel rates = (LoanInterestRatePanel)context.get("PROP_LIRP_LIRP");
			LoanInterestTransaction rateTran = (LoanInterestTransaction)transaction;
			rates.editRate(rateTran.getInterestRate());
			repaint();
		}
		else
		{
			LoanAccount account = currentAccount();
			LoanStatement statement = currentStatement();
			if (transaction == null)
			{
				return;
			}

			LoanTransactionDialog dlg = new LoanTransactionDialog(context, (LnnAppFrame)context.get("PROP_FRM_AF"), context.getResourceString("entry.dlg.edit.mode"), accountHolder.getCategoryList(), account, statement, transaction);
			dlg.show();
			if (!dlg.wasCancelled())
			{
				// The existing object is updated in place, so its own monitor fires rather than
				// the statement's list monitor used when adding.
				dlg.fillTransaction(transaction);
				transaction.getMonitor().fireChanged();
			}
		}
	}
	/**
	 * deleteTransaction method comment.
	 */
	public void deleteTransaction()
	{
		int deleteRow = transactionTable.getSelectedRow();
		LoanStatement statement = currentStatement();
		LoanTransaction transaction = (LoanTransaction)transactionTable.getRowObject(deleteRow);
		if (transaction == null)
		{
			return;
		}

		// Unlike editing, null is rejected before this branch, and an interest transaction is
		// removed by deleting its rate, with no prompt here.
		if (transaction instanceof LoanInterestTransaction)
		{
			LoanInterestRatePanel rates = (LoanInterestRatePanel)context.get("PROP_LIRP_LIRP");
			LoanInterestTransaction rateTran = (LoanInterestTransaction)transaction;
			rates.deleteRate(rateTran.getInterestRate());
			repaint();
		}
		else
		{
			LnnAppFrame thisFrame = (LnnAppFrame)context.get("PROP_FRM_AF");
			String message = context.formatIdResourceString("lnn.4", "dlg.confirm.delete", new String[] {transaction.toString()});
			String caption = context.getIdResourceString("lnn.4", "dlg.confirm.delete.title");
			// The prompt names the transaction through its toString, and nothing changes unless
			// Yes is chosen.
			int result = JOptionPane.showConfirmDialog(thisFrame, message, caption, JOptionPane.YES_NO_OPTION);
			if (result == JOptionPane.YES_OPTION)
			{
				statement.deleteTransaction(transaction);
				statement.getTransactionList().getMonitor().fireChanged();
				// Must explicitly update document.
				transactionTable.removeRow(deleteRow);
				repaint();
			}
		}
	}
	private void refreshHeader()
	{
		LoanAccount account = currentAccount();
		String accountName = (account == null) ? "" : account.getDisplayName();
		StringBuffer nameMessage = new StringBuffer();
		nameMessage.append(context.getIdResourceString("lnn.4", "header"));
		nameMessage.append(accountName);
		titleLabel.setText(nameMessage.toString());
	}
	public String toString()
	{
		return "LoanTransactionPanel";
	}
	private synchronized void refreshStatements()
	{
		LoanAccount account = currentAccount();
		// Read before the model is replaced so the same statement can be selected again in the new
		// list.
		LoanStatement period = currentStatement();
		Object[] periods;

		if (account == null)
		{
			periods = new Object[0];
		}
		else
		{
			periods = account.getPeriodList().toArray();
			// Periods must be Comparable for SortOrderComparator. A user.statement.sort.order of
			// -1 gives descending order, and any other value gives ascending order.
			Arrays.sort(periods, new SortOrderComparator(context.getUserInt("user.statement.sort.order")));
		}

		statementCombo.setModel(new DefaultComboBoxModel<>(periods));
		// A new DefaultComboBoxModel starts with its first entry selected. A non-editable combo
		// ignores a statement that is not in the list, which leaves that first entry chosen.
		statementCombo.setSelectedItem(period);
		// No account, or an account without periods, leaves the combo empty and disabled.
		if (statementCombo.getModel().getSize() == 0)
		{
			statementCombo.setEnabled(false);
		}
		else
		{
			statementCombo.setEnabled(true);
		}
	}
	private void registerObservers()
	{
		statementList = UserOptionGroupNameList.forContext(context);
		statementList.addObserver(new Observer()
			{
				public void update(Observable o, Object arg)
				{
					// Any change to the user option name list rebuilds the combo while
					// OPTION_STMSRTORD is among its names. The rebuild re-sorts it by the current
					// user.statement.sort.order.
					if (statementList.containsName("OPTION_STMSRTORD"))
					{
						refreshStatements();
					}
				}
			});
	}
	private LoanAccount currentAccount()
	{
		return (accountPresenter == null) ? null : (LoanAccount)accountPresenter.getSelected();
	}
	/**
	 * Creates the account and statement list observers
	 */
	public void createObserver()
	{
		// The constructor never calls this. Calling it again after attachTo replaces the
		// instances, and detachFrom would then remove observers that were never added.
		accountObserver = new Observer()
			{
				public void update(Observable o, Object arg)
				{
					refreshHeader();
				}
			};
		statementObserver = new Observer()
			{
				public void update(Observable o, Object arg)
				{
					refreshStatements();
				}
			};
	}
	/**
	 * Attaches the accounts to be observed
	 */
	public void attachTo(PeriodicAccount account)
	{
		// The account must be a LoanAccount, or this cast throws ClassCastException. Name changes
		// refresh only the title, while any statement list change rebuilds the combo.
		LoanAccount loanAccount = (LoanAccount)account;
		loanAccount.getMonitor().addKeyObserver("ACCOUNT_NAME", accountObserver);
		loanAccount.getStatementList().getMonitor().addGlobalObserver(statementObserver);
	}
	/**
	 * Removes the accounts from observation
	 */
	public void detachFrom(PeriodicAccount account)
	{
		LoanAccount loanAccount = (LoanAccount)account;
		loanAccount.getMonitor().removeKeyObserver("ACCOUNT_NAME", accountObserver);
		loanAccount.getStatementList().getMonitor().removeGlobalObserver(statementObserver);
	}
	public void onAccountChanged(PeriodicAccount account)
	{
		refreshHeader();
		refreshStatements();
	}
	/**
	 * Gets the currently selected statement for this panel
	 * @return LoanStatement The currently displayed statement
	 */
	private LoanStatement currentStatement()
	{
		return (statementPresenter == null) ? null : (LoanStatement)statementPresenter.getSelected();
	}
	/**
	 * Updates the displayed statement whenever a new item is selected in the list.
	 */
	public void addSelectionListener()
	{
		statementCombo.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent event)
				{
					// A change fires DESELECTED for the old item and SELECTED for the new one, so
					// forwarding only SELECTED tells the selector once per change.
					if (event.getStateChange() == ItemEvent.SELECTED)
					{
						statementPresenter.setSelected(statementCombo.getSelectedItem());
					}
				}
			});
	}
	public void onDetach(StatementPeriod deletedGroup)
	{
		// Group list should take care of this automatically.
	}
	public void onAttach(StatementPeriod addedGroup)
	{
		// Group list should take care of this automatically.
	}
	public void onSelect(StatementPeriod activeItem)
	{
		statementCombo.setSelectedItem(activeItem);
		transactionTable.selectItem(activeItem);
	}
	public boolean isCancelled()
	{
		return true;
	}
}
