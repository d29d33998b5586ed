/*
 * Displays per-year category totals for one account: a bold header naming the account, a toolbar
 * that toggles between summary and detail views, a year combo box, and a TotalsTable below them.
 * The year combo is state shared with the table. It is built before the table so the table can be
 * created with its current selection and a reference to it. Every later refresh rebuilds the
 * combo's model and pushes the chosen year into the table. The two toggle buttons set the table's
 * view mode to 0 or 1.
 */
package unnamed;

import bank.account.Account;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class BankYearlyTotalsPanel extends JPanel{

  private AppSettings options;
  private JPanel headerPanel;
  private JComboBox yearCombo;
  private TotalsTable totalsTable;
  private JLabel headerLabel;

  public BankYearlyTotalsPanel(AppSettings options, Account account){
    this.options = options;
    initialize(account);
  }

  public void refresh(Account account){
    updateHeader(account);
    updateYearCombo(account);
  }

  private void initialize(Account account){
    // totalsTable does not exist yet, so updateYearCombo skips its setYear step. The table
    // receives the selection through its constructor instead.
    updateYearCombo(account);
    totalsTable = new TotalsTable(options, yearCombo.getSelectedItem(), yearCombo);
    try{
      // Any failure here is swallowed, whether the property is missing, the cast fails or the
      // tracker is null. The table then simply works without a mouse listener.
      MouseTracker listener = ((FrameMenuSupport)options.get("PROP_MSCA_FRMEMNSTCTR")).getMouseTracker();
      totalsTable.getTable().addMouseListener(listener);
    } catch(Exception e){
      // mouse tracking is optional
      ;
    }
    headerPanel = new JPanel(new BorderLayout());
    headerLabel = new JLabel();
    // headerLabel must exist before updateHeader, which dereferences it. refresh therefore relies
    // on initialize having already run.
    updateHeader(account);
    Font headerFont = headerLabel.getFont();
    // Scales the base size by the user's title factor, and the cast truncates. For example, 13 ×
    // 1.25 = 16.25 becomes 16.
    headerLabel.setFont(new Font(headerFont.getName(),
                                 Font.BOLD,
                                 (int)(headerFont.getSize() * options.getUserDouble("user.title.size"))));

    JToolBar toolBar = createToolBar();
    GridFormPanel topPanel = new GridFormPanel(headerLabel,
                                               toolBar,
                                               (int)toolBar.getPreferredSize().getHeight(),
                                               options.getIdResourceString("app.16", "year.name"),
                                               yearCombo);

    setLayout(new BorderLayout());
    add(topPanel, BorderLayout.NORTH);
    add(totalsTable, BorderLayout.CENTER);
  }

  private JToolBar createToolBar(){
    ClassLoader loader = this.getClass().getClassLoader();
    String imageRoot = options.getAppProperty("ap19");
    JToggleButton simpleButton =
      new JToggleButton(options.getResourceString("action.view.category.summary.name"));
    simpleButton.setIcon(new ImageIcon(loader.getResource(imageRoot + "ViewSummary16.gif")));
    simpleButton.setToolTipText(options.getResourceString("action.view.category.summary.tooltip"));
    JToggleButton detailButton =
      new JToggleButton(options.getResourceString("action.view.category.detail.name"));
    detailButton.setIcon(new ImageIcon(loader.getResource(imageRoot + "ViewDetail16.gif")));
    detailButton.setToolTipText(options.getResourceString("action.view.category.detail.tooltip"));
    // The ButtonGroup keeps the two toggles mutually exclusive.
    ButtonGroup group = new ButtonGroup();
    group.add(simpleButton);
    group.add(detailButton);
    MenuBarBuilder builder = (MenuBarBuilder)options.get("PROP_MS_AMS");
    JToolBar toolBar = builder.createToolBar();
    toolBar.add(simpleButton);
    toolBar.add(detailButton);
    // totalsTable must already exist here. The initial toggle mirrors the table's current mode,
    // and any mode other than 0 selects the detail button.
    if (totalsTable.getViewMode() == 0){
      simpleButton.setSelected(true);
    } else {
      detailButton.setSelected(true);
    }
    simpleButton.addActionListener(
      new ActionListener(){
        public void actionPerformed(ActionEvent e){
          totalsTable.setViewMode(0);
        }
      }
    );
    detailButton.addActionListener(
      new ActionListener(){
        public void actionPerformed(ActionEvent e){
          totalsTable.setViewMode(1);
        }
      }
    );
    return toolBar;
  }

  private void updateYearCombo(Account account){
    if (yearCombo == null){
      yearCombo = new JComboBox();
      yearCombo.setEditable(false);
      yearCombo.setPreferredSize(new Dimension(75, (int)(yearCombo.getPreferredSize().getHeight())));
    }
    // The selection is saved before the model is replaced, so switching accounts keeps the same
    // year when the new list contains it.
    Object existingYear = yearCombo.getSelectedItem();
    if (account == null){
      yearCombo.setModel(new DefaultComboBoxModel(new Object[]{}));
    } else{
      yearCombo.setModel(new DefaultComboBoxModel(account.getYearlyCategoryTotalMap().getValues().toArray()));
    }
    if (existingYear != null){
      yearCombo.setSelectedItem(existingYear);
    }
    // Falls back to the first entry when nothing ended up selected.
    if (yearCombo.getSelectedItem() == null && yearCombo.getModel().getSize() > 0){
      yearCombo.setSelectedIndex(0);
    }
    // The table is still null during the first call from initialize.
    if (totalsTable != null){
      totalsTable.setYear(yearCombo.getSelectedItem());
    }
    // An empty list, from a null account or one without entries, disables the combo.
    if (yearCombo.getModel().getSize() == 0){
      yearCombo.setEnabled(false);
    } else{
      yearCombo.setEnabled(true);
    }
  }

  private void updateHeader(Account account){
    // A null account gives the header text alone. Otherwise the result is the header, a colon, and
    // the account's display name.
    headerLabel.setText(options.getIdResourceString("app.16", "header") + (account == null ? "" : ": " + account.getDisplayName()));
  }

  public String toString(){
    return "BankYearlyTotalsPanel";
  }
}
