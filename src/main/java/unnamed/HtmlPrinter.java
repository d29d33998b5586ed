/*
 * Prints an HTML document by laying it out in an off-screen JEditorPane and painting it page by
 * page through the Printable callback. printDocument loads the document into a new editor and
 * opens the print dialog; the printer job then calls print once or more for each page index. print
 * sizes the editor to the printable width, scales it down when its minimum width is too wide, and
 * moves a vertical offset down the document. paintView walks the view tree and paints the leaves
 * that fall on the page; when a leaf does not fit, it lowers pageHeight so the next page starts at
 * that leaf. lastPage, yOffset and pageHeight carry this state between calls and are reset when
 * printing ends or fails.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.View;
import javax.swing.text.html.HTMLDocument;

//======================================================================
// HtmlPrinter
//======================================================================
public class HtmlPrinter implements Printable
{
    /**
     * Index of the last page whose offset was worked out; -1 means printing has not started.
     */
    public int lastPage = -1;
    /**
     * Built fresh by loadDocument, which must run before print or the setters are used.
     */
    public JEditorPane editorPane;
    /**
     * Height of the document used by the current page, in scaled units; it is added to yOffset
     * when the next page begins.
     */
    public double pageHeight = 0;
    /**
     * Distance from the top of the document to the top of the current page, in scaled units.
     */
    public double yOffset = 0;
    /**
     * When true, content wider than the printable width is shrunk to fit; when false it is
     * clipped.
     */
    public boolean fitToWidth = true;
    /**
     * Page layout handed to the printer job together with this Printable.
     */
    public PageFormat pageFormat = new PageFormat();
    public PrinterJob printerJob = PrinterJob.getPrinterJob();


    //------------------------------------------------------------------
    // print
    //------------------------------------------------------------------
    public int print(Graphics g, PageFormat pageFormat, int page)
    {
        // Calculate editor width
        //
        Graphics2D g2d = (Graphics2D)g;
        // The unbounded height lets the whole document lay out as one tall column at the printable
        // width.
        editorPane.setSize((int)pageFormat.getImageableWidth(),
            Integer.MAX_VALUE);

        // Lay out the editor contents
        //
        editorPane.validate();
        View rootView = editorPane.getUI().getRootView(editorPane);
        // The minimum width is the narrowest the content can go, for example a wide table; it sets
        // the scale below.
        double pageWidth = editorPane.getMinimumSize().getWidth();

        // Scale to pageWidth if needed
        //
        double scale = 1;
        // Scales down only. Printable width 468 with minimum width 624 gives scale 0.75; narrower
        // content keeps scale 1.
        if (fitToWidth && pageWidth > pageFormat.getImageableWidth())
        {
            scale = pageFormat.getImageableWidth()
                / editorPane.getMinimumSize().getWidth();
            g2d.scale(scale, scale);
        }

        // The clip is given in scaled user space, so each value is divided by the scale. At scale
        // 0.75, a width of 468 becomes a clip 624 wide.
        g2d.setClip((int)(pageFormat.getImageableX()/scale),
            (int)(pageFormat.getImageableY()/scale),
            (int)(pageFormat.getImageableWidth()/scale),
            (int)(pageFormat.getImageableHeight()/scale));

        // Make adjustments for what has already been printed
        //
        if (page > lastPage)
        {
            // The job can call print more than once for the same page; the offset moves on only
            // when a new page index first appears, so it is not added twice.
            lastPage = page;
            // The used height of the previous page is added, which may be less than a full page if
            // a leaf was moved onward.
            yOffset += pageHeight;
            // Starts each page with the full clip height; paintView may lower it to the top of a
            // leaf that does not fit.
            pageHeight = g2d.getClipBounds().getHeight();
        }

        // Paint the part of the document that falls on this page
        Rectangle rect = new Rectangle(0, (int)-yOffset,
            (int)editorPane.getMinimumSize().getWidth(),
            (int)editorPane.getPreferredSize().getHeight());
        // Moving the origin to the clip corner puts the clip at (0,0), so leaf positions in
        // paintView are measured from the top of the page.
        g2d.translate(g2d.getClipBounds().getX(),g2d.getClipBounds().getY());
        // True when at least one leaf ends at or below the page top, meaning content remains for
        // this page.
        if (paintView(g2d,rect,rootView))
            return PAGE_EXISTS;

        // Reset variables and return NO_SUCH_PAGE to signal we're done
        //
        else
        {
            // Printing is done: the state goes back to its start so the next job begins at the
            // top.
            yOffset = 0;
            pageHeight = 0;
            lastPage = -1;
            return NO_SUCH_PAGE;
        }
    }


    //------------------------------------------------------------------
    // printDocument
    //------------------------------------------------------------------
    public void printDocument(HTMLDocument document)
    {
        // A new editor is created for each document, so nothing from an earlier print stays in it.
        loadDocument(document);
        showPrintDialog();
    }


    //------------------------------------------------------------------
    // showPrintDialog
    //------------------------------------------------------------------
    public void showPrintDialog()
    {
         // printDialog returns false when the user cancels, and then nothing is printed.
         if (printerJob.printDialog())
         {
             // Set the Printable class to this one since we
             // are implementing the Printable interface
             //
             printerJob.setPrintable(this, pageFormat);
             try
             {
                 // Printing is driven by the job, which calls back into print for each page.
                 printerJob.print();
             }
             catch (PrinterException exception)
             {
                 // The state is reset so a failed job does not leave the next one starting partway
                 // down the document.
                 yOffset = 0;
                 pageHeight = 0;
                 lastPage = -1;
                 System.out.println("Error Printing Document");
             }
         }
    }


    //------------------------------------------------------------------
    // paintView
    //------------------------------------------------------------------
    public boolean paintView(Graphics2D g2d, Shape areaToDraw, View rootView)
    {
        // Set to true when any leaf under this view is on or after the current page.
        boolean retval = false;
        // After the translate in print, this clip starts at the top of the page in user space.
        Rectangle rect = g2d.getClipBounds();
        if (rootView.getViewCount() > 0)
        {
            for (int i = 0; i < rootView.getViewCount(); i++)
            {
                // Child shapes come from the parent's allocation, so each leaf's position keeps
                // the -yOffset shift.
                Shape a = rootView.getChildAllocation(i,areaToDraw);
                // A child with no allocation is skipped.
                if (a != null)
                    if (paintView(g2d,a,rootView.getView(i)))
                        retval = true;
            }
        }
        else
        {
            // Last leaf node in the view, do the thing
            //
            if (areaToDraw.getBounds().getMaxY() >= rect.getY())
            {
                // A leaf whose bottom is at or below the page top still has content for this page
                // or a later one. Leaves wholly above the page are neither counted nor painted.
                retval = true;

                // If the rectangle is bigger than the clip area; draw it
                // if it intersects with the print area
                //
                if ((areaToDraw.getBounds().getHeight() > rect.getHeight())
                    && areaToDraw.intersects(rect))
                {
                    // A leaf taller than the page cannot fit on any page, so its visible part is
                    // painted and clipped.
                    rootView.paint(g2d,areaToDraw);
                }
                else
                {
                    // If rectangle's top edge is in the area to print and
                    // it fits on this page, print it
                    //
                    if (areaToDraw.getBounds().getY() >= rect.getY())
                    {
                        // Painted only when the whole leaf, top and bottom, lies inside the page.
                        if (areaToDraw.getBounds().getMaxY() <= rect.getMaxY())
                        {
                            rootView.paint(g2d,areaToDraw);
                        }
                        else
                        {
                            // If the rectangle does not fit in the available
                            // height; record its position
                            if (areaToDraw.getBounds().getY() < pageHeight)
                                pageHeight = areaToDraw.getBounds().getY();
                        }
                    }
                }
            }
        }
        // Parents pass on true if any child returned true.
        return retval;
    }

    //------------------------------------------------------------------
    // setContentType
    //------------------------------------------------------------------
    public void setContentType(String type)
    {
        // Needs editorPane, so loadDocument must have run first.
        editorPane.setContentType(type);
    }


    //------------------------------------------------------------------
    // loadDocument
    //------------------------------------------------------------------
    public void loadDocument(HTMLDocument document)
    {
        // Each load replaces the editor and its layout.
        editorPane = new JEditorPane();
        setDocument("text/html",document);
    }

    //------------------------------------------------------------------
    // setDocument
    //------------------------------------------------------------------
    public void setDocument(String type, Document document)
    {
        // Setting the content type installs a new editor kit, which replaces the document, so the
        // document has to be set after it.
        setContentType(type);
        editorPane.setDocument(document);
    }
}
