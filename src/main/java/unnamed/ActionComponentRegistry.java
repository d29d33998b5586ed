/*
 * Keeps a name-to-button map and offers static factories that build Swing buttons and menu items
 * bound to an Action. putItem and getItem share the untyped items map, and getItem casts on the
 * way out. The factories differ only in how the label is set: most copy the action's NAME after
 * construction, while createIconButton clears the text so only the action's icon, if it has one,
 * remains.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;

/**
 * The ActionComponentRegistry holds references to the buttons and menu items
 * used in the Action system, keyed by name, and creates such components from
 * actions.
 */
public class ActionComponentRegistry
{
   public AppSettings properties;
   /**
    * Raw map from key to AbstractButton; putItem can only add AbstractButton values, which keeps
    * the cast in getItem valid.
    */
   public Map items = new HashMap();

   public ActionComponentRegistry( AppSettings properties )
   {
      this.properties = properties;
   }

   public AbstractButton getItem( String key )
   {
      // Returns null for a key that was never stored.
      return (AbstractButton) items.get( key );
   }

   public void putItem( String key, AbstractButton comp )
   {
      // A repeated key replaces the earlier component. Any exception from the map is printed to
      // standard error and swallowed, so the caller is never told that the put failed.
      try
      {
         items.put( key, comp );
      }
      catch ( Exception e )
      {
         System.err.println( "Exception adding menuItem to items " + key + " : " + comp + " -> " + e );
      }
   }

   public static JCheckBoxMenuItem createCheckBoxMenuItem( Action action, boolean initialSelection )
   {
      // The label and initial selection are given to the constructor first, and setAction then
      // binds the action so its listener runs on each click.
      JCheckBoxMenuItem item = new JCheckBoxMenuItem( (String) action.getValue( Action.NAME ), initialSelection );
      item.setAction( action );

      return item;
   }

   public static JRadioButtonMenuItem createRadioMenuItem( Action action )
   {

      JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem( action );
      menuItem.setText( (String) action.getValue( Action.NAME ) );

      return menuItem;
   }

   public static JToggleButton createToggleButton( Action action )
   {
      JToggleButton button = new JToggleButton( action );
      button.setText( (String) action.getValue( Action.NAME ) );

      return button;
   }

   public static JButton createButton( Action action )
   {
      JButton button = new JButton( action );
      button.setText( (String) action.getValue( Action.NAME ) );

      return button;
   }

   public static JButton createIconButton( Action action )
   {
      JButton button = new JButton( action );
      // Clears any label the action's NAME supplied, so the button shows only the action's icon.
      button.setText( "" );

      return button;
   }




}
