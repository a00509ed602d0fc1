package com.nokia.widgets.chart.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The series of a chart; tells its listeners when series are added or removed.
 */
public class DataSet {

  private final List<DataSeries> series = new ArrayList<>();
  /**
   * Copy-on-write lets a listener add or remove listeners during a notification; each loop
   * iterates a snapshot.
   */
  private final List<DataSetListener> listeners = new CopyOnWriteArrayList<>();

  public DataSet() {
  }

  public DataSet(DataSeries[] series) {
    this.series.addAll(Arrays.asList(series));
  }

  public List getSeries() {
    // The live list: series added or removed through it notify no listener.
    return series;
  }

  public int getSeriesCount() {
    return series.size();
  }

  /**
   * All values of all series, in series order.
   *
   * @return The values.
   */
  public Collection getValues() {
    List values = new ArrayList();
    for (DataSeries s : series) {
      // Values of all series are concatenated, with duplicates kept.
      values.addAll(s.getValues());
    }
    return values;
  }

  /**
   * The distinct categories of all series, in the order they first appear.
   *
   * @return The categories.
   */
  public Collection getCategories() {
    Set categories = new LinkedHashSet();
    for (DataSeries s : series) {
      categories.addAll(s.getCategories());
    }
    return new ArrayList(categories);
  }

  public void addSeries(DataSeries dataSeries) {
    // Duplicates are allowed: adding a series twice lists it and notifies twice.
    series.add(dataSeries);
    for (DataSetListener listener : listeners) {
      listener.seriesAdded(this, dataSeries);
    }
  }

  public void removeSeries(DataSeries dataSeries) {
    // Notifies only when something was removed; only the first occurrence goes.
    if (series.remove(dataSeries)) {
      for (DataSetListener listener : listeners) {
        listener.seriesRemoved(this, dataSeries);
      }
    }
  }

  public void addListener(DataSetListener listener) {
    // A listener is registered at most once.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(DataSetListener listener) {
    listeners.remove(listener);
  }

  /**
   * Releases the data set: it stops telling its listeners about changes.
   */
  public void removeAllListeners() {
    listeners.clear();
  }
}
