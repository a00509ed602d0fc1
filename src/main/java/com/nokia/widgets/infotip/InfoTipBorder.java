package com.nokia.widgets.infotip;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * The outline of an info tip: a rounded rectangle, with an arrow on its top
 * edge when an arrow position is set.
 */
public class InfoTipBorder extends AbstractBorder {
	private static final int ARROW = 6;
	private static final int ARC = 8;
	private static final int PAD = 4;
	private int arrowX = -1;

	/**
	 * Sets where the arrow points, as an x position within the border; a
	 * negative value shows no arrow.
	 */
	public void setArrowX(int x) {
		arrowX = x;
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		// The top inset grows by ARROW only while an arrow is shown, so the content sits below the
		// arrow: 4 + 6 = 10 pixels with an arrow, 4 without.
		insets.set(PAD + (arrowX >= 0 ? ARROW : 0), PAD, PAD, PAD);
		return insets;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		int top = arrowX >= 0 ? ARROW : 0;
		// The width and height are one less than the bounds because a one-pixel stroke reaches one
		// pixel past the shape.
		Area shape = new Area(new RoundRectangle2D.Float(x, y + top, width - 1, height - top - 1, ARC, ARC));
		if (arrowX >= 0) {
			// The tip is kept between ARC and width - ARC so the arrow's base stays off the
			// rounded corners; with width 100 and arrowX 120, the tip is at 92.
			int ax = Math.max(ARC, Math.min(width - ARC, arrowX));
			// The arrow's base sits one pixel inside the rectangle, so the union draws no line
			// between the arrow and the body.
			shape.add(new Area(new Polygon(new int[] { x + ax - ARROW, x + ax, x + ax + ARROW },
					new int[] { y + top + 1, y, y + top + 1 }, 3)));
		}
		Color line = UIManager.getColor("controlDkShadow");
		// Drawing on a copy keeps the antialiasing hint and colour off the caller's Graphics; the
		// copy is disposed after drawing.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(line != null ? line : Color.GRAY);
		g2.draw(shape);
		g2.dispose();
	}
}
