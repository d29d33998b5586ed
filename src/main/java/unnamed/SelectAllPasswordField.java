/*
 * Password field that selects all its text whenever it gains focus and uses the application's
 * forward focus-traversal keys. Every convenience constructor passes a LimitedCharDocument to the
 * three-argument constructor, which installs the focus behaviour. The (columns, maxLength) form
 * hands the limit to the document.
 */
package unnamed;

import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

/**
 * A PasswordField that selects all text on focus.
 */
public final class SelectAllPasswordField extends JPasswordField
{
   public SelectAllPasswordField()
   {
      this( new LimitedCharDocument(), "", 0 );
   }

   public SelectAllPasswordField( String text )
   {
      this( new LimitedCharDocument(), text, 0 );
   }

   public SelectAllPasswordField( int columns )
   {
      this( new LimitedCharDocument(), "", columns );
   }

   public SelectAllPasswordField( String text, int columns )
   {
      this( new LimitedCharDocument(), text, columns );
   }

   public SelectAllPasswordField( int numColumns, int maxLength )
   {
      this( new LimitedCharDocument( maxLength ), "", numColumns );
   }

   public SelectAllPasswordField( Document doc, String txt, int columns )
   {
      super( doc, txt, columns );
      initFocusBehavior();
   }

   /**
    * Supplies the model that JTextField builds when no document is given; the constructors here
    * always pass one explicitly.
    */
   public Document createDefaultModel()
   {
      return new LimitedCharDocument();
   }

   private void initFocusBehavior()
   {
      // Replaces Swing's default forward-traversal keys with the set from AppSettings.
      setFocusTraversalKeys( KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, AppSettings.getForwardKeys() );

      addFocusListener( new FocusListener()
      {
         public void focusGained( FocusEvent event )
         {
            // Selecting on focus means the next keystroke replaces the whole password.
            selectAll();
         }

         public void focusLost( FocusEvent event )
         {}
      } );
   }


}
