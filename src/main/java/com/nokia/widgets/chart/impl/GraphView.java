/*
 * Lays out and paints a chart's plot area and is the AxisMapper that renderers use to turn data
 * values into pixels. Each paint recomputes dataBounds from the tick label widths and empties the
 * registered shapes. When painting is enabled and the x and left y axes are set, it then draws
 * ranges, y axes with grid, x axis, the visible graphs grouped by renderer, and markers. Renderers
 * register shapes with styles during that pass, and tooltips come from them.
 */
package com.nokia.widgets.chart.impl;

import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.widgets.chart.AxisMapper;
import com.nokia.widgets.chart.ChartDefaults;
import com.nokia.widgets.chart.GraphRenderer;
import com.nokia.widgets.chart.data.DataSeries;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JComponent;
import javax.swing.ToolTipManager;

/**
 * The plot area of a chart: paints the ranges, grid, ticks, axes and markers, has the renderers
 * draw the visible graphs and maps data values to its pixels.
 */
class GraphView extends JComponent implements AxisMapper {

  /**
   * Tick mark length in pixels; it is also part of each margin layoutBounds reserves.
   */
  private static final int TICK = 4;
  /**
   * Padding in pixels around the plot, and how far graphs may draw past dataBounds before the clip
   * cuts them.
   */
  private static final int GAP = 8;

  private final ChartPanel chart;
  private AxisModel xAxis;
  private AxisModel yLeftAxis;
  private AxisModel yRightAxis;
  private boolean paintingEnabled = true;
  private Font tickFont;
  /**
   * The plot rectangle in component pixels, recomputed at the start of each paint; mapping between
   * paints uses the last layout.
   */
  private final Rectangle dataBounds = new Rectangle();
  /**
   * Shapes and styles are parallel lists: index i of one pairs with index i of the other, filled
   * by registerShape.
   */
  private final List<Shape> shapes = new ArrayList<>();
  private final List<Object> styles = new ArrayList<>();

  GraphView(ChartPanel chart, AxisModel xAxis, AxisModel yLeftAxis, AxisModel yRightAxis) {
    this.chart = chart;
    this.xAxis = xAxis;
    this.yLeftAxis = yLeftAxis;
    this.yRightAxis = yRightAxis;
    updateFont();
    setPreferredSize(new Dimension(400, 250));
    ToolTipManager.sharedInstance().registerComponent(this);
  }

  /** Resets the view: painting on, fonts anew. */
  void reset() {
    paintingEnabled = true;
    updateFont();
    repaint();
  }

  /** Clears the view: no axes, no shapes. */
  void clear() {
    xAxis = null;
    yLeftAxis = null;
    yRightAxis = null;
    shapes.clear();
    styles.clear();
    repaint();
  }

  /** Applies the tick font with the current font size change. */
  void updateFont() {
    tickFont = ChartDefaults.TICK_FONT.deriveFont(
        (float) (ChartDefaults.TICK_FONT.getSize() + NokiaLookAndFeel.getFontSizeDelta()));
  }

  void setXAxisModel(AxisModel axis) {
    xAxis = axis;
    repaint();
  }

  void setYLeftAxisModel(AxisModel axis) {
    yLeftAxis = axis;
    repaint();
  }

  void setYRightAxisModel(AxisModel axis) {
    yRightAxis = axis;
    repaint();
  }

  void setGraphPaintingEnabled(boolean enabled) {
    paintingEnabled = enabled;
  }

  double getXPosition(Object category) {
    return mapX(category);
  }

  @Override
  public Rectangle getDataBounds() {
    return dataBounds;
  }

  @Override
  public double mapX(Object category) {
    // Scales the axis fraction onto the plot width: x 50, width 300 and a fraction of 0.5 give
    // 200. A null axis, or a value the axis cannot place, gives NaN.
    return xAxis == null ? Double.NaN : dataBounds.x + xAxis.map(category) * dataBounds.width;
  }

  @Override
  public double getMinX() {
    return dataBounds.x;
  }

  @Override
  public double getMaxX() {
    return dataBounds.x + dataBounds.width;
  }

  @Override
  public double mapVertical(Object value) {
    return mapY(yLeftAxis, value);
  }

  @Override
  public double mapHorizontal(Object value) {
    // Falls back to the left axis when there is no right one.
    return mapY(yRightAxis != null ? yRightAxis : yLeftAxis, value);
  }

  private double mapY(AxisModel axis, Object value) {
    // Pixel y grows downward, so the fraction is measured up from the bottom: y 16, height 200 and
    // a fraction of 0.25 give 16 + 200 - 50 = 166.
    return axis == null ? Double.NaN
        : dataBounds.y + dataBounds.height - axis.map(value) * dataBounds.height;
  }

  @Override
  public void registerShape(Shape shape, Object style) {
    shapes.add(shape);
    styles.add(style);
  }

  @Override
  public String getToolTipText(MouseEvent event) {
    // Searched from the end so the shape registered last, drawn on top, wins where shapes overlap.
    for (int i = shapes.size() - 1; i >= 0; i--) {
      if (shapes.get(i).contains(event.getPoint())) {
        return String.valueOf(styles.get(i));
      }
    }
    return null;
  }

  private int labelWidth(FontMetrics fm, AxisModel axis) {
    int width = 0;
    if (axis != null) {
      for (Object tick : axis.getTicks()) {
        width = Math.max(width, fm.stringWidth(axis.format(tick)));
      }
    }
    return width;
  }

  private void layoutBounds(FontMetrics fm) {
    // Each side margin fits the widest tick label plus tick and padding; without a right axis the
    // right margin is a double gap.
    int left = yLeftAxis == null ? GAP : labelWidth(fm, yLeftAxis) + TICK + GAP;
    int right = yRightAxis == null ? GAP * 2 : labelWidth(fm, yRightAxis) + TICK + GAP;
    // Top keeps half a text line so the highest tick label, centred on its tick, is not clipped;
    // bottom fits a line of x labels below the ticks.
    int top = fm.getHeight() / 2 + GAP;
    int bottom = fm.getHeight() + TICK + GAP;
    // Width and height stay at least 1 so mapping and the x-label spacing still work on a tiny
    // component.
    dataBounds.setBounds(left, top, Math.max(1, getWidth() - left - right),
        Math.max(1, getHeight() - top - bottom));
  }

  @Override
  protected void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D) g.create();
    g2.setFont(tickFont);
    FontMetrics fm = g2.getFontMetrics();
    // Layout comes first because every later step maps through dataBounds; clearing the shapes
    // leaves only this paint's shapes for tooltips.
    layoutBounds(fm);
    shapes.clear();
    styles.clear();
    // Ranges go under everything and markers over the graphs, so this order sets the stacking.
    if (paintingEnabled && xAxis != null && yLeftAxis != null) {
      paintRanges(g2);
      paintYAxis(g2, fm, yLeftAxis, true);
      if (yRightAxis != null) {
        paintYAxis(g2, fm, yRightAxis, false);
      }
      paintXAxis(g2, fm);
      paintGraphs(g2);
      paintMarkers(g2, fm);
    }
    // The left and bottom axis lines are drawn even when nothing else is, so an empty chart still
    // shows its frame.
    g2.setColor(ChartDefaults.AXIS_LINE_COLOR);
    g2.drawLine(dataBounds.x, dataBounds.y, dataBounds.x, dataBounds.y + dataBounds.height);
    g2.drawLine(dataBounds.x, dataBounds.y + dataBounds.height, dataBounds.x + dataBounds.width,
        dataBounds.y + dataBounds.height);
    g2.dispose();
  }

  private void paintRanges(Graphics2D g2) {
    g2.setColor(ChartDefaults.RANGE_FILL_COLOR);
    for (AxisModel.Range range : xAxis.getRanges()) {
      double x1 = mapX(range.getStart());
      double x2 = mapX(range.getEnd());
      if (!Double.isNaN(x1) && !Double.isNaN(x2)) {
        // One pixel is added so a range whose ends map to the same x still shows as a line.
        g2.fillRect((int) Math.min(x1, x2), dataBounds.y, (int) Math.abs(x2 - x1) + 1,
            dataBounds.height);
      }
    }
  }

  private void paintYAxis(Graphics2D g2, FontMetrics fm, AxisModel axis, boolean left) {
    int axisX = left ? dataBounds.x : dataBounds.x + dataBounds.width;
    for (Object tick : axis.getTicks()) {
      int y = (int) Math.round(mapY(axis, tick));
      if (left) {
        g2.setColor(ChartDefaults.GRID_COLOR);
        // Only the left axis draws grid lines, so two y axes do not draw two grids.
        g2.drawLine(dataBounds.x + 1, y, dataBounds.x + dataBounds.width, y);
      }
      g2.setColor(ChartDefaults.AXIS_LINE_COLOR);
      g2.drawLine(axisX - (left ? TICK : 0), y, axisX + (left ? 0 : TICK), y);
      String text = axis.format(tick);
      int textX = left ? axisX - TICK - 2 - fm.stringWidth(text) : axisX + TICK + 2;
      g2.setColor(ChartDefaults.TICK_LABEL_COLOR);
      // Shifting by half the ascent centres the label vertically on its tick.
      g2.drawString(text, textX, y + fm.getAscent() / 2 - 1);
    }
    // The right axis line is drawn here, since the frame at the end of the paint covers only the
    // left and bottom sides.
    if (!left) {
      g2.setColor(ChartDefaults.AXIS_LINE_COLOR);
      g2.drawLine(axisX, dataBounds.y, axisX, dataBounds.y + dataBounds.height);
    }
  }

  private void paintXAxis(Graphics2D g2, FontMetrics fm) {
    List ticks = xAxis.getTicks();
    int bottom = dataBounds.y + dataBounds.height;
    int widest = labelWidth(fm, xAxis) + GAP;
    // Labels only every nth tick so they do not overlap: a widest label of 60 with 20 ticks on a
    // 300-pixel plot gives ceil(1200 / 300) = 4, labelling ticks 0, 4, 8 and so on, while every
    // tick keeps its mark.
    int every = Math.max(1, (int) Math.ceil(widest * ticks.size() / (double) dataBounds.width));
    for (int i = 0; i < ticks.size(); i++) {
      int x = (int) Math.round(mapX(ticks.get(i)));
      g2.setColor(ChartDefaults.AXIS_LINE_COLOR);
      g2.drawLine(x, bottom, x, bottom + TICK);
      if (i % every == 0) {
        String text = xAxis.format(ticks.get(i));
        g2.setColor(ChartDefaults.TICK_LABEL_COLOR);
        g2.drawString(text, x - fm.stringWidth(text) / 2, bottom + TICK + fm.getAscent());
      }
    }
  }

  private void paintGraphs(Graphics2D g2) {
    // Groups visible series by renderer so each renderer draws all its series in one call; the
    // linked map keeps the graph models' order.
    Map<GraphRenderer, List<DataSeries>> byRenderer = new LinkedHashMap<>();
    for (GraphModel model : chart.getGraphModels()) {
      // A chart-wide custom renderer, when set, replaces each model's own renderer.
      GraphRenderer renderer = chart.getCustomRenderer() != null ? chart.getCustomRenderer()
          : model.getRenderer();
      if (model.isVisible() && renderer != null) {
        byRenderer.computeIfAbsent(renderer, r -> new ArrayList<>()).add(model.getSeries());
      }
    }
    for (Map.Entry<GraphRenderer, List<DataSeries>> entry : byRenderer.entrySet()) {
      Graphics2D graphics = (Graphics2D) g2.create();
      // Each renderer gets its own graphics copy, clipped to the plot grown by GAP on every side.
      graphics.clipRect(dataBounds.x - GAP, dataBounds.y - GAP, dataBounds.width + 2 * GAP,
          dataBounds.height + 2 * GAP);
      entry.getKey().render(entry.getValue(), graphics, this);
      graphics.dispose();
    }
  }

  private void paintMarkers(Graphics2D g2, FontMetrics fm) {
    for (AxisModel.Marker marker : xAxis.getMarkers()) {
      g2.setColor(ChartDefaults.MARKER_LINE_COLOR);
      double x1 = mapX(marker.getStart());
      double x2 = mapX(marker.getEnd());
      // For a single-value marker, start and end map to the same x, so the same line is drawn
      // twice.
      for (double x : new double[] {x1, x2}) {
        if (!Double.isNaN(x)) {
          g2.drawLine((int) x, dataBounds.y, (int) x, dataBounds.y + dataBounds.height);
        }
      }
      if (marker.getText() != null && !Double.isNaN(x1)) {
        g2.drawString(marker.getText(), (int) x1 + 3, dataBounds.y + fm.getAscent());
      }
    }
  }

  @Override
  public AccessibleContext getAccessibleContext() {
    if (accessibleContext == null) {
      accessibleContext = new AccessibleJComponent() {
        @Override
        public AccessibleRole getAccessibleRole() {
          return AccessibleRole.PANEL;
        }
      };
    }
    return accessibleContext;
  }
}
