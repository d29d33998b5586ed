/*
 * Draws an 8 × 8 triangle as a sort marker. The edges are shaded with a darker and a brighter
 * version of the component's background. Direction 2 draws a triangle pointing down, direction 1
 * one pointing up, and any other value draws nothing.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class SortArrowIcon implements Icon {

	/**
	 * The public fields can be changed after construction. width and height resize both the
	 * reported size and the drawing.
	 */
	public int direction;
	public int width = 8;
	public int height = 8;

	public SortArrowIcon(int direction) {
		this.direction = direction;
	}

	public int getIconWidth() {
		return width;
	}

	public int getIconHeight() {
		return height;
	}

	/**
	 * Paint icon taking a graphics context of the supplied component
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Color color = c.getBackground();
		Color shade = color.brighter();
		Color dark = color.darker();

		// Paint arrow
		int w = width;
		int h = height;
		// m is the horizontal middle of the icon: with width 8 the apex is at x + 4.
		int m = w / 2;

		// 2 is ascending
		if (direction == 2) {
			g.setColor(dark);
			g.drawLine(x, y, x + w, y);
			g.drawLine(x, y, x + m, y + h);
			g.setColor(shade);
			g.drawLine(x + w, y, x + m, y + h);
		}
		// 1 is descending
		if (direction == 1) {
			g.setColor(dark);
			g.drawLine(x + m, y, x, y + h);
			g.setColor(shade);
			g.drawLine(x, y + h, x + w, y + h);
			g.drawLine(x + m, y, x + w, y + h);
		}
	}

	public String toString() {
		// The labels follow the same direction codes as paintIcon.
		return new StringBuffer("sortArrow ").append(
				(direction == 2) ? "Ascending"
						: (direction == 1) ? "Descending"
								: "None").toString();
	}
}
