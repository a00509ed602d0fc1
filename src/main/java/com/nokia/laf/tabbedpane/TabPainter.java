/*
 * Builds and paints rounded tab outlines. tabShape traces an open path whose corners are quadratic
 * curves sized from the palette's arc size, in local coordinates, and then translates it to (dx,
 * dy). paintTabTop uses that path for a 9-pixel strip clipped to its top 8 rows and fills it
 * through PaintUtil. It then draws a highlight line, semi-transparent corner pixels and the two
 * side edges down to the full tab height. All colors are looked up in UIManager or ColorUtil
 * through keys stored encoded.
 */
package com.nokia.laf.tabbedpane;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.PaintUtil;
import com.nokia.widgets.BasePanel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Common methods for drawing tabs.
 * 
 */
public class TabPainter {



	public static Shape tabShape(int position, int dx, int dy, int w, int h) {
        boolean m=TabbedPaneFlags.active;
		GeneralPath shape = new GeneralPath();

		// Example: an arc size of 6 gives ac = 8, so each corner curve spans ac / 2 + 1 = 5 pixels
		// along both edges.
		int ac = (ColorPalette.getArcSize() + 2);

		switch (position) {
		case SwingConstants.TOP:
			// For TOP the path starts at the bottom-left, rises, curves across the top and comes
			// down the right side; the bottom edge is left open so the tab joins the content area.
			shape.moveTo(0, h - 1);
			shape.lineTo(0, ac / 2 + 1);
			shape.quadTo(0, 0, ac / 2 + 1,
					0);
			shape.lineTo(w - ac / 2 - 2, 0);
			shape.quadTo(w - 1, 0, w - 1, ac / 2 + 1);
			shape.lineTo(w - 1, h - 1);

			if (!m) {
				break;
			}

		case SwingConstants.BOTTOM:
			shape.moveTo(0, 0);
			shape.lineTo(0, h - ac / 2
					- 1);
			shape.quadTo(0, h - 1, ac / 2 + 1,
					h - 1);
			shape.lineTo(w - ac / 2 - 2, h
					- 1);
			shape.quadTo(w - 1, h - 1, w - 1, h
					- ac / 2 - 1);
			shape.lineTo(w - 1, 0);

			if (!m) {
				break;
			}

		case SwingConstants.LEFT:
			shape.moveTo(w - 1, 0);
			shape.lineTo(ac / 2, 0);
			shape.quadTo(0, 0, 0,
					ac / 2);
			shape.lineTo(0, h - ac / 2);
			shape.quadTo(0, h - 1, ac / 2, h - 1);
			shape.lineTo(w - 1, h - 1);

			if (!m) {
				break;
			}

		case SwingConstants.RIGHT:
			shape.moveTo(0, 0);
			shape.lineTo(w - ac / 2, 0);
			shape.quadTo(w - 1, 0, w - 1,
					ac / 2);
			shape.lineTo(w - 1, h - ac / 2);
			shape.quadTo(w - 1, h - 1, w - 1 - ac / 2, h - 1);
			shape.lineTo(0, h - 1);

			break;

		default:
			break;
		}

		shape.transform(AffineTransform.getTranslateInstance(dx, dy));

		return shape;
	}

	public static void paintTabTop(JComponent c, int position, Graphics2D g,
			int dx, int dy, int dw, int dh, boolean isSelected, Color deselectedColor) {
        boolean m=TabbedPaneFlags.active;
		Color backgroundColor = UIManager.getColor( keys[2] );
		Color selectedColor = isSelected ? deselectedColor : UIManager.getColor( keys[5] );

		Shape oldClip = g.getClip();
		// The shape is 9 high but only rows 0 to 7 are painted, which drops its bottom row; the
		// side lines drawn after this start at row 8 and carry the edges down to dh.
		g.clipRect( dx, dy, dw, 8 );
		Shape shape = tabShape(position, dx, dy, dw, 9);
		PaintUtil.paintRoundedShape(c, g,
				new Color[] { backgroundColor, selectedColor }, shape
		);

		// Restoring the saved clip keeps later painting on this Graphics from being confined to
		// the tab's top strip.
		g.setClip( oldClip );

		g.setColor(UIManager.getColor( keys[1] ));
		g.drawLine( dx + 4, dy + 1, dx + dw - 5, dy + 1 );
		g.setColor(ColorUtil.getColor( keys[3], 110 ));
		g.drawLine( dx + 3, dy + 2, dx + 3, dy + 2 );
		g.drawLine( dx + dw - 4, dy + 2, dx + dw - 4, dy + 2 );
		g.setColor(ColorUtil.getColor( keys[4], 200 ));
		g.drawLine( dx + 4, dy + 1, dx + 4, dy + 1 );
		g.drawLine( dx + dw - 5, dy + 1, dx + dw - 5, dy + 1 );
		// Selected tabs get side edges in the color passed as deselectedColor, the same color the
		// fill uses for its second entry.
		g.setColor(isSelected ? deselectedColor : UIManager.getColor( keys[0] ));
		g.drawLine( dx, dy + 8, dx, dy + dh - 1 );
		g
				.drawLine( dx + dw - 1, dy + 8, dx + dw - 1,
						dy + dh - 1 );

        if(m)BasePanel.counter++;		
	}

	// strings are stored XOR-encoded with a repeating key
	private static String decode(String encoded, int... key) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ key[i % key.length]);
		}
		return new String(chars).intern();
	}

	private final static String[ ] keys ={ decode( "", 32, 100, 33, 58, 57 ), decode( "", 32, 100, 33, 58, 57 ), decode( "", 32, 100, 33, 58, 57 ), decode( "", 32, 100, 33, 58, 57 ), decode( "", 32, 100, 33, 58, 57 ), decode( "", 32, 100, 33, 58, 57 ) };
}
