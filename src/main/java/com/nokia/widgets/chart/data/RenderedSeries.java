/*
 * Passes the source series to the DataSeries constructor and keeps the renderer it is given,
 * handing it back from getRenderer.
 */
package com.nokia.widgets.chart.data;

import com.nokia.widgets.chart.GraphRenderer;

/**
 * A series that carries its own renderer.
 */
public class RenderedSeries extends DataSeries {

  private final GraphRenderer renderer;

  public RenderedSeries(DataSeries source, GraphRenderer renderer) {
    super(source);
    this.renderer = renderer;
  }

  public GraphRenderer getRenderer() {
    return renderer;
  }
}
