/*
 * Shows a window centred on the screen that holds the given component, with a glass pane drawing
 * the word Loading and a bar whose width follows the progress counter. A Swing timer ticks every
 * 100 ms and adds the current state value to progress, resetting it to 0 once it passes 170. In
 * the active state (1) the bar therefore grows and restarts, and in the idle state (0) it stands
 * still. Callers switch states through setIdle, setActive, toggleState or handleCommand, and must
 * call closeWindow to stop the timer and release the window.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * LoadingSplash shows a splash window with a loading bar on it while the
 * application is busy loading. A Swing timer drives the animation.
 * 
 */
public class LoadingSplash extends JWindow
{
   private Timer timer;
   /**
    * Bar length in steps; the bar is drawn 2 pixels per step. In the active state it goes from 0
    * to 171 over 171 ticks, about 17 seconds, before resetting, so the bar reaches at most 342
    * pixels.
    */
   private int progress = 0;

   /**
    * States and command codes share these numbers. The state uses only 0 and 1, while
    * handleCommand reads 1, 2 and 3, so k_Stop and k_Active are both 1.
    */
   private static final int k_Idle = 0;
   private static final int k_Active = 1;
   private static final int k_Stop = 1;
   private static final int k_Toggle = 2;
   private static final int k_Close = 3;

   private int state = k_Active;

   /**
    * Create a LoadingSplash.
    */
   public LoadingSplash( JComponent comp, Frame frame, int swingItems )
   {
      super( frame );

      // The preferred size is read once and used both to centre the window and to size the
      // glass-pane painter.
      Dimension content = comp.getPreferredSize();

      getContentPane().add( comp, BorderLayout.CENTER );

      initGlassPane( content );

      pack();

      Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

      // Centres the window using the content's preferred size rather than the packed window size.
      // For example, content 400x120 on a 1280x1024 screen is placed at (440, 452).
      setLocation( screen.width / 2 - ( content.width / 2 ), screen.height / 2 - ( content.height / 2 ) );

      setVisible( true );

      ActionListener task = new ActionListener()
      {
         public void actionPerformed( ActionEvent ev )
         {
            // Progress is checked before it is advanced, so it peaks at 171 and is reset on the
            // following tick.
            if ( getProgress( LoadingSplash.this ) > 170 )
               setProgress( LoadingSplash.this, 0 );
            else
               advanceProgress( LoadingSplash.this, getState( LoadingSplash.this ) );

            repaint();
            getContentPane().repaint();
         }
      };

      timer = new Timer( 100, task );

      timer.start();
   }

   public void closeWindow()
   {
      // The timer is stopped before dispose, so no further tick asks a disposed window to repaint.
      hide();
      timer.stop();
      dispose();
   }

   public void close()
   {
      closeWindow();
   }

   public void setIdle()
   {
      state = k_Idle;
   }

   public void setActive()
   {
      state = k_Active;
   }

   public void toggleState()
   {
      // A state other than active or idle is left as it is.
      if ( state == k_Active )
         state = k_Idle;
      else if ( state == k_Idle )
         state = k_Active;
   }

   public void stopTimer()
   {
      if ( timer.isRunning() )
         timer.stop();
   }

   public void handleCommand( int command )
   {
      // Unknown command codes are ignored; command 1 stops the timer but leaves the state
      // unchanged.
      switch ( command )
      {
         case k_Stop:
            stopTimer();
            break;
         case k_Toggle:
            toggleState();
            break;
         case k_Close:
            closeWindow();
            break;
      }
   }

   private void initGlassPane( Dimension size )
   {
      final Dimension wf = size;

      JPanel jpanel = new JPanel();

      jpanel.setOpaque( false );
      jpanel.setLayout( new BorderLayout() );

      // The painter fills the transparent glass panel, so it draws over the content component. It
      // always reports the content's original preferred size.
      JComponent jcomp = new JComponent()
      {
         private FontMetrics fm;
         private int width;
         private int height;
         private int startX = 20;
         private int textX;
         private int base;
         private String label = "Loading  ";
         private Font font = new Font( "SanSerif", Font.BOLD, 14 );
         private Color waitColor = Color.darkGray;
         private int scale = 2;
         // Default height for the progress bar.
         private int idleHeight = 10;

         {
            setDoubleBuffered( true );
            setOpaque( true );
            width = wf.width;
            height = wf.height;
         }

         public void paintComponent( Graphics g )
         {
            super.paintComponent( g );

            g.setFont( font );

            fm = g.getFontMetrics();

            textX = startX;
            // The baseline sits at five-sixths of the height; for example, a height of 120 gives a
            // baseline of 100.
            base = ( 5 * height ) / 6;

            g.setColor( waitColor );
            g.drawString( label, textX, base );
            textX += fm.stringWidth( label );

               // The bar starts right after the label text, is 10 pixels tall and sits on the text
               // baseline. Its width is twice the progress, so progress 50 gives 100 pixels.
               g.fillRect( textX, base - idleHeight, scale * getProgress( LoadingSplash.this ), idleHeight );
         }

         public Dimension getPreferredSize()
         {
            return new Dimension( width, height );
         }

         public Dimension getMinimumSize()
         {
            return getPreferredSize();
         }

         public Dimension getMaximumSize()
         {
            return getPreferredSize();
         }
      };

      jpanel.add( jcomp, BorderLayout.CENTER );

      setGlassPane( jpanel );
      getGlassPane().setVisible( true );
   }

   /**
    * These static accessors take an explicit instance; the timer listener and the painter call
    * them with LoadingSplash.this.
    */
   public static int getProgress( LoadingSplash idleSplash )
   {
      return idleSplash.progress;
   }

   public static int setProgress( LoadingSplash idleSplash, int x )
   {
      return idleSplash.progress = x;
   }

   public static int advanceProgress( LoadingSplash idleSplash, int x )
   {
      // Returns the new progress value.
      return idleSplash.progress += x;
   }

   public static int getState( LoadingSplash idleSplash )
   {
      return idleSplash.state;
   }




}
