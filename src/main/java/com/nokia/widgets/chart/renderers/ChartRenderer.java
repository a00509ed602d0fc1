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

  /** The chart this renderer draws for. */
  protected Chart chart;

  /** The mapper of the current rendering. */
  protected AxisMapper mapper;

  @Override
  public void setChart(Chart chart) {
    this.chart = chart;
    properties = chart.getProperties();
  }

  /**
   * Takes the mapper the series are being drawn with, for the overlay.
   *
   * @param axisMapper The mapper of the plot area.
   */
  protected void applyAxisStyles(AxisMapper axisMapper) {
    this.mapper = axisMapper;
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
