/*
 * Paints a two-state toggle switch as a button UI: a background shape under the label, and a thumb
 * that slides between a start side and the half-width mark. Clicks and space-key releases go
 * through ToggleButtonListener.startAnimation, which picks a direction from the shared state
 * field, sets the thumb position and starts a Swing timer. Each AnimationListener tick moves the
 * thumb by step pixels and repaints until an end is reached; then the timer stops and state
 * settles on STARTING or IDLE. update reads state, position and the timer to choose a clip, shape
 * keys and the thumb location.
 */
package com.nokia.widgets.toggle;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.util.ButtonHelper;
import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.PaintUtil;
import com.nokia.widgets.BasePanel;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.metal.MetalButtonUI;

public class ToggleButtonUI extends MetalButtonUI {
	private static final String label;
	public static final int STATE_IDLE = 0;
	public static final int STATE_REVERSING = 1;
	public static final int STATE_STARTING = 2;
	public static final int STATE_ADVANCING = 3;
	/**
	 * STARTING (thumb at 2) and IDLE (thumb at half width) are the resting states; ADVANCING and
	 * REVERSING last only while the timer runs.
	 */
	private int state = STATE_STARTING;
	private static final double ANIMATION_LENGTH = 150.0;
	private static final int TIMER_DELAY = 10;
	/**
	 * Thumb offset passed to createThumbShape, from 2 on the start side up to half the width;
	 * update resets it to the resting value whenever the timer is stopped.
	 */
	private int position;
	/**
	 * Pixels per tick, 0 until the first animation and then kept: for a 100-pixel-wide button,
	 * ceil(150 / (50 - 2)) = ceil(3.125) = 4, so the thumb goes 2, 6, … 50 in 12 ticks.
	 */
	private int step;
	private Timer timer;
	private ToggleButtonListener listener;
	/**
	 * Shared by all instances and incremented in update only while BasePanel.debugFlag is nonzero;
	 * several branches below behave differently once it is no longer zero.
	 */
	public static int updateCount = 0;
	private static final String[] strings;

	public static ComponentUI createUI(JComponent c) {
		return new ToggleButtonUI();
	}

	public void installDefaults(AbstractButton b) {
		super.installDefaults(b);
		b.setRolloverEnabled(true);
		b.setOpaque(false);
		LookAndFeel.installBorder(b, strings[16]);
		ButtonHelper.installDefaults(b, strings[15]);
		// Each install builds its own timer bound to this button; with coalescing off, queued
		// ticks are not merged, so every step is applied.
		timer = new Timer(TIMER_DELAY, new AnimationListener(b));
		timer.setCoalesce(false);
	}

	public void installListeners(AbstractButton button) {
		// super.installListeners calls createButtonListener, which assigns the listener field, so
		// it must run before that field is added as the key listener.
		super.installListeners(button);
		button.addKeyListener(listener);
	}

	public void uninstallListeners(AbstractButton button) {
		super.uninstallListeners(button);
		button.removeKeyListener(listener);
	}

	public void setState(int state) {
		if (this.state != state) {
			this.state = state;
		}
	}

	public int getState() {
		return state;
	}

	/**
	 * Left empty so the Metal superclass draws no focus ring or pressed fill; the pressed look
	 * comes from the thumb key chosen in update.
	 */
	protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect,
			Rectangle textRect, Rectangle iconRect) {}

	protected void paintButtonPressed(Graphics g, AbstractButton b) {}

	protected void paintText(Graphics g, JComponent c, Rectangle textRect,
			String text) {
		AbstractButton b = (AbstractButton) c;
		ButtonModel model = b.getModel();
		FontMetrics fm = g.getFontMetrics();
		int mnemonicIndex = b.getDisplayedMnemonicIndex();
		ColorUIResource shadow = ColorPalette.getBackgroundColor();
		Color hightlight = UIManager.getColor(strings[12]);
		if (model.isEnabled()) {
			g.setColor(b.getForeground());
			ColorUtil.drawMnemonicText(g, text, mnemonicIndex, textRect.x
					+ getTextShiftOffset(), textRect.y + fm.getAscent()
					+ getTextShiftOffset(), shadow, hightlight, -1);
			// While updateCount is zero, enabled text is drawn once with the foreground color and
			// the palette background as shadow; only disabled buttons reach the second,
			// disabled-color pass.
			if (updateCount == 0)
				return;
		}
		Color disabled = UIManager.getColor(strings[13]);
		ColorUtil.drawMnemonicText(g, text, mnemonicIndex, textRect.x
				+ getTextShiftOffset(), textRect.y + fm.getAscent()
				+ getTextShiftOffset(), disabled, null, -1);
	}

	protected BasicButtonListener createButtonListener(AbstractButton b) {
		listener = new ToggleButtonListener(b, strings[14]);
		return listener;
	}

	public void update(Graphics g, JComponent c) {
		int updateCount = ToggleButtonUI.updateCount;
		NokiaLookAndFeel.applyRenderingHints(g);
		AbstractButton btn = (AbstractButton) c;
		ButtonModel model = btn.getModel();
		ToggleButton b = (ToggleButton) c;
		boolean isEnabled = model.isEnabled();
		boolean isStarting = state == STATE_STARTING;
		boolean isAdvancing = state == STATE_ADVANCING;
		Shape oldClip = g.getClip();
		// When no animation is running, the clip trims 10 pixels from the side away from the
		// thumb's resting place, and the thumb snaps to its resting position for the current
		// state.
		if (!timer.isRunning()) {
			g.clipRect(isStarting ? 10 : 0, 0, c.getWidth() - 10,
				c.getHeight());
			position = isStarting ? 2 : c.getWidth() / 2;
		}
		String shape;
		// With updateCount at zero, the key is built from two table entries: on and enabled, on
		// and disabled, or off, each with a suffix picked by state or enabled.
		selectShape: {
			if (b.isOn()) {
				if (isEnabled) {
					shape = strings[1]
							+ ((isStarting || isAdvancing) ? strings[11] : strings[6]);
					if (updateCount == 0)
						break selectShape;
				}
				shape = strings[3] + (isStarting ? strings[4] : strings[2]);
				if (updateCount == 0)
					break selectShape;
			}
			shape = strings[5] + (isEnabled ? strings[10] : strings[7]);
		}
		PaintUtil
				.paintShapeGradientVerticalByKey(c, g, shape, ButtonHelper
						.createDefaultClip(c));
		// The label is painted under the same clip as the background; the clip is restored before
		// the thumb so that the thumb is never trimmed.
		paint(g, c);
		g.setClip(oldClip);
		PaintUtil
				.paintShapeGradientVerticalByKey(
						c,
						g,
						strings[9] + (model.isPressed() ? strings[0] : strings[8]),
						ColorUtil.createThumbShape(btn, position, 1,
								c.getWidth() / 2 - 2, c.getHeight() - 4));
		if (BasePanel.debugFlag != 0)
			ToggleButtonUI.updateCount = ++updateCount;
	}

	protected int getPosition() {
		return position;
	}

	protected void setPosition(int position) {
		this.position = position;
	}

	private int getStep() {
		return step;
	}

	private void setStep(int step) {
		this.step = step;
	}

	public Timer getTimer() {
		return timer;
	}

	private void moveBack() {
		int min = 2;
		// The tick that finds the thumb already at 2 only settles the state and stops the timer;
		// earlier ticks clamp at 2 so the last step cannot overshoot.
		if (position <= min) {
			setState(STATE_STARTING);
			timer.stop();
		} else {
			position -= step;
			if (position < min)
				position = min;
		}
	}

	private void moveForward(ToggleButton b) {
		int max = b.getWidth() / 2;
		// Mirror of moveBack: the thumb is clamped to half the current width, and the tick after
		// reaching it switches to IDLE and stops the timer.
		if (position >= max) {
			setState(STATE_IDLE);
			timer.stop();
		} else {
			position += step;
			if (position > max)
				position = max;
		}
	}

	protected static class ToggleButtonListener extends BasicButtonListener
			implements KeyListener {
		private String text;
		private ToggleButton button;
		private static final String propertyKey;

		public ToggleButtonListener(AbstractButton b, String text) {
			super(b);
			this.button = (ToggleButton) b;
			this.text = text;
		}

		public void propertyChange(PropertyChangeEvent e) {
			JComponent source = (JComponent) e.getSource();
			String propName = e.getPropertyName();
			// Only the property named by propertyKey re-installs defaults; every property change
			// still triggers revalidate and repaint.
			if (propertyKey.equals(propName)
					&& source instanceof AbstractButton)
				ButtonHelper.installDefaults((AbstractButton) source, text);
			source.revalidate();
			source.repaint();
		}

		public void keyTyped(KeyEvent e) {}

		public void keyPressed(KeyEvent e) {}

		public void keyReleased(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_SPACE)
				startAnimation();
		}

		/**
		 * With a DefaultButtonModel, clearing pressed while still armed is what fires the action,
		 * so setArmed(false) has to come after setPressed(false).
		 */
		public void mouseReleased(MouseEvent e) {
			ButtonModel model = ((AbstractButton) e.getSource()).getModel();
			if (model.isArmed()) {
				startAnimation();
				model.setPressed(false);
				model.setArmed(false);
				if (ToggleButtonUI.updateCount == 0)
					return;
			}
			model.setPressed(false);
		}

		public void startAnimation() {
			int updateCount = ToggleButtonUI.updateCount;
			ToggleButtonUI ui = (ToggleButtonUI) button.getUI();
			Timer timer = ui.getTimer();
			// A press during a running animation or on a disabled button is ignored, so a
			// direction is never reversed mid-slide.
			if (!timer.isRunning() && button.isEnabled()) {
				startTimer: {
					// From STARTING the thumb leaves position 2 advancing; from IDLE it leaves
					// half width reversing; any other state returns without starting the timer.
					switch (ui.getState()) {
					case STATE_IDLE:
						break;
					case STATE_STARTING:
						ui.setPosition(2);
						ui.setState(STATE_ADVANCING);
						if (updateCount != 0)
							break;
						break startTimer;
					default:
						return;
					}
					ui.setPosition(button.getWidth() / 2);
					ui.setState(STATE_REVERSING);
					if (updateCount != 0)
						return;
				}
				// The step is worked out from the width only on the first animation; e.g. a
				// 60-pixel button gives ceil(150 / 28) = 6.
				if (ui.getStep() == 0)
					ui.setStep((int) Math.ceil(ToggleButtonUI.ANIMATION_LENGTH
							/ (button.getWidth() / 2.0 - 2.0)));
				timer.start();
			}
		}

		// Restores an encoded literal by XOR-ing each character with a rotating five-value key
		private static String decode(String s) {
			char ac[] = s.toCharArray();
			int i = 0;
			while (i < ac.length) {
				int j1 = i % 5;
				int key;
				if (j1 == 0)
					key = 33;
				else if (j1 == 1)
					key = 17;
				else if (j1 == 2)
					key = 118;
				else if (j1 == 3)
					key = 56;
				else
					key = 40;
				ac[i] = (char) (ac[i] ^ key);
				i++;
			}
			return (new String(ac)).intern();
		}

		static {
			// Resolved once at class load, before any listener instance can receive a property
			// change.
			propertyKey = decode("");
		}
	}

	protected static class AnimationListener implements ActionListener {
		private ToggleButton button;

		public AnimationListener(AbstractButton button) {
			this.button = (ToggleButton) button;
		}

		public void actionPerformed(ActionEvent e) {
			int updateCount = ToggleButtonUI.updateCount;
			ToggleButtonUI ui = (ToggleButtonUI) button.getUI();
			// Only the two moving states advance the thumb and repaint; a tick arriving in a
			// resting state does nothing.
			switch (ui.getState()) {
			case STATE_REVERSING:
				break;
			case STATE_ADVANCING:
				ui.moveForward(button);
				if (updateCount != 0)
					break;
				button.repaint();
				return;
			default:
				return;
			}
			ui.moveBack();
			if (updateCount != 0)
				return;
			button.repaint();
		}
	}

	// Restores an encoded literal by XOR-ing each character with a rotating five-value key
	private static String decode(String s) {
		char ac[] = s.toCharArray();
		int k = 0;
		while (k < ac.length) {
			int i1 = k % 5;
			int key;
			if (i1 == 0)
				key = 45;
			else if (i1 == 1)
				key = 84;
			else if (i1 == 2)
				key = 19;
			else if (i1 == 3)
				key = 28;
			else
				key = 61;
			ac[k] = (char) (ac[k] ^ key);
			k++;
		}
		return (new String(ac)).intern();
	}

	static {
		label = decode("");
		// Seventeen key strings, each read at a fixed index by installDefaults, paintText,
		// createButtonListener or update.
		strings = new String[] {
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("")
		};
	}
}
