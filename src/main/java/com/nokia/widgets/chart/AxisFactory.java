/*
 * Builds chart axes by passing the axis position, label and values to an AxisModel constructor,
 * with the value kind chosen by the method called.
 */
package com.nokia.widgets.chart;

import com.nokia.widgets.chart.impl.AxisModel;

import java.util.Collection;

/**
 * Creates the axes that fit the values of a data set.
 */
public final class AxisFactory {

  /**
   * Private, so the class is used only through its static methods.
   */
  private AxisFactory() {
  }

  public static Axis createDoubleAxis(int type, String label, Collection values) {
    return new AxisModel(type, label, AxisModel.NUMBER, values);
  }

  /**
   * Long values get the same NUMBER kind as doubles, so this builds the same axis as
   * createDoubleAxis.
   */
  public static Axis createLongAxis(int type, String label, Collection values) {
    return new AxisModel(type, label, AxisModel.NUMBER, values);
  }

  public static Axis createDateAxis(int type, String label, Collection values) {
    return new AxisModel(type, label, AxisModel.DATE, values);
  }

  public static Axis createCategoryAxis(int type, String label, Collection values) {
    return new AxisModel(type, label, AxisModel.CATEGORY, values);
  }
}
