/*
 * Paints a RollingCounter as a scale of labelled steps that slides horizontally so the current
 * value sits in the centre. paintScale draws the visible steps into an off-screen buffer, fades
 * its ends with a DstIn mask and, when circle projection is set, bends the strip through a cached
 * Projection. paintBuffer then overlays a cached image holding the outline, the edge shading and
 * the pointers. A value change event sets a start position and a speed and restarts a Swing Timer,
 * whose ticks move currentX toward the target while paintScale centres on currentX. installUI must
 * run first, since every method reads the counter field.
 */
package com.nokia.widgets.rollingcounter;

import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.painters.Projection;
import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.PaintUtil;
import com.nokia.widgets.icons.PointerIcon;
import com.nokia.widgets.util.DesktopUtil;
import com.nokia.widgets.util.ImageFactory;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.plaf.ComponentUI;

public class RollingCounterUI<T extends Number> extends ComponentUI implements ActionListener, PropertyChangeListener {

  /**
   * Fires on the event dispatch thread every 6 ms by default; propertyChange may change the delay.
   */
  private Timer timer = new Timer(6, this);

  /**
   * Horizontal pixels to move per timer tick
   */
  private int scrollSpeed = 3;

  /**
   * Current x position of the counter (in pixels).
   */
  private int currentX = -1;

  /**
   * The RollingCounter component associated with this UI class.
   */
  private RollingCounter<T> counter;

  /**
   * Off-screen strip of the scale, reused while its size stays the same.
   */
  private BufferedImage buffer;

  /**
   * Cached outline, edge shading and pointers, rebuilt when the painted area changes size or an
   * event clears it.
   */
  private BufferedImage borderImage;

  private Projection projection;

  private static final Color outlineColor = Color.decode(decode(""));
  private static PointerIcon topIcon = new PointerIcon(10, 5, new Color(0, 0, 200, 50));
  private static PointerIcon bottomIcon = new PointerIcon(10, 5, new Color(0, 0, 200, 50), 1);
  private static Color baseColor = new Color(18, 65, 145);
  /**
   * Mask colours for the DstIn pass: the two ends of each edge gradient keep about 7% and 100% of
   * the scale's pixels.
   */
  private Color[] maskColors = new Color[]{
          ColorUtil.withAlpha(baseColor, 18),
          ColorUtil.withAlpha(baseColor, 255)
  };
  private Color[] edgeColors = new Color[]{
          ColorUtil.withAlpha(baseColor, 60),
          ColorUtil.withAlpha(baseColor, 0)
  };

  /**
   * Buffer height that the current projection was built for.
   */
  private int bufferHeight;
  /**
   * Time of the previous value change, 0 before the first; used to pace interpolated rolling.
   */
  private double lastTimeMillis;
  private static final String[] strings = new String[]{decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode("")};

  /**
   * Reverses the XOR scrambling of the string constants.
   */
  private static String decode(String value) {
    // Same mod-5 XOR scheme as in RollingCounter, but with its own masks.
    char[] chars = value.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int mask;
      switch (index % 5) {
        case 0:
          mask = 86;
          break;
        case 1:
          mask = 86;
          break;
        case 2:
          mask = 20;
          break;
        case 3:
          mask = 26;
          break;
        default:
          mask = 46;
          break;
      }
      chars[index] = (char) (chars[index] ^ mask);
    }
    return new String(chars).intern();
  }

  public void installUI(JComponent component) {
    // Stores the component before registering as a listener, since propertyChange and painting
    // both use this field.
    counter = (RollingCounter) component;
    timer.setRepeats(true);
    super.installUI(component);
    counter.addPropertyChangeListener(this);
  }

  public void uninstallUI(JComponent component) {
    super.uninstallUI(component);
    counter.removePropertyChangeListener(this);
    counter = null;
  }

  public void paint(Graphics g, JComponent component) {
    ColorUtil.applyShapeHints(g);
    Insets insets = component.getInsets();
    int width = counter.getWidth() - (insets.left + insets.right);
    int height = counter.getHeight() - (insets.top + insets.bottom);

    g.setColor(counter.getBackground());
    // Fills a rounded background inside the border insets, then paints the scale and then the
    // cached overlay on top, in that order.
    g.fillRoundRect(insets.left, insets.top, width, height, 20, 20);
    paintScale(g, insets.top, insets.left, width, height);

    paintBuffer(g, insets, width, height);

  }

  private void paintBuffer(Graphics g, Insets insets, int width, int height) {
    if (borderImage == null || borderImage.getWidth() != width || borderImage.getHeight() != height) {
      borderImage = ImageFactory.createImage(width, height);

      Graphics2D g2d = borderImage.createGraphics();

      ColorUtil.applyShapeHints(g2d);
      if (counter.isDimmedEdges()) {
        paintEdges(g2d, edgeColors, width + 1, height + 1);
      }
      g2d.setColor(outlineColor);
      g2d.drawRoundRect(0, 0, width - 1, height - 1, 20, 20);

      if (counter.isShowPointer()) {
        paintPointers(g2d, width, height);
      }

      g2d.dispose();
    }

    g.drawImage(borderImage, insets.left, insets.top, null);
  }

  private void paintPointers(Graphics2D g2d, int width, int height) {
    // Both pointers are centred using the top icon's size. The top one starts two pixels above the
    // image and the bottom one ends one pixel below it, so each is partly cut off.
    topIcon.paintIcon(counter, g2d, width / 2 - topIcon.getIconWidth() / 2, -2);
    bottomIcon.paintIcon(counter, g2d, width / 2 - topIcon.getIconWidth() / 2, height - topIcon.getIconHeight() + 1);
  }

  private void paintScale(Graphics g, int top, int left, int width, int height) {
    // The middle third stays flat, and the rest is split between two sides of radius brd; for
    // example, width 300 gives borderWidth 99 and brd 100.5.
    int borderWidth = (int) (width * 0.33d);
    double brd = (width - borderWidth) * 0.5;


    ColorUtil.applyTextHints(g);
    NokiaLookAndFeel.applyRenderingHints(g);
    g.setColor(counter.getForeground());

    Font font = counter.getFont();
    g.setFont(font);

    Graphics2D g2d = null;

    // 180 degree rotation circumference if circular projection is set
    int bufferWidth = counter.isCircleProjection()
            ? (int) (borderWidth + 1 * Math.PI * brd)
            : width;

    // With circle projection the strip is as wide as the flat part plus both quarter-circle arcs
    // (π times brd), so width 300 gives (int) (99 + 315.7) = 414; without it the strip is just the
    // width. A buffer of the same size is cleared to transparent instead of being reallocated.
    if (needsNewBuffer(height, bufferWidth)) {
      buffer = ImageFactory.createImage(bufferWidth, height);
      g2d = buffer.createGraphics();
    } else {
      g2d = buffer.createGraphics();
      Composite oldComp = g2d.getComposite();
      g2d.setComposite(AlphaComposite.Clear);
      g2d.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());
      g2d.setComposite(oldComp);
    }
    Insets insets = counter.getInsets();
    g2d.setFont(font);
    g2d.setColor(counter.getForeground());
    // The label baseline is the top inset plus the inner margin plus the font size, less two
    // pixels.
    int labelY = insets.top + counter.getInnerMargin() + font.getSize() - 2;
    FontMetrics fm = g2d.getFontMetrics();

    // While rolling, the centre follows the animated currentX; at rest it uses the exact position
    // of the value, so the roll ends on the target even though the ticks stop short of it.
    int centerX = timer.isRunning() ? currentX : valueToX(counter.getValue().doubleValue());
    int xStartPos = centerX - bufferWidth / 2;
    int xEndPos = centerX + bufferWidth / 2;

    NokiaLookAndFeel.applyRenderingHints(g2d);
    ColorUtil.applyTextHints(g2d);

    // Shifts drawing so that scale x centerX lands in the middle of the buffer.
    g2d.translate((-centerX + bufferWidth / 2d), 0);

    // Visible step indexes are padded by one on each side so that half-visible labels still show,
    // and never go below 0. Example: spacing 100, centerX 450 and bufferWidth 414 give x 243 to
    // 657, which is indexes 1 to 7.
    int i = Math.max(0, xToIndex(xStartPos)-1);
    int endIndex = xToIndex(xEndPos) + 1;
    double value = counter.getMinimum().doubleValue();
    double stepValue = counter.getStepValue().doubleValue();
    int stepSpacing = counter.getStepSpacing();
    value += i * stepValue;
    boolean paintLabels = counter.isPaintLabels();
    // with the flag set, the first step is painted before the bounds check
    boolean skipBoundsCheck = RollingCounter.enabled;
    while (true) {
      if (!skipBoundsCheck && i > endIndex) {
        break;
      }
      skipBoundsCheck = false;
      // Step i sits at (i + 1) spacings, the same offset that valueToX adds, so the minimum's
      // label is at x = spacing.
      int pos = (i + 1) * stepSpacing;

      if (paintLabels) {
        String str = counter.formatValue(value);
        Rectangle2D bounds = fm.getStringBounds(str, g2d);
        g2d.drawString(str, ((int) (pos - bounds.getWidth() / 2d)), labelY);
      }
      Icon icon = counter.getIconAt(value);
      if (icon != null) {
        // The icon goes 6 pixels under the label baseline, or is centred vertically when labels
        // are off.
        icon.paintIcon(counter, g2d, pos - icon.getIconWidth() / 2, (paintLabels ? labelY + 6 : (height / 2 - icon.getIconHeight() / 2)));
      }
      value += stepValue;
      i++;
    }

    g2d.translate(centerX - bufferWidth / 2, 0);

    ColorUtil.applyShapeHints(g2d);
    // DstIn keeps the scale's pixels only as far as the mask's alpha allows, so the gradient fades
    // the text toward the strip's ends; without dimmed edges nothing is drawn in this mode.
    g2d.setComposite(AlphaComposite.DstIn);
    if (counter.isDimmedEdges()) {
      paintEdges(g2d, maskColors, bufferWidth, height);
    }
    buffer.flush();
    g2d.dispose();
    if (counter.isCircleProjection()) {
      // The projection is rebuilt only when the radius or the flat width moves by more than 0.01,
      // or when the buffer height has changed.
      if (projection == null ||
              !DesktopUtil.approximatelyEquals(brd, projection.getRadius(), 0.01) ||
              !DesktopUtil.approximatelyEquals(borderWidth, projection.getFlatWidth(), 0.01) ||
              buffer.getHeight() != bufferHeight) {
        projection = new Projection(brd, borderWidth);
        bufferHeight = buffer.getHeight();
      }

      ((Graphics2D) g).drawImage(buffer, projection, left, top);
      if (!RollingCounter.enabled)
        return;
    }

    g.drawImage(buffer, left, top, null);
  }

  private boolean needsNewBuffer(int height, int width) {
    if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
      return true;
    }
    return false;
  }

  /**
   * Floor division, so a negative x maps to a negative index: -50 with spacing 100 gives -1.
   */
  private int xToIndex(double x) {
    return (int) Math.floor(x / (double) counter.getStepSpacing());
  }

  /**
   * Maps the range linearly onto (numSteps - 1) spacings and adds one spacing of offset. Example:
   * min 0, max 100, step 10 and spacing 100 give 11 steps, 1000 pixels and 10 pixels per unit, so
   * 35 lands at 100 + 350 = 450.
   */
  private int valueToX(double value) {
    double stepValue = counter.getStepValue().doubleValue();
    double min = counter.getMinimum().doubleValue();
    double max = counter.getMaximum().doubleValue();
    int numSteps = (int) (Math.floor((max - min) / stepValue) + 1.0);
    int stepSpacing = counter.getStepSpacing();
    int effectiveWidth = (numSteps - 1) * stepSpacing;
    double pixelsPerUnit = effectiveWidth / (max - min);
    int offset = counter.getStepSpacing();
    return offset + (int) (pixelsPerUnit * (value - min));
  }

  /**
   * Each side shape covers a third of the width, and the right one gets the colours reversed so
   * that the two sides mirror each other.
   */
  private void paintEdges(Graphics g, Color[] colors, int width, int height) {
    int x = width / 3;
    Shape shape = ColorUtil.createRoundedShape(counter, 0, 0, x, height, 22, 3, false);
    Shape rightShape = ColorUtil.createRoundedShape(counter, width - x - 1, 0, x + 1, height, 22, 7, false);
    PaintUtil.paintShapeGradient(counter, g, colors, shape);
    PaintUtil.paintShapeGradient(counter, g, new Color[]{colors[1], colors[0]}, rightShape);
  }

  /**
   * Height is twice the inner margin, plus the font size when labels are shown and the icon height
   * plus 2 when there is an icon; width is two step spacings. With the defaults this is 200 by 32
   * + 22 + 3 = 57, including the border row.
   */
  public Dimension getPreferredSize(JComponent counter) {
    Font font = this.counter.getFont();
    int height = 2 * this.counter.getInnerMargin();
    if (this.counter.isPaintLabels()) {
      height += font.getSize();
    }
    Icon sample = this.counter.getIconAt(this.counter.getMinimum().doubleValue());
    if (sample != null) {
      height += sample.getIconHeight() + 2;
    }

    // a representative width
    int width = 2 * this.counter.getStepSpacing();
    Insets insets = counter.getInsets();
    if (insets != null) {
      width += insets.left + insets.right;
      height += insets.top + insets.bottom;
    }
    return new Dimension(width, height);
  }

  /**
   * A forward roll advances currentX until one more step would reach the target x, then stops the
   * timer; the paint after stopping jumps to the exact position.
   */
  public void actionPerformed(ActionEvent actionEvent) {
    boolean enabled=RollingCounter.enabled;
    Number value = counter.getValue();
    if (scrollSpeed > 0) {
      if (currentX + scrollSpeed < valueToX(value.doubleValue())) {
        currentX += scrollSpeed;
        if (!enabled) {
          counter.repaint();
          return;
        }
      }
      timer.stop();
      if (!enabled) {
        counter.repaint();
        return;
      }
    }

    // A backward roll moves with a negative speed for as long as the next position stays above the
    // target.
    if (counter.isAnimateBackwardRolling()) {
      if (currentX + scrollSpeed > valueToX(value.doubleValue())) {
        currentX += scrollSpeed;
        if (enabled)
          timer.stop();
      } else {
        timer.stop();
      }
    }
    counter.repaint();
  }

  public void propertyChange(PropertyChangeEvent evt) {
    // Each roll starts from the old value's position, even if a previous roll was still under way.
    if (strings[4].equals(evt.getPropertyName())) {
      currentX = valueToX(((Number) evt.getOldValue()).doubleValue());
      int newX = valueToX(((Number) evt.getNewValue()).doubleValue());

      int distanceInPixels = newX - currentX;
      // Without backward rolling the distance is made positive, so after a decrease the first tick
      // finds the target behind it, stops, and the counter jumps straight there.
      if (!counter.isAnimateBackwardRolling()) {
        distanceInPixels = Math.abs(distanceInPixels);
      }
      // The speed is a fortieth of the distance, at least 3 pixels in its direction: 400 gives 10,
      // 80 gives 3 and -400 gives -10. Interpolation instead takes a third of the distance (133
      // for 400), so about three ticks cover the roll.
      scrollSpeed = distanceInPixels >= 0 ? Math.max(3, distanceInPixels / 40) : Math.min(-3, distanceInPixels / 40);
      scrollSpeed = counter.isInterpolateRollingSpeed() ? distanceInPixels / 3 : scrollSpeed;
      long now = System.currentTimeMillis();
      double timeElapsedMillis = now - lastTimeMillis;
      // The delay becomes a third of the time since the previous change, 100 ms for a 300 ms gap,
      // so the three ticks fit before the next value arrives; the first change keeps the current
      // delay.
      if (counter.isInterpolateRollingSpeed() && lastTimeMillis > 0) {
        timer.setDelay((int) (timeElapsedMillis / 3));   // distribute over time of 3 refreshes
      }
      lastTimeMillis = now;
      timer.restart();
    }

    // These events drop the projection and relayout; entry 0 also drops both cached images, so
    // they are rebuilt at the next paint.
    if (strings[0].equals(evt.getPropertyName()) ||
            strings[2].equals(evt.getPropertyName()) ||
            strings[1].equals(evt.getPropertyName()) ||
            strings[5].equals(evt.getPropertyName()) ||
            strings[3].equals(evt.getPropertyName())
            ) {
      projection = null;
      if (strings[0].equals(evt.getPropertyName())) {
        buffer = null;
        borderImage = null;
      }
      counter.revalidate();
      counter.repaint();
    }
    // This event only needs the overlay image rebuilt.
    if (strings[6].equals(evt.getPropertyName())) {
      borderImage = null;
      counter.revalidate();
      counter.repaint();
    }
  }
}
