package com.nokia.widgets.chart.impl;

import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.widgets.chart.ChartDefaults;
import com.nokia.widgets.chart.GraphRenderer;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * One entry of the legend: a thumbnail drawn by the series' renderer and the series name. When
 * editing is enabled, a click shows or hides the series.
 */
class LegendItem extends JLabel {

  private final ChartPanel chart;
  private final GraphModel model;
  private boolean editing;

  private final MouseListener clickListener = new MouseAdapter() {
    @Override
    public void mouseClicked(MouseEvent e) {
      if (editing) {
        // Only while editing is enabled. The label's enabled state follows the series' visibility,
        // so a hidden series shows greyed.
        model.setVisible(!model.isVisible());
        setEnabled(model.isVisible());
        chart.repaintGraph();
      }
    }
  };

  LegendItem(ChartPanel chart, GraphModel model) {
    super(model.getId());
    this.chart = chart;
    this.model = model;
    // The chart's custom renderer, when set, draws every legend thumbnail; otherwise the series'
    // own renderer does. With no renderer, or a null thumbnail, the label shows the name only.
    GraphRenderer renderer = chart.getCustomRenderer() != null ? chart.getCustomRenderer()
        : model.getRenderer();
    if (renderer != null) {
      Image thumbnail = renderer.createThumbnail(model.getSeries(), new Dimension(16, 10));
      if (thumbnail != null) {
        setIcon(new ImageIcon(thumbnail));
      }
    }
    setEnabled(model.isVisible());
    setOpaque(false);
    updateFont();
    addMouseListener(clickListener);
  }

  void setEditingEnabled(boolean editing) {
    this.editing = editing;
  }

  /** Applies the legend font with the current font size change. */
  void updateFont() {
    // deriveFont takes the size as a float; e.g. a legend font of 11 with a delta of 2 gives 13.
    setFont(ChartDefaults.LEGEND_FONT.deriveFont(
        (float) (ChartDefaults.LEGEND_FONT.getSize() + NokiaLookAndFeel.getFontSizeDelta())));
  }

  /** Releases the item before it is removed from the legend. */
  void release() {
    // Works because the listener is the same field instance the constructor added.
    removeMouseListener(clickListener);
  }
}
