package com.nokia.widgets.chart;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.List;

import com.nokia.widgets.chart.data.DataSeries;

/**
 * Draws data series into the plot area of a chart.
 */
public interface GraphRenderer {

  void setChart(Chart chart);

  /**
   * GraphView calls this once per paint with all visible series sharing this renderer, on a
   * clipped copy of the graphics.
   */
  void render(List<DataSeries> series, Graphics2D g2, AxisMapper mapper);

  /** A small picture of the series for the legend. */
  Image createThumbnail(DataSeries series, Dimension size);
}
