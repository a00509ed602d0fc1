package com.nokia.widgets.chart.impl;

import com.nokia.widgets.chart.Axis;
import com.nokia.widgets.chart.AxisListener;
import com.nokia.widgets.chart.ChartDefaults;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An axis of the chart: its label, its values (numbers, dates or categories), the ranges and
 * markers annotated on it, and the mapping of a value to a fraction of the axis length.
 */
public class AxisModel implements Axis {

  /** Kinds of axis values. */
  public static final int NUMBER = 0;
  public static final int DATE = 1;
  public static final int CATEGORY = 2;

  private final int type;
  private final String label;
  /**
   * kind is the value type; type is the axis position from Axis.getType.
   */
  private final int kind;
  private final List categories;
  private double min;
  private double max;
  private final List<Range> ranges = new ArrayList<>();
  private final List<Marker> markers = new ArrayList<>();
  private final List<AxisListener> listeners = new CopyOnWriteArrayList<>();

  /**
   * Creates an axis.
   *
   * @param type 0 left y axis, 1 right y axis, 2 x axis
   * @param label The axis label.
   * @param kind NUMBER, DATE or CATEGORY
   * @param values The data values on this axis; gap values and nulls are left out.
   */
  public AxisModel(int type, String label, int kind, Collection values) {
    this.type = type;
    this.label = label;
    this.kind = kind;
    // TreeSet sorts and merges equal values, so all values must be mutually comparable: mixing
    // Integer with Double, or Number with Date, throws ClassCastException.
    Collection distinct = kind == CATEGORY ? new LinkedHashSet() : new TreeSet();
    for (Object value : values) {
      if (value != null && !isGap(value)) {
        distinct.add(value);
      }
    }
    categories = new ArrayList(distinct);
    // With no values min and max stay 0, so map places every number or date at 0.5.
    if (kind != CATEGORY && !categories.isEmpty()) {
      min = toDouble(categories.get(0));
      // The sorted set's first and last values are the data minimum and maximum.
      max = toDouble(categories.get(categories.size() - 1));
      // Rounds outward to whole steps: values 3 to 47 give step 10, so the axis runs from 0 to 50.
      if (kind == NUMBER && max > min) {
        double step = getStep();
        min = Math.floor(min / step) * step;
        max = Math.ceil(max / step) * step;
      }
    }
  }

  private static boolean isGap(Object value) {
    // Double.equals compares exact values, so only Doubles equal to the gap constants are dropped;
    // a Float or Long is kept.
    return value.equals(ChartDefaults.EMPTY_VALUE) || value.equals(ChartDefaults.SKIP_VALUE);
  }

  private static double toDouble(Object value) {
    if (value instanceof Date) {
      return ((Date) value).getTime();
    }
    return ((Number) value).doubleValue();
  }

  @Override
  public int getType() {
    return type;
  }

  public String getLabel() {
    return label;
  }

  /**
   * The distinct values on the axis, sorted for numbers and dates, in data order for categories.
   *
   * @return The values.
   */
  public List getCategories() {
    return categories;
  }

  /**
   * The position of a value on the axis, from 0 (start) to 1 (end).
   *
   * @param value A data value.
   * @return The fraction, or NaN for a value the axis cannot place.
   */
  public double map(Object value) {
    if (kind == CATEGORY) {
      // indexOf uses equals, so a value of another type, such as Long 1 for Integer 1, is not
      // found.
      int index = categories.indexOf(value);
      if (index < 0) {
        return Double.NaN;
      }
      // A single category sits in the middle; otherwise fractions are evenly spaced: index 2 of 5
      // gives 0.5.
      return categories.size() == 1 ? 0.5 : index / (double) (categories.size() - 1);
    }
    if (!(value instanceof Number || value instanceof Date)) {
      return Double.NaN;
    }
    // Values outside min..max give fractions below 0 or above 1; they are not clamped.
    return max > min ? (toDouble(value) - min) / (max - min) : 0.5;
  }

  private double getStep() {
    // A fifth of the span, snapped up to 1, 2, 5 or 10 times a power of ten: a raw step of 0.034
    // gives magnitude 0.01, norm 3.4 and step 0.05.
    double raw = (max - min) / 5;
    double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
    double norm = raw / magnitude;
    return (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * magnitude;
  }

  /**
   * The values at which ticks and grid lines are drawn.
   *
   * @return The tick values.
   */
  public List getTicks() {
    List ticks = new ArrayList();
    // With fewer than two values the values themselves are the ticks.
    if (kind == CATEGORY || categories.size() < 2) {
      ticks.addAll(categories);
    } else if (kind == DATE) {
      for (int i = 0; i <= 4; i++) {
        // Five evenly spaced dates, both ends included; the cast to long truncates milliseconds.
        ticks.add(new Date((long) (min + (max - min) * i / 4)));
      }
    } else {
      double step = getStep();
      // The half-step slack keeps the last tick at max when repeated additions drift, as sums of
      // 0.1 do.
      for (double v = min; v <= max + step / 2; v += step) {
        ticks.add(Double.valueOf(v));
      }
    }
    return ticks;
  }

  /**
   * The text of a tick value.
   *
   * @param value A value on this axis.
   * @return The formatted value.
   */
  public String format(Object value) {
    if (value instanceof Date) {
      // Short date style of the default locale.
      return DateFormat.getDateInstance(DateFormat.SHORT).format((Date) value);
    }
    if (value instanceof Number) {
      // Groups thousands and keeps at most two decimals with default locale symbols: 1234.567
      // gives "1,234.57".
      return new DecimalFormat("#,##0.##").format(value);
    }
    return String.valueOf(value);
  }

  public List<Range> getRanges() {
    // The live list: ranges added through it fire no axis change.
    return ranges;
  }

  public List<Marker> getMarkers() {
    // The live list: markers added through it fire no axis change.
    return markers;
  }

  public void addMarker(Object start, Object end, String text) {
    markers.add(new Marker(start, end, text));
    fireAxisChanged();
  }

  public void addRange(Object start, Object end) {
    ranges.add(new Range(start, end));
    fireAxisChanged();
  }

  public void addListener(AxisListener listener) {
    // A listener is registered at most once.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(AxisListener listener) {
    listeners.remove(listener);
  }

  private void fireAxisChanged() {
    for (AxisListener listener : listeners) {
      listener.axisChanged(this);
    }
  }

  /**
   * A stretch of the axis between two values.
   */
  public abstract static class Span {
    private final Object start;
    private final Object end;

    protected Span(Object start, Object end) {
      this.start = start;
      this.end = end;
    }

    public Object getStart() {
      return start;
    }

    public Object getEnd() {
      return end;
    }
  }

  /**
   * A labelled marker; a single value when start and end are equal.
   */
  public static class Marker extends Span {
    private final String text;

    public Marker(Object start, Object end) {
      this(start, end, null);
    }

    public Marker(Object start, Object end, String text) {
      super(start, end);
      this.text = text;
    }

    /** The marker's label. */
    public String getText() {
      return text;
    }
  }

  /**
   * A shaded range.
   */
  public static class Range extends Span {
    public Range(Object start, Object end) {
      super(start, end);
    }
  }
}
