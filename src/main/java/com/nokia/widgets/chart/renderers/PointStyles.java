package com.nokia.widgets.chart.renderers;

import com.nokia.widgets.chart.data.DataPoint;

/**
 * The style of a drawn point, handed to the mapper with its shape; its text is the point's
 * tooltip.
 */
public final class PointStyles {

  private final DataPoint point;
  private final String text;

  private PointStyles(DataPoint point, String text) {
    this.point = point;
    this.text = text;
  }

  /**
   * Creates the style of a point.
   *
   * @param point The point.
   * @param horizontal Whether the point belongs to a horizontal series (the text is the same).
   * @param text The tooltip text, or null for "category: value".
   * @return The style.
   */
  public static PointStyles createStyle(DataPoint point, boolean horizontal, String text) {
    // The orientation does not change the style; horizontal and vertical series get the same text.
    return new PointStyles(point, text);
  }

  @Override
  public String toString() {
    // Without explicit text the tooltip is built on each call, e.g. category "Q1" and y 4.5 give
    // "Q1: 4.5".
    return text != null ? text : point.getCategory() + ": " + point.getY();
  }
}
