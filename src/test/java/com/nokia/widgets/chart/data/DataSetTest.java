/*
 * Checks how DataSeries.create pairs categories with values, how DataSet merges the categories and
 * values of its series, and which series events its listeners receive.
 */
package com.nokia.widgets.chart.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class DataSetTest {

  @Test
  void factoryPairsCategoriesWithValuesAndSetCollectsThem() {
    DataSeries a = DataSeries.create("a", Color.RED, Arrays.asList("x", "y"), Arrays.asList(1.0, 2.0));
    DataSeries b = DataSeries.create("b", Color.BLUE, Arrays.asList("y", "z"), Arrays.asList(3.0, 4.0));
    assertEquals(2, a.getPointCount());
    DataPoint point = a.getPoints().get(1);
    assertEquals("y", point.getCategory());
    Double value = point.getValue();
    assertEquals(2.0, value);
    DataSet set = new DataSet(new DataSeries[] {a, b});
    // Categories are merged without repeats, in first-seen order: x and y come from a, then only z
    // from b.
    assertEquals(Arrays.asList("x", "y", "z"), set.getCategories());
    // Values are not merged: all four are kept, series by series.
    assertEquals(Arrays.asList(1.0, 2.0, 3.0, 4.0), set.getValues());
    // A set with no series returns an empty list of categories rather than null.
    assertTrue(new DataSet().getCategories().isEmpty());
  }

  @Test
  void listenersHearAddedAndRemovedSeriesUntilReleased() {
    List<String> events = new ArrayList<>();
    DataSet set = new DataSet();
    set.addListener(new DataSetListener() {
      public void seriesAdded(DataSet d, DataSeries s) {
        events.add("+" + s.getName());
      }

      public void seriesRemoved(DataSet d, DataSeries s) {
        events.add("-" + s.getName());
      }

      public void seriesChanged(DataSet d, DataSeries s) {
      }
    });
    // Categories need not be strings; here the single category is an Integer.
    DataSeries s = DataSeries.create("s", Color.RED, Arrays.asList(1), Arrays.asList(2.0));
    set.addSeries(s);
    set.removeSeries(s);
    set.removeAllListeners();
    set.addSeries(s);
    // The add and the remove are heard as "+s" and "-s". Once the listeners are released, the
    // second add is silent but still adds the series.
    assertEquals(Arrays.asList("+s", "-s"), events);
    assertEquals(1, set.getSeriesCount());
  }
}
