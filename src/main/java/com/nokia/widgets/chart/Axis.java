package com.nokia.widgets.chart;

/**
 * An axis of a chart.
 */
public interface Axis {

  /**
   * The position of the axis: 0 is the left y axis, 1 the right y axis, 2 the x axis.
   *
   * @return The axis type.
   */
  int getType();
}
