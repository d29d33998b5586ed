/*
 * Paints a small trend marker chosen by type. Type 2 draws a downward triangle, 1 an upward
 * triangle, 0 two horizontal double lines, and any other type paints nothing. Each shape uses the
 * given color, or green, red and green by default, with darker and brighter edge lines.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon that displays a trend as a triangle or as a pair of lines.
 */
public class TrendIcon implements Icon {

    public int type;
    public int width = 8;
    public int height = 8;
    public Color color;

    public TrendIcon(int type, Color color) {
        this.type = type;
        this.color = color;
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        int s = width;
        int h = height;
        // d2 is the horizontal midpoint used for the triangle tips, e.g. 4 for the default width
        // 8.
        int d2 = s / 2;
        Color col;

        if (type == 3)
            col = null;
        if (type == 2) {
            col = (color == null ? Color.green : color);
            g.setColor(col);
            // The vertices (x,y), (x+s,y) and (x+d2,y+h) give a flat top edge with the point at
            // the bottom centre.
            g.fillPolygon(new int[]{x, x + s, x + d2}, new int[]{y, y, y + h}, 3);
            g.setColor(col.darker());
            g.drawLine(x, y, x + s, y);
            g.drawLine(x, y, x + d2, y + h);
            g.setColor(col.brighter());
            g.drawLine(x + s, y, x + d2, y + h);
        } else if (type == 1) {
            col = (color == null ? Color.red : color);
            g.setColor(col);
            // The apex sits at the top centre and the base runs along the bottom edge.
            g.fillPolygon(new int[]{x + d2, x, x + s}, new int[]{y, y + h, y + h}, 3);
            g.setColor(col.darker());
            g.drawLine(x + d2, y, x, y + h);
            g.setColor(col.brighter());
            g.drawLine(x, y + h, x + s, y + h);
            g.drawLine(x + d2, y, x + s, y + h);
        } else if (type == 0) {
            col = (color == null ? Color.green : color);
            g.setColor(col);
            // With height 8 the main lines sit at y+2 and y+6, and the darker ones at y+1 and y+5.
            g.drawLine(x + 1, y + 2, x + s - 2, y + 2);
            g.drawLine(x + 1, y + h - 2, x + s - 2, y + h - 2);
            g.setColor(col.darker());
            g.drawLine(x + 1, y + 1, x + s - 2, y + 1);
            g.drawLine(x + 1, y + h - 3, x + s - 2, y + h - 3);
        }
    }

    /**
     * Type 1 gives "+" and 2 gives "-"; every other type, 0 and 3 included, gives "=".
     */
    public String toString() {
        return (type == 1 ? "+" :
                (type == 2 ? "-" : "="));
    }
}
