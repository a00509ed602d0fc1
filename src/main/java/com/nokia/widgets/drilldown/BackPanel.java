/*
 * Panel holding a single icon button that collapses the enclosing SlidingPanel when pressed. The
 * panel serves as the button's Action itself. It paints its background as a vertical gradient
 * whose colors are looked up in UIManager.
 */
package com.nokia.widgets.drilldown;

import com.nokia.widgets.BasePanel;
import com.nokia.widgets.slidingpanel.SlidingPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.UIManager;

@SuppressWarnings("serial")
public class BackPanel extends BasePanel
	implements Action {
	private static final String[]	strings	= {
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
			// The XOR key repeats every five characters, so position 5 uses the same key as
			// position 0; decoding a result a second time gives back the input.
			switch (i % 5) {
				case 0:
					mask = 71;
					break;
				case 1:
					mask = 19;
					break;
				case 2:
					mask = 102;
					break;
				case 3:
					mask = 86;
					break;
				default:
					mask = 51;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public BackPanel() {
		setLayout(new BorderLayout());

		com.nokia.widgets.buttons.IconButton button = new com.nokia.widgets.buttons.IconButton(
			16,
			this);
		// The icon color key and the BorderLayout position are both taken from the decoded
		// constants.
		button.getIcon().setColor(UIManager.getColor(strings[1]));
		add(button, strings[2]);
		setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		((SlidingPanel) getParent()).collapse();
	}

	/**
	 * getValue always returns null and putValue stores nothing, so this Action exposes no
	 * properties.
	 */
	@Override
	public Object getValue(String key) {
		return null;
	}

	@Override
	public void putValue(String key, Object value) {
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		// The UIManager entry must be a Color array with exactly three entries to match the three
		// fractions, because LinearGradientPaint rejects arrays of different lengths.
		Color[] colors = (Color[]) UIManager.get(strings[0]);
		Point2D.Float startPoint = new Point2D.Float(0.0f, 0.0f);
		Point2D.Float endPoint = new Point2D.Float(0.0f, getHeight() - 1);

		// The first color blends into the second over the top 14% of the height, and the second
		// into the third over the rest.
		float[] fractions = {
			0.00f,
			0.14f,
			1.00f
		};

		Graphics2D g2d = (Graphics2D) g;

		LinearGradientPaint gradient = new LinearGradientPaint(
			startPoint,
			endPoint,
			fractions,
			colors);
		g2d.setPaint(gradient);

		Rectangle rect = new Rectangle(0, 0, getWidth(), getHeight());
		g2d.fill(rect);
	}
}
