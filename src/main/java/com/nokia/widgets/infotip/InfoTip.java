package com.nokia.widgets.infotip;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A tooltip-like window anchored to a component, with an arrow that points at
 * the component.
 */
public class InfoTip extends JWindow {
	/** The display strategy that places the tip at its preferred location. */
	private static final int AT_PREFERRED_LOCATION = 3;

	private final JComponent owner;
	private final JLabel label = new JLabel();
	private final InfoTipBorder border = new InfoTipBorder();
	private int displayStrategy;
	private Point preferredLocation;
	private int arrowX = 12;

	/**
	 * @param owner the component the tip points at
	 * @param text the text of the tip
	 */
	public InfoTip(JComponent owner, String text) {
		super(SwingUtilities.getWindowAncestor(owner));
		this.owner = owner;
		JPanel content = new JPanel(new BorderLayout());
		Color background = UIManager.getColor("ToolTip.background");
		if (background != null) {
			content.setBackground(background);
		}
		label.setForeground(UIManager.getColor("ToolTip.foreground"));
		content.setBorder(border);
		content.add(label);
		setContentPane(content);
		setFocusableWindowState(false);
		setTipContent(text);
	}

	/**
	 * Sets the text of the tip.
	 */
	public void setTipContent(String text) {
		label.setText(text);
		pack();
	}

	/**
	 * Sets how the tip is placed: 3 places it at the preferred location, any
	 * other value below the owner.
	 */
	public void setDisplayStrategy(int strategy) {
		displayStrategy = strategy;
	}

	/**
	 * Sets the location of the tip relative to the owner.
	 */
	public void setPreferredLocation(Point location) {
		preferredLocation = location;
	}

	/**
	 * Sets the x position, relative to the owner, the arrow points at.
	 */
	public void setArrowXLocation(int x) {
		arrowX = x;
	}

	/**
	 * Shows the tip beside its owner; does nothing while the owner is not
	 * showing.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void show() {
		if (!owner.isShowing()) {
			return;
		}
		Point location = displayStrategy == AT_PREFERRED_LOCATION && preferredLocation != null
				? new Point(preferredLocation) : new Point(0, owner.getHeight());
		border.setArrowX(arrowX - location.x);
		pack();
		Point screen = owner.getLocationOnScreen();
		setLocation(screen.x + location.x, screen.y + location.y);
		super.show();
	}
}
