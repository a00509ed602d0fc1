package com.nokia.widgets.chart;

/**
 * Notified when the ranges, markers or values of an axis change.
 */
public interface AxisListener {

  /**
   * AxisModel calls this after each addMarker and addRange.
   */
  void axisChanged(Axis axis);
}
