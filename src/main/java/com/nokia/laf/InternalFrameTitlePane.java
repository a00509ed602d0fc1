/*
 * Draws an internal-frame title bar whose window buttons are packed against one edge and whose
 * title text follows them. The frame's button and font settings drive the layout, painting and
 * border. TitleLayout places the close, maximize and iconify buttons in that order from the
 * leading edge and hides the menu bar. paintComponent then reads those button bounds to decide
 * where the title starts or ends, so layout must run before painting. Keys for icons, colours and
 * client properties come from static string tables built when each class loads.
 */
package com.nokia.laf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

import com.nokia.laf.util.PaintUtil;
import com.nokia.widgets.util.ComponentUtil;

public class InternalFrameTitlePane extends BasicInternalFrameTitlePane
{
	/**
	 * Filled once by the static block below and then only read, by index, as keys for UIManager
	 * lookups, client properties and gradient painting.
	 */
	private static final String[] strings = new String[12];

	// string table, decoded at class load
	static
	{
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "" };
		for (int n = 0; n < encoded.length; n++)
			strings[n] = decodeTitleKey(encoded[n]);
	}

	/**
	 * XORs each character with one of five fixed keys chosen by its position modulo 5, so position
	 * 5 reuses the key of position 0; applying it twice gives back the input, and the result is
	 * interned.
	 */
	private static String decodeTitleKey(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 15;
					break;
				case 1:
					key = 10;
					break;
				case 2:
					key = 27;
					break;
				case 3:
					key = 16;
					break;
				default:
					key = 88;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public InternalFrameTitlePane(JInternalFrame f)
	{
		super(f);
		// The title pane's insets come from this border, and the layout's minimum height adds
		// them.
		setBorder(new TitleBorder());
	}

	protected LayoutManager createLayout()
	{
		// The wrapped default layout is kept only to register and remove components and to supply
		// the minimum width; TitleLayout does the actual placement.
		return new TitleLayout(super.createLayout());
	}

	protected void paintTitleBackground(Graphics g)
	{
		String key;
		if (frame.isSelected())
			key = strings[5];
		else
			key = strings[4];
		// The gradient starts one pixel down and is two pixels shorter than the pane, which leaves
		// the top and bottom rows to the one-pixel border insets.
		PaintUtil.paintGradientRoundedByKey(this, g, key, 0, 1, getWidth(),
				getHeight() - 2);
	}

	public JInternalFrame getFrame()
	{
		return frame;
	}

	public void paintComponent(Graphics g)
	{
		int debug = NokiaLookAndFeel.debugFlag;
		
		NokiaLookAndFeel.applyRenderingHints(g);

		paintTitleBackground(g);
		
		if (frame.getTitle() != null)
		{
			boolean isSelected = frame.isSelected();
			Font f = g.getFont();
			g.setFont(getFont());

			if (isSelected)
			{
				g.setColor(selectedTextColor);
				if (debug != 0)
					g.setColor(notSelectedTextColor);
			}
			else
				g.setColor(notSelectedTextColor);

			FontMetrics fm = frame.getFontMetrics(f);

			// center text
			int baseline = (getHeight() + fm.getAscent() - fm.getLeading() - fm.getDescent())
					/ 2;

			String title = frame.getTitle();
			Rectangle closeBounds = new Rectangle(0, 0, 0, 0);

			// With a zero debug flag this keeps the first button the frame has, in the order
			// iconify, maximize, close; the layout places that button farthest from the leading
			// edge, so it bounds the title.
			findBounds:
			{
				if (frame.isIconifiable())
				{
					closeBounds = iconButton.getBounds();
					if (debug == 0)
						break findBounds;
				}

				if (frame.isMaximizable())
				{
					closeBounds = maxButton.getBounds();
					if (debug == 0)
						break findBounds;
				}

				if (frame.isClosable())
					closeBounds = closeButton.getBounds();
			}

			int titleW;

			if (ComponentUtil.isRightToLeft((Component) frame))
			{
				// if no buttons present, allow title to get all the remaining space between menu and frame edge
				if (closeBounds.x == 0)
					closeBounds.x = frame.getWidth() - frame.getInsets().right;

				titleW = menuBar.getX() + menuBar.getWidth() + 7;
				// Three pixels are kept clear before the nearest button; getTitle shortens the
				// text to this width.
				int remainingWidth = closeBounds.x - titleW - 3;
				// handle long title strings
				title = getTitle(frame.getTitle(), fm, remainingWidth);
				if (debug != 0)
					titleW = menuBar.getX() - 2 - fm.stringWidth(title);
			}
			else
			{
				// the buttons sit on the left: the title follows them
				titleW = closeBounds.x + closeBounds.width + 7;
				title = getTitle(frame.getTitle(), fm, getWidth() - titleW - 3);
			}

			// draw the title
			g.drawString(title, titleW, baseline);
			// Restores the font the Graphics held on entry so later painting is not affected.
			g.setFont(f);
		}
	}

	protected void setButtonIcons()
	{
		int debug = NokiaLookAndFeel.debugFlag;
		
		// The superclass sets the normal icons first; only the pressed icons are replaced here,
		// depending on whether the frame is iconified or maximized.
		super.setButtonIcons();
		
		if (frame.isIcon())
		{
			iconButton.setPressedIcon(UIManager.getIcon(strings[1]));
			// With a nonzero debug flag the non-iconified pressed icon is set again and wins.
			if (debug != 0)
				iconButton.setPressedIcon(UIManager.getIcon(strings[0]));
		}
		else
			iconButton.setPressedIcon(UIManager.getIcon(strings[0]));

		if (frame.isMaximum())
		{
			maxButton.setPressedIcon(UIManager.getIcon(strings[2]));
			// When maximized with a zero debug flag, the following line, which sets the
			// non-maximized pressed icon, is skipped.
			if (debug == 0)
				return;
		}
		
		maxButton.setPressedIcon(UIManager.getIcon(strings[3]));
	}

	protected void addSystemMenuItems(JMenu menu)
	{
		// intended to not add system menu items
	}

	protected void createButtons()
	{
		super.createButtons();

		// Each button is marked with a client property, given its own pressed icon and drawn with
		// no content fill, so only its icons show.
		maxButton.putClientProperty(strings[10], Boolean.TRUE);
		maxButton.setPressedIcon(UIManager.getIcon(strings[11]));
		maxButton.setContentAreaFilled(false);

		iconButton.putClientProperty(strings[7], Boolean.TRUE);
		iconButton.setPressedIcon(UIManager.getIcon(strings[6]));
		iconButton.setContentAreaFilled(false);

		closeButton.putClientProperty(strings[9], Boolean.TRUE);
		closeButton.setPressedIcon(UIManager.getIcon(strings[8]));
		closeButton.setContentAreaFilled(false);

		// empty borders for the buttons
		Border b = BorderFactory.createEmptyBorder();
		closeButton.setBorder(b);
		maxButton.setBorder(b);
		iconButton.setBorder(b);
	}

	private class TitleBorder extends AbstractBorder implements UIResource
	{
		private static final String[] strings = new String[2];

		// string table, decoded at class load
		static
		{
			String[] encoded = { "", "" };
			for (int n = 0; n < encoded.length; n++)
				strings[n] = decodeBorderKey(encoded[n]);
		}

		/**
		 * Same position-modulo-5 XOR scheme as the outer table, with a different set of five keys.
		 */
		private static String decodeBorderKey(String s)
		{
			char[] chars = s.toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				int key;
				switch (i % 5)
				{
					case 0:
						key = 99;
						break;
					case 1:
						key = 42;
						break;
					case 2:
						key = 28;
						break;
					case 3:
						key = 71;
						break;
					default:
						key = 122;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars).intern();
		}

		public Insets getBorderInsets(Component c, Insets insets)
		{
			insets.right = 1;
			insets.left = 1;
			insets.bottom = 1;
			insets.top = 1;
			
			// The extra bottom pixel for an iconified frame makes room for the line paintBorder
			// draws at h - 2.
			if (frame.isIcon())
				insets.bottom = 2;
			
			return insets;
		}

		public Insets getBorderInsets(Component c)
		{
			return getBorderInsets(c, new Insets(0, 0, 0, 0));
		}

		public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
		{
			ColorUIResource borderColor;

			if (frame.isSelected() && frame.isEnabled())
				borderColor = ColorPalette.getSelectedBorderColor();
			else
				borderColor = ColorPalette.getBorderColor();

			// Translating lets the drawing below use coordinates relative to the border; the
			// colour and translation are restored at the end.
			g.translate(x, y);
			Border b = DefaultValues.getBorder(borderColor);
			b.paintBorder(c, g, 0, 0, w, h);
			Color old = g.getColor();
			g.setColor(borderColor);

			// A non-iconified frame gets its two bottom corner pixels in the border colour and its
			// bottom row in a UIManager colour.
			if (!frame.isIcon())
			{
				// lower left
				g.drawLine(0, h - 1, 0, h - 1);
				// lower right
				g.drawLine(w - 1, h - 1, w - 1, h - 1);
				g.setColor(UIManager.getColor(strings[1]));
				g.drawLine(1, h - 1, w - 2, h - 1);
				if (NokiaLookAndFeel.debugFlag != 0)
				{
					g.setColor(UIManager.getColor(strings[0]));
					g.drawLine(1, h - 2, w - 2, h - 2);
				}
			}
			else
			{
				g.setColor(UIManager.getColor(strings[0]));
				g.drawLine(1, h - 2, w - 2, h - 2);
			}

			g.setColor(old);
			g.translate(-x, -y);
		}
	}

	private class TitleLayout implements LayoutManager
	{
		public TitleLayout(LayoutManager delegee)
		{
			delegate = delegee;
		}

		public void addLayoutComponent(String name, Component comp)
		{
			delegate.addLayoutComponent(name, comp);
		}

		public void removeLayoutComponent(Component comp)
		{
			delegate.removeLayoutComponent(comp);
		}

		/**
		 * Preferred size equals minimum size, so the pane never asks for more height than its text
		 * or icon needs.
		 */
		public Dimension preferredLayoutSize(Container c)
		{
			return minimumLayoutSize(c);
		}

		public Dimension minimumLayoutSize(Container c)
		{
			Dimension d = delegate.minimumLayoutSize(c);
			Icon frameIcon = frame.getFrameIcon();
			int titleHeight = frame.getFontMetrics(getFont()).getHeight();
			int iconHeight = 0;

			if (frameIcon != null)
				iconHeight = Math.min(frameIcon.getIconHeight(), 13);

			d.height = Math.max(titleHeight, iconHeight);

			if (getBorder() != null)
			{
				Insets insets = getBorder().getBorderInsets(c);
				d.height += insets.top + insets.bottom;
				d.width += insets.left + insets.right;
			}

			return d;
		}

		public void layoutContainer(Container c)
		{
			boolean isRTL = ComponentUtil.isRightToLeft((Component) frame);
			int w = getWidth();
			int h = getHeight();

			// All three buttons take their size from the close button's current icon.
			int buttonHeight = closeButton.getIcon().getIconHeight();
			int buttonWidth = closeButton.getIcon().getIconWidth();

			menuBar.setBounds(-1, -1, 0, 0); // no menu

			// start x
			int x;
			if (isRTL)
			{
				// For example, with width 200 and 16-pixel buttons, right-to-left starts at x =
				// 181 and each further button moves 18 pixels left.
				x = w - buttonWidth - 3;
			}
			else
				x = 3;

			// y
			int y = (h - buttonHeight) / 2 + 1;

			if (frame.isIcon())
				--y;

			if (frame.isClosable())
			{
				closeButton.setBounds(x, y, buttonWidth, buttonHeight);
				x += isRTL ? -(buttonWidth + 2) : (buttonWidth + 2);
			}

			if (frame.isMaximizable())
			{
				maxButton.setBounds(x, y, buttonWidth, buttonHeight);
				x += isRTL ? -(buttonWidth + 2) : (buttonWidth + 2);
			}

			if (frame.isIconifiable())
			{
				iconButton.setBounds(x, y, buttonWidth, buttonHeight);
			}
		}

		LayoutManager delegate;
	}
}
