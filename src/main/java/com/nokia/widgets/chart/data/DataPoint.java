package com.nokia.widgets.chart.data;

/**
 * One point of a series: a category (x) and a value (y); a point with a delta is plotted at the
 * delta instead (no point of a series built from values has one).
 */
public class DataPoint {

  private final Object category;
  private final Object value;
  /**
   * Only a non-null delta moves the point off its value.
   */
  private Number delta;

  public DataPoint(Object category, Object value) {
    this.category = category;
    this.value = value;
  }

  public Object getCategory() {
    return category;
  }

  /**
   * The value: a Number for numeric series, a Date or any other object otherwise; the type is
   * the one the caller reads it as.
   *
   * @return The value.
   */
  @SuppressWarnings("unchecked")
  public <T> T getValue() {
    // The cast is unchecked: a wrong T fails with ClassCastException where the caller uses the
    // result, not here.
    return (T) value;
  }

  public Object getX() {
    return category;
  }

  public Object getY() {
    return value;
  }

  public boolean hasDelta() {
    return delta != null;
  }

  public Number getDelta() {
    return delta;
  }

  @Override
  public String toString() {
    // Prints category=value, e.g. "Jan=3".
    return category + "=" + value;
  }
}
