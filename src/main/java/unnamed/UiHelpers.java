package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class UiHelpers
{
    public static String getFullHeaderHtml() {
        return "<HTML><HEAD>"
        + "    <STYLE type=\"text/css\">         "
        + "body { COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; } "
        + "         p, td, h1, h2, h3   { COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;} "
        + "         h1          { font-size:140%; font-weight: bold; margin-bottom: 12px;   }"
        + "         h2          { font-size:120%; font-weight: bold; margin-top: 17px; margin-bottom: 12px;  }"
        + "         h3          { font-size:110%; font-weigth: bold; margin-top: 15px; margin-bottom: 5px;  }"
        + "         p           { margin-top: 12px; }"
        + "         b.menu      { COLOR: green;   FONT-WEIGHT: bold; }"
        + "         .expired    { COLOR: red; }"
        + "         .grace_period { COLOR: green; }"
        + "         .product   { COLOR: black;   FONT-WEIGHT: bold; }"
        + "         .product_color { COLOR: green;   FONT-WEIGHT: bold; }"
        + "         .product_pro_color { COLOR: blue;     FONT-WEIGHT: bold; }"
        + "         .red { COLOR: red;}"
        + "         .blue { COLOR: blue;}"
        + "    </STYLE></HEAD><BODY>";
    }

    public static String getBasicHeaderHtml() {
        return "<HTML><HEAD>"
        + "    <STYLE type=\"text/css\">         "
        + "body { COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; } "
        + "         p, td, h1, h2, h3   { COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;} "
        + "    </STYLE></HEAD><BODY>";
    }

    /**
     * Computes bounds that center the specified component on its parent.
     * If the parent is <code>null</code> or not visible, the bounds are
     * centered on the screen instead.
     *
     * @param child a not-null <code>Component</code>
     * @return the centered bounds for the component
     */
    public static Rectangle centerOnParent(Component child)
    {
        Container parent = child.getParent(); 
        Dimension pbs;
        Rectangle pbt;
        if (parent != null && (parent == null || parent.isVisible())) {
            pbt = parent.getBounds();
            pbs = parent.getMaximumSize();
        }
        // center on screen
        else { 
            // With no visible parent, the screen size serves both as the bounds and as the
            // clamping limit.
            pbs = Toolkit.getDefaultToolkit().getScreenSize();
            pbt = new Rectangle(pbs);
        }
        return computeCenteredBounds(child, pbt, pbs);
    }

    /**
     * The child's preferred size is kept and only its position is computed. Its center point is
     * clamped to the range from half the child's size up to the maximum size minus that half.
     * Example: a 200x100 child over bounds (0,0,800,600) with a maximum of 800x600 centers at
     * (400,300), which gives bounds (300,250,200,100).
     */
    private static Rectangle computeCenteredBounds(Component child, Rectangle pbt, Dimension mps)
    {
        // Determine child size
        Dimension cs = child.getPreferredSize(); 
        
        // Determine center
        Point cc = new Point((int) (pbt.getX() + pbt.getWidth() / 2d), 
                             (int) (pbt.getY() + pbt.getHeight() / 2d));
        
        // Determine relative position such that child is placed in the
        // center of the parent (or, center of the screen, respectively),
        // clamped so that it stays within the given maximum size
        int x0 = cs.width / 2;
        int y0 = cs.height / 2;
        int x1 = x0;
        int y1 = y0;
        int x2 = mps.width - x0;
        int y2 = mps.height - y0;
        int x = (cc.x < x1) ? x1 : ((cc.x > x2) ? x2 : cc.x);
        int y = (cc.y < y1) ? y1 : ((cc.y > y2) ? y2 : cc.y);
        
        return new Rectangle(x - x0, y - y0, cs.width, cs.height);
    }

    /**
     * Expects "red,green,blue" as decimal integers, so "255,0,0" gives red. A null input, fewer
     * than three parts, a part with spaces such as " 0", or a value outside 0 to 255 all throw,
     * and the result is then black. Parts after the third are ignored.
     */
    public static Color parseColor(String color)
    {
        try {
            String[] rgb = color.split(",");
            int red = Integer.parseInt(rgb[0]);
            int grn = Integer.parseInt(rgb[1]);
            int blu = Integer.parseInt(rgb[2]);
            return new Color(red, grn, blu);
        }
        catch (Exception ex) {
        } // any parse failure falls back to black
        return Color.black;
    }

}
