/*
 * Holds the settings of a horizontally rolling number scale built on a NumberRangeModel2. Value,
 * bounds and step size live in the model, while display flags, spacing, formatter and icon live in
 * fields that the installed RollingCounterUI reads when it paints. Most setters fire a property
 * change, named from the string table, so the UI can rebuild its cached images or start a roll
 * animation. setWrapOnOverflow, setStepSpacing, setInterpolateRollingSpeed,
 * setAnimateBackwardRolling, setValueFormatter and setInnerMargin fire none. setValue passes
 * values above the maximum through wrapValue before storing them, and a bottom border draws faint
 * shadow lines into three reserved pixel rows.
 */
package com.nokia.widgets.rollingcounter;

import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.BasePanel;
import com.nokia.widgets.numberrangemodel.NumberRangeModel2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.text.NumberFormatter;

public class RollingCounter<T extends Number> extends JComponent
{
  private NumberRangeModel2<T> model;
  /**
   * The default formatter shows whole numbers with no grouping in the default locale, so 1234.6 is
   * shown as 1235.
   */
  private javax.swing.text.InternationalFormatter valueFormatter = createValueFormatter();
  /**
   * Horizontal pixel distance between neighbouring steps of the scale; the UI places step i at (i
   * + 1) times this and also uses it for the preferred width.
   */
  private int stepSpacing = 100;
  /**
   * Amount added to the shown value from one step to the next, starting at the model's minimum.
   */
  private Number stepValue;
  private Icon icon=null;
  private boolean interpolateRollingSpeed = true;
  private boolean paintLabels=true;
  private boolean showPointer=true;
  private boolean wrapOnOverflow = true;
  /**
   * Vertical padding in pixels above the labels, counted twice in the preferred height.
   */
  private int innerMargin = 16;
  private boolean circleProjection = true;
  private boolean dimmedEdges=true;
  private boolean animateBackwardRolling=false;
  private static final String[] strings = new String[]{decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),};
  public static boolean enabled = false;

  public RollingCounter(NumberRangeModel2<T> rangeModel, Number stepValue) {
    this.model=rangeModel;
    this.stepValue=stepValue;
    
    // The font is set before updateUI, so no UI listener is registered yet and none receives an
    // event for it.
    setFont(UIManager.getFont(strings[0]).deriveFont(22f));
    setBackground(Color.WHITE);
    // The border reserves three pixel rows at the bottom, which reduces the height the UI paints
    // into.
    this.setBorder(new RollingCounterBorder());
    // Installs a new delegate, which registers itself as a property change listener on this
    // component.
    this.updateUI();
    if (BasePanel.stateCounter !=0)
      enabled=!enabled;
  }

  /**
   * Reverses the XOR scrambling of the string constants.
   */
  private static String decode(String value) {
    // Each char is XORed with a mask chosen by its index mod 5, and the result is interned so
    // equal names share one instance.
    char[] chars = value.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int mask;
      switch (index % 5) {
        case 0:
          mask = 52;
          break;
        case 1:
          mask = 76;
          break;
        case 2:
          mask = 57;
          break;
        case 3:
          mask = 114;
          break;
        default:
          mask = 57;
          break;
      }
      chars[index] = (char) (chars[index] ^ mask);
    }
    return new String(chars).intern();
  }

  public void updateUI() {
    // A new delegate is created on every call instead of being looked up through UIManager.
    setUI(new RollingCounterUI<T>());
  }

  public RollingCounterUI getCounterUI() {
    // The cast holds while the delegate installed by updateUI is in place.
    return (RollingCounterUI) ui;
  }

  public boolean isCircleProjection() {
    return circleProjection;
  }

  public void setCircleProjection(boolean circleProjection) {
    boolean oldValue = this.circleProjection;
    this.circleProjection = circleProjection;
    firePropertyChange(strings[4], oldValue, this.circleProjection);
  }

  public boolean isDimmedEdges() {
    return dimmedEdges;
  }

  /**
   * No event or repaint; the flag only affects later setValue calls.
   */
  public void setWrapOnOverflow(boolean warpOnOverflow) {
    this.wrapOnOverflow = warpOnOverflow;
  }

  public void setDimmedEdges(boolean dimmedEdges) {
    boolean oldValue = this.dimmedEdges;
    this.dimmedEdges=dimmedEdges;
    firePropertyChange(strings[8], oldValue, this.dimmedEdges);
  }

  public void setPaintLabels(boolean paintLabels) {
    boolean oldValue = this.paintLabels;
    this.paintLabels=paintLabels;
    firePropertyChange(strings[1], oldValue, this.paintLabels);
  }

  public boolean isPaintLabels() {
    return paintLabels;
  }

  public void setShowPointer(boolean showPointer) {
    boolean oldValue = this.showPointer;
    this.showPointer=showPointer;
    firePropertyChange(strings[5], oldValue, this.showPointer);
  }

  public boolean isShowPointer() {
    return showPointer;
  }

  public void setInterpolateRollingSpeed(boolean interpolateRollingSpeed) {
    this.interpolateRollingSpeed=interpolateRollingSpeed;
  }

  public boolean isInterpolateRollingSpeed() {
    return interpolateRollingSpeed;
  }

  public void setIcon(Icon icon) {
    Icon oldValue = this.icon;
    this.icon=icon;
    firePropertyChange(strings[7], oldValue, this.icon);
  }

  public Icon getIcon() {
    return icon;
  }

  /**
   * The value is ignored, so every step gets the same icon, which may be null.
   */
  public Icon getIconAt(double value) {
    return getIcon();
  }

  /**
   * No event or repaint; the new spacing shows at the next paint.
   */
  public void setStepSpacing(int stepSpacing) {
    this.stepSpacing = stepSpacing;
  }

  public int getStepSpacing() {
    return stepSpacing;
  }

  public void setValueFormatter(javax.swing.text.InternationalFormatter formatter) {
    this.valueFormatter = formatter;
  }

  /**
   * The wrapped value is what gets stored and reported; Swing's firePropertyChange sends nothing
   * when old and new are equal, so setting the current value again starts no roll.
   */
  public void setValue(T value) {
    Number oldValue = model.getValue();
    Number newValue = wrapValue(value);
    ((NumberRangeModel2) model).setValue(newValue);
    firePropertyChange(strings[2], oldValue, newValue);
  }

  /**
   * Only values above the maximum are folded back by whole ranges; values equal to the maximum or
   * below the minimum are returned unchanged. Example: min 0, max 10 and value 23 give range 10,
   * floor(23 / 10) = 2 and 23 - 20 = 3; min 5, max 15 and value 17 give floor(12 / 10) = 1 and 7.
   */
  private T wrapValue(T value) {
    double val = value.doubleValue();
    double max = model.getMaximum().doubleValue();
    if (wrapOnOverflow && val > max) {
      double min = model.getMinimum().doubleValue();
      double range = max - min;
      double normalizedVal = val - Math.floor(((val - min) / range)) * range;
      return toValueType(value, normalizedVal);
    }
    return value;
  }

  /** The number in the type of the given value. */
  @SuppressWarnings("unchecked")
  private static <T extends Number> T toValueType(T value, double number) {
    // Integral types are rounded half up by Math.round and then narrowed, so Short and Byte keep
    // only their low bits outside their range; Float is cast, and any other Number type comes back
    // as a Double.
    if (value instanceof Integer) {
      return (T) Integer.valueOf((int) Math.round(number));
    } else if (value instanceof Long) {
      return (T) Long.valueOf(Math.round(number));
    } else if (value instanceof Short) {
      return (T) Short.valueOf((short) Math.round(number));
    } else if (value instanceof Byte) {
      return (T) Byte.valueOf((byte) Math.round(number));
    } else if (value instanceof Float) {
      return (T) Float.valueOf((float) number);
    }
    return (T) Double.valueOf(number);
  }

  public void setAnimateBackwardRolling(boolean animateBackwardRolling) {
    this.animateBackwardRolling = animateBackwardRolling;
  }

  public boolean isAnimateBackwardRolling() {
    return animateBackwardRolling;
  }


  /**
   * Falls back to String.valueOf, for example 5.0 becomes "5.0", when no formatter is set or the
   * formatter rejects the value.
   */
  public String formatValue(double value) {
    if (valueFormatter == null) {
      return String.valueOf(value);
    }
    try {
      return valueFormatter.valueToString(value);
    } catch (java.text.ParseException e) {
      return String.valueOf(value);
    }
  }

  public T getValue() {
    return getModel().getValue();
  }

  private NumberRangeModel2<T> getModel() {
    return model;
  }

  private static NumberFormatter createValueFormatter() {
    java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
    nf.setMaximumFractionDigits(0);
    nf.setGroupingUsed(false);
    return new NumberFormatter(nf);
  }


  public Number getStepValue() {
    return stepValue;
  }

  public T getMinimum() {
    return getModel().getMinimum();
  }

  public void setMinimum(T minimumValue) {
    Number oldMinimum = getModel().getMinimum();
    getModel().setMinimum(minimumValue);
    firePropertyChange(strings[3], oldMinimum, minimumValue);
  }

  public Number getMaximum() {
    return getModel().getMaximum();
  }

  /**
   * Fires no event; it only relays out and repaints when the margin actually changes, and the UI
   * reads it for the label position and the preferred height.
   */
  public void setInnerMargin(int margin) {
    int oldMargin = innerMargin;
    this.innerMargin = margin;
    if (oldMargin != margin) {
      revalidate();
      repaint();
    }
  }

  public int getInnerMargin() {
    return innerMargin;
  }

  public void setMaximum(T maximumValue) {
    Number oldMaximum = getModel().getMaximum();
    getModel().setMaximum(maximumValue);
    firePropertyChange(strings[6], oldMaximum, maximumValue);
  }

  /**
   * Draws four faint black lines in the bottom three rows, each inset by a different amount from
   * both sides so the shadow narrows toward its ends; the insets reserve exactly those rows.
   */
  private static class RollingCounterBorder extends AbstractBorder {
    private static Color[] lineColors = new Color[]{
            ColorUtil.withAlpha(Color.BLACK, 4),
            ColorUtil.withAlpha(Color.BLACK, 5),
            ColorUtil.withAlpha(Color.BLACK, 5),
            ColorUtil.withAlpha(Color.BLACK, 3)};

    public void paintBorder(Component component, Graphics g, int x, int y, int width, int height) {

      g.setColor(lineColors[0]);
      g.drawLine(50 + x, height - 3, width - 50, height - 3);
      g.setColor(lineColors[1]);
      g.drawLine(22 + x, height - 3, width - 22, height - 3);
      g.setColor(lineColors[2]);
      g.drawLine(31 + x, height - 2, width - 31, height - 2);
      g.setColor(lineColors[3]);
      g.drawLine(36 + x, height - 1, width - 36, height - 1);
      if (enabled) BasePanel.stateCounter++;
    }

    /**
     * Fills and returns the caller's Insets object instead of allocating one.
     */
    public Insets getBorderInsets(Component component, Insets insets) {
      insets.top = 0;
      insets.left = 0;
      insets.right = 0;
      insets.bottom = 3;
      return insets;
    }

    public Insets getBorderInsets(Component component) {
      return getBorderInsets(component, new Insets(0, 0, 0, 0));
    }
  }
}
