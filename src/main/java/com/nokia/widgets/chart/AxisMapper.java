package com.nokia.widgets.chart;

import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Maps data values to pixel coordinates of the plot area.
 */
public interface AxisMapper {

  /** The plot area in pixels. */
  Rectangle getDataBounds();

  /** The x pixel of a category (x value). */
  double mapX(Object category);

  /**
   * GraphView returns the left and right pixel edges of the plot area.
   */
  double getMinX();

  double getMaxX();

  /** The y pixel of a value of a horizontal series (on the right axis when there is one). */
  double mapHorizontal(Object value);

  /** The y pixel of a value on the left axis. */
  double mapVertical(Object value);

  /** Registers the shape drawn for a point, with its style (its tooltip). */
  void registerShape(Shape shape, Object style);
}
