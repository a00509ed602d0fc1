package com.nokia.widgets.chart.renderers;

import com.nokia.widgets.chart.AxisMapper;
import com.nokia.widgets.chart.Chart;
import com.nokia.widgets.chart.GraphRenderer;
import com.nokia.widgets.chart.data.DataSeries;

import java.awt.Graphics2D;
import java.awt.Point;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the renderers: keeps the chart's properties and the pixel coordinates each series was
 * drawn at.
 */
public abstract class ChartRenderer implements GraphRenderer {

  public static boolean controlFlag;

  /** Space kept free around the drawn points, in pixels. */
  protected int spacing;

  /** The properties of the chart this renderer draws for. */
  protected Map properties = new HashMap();

  /** The pixel coordinates of the points of each series, as last drawn. */
  protected Map<DataSeries, List<Point>> hitCoordinates = new HashMap<>();

  @Override
  public void setChart(Chart chart) {
    // Replaces the initial empty map; before setChart is called, renderers read an empty map.
    properties = chart.getProperties();
  }

  /**
   * Hands the series' styles to the axes; the base renderer leaves the axes' own styles.
   *
   * @param axisMapper The mapper of the plot area.
   */
  protected void applyAxisStyles(AxisMapper axisMapper) {
  }

  /**
   * Paints over the drawn series; the base renderer leaves them as they are.
   *
   * @param series The series drawn.
   * @param g2 The graphics drawn on.
   */
  protected void paintOverlay(List<DataSeries> series, Graphics2D g2) {
  }
}
