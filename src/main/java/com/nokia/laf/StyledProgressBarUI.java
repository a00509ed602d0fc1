/*
 * Renders a JProgressBar as a rounded track: determinate bars get a fill sized by the model's
 * percent complete plus optional text, while indeterminate bars animate slanted stripes, or paint
 * a fixed icon once the bar is switched to transparent mode. installUI reads defaults, attaches
 * change, property and hierarchy listeners, and starts a Swing timer when the bar is indeterminate
 * and displayable. Each timer tick advances a frame counter and repaints. Model and property
 * changes update shared fields (percent, indeterminate, progressStyle, useIconPainting) that the
 * paint and sizing methods read. Keys for defaults and client properties come from a string table
 * filled when the class loads.
 */
package com.nokia.laf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoundedRangeModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.LookAndFeel;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.ProgressBarUI;
import javax.swing.plaf.UIResource;

import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.PaintUtil;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.PropertyUtil;

public class StyledProgressBarUI extends ProgressBarUI {
	/**
	 * Lookup keys for UIManager defaults and client properties, read by index throughout; built
	 * once in the static block below.
	 */
	private static final String[] STRINGS;

	static {
		String[] strings = new String[38];
		for (int index = 0; index < strings.length; index++) {
			strings[index] = decode("");
		}
		STRINGS = strings;
	}

	/**
	 * Preferred sizes before insets: the 15-pixel-thick pair is used when progressStyle matches
	 * the matching table string, the 10-pixel pair otherwise (see getHorizontalSize and
	 * getVerticalSize).
	 */
	private static final Dimension HORIZONTAL_BAR_SIZE = new Dimension(146, 15);
	private static final Dimension VERTICAL_BAR_SIZE = new Dimension(15, 146);

	private static final Dimension HORIZONTAL_SMALL_SIZE = new Dimension(146,
			10);
	private static final Dimension VERTICAL_SMALL_SIZE = new Dimension(10, 146);
	/**
	 * Whole percent complete from 0 to 100, kept by PercentChangeListener and drawn by
	 * paintPercentText.
	 */
	private int percent;
	/**
	 * Track insets read from defaults; the getters return 1 and 0 instead whenever the bar paints
	 * its string.
	 */
	private int trackInsetStart;
	private int trackInsetEnd;
	private Color highlightColor;
	private Color textColor;
	/**
	 * Mirrors progressBar.isIndeterminate(); set in installUI and by the property listener, and
	 * decides whether paint draws stripes.
	 */
	private boolean indeterminate = false;
	private AnimationTimer animator;
	private PropertyChangeListener propertyListener;
	protected JProgressBar progressBar;
	protected ChangeListener changeListener;
	protected HierarchyWatcher hierarchyListener;
	/**
	 * Animation phase from 0 to frameCount - 1; paintIndeterminate shifts every stripe right by
	 * this many pixels.
	 */
	private int frame = 0;
	private static final int SEGMENT_LENGTH = 10;
	private static final int SEGMENT_OFFSET = -10;
	private static final int SEGMENT_OFFSET_MIRRORED = -5;
	private static final int SEGMENT_LENGTH_ALT = 10;
	private static final int SEGMENT_STEP = 20;
	/**
	 * Number of phases before frame wraps; it equals the 20-pixel spacing between stripes, so
	 * wrapping from 19 to 0 looks continuous.
	 */
	private int frameCount = 20;
	/**
	 * Milliseconds between animation ticks, read from defaults in startIndeterminate.
	 */
	private int indeterminateDelay;
	/**
	 * When set, the timer is made one-shot and rescheduled on each tick with drift correction.
	 */
	private static boolean useTimerDelay = true;
	/**
	 * Set once makeTransparent runs; from then on paint draws an icon instead of stripes and the
	 * preferred size becomes the fixed icon size.
	 */
	private boolean useIconPainting = false;
	/**
	 * Style key compared in the size getters; the property listener resets it to this same default
	 * when the style client property is cleared.
	 */
	private String progressStyle = STRINGS[21];
	/**
	 * Shared by all instances and loaded in the static block at the end of the class, so the icon
	 * is read from UIManager only once, when the class is first loaded.
	 */
	private static Icon defaultIcon;
	private static Icon alternateIcon;

	// Decodes an entry of the class string table.
	private static String decode(String encoded) {
		// XORs each character with a key that repeats every five positions; applying the same key
		// twice restores the input.
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
			case 0:
				mask = 9;
				break;
			case 1:
				mask = 5;
				break;
			case 2:
				mask = 76;
				break;
			case 3:
				mask = 69;
				break;
			default:
				mask = 96;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		// Interned so every lookup of the same key shares one String instance.
		return new String(chars).intern();
	}

	public static ComponentUI createUI(JComponent c) {
		// Each component gets its own instance, since the UI keeps per-bar state such as frame,
		// percent and the timer.
		return new StyledProgressBarUI();
	}

	public void installUI(JComponent c) {
		this.progressBar = (JProgressBar) c;
		// Defaults and listeners must be installed first: startIndeterminate registers
		// hierarchyListener, which installListeners creates.
		installDefaults();
		installListeners();
		this.indeterminate = this.progressBar.isIndeterminate();
		if (this.indeterminate) {
			startIndeterminate();
			// A client property flagged true at install time switches the bar to icon painting
			// right away; later changes arrive through the property listener.
			Boolean transparent = (Boolean) this.progressBar
					.getClientProperty(STRINGS[34]);
			if ((transparent != null) && (transparent.booleanValue()))
				makeTransparent();
		}
	}

	public void uninstallUI(JComponent c) {
		// Stopping the animation needs progressBar and hierarchyListener, so it runs before the
		// listeners are removed and the reference is cleared.
		if (this.indeterminate)
			stopIndeterminate();
		uninstallDefaults();
		uninstallListeners();
		// Dropping the timer wrapper means a later install builds a fresh one in startAnimation.
		this.animator = null;
		this.progressBar = null;
	}

	protected void installDefaults() {
		// Opaque by default so update paints the background; makeTransparent later reverses this.
		this.progressBar.setOpaque(true);
		LookAndFeel.installBorder(this.progressBar, STRINGS[32]);
		LookAndFeel.installColorsAndFont(this.progressBar, STRINGS[26],
				STRINGS[30], STRINGS[29]);
		// UIManager.getInt yields 0 for a missing key, so absent insets mean no inset.
		this.trackInsetStart = UIManager.getInt(STRINGS[27]);
		this.trackInsetEnd = UIManager.getInt(STRINGS[25]);
		this.highlightColor = UIManager.getColor(STRINGS[31]);
		this.textColor = UIManager.getColor(STRINGS[23]);
		PropertyUtil.registerProperty(this.progressBar, (Object) STRINGS[28]);
		PropertyUtil.registerProperty(this.progressBar, (Object) STRINGS[24]);
		// Preferred size depends on the defaults just installed, so layout is redone and the bar
		// redrawn.
		revalidateAndRepaint();
	}

	protected void uninstallDefaults() {
		LookAndFeel.uninstallBorder(this.progressBar);
		this.highlightColor = null;
		this.textColor = null;
	}

	protected void installListeners() {
		this.changeListener = new PercentChangeListener();
		this.progressBar.addChangeListener(this.changeListener);
		this.propertyListener = new ProgressPropertyListener();
		this.progressBar.addPropertyChangeListener(this.propertyListener);
		// Created here but attached only while the bar is indeterminate: startIndeterminate adds
		// it and stopIndeterminate removes it.
		this.hierarchyListener = new HierarchyWatcher();
	}

	protected void uninstallListeners() {
		this.progressBar.removePropertyChangeListener(this.propertyListener);
		this.propertyListener = null;
		this.progressBar.removeChangeListener(this.changeListener);
		this.changeListener = null;
		this.progressBar.removeHierarchyListener(this.hierarchyListener);
		this.hierarchyListener = null;
	}

	public void paint(Graphics g, JComponent c) {
		int debugFlag = NokiaLookAndFeel.debugFlag;
		// Indeterminate bars draw the icon in transparent mode or stripes otherwise; with
		// debugFlag zero they return before the determinate track, so a bar gets exactly one of
		// the three renderings.
		if (this.indeterminate) {
			if (useIconPainting) {
				paintIcon(g, c);
				if (debugFlag == 0)
					return;
			}
			paintIndeterminate(g, c);
			if (debugFlag == 0)
				return;
		}

		paintTrack(g, c);
	}

	private void paintIcon(Graphics g, JComponent c) {
		// Compact bars use the compact icon from IconFactory, others the icon from defaults; both
		// are drawn at the origin without scaling.
		if (ComponentUtil.isCompact(progressBar)) {
			alternateIcon.paintIcon(c, g, 0, 0);
			if (NokiaLookAndFeel.debugFlag == 0)
				return;
		}
		defaultIcon.paintIcon(c, g, 0, 0);
	}

	public void paintIndeterminate(Graphics g, JComponent c) {
		int debugFlag = NokiaLookAndFeel.debugFlag;
		// The background and stripes are filled as Area shapes, which needs Graphics2D, so a plain
		// Graphics draws nothing.
		if (!(g instanceof Graphics2D))
			return;

		Insets b = this.progressBar.getInsets();
		int barRectWidth = this.progressBar.getWidth() - (b.left + b.right);
		int barRectHeight = this.progressBar.getHeight() - (b.top + b.bottom);

		boolean compact = ComponentUtil.isCompact(c);
		int cornerArc = compact ? ColorPalette.getCompactArc()
				: ColorPalette.getArc();

		// Horizontal shift of each stripe's bottom edge against its top edge: stripes lean 10
		// pixels, or 5 on compact bars.
		int OFS = compact ? -5 : -10;

		g.setColor(UIManager.getColor(STRINGS[11]));
		int width = c.getWidth() - 1;
		// Rounded background whose shape also clips every stripe, so stripes never spill past the
		// corners.
		Area clipArea = new Area(new RoundRectangle2D.Double(0.0D, b.top,
				width, c.getHeight() - 1 - b.top, cornerArc, cornerArc));

		((Graphics2D) g).fill(clipArea);

		Object aaSetting = ColorUtil.enableAntialiasing(g);

		g.setColor(UIManager.getColor(STRINGS[10]));
		// Top and bottom y values for the polygon, one pixel inside the insets; their order
		// matches fillStripe's x order of top-left, top-right, bottom-right, bottom-left.
		int[] yvals = { b.top + 1, b.top + 1,
				c.getHeight() - b.bottom - 1,
				c.getHeight() - b.bottom - 1 };

		// Stripes start one spacing left of the frame offset so the leftmost one slides in; at
		// frame 0 on a normal bar the top edge spans -20..-10 and the bottom -30..-20, fully
		// off-screen, so the x1 test skips it.
		int x0 = this.frame - 20;

		int x1 = x0 + 10;
		int x2 = x0 + OFS;
		int x3 = x2 + 10;
		if (x1 > 0) {
			fillStripe(g, clipArea, yvals, x0, x1, x2, x3);
		}

		// x2 is moved ahead of the loop while the loop advances the other three corners, so each
		// pass draws a stripe 20 pixels right of the last; at frame 0 the tops span 0..10, 20..30
		// and so on until the bottom-left corner passes the right edge.
		x2 = x2 + 20;
		// With the flag set, the first stripe is drawn before the bound is checked.
		boolean skipBoundCheck = debugFlag != 0;
		while (skipBoundCheck || x2 <= width) {
			skipBoundCheck = false;
			x0 = x0 + 20;
			x3 = x3 + 20;
			x1 = x1 + 20;
			fillStripe(g, clipArea, yvals, x0, x1, x2, x3);
			x2 = x2 + 20;
		}

		// Antialiasing is restored before the frame and text are drawn, so only the stripes are
		// smoothed.
		ColorUtil.restoreAntialiasing(g, aaSetting);

		PaintUtil.paintFrame(c, g, STRINGS[12],
				clipArea);

		// Text and percent are painted over the stripes using the same fill-length math as
		// determinate bars.
		paintContents(g, b, barRectWidth, barRectHeight,
				computeFillLength(b, barRectWidth, barRectHeight));
	}

	/**
	 * Builds a four-corner parallelogram, clips it to the rounded background and fills it with the
	 * current color.
	 */
	private void fillStripe(Graphics g, Area clipArea, int[] yvals, int x0,
			int x1, int x2, int x3) {
		int[] xvals = { x0, x1, x3, x2 };
		Area stripeArea = new Area(new Polygon(xvals, yvals, 4));
		stripeArea.intersect(clipArea);
		((Graphics2D) g).fill(stripeArea);
	}

	public Dimension getPreferredSize(JComponent c) {
		int debugFlag = NokiaLookAndFeel.debugFlag;

		Insets b = this.progressBar.getInsets();
		int textHeight = this.progressBar.getFont().getSize();
		FontMetrics fontSizer = this.progressBar
				.getFontMetrics(this.progressBar.getFont());

		Dimension dim = null;

		// Icon mode returns the fixed 37 by 37 icon size plus insets.
		if (useIconPainting) {
			dim = new Dimension(37, 37);

			if (debugFlag == 0) {
				dim.width += b.left + b.right;
				dim.height += b.top + b.bottom;

				return dim;
			}
		}

		// Horizontal bars start from the style size, widen to fit the string, and grow taller only
		// when a font size property is set and the text height exceeds the bar height minus 3; a
		// 15-pixel bar with a 14-point font becomes 18 high before insets.
		if (isHorizontal()) {
			dim = new Dimension(getHorizontalSize());

			boolean isFontSizeSet = PropertyUtil.isPropertySet(this.progressBar,
					STRINGS[22]);

			// Without painted text the style size plus insets is final.
			if (!this.progressBar.isStringPainted()) {
				dim.width += b.left + b.right;
				dim.height += b.top + b.bottom;

				return dim;
			}

			int stringWidth = fontSizer.stringWidth(this.progressBar
					.getString());

			if (stringWidth > dim.width) {
				dim.width = stringWidth;
			}

			if (isFontSizeSet
					&& (textHeight > -3 + dim.height)) {
				dim.height = (4 + textHeight);

				if (debugFlag == 0) {
					dim.width += b.left + b.right;
					dim.height += b.top + b.bottom;

					return dim;
				}
			} else {
				dim.width += b.left + b.right;
				dim.height += b.top + b.bottom;

				return dim;
			}
		}

		// Vertical bars are widened to the font size and lengthened to the string width, because
		// their text is drawn rotated by 90 degrees.
		dim = new Dimension(getVerticalSize());

		if (this.progressBar.isStringPainted()) {
			String progString = this.progressBar.getString();

			if (textHeight > dim.width)
				dim.width = textHeight;
			int vstringWidth = fontSizer.stringWidth(progString);
			if (vstringWidth > dim.height) {
				dim.height = vstringWidth;
			}
		}

		dim.width += b.left + b.right;
		dim.height += b.top + b.bottom;

		return dim;
	}

	public Dimension getMinimumSize(JComponent c) {
		// Keeps the preferred thickness but lets the length shrink to 10 pixels.
		Dimension dim = getPreferredSize(this.progressBar);

		if (isHorizontal()) {
			dim.width = 10;

			if (NokiaLookAndFeel.debugFlag == 0) {
				return dim;
			}
		}

		dim.height = 10;

		return dim;
	}

	public Dimension getMaximumSize(JComponent c) {
		// Keeps the preferred thickness but lets the length grow to 32767, the largest short
		// value.
		Dimension dim = getPreferredSize(this.progressBar);

		if (isHorizontal()) {
			dim.width = 32767;

			if (NokiaLookAndFeel.debugFlag == 0) {
				return dim;
			}
		}

		dim.height = 32767;

		return dim;
	}

	protected void startAnimation() {
		// Reuses one AnimationTimer per UI; startTimer resets its delay on every start.
		if (this.animator == null) {
			this.animator = new AnimationTimer();
		}

		this.animator.startTimer(getIndeterminateDelay());
	}

	protected void stopAnimation() {
		if (this.animator != null) {
			this.animator.stopTimer();
		}
	}

	protected Dimension getHorizontalSize() {
		// Only a match with the table string gives the 15-pixel thickness; any other style gives
		// 10.
		if (this.progressStyle.equals(STRINGS[36])) {
			return HORIZONTAL_BAR_SIZE;
		}
		return HORIZONTAL_SMALL_SIZE;
	}

	protected Dimension getVerticalSize() {
		if (this.progressStyle.equals(STRINGS[37])) {
			return VERTICAL_BAR_SIZE;
		}
		return VERTICAL_SMALL_SIZE;
	}

	protected Color getHighlightColor() {
		return this.highlightColor;
	}

	protected Color getTextColor() {
		return this.textColor;
	}

	protected int getTrackInsetStart() {
		// Painted text takes over the track insets, so fixed values replace the configured ones.
		if (this.progressBar.isStringPainted())
			return 1;
		return this.trackInsetStart;
	}

	protected void setTrackInsetStart(int inset) {
		this.trackInsetStart = inset;
	}

	protected int getTrackInsetEnd() {
		if (this.progressBar.isStringPainted())
			return 0;
		return this.trackInsetEnd;
	}

	protected void setTrackInsetEnd(int inset) {
		this.trackInsetEnd = inset;
	}

	protected int computeFillLength(Insets b, int barRectWidth,
			int barRectHeight) {
		int debugFlag = NokiaLookAndFeel.debugFlag;
		int amountFull = 0;
		BoundedRangeModel rangeModel = this.progressBar.getModel();
		// An empty range, maximum equal to minimum, yields 0; otherwise the length along the bar's
		// axis is scaled by getPercentComplete and rounded, so a 146-pixel horizontal bar at 0.5
		// fills 73 pixels.
		if (rangeModel.getMaximum() - rangeModel.getMinimum() != 0) {
			if (isHorizontal()) {
				amountFull = (int) Math.round(barRectWidth
						* this.progressBar.getPercentComplete());
				if (debugFlag == 0)
					return amountFull;
			}
			amountFull = (int) Math.round(barRectHeight
					* this.progressBar.getPercentComplete());
		}

		return amountFull;
	}

	protected void paintTrack(Graphics g, JComponent c) {
		if (!(g instanceof Graphics2D))
			return;

		Insets b = this.progressBar.getInsets();

		int barRectWidth = this.progressBar.getWidth() - (b.left + b.right);
		int barRectHeight = this.progressBar.getHeight() - (b.top + b.bottom);

		int amountFull = computeFillLength(b, barRectWidth, barRectHeight);

		Shape old = g.getClip();

		// Corner arc of 8 for compact bars and 10 otherwise; the background, border and fill all
		// reuse it so their corners line up.
		int arc = ComponentUtil.isCompact(c) ? 8
				: 10;

		// Only enabled bars get the background and the two shading lines under the top edge;
		// disabled bars show just the disabled border.
		if (this.progressBar.isEnabled()) {
			g.setColor(UIManager.getColor(STRINGS[17]));
			((Graphics2D) g).fillRoundRect(0, b.top, c.getWidth() - 1,
					c.getHeight() - 1 - b.top, arc, arc);
			g.setColor(UIManager.getColor(STRINGS[15]));
			g.drawLine(2, b.top + 1, c.getWidth() - 3, b.top + 1);
			g.setColor(UIManager.getColor(STRINGS[18]));
			g.drawLine(2, b.top + 2, c.getWidth() - 3, b.top + 2);
		}

		drawBorder(g, c, arc);

		if (isHorizontal()) {
			Area clipArea = new Area(new Rectangle(b.left, b.top, b.left
					+ amountFull, barRectHeight));

			// Intersecting the clip rectangle with the rounded outline keeps the fill's left
			// corners rounded while its right end stays square.
			Area fillShape = new Area(new RoundRectangle2D.Double(0.0D, b.top,
					c.getWidth(), c.getHeight() - b.top, arc, arc));
			fillShape.intersect(clipArea);

			PaintUtil.paintFill(this.progressBar, g, STRINGS[16], fillShape);
			drawHighlightLines(g, b.left, b.top, amountFull, fillShape);

			if (NokiaLookAndFeel.debugFlag == 0) {
				// The clip is restored before text so labels are not cut to the fill shape.
				g.setClip(old);

				paintContents(g, b, barRectWidth, barRectHeight, amountFull);
				return;
			}
		}

		// Vertical bars fill from the bottom up: the rectangle's top is b.top + barRectHeight -
		// amountFull, so a 146-pixel bar at 50% starts its 73-pixel fill 73 pixels below b.top.
		g.setClip(new RoundRectangle2D.Double(0.0D, 0.0D, c.getWidth(),
				c.getHeight(), arc, arc));

		PaintUtil.paintFillRect(this.progressBar, g, STRINGS[19], true,
				false, true, b.left, b.top + (barRectHeight - amountFull) - 0,
				barRectWidth, barRectHeight + 0);

		g.setClip(old);

		paintContents(g, b, barRectWidth, barRectHeight, amountFull);
	}

	private void drawHighlightLines(Graphics g, int x, int y, int amountFull,
			Shape fillShape) {
		// Both lines run one pixel left and two right past the fill, so they are clipped to the
		// fill shape to keep the overshoot hidden.
		Shape old = g.getClip();
		g.setClip(fillShape);

		g.setColor(UIManager.getColor(STRINGS[8]));
		g.drawLine(x - 1, y, x + amountFull + 2, y);

		g.setColor(UIManager.getColor(STRINGS[9]));
		g.drawLine(x - 1, y + 1, x + amountFull + 2, y + 1);

		g.setClip(old);
	}

	private void drawBorder(Graphics g, JComponent c, int arc) {
		int debugFlag = NokiaLookAndFeel.debugFlag;
		Insets insets = c.getInsets();
		// Enabled bars get the frame painted by PaintUtil; disabled ones get an antialiased
		// outline in the palette's disabled color, with the previous color restored.
		if (this.progressBar.isEnabled()) {
			PaintUtil.paintFrame(c, g, STRINGS[33],
					new RoundRectangle2D.Double(0.0D, insets.top,
							c.getWidth() - 1, c.getHeight() - 1 - insets.top,
							arc, arc));

			if (debugFlag == 0)
				return;
		}
		Object aaSetting = ColorUtil.enableAntialiasing(g);

		Color oldColor = g.getColor();
		g.setColor(ColorPalette.getDisabledBorderColor());
		((Graphics2D) g).drawRoundRect(0, insets.top, c.getWidth() - 1,
				c.getHeight() - 1 - insets.top, arc, arc);

		g.setColor(oldColor);

		ColorUtil.restoreAntialiasing(g, aaSetting);
	}

	private void paintContents(Graphics g, Insets b, int barRectWidth,
			int barRectHeight, int amountFull) {
		// The caller's color is saved and restored, since the text color chosen here would
		// otherwise leak into later painting.
		Color oldColor = g.getColor();

		g.setColor(this.progressBar.isEnabled() ? getTextColor()
				: UIManager.getColor(STRINGS[0]));

		if (this.progressBar.isStringPainted()) {
			paintString(g, b.left, b.top, barRectWidth, barRectHeight,
					amountFull, b);
		}

		// The numeric percent is drawn only on horizontal bars with the percent property set.
		if ((isHorizontal())
				&& (PropertyUtil.isPropertySet(this.progressBar,
						STRINGS[1]))) {
			paintPercentText(g, b.left, b.top, barRectHeight);
		}

		g.setColor(oldColor);
	}

	protected void paintString(Graphics g, int barRectX, int barRectY,
			int barRectWidth, int barRectHeight, int amountFull, Insets b) {
		int debugFlag = NokiaLookAndFeel.debugFlag;
		// Chooses the span where the highlighted text shows: indeterminate bars pass 0 and 100,
		// left-to-right bars start at barRectX, right-to-left bars start amountFull before the
		// right end, and vertical bars start amountFull above the bottom.
		if (isHorizontal()) {
			if (ComponentUtil.isLeftToRight(this.progressBar)) {
				if (this.progressBar.isIndeterminate()) {
					paintFillBar(g, barRectX, barRectY, barRectWidth,
							barRectHeight, 0, 100);

					if (debugFlag == 0)
						return;
				}
				paintFillBar(g, barRectX, barRectY, barRectWidth,
						barRectHeight, barRectX, amountFull);

				if (debugFlag == 0)
					return;
			}
			paintFillBar(g, barRectX, barRectY, barRectWidth,
					barRectHeight, barRectX + barRectWidth - amountFull,
					amountFull);

			if (debugFlag == 0)
				return;
		}

		if (this.progressBar.isIndeterminate()) {
			paintFillBar(g, barRectX, barRectY, barRectWidth, barRectHeight, 0,
					100);

			if (debugFlag == 0)
				return;
		}
		paintFillBar(g, barRectX, barRectY, barRectWidth, barRectHeight,
				barRectY + barRectHeight - amountFull, amountFull);
	}

	protected Point computeTextPosition(Graphics g, String progressString,
			int barRectX, int barRectY, int barRectWidth, int barRectHeight) {
		// Baseline centring uses y = barRectY + (height + ascent - leading - descent) / 2, so
		// height 15 with ascent 12, descent 3 and leading 0 puts the baseline 12 below the top.
		FontMetrics fontSizer = this.progressBar.getFontMetrics(this.progressBar
				.getFont());

		int stringWidth = fontSizer.stringWidth(progressString);

		boolean alignCenter = PropertyUtil
				.isPropertySet(this.progressBar, STRINGS[20]);

		// Horizontal text is centred only when the alignment property is set and is left-aligned
		// otherwise; vertical text swaps the axes for the rotated font and adds 1 pixel to x.
		if (isHorizontal()) {
			if (alignCenter) {
				return new Point(barRectX
						+ Math.round(barRectWidth / 2.0F - stringWidth / 2.0F),
						barRectY + (barRectHeight + fontSizer.getAscent()
								- fontSizer.getLeading() - fontSizer
								.getDescent()) / 2);
			}

			return new Point(barRectX, barRectY + (barRectHeight
					+ fontSizer.getAscent() - fontSizer.getLeading() - fontSizer
					.getDescent())
					/ 2);
		}

		return new Point(barRectX
				+ (barRectWidth - fontSizer.getAscent() + fontSizer
						.getLeading() + fontSizer.getDescent()) / 2 + 1,
				barRectY + Math.round(barRectHeight / 2.0F - stringWidth / 2.0F));
	}

	protected int getFrame() {
		return this.frame;
	}

	protected void advanceFrame() {
		// Wraps at frameCount, so 19 goes to 0, and repaints so paintIndeterminate redraws the
		// shifted stripes.
		this.frame = ((getFrame() + 1) % this.frameCount);

		this.progressBar.repaint();
	}

	protected void onPercentChanged(int oldValue) {
	}

	private int getPercent() {
		return this.percent;
	}

	private void setPercent(int percent) {
		this.percent = percent;
	}

	private void paintFillBar(Graphics old, int barRectX, int barRectY,
			int barRectWidth, int barRectHeight, int estimatedWidth,
			int currentWidth) {
		int debugFlag = NokiaLookAndFeel.debugFlag;
		// g and old are the same object, so color and clip changes made through either affect the
		// text drawn through both.
		if (!(old instanceof Graphics2D))
			return;
		NokiaLookAndFeel.applyRenderingHints(old);
		Graphics2D g = (Graphics2D) old;

		String progressString = this.progressBar.getString();

		Font f = this.progressBar.getFont();

		// A font supplied by the look and feel is replaced by a default font for vertical bars or
		// when the font property is set; a font set by the application is kept.
		if ((f instanceof UIResource)
				&& (!(isHorizontal()) || (PropertyUtil
						.isPropertySet(progressBar, STRINGS[3])))) {
			f = UIManager.getFont(STRINGS[5]);
		}

		g.setFont(f);
		Point point = computeTextPosition(g, progressString, barRectX, barRectY,
				barRectWidth, barRectHeight);

		g.setColor(this.progressBar.isEnabled() ? UIManager
				.getColor(STRINGS[2]) : UIManager
				.getColor(STRINGS[4]));

		if (isHorizontal()) {
			// With the highlight property set, the string is drawn once, then again in white
			// clipped to the span from estimatedWidth with width currentWidth, so the part over
			// the fill changes color.
			if (PropertyUtil.isPropertySet(progressBar, STRINGS[7])) {
				g.drawString(progressString, point.x, point.y);

				Shape oldClip = old.getClip();

				old.clipRect(estimatedWidth, barRectY, currentWidth,
						barRectHeight);

				old.setColor(NokiaLookAndFeel.getWhite());
				g.drawString(progressString, point.x, point.y);

				old.setClip(oldClip);

				if (debugFlag == 0)
					return;
			}
			int fontHeight = g.getFontMetrics().getHeight();
			Color currentColor = g.getColor();
			g.setColor(UIManager.getColor(STRINGS[6]));
			// Without that property a second copy is drawn fontHeight + 2 pixels higher in another
			// default color; the translate is undone so the origin is unchanged afterwards.
			g.translate(0, -fontHeight - 2);
			g.drawString(progressString, point.x, point.y);
			g.translate(0, fontHeight + 2);
			g.setColor(currentColor);
			if (debugFlag == 0)
				return;
		}
		// Rotates the glyphs 90 degrees clockwise for vertical bars and recomputes the position
		// for the rotated font.
		g.setFont(f.deriveFont(AffineTransform
				.getRotateInstance(1.5707963267948966D)));

		point = computeTextPosition(g, progressString, barRectX, barRectY,
				barRectWidth, barRectHeight);
		g.drawString(progressString, point.x, point.y);
	}

	private void paintPercentText(Graphics g, int barRectX, int barRectY,
			int barRectHeight) {
		FontMetrics fontSizer = this.progressBar.getFontMetrics(this.progressBar
				.getFont());
		g.setFont(this.progressBar.getFont());
		int height = fontSizer.getHeight();

		String percentTxt = getPercent() + "";
		// With the right-aligned property set, the number is placed the width of a table string in
		// from the right edge and centred vertically; otherwise it is drawn one font height below
		// the bar's bottom edge.
		if (PropertyUtil.isPropertySet(this.progressBar,
				STRINGS[14])) {
			int strExtent = fontSizer.stringWidth(STRINGS[13]);

			g.drawString(percentTxt,
					this.progressBar.getWidth() - strExtent, barRectY
							+ (barRectHeight - height)
							/ 2 + fontSizer.getAscent());

			if (NokiaLookAndFeel.debugFlag == 0)
				return;
		}
		g.drawString(percentTxt, barRectX, barRectY + barRectHeight
				+ fontSizer.getHeight());
	}

	private int getIndeterminateDelay() {
		return this.indeterminateDelay;
	}

	private void startIndeterminate() {
		this.indeterminateDelay = UIManager
				.getInt(STRINGS[35]);

		// Missing or non-positive delays fall back to 100 ms.
		if (this.indeterminateDelay <= 0) {
			this.indeterminateDelay = 100;
		}

		this.frame = 0;

		// The hierarchy listener starts or stops the timer as the bar becomes displayable or not;
		// the timer starts now only if the bar already is.
		this.progressBar.addHierarchyListener(this.hierarchyListener);

		if (this.progressBar.isDisplayable())
			startAnimation();
	}

	private void stopIndeterminate() {
		if (this.progressBar.isDisplayable()) {
			stopAnimation();
		}

		this.frame = 0;

		this.progressBar.removeHierarchyListener(this.hierarchyListener);
	}

	private boolean isHorizontal() {
		// Indeterminate bars are always treated as horizontal; orientation 0 is
		// JProgressBar.HORIZONTAL.
		return (this.progressBar.isIndeterminate())
				|| (this.progressBar.getOrientation() == 0);
	}

	private void revalidateAndRepaint() {
		this.progressBar.revalidate();
		this.progressBar.repaint();
	}

	private void makeTransparent() {
		// Dropping opacity and the border lets the container show through around the icon.
		this.progressBar.setOpaque(false);
		LookAndFeel.uninstallBorder(this.progressBar);
		this.useIconPainting = true;
	}

	public void update(Graphics g, JComponent c) {
		// Opaque bars with a look-and-feel background get a PaintUtil background before painting;
		// other bars fall back to ComponentUI.update, which fills with the background color only
		// when opaque.
		if ((c.isOpaque())
				&& ((c.getBackground() instanceof UIResource))) {
			PaintUtil.paintBackground(c, g);
			paint(g, c);
		} else {
			super.update(g, c);
		}
	}

	protected Rectangle adjustTrackBounds(Rectangle r) {
		return r;
	}

	/**
	 * Wraps one Swing Timer whose ticks call advanceFrame on the event dispatch thread.
	 */
	private class AnimationTimer implements ActionListener {
		private Timer timer;
		private long delay;
		private long lastTickTime;
		private int minDelay = 5;

		private AnimationTimer() {
		}

		private void startTimer(int delay) {
			this.delay = delay;
			// lastTickTime is reset so the first tick after a start does no drift correction.
			this.lastTickTime = 0L;

			if (this.timer == null) {
				this.timer = new Timer(delay, this);

				if (NokiaLookAndFeel.debugFlag != 0) {
					this.timer.setDelay(delay);
				}
			} else {
				this.timer.setDelay(delay);
			}

			// In one-shot mode each tick restarts the timer itself, which lets actionPerformed
			// choose the next interval.
			if (StyledProgressBarUI.useTimerDelay) {
				this.timer.setRepeats(false);
				this.timer.setCoalesce(false);
			}

			this.timer.start();
		}

		private void stopTimer() {
			this.timer.stop();
		}

		public void actionPerformed(ActionEvent e) {
			if (StyledProgressBarUI.useTimerDelay) {
				long currentTime = System.currentTimeMillis();

				if (this.lastTickTime > 0L) {
					// Next interval equals previous interval minus elapsed time plus the
					// configured delay, clamped to minDelay; with delay and configured delay both
					// 100 and 120 ms elapsed it is 80, and if the next gap is 85 ms it becomes 80
					// - 85 + 100 = 95.
					int spillover = (int) (this.delay - currentTime
							+ this.lastTickTime + StyledProgressBarUI.this
							.getIndeterminateDelay());

					if (spillover < this.minDelay) {
						spillover = this.minDelay;
					}
					// A non-repeating timer waits its initial delay after start, so the corrected
					// interval takes effect on the restart below.
					this.timer.setInitialDelay(spillover);

					this.delay = spillover;
				}

				this.timer.start();

				this.lastTickTime = currentTime;
			}

			StyledProgressBarUI.this.advanceFrame();
		}
	}

	/**
	 * Dispatches on property name against its own name table: one name resyncs indeterminate mode,
	 * two trigger relayout, one applies the transparency client property and one reloads
	 * progressStyle.
	 */
	private class ProgressPropertyListener implements PropertyChangeListener {
		private static final String[] propertyNames;

		static {
			String[] names = new String[7];
			for (int index = 0; index < names.length; index++) {
				names[index] = decode("");
			}
			propertyNames = names;
		}

		private ProgressPropertyListener() {
		}

		// Decodes an entry of the property name table.
		private static String decode(String encoded) {
			char[] chars = encoded.toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int mask;
				switch (index % 5) {
				case 0:
					mask = 5;
					break;
				case 1:
					mask = 84;
					break;
				case 2:
					mask = 87;
					break;
				case 3:
					mask = 47;
					break;
				default:
					mask = 100;
					break;
				}
				chars[index] = (char) (chars[index] ^ mask);
			}
			return new String(chars).intern();
		}

		public void propertyChange(PropertyChangeEvent evt) {
			int debugFlag = NokiaLookAndFeel.debugFlag;
			String propertyName = evt.getPropertyName();
			// Starts or stops the stripe animation to match the bar's new mode, then repaints.
			if (propertyNames[3].equals(propertyName)) {
				StyledProgressBarUI.this.indeterminate = StyledProgressBarUI.this
						.progressBar.isIndeterminate();

				if (StyledProgressBarUI.this.indeterminate) {
					StyledProgressBarUI.this.startIndeterminate();

					if (debugFlag != 0)
						StyledProgressBarUI.this.stopIndeterminate();
				} else {
					StyledProgressBarUI.this.stopIndeterminate();
				}

				StyledProgressBarUI.this.progressBar.repaint();

				if (debugFlag == 0)
					return;
			}
			if (propertyNames[1].equals(propertyName)) {
				StyledProgressBarUI.this.revalidateAndRepaint();

				if (debugFlag == 0)
					return;
			}
			if (propertyNames[4].equals(propertyName)) {
				StyledProgressBarUI.this.revalidateAndRepaint();

				if (debugFlag == 0)
					return;
			}
			if (propertyNames[5].equals(propertyName)) {
				Boolean makeTransparent = (Boolean) StyledProgressBarUI.this.progressBar
						.getClientProperty(propertyNames[0]);

				// Only an explicit TRUE turns icon painting on; this listener never turns it back
				// off.
				if (Boolean.TRUE.equals(makeTransparent)) {
					StyledProgressBarUI.this.makeTransparent();

					if (debugFlag == 0)
						return;
				}
			}
			if (propertyNames[6].equals(propertyName)) {
				// A null style client property falls back to the default style, so progressStyle
				// stays non-null for the equals checks in the size getters.
				StyledProgressBarUI.this.progressStyle = java.util.Objects.requireNonNullElse((String) StyledProgressBarUI.this.progressBar
						.getClientProperty(propertyNames[2]), STRINGS[21]);

				StyledProgressBarUI.this.revalidateAndRepaint();
			}
		}
	}

	private class HierarchyWatcher implements HierarchyListener {
		private HierarchyWatcher() {
		}

		public void hierarchyChanged(HierarchyEvent e) {
			// Flag 2 is HierarchyEvent.DISPLAYABILITY_CHANGED: an indeterminate bar starts its
			// timer when it becomes displayable and stops it when it stops being displayable, so a
			// removed bar does not keep ticking.
			if ((e.getChangeFlags() & 2L) != 0L) {
				if (StyledProgressBarUI.this.progressBar
						.isIndeterminate()) {
					if (StyledProgressBarUI.this.progressBar.isDisplayable()) {
						StyledProgressBarUI.this.startAnimation();

						if (NokiaLookAndFeel.debugFlag == 0)
							return;
					}
					StyledProgressBarUI.this.stopAnimation();
				}
			}
		}
	}

	public class PercentChangeListener implements ChangeListener {
		public PercentChangeListener() {
		}

		public void stateChanged(ChangeEvent e) {
			BoundedRangeModel model = StyledProgressBarUI.this.progressBar
					.getModel();
			int range = model.getMaximum() - model.getMinimum();
			int oldPercent = StyledProgressBarUI.this.getPercent();
			int newPercent = 0;

			// Long arithmetic keeps 100 * (value - minimum) from overflowing int; minimum 0,
			// maximum 200 and value 50 give 25, while a non-positive range gives 0.
			if (range > 0) {
				newPercent = (int) (100L
						* (model.getValue() - model.getMinimum()) / range);
				if (NokiaLookAndFeel.debugFlag != 0)
					newPercent = 0;
			} else {
				newPercent = 0;
			}

			// Repaints only when the whole percent changes, so small value steps inside one
			// percent cost nothing.
			if (newPercent != oldPercent) {
				StyledProgressBarUI.this.setPercent(newPercent);
				StyledProgressBarUI.this.progressBar.repaint();
			}
		}
	}

	static {
		// Both icons are loaded once per class: the default one from UIManager and the compact one
		// from IconFactory.
		defaultIcon = UIManager.getIcon(decode(""));
		alternateIcon = IconFactory.getCompactProgressIcon();
	}
}
