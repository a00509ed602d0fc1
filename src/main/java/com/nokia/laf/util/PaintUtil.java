package com.nokia.laf.util;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.painters.BackgroundPainter;
import com.nokia.laf.painters.CustomGradientPainter;
import com.nokia.laf.painters.GradientPainter;
import com.nokia.laf.painters.RoundedGradientPainter;
import com.nokia.laf.painters.RoundedShapePainter;
import com.nokia.laf.painters.ShapeGradientPainter;

import java.awt.Color;
import java.awt.Container;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * Utility with routines for common paint operations. <br>
 * <br>
 * Provides shortcuts for gradient painting.
 * <p>
 * The methods of this class cover different approaches for drawing
 * gradients:
 * <ul>
 * <li><code>paintGradient*()</code> -> Fills components with a configurable
 * gradient.
 * <li><code>paintGradient*ByKey()</code> -> Same as above but uses the UI
 * Managers default value to obtain the gradient colors.
 * <li><code>paintShapeGradient*()</code> -> Paints a gradient into the given
 * shape.
 * <li><code>paintShape*ByKey()</code> -> Same as above but uses the UI
 * Managers default value to obtain the gradient colors.
 * <li><code>paintCustomGradient()</code> -> A gradient drawing method with
 * additional flags.
 * <li><code>paintRoundedShape*()</code> -> Paints the given shape with a
 * gradient.
 * </ul>
 */
public class PaintUtil {

	private static final String[] strings = getStrings();

	/**
	 * Paint a gradient with the color array that is set for the given key.
	 * 
	 * @param c
	 *            the component to be painted
	 * @param g
	 *            the {@link Graphics} object used for painting
	 * @param key
	 *            the key identifying the color array used for the gradient
	 * @param x
	 *            start x position
	 * @param y
	 *            start y position
	 * @param width
	 *            width of the gradient
	 * @param height
	 *            height of the gradient
	 */
	public static void paintGradientByKey(JComponent c, final Graphics g, final String key, final int x,
			final int y, final int width, final int height) {
		final Color[] colors = (Color[]) UIManager.get(key);
		paintGradient(c, g, colors, width, height, x, y);
	}

	/**
	 * Paint a gradient over the whole component with the color array that is
	 * set for the given key.
	 * 
	 * @param c
	 *            the component to be painted
	 * @param g
	 *            the {@link Graphics} object used for painting
	 * @param key
	 *            the key identifying the color array used for the gradient
	 */
	public static void paintGradientByKey(final JComponent c, final Graphics g, final String key) {
		final Color[] colors = (Color[]) UIManager.get(key);
		paintGradient(c, g, colors, c.getWidth(), c.getHeight(), 0, 0);
	}

	/**
	 * Paint a gradient with the given color array.
	 * 
	 * @param c
	 *            the component to be painted
	 * @param g
	 *            the {@link Graphics} object used for painting
	 * @param colors
	 *            the colors array used for gradient painting
	 * @param width
	 *            width of the shape
	 * @param height
	 *            height of the shape
	 * @param posX
	 *            pixel left position where gradient shall start
	 * @param posY
	 *            pixel top position where gradient shall start
	 */
	public static void paintGradient(final JComponent c, final Graphics g, final Color[] colors, final int width,
			final int height, final int posX, final int posY) {
		if (colors == null || !(g instanceof Graphics2D)) {
			return;
		}

		if (width <= 0 || height <= 0) {
			return;
		}

		GradientPainter.INSTANCE.paint(c, (Graphics2D) g, colors,
				posX, posY, width, height, true);
	}

	/**
	 * Paint an inverted gradient with the color array that is set for the
	 * given key.
	 * 
	 * @param c
	 *            the component to be painted
	 * @param g
	 *            the {@link Graphics} object used for painting
	 * @param key
	 *            the key identifying the color array used for the gradient
	 * @param panelPosX
	 *            start x position
	 * @param panelPosY
	 *            start y position
	 * @param width
	 *            width of the gradient
	 * @param height
	 *            height of the gradient
	 */
	public static void paintGradientInverted(final JComponent c, final Graphics g, final String key, final int panelPosX,
			final int panelPosY, final int width, final int height) {
		final Color[] colors = (Color[]) UIManager.get(key);

		if (colors == null || !(g instanceof Graphics2D)) {
			return;
		}

		if (width <= 0 || height <= 0) {
			return;
		}

		GradientPainter.INSTANCE.paint(c, (Graphics2D) g, colors,
				panelPosX, panelPosY, width, height, false);

	}

	/**
	 * Paints a component with an inverted gradient.
	 * 
	 * @param c
	 *            the component to be painted
	 * @param g
	 *            the {@link Graphics} object used for painting
	 * @param colors
	 *            the colors array used for gradient painting
	 * @param paintPosX
	 *            start x position
	 * @param paintPosY
	 *            start y position
	 * @param width
	 *            width of the gradient
	 * @param height
	 *            height of the gradient
	 */
	public static void paintGradientInverted(final JComponent c, final Graphics g, final Color[] colors,
			final int paintPosX, final int paintPosY, final int width, final int height) {

		if (colors == null || !(g instanceof Graphics2D)) {
			return;
		}

		if (width <= 0 || height <= 0) {
			return;
		}

		RoundedGradientPainter.INSTANCE.paint(c, (Graphics2D) g, colors, paintPosX,
				paintPosY, width, height, false);
	}

	/**
	 * Paint an inverted gradient with the color array that is set for the
	 * given key.
	 * 
	 * @param c
	 *            the component to be painted
	 * @param g
	 *            the {@link Graphics} object used for painting
	 * @param key
	 *            the key identifying the color array used for the gradient
	 * @param paintPosX
	 *            start x position
	 * @param paintPosY
	 *            start y position
	 * @param width
	 *            width of the gradient
	 * @param height
	 *            height of the gradient
	 */
	public static void paintGradientInvertedByKey(final JComponent c, final Graphics g, final String key,
			final int paintPosX, final int paintPosY, final int width, final int height) {
		final Color[] colors = (Color[]) UIManager.get(key);
		paintGradientInverted(c, g, colors, paintPosX, paintPosY, width, height);
	}

	/**
	 * Paints a gradient.
	 * 
	 * @param c
	 *            the {@link JComponent} to be painted.
	 * @param g
	 *            the {@link Graphics} object used for painting.
	 * @param colors
	 *            the colors array used for gradient painting
	 * @param paintPosX
	 *            start x position where gradient have to be started
	 * @param paintPosY
	 *            start y position where gradient have to be started
	 * @param width
	 *            width of the gradient
	 * @param height
	 *            height of the gradient
	 */

	public static void paintGradientRounded(final JComponent c, final Graphics g, final Color[] colors,
			final int paintPosX, final int paintPosY, final int width, final int height) {

		if (colors == null || !(g instanceof Graphics2D)) {
			return;
		}

		if (width <= 0 || height <= 0) {
			return;
		}

		RoundedGradientPainter.INSTANCE.paint(c, (Graphics2D) g, colors, paintPosX,
				paintPosY, width, height, true);
	}

	/**
	 * Paint a gradient with the color array that is set for the given key.
	 * 
	 */
	public static void paintGradientRoundedByKey(final JComponent c, final Graphics g, final String key,
			final int paintPosX, final int paintPosY, final int width, final int height) {
		final Color[] colors = (Color[]) UIManager.get(key);
		paintGradientRounded(c, g, colors, paintPosX, paintPosY, width, height);
	}

	/**
	 * Paint a gradient with the color array that is set for a fixed key.
	 * 
	 * @param c
	 *            the component to be painted
	 * @param g
	 *            the {@link Graphics} object used for painting
	 * @param paintPosX
	 *            start x position
	 * @param paintPosY
	 *            start y position
	 * @param width
	 *            width of the gradient
	 * @param height
	 *            height of the gradient
	 */
	public static void paintGradientByDefaultKey(final JComponent c, final Graphics g, final int paintPosX,
			final int paintPosY, final int width, final int height) {
		final Color[] colors = (Color[]) UIManager.get(strings[1]);
		paintGradientRounded(c, g, colors, paintPosX, paintPosY, width, height);
	}

	/**
	 * Paint a horizontal gradient with the given color array for the given
	 * shape.
	 * 
	 * @param c
	 *            the component to be painted
	 * @param g
	 *            the {@link Graphics} object used for painting
	 * @param colors
	 *            the colors array used for gradient painting
	 * @param shape
	 *            the shape to be painted
	 */
	public static void paintShapeGradient(final JComponent c, final Graphics g, final Color[] colors,
			final Shape shape) {

		if (colors == null || !(g instanceof Graphics2D)) {
			return;
		}

		final Graphics2D g2d = (Graphics2D) g;
		final Rectangle rectBounds = shape.getBounds();
		if (rectBounds.width <= 10000 && rectBounds.height <= 10000) {
			ShapeGradientPainter.INSTANCE.paint(c, g2d, colors, shape, false);
		} else {
			final Object aaSetting = ColorUtil.prepareRendering(g);
			final Paint prevPaint = g2d.getPaint();
			g2d.setPaint(new GradientPaint(rectBounds.x, rectBounds.y, colors[0],
					rectBounds.x + rectBounds.width, rectBounds.y, colors[1]));
			g2d.fill(shape);
			g2d.setPaint(prevPaint);
			ColorUtil.restoreRendering(g, aaSetting);
		}
	}

	/**
	 * Paint a vertical gradient with the color array
	 * 
	 * @param c
	 *            the component to be painted
	 * @param g
	 *            the {@link Graphics} object used for painting
	 * @param colors
	 *            the colors array used for gradient painting
	 * @param shape
	 *            the shape to be painted
	 */
	public static void paintShapeGradientVertical(final JComponent c, final Graphics g, final Color[] colors,
			final Shape shape) {

		if (colors == null || !(g instanceof Graphics2D)) {
			return;
		}

		final Graphics2D g2d = (Graphics2D) g;
		final Rectangle rectBounds = shape.getBounds();
		if (rectBounds.width <= 10000 && rectBounds.height <= 10000) {
			ShapeGradientPainter.INSTANCE.paint(c, g2d, colors, shape, true);
		} else {
			final Object aaSetting = ColorUtil.prepareRendering(g);
			final Paint prevPaint = g2d.getPaint();
			g2d.setPaint(new GradientPaint(rectBounds.x, rectBounds.y, colors[0],
					rectBounds.x, rectBounds.y + rectBounds.height, colors[1]));
			g2d.fill(shape);
			g2d.setPaint(prevPaint);
			ColorUtil.restoreRendering(g, aaSetting);
		}
	}

	/**
	 * Paint a horizontal gradient for the given shape with the color array
	 * that is set for the given key.
	 * 
	 * @param c
	 *            the component to be painted
	 * @param g
	 *            the {@link Graphics} object used for painting
	 * @param key
	 *            the key identifying the color array used for the gradient
	 * @param shape
	 *            the shape to be painted
	 */
	public static void paintShapeByKey(final JComponent c, final Graphics g, final String key,
			final Shape shape) {
		final Color[] colors = (Color[]) UIManager.get(key);
		paintShapeGradient(c, g, colors, shape);
	}

	public static void paintShapeGradientVerticalByKey(final JComponent c, final Graphics g, final String key,
			final Shape shape) {
		final Color[] colors = (Color[]) UIManager.get(key);
		paintShapeGradientVertical(c, g, colors, shape);
	}

	/**
	 * Paint the background of the component.
	 * 
	 * @param c
	 *            the component to be painted
	 * @param g
	 *            the Graphics object used for painting
	 */
	public static void paintBackground(final Container c, final Graphics g) {
		if (c == null) {
			return;
		}
		paintBackground(c, g, SwingUtilities.getLocalBounds(c));
	}

	/**
	 * Paint the background of the area.
	 * 
	 * @param c
	 *            the component which color is used to paint
	 * @param g
	 *            the Graphics object used for painting
	 * @param area
	 *            the area to be painted
	 */
	public static void paintBackground(final Container c, final Graphics g,
			final Shape area) {
		paintBackground(c, g, area, 0);
	}

	/**
	 * Paint the background of the component.
	 * 
	 * @param g
	 *            the Graphics object used for painting
	 * @param deltaAlpha
	 *            the value passed on to the background painter
	 */
	public static void paintBackground(final Container c, final Graphics g,
			final int deltaAlpha) {
		paintBackground(c, g, SwingUtilities.getLocalBounds(c), deltaAlpha);
	}

	/**
	 * Paint the background of the area.
	 * 
	 * @param c
	 *            the component which color is used to paint
	 * @param g
	 *            the Graphics object used for painting
	 * @param area
	 *            the area to be painted
	 * @param deltaAlpha
	 *            the value passed on to the background painter
	 */
	public static void paintBackground(final Container c, final Graphics g,
			final Shape area, final int deltaAlpha) {
		if (!(g instanceof Graphics2D)) {
			return;
		}
		BackgroundPainter.paint(c, (Graphics2D) g, area,
				deltaAlpha);
	}

	/**
	 * Paint the given shape with the given color array.
	 * 
	 * 
	 * @param c
	 *            the component to be painted
	 * @param g
	 *            the {@link Graphics} object used for painting
	 * @param colors
	 *            the colors array used for gradient painting
	 * @param shape
	 *            the shape to be painted
	 */
	public static void paintRoundedShape(final JComponent c, final Graphics g, final Color[] colors,
			final Shape shape) {
		if (colors == null || !(g instanceof Graphics2D)) {
			return;
		}

		RoundedShapePainter.INSTANCE.paint(c, (Graphics2D) g, colors,
				shape, true);
	}

	/**
	 * Paint the given shape with the color array that is set for the given
	 * key.
	 * 
	 * @param c
	 *            the component to be painted
	 * @param g
	 *            the {@link Graphics} object used for painting
	 * @param key
	 *            the key identifying the color array used for the gradient
	 * @param shape
	 *            the shape to be painted
	 */
	public static void paintRoundedShapeByKey(final JComponent c, final Graphics g, final String key,
			final Shape shape) {
		final Color[] colors = (Color[]) UIManager.get(key);
		paintRoundedShape(c, g, colors, shape);
	}

	/**
	 * Paint the given shape with the given color array, using the alternative
	 * gradient direction.
	 * 
	 * @param c
	 *            the component to be painted
	 * @param g
	 *            the {@link Graphics} object used for painting
	 * @param colors
	 *            the colors array used for gradient painting
	 * @param shape
	 *            the shape to be painted
	 */
	public static void paintRoundedShapeAlt(final JComponent c, final Graphics g, final Color[] colors,
			final Shape shape) {

		if (colors == null || !(g instanceof Graphics2D)) {
			return;
		}

		RoundedShapePainter.INSTANCE.paint(c, (Graphics2D) g, colors,
				shape, false);
	}

	/**
	 * Paint the given shape with the color array that is set for the given
	 * key, using the alternative gradient direction.
	 * 
	 * @param c
	 *            the component to be painted
	 * @param g
	 *            the {@link Graphics} object used for painting
	 * @param key
	 *            the key identifying the color array used for the gradient
	 * @param shape
	 *            the shape to be painted
	 */
	public static void paintRoundedShapeAltByKey(final JComponent c, final Graphics g, final String key,
			final Shape shape) {
		final Color[] colors = (Color[]) UIManager.get(key);
		paintRoundedShapeAlt(c, g, colors, shape);
	}

	/**
	 * Paints a custom gradient with the color array that is set for the given
	 * key. The colors and the three flags are handed to the painter together.
	 * 
	 * @param c
	 *            the component to be painted
	 * @param g
	 *            the Graphics object used for painting
	 * @param key
	 *            the key identifying the color array used for the gradient
	 * @param horizontal
	 *            first flag passed to the painter
	 * @param reverse
	 *            second flag passed to the painter
	 * @param inverted
	 *            third flag passed to the painter
	 * @param posX
	 *            the x position where the gradient shall start
	 * @param posY
	 *            the y position where the gradient shall start
	 * @param width
	 *            the width of the gradient to be painted
	 * @param height
	 *            the height of the gradient to be painted
	 */
	public static void paintCustomGradient(final JComponent c, final Graphics g, final String key,
			final boolean horizontal, final boolean reverse, final boolean inverted, final int posX, final int posY,
			final int width, final int height) {

		final Color[] colors = (Color[]) UIManager.get(key);

		if (colors == null || !(g instanceof Graphics2D)) {
			return;
		}

		if (width <= 0 || height <= 0) {
			return;
		}

		final Object[] params = new Object[] { colors, horizontal, reverse, inverted };
		CustomGradientPainter.INSTANCE.paint(c, (Graphics2D) g, posX, posY,
				width, height, params);
	}

	/**
	 * Fills the shape with the first color, then paints a vertical gradient to
	 * the second color over the shape minus the band from y = 0 down to a
	 * third of the shape's height.
	 */
	public static void paintBorderedShape(final Graphics g, final JComponent c, final Shape shape, final Color[] colors) {
		Color color = colors[0];
		paintShapeGradientVertical(c, g, new Color[] { color, color }, shape);
		Area outlinedArea = new Area(shape);
		int height = (int) (shape.getBounds().getHeight());
		outlinedArea.subtract(new Area(new Rectangle(0, 0, c.getWidth(), height / 3)));
		paintShapeGradientVertical(c, g, new Color[] { color, colors[1] }, outlinedArea);
	}

	public static void paintBorderedShapeByKey(final Graphics g, final JComponent c, final Shape shape, final String key) {
		final Color[] colors = (Color[]) UIManager.get(key);
		paintBorderedShape(g, c, shape, colors);
	}

	public static void paintBorderedShapeDefault(final Graphics g, final JComponent c, final Shape shape) {
		final Color[] colors = (Color[]) UIManager.get(strings[0]);
		paintBorderedShape(g, c, shape, colors);
	}

	/**
	 * Paints the shape with the colours set for the key: a colour array as a vertical
	 * gradient, a single colour as a fill; without a value, the container's own background.
	 */
	public static void paintBackground(final Container c, final Graphics g, final String key, final Shape area) {
		final Object value = UIManager.get(key);
		if (value instanceof Color[] && c instanceof JComponent) {
			paintShapeGradientVertical((JComponent) c, g, (Color[]) value, area);
		} else if (value instanceof Color && g instanceof Graphics2D) {
			g.setColor((Color) value);
			((Graphics2D) g).fill(area);
		} else {
			paintBackground(c, g, area);
		}
	}

	/**
	 * Fills a text component that cannot be edited with the panel background.
	 */
	public static void fillBackground(final JTextComponent c, final Graphics g) {
		g.setColor(ColorPalette.getBackgroundColor());
		g.fillRect(0, 0, c.getWidth(), c.getHeight());
	}

	/**
	 * Draws the outline of the shape in the colours set for the key (a vertical gradient for
	 * an array).
	 */
	public static void paintFrame(final JComponent c, final Graphics g, final String key, final Shape shape) {
		final Object value = UIManager.get(key);
		final Color[] colors = value instanceof Color ? new Color[] { (Color) value } : (Color[]) value;
		if (colors == null || colors.length == 0 || colors[0] == null || !(g instanceof Graphics2D)) {
			return;
		}
		final Graphics2D g2d = (Graphics2D) g;
		final Object aaSetting = ColorUtil.prepareRendering(g);
		final Rectangle r = shape.getBounds();
		g2d.setPaint(colors.length > 1 && colors[1] != null
				? new GradientPaint(0, r.y, colors[0], 0, r.y + r.height, colors[1]) : colors[0]);
		g2d.draw(shape);
		ColorUtil.restoreRendering(g, aaSetting);
	}

	/**
	 * Fills the shape with the vertical gradient set for the key.
	 */
	public static void paintFill(final JComponent c, final Graphics g, final String key, final Shape shape) {
		paintShapeGradientVerticalByKey(c, g, key, shape);
	}

	/**
	 * Fills a rectangle with the gradient set for the key, see
	 * {@link #paintCustomGradient(JComponent, Graphics, String, boolean, boolean, boolean, int, int, int, int)}.
	 */
	public static void paintFillRect(final JComponent c, final Graphics g, final String key, final boolean horizontal,
			final boolean reverse, final boolean inverted, final int posX, final int posY, final int width,
			final int height) {
		paintCustomGradient(c, g, key, horizontal, reverse, inverted, posX, posY, width, height);
	}

	private static String[] getStrings() {
		String[] s = new String[2];
		s[0] = decode(""); //$NON-NLS-1$
		s[1] = decode(""); //$NON-NLS-1$
		return s;
	}

	// reverses the XOR encoding of the string constants
	private static String decode(final String value) {
		final char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int mask;
			switch (i % 5) {
			case 0:
				mask = 15;
				break;
			case 1:
				mask = 104;
				break;
			case 2:
				mask = 18;
				break;
			case 3:
				mask = 72;
				break;
			default:
				mask = 27;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
