/*
 * Border for DrillDownPane items. It paints a layered rounded background in three vertical bands,
 * then draws a selection outline and a keyboard focus ring. The outline and ring depend on the
 * parent DrillDownList's focus, selection, anchor and lead. All colors come from the decoded keys
 * passed to ColorUtil.getColor. paintBorder casts the component to DrillDownPane and its parent to
 * DrillDownList, so this border may only be installed on panes that sit directly inside such a
 * list.
 */
package com.nokia.widgets.drilldown;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.borders.PaintingBorder;
import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.PaintUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.Stroke;

import javax.swing.JComponent;

class DrillDownBorder extends PaintingBorder {
	private static final String[]	strings	= {
														decode(""),
														decode(""),
														decode(""),
														decode(""),
														decode("") };

	/**
	 * Unmasks a string constant by XOR-ing each character with a rotating key.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 52;
					break;
				case 1:
					mask = 86;
					break;
				case 2:
					mask = 97;
					break;
				case 3:
					mask = 55;
					break;
				default:
					mask = 48;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public DrillDownBorder() {
		super("", false, false);
	}

	@Override
	public void paintBackground(Graphics g, JComponent c) {

		// The bands are laid out within the height minus bottomMargin: a top quarter, a middle
		// gradient, and a bottom third. For example, with height 100 and margin 12, defH is 88.
		// The top shape then spans y 1 to 23, the middle runs from y 22 for 37 pixels, and the
		// bottom starts at y 58 with height 31.
		int defH = c.getHeight() - bottomMargin;

		Shape shape = ColorUtil.createRoundedShape(c,
				1, 1,
				c.getWidth() - 2, defH / 4,
				ColorPalette.getArc(c),
				5);
		PaintUtil.paintShapeGradientVertical(c, g, new Color[] {
				ColorUtil.getColor(strings[4]), ColorUtil.getColor(strings[2]) }, shape);

		PaintUtil.paintGradientRounded(c,
				g,
				new Color[] {
						ColorUtil.getColor(strings[1]),
						ColorUtil.getColor(strings[0])
				},
				1, defH / 4,
				c.getWidth() - 2, defH - defH / 4 - defH / 3);

		shape = ColorUtil.createRoundedShape(c,
				1, defH * 2 / 3,
				c.getWidth() - 2, defH / 3 + 2,
				ColorPalette.getArc(c),
				1);

		g.setColor(ColorUtil.getColor(strings[3]));
		((Graphics2D) g).fill(shape);
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width,
			int height) {
		super.paintBorder(c, g, x, y, width, height);

		DrillDownPane pane = (DrillDownPane) c;
		DrillDownList parent = (DrillDownList) pane.getParent();

		Insets paneinsets = pane.getInsets();

		Graphics2D g2 = (Graphics2D) g;
		Object oldHint = ColorUtil.enableAntialiasing(g);

		// When the list has focus but nothing is selected, the ring marks the anchor pane, so the
		// keyboard position stays visible.
		if (parent.isFocusOwner() && parent.getSelection().size() == 0) {
			if (parent.indexOf(pane) == parent.getAnchorIndex()) {
				drawFocusRing(g, pane, paneinsets);
			}
		}

		if (parent.isSelected(pane)) {
			g.setColor(ColorPalette.getSelectionColor());

			Stroke oldStroke = g2.getStroke();
			// The 2-pixel stroke is used only for the selection outline. It is restored afterwards
			// so that the later focus ring is drawn at the default width.
			g2.setStroke(new BasicStroke(2.0f));
			g
					.drawRoundRect(
							paneinsets.left, 1,
							pane.getWidth() - (paneinsets.left + paneinsets.right) - 1, pane.getHeight() - 9 - 3,
							9, 9);
			g2.setStroke(oldStroke);
			// A selected pane that is also the lead gets the focus ring on top of its outline.
			paintSelectedFocus(g, pane, parent, paneinsets);
		}
		// Puts back the antialiasing hint saved on entry, so the shared Graphics is not left
		// changed.
		ColorUtil.restoreAntialiasing(g, oldHint);
	}

	/**
	 * Protected so a subclass can change which selected pane receives the ring.
	 */
	protected void paintSelectedFocus(Graphics g, DrillDownPane list,
			DrillDownList parent, Insets paneinsets) {
		if (parent.isFocusOwner()) {
			if (parent.getLeadIndex() == parent.indexOf(list)) {
				drawFocusRing(g, list, paneinsets);
			}
		}
	}

	/**
	 * The ring uses the same rounded rectangle as the selection outline: inset by the pane's left
	 * and right insets, and leaving 12 pixels free at the bottom.
	 */
	private void drawFocusRing(Graphics g, DrillDownPane list,
			Insets defaultinsets) {
		g.setColor(NokiaLookAndFeel.getFocusColor());
		g.drawRoundRect(
				defaultinsets.left, 1,
				list.getWidth() - (defaultinsets.left + defaultinsets.right) - 1, list.getHeight() - 9 - 3,
				9, 9);
	}
}
