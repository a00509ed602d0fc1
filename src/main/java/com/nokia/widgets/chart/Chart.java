package com.nokia.widgets.chart;

import java.awt.Image;
import java.util.Map;

import javax.swing.JPanel;

/**
 * A chart: its properties, axes, title and the ways to export it.
 */
public interface Chart {

  void setProperty(String propertyName, Object value);

  Object getProperty(String propertyName);

  Map getProperties();

  JPanel getPanel();

  void setAxis(Axis axis);

  /**
   * axisType is as in Axis.getType: 0 left y, 1 right y, 2 x.
   */
  Axis getAxis(int axisType);

  void setAutomaticRepaintEnabled(boolean enabled);

  void saveImage(String filePath);

  Image toImage();

  void clearChart();

  void setTitle(Object title);

  void copyToClipboard();

  void writeCsv(String directoryPath);

  void exportCsv();
}
