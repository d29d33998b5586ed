/*
 * Panel for importing transactions from a file into a statement period of the selected account.
 * The user picks a period in a combo box, picks a file with the browse button, and chooses whether
 * to delete existing transactions and whether to limit the import to the period's date range.
 * Observers keep the combo in step: the shared GuiObservable rebinds it to a new account's period
 * list, the statement manager moves its selection, and a change to the sort order option re-sorts
 * it. Combo selections are pushed back to the statement manager's observable. importTransactions
 * reads these choices and signals each abort or failure by throwing LabelData.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class TransactionImportPanel extends OptionGroupPanel {

   private AppSettings context;
   private AdminContext admin;
   private GuiObservable periodSelector;
   private SelectedStatementObserver statementManager;
   private Observable periodSource;
   private Observer periodListObserver;
   /**
    * Account whose period list fills the combo; periodListObserver is registered only on this
    * account and is moved by setAccount.
    */
   private PeriodicAccount selectedAccount;
   /**
    * Fixed at construction; it only decides whether the date range box can be toggled, and the
    * box's value is still read on import.
    */
   private boolean dateRangeEnabled;

   private JComboBox periodCombo;
   private InputField pathField = new InputField(30);
   private JButton browseButton;
   private JCheckBox deleteCheckBox;
   private JCheckBox dateRangeCheckBox;

   private UserOptionGroupNameList optionSettings;

   public TransactionImportPanel(AppSettings context, boolean dateRangeEnabled) {
      this.context = context;
      this.dateRangeEnabled = dateRangeEnabled;

      admin = (AdminContext) context.get("PROP_ADM_ADM");

      // Order matters: buildUi creates the combo and check boxes that initObservers hooks and
      // refresh resets, and refresh needs periodSelector and statementManager, which initObservers
      // sets.
      buildUi();
      initObservers();
      initOptionObserver();
      refresh();
   }

   public JTextField getPathField() {
      return pathField;
   }

   public void buildUi() {
      JPanel statementPanel = new JPanel(new BorderLayout());
      statementPanel.setBorder(new CompoundBorder(
            new TitledBorder(AppSettings.getIdResourceString("bank.4", "statement.border.name")), new EmptyBorder(10, 10, 10, 10)));
      periodCombo = new JComboBox();
      periodCombo.setEditable(false);
      // The combo width comes from the user setting user.statement.width; only the height keeps
      // its default.
      periodCombo.setPreferredSize(new Dimension(context.getUserInt("user.statement.width"), (int) periodCombo
            .getPreferredSize().getHeight()));
      statementPanel.add(periodCombo, BorderLayout.CENTER);
      addSection(statementPanel, 2);

      JPanel filePanel = new JPanel(new BorderLayout());
      filePanel.setBorder(new CompoundBorder(new TitledBorder(
            AppSettings.getIdResourceString("bank.4", "transaction.border.name")), new EmptyBorder(10, 10, 10, 10)));

      browseButton = new JButton(AppSettings.getResourceString("Browse"));
      browseButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            JFileChooser jfc = (JFileChooser) context.get("PROP_ADM_FC");
            String dir = context.getUserProperty("user.import.dir");

            // Start directory: the last import directory, else the data directory if it exists as
            // a directory, else an empty path.
            if (dir == null || "".equals(dir)) {
               String data_dir = context.getUserProperty("user.data.dir");
               if (data_dir != null && !"".equals(data_dir) && (new File(data_dir)).isDirectory()) {
                  dir = data_dir;

               } else {
                  dir = "";
               }
            }

            // Resets any file left selected from an earlier use of the chooser shared through the
            // settings.
            jfc.setSelectedFile(new File(""));
            jfc.setCurrentDirectory(new File(dir));

            ActionRouter.configureFileChooser(context, jfc, "PROP_AP_FL");

            if (jfc.showOpenDialog(TransactionImportPanel.this) == JFileChooser.APPROVE_OPTION) {
               File file = jfc.getSelectedFile();
               pathField.setText(file.getPath());
               // Only an approved choice updates the path field and remembers the file's location,
               // in the form toStoredPath returns, for the next browse.
               context.setUserProperty("user.import.dir", admin.toStoredPath(file));
            }
         }
      });

      filePanel.add(pathField, BorderLayout.CENTER);
      filePanel.add(browseButton, BorderLayout.EAST);
      addSection(filePanel, 2);

      OptionGroupPanel optionsPanel = new OptionGroupPanel();
      optionsPanel.setBorder(new TitledBorder(AppSettings.getIdResourceString("bank.4", "option.border.name")));
      deleteCheckBox = new JCheckBox("", true);
      optionsPanel.addOption(AppSettings.getIdResourceString("bank.4", "option.delete.tran"), deleteCheckBox);
      dateRangeCheckBox = new JCheckBox("", true);
      // When date ranges are not allowed the box is disabled but stays checked, and refresh checks
      // it again, so such imports still filter by date range.
      dateRangeCheckBox.setEnabled(dateRangeEnabled);
      optionsPanel.addOption(AppSettings.getIdResourceString("bank.4", "option.date.range"), dateRangeCheckBox);
      addSection(optionsPanel, 2);

      pathField.setText(pathField.getText());
   }

   private void initObservers() {
      periodSelector = GuiObservable.getInstance(context);
      periodSelector.addObserver(new Observer() {
         public void update(Observable o, Object arg) {
            // Updates are ignored while the panel is not showing; refresh() reads the current
            // account and statement directly to catch up.
            if (isShowing()) {
               onPeriodChanged(arg);
            }
         }
      });

      statementManager = SelectedStatementObserver.getInstance(context);
      periodSource = statementManager.getSelectionObservable();

      periodCombo.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            // Only SELECTED events are forwarded, so the deselect half of a change does not
            // publish the old item.
            if (e.getStateChange() == ItemEvent.SELECTED) {
               getPeriodSource().notifyObservers(getPeriodCombo().getSelectedItem());
            }
         }
      });

      // Kept in a field so that setAccount can remove this same instance from the previous
      // account.
      periodListObserver = new Observer() {
         public void update(Observable o, Object arg) {
            onPeriodListChanged();
         }
      };

      statementManager.addObserver(new Observer() {
         public void update(Observable o, Object arg) {
            if (isShowing()) {
               onComboSelectionChanged(arg);
            }
         }
      });
   }

   /**
    * Resets the form to its defaults, then rebinds to the current account before selecting the
    * current statement, because the selection needs the refilled combo.
    */
   public void refresh() {
      pathField.setText("");
      deleteCheckBox.setSelected(true);
      dateRangeCheckBox.setSelected(true);
      updatePeriod(periodSelector.getGuiData());
      setComboSelection(statementManager.getStatement());
   }

   private synchronized void updatePeriod(Object arg) {

      // Identity check: the same account keeps its observer and combo contents, while a different
      // account, or null, is rebound.
      if (selectedAccount != arg) {
         setAccount((PeriodicAccount) arg);
      }
   }

   public PeriodicAccount getSelectedAccount() {
      return selectedAccount;
   }

   private synchronized void setAccount(PeriodicAccount account) {
      // The observer is moved rather than added again, so the panel listens to only one account's
      // period list at a time.
      if (selectedAccount != null) {
         selectedAccount.deletePeriodListObserver(periodListObserver);
      }

      this.selectedAccount = account;

      if (account != null) {
         account.addPeriodListObserver(periodListObserver);
      }
      refreshPeriodCombo();
   }

   private synchronized void refreshPeriodCombo() {
      Object choices[];
      // With no account the combo is emptied.
      if (selectedAccount == null) {
         choices = new Object[] {};

      } else {
         choices = selectedAccount.getPeriodList().toArray();

         // Periods are sorted by the user's statement sort order setting before they fill a new
         // model, which preselects its first item when the array is not empty.
         Arrays.sort(choices, new SortOrderComparator(context.getUserInt("user.statement.sort.order")));
      }

      periodCombo.setModel(new DefaultComboBoxModel(choices));
   }

   private void initOptionObserver() {
      optionSettings = UserOptionGroupNameList.forContext(context);
      optionSettings.addObserver(new Observer() {
         public void update(Observable o, Object arg) {
            // Every option group change notifies this observer, but the combo is rebuilt, and so
            // re-sorted, only when the list contains OPTION_STMSRTORD.
            if (optionSettings.containsName("OPTION_STMSRTORD")) {
               onPeriodListChanged();
            }
         }
      });
   }

   private synchronized void setComboSelection(Object newSelection) {
      // On this non-editable combo, an item not in the list leaves the selection unchanged, and
      // null clears it.
      if (periodCombo.getSelectedItem() != newSelection) {
         periodCombo.setSelectedItem(newSelection);
      }
      // Fallback when nothing is selected: with no current statement and three periods, the first
      // period in sort order is selected.
      if (periodCombo.getSelectedItem() == null) {
         if (periodCombo.getItemCount() > 0) {
            periodCombo.setSelectedIndex(0);
         }
      }
   }

   /**
    * Requires a selected combo item. It is cast to StatementPeriod and dereferenced without a null
    * check.
    */
   public void importTransactions() throws LabelData {
      StatementPeriod group = (StatementPeriod) periodCombo.getSelectedItem();

      // The column mapping used for parsing comes from the chosen period itself.
      ColumnMapping formatFile = group.getImportTransParam(context, "bank.4");

      try {
         StatementImportPanel panel =
         new StatementImportPanel(formatFile, pathField.getText(), context, ((MainFrame) context.get("PROP_FRM_AF")),
               "bank.4");
         panel.show();

         // A dialog aborted by the user ends the import with LabelData; otherwise its result list
         // is used.
         if (panel.isAborted()) {
            // aborted operation
            throw new LabelData();

         } else {
            ArrayList list = panel.getResult();

            // A null result ends the import without changes and without an exception.
            if (list != null) {
               // check date range feature
               if (dateRangeCheckBox.isSelected()) {
                  // count is the number of parsed transactions inside the period's date range:
                  // zero aborts with an error, and fewer than all asks the user first.
                  int count = group.numOfEventsInDateRange(list);

                  if (count == 0) {
                     JOptionPane.showMessageDialog(this, AppSettings.getIdResourceString("bank.4", "dlg.no.transaction"),
                           AppSettings.getIdResourceString("bank.4", "dlg.no.transaction.title"), JOptionPane.ERROR_MESSAGE);

                     throw new LabelData();

                  } else if (count != list.size()) {
                     // Arguments: the total, its noun form, the count outside the range, its verb
                     // form, the count inside, then that count's noun and verb forms; with 10
                     // parsed and 7 in range this gives 10, plural noun, 3, plural verb, 7, plural
                     // noun, plural verb.
                     String msg = context.formatIdResourceString("bank.4", "dlg.date.range", new String[] {
                           String.valueOf(list.size()),
                           (list.size() == 1) ? AppSettings.getIdResourceString("bank.4", "dlg.date.range.tran.one") : AppSettings.getIdResourceString(
                                 "bank.4", "dlg.date.range.tran.many"), String.valueOf(list.size() - count),
                           (list.size() - count == 1) ? AppSettings.getIdResourceString("bank.4", "dlg.date.range.verb.one")
                                 : AppSettings.getIdResourceString("bank.4", "dlg.date.range.verb.many"), String.valueOf(count),
                           (count == 1) ? AppSettings.getIdResourceString("bank.4", "dlg.date.range.tran.one") : AppSettings.getIdResourceString(
                                 "bank.4", "dlg.date.range.tran.many"),
                           (count == 1) ? AppSettings.getIdResourceString("bank.4", "dlg.date.range.verb.one") : AppSettings.getIdResourceString(
                                 "bank.4", "dlg.date.range.verb.many") });

                     if (JOptionPane.showConfirmDialog(this, msg, AppSettings.getIdResourceString("bank.4", "dlg.date.range.title"),
                           JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                        throw new LabelData();
                     }
                  }
               }

               // What is replaced: the transactions, not the excluded rate rows, which stay.
               int replaced = group.getNumOfTransactions();

               // check deletion of existing data --
               if (deleteCheckBox.isSelected() && replaced > 0) {
                  String msg;
                  // Exactly one transaction uses a fixed singular text; any other count is
                  // formatted into the plural text.
                  if (replaced == 1) {
                     msg = AppSettings.getIdResourceString("bank.4", "dlg.confirm.delete.one");

                  } else {
                     msg = context.formatIdResourceString("bank.4", "dlg.confirm.delete.many", new String[] { String
                           .valueOf(replaced) });
                  }

                  if (JOptionPane.showConfirmDialog(this, msg, AppSettings.getIdResourceString("bank.4",
                        "dlg.confirm.delete.title"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                     // aborted operation
                     throw new LabelData();
                  }
                  // Existing transactions are deleted only after the user agrees, and before the
                  // new list is loaded.
                  group.deleteEventList();
               }

               // The date range choice is passed on to loadEvents; with the delete box unchecked,
               // existing transactions are not deleted first.
               group.loadEvents(list, dateRangeCheckBox.isSelected());

            }
         }

      } catch (IOException ie) {
         // A read failure is shown to the user and then turned into LabelData, so callers see it
         // the same way as an abort.
         ErrorReporter.showErrorDialog(this, context, context.formatIdResourceString("bank.4", "error.file.load",
               new String[] { ie.getMessage() }), ie, AppSettings.getIdResourceString("bank.4", "error.title"), false);

         throw new LabelData();
      }
   }

   public String toString() {
      return "TransactionImportPanel";
   }

   /**
    * Observer callbacks go through these private helpers to reach the synchronized methods above.
    */
   private void onPeriodChanged(Object account) {
      updatePeriod(account);
   }

   private JComboBox getPeriodCombo() {
      return periodCombo;
   }

   private Observable getPeriodSource() {
      return periodSource;
   }

   private void onPeriodListChanged() {
      refreshPeriodCombo();
   }

   private void onComboSelectionChanged(Object newSelection) {
      setComboSelection(newSelection);
   }

}
