/*
 * Panel for choosing a statement period of the current account and setting auto-match options,
 * then running matching on the chosen period. It listens to three shared sources. The GUI
 * observable supplies the current account. The selected-statement observer's selection is mirrored
 * here and republished when the user picks a period. The user option list triggers a rebuild when
 * the statement sort order changes. Each time the account or its period list changes, both combo
 * models are rebuilt: periods sorted by the user's sort order, and match choices derived from the
 * number of periods.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * The StatementOptionsPanel is responsible for displaying the User Interface for
 * Statement Period selection and the execution options that go with it.
 *  
 */
public class StatementOptionsPanel extends OptionGroupPanel
{
   private AppSettings properties;
   private CategoryMaintenance categoryMaintenance;
   private JComboBox periodCombo;
   private JComboBox matchCombo;
   private JCheckBox wildcardCheck;
   private GuiObservable statementTotals;
   private SelectedStatementObserver periodSource;
   private Observable selectionSource;
   private Observer periodListObserver;
   /**
    * Current account; periodListObserver is attached to it and moves whenever it changes.
    */
   private PeriodicAccount period;
   /**
    * Maps each match-combo label to the Integer passed to matching: -1 for all, 0 for none, n for
    * the last n periods. It is replaced on every rebuild.
    */
   private Map matchOptions;
   private UserOptionGroupNameList optionSet;

   /**
    * Construct the displayed panel with all dependant components.
    */
   public StatementOptionsPanel( AppSettings properties )
   {
      this.properties = properties;
      categoryMaintenance = (CategoryMaintenance) properties.get( "PROP_21_CTGL_DMC_NM" );

      // Defines the statement panel
      buildStatementPanel();

      // Must run before refreshSelection, which reads statementTotals and periodSource assigned
      // here, and after the panel is built, since the listeners attach to periodCombo.
      addListeners();

      addSortOrderListener();

      refreshSelection();
   }

   public void buildStatementPanel()
   {
      JPanel statementPanel = new JPanel( new BorderLayout() );
      statementPanel.setBorder( new CompoundBorder( new TitledBorder( AppSettings.getIdResourceString( "bank.5",
            "statement.border.name" ) ), new EmptyBorder( 10, 10, 10, 10 ) ) );

      periodCombo = new JComboBox();
      periodCombo.setEditable( false );

      // Width comes from a user setting, while the height stays the combo's own preferred height.
      periodCombo.setPreferredSize( new Dimension( properties.getUserInt( "user.statement.width" ), (int) periodCombo.getPreferredSize().getHeight() ) );

      statementPanel.add( periodCombo, BorderLayout.CENTER );

      addSection( statementPanel, 2 );

      OptionGroupPanel optionsPanel = new OptionGroupPanel();

      optionsPanel.setBorder( new TitledBorder( AppSettings.getIdResourceString( "bank.5", "option.border.name" ) ) );

      wildcardCheck = new JCheckBox( "", true );

      optionsPanel.addOption( AppSettings.getIdResourceString( "bank.5", "option.match.wildcard" ), wildcardCheck );

      matchCombo = new JComboBox();
      matchCombo.setEditable( false );

      optionsPanel.addOption( AppSettings.getIdResourceString( "bank.5", "option.match.statement" ), matchCombo );

      addSection( optionsPanel, 2 );
   }

   private void addListeners()
   {
      statementTotals = GuiObservable.getInstance( properties );

      statementTotals.addObserver( new Observer()
      {
         public void update( Observable o, Object data )
         {
            // Updates are dropped while the panel is off screen; refreshSelection re-reads the
            // current values.
            if ( isShowing() )
               StatementOptionsPanel.updateStatementFor( StatementOptionsPanel.this, data );
         }

      } );

      periodSource = SelectedStatementObserver.getInstance( properties );
      selectionSource = periodSource.getSelectionSource();

      periodCombo.addItemListener( new ItemListener()
      {
         public void itemStateChanged( ItemEvent event )
         {
            // Only SELECTED events are forwarded, since a selection change also fires a DESELECTED
            // event for the old item. The new item is published to the shared selection source.
            if ( event.getStateChange() == ItemEvent.SELECTED )
               StatementOptionsPanel.getSelectionObservable( StatementOptionsPanel.this ).notifyObservers( StatementOptionsPanel.getPeriodCombo( StatementOptionsPanel.this )
                     .getSelectedItem() );
         }
      } );

      // Attached to the current account by setPeriodList, so adding or removing periods rebuilds
      // both combos.
      periodListObserver = new Observer()
      {
         public void update( Observable o, Object data )
         {
            StatementOptionsPanel.refreshPeriods( StatementOptionsPanel.this );
         }

      };

      periodSource.addObserver( new Observer()
      {
         public void update( Observable o, Object data )
         {
            if ( isShowing() )
               StatementOptionsPanel.selectPeriod( StatementOptionsPanel.this, data );
         }

      } );
   }

   /**
    * Refresh panel component data by reloading the model from the source and
    * reselecting the combo item correctly.
    */
   public void refreshSelection()
   {
      updateStatement( statementTotals.getGuiData() );
      selectItem( periodSource.getStatement() );
   }

   private synchronized void updateStatement( Object statement )
   {
      // Identity comparison: the same account object causes no rebuild. A non-null value that is
      // not a PeriodicAccount fails the cast in setPeriodList.
      if ( period != statement )
         setPeriodList( (PeriodicAccount) statement );
   }

   private synchronized void setPeriodList( PeriodicAccount statement )
   {
      // Detaching from the previous account first means only the current account triggers
      // rebuilds.
      if ( period != null )
         period.deletePeriodListObserver( periodListObserver );

      period = statement;

      if ( period != null )
         period.addPeriodListObserver( periodListObserver );

      refreshPeriodModels();
   }

   private synchronized void refreshPeriodModels()
   {
      Object[] sorted;

      // With no account both models are empty. buildMatchOptions then sees size -1, so the match
      // combo gets an empty, enabled model.
      if ( period == null )
         sorted = new Object[0];
      else
      {
         Collection reference = period.getPeriodList();
         sorted = reference.toArray();

         // The comparator takes the user's sort order setting, so a change to that option needs a
         // rebuild.
         Arrays.sort( sorted, new SortOrderComparator( properties.getUserInt( "user.statement.sort.order" ) ) );
      }

      periodCombo.setModel( new DefaultComboBoxModel( sorted ) );
      matchCombo.setModel( new DefaultComboBoxModel( buildMatchOptions( sorted ) ) );
   }

   private void addSortOrderListener()
   {
      optionSet = UserOptionGroupNameList.forContext( properties );

      optionSet.addObserver( new Observer()
      {
         public void update( Observable o, Object data )
         {
            // Rebuilds only when the changed option set includes the statement sort order.
            if ( StatementOptionsPanel.getOptions( StatementOptionsPanel.this ).containsName( "OPTION_STMSRTORD" ) )
               StatementOptionsPanel.refreshPeriods( StatementOptionsPanel.this );
         }
      } );
   }

   private synchronized void selectItem( Object item )
   {
      // The identity check avoids a redundant setSelectedItem, which would fire item events and
      // republish the same selection.
      if ( periodCombo.getSelectedItem() != item )
         periodCombo.setSelectedItem( item );

      // If nothing ends up selected while items exist, the first period is chosen.
      if ( ( periodCombo.getSelectedItem() == null ) && ( periodCombo.getItemCount() > 0 ) )
         periodCombo.setSelectedIndex( 0 );
   }

   /**
    * Execute autoMatching on the selected items with input options.
    */
   public void runAutoMatching()
   {
      ( (StatementPeriod)periodCombo.getSelectedItem() ).runAutoMatching( (WildcardMatcher) properties.get( "PROP_AM_AM" ), 
            wildcardCheck.isSelected() ? 
                  categoryMaintenance.getCategoryList() : null, period.getPeriodList(), (Integer) matchOptions.get( matchCombo.getSelectedItem() ) );
   }

   /**
    * The match choices count the periods other than one. With 4 periods size is 3, and the loop
    * yields: all (-1), last 2 (2), last one (1), none (0). With 2 periods it yields only all and
    * none, and with 1 period it yields a single disabled None.
    */
   private Object[] buildMatchOptions( Object[] periods )
   {
      Object[] matchModel;
      Integer length;
      String label;
      int size = periods.length - 1;

      matchOptions = new HashMap();

      if ( size == 0 )
      {
         matchCombo.setEnabled( false );
         // This fixed text is used instead of the option.match.none resource, and it still maps to
         // 0.
         label = "None";
         length = new Integer( 0 );
         matchOptions.put( label, length );
         matchModel = new Object[] { label };
      }
      else
      {
         matchCombo.setEnabled( true );
         matchModel = new Object[size + 1];

         for ( int i = 0, j = size; j >= 0; i++, j-- )
         {
            // The j == size test comes first, so the largest count is always labelled all with -1,
            // never last n.
            if ( j == size )
            {
               label = AppSettings.getIdResourceString( "bank.5", "option.match.all" );
               length = new Integer( -1 );
            }
            else if ( j == 0 )
            {
               label = AppSettings.getIdResourceString( "bank.5", "option.match.none" );
               length = new Integer( 0 );
            }
            else
            {
               length = new Integer( j );

               if ( j == 1 )
                  label = AppSettings.getIdResourceString( "bank.5", "option.match.last.one" );
               else
                  label = properties.formatIdResourceString( "bank.5", "option.match.last.many", new String[] { String
                        .valueOf( j ) } );
            }

            // Labels are the map keys, so the combo's selected label is all that is needed to find
            // its count.
            matchOptions.put( label, length );
            matchModel[i] = label;
         }
      }

      return matchModel;
   }

   /**
    * These static bridges give the anonymous listeners access to the private fields and methods
    * through an explicit panel instance.
    */
   public static void updateStatementFor( StatementOptionsPanel statementOptionsPanel, Object data )
   {
      statementOptionsPanel.updateStatement( data );
   }

   public static JComboBox getPeriodCombo( StatementOptionsPanel statementOptionsPanel )
   {
      return statementOptionsPanel.periodCombo;
   }

   public static Observable getSelectionObservable( StatementOptionsPanel statementOptionsPanel )
   {
      return statementOptionsPanel.selectionSource;
   }

   public static void refreshPeriods( StatementOptionsPanel statementOptionsPanel )
   {
      statementOptionsPanel.refreshPeriodModels();
   }

   public static void selectPeriod( StatementOptionsPanel statementOptionsPanel, Object data )
   {
      statementOptionsPanel.selectItem( data );
   }

   public static UserOptionGroupNameList getOptions( StatementOptionsPanel statementOptionsPanel )
   {
      return statementOptionsPanel.optionSet;
   }




}
