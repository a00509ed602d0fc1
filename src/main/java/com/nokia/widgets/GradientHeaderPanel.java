/*
 * Builds a header bar with one row of three cells: a title label, a label holding an icon from
 * Messages, and a 22 by 22 close button. When painted, it draws a rounded grey-to-white gradient
 * across the top 24 pixels and then fills a header path computed by ColorUtil in a colour read
 * from UIManager. This class adds no listener to the close button; callers reach it through
 * getCloseButton.
 */
package com.nokia.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.geom.GeneralPath;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.UIManager;

import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.PaintUtil;
import com.nokia.widgets.icons.ClearIcon;
import com.nokia.widgets.labels.LabelBase;
import com.nokia.widgets.layout.GridConstraints;
import com.nokia.widgets.util.Messages;

/**
 * Header panel with a gradient background, a title and a close button.
 */
public class GradientHeaderPanel extends BasePanel
{
	private JLabel titleLabel;
	private JLabel subtitleLabel;
	private JButton closeButton;
	
	/**
	 * Construct a gradient title panel.
	 * @param title The title
	 */
	public GradientHeaderPanel(String title) 
	{
		// Set layout
		setLayout(new GridBagLayout());
		setBackground(Color.WHITE);
		// The empty border leaves 6 pixels above the content and 6 on its right.
		setBorder(BorderFactory.createEmptyBorder(6,0,0,6));
		
		titleLabel = LabelBase.createHeaderLabel(title);
		titleLabel.setBorder(BorderFactory.createEmptyBorder(22,0,4,12));
		
		subtitleLabel = new JLabel(Messages.getIcon(strings[1]));
		subtitleLabel.setBorder(BorderFactory.createEmptyBorder(6,64,2,12));

		ClearIcon cl = new ClearIcon(); cl.setIconSize(2);		
		closeButton = new JButton(cl);
		closeButton.setFocusable(false);
		closeButton.putClientProperty(strings[2], true);
		// Preferred size fixes the button at 22 by 22 pixels, whatever the icon size.
		closeButton.setPreferredSize(new Dimension(22, 22));
		
		// Add title and close button
		GridConstraints g = new GridConstraints();
		// The anchor and weighty values set first are overwritten below before the first add, so
		// the title is added with weightx 1, weighty 1, horizontal fill and the anchor from
		// setAnchor(17).
		g.weightx = 1;
		g.weighty = 0;
		g.setAnchor(13);
		g.fillHorizontal();
		g.weighty =1;
		g.setAnchor(17);
		add(titleLabel, g);
		g.nextColumn();
		// Only the anchor changes for the icon label; the other fields set above on g are not
		// changed by this code.
		g.setAnchor(13);
		add(subtitleLabel, g);		
		g.nextColumn();
		g.anchor = 11;
		// With weightx 0, the close button gets none of the extra horizontal space.
		g.weightx = 0;
		add(closeButton, g);		
	}
	
	/**
	 * Returns the close button.
	 * @return The button
	 */
	public JButton getCloseButton() {
		return closeButton;
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected void paintComponent(Graphics g) 
	{
		// The superclass paints first, so the gradient and header path are drawn on top of its
		// background.
		super.paintComponent(g);
		
		PaintUtil.paintGradientRounded(
				this, 
				g, 
				new Color[] {
				new Color(230,230,230), 
				new Color(255,255,255)}, 
				0, 0, getWidth(), 24);
		
		Graphics2D graphics = (Graphics2D)g;
		
		// The previous antialiasing hint is returned here and restored after the fill, so later
		// painting with the same Graphics keeps its old setting.
		Object hint = ColorUtil.enableAntialiasing(g);
		// The width argument is the larger of the title width and half the panel width minus 10:
		// in a 400-pixel panel a 120-pixel title gives 190, and a 250-pixel title gives 250. A
		// 60-pixel-high panel passes 36.
		GeneralPath path = ColorUtil.createHeaderPath(g, this, Math.max(titleLabel.getWidth(), (getWidth() / 2) - 10), getHeight() - 24);
		g.setColor(UIManager.getColor(strings[0]));
		graphics.fill(path);
		ColorUtil.restoreAntialiasing(g, hint);
	}
	
	/**
	 * Filled once by the static block when the class loads; each character is XORed with one of
	 * five keys chosen by its position modulo 5, and the result is interned.
	 */
	private static final String[] strings = new String[3];
	// Decodes the obfuscated string constants
	static
	{
		String[] encoded = new String[] { "", "", "" };
		for (int i = 0; i < encoded.length; i++)
		{
			char[] chars = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++)
			{
				int key;
				switch (j % 5)
				{
					case 0: key = 92; break;
					case 1: key = 124; break;
					case 2: key = 74; break;
					case 3: key = 101; break;
					default: key = 39; break;
				}
				chars[j] = (char) (chars[j] ^ key);
			}
			strings[i] = new String(chars).intern();
		}
	}
}
