package com.nokia.widgets.chart.impl;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and CSV files in the chart's export dialog.
 */
class CsvFileFilter extends FileFilter {

  /**
   * @param chart The chart being exported.
   */
  CsvFileFilter(ChartPanel chart) {
  }

  @Override
  public boolean accept(File file) {
    // The match ignores case, so .CSV is accepted; directories always pass so the user can browse
    // into them.
    return file.isDirectory() || file.getName().toLowerCase().endsWith(".csv");
  }

  @Override
  public String getDescription() {
    return "CSV (*.csv)";
  }
}
