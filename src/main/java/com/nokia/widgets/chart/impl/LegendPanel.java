package com.nokia.widgets.chart.impl;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * The panel that holds the legend items of a chart.
 */
class LegendPanel extends JPanel {

  /**
   * @param chart The chart the legend belongs to.
   * @param layout The layout of the items.
   */
  LegendPanel(ChartPanel chart, LayoutManager layout) {
    // The items are placed by the given layout manager.
    super(layout);
  }
}
