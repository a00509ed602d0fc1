package com.nokia.widgets.chart.impl;

import com.nokia.widgets.chart.GraphRenderer;
import com.nokia.widgets.chart.data.DataSeries;

/**
 * One graph of the chart: a series, the renderer that draws it and whether it is shown.
 */
public class GraphModel {

  private final DataSeries series;
  private final GraphRenderer renderer;
  /**
   * A new graph is shown until setVisible(false).
   */
  private boolean visible = true;

  public GraphModel(DataSeries series, boolean connectLines, GraphRenderer renderer) {
    this.series = series;
    this.renderer = renderer;
  }

  public DataSeries getSeries() {
    return series;
  }

  public GraphRenderer getRenderer() {
    return renderer;
  }

  /** The id of the graph: the series name. */
  public String getId() {
    // The id is the series name, so series with the same name give the same id.
    return series.getName();
  }

  public String getToolTip() {
    // Name and point count, e.g. "Sales (12)".
    return series.getName() + " (" + series.getPointCount() + ")";
  }

  public boolean isVisible() {
    return visible;
  }

  /**
   * Takes effect at the next paint; this does not repaint.
   */
  public void setVisible(boolean visible) {
    this.visible = visible;
  }
}
