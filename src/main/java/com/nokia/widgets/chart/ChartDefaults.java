package com.nokia.widgets.chart;

import java.awt.Color;
import java.awt.Font;

/**
 * The default values of the chart properties, which ChartPanel installs under its property keys,
 * and the special values of the data.
 */
public final class ChartDefaults {

  /**
   * Holds constants only and is never instantiated.
   */
  private ChartDefaults() {
  }

  /** Number of legend columns when the chart sets none. */
  public static final int LEGEND_COLUMNS = 1;

  /** A value that marks a gap: no point is drawn and the line breaks. */
  public static final Double EMPTY_VALUE = Double.valueOf(-Double.MAX_VALUE);

  /** A value that is skipped: no point is drawn and the line bridges it. */
  public static final Number SKIP_VALUE = Double.valueOf(Double.MAX_VALUE);

  /** Outline of the point markers. */
  public static final Color DEFAULT_OUTLINE_COLOR = Color.WHITE;

  // colours: title, axis labels, title swatch, range strip, grid, axis lines, tick labels,
  // range fill, marker lines, marker outline, hover outline
  public static final Color a4 = new Color(0, 0, 102);
  public static final Color Z = new Color(51, 51, 51);
  public static final Color a3 = new Color(204, 221, 238);
  public static final Color a5 = new Color(230, 236, 245);
  /**
   * Only the left axis draws grid lines; the right axis gets ticks and labels only.
   */
  public static final Color GRID_COLOR = new Color(225, 225, 225);
  /**
   * Also draws the plot's left and bottom edges, even when graph painting is off or an axis is
   * missing.
   */
  public static final Color AXIS_LINE_COLOR = new Color(128, 128, 128);
  public static final Color TICK_LABEL_COLOR = new Color(68, 68, 68);
  /**
   * Alpha 160 of 255 lets the background show through; ranges are painted first, so grid, graphs
   * and markers draw over them.
   */
  public static final Color RANGE_FILL_COLOR = new Color(220, 230, 245, 160);
  /**
   * Also colours the marker text.
   */
  public static final Color MARKER_LINE_COLOR = new Color(200, 60, 60);
  public static final Color a7 = Color.WHITE;
  public static final Color a9 = Color.DARK_GRAY;

  // fonts: title, axis labels, tick labels, legend
  public static final Font ad = new Font(Font.SANS_SERIF, Font.BOLD, 14);
  public static final Font a_ = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
  /**
   * GraphView adds the look and feel's font size delta: with a delta of 2 the ticks use 12 points.
   */
  public static final Font TICK_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 10);
  public static final Font LEGEND_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 11);

  // switches: legend shown, legend border, legend rows first, legend padding, grid shown,
  // ranges shown, range strip shown, zoom enabled, zoom buttons shown, popup enabled, markers
  // shown, markers highlighted, outlined markers, x label hidden, y label hidden
  public static final Boolean bd = Boolean.TRUE;
  public static final Boolean bc = Boolean.FALSE;
  public static final Boolean be = Boolean.TRUE;
  public static final Boolean bf = Boolean.FALSE;
  public static final Boolean bg = Boolean.TRUE;
  public static final Boolean bh = Boolean.TRUE;
  public static final Boolean bi = Boolean.FALSE;
  public static final Boolean a2 = Boolean.TRUE;
  public static final Boolean Y = Boolean.TRUE;
  public static final Boolean bp = Boolean.TRUE;
  public static final Boolean bo = Boolean.TRUE;
  public static final Boolean bm = Boolean.TRUE;
  public static final Boolean bn = Boolean.FALSE;
  public static final Boolean bj = Boolean.FALSE;
  public static final Boolean br = Boolean.FALSE;

  // sizes: marker, base-value ring, legend thumbnail marker, tick length
  public static final Double b1 = Double.valueOf(6);
  public static final Double b0 = Double.valueOf(12);
  public static final Double a8 = Double.valueOf(6);
  public static final Double ah = Double.valueOf(4);

  /** Text of the range strip title. */
  public static final String af = "";

  /** Width of the connecting lines. */
  public static final Float bA = Float.valueOf(1.5f);
}
