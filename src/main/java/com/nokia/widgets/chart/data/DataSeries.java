package com.nokia.widgets.chart.data;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

/**
 * A named series of data points, built from parallel lists of categories and values.
 */
public class DataSeries {

  private final String name;
  private Color color;
  private int markerType;
  private boolean horizontal;
  private Object baseValue;
  private Map<Object, Icon> iconMap;
  private Color highlightColor;
  private Icon icon;
  /**
   * The raw lists are kept next to the points so getCategories and getValues return them as given.
   */
  private List categories = new ArrayList();
  private List values = new ArrayList();
  private List<DataPoint> points = new ArrayList<>();

  public DataSeries(String name) {
    this.name = name;
  }

  /**
   * Copies the name, colour, marker type and data of another series.
   *
   * @param source The series to copy.
   */
  protected DataSeries(DataSeries source) {
    // The lists are copied through setData, but the icon map is shared, so changes to it show in
    // both series.
    this(source.name);
    color = source.color;
    markerType = source.markerType;
    horizontal = source.horizontal;
    baseValue = source.baseValue;
    iconMap = source.iconMap;
    highlightColor = source.highlightColor;
    icon = source.icon;
    setData(source.categories, source.values);
  }

  /**
   * Creates a series whose points pair each category with the value at the same index.
   *
   * @param name The series name.
   * @param color The series colour.
   * @param categories The x values.
   * @param values The y values.
   * @return The new series.
   */
  public static DataSeries create(String name, Color color, List categories, List values) {
    DataSeries series = new DataSeries(name);
    series.setColor(color);
    series.setData(categories, values);
    return series;
  }

  /**
   * Sets the data: the categories and the values at the same indexes.
   */
  public void setData(List categories, List values) {
    // Both lists are copied, so later changes to the caller's lists leave the series as it is.
    this.categories = new ArrayList(categories);
    this.values = new ArrayList(values);
    // Points are rebuilt from scratch on every call.
    points = new ArrayList<>();
    // One point per category: missing values become null and extra values get no point, though
    // getValues keeps them. Three categories and two values give three points, the last with a
    // null value.
    for (int i = 0; i < categories.size(); i++) {
      points.add(new DataPoint(categories.get(i), i < values.size() ? values.get(i) : null));
    }
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public void setMarkerType(int markerType) {
    this.markerType = markerType;
  }

  public String getName() {
    return name;
  }

  public String getId() {
    // Same as the name, so two series with the same name have the same id.
    return getName();
  }

  public int getPointCount() {
    return points.size();
  }

  public List<DataPoint> getPoints() {
    // A read-only view; setData replaces the list, so a view taken earlier keeps the old points.
    return Collections.unmodifiableList(points);
  }

  public List<DataPoint> getDataPoints() {
    return getPoints();
  }

  public List getCategories() {
    return Collections.unmodifiableList(categories);
  }

  public List getValues() {
    return Collections.unmodifiableList(values);
  }

  public Color getColor() {
    return color;
  }

  /**
   * The marker type: 0 circle, 1 square, 2 triangle, 3 icon.
   *
   * @return The marker type.
   */
  public int getMarkerType() {
    return markerType;
  }

  public boolean isHorizontal() {
    return horizontal;
  }

  public Object getBaseValue() {
    return baseValue;
  }

  public Map<Object, Icon> getIconMap() {
    return iconMap;
  }

  public Color getHighlightColor() {
    return highlightColor;
  }

  public Icon getIcon() {
    return icon;
  }

  public void setHorizontal(boolean horizontal) {
    this.horizontal = horizontal;
  }

  /**
   * Sets the base value: points above it get a highlight ring.
   *
   * @param baseValue One value for all points, or an Object[] with one per point.
   */
  public void setBaseValue(Object baseValue) {
    // The length of an array is not checked against the point count.
    this.baseValue = baseValue;
  }

  /** Sets the icons of single points (marker type 3), by point. */
  public void setIconMap(Map<Object, Icon> iconMap) {
    this.iconMap = iconMap;
  }

  public void setHighlightColor(Color highlightColor) {
    this.highlightColor = highlightColor;
  }

  /** Sets the icon of the points that have none of their own (marker type 3). */
  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  @Override
  public String toString() {
    return name;
  }
}
