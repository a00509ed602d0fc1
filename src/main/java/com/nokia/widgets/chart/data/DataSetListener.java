package com.nokia.widgets.chart.data;

/**
 * Notified when series are added to, removed from or changed in a DataSet.
 */
public interface DataSetListener {

  /**
   * Called after the series is in the set, so getSeries already contains it.
   */
  void seriesAdded(DataSet dataSet, DataSeries series);

  void seriesRemoved(DataSet dataSet, DataSeries series);

  void seriesChanged(DataSet dataSet, DataSeries series);
}
