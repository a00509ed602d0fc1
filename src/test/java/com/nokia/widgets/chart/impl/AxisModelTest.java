/*
 * Checks the axes AxisFactory builds for numbers, dates and categories. The tests cover which
 * values each axis keeps, how map turns a value into a position from 0 to 1, and how range and
 * marker changes reach listeners.
 */
package com.nokia.widgets.chart.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nokia.widgets.chart.Axis;
import com.nokia.widgets.chart.AxisFactory;
import com.nokia.widgets.chart.AxisListener;
import com.nokia.widgets.chart.ChartDefaults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class AxisModelTest {

  @Test
  void numberAxisSpansTheValuesAndLeavesGapsOut() {
    AxisModel axis = (AxisModel) AxisFactory.createDoubleAxis(0, "y",
        Arrays.asList(3.0, ChartDefaults.EMPTY_VALUE, 17.0, ChartDefaults.SKIP_VALUE, 9.0));
    // EMPTY_VALUE and SKIP_VALUE are left out and the rest are sorted, giving 3, 9, 17.
    assertEquals(Arrays.asList(3.0, 9.0, 17.0), axis.getCategories());
    // The axis runs from 0 to 20, not from 3 to 17, so 10 maps to 10 / 20 = 0.5.
    assertEquals(0.0, axis.map(0.0), 1e-9);
    assertEquals(1.0, axis.map(20.0), 1e-9);
    assertEquals(0.5, axis.map(10.0), 1e-9);
    // A whole number is formatted without a decimal part.
    assertEquals("10", axis.format(10.0));
  }

  @Test
  void dateAndCategoryAxesPlaceTheirValues() {
    Date first = new Date(0);
    Date last = new Date(1000000);
    AxisModel dates = (AxisModel) AxisFactory.createDateAxis(2, "t",
        Arrays.asList(last, first));
    // Dates are sorted too, earliest first, and the latest date maps to the end at 1.0.
    assertEquals(first, dates.getCategories().get(0));
    assertEquals(1.0, dates.map(last), 1e-9);
    assertEquals(5, dates.getTicks().size());

    AxisModel categories = (AxisModel) AxisFactory.createCategoryAxis(2, "x",
        Arrays.asList("b", "a", "b", "c"));
    // Categories keep first-seen order with the repeated "b" dropped, so "a" is the middle of
    // three and maps to 0.5.
    assertEquals(Arrays.asList("b", "a", "c"), categories.getCategories());
    assertEquals(0.5, categories.map("a"), 1e-9);
    // A value that is not on the axis maps to NaN.
    assertTrue(Double.isNaN(categories.map("z")));
    AxisModel empty = (AxisModel) AxisFactory.createDoubleAxis(0, "", new ArrayList());
    assertTrue(empty.getTicks().isEmpty());
    // An axis with no values has no ticks and maps any value to the midpoint.
    assertEquals(0.5, empty.map(1.0), 1e-9);
  }

  @Test
  void rangesAndMarkersAreKeptAndAnnounced() {
    AxisModel axis = (AxisModel) AxisFactory.createCategoryAxis(2, "x", Arrays.asList(1, 2, 3));
    List<Axis> changed = new ArrayList<>();
    AxisListener listener = changed::add;
    axis.addListener(listener);
    // The same listener is added twice, yet each change below is heard only once.
    axis.addListener(listener);
    axis.addRange(1, 2);
    axis.addMarker(3, 3, "release");
    assertEquals(2, changed.size());
    assertEquals(2, axis.getRanges().get(0).getEnd());
    assertEquals("release", axis.getMarkers().get(0).getText());
    axis.removeListener(listener);
    axis.addRange(2, 3);
    // A single removal is enough to stop the listener hearing later changes.
    assertEquals(2, changed.size());
  }
}
