/*
 * Non-resizable dialog for maintaining categories. It shows the category list panel on the left,
 * the wildcard and options panels on the right, and a single confirm button below, and all three
 * panels work on the list panel's table. That table also serves as the controller: show clears its
 * modified flag and refreshes the list. On confirm, the account list loader is reconfigured only
 * if the table reports changes, and then the main frame is repainted and the dialog hidden. The
 * list and wildcard panels are also stored in the settings for other code to use.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * The MaintenanceDialog allows the user to manage their list of Categories.
 *  
 */
public class MaintenanceDialog extends BaseDialog
{
   private CategoryListPanel categoryPanel;
   private CategoryWildcardPanel wildcardPanel;
   private CategoryOptionsPanel optionsPanel;
   private CategoryTable controller;
   private JPanel buttonPanel;
   private JPanel mainPanel;

   /**
    * Construct the dialog with its child components.
    */
   public MaintenanceDialog( AppSettings properties, Frame frame )
   {
      super( properties, frame, AppSettings.getIdResourceString( "bank.0", "title" ) );

      setResizable( false );

      categoryPanel = new CategoryListPanel( properties );
      // The list panel's table must be a CategoryTable, or construction fails with
      // ClassCastException.
      controller = (CategoryTable) categoryPanel.getTable();

      wildcardPanel = new CategoryWildcardPanel( properties, categoryPanel.getTable() );

      optionsPanel = new CategoryOptionsPanel( categoryPanel.getTable() );

      properties.put( "PROP_CMP_CP", categoryPanel );
      properties.put( "PROP_WP_WP", wildcardPanel );

      // Both builders must run before the content pane is filled, because they create mainPanel
      // and buttonPanel, which are still null until then.
      buildLayout();
      buildButtonPanel();

      getContentPane().setLayout( new BorderLayout() );
      getContentPane().add( mainPanel, BorderLayout.CENTER );
      getContentPane().add( buttonPanel, BorderLayout.SOUTH );
   }

   private void buildLayout()
   {
      mainPanel = new JPanel( new BorderLayout() );

      mainPanel.add( categoryPanel, BorderLayout.WEST );

      JPanel right = new JPanel( new BorderLayout() );
      right.setBorder( new EmptyBorder( 0, 5, 0, 0 ) );
      right.add( wildcardPanel, BorderLayout.NORTH );
      right.add( optionsPanel, BorderLayout.CENTER );
      mainPanel.add( right, BorderLayout.CENTER );
   }

   public void confirm()
   {
      applyAndClose();
   }

   public void applyAndClose()
   {
      // Reconfiguring only after edits avoids reloading when nothing changed. The object under
      // this key is the AccountListLoader that MainApplication stores, used here through
      // Configurable.
      if ( controller.isModified() )
      {
         Configurable config = (Configurable) app.get( "PROP_CTOPCCH_NM" );

         if ( config != null )
            config.configure( app );
      }

      ( (MainFrame) app.get( "PROP_FRM_AF" ) ).repaint();

      hide();
   }

   public void show()
   {
      // Clearing the flag before showing means it reflects only the edits made during this
      // showing.
      controller.setModified( false );
      categoryPanel.refresh();

      super.show();
   }

   private void buildButtonPanel()
   {
      JButton confirm = app.createButton( 4 );

      // Wired to the base dialog's confirm action, which ends up in confirm and so in
      // applyAndClose.
      confirm.addActionListener( confirmAction );

      JPanel dialogPanel = new JPanel( new GridLayout( 1, 1, 5, 5 ) );
      dialogPanel.add( confirm );

      buttonPanel = new JPanel( new FlowLayout() );
      buttonPanel.add( dialogPanel );
   }




}
