/*
 * Builds and runs a Swing chart panel that places a title, an optional title strip, a legend, a
 * plot view and three axis labels in a GridBagLayout, all configured from a property map whose
 * keys come from the static keys table. Data enters either as a list of GraphModel objects or as a
 * DataSet whose series are each wrapped in a GraphModel, and every model's renderer is bound back
 * to this panel. The panel listens to its axis models, to the data set and to theme changes, and
 * most of those events end in refreshIfEnabled, which discards and recreates every child
 * component. Construction runs in a fixed order: defaults, then caller properties over them, then
 * the layout, then listener registration. Mouse handling adds a right-click menu for CSV export,
 * tab-separated clipboard copy and image saving, and a left-drag on the plot that zooms to a
 * category subset; each zoom pushes an UndoState that the zoom buttons pop.
 */
package com.nokia.widgets.chart.impl;

import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.chart.Axis;
import com.nokia.widgets.chart.AxisFactory;
import com.nokia.widgets.chart.AxisListener;
import com.nokia.widgets.chart.Chart;
import com.nokia.widgets.chart.ChartDefaults;
import com.nokia.widgets.chart.GraphRenderer;
import com.nokia.widgets.chart.data.DataPoint;
import com.nokia.widgets.chart.data.DataSeries;
import com.nokia.widgets.chart.data.DataSet;
import com.nokia.widgets.chart.data.DataSetListener;
import com.nokia.widgets.chart.data.RenderedSeries;
import com.nokia.widgets.labels.TitleLabel;
import com.nokia.widgets.util.ImageFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * The main class that represents the chart UI and manages data manipulation and changes to the
 * annotations.
 */
public class ChartPanel extends JPanel implements Chart, AxisListener, PropertyChangeListener,
    DataSetListener, ClipboardOwner, MouseListener, MouseMotionListener {

  /**
   * Either a String or a Component; addTitle replaces a String with a JLabel the first time the
   * layout is built, so later rebuilds re-add that same label, and any other type, null included,
   * adds no title.
   */
  private Object title;
  private AxisModel xAxisModel;
  private AxisModel yLeftAxisModel;
  private AxisModel yRightAxisModel;
  /**
   * The models currently drawn, in legend order; replaceGraphModels, addGraphModel,
   * removeGraphModel and seriesChanged are the shown code that edits it, and each of them rebuilds
   * the legend afterwards.
   */
  private List<GraphModel> graphModels = new ArrayList<>();

  /**
   * legendHolder wraps legendPanel so the pair can be hidden or bordered as one unit; buildLayout
   * creates both again on each rebuild.
   */
  private JPanel legendHolder;
  private JPanel legendPanel;
  private Border emptyBorder = BorderFactory.createEmptyBorder();

  private GraphView graphView;
  private JLabel xAxisLabel;
  private AxisLabel yLeftAxisLabel;
  private AxisLabel yRightAxisLabel;

  // the chart property map
  private Map properties = new HashMap();
  /**
   * Gates refreshIfEnabled, so while it is false property, axis and title changes are only stored
   * and the layout is not rebuilt.
   */
  private boolean automaticRepaintEnabled = true;

  private GraphRenderer customRenderer;
  /**
   * One LegendItem per model, filled by layoutLegendItems and walked by propertyChange to refresh
   * fonts on a theme change.
   */
  private List legendItems = new ArrayList();
  /**
   * The set that copy, export and zoom read from; replaceGraphModels swaps in a new DataSet built
   * from the models, so the setDataSet methods assign the caller's set only after that call.
   */
  private DataSet dataSet;
  private GraphRenderer pointRenderer;
  /**
   * Distinct renderers of the current models, gathered by replaceGraphModels; mouse motion and
   * exit events are forwarded to every renderer in it that is a MouseMotionListener.
   */
  private Set<GraphRenderer> renderers;
  private boolean connectLines = true;
  private ColorSwatch colorSwatch;

  /**
   * Built on the first right click and reused for later clicks.
   */
  private JPopupMenu popupMenu;

  /**
   * True from the first drag event until the next left release on the plot, and dragStart holds
   * where that drag began.
   */
  private boolean selecting;
  private Point dragStart;

  /**
   * Each zoom pushes the state it replaced, so the bottom element is the chart before any zoom;
   * buildLayout shows the zoom buttons only while this stack is not empty.
   */
  private Stack<UndoState> zoomStack = new Stack<>();

  private JPanel zoomButtons;

  public static boolean resetFlag;
  /**
   * Constructor.
   *
   * @param title The title of the graph.
   * @param xAxis The xAxis.
   * @param yLeftAxis The left yAxis.
   * @param yRightAxis The right yAxis.
   * @param properties Any properties specific to the graph.
   */
  public ChartPanel(Object title, AxisModel xAxis, AxisModel yLeftAxis, AxisModel yRightAxis,
      Map properties) {
    // The second argument asks JPanel for double buffering.
    super(new GridBagLayout(), true);
    this.title = title;
    this.xAxisModel = xAxis;
    this.yLeftAxisModel = yLeftAxis;
    this.yRightAxisModel = yRightAxis;
    renderers = new HashSet<>();
    // Defaults are seeded first so that the caller's map merged by setChartProperties overrides
    // them, and both happen before buildLayout because the layout reads these properties.
    initDefaults();
    if (properties != null) {
      setChartProperties(properties);
    }

    // buildLayout creates graphView and the axis labels, so the axis listeners below, which can
    // trigger refreshIfEnabled, are registered only after those components exist.
    buildLayout();

    if (xAxisModel != null) {
      xAxisModel.addListener(this);
    }
    if (yLeftAxisModel != null) {
      yLeftAxisModel.addListener(this);
    }
    if (yRightAxisModel != null) {
      yRightAxisModel.addListener(this);
    }

    // The panel listens to its own clicks here; buildLayout also registers it on the graph view,
    // and mouseReleased compares the event source with graphView to tell the two apart.
    addMouseListener(this);
    // Registers propertyChange for theme events, which it filters by event name.
    NokiaLookAndFeel.addThemeListener(this);
  }

  /**
   * Constructor.
   *
   * @param title The title of the graph.
   * @param xAxis The xAxis.
   * @param yLeftAxis The left yAxis.
   * @param yRightAxis The right yAxis.
   */
  public ChartPanel(Object title, AxisModel xAxis, AxisModel yLeftAxis, AxisModel yRightAxis) {
    this(title, xAxis, yLeftAxis, yRightAxis, null);
  }

  /**
   * Reset all axis settings and graphics to defaults.
   */
  public void reset() {
    // clearChart drops the models, the data set and the axis listeners before the graph view
    // resets its own state.
    clearChart();
    graphView.reset();
  }

  /**
   * Picks axis kinds from the first point of the first series: the value class chooses the left y
   * axis (type 0) and the category class the x axis (type 2), with Double and Float giving a
   * double axis, Date a date axis, Long a long axis and anything else, Integer included, a
   * category axis. An empty set or an empty first series leaves both axes unchanged. For example,
   * a first point with a Date category and a Double value yields a double left axis and a date x
   * axis.
   */
  public void updateAxes(DataSet dataSet) {
    // choose the axis types from the value types of the first data point
    if (dataSet.getSeries().size() > 0
        && ((DataSeries) dataSet.getSeries().get(0)).getPointCount() > 0) {
      DataPoint data = ((DataSeries) dataSet.getSeries().get(0)).getPoints().get(0);
      if (data != null) {
        // Each setAxis call below can rebuild the whole layout through refreshIfEnabled, so the x
        // axis branch reads xAxisLabel from the rebuilt components.
        if (data.getValue() instanceof Double || data.getValue() instanceof Float) {
          setAxis(AxisFactory.createDoubleAxis(0, yLeftAxisLabel.getText(),
              dataSet.getValues()));
        } else if (data.getValue() instanceof Date) {
          setAxis(AxisFactory.createDateAxis(0, yLeftAxisLabel.getText(),
              dataSet.getValues()));
        } else if (data.getValue() instanceof Long) {
          setAxis(AxisFactory.createLongAxis(0, yLeftAxisLabel.getText(),
              dataSet.getValues()));
        } else {
          setAxis(AxisFactory.createCategoryAxis(0, yLeftAxisLabel.getText(),
              dataSet.getValues()));
        }

        // The x axis is filled from the set's categories, while the y axis above was filled from
        // its values.
        if (data.getCategory() instanceof Double || data.getCategory() instanceof Float) {
          setAxis(AxisFactory.createDoubleAxis(2, xAxisLabel.getText(),
              dataSet.getCategories()));
        } else if (data.getCategory() instanceof Date) {
          setAxis(AxisFactory.createDateAxis(2, xAxisLabel.getText(),
              dataSet.getCategories()));
        } else if (data.getCategory() instanceof Long) {
          setAxis(AxisFactory.createLongAxis(2, xAxisLabel.getText(),
              dataSet.getCategories()));
        } else {
          setAxis(AxisFactory.createCategoryAxis(2, xAxisLabel.getText(),
              dataSet.getCategories()));
        }
      }
    }
  }

  /**
   * Set the chart with the specified graph models.
   *
   * @param models The list of GraphModel objects.
   */
  public void setGraphModels(List<GraphModel> models) {
    // Detaching from the old data set first means its later events no longer reach this panel;
    // pointRenderer is dropped because these models bring their own renderers.
    if (dataSet != null) {
      dataSet.removeListener(this);
      dataSet = null;
      pointRenderer = null;
    }

    replaceGraphModels(models);
  }

  /**
   * Set the chart with the specified data set, and boolean to connect the points
   * or not.
   *
   * @param dataSet The DataSet to use during rendering.
   * @param connectLines Whether or not to connect the data points for this graph
   * @param pointRenderer The renderer to use for rendering points
   * @param setDataListener If this panel should listen to the data set for changes
   */
  public void setDataSet(DataSet dataSet, boolean connectLines,
      GraphRenderer pointRenderer, boolean setDataListener) {
    // Unhooking the previous set stops its events from adding or removing models while the new
    // ones are built; the argument must not be null, because its series are read at once.
    if (this.dataSet != null) {
      this.dataSet.removeListener(this);
    }

    // Every series becomes a model sharing the same line setting and point renderer, kept in the
    // data set's series order.
    Iterator iterator = dataSet.getSeries().iterator();
    List list = new ArrayList();

    while (iterator.hasNext()) {
      DataSeries series = (DataSeries) iterator.next();
      list.add(new GraphModel(series, connectLines, pointRenderer));
    }

    // This resets dataSet to a freshly built set, which is why the caller's set is assigned on the
    // following line and not before.
    replaceGraphModels(list);

    // Stored so that seriesAdded and seriesChanged can build new models with the same renderer and
    // line setting.
    this.dataSet = dataSet;
    this.pointRenderer = pointRenderer;
    this.connectLines = connectLines;

    // Without the listener, later edits to the set are not reflected until the data set is
    // assigned again.
    if (setDataListener) {
      this.dataSet.addListener(this);
    }
    updateAxes(dataSet);

  }

  /**
   * Set the chart with the data set; only series that carry their own renderer are shown.
   *
   * @param dataSet The DataSet to use during rendering.
   * @param connectLines Whether or not to connect the data points for this graph
   * @param setDataListener If this panel should listen to the data set for changes
   */
  public void setDataSet(DataSet dataSet, boolean connectLines,
      boolean setDataListener) {
    // Same flow as the four-argument variant, except that pointRenderer is left unchanged and each
    // model uses its series' own renderer.
    if (this.dataSet != null) {
      this.dataSet.removeListener(this);
    }

    Iterator iterator = dataSet.getSeries().iterator();
    List models = new ArrayList();

    while (iterator.hasNext()) {
      Object spec = iterator.next();
      // Plain series are skipped, so with series A (rendered) and B (plain) only A is drawn,
      // although the stored data set still holds both and copy and export include B.
      if (spec instanceof RenderedSeries) {
        RenderedSeries dataSeries = (RenderedSeries) spec;
        models.add(new GraphModel(dataSeries, connectLines, dataSeries.getRenderer()));
      }
    }

    replaceGraphModels(models);

    // Assigned after replaceGraphModels for the same reason as in the four-argument variant.
    this.dataSet = dataSet;
    this.connectLines = connectLines;

    if (setDataListener) {
      dataSet.addListener(this);
    }
    updateAxes(dataSet);
  }

  /**
   * Add a new GraphModel to the chart.
   *
   * @param model The GraphModel to add.
   */
  public void addGraphModel(GraphModel model) {
    // The renderer is told its chart before the model is added; the model must carry a non-null
    // renderer.
    model.getRenderer().setChart(this);
    graphModels.add(model);
    updateLegend();
    graphView.repaint();

    // Keeps the stored data set in step with the models so that copy, export and zoom see the new
    // series; a series already present is not added twice.
    if (dataSet != null && !dataSet.getSeries().contains(model.getSeries())) {
      dataSet.addSeries(model.getSeries());
    }
  }

  /**
   * Remove a GraphModel from the chart.
   *
   * @param modelID The id of the graph model to remove.
   */
  public void removeGraphModel(String modelID) {
    boolean bh3 = resetFlag;
    // Removes the first model whose id equals the argument; seriesRemoved passes a series name, so
    // model ids are matched against series names. The loop leaves right after removing, which
    // keeps the iterator from being used on the changed list, and when nothing matches the legend
    // is still rebuilt.
    Iterator iterator = graphModels.iterator();

    while (iterator.hasNext() || bh3) {
      GraphModel model = (GraphModel) iterator.next();
      if (model.getId().equals(modelID)) {
        graphModels.remove(model);

        if (bh3) {
          continue;
        }

        break;
      }
    }

    updateLegend();
    graphView.repaint();
  }

  /**
   * Set the xAxis.
   *
   * @param xAxisModel The XAxisModel to use for the graph.
   */
  public void setXAxisModel(AxisModel xAxisModel) {
    // Unlike setAxis, this updates the label and the graph view in place and does not rebuild the
    // layout.
    this.xAxisModel = xAxisModel;

    if (this.xAxisModel != null) {
      this.xAxisModel.addListener(this);
      // A null model clears the label text instead of failing.
      xAxisLabel.setText(this.xAxisModel.getLabel());
      if(resetFlag){
        xAxisLabel.setText("");
      }
    } else {
      xAxisLabel.setText("");
    }
    // The graph view gets the same model, which may be null, so plot and label stay consistent.
    graphView.setXAxisModel(this.xAxisModel);
  }

  /**
   * Set the left yAxis.
   *
   * @param yLeftAxisModel The YAxisModel to use for the graph.
   */
  public void setYLeftAxisModel(AxisModel yLeftAxisModel) {
    this.yLeftAxisModel = yLeftAxisModel;

    if (this.yLeftAxisModel != null) {
      this.yLeftAxisModel.addListener(this);
      yLeftAxisLabel.setText(this.yLeftAxisModel.getLabel());
      if(resetFlag){
        yLeftAxisLabel.setText("");
      }
    } else {
      yLeftAxisLabel.setText("");
    }
    graphView.setYLeftAxisModel(this.yLeftAxisModel);
  }

  /**
   * Set the right yAxis.
   *
   * @param yRightAxisModel The YAxisModel to use for the graph
   */
  public void setYRightAxisModel(AxisModel yRightAxisModel) {
    this.yRightAxisModel = yRightAxisModel;

    if (this.yRightAxisModel != null) {
      this.yRightAxisModel.addListener(this);
      yRightAxisLabel.setText(this.yRightAxisModel.getLabel());
      if(resetFlag){
        yRightAxisLabel.setText("");
      }
    } else {
      yRightAxisLabel.setText("");
    }
    graphView.setYRightAxisModel(this.yRightAxisModel);
  }

  /**
   * Set a custom renderer for the graph.
   *
   * @param customRenderer A renderer used for rendering the graph.
   */
  public void setCustomRenderer(GraphRenderer customRenderer) {
    this.customRenderer = customRenderer;
  }

  /**
   * Retrieve the custom renderer used by this graph, or null if none was set.
   *
   * @return The custom renderer, or null if there is none
   */
  public GraphRenderer getCustomRenderer() {
    return customRenderer;
  }

  /**
   * Retrieve the list of GraphModels.
   *
   * @return The graph models for this chart.
   */
  public List<GraphModel> getGraphModels() {
    // Returns the live list, so callers that change it bypass the legend update and the repaint.
    return graphModels;
  }

  /**
   * Set the properties for the graph.
   *
   * @param chartProperties A map of Properties for the graph.
   */
  public void setChartProperties(Map chartProperties) {
    // Merges into the existing map without rebuilding; keys the argument lacks keep their current
    // values.
    properties.putAll(chartProperties);
  }

  /**
   * Retrieve a specified chart property.
   *
   * @param propertyName The name of the property to retrieve.
   * @return The value of the specified property.
   */
  public Object getChartProperty(Object propertyName) {
    return properties.get(propertyName);
  }

  /**
   * Enable or disable the painting of the graphs. Enabling it repaints the graph view, so a batch
   * of changes can be made while painting is off and drawn with a single paint afterwards.
   *
   * @param on If graph painting is enabled or not.
   */
  public void setGraphPaintingEnabled(boolean on) {
    graphView.setGraphPaintingEnabled(on);

    if (on) {
      graphView.repaint();
    }
  }

  /**
   * Returns null while the graph view has not been created yet.
   */
  public AccessibleContext getChartAccessibleContext() {
    return graphView == null ? null : graphView.getAccessibleContext();
  }

  /**
   * Set if editing is enabled for the legend items.
   *
   * @param editable If editing is enabled.
   */
  public void setEditingEnabled(boolean editable) {
    boolean bh6 = resetFlag;
    // Only LegendItem components are touched; anything else placed in the legend panel is skipped.
    for (int i = 0; i < legendPanel.getComponents().length || bh6; i++) {
      Component comp = legendPanel.getComponents()[i];
      if (comp instanceof LegendItem) {
        ((LegendItem) comp).setEditingEnabled(editable);
      }
    }
  }

  /**
   * Paint the graph representation.
   */
  public void repaintGraph() {
    graphView.repaint();
  }

  /**
   * Rebuild the layout of the whole panel if automatic repainting is enabled.
   */
  public void refreshIfEnabled() {
    // A full rebuild: every child is removed and recreated, so the graph view, the axis labels and
    // the legend panels are new objects afterwards, and state held only by the old ones is lost.
    if (automaticRepaintEnabled) {
      // removeAll also takes away the title component; addTitle adds it back during buildLayout.
      removeAll();
      buildLayout();
      updateLegend();
      graphView.repaint();
      repaint();
    }
  }

  /**
   * Rebuild the legend items and update the legend border and visibility.
   */
  protected void updateLegend() {
    boolean bh10 = resetFlag;
    // The legend is hidden when there are no models or when the property under keys[66] is false;
    // that property must hold a Boolean, since a missing entry fails on unboxing.
    if (graphModels.isEmpty() || !((Boolean) properties.get(keys[66])).booleanValue()) {
      legendHolder.setBorder(null);
      legendPanel.setVisible(false);
      legendHolder.setVisible(false);
      if (!bh10) {
        return;
      }
    }

    // Each old item is released before removeAll detaches it, and then the items are created again
    // from graphModels.
    for (int i = 0; i < legendPanel.getComponentCount() || bh10; i++) {
      LegendItem item = (LegendItem) legendPanel.getComponent(i);
      item.release();
    }

    legendPanel.removeAll();
    layoutLegendItems();

    // The empty border is set only when the keys[67] property is true; otherwise the border stays
    // as it was, which is null if an earlier call hid the legend.
    if (((Boolean) properties.get(keys[67])).booleanValue()) {
      legendHolder.setBorder(emptyBorder);
    }

    legendPanel.setVisible(true);
    legendHolder.setVisible(true);

    legendHolder.revalidate();
    legendHolder.repaint();
  }

  /**
   * Replace the graph models with a new set.
   *
   * @param models The new list of GraphModel objects.
   */
  protected void replaceGraphModels(List<GraphModel> models) {
    // Clears the models and the renderer set, copies the new models in, binds each renderer to
    // this panel and rebuilds the legend; the caller's list is copied, not kept.
    boolean bh11 = resetFlag;
    graphModels.clear();
    renderers.clear();
    // The contents are copied, so later changes to the caller's list do not affect the chart.
    graphModels.addAll(models);

    // A fresh set holding exactly the models' series; listeners are not attached to it here.
    dataSet = new DataSet();

    for (int i = 0; i < graphModels.size() || bh11; i++) {
      // Several models can share one renderer, and the HashSet keeps a single entry for it while
      // setChart is still called once per model.
      graphModels.get(i).getRenderer().setChart(this);
      renderers.add(graphModels.get(i).getRenderer());
      dataSet.addSeries(graphModels.get(i).getSeries());
    }

    updateLegend();
    graphView.repaint();
  }

  /**
   * Initialize the default properties.
   */
  private void initDefaults() {
    // Each entry is keyed by a string from the keys table, and some values below are themselves
    // keys entries; setChartProperties in the constructor then overwrites any of them the caller
    // supplies.
    properties.put(keys[52], ChartDefaults.a4);
    properties.put(keys[35], ChartDefaults.Z);
    properties.put(keys[54], ChartDefaults.a3);
    properties.put(keys[55], ChartDefaults.a5);
    properties.put(keys[31], ChartDefaults.GRID_COLOR);
    properties.put(keys[60], ChartDefaults.AXIS_LINE_COLOR);
    properties.put(keys[42], ChartDefaults.TICK_LABEL_COLOR);
    properties.put(keys[56], ChartDefaults.RANGE_FILL_COLOR);
    properties.put(keys[19], ChartDefaults.MARKER_LINE_COLOR);
    properties.put(keys[9], Boolean.TRUE);
    properties.put(keys[48], ChartDefaults.a7);
    properties.put(keys[40], ChartDefaults.a9);
    properties.put(keys[27], ChartDefaults.ad);
    properties.put(keys[11], ChartDefaults.a_);
    properties.put(keys[53], ChartDefaults.TICK_FONT);
    properties.put(keys[25], Boolean.FALSE);
    properties.put(keys[44], Boolean.FALSE);
    properties.put(keys[23], ChartDefaults.LEGEND_FONT);
    properties.put(keys[41], ChartDefaults.bd);
    properties.put(keys[43], ChartDefaults.bc);
    properties.put(keys[32], ChartDefaults.be);
    properties.put(keys[46], ChartDefaults.bf);
    properties.put(keys[50], ChartDefaults.bg);
    properties.put(keys[24], ChartDefaults.bh);
    properties.put(keys[26], ChartDefaults.bi);
    properties.put(keys[20], ChartDefaults.a2);
    properties.put(keys[18], ChartDefaults.Y);
    properties.put(keys[45], 1);
    properties.put(keys[36], ChartDefaults.bp);
    properties.put(keys[57], ChartDefaults.bo);
    properties.put(keys[33], ChartDefaults.bm);
    properties.put(keys[16], ChartDefaults.bn);
    properties.put(keys[14], ChartDefaults.bj);
    properties.put(keys[47], ChartDefaults.b1);
    properties.put(keys[30], ChartDefaults.b0);
    properties.put(keys[37], ChartDefaults.a8);
    // Here, and at two later entries, the stored value is another entry of the keys table instead
    // of a constant.
    properties.put(keys[22], keys[38]);
    properties.put(keys[58], ChartDefaults.af);
    properties.put(keys[39], ChartDefaults.bA);
    properties.put(keys[28], keys[59]);
    properties.put(keys[51], Boolean.TRUE);
    properties.put(keys[21], Boolean.TRUE);
    properties.put(keys[49], ChartDefaults.br);
    properties.put(keys[15], ChartDefaults.ah);
    // A padding of 12 on every side.
    properties.put(keys[10], new Insets(12, 12, 12, 12));
    properties.put(keys[13], Color.WHITE);
    properties.put(keys[34], keys[17]);
    properties.put(keys[29], Boolean.TRUE);
    properties.put(keys[12], Boolean.FALSE);
  }

  /**
   * Rebuild the layout and add the necessary mouse listeners.
   */
  private void buildLayout() {
    // set the background color as configured by properties
    Color backgroundColor = (Color) getChartProperty(keys[80]);
    // Padding must be present, because its sides are read below when the legend and the labels are
    // placed.
    Insets padding = (Insets) getChartProperty(keys[79]);

    JPanel titlePanel = new JPanel();
    titlePanel.setOpaque(false);
    titlePanel.setLayout(new GridBagLayout());

    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.insets = new Insets(0, 10, 0, 10);
    constraints.anchor = GridBagConstraints.WEST;

    colorSwatch = new ColorSwatch(25, 25, (Color) getChartProperty(keys[83]));

    TitleLabel titleComponent = new TitleLabel((String) getChartProperty(keys[77]));

    colorSwatch.setMinimumSize(new Dimension(20, 20));

    titlePanel.setBackground(Color.WHITE);
    titlePanel.add(colorSwatch, constraints);
    constraints.gridx++;
    constraints.weightx = 0.9;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    titlePanel.add(titleComponent, constraints);

    legendHolder = new JPanel(new GridBagLayout());
    legendHolder.setBackground(backgroundColor);

    legendPanel = new LegendPanel(this, new GridBagLayout());
    legendPanel.setBackground(backgroundColor);

    // getProperty and getChartProperty read the same map; this chooses the legend's inner padding
    // of 6, 12, 4, 12 or 2 on every side.
    if (Boolean.TRUE.equals(getProperty(keys[87]))) {
      legendPanel.setBorder(BorderFactory.createEmptyBorder(6, 12, 4, 12));
      if(resetFlag){
        legendPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
      }
    } else {
      legendPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    }

    legendHolder.add(legendPanel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

    int topOffset = 0;
    int leftOffset = 0;

    // The grid places the left label in column 0, the plot in column 1 and the right label in
    // column 2, with the title in row 0, the title strip or zoom buttons in row 1, the plot in row
    // 2 and the x label in row 3, all shifted by leftOffset and topOffset. The position string
    // must not be null, because each test calls compareTo with it.
    String legendPosition = (String) getChartProperty(keys[82]);
    if (keys[78].compareTo(legendPosition) == 0) {
      this.add(legendHolder, new GridBagConstraints(3, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(0, 0, 0, padding.right), 0, 0));
    } else if (keys[88].compareTo(legendPosition) == 0) {
      this.add(legendHolder, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST,
          GridBagConstraints.NONE, new Insets(0, padding.left, 0, 0), 0, 0));
      // With the legend in column 0 every other component moves one column right, so the plot ends
      // up in column 2.
      leftOffset = 1;
    } else if (keys[85].compareTo(legendPosition) == 0) {
      this.add(legendHolder, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.SOUTH,
          GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      // The legend takes row 1, so the strip, the plot and the labels move down one row.
      topOffset = 1;
    } else if (keys[76].compareTo(legendPosition) == 0) {
      // The legend's anchor depends on whether zoom buttons are shown, which is while the zoom
      // stack holds a state.
      int anchor = zoomStack.isEmpty() ? GridBagConstraints.EAST : GridBagConstraints.SOUTH;
      this.add(legendHolder, new GridBagConstraints(1, 2, 1, 1, 0, 0, anchor,
          GridBagConstraints.NONE, new Insets(0, 0, 0, padding.right), 0, 0));
      topOffset = 1;
    } else {
      // Any other position string puts the legend in row 4, below the x label, with the bottom
      // padding under it.
      this.add(legendHolder, new GridBagConstraints(1, 4, 1, 1, 0, 0, GridBagConstraints.NORTH,
          GridBagConstraints.NONE, new Insets(0, 0, padding.bottom, 0), 0, 0));
    }

    // set the background for the panel
    this.setBackground(backgroundColor);

    // Called before applyFonts, which styles the title component that this adds.
    addTitle(padding, leftOffset, topOffset);

    // The title strip with the swatch appears only when both flags are true and the x axis has at
    // least one range; the x axis model must then be non-null, because its ranges are read.
    if (Boolean.valueOf(((Boolean) getChartProperty(keys[75])).booleanValue()) &&
        Boolean.valueOf(((Boolean) getChartProperty(keys[86])).booleanValue())) {
      if (xAxisModel.getRanges() != null && xAxisModel.getRanges().size() > 0) {
        Color color = (Color) getChartProperty(keys[84]);
        // Writes the swatch's private field directly, so the new color shows at its next paint.
        colorSwatch.color = color;
        this.add(titlePanel, new GridBagConstraints(0 + leftOffset, 1 + topOffset, 0, 1, 0, 0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      }
    }

    // The zoom buttons are added only after at least one zoom, so the rebuild that follows a zoom
    // adds them and the rebuild after undoing to an empty stack removes them again.
    if ((Boolean) getChartProperty(keys[81])) {
      if (!zoomStack.isEmpty()) {
        zoomButtons = createZoomButtons();
        this.add(zoomButtons, new GridBagConstraints(1 + leftOffset, 1 + topOffset, 1, 1, 0, 0,
            GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      }

    }

    // A new graph view is created on every rebuild and receives the current three axis models.
    graphView = new GraphView(this, xAxisModel, yLeftAxisModel, yRightAxisModel);

    this.add(graphView, new GridBagConstraints(1 + leftOffset, 2 + topOffset, 1, 1, 1, 1,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    // Drag, move, exit and release events on the plot reach this panel; mouseReleased acts only on
    // events whose source is this view.
    graphView.addMouseMotionListener(this);
    graphView.addMouseListener(this);

    // The labels are created after the plot, and before applyFonts, which needs all three to be
    // non-null.
    addYLeftAxisLabel(padding, leftOffset, topOffset);
    addYRightAxisLabel(padding, leftOffset, topOffset);
    addXAxisLabel(padding, leftOffset, topOffset);

    // Fonts are applied last, once the title and all labels exist.
    applyFonts();
  }

  /**
   * Construct the title of the chart (a JLabel is created when the title Object is a String).
   *
   * @param padding The Insets for the chart padding.
   * @param leftOffset An offset to account for the placement of the left yAxis.
   * @param titleRowOffset An offset to account for the presence of the title panel.
   */
  protected void addTitle(Insets padding, int leftOffset, int titleRowOffset) {
    // add the title
    int topPadding = legendHolder.isVisible() ? 0 : 12;

    // The gap below the title is 0 when the legend holder is visible; when called from buildLayout
    // the holder has just been created, and Swing components start visible, so the gap there is 0.
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the title spans the rest of row 0.
    if (title instanceof String) {
      // The field itself is replaced, so later rebuilds reach the Component branch instead of
      // wrapping the text again; the dark blue set next is overwritten by applyFonts.
      title = new JLabel((String) title);
      ((JLabel) title).setForeground(new Color(0, 0, 102));

      this.add((JLabel) title,
          new GridBagConstraints(0 + leftOffset, 0, 0, 1, 0, 0,
              GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
              new Insets(padding.top, padding.left, topPadding, 0), 0, 0));
      if (!resetFlag) {
        return;
      }
    }
    // A title that is any Component, including the JLabel made above, is added at the same place.
    if (title instanceof Component) {
      this.add((Component) title,
          new GridBagConstraints(0 + leftOffset, 0, 0, 1, 0, 0,
              GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
              new Insets(padding.top, padding.left, topPadding, 0), 0, 0));
    }
  }

  /**
   * Construct the xAxis label.
   *
   * @param padding The Insets for the chart padding.
   * @param leftOffset An offset to account for the placement of the left yAxis.
   * @param topOffset An offset to account for the presence of the title panel.
   */
  protected void addXAxisLabel(Insets padding, int leftOffset, int topOffset) {
    // add the x-Axis label
    if (xAxisModel != null) {
      // When the keys[91] property is true the label is blank even though an axis model exists; a
      // label is created in every case so that applyFonts and setXAxisModel always have one.
      if (!((Boolean) getChartProperty(keys[91])).booleanValue()) {
        xAxisLabel = new JLabel(xAxisModel.getLabel());
      } else {
        xAxisLabel = new JLabel("");
      }
    } else {
      xAxisLabel = new JLabel("");
    }

    this.add(xAxisLabel,
        new GridBagConstraints(1 + leftOffset, 3 + topOffset, 1, 1, 0, 0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, padding.bottom, 0), 0, 0));
  }

  /**
   * Construct the right yAxis label.
   *
   * @param padding The Insets for the chart padding.
   * @param leftOffset An offset to account for the placement of the left yAxis.
   * @param topOffset An offset to account for the presence of the title panel.
   */
  protected void addYRightAxisLabel(Insets padding, int leftOffset, int topOffset) {
    // The right label has no hide property, so its text comes from the model whenever one exists.
    if (yRightAxisModel != null) {
      yRightAxisLabel = new AxisLabel(yRightAxisModel.getLabel(), false, this);
    } else {
      yRightAxisLabel = new AxisLabel("", false, this);
    }

    this.add(yRightAxisLabel,
        new GridBagConstraints(2 + leftOffset, 2 + topOffset, 1, 1, 0, 1,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, padding.right), 0, 0));
  }

  /**
   * Construct the left yAxis label.
   *
   * @param padding The Insets for the chart padding.
   * @param leftOffset An offset to account for the placement of the left yAxis.
   * @param topOffset An offset to account for the presence of the title panel.
   */
  protected void addYLeftAxisLabel(Insets padding, int leftOffset, int topOffset) {
    // add the yLeftAxis label
    if (yLeftAxisModel != null) {
      // The keys[0] property blanks the left label the same way keys[91] blanks the x label.
      if (!((Boolean) getChartProperty(keys[0])).booleanValue()) {
        yLeftAxisLabel = new AxisLabel(yLeftAxisModel.getLabel(), false, this);
      } else {
        yLeftAxisLabel = new AxisLabel("", false, this);
      }
    } else {
      yLeftAxisLabel = new AxisLabel("", false, this);
    }

    this.add(yLeftAxisLabel,
        new GridBagConstraints(0 + leftOffset, 2 + topOffset, 1, 1, 0, 1,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, padding.left, 0, 0), 0, 0));
  }

  /**
   * Apply the fonts specified in the properties to the labels.
   */
  private void applyFonts() {
    // A title that is not a Component, such as null, gets no font or color.
    if (title instanceof Component) {
      Font font = (Font) getChartProperty(keys[68]);
      int delta = NokiaLookAndFeel.getFontSizeDelta();

      // The size comes from the stored property each time plus the look-and-feel delta, so a 12
      // point font with a delta of 2 becomes 14 and rebuilds do not add the delta up.
      font = font.deriveFont((float) (font.getSize() + delta));

      ((Component) title).setForeground((Color) getChartProperty(keys[69]));
      ((Component) title).setFont(font);
    }

    // All three axis labels share one font, from keys[71], and one color, from keys[70].
    Font font = (Font) getChartProperty(keys[71]);
    int delta = NokiaLookAndFeel.getFontSizeDelta();

    font = font.deriveFont((float) (font.getSize() + delta));

    Color color = (Color) getChartProperty(keys[70]);

    xAxisLabel.setForeground(color);
    yLeftAxisLabel.setForeground(color);
    yRightAxisLabel.setForeground(color);

    xAxisLabel.setFont(font);
    yLeftAxisLabel.setFont(font);
    yRightAxisLabel.setFont(font);
  }

  /**
   * Layout the legend items based upon the number of the items and the legend orientation.
   */
  private void layoutLegendItems() {
    boolean bh14 = resetFlag;
    // start in the upper left hand corner
    GridBagConstraints labelConstraints = new GridBagConstraints(0, 0, 1, 1, 0, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0);

    // Starts from the default column count, replaced by an explicit value under keys[2] when the
    // keys[3] entry is present.
    int legendColumns = ChartDefaults.LEGEND_COLUMNS;

    if (properties.get(keys[3]) != null) {
      legendColumns = ((Integer) properties.get(keys[2])).intValue();
    } else if (graphModels.size() > 8) {
      // one column for every four items
      int columns = (graphModels.size() / 4) + 1;

      // if this would give us more than 4 columns, keep the default
      if (columns <= 4) {
        // With more than eight models and no explicit count, 10 models give 10 / 4 + 1 = 3 columns
        // and 12 give 4, while 16 would give 5, so the default is kept.
        legendColumns = columns;
      }
    }

    List modelList = new ArrayList(graphModels);
    int series = modelList.size();
    // Rows are the ceiling of models over columns, for example 10 models in 3 columns give 3 + 1 =
    // 4 rows; the column count must be at least 1 to avoid division by zero.
    int legendRows = series % legendColumns == 0 ? series / legendColumns :
        series / legendColumns + 1;

    // When this property is false the items are placed in reverse model order.
    boolean legendRowsFirst = ((Boolean) properties.get(keys[1])).booleanValue();

    if (!legendRowsFirst) {
      Collections.reverse(modelList);
    }

    legendItems.clear();

    // Items fill each column top to bottom before moving right; one constraints object is reused,
    // which works because GridBagLayout keeps its own copy of the constraints for each added
    // component.
    for (int i = 0; i < modelList.size() || bh14; i++) {
      GraphModel model = (GraphModel) modelList.get(i);

      LegendItem newItem = new LegendItem(this, model);
      newItem.setToolTipText(model.getToolTip());
      legendItems.add(newItem);
      legendPanel.add(newItem, labelConstraints);

      // Moves to the next row; the right inset set below gives the following item a gap of 8
      // pixels, except when the current column is the last one.
      labelConstraints.gridy++;

      if (labelConstraints.gridx == legendColumns - 1) {
        labelConstraints.insets = new Insets(0, 0, 0, 0);
      } else {
        labelConstraints.insets = new Insets(0, 0, 0, 8);
      }

      // When a column is full, placement wraps to row 0 of the next column, so with 4 rows the
      // fifth item goes to column 1, row 0.
      if (labelConstraints.gridy == legendRows) {
        labelConstraints.gridy = 0;
        labelConstraints.gridx++;
      }
    }
  }

  @Override
  public void setProperty(String propertyName, Object value) {
    // The layout is rebuilt only when the value actually changes, compared with equals, so setting
    // the same value again costs nothing.
    Object currentValue = properties.get(propertyName);

    if (currentValue == null || !currentValue.equals(value)) {
      properties.put(propertyName, value);
      refreshIfEnabled();
    }
  }

  @Override
  public JPanel getPanel() {
    return this;
  }

  @Override
  public Map getProperties() {
    // Returns the live map, and writes through it skip the rebuild that setProperty performs.
    return properties;
  }

  @Override
  public void setAxis(Axis axisModel) {
    boolean bh15 = resetFlag;
    // Type 2 is the x axis, 0 the left y axis and 1 the right y axis, the same numbering getAxis
    // and updateAxes use; the argument must be an AxisModel, because it is cast before use.
    int axisType = axisModel.getType();
    ((AxisModel) axisModel).addListener(this);

    // Each branch stores the model and rebuilds the layout so that the new graph view and labels
    // pick it up.
    if (axisType == 2) {
      xAxisModel = (AxisModel) axisModel;
      if (!bh15) {
        refreshIfEnabled();
        return;
      }
    }

    if (axisType == 0) {
      yLeftAxisModel = (AxisModel) axisModel;
      if (!bh15) {
        refreshIfEnabled();
        return;
      }
    }

    // An axis of any other type is still listened to and still triggers a rebuild, but is stored
    // nowhere.
    if (axisType == 1) {
      yRightAxisModel = (AxisModel) axisModel;
    }

    refreshIfEnabled();
  }

  @Override
  public Object getProperty(String name) {
    return getProperties().get(name);
  }

  @Override
  public void setAutomaticRepaintEnabled(boolean enabled) {
    // Rebuilds only on a change from false to true, so changes batched while repainting was off
    // are applied in one pass.
    boolean oldValue = automaticRepaintEnabled;
    automaticRepaintEnabled = enabled;

    if (enabled && !oldValue) {
      refreshIfEnabled();
    }
  }

  @Override
  public Axis getAxis(int axisType) {
    // Returns null for a type other than 0, 1 or 2.
    if (axisType == 2) {
      return xAxisModel;
    }

    if (axisType == 0) {
      return yLeftAxisModel;
    }

    if (axisType == 1) {
      return yRightAxisModel;
    }

    return null;
  }

  @Override
  public void saveImage(final String filePath) {
    // Off the event thread the work is handed to SaveImageTask and the caller waits for it; any
    // exception there, interruption included, returns without a report.
    if (!SwingUtilities.isEventDispatchThread()) {
      try {
        SwingUtilities.invokeAndWait(new SaveImageTask(this, filePath));
        return;
      } catch (Exception e) {
        return;
      }
    }

    // The format name comes from keys[6]; the cast holds because toImage returns the BufferedImage
    // it creates, and an IOException makes the call return quietly.
    try {
      ImageIO.write((BufferedImage) toImage(), keys[6],
          new File(filePath));
    } catch (IOException ioe) {
      return;
    }
  }

  @Override
  public Image toImage() {
    // Renders the panel offscreen at its current size.
    Dimension size = getSize();

    // this can happen if we haven't been added to anything yet -
    // base the size on the preferred size
    if (size.width == 0) {
      // A panel that has not been laid out yet has zero width, so it is sized to its preferred
      // size and laid out before painting.
      size = getPreferredSize();
      setSize(size);
      doLayout();
    }

    // Opacity is forced on so the background is painted into the image, and the old value is
    // restored after painting.
    boolean opaque = isOpaque();
    setOpaque(true);

    BufferedImage img = ImageFactory.createImage(size.width, size.height);
    Graphics2D g = img.createGraphics();
    g.setClip(new Rectangle(0, 0, size.width, size.height));
    paint(g);
    g.dispose();

    setOpaque(opaque);

    return img;
  }

  @Override
  public Color getBackground() {
    // While no background has been set on the panel, a color looked up by keys[72] is returned
    // instead.
    return super.getBackground() != null ? super.getBackground() : ColorUtil.getColor(keys[72]);
  }

  @Override
  public void clearChart() {
    boolean bh22 = resetFlag;
    // Models and legend items are dropped, but the legend holder's visibility and the layout stay
    // as they are.
    graphModels.clear();
    for (int i = 0; i < legendPanel.getComponentCount() || bh22; i++) {
      ((LegendItem) legendPanel.getComponent(i)).release();
    }

    legendPanel.removeAll();

    // Without these listeners, later changes to the same axis models no longer rebuild this panel.
    if (xAxisModel != null) {
      xAxisModel.removeListener(this);
    }

    if (yLeftAxisModel != null) {
      yLeftAxisModel.removeListener(this);
    }

    if (yRightAxisModel != null) {
      yRightAxisModel.removeListener(this);
    }

    // The renderer set is cleared only when a data set is held.
    if (dataSet != null) {
      dataSet.removeListener(this);
      dataSet = null;
      pointRenderer = null;
      renderers.clear();
    }

    graphView.clear();
  }

  @Override
  public void setTitle(Object newTitle) {
    // The new title is added by the rebuild; a String is wrapped in a JLabel again at that point.
    this.title = newTitle;
    refreshIfEnabled();
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    boolean bh23 = resetFlag;

    // Only the theme event whose name matches keys[89] is handled, and it refreshes fonts on the
    // legend items, the axis labels and the plot without rebuilding the layout.
    if (keys[89].equals(evt.getPropertyName())) {
      for (int i = 0; i < legendItems.size() || bh23; i++) {
        ((LegendItem) legendItems.get(i)).updateFont();
      }

      applyFonts();
      graphView.updateFont();
      graphView.repaint();
    }
  }

  @Override
  public void axisChanged(Axis axisModel) {
    // Any change on a listened axis rebuilds the whole layout.
    refreshIfEnabled();
  }

  @Override
  public void seriesAdded(DataSet dataSet, DataSeries dataSeries) {
    // The new model uses the line setting and point renderer saved by setDataSet; addGraphModel
    // will not add the series to the set again if it is already there.
    addGraphModel(new GraphModel(dataSeries, connectLines, pointRenderer));
    updateAxes(dataSet);
  }

  @Override
  public void seriesRemoved(DataSet dataSet, DataSeries dataSeries) {
    // Models are looked up by series name, which is what removeGraphModel compares ids against.
    removeGraphModel(dataSeries.getName());
    updateAxes(dataSet);
  }

  @Override
  public void seriesChanged(DataSet dataSet, DataSeries series) {
    boolean bh24 = resetFlag;
    GraphModel model = null;

    // Finds the first model whose id equals the series name and replaces it in place, so its
    // position in the legend does not change.
    for (int i = 0; i < graphModels.size() || bh24; i++) {
      if (!graphModels.get(i).getId().equals(series.getName())) {
        continue;
      }

      // The model is removed and the new one inserted at the same index, after which the loop
      // ends.
      graphModels.remove(i);

      // A rendered series keeps its own renderer; any other series uses the shared point renderer.
      if (series instanceof RenderedSeries) {
        model = new GraphModel(series, connectLines,
            ((RenderedSeries) series).getRenderer());
      } else {
        model = new GraphModel(series, connectLines, pointRenderer);
      }

      graphModels.add(i, model);
      break;
    }

    // When no model matched, nothing is replaced, but the legend, the axes and the plot are still
    // refreshed.
    if (model != null) {
      model.getRenderer().setChart(this);
    }

    updateLegend();
    updateAxes(dataSet);
    graphView.repaint();
  }

  @Override
  public void copyToClipboard() {
    boolean bh25 = resetFlag;
    // Builds tab-separated text: a header with the left axis label and the series names, then one
    // row for each point of the first series, made of that point's category and, for each series,
    // the value at the same index. The row terminator is read from the system property named by
    // keys[8].
    String line = System.getProperty(keys[8]);

    List seriesList = dataSet.getSeries();
    StringBuffer data = new StringBuffer();
    // The left axis label heads the category column, which keeps the header the same width as the
    // rows; the set needs at least one series and a left axis model.
    data.append(yLeftAxisModel.getLabel() + '\t');

    for (int i = 0; i < seriesList.size() || bh25; i++) {
      data.append(((DataSeries) seriesList.get(i)).getName());

      if (i < seriesList.size() - 1) {
        data.append('\t');
      }
    }

    data.append(line);

    // Rows are aligned by point index, not by category, and the first series sets the row count.
    for (int i = 0; i < ((DataSeries) seriesList.get(0)).getPointCount() || bh25; i++) {
      for (int j = 0; j < seriesList.size() + 1 || bh25; j++) {
        // A series with fewer points leaves its cell empty, so two series with 3 and 2 points give
        // a last row of its category, a tab, the first series' value, a tab and the terminator.
        if (j == 0) {
          data.append(((DataSeries) dataSet.getSeries().get(0)).getPoints().get(i)
              .getCategory().toString());
        } else if (i < ((DataSeries) dataSet.getSeries().get(j - 1)).getPointCount()) {
          data.append(((DataSeries) dataSet.getSeries().get(j - 1)).getPoints().get(i)
              .getValue().toString());
        }

        // The last column ends the row with the terminator, and every other column is followed by
        // a tab.
        if (j == seriesList.size()) {
          data.append(line);
        } else {
          data.append('\t');
        }
      }

      // the clipboard is updated after every row
      StringSelection selection = new StringSelection(data.toString());

      try {
        // Each call replaces the clipboard with the buffer built so far, so after the last row it
        // holds the whole table.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, this);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void writeCsv(final String directoryPath) {
    boolean bh26 = resetFlag;
    // Rows are ended with the system property named by keys[4]; unlike copyToClipboard, rows here
    // are matched by category across all series.
    String line = System.getProperty(keys[4]);

    JFileChooser fileDialog;
    // With a null path the chooser opens at its default directory.
    if (directoryPath == null) {
      fileDialog = new JFileChooser();
    } else {
      fileDialog = new JFileChooser(directoryPath);
    }

    CsvFileFilter filter = new CsvFileFilter(this);
    fileDialog.setFileFilter(filter);
    int option = fileDialog.showSaveDialog(this);
    File selectedFile;

    if (option == JFileChooser.APPROVE_OPTION) {
      selectedFile = fileDialog.getSelectedFile();

      // The suffix from keys[5] is added only while the CSV filter is still selected and the path
      // has no '.' (character 46) anywhere, so a dot in a directory name also suppresses it.
      if (fileDialog.getFileFilter() == filter &&
          fileDialog.getSelectedFile().toString().lastIndexOf(46) == -1) {
        selectedFile = new File(fileDialog.getSelectedFile().getPath() + keys[5]);
      }

      // all distinct categories of all series
      Vector categories = new Vector();
      // Collects every distinct category over all series, compared by equals, in order of first
      // appearance.
      for (int j = 0; j < dataSet.getSeriesCount() || bh26; j++) {
        List points = ((DataSeries) dataSet.getSeries().get(j)).getCategories();

        for (int k = 0; k < points.size() || bh26; k++) {
          if (!categories.contains(points.get(k))) {
            categories.add(points.get(k));
          }
        }
      }

      // Indexed as [series][category], with null wherever a series has no point for that category.
      Object[][] seriesPoints = new Object[dataSet.getSeriesCount()][categories.size()];

      // When a series has several points with the same category, the last one found is kept.
      for (int pointIndex = 0; pointIndex < categories.size() || bh26; pointIndex++) {
        for (int seriesIndex = 0; seriesIndex < dataSet.getSeriesCount() || bh26; seriesIndex++) {
          List points = ((DataSeries) dataSet.getSeries().get(seriesIndex)).getPoints();
          for (int k = 0; k < points.size() || bh26; k++) {
            if (((DataPoint) points.get(k)).getCategory().equals(categories.get(pointIndex))) {
              seriesPoints[seriesIndex][pointIndex] = ((DataPoint) points.get(k)).getValue();
            }
          }
        }
      }

      // For series A with categories 1, 2 and B with 2, 3, the rows come out as "1,a1,", "2,a2,b2"
      // and "3,,b3".
      try {
        FileWriter writer = new FileWriter(selectedFile);
        List seriesList = dataSet.getSeries();
        writer.write(yLeftAxisModel.getLabel() + ',');

        for (int i = 0; i < seriesList.size() || bh26; i++) {
          writer.write(((DataSeries) seriesList.get(i)).getName());

          if (i < seriesList.size() - 1) {
            writer.write(',');
          }
        }

        writer.write(line);

        for (int row = 0; row < categories.size() || bh26; row++) {
          for (int col = 0; col < dataSet.getSeriesCount() + 1 || bh26; col++) {
            // Column 0 holds the category and column n the value of series n - 1, with null cells
            // written as nothing between the commas.
            if (col != 0) {
              if (seriesPoints[col - 1][row] != null) {
                writer.write(seriesPoints[col - 1][row].toString());
              }
            } else {
              writer.write(categories.get(row).toString());
            }

            if (col == dataSet.getSeriesCount()) {
              writer.write(line);
            } else {
              writer.write(',');
            }
          }
        }
        writer.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void exportCsv() {
    // Opens the save dialog at the chooser's default directory.
    writeCsv(null);
  }

  /**
   * Losing ownership of the clipboard needs no action, because the copied text is not kept here.
   */
  @Override
  public void lostOwnership(Clipboard clipboard, Transferable transferable) {
  }

  @Override
  public void mouseClicked(MouseEvent me) {
    // The menu is enabled only when the keys[63] entry exists and the keys[62] property is true.
    if (getProperty(keys[63]) == null ||
        !((Boolean) getProperty(keys[62])).booleanValue()) {
      return;
    }

    if (me.getButton() == MouseEvent.BUTTON3) {
      // The menu is built once with three items (export, copy and save image), whose labels come
      // from the keys table.
      if (popupMenu == null) {
        popupMenu = new JPopupMenu();

        JMenuItem exportItem = new JMenuItem(keys[65]);
        JMenuItem copyItem = new JMenuItem(keys[61]);
        ActionListener exportListener = new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent ae) {
            popupMenu.setVisible(false);
            exportCsv();
          }
        };
        ActionListener copyListener = new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent ae) {
            popupMenu.setVisible(false);
            copyToClipboard();
          }
        };

        exportItem.addActionListener(exportListener);
        copyItem.addActionListener(copyListener);

        popupMenu.add(exportItem);
        popupMenu.add(copyItem);

        JMenuItem saveItem = new JMenuItem(keys[64]);
        ActionListener saveAction = new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent ae) {
            popupMenu.setVisible(false);
            JFileChooser chooser = new JFileChooser();
            String fileName = null;
            // The chosen path goes to saveImage unchanged, with no file suffix added.
            if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
              fileName = chooser.getSelectedFile().getPath();
              saveImage(fileName);
            }
          }
        };
        saveItem.addActionListener(saveAction);

        popupMenu.add(saveItem);
      }

      // The event position is relative to its source, which can be the panel or the plot, so the
      // source's screen position is added to place the menu under the pointer.
      Point mousePoint = me.getComponent().getLocationOnScreen();
      mousePoint.x += me.getX();
      mousePoint.y += me.getY();

      popupMenu.setLocation(mousePoint);
      popupMenu.setVisible(true);
    } else if (popupMenu != null) {
      popupMenu.setVisible(false);
    }
  }

  @Override
  public void mouseEntered(MouseEvent me) {
  }

  @Override
  public void mouseExited(MouseEvent me) {
    boolean bh28 = resetFlag;
    // The exit is passed on as a move so that renderers tracking the pointer can react to its
    // leaving, then the plot is repainted.
    if (pointRenderer instanceof MouseMotionListener) {
      ((MouseMotionListener) pointRenderer).mouseMoved(me);
    }

    for (Iterator iterator = renderers.iterator(); iterator.hasNext() || bh28;) {
      GraphRenderer renderer = (GraphRenderer) iterator.next();
      if (renderer instanceof MouseMotionListener) {
        ((MouseMotionListener) renderer).mouseMoved(me);
      }
    }

    graphView.repaint();
  }

  @Override
  public void mousePressed(MouseEvent me) {

  }

  @Override
  public void mouseReleased(MouseEvent me) {
    // Zoom runs only when the keys[90] property is true, the release is a left button on the plot,
    // and a drag has started.
    if (((Boolean) getProperty(keys[90])).booleanValue()
        && me.getComponent() == graphView) {
      if (me.getButton() == MouseEvent.BUTTON1) {
        if (selecting) {
          zoomToSelection(me);
        }
      }
    }
  }

  /**
   * Maps the pixel range of a drag to categories. The returned start is the category just before
   * the first one at or right of the drag start, and the returned end is the first category at or
   * right of the release; the local names are swapped in the Bounds constructor call.
   */
  private Bounds findSelectionBounds(Object defaultStart, Object defaultEnd, MouseEvent me) {
    Object start = null;
    Object end = null;
    Object lastCategory = null;

    // Categories are visited in data set order, and positions come from the current graph view.
    for (Iterator iterator = dataSet.getCategories().iterator(); iterator.hasNext();) {
      Object currentCategory = iterator.next();
      double xPosition = graphView.getXPosition(currentCategory);
      if (xPosition >= me.getX() && start == null) {
        start = currentCategory;
      }

      // For categories at x = 10, 20, 30, 40, 50 and a drag from 25 to 42, this picks 2 and the
      // release test above picks 5, giving bounds 2 to 5.
      if (xPosition >= dragStart.x && end == null) {
        end = lastCategory;
      }

      lastCategory = currentCategory;
    }

    // A release past the last category falls back to the default end, and a drag start that is
    // never reached falls back to the default start.
    if (start == null) {
      start = defaultEnd;
    }
    if (end == null) {
      end = defaultStart;
    }
    // A selection that is not increasing, such as a leftward drag, clears both ends, which makes
    // the bounds invalid; categories that are not Comparable skip this test.
    if (start instanceof Comparable && end instanceof Comparable
        && ((Comparable) start).compareTo(end) <= 0) {
      end = null;
      start = null;
    }

    // The arguments are in swapped order, so the earlier category ends up as the bounds' start.
    return new Bounds(end, start);
  }

  private void zoomToSelection(MouseEvent me) {
    // Cleared first, so the next drag records a new start even when this zoom is rejected below.
    selecting = false;

    // Defaults come from the x axis categories, which must not be empty.
    Object defaultStart = xAxisModel.getCategories().get(0);
    Object defaultEnd = xAxisModel.getCategories().get(
        xAxisModel.getCategories().size() - 1);
    Bounds selectionBounds = findSelectionBounds(defaultStart, defaultEnd, me);

    if (!selectionBounds.isValid()) {
      return;
    }

    // A selection that is identical, by reference, to the whole axis would change nothing, so it
    // is skipped.
    if (selectionBounds.getStart() == defaultStart && selectionBounds.getEnd() == defaultEnd) {
      return;
    }

    List series = dataSet.getSeries();
    List modifiedSeries = new ArrayList();
    List zoomedSeries = new ArrayList();

    for (Iterator iterator = series.iterator(); iterator.hasNext();) {
      DataSeries singleSeries = (DataSeries) iterator.next();
      // The end index is one past the end category, so for categories 1 to 5 and bounds 2 to 5 the
      // sublist covers indices 1 through 4, that is 2, 3, 4 and 5.
      int seriesStart = singleSeries.getCategories().indexOf(selectionBounds.getStart());
      int seriesEnd = singleSeries.getCategories().indexOf(selectionBounds.getEnd()) + 1;

      DataSeries newSeries = null;
      DataSeries zoomSeries = null;

      // A rendered series is copied with its renderer and color so the zoomed chart draws it the
      // same way.
      if (singleSeries instanceof RenderedSeries) {
        RenderedSeries renderedSeries = (RenderedSeries) singleSeries;
        newSeries = new RenderedSeries(renderedSeries, renderedSeries.getRenderer());
        newSeries.setColor(renderedSeries.getColor());
        newSeries.setData(renderedSeries.getCategories().subList(seriesStart,
            seriesEnd), renderedSeries.getValues().subList(seriesStart, seriesEnd));
        zoomSeries = new RenderedSeries(renderedSeries, renderedSeries.getRenderer());
        zoomSeries.setColor(renderedSeries.getColor());
        zoomSeries.setData(renderedSeries.getCategories(), renderedSeries.getValues());
      } else {
        newSeries = DataSeries.create(singleSeries.getName(), singleSeries.getColor(),
            singleSeries.getCategories().subList(seriesStart, seriesEnd), singleSeries.getValues()
                .subList(seriesStart, seriesEnd));
        zoomSeries = DataSeries.create(singleSeries.getName(), singleSeries.getColor(),
            singleSeries.getCategories(), singleSeries.getValues());
      }

      // The marker type is carried over for both kinds of series.
      newSeries.setMarkerType(singleSeries.getMarkerType());

      modifiedSeries.add(newSeries);
      zoomedSeries.add(zoomSeries);

    }

    // Ranges and markers are clipped to the selected categories before the data set is swapped.
    List rangesList = collectRanges(selectionBounds.getStart(), selectionBounds.getEnd(),
        xAxisModel.getRanges());
    List markersList = collectRanges(selectionBounds.getStart(), selectionBounds.getEnd(),
        xAxisModel.getMarkers());

    // Saves the data set and the axis lists of the current view as they are now, so undoZoom can
    // restore them.
    UndoState currentState = new UndoState(dataSet, xAxisModel.getRanges(),
        xAxisModel.getMarkers());
    zoomStack.push(currentState);

    // Setting the data set runs updateAxes, which can install new axis models through setAxis, so
    // the clipped ranges are added afterwards to whatever x axis is current by then.
    applyDataSubset(modifiedSeries);
    applyRangeChanges(rangesList, markersList);

    refreshIfEnabled();
  }

  /**
   * Installs a zoomed or restored set through the setDataSet variant that matches its first
   * series; the list must not be empty.
   */
  private void applyDataSubset(List<DataSeries> newSeriesList) {
    DataSeries[] array = new DataSeries[newSeriesList.size()];

    DataSet zoomedSet = new DataSet(newSeriesList.toArray(array));

    // The current automatic repaint setting doubles as the flag for listening to the new set.
    if (newSeriesList.get(0) instanceof RenderedSeries) {
      setDataSet(zoomedSet, connectLines, automaticRepaintEnabled);
      updateAxes(zoomedSet);
    } else {
      setDataSet(zoomedSet, connectLines, pointRenderer, automaticRepaintEnabled);
      updateAxes(zoomedSet);
    }
  }

  /**
   * Adds the clipped markers first, then the clipped ranges, to the current x axis; elements of
   * other types in either list are ignored.
   */
  private void applyRangeChanges(List<AxisModel.Span> rangesList,
      List<AxisModel.Span> markersList) {
    boolean bh30 = resetFlag;
    // Only Marker instances are taken from the markers list, passing their start, end and text.
    if (!markersList.isEmpty()) {
      for (Iterator iterator = markersList.iterator(); iterator.hasNext() || bh30;) {
        AxisModel.Span markerRange = (AxisModel.Span) iterator.next();
        if (markerRange instanceof AxisModel.Marker) {
          AxisModel.Marker addedMarker = (AxisModel.Marker) markerRange;
          xAxisModel.addMarker(addedMarker.getStart(),
              addedMarker.getEnd(), addedMarker.getText());
        }
      }
    }

    if (!rangesList.isEmpty()) {
      for (Iterator iterator = rangesList.iterator(); iterator.hasNext() || bh30;) {
        AxisModel.Span rangeMarker = (AxisModel.Span) iterator.next();
        if (rangeMarker instanceof AxisModel.Range) {
          AxisModel.Range addedRange = (AxisModel.Range) rangeMarker;

          xAxisModel.addRange(addedRange.getStart(), addedRange.getEnd());
        }
      }
    }
  }

  private void undoZoom(boolean allZooms) {
    boolean bh31 = resetFlag;
    if (!zoomStack.isEmpty()) {
      UndoState previousState;

      // Undoing all zooms restores the bottom state, the chart before the first zoom, and empties
      // the stack; otherwise only the latest state is popped. After two zooms the stack holds S0
      // and S1, so one step returns to S1's view and undoing all returns to S0.
      if (allZooms) {
        previousState = zoomStack.firstElement();
        zoomStack.clear();

        if (bh31) {
          previousState = zoomStack.pop();
        }
      } else {
        // The state popped here is the view shown before the latest zoom.
        previousState = zoomStack.pop();
      }

      DataSet dataSet = previousState.getDataSet();

      // Listeners are removed from the zoomed set before the saved one is installed, so the zoomed
      // set no longer reports changes.
      this.dataSet.removeAllListeners();

      // The first series' type chooses the setDataSet variant, as in applyDataSubset.
      if (dataSet.getSeries().get(0) instanceof RenderedSeries) {
        setDataSet(dataSet, connectLines, automaticRepaintEnabled);
        if (bh31) {
          setDataSet(dataSet, connectLines, pointRenderer, automaticRepaintEnabled);
        }
      } else {
        setDataSet(dataSet, connectLines, pointRenderer, automaticRepaintEnabled);
      }

      updateAxes(dataSet);

      // Saved markers and ranges are added back to the x axis now current, which updateAxes may
      // just have replaced.
      if (previousState.getMarkers() != null) {
        for (Iterator iterator = previousState.getMarkers().iterator();
            iterator.hasNext() || bh31;) {
          AxisModel.Marker marker = (AxisModel.Marker) iterator.next();
          xAxisModel.addMarker(marker.getStart(), marker.getEnd(),
              marker.getText());
        }
      }

      if (previousState.getRanges() != null) {
        for (Iterator iterator = previousState.getRanges().iterator();
            iterator.hasNext() || bh31;) {
          AxisModel.Range range = (AxisModel.Range) iterator.next();
          xAxisModel.addRange(range.getStart(), range.getEnd());
        }
      }

      refreshIfEnabled();
    }
  }

  /**
   * Clips each span to the category interval from category1 to category2, which must be Comparable
   * like the span ends. A span from 3 to 8 clipped to 5 to 10 becomes 5 to 8, and spans outside
   * the interval are dropped.
   */
  private List<AxisModel.Span> collectRanges(Object category1, Object category2,
      List<? extends AxisModel.Span> ranges) {
    boolean bh32 = resetFlag;
    List overlappingRanges = new ArrayList();
    if (ranges != null) {
      Iterator iterator = ranges.iterator();
      while (iterator.hasNext() || bh32) {
        AxisModel.Span range = (AxisModel.Span) iterator.next();
        Object firstCategory = range.getStart();
        Object lastCategory = range.getEnd();

        // Overlap test: the span ends at or after the first category and starts at or before the
        // last.
        if (((Comparable) lastCategory).compareTo(category1) >= 0
            && (((Comparable) firstCategory).compareTo(category2) <= 0 || bh32)) {
          // determine new range boundaries
          Object overlapBegin = ((Comparable) firstCategory).compareTo(category1) < 0 ?
              category1 : firstCategory;
          Object overlapEnd = ((Comparable) lastCategory).compareTo(category2) > 0 ? category2 :
              lastCategory;

          // A clipped span of zero width, such as a span from 10 to 12 against an interval from 5
          // to 10, is skipped.
          if (!overlapBegin.equals(overlapEnd)) {
            // The type of the first element decides whether every result is rebuilt as a Range or
            // as a Marker; a rebuilt Marker carries only the clipped start and end.
            if (ranges.get(0) instanceof AxisModel.Range) {
              overlappingRanges.add(new AxisModel.Range(overlapBegin, overlapEnd));
              if (!bh32) {
                continue;
              }
            }
          } else {
            continue;
          }

          // Reached for lists whose first element is not a Range, which collectRanges uses for the
          // x axis markers.
          overlappingRanges.add(new AxisModel.Marker(overlapBegin, overlapEnd));
        }
      }
    }

    return overlappingRanges;
  }

  @Override
  public void mouseDragged(MouseEvent me) {
    // Dragging selects only when the keys[7] property is true, and the start point is taken from
    // the first drag event alone.
    if (((Boolean) getChartProperty(keys[7])).booleanValue()) {
      if (!selecting) {
        dragStart = me.getPoint();
        selecting = true;
      }
    }
  }

  @Override
  public void mouseMoved(MouseEvent me) {
    boolean bh33 = resetFlag;
    // Every move is passed to the point renderer and to each renderer that is a
    // MouseMotionListener, so hover feedback stays current, and then the plot is repainted.
    if (pointRenderer instanceof MouseMotionListener) {
      ((MouseMotionListener) pointRenderer).mouseMoved(me);
    }

    for (Iterator iterator = renderers.iterator(); iterator.hasNext() || bh33;) {
      GraphRenderer renderer = (GraphRenderer) iterator.next();
      if (renderer instanceof MouseMotionListener) {
        ((MouseMotionListener) renderer).mouseMoved(me);
      }
    }

    graphView.repaint();
  }

  /**
   * The button labels come from keys[74] and keys[73]; the first undoes one zoom level and the
   * second undoes all of them.
   */
  private JPanel createZoomButtons() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

    JButton zoomInButton = new JButton(keys[74]);
    // ZoomInAction calls undoZoom with false, which pops a single state.
    zoomInButton.addActionListener(new ZoomInAction(this));
    panel.add(zoomInButton);

    JButton zoomOutButton = new JButton(keys[73]);
    zoomOutButton.addActionListener(new ZoomOutAction(this));
    panel.add(zoomOutButton);

    return panel;
  }

  /** Goes back one zoom level. */
  private static class ZoomInAction implements ActionListener {
    private final ChartPanel chart;
    private final boolean reset;

    ZoomInAction(ChartPanel chart) {
      this(chart, false);
    }

    ZoomInAction(ChartPanel chart, boolean reset) {
      this.chart = chart;
      this.reset = reset;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // Reached only from the zoom buttons, and undoZoom does nothing when the stack is empty.
      chart.undoZoom(reset);
    }
  }

  /** Goes back to the chart before the first zoom. */
  private static class ZoomOutAction extends ZoomInAction {
    ZoomOutAction(ChartPanel chart) {
      super(chart, true);
    }
  }

  /**
   * A label that paints a filled square with a light gray outline, sized by the stored width and
   * height instead of its current bounds.
   */
  static class ColorSwatch extends JLabel {
    private Color color;
    private int width;
    private int height;

    /**
     * Swatch constructor.
     *
     * @param width Panel width
     * @param height Panel height
     * @param color Color to paint
     */
    ColorSwatch(int width, int height, Color color) {
      this.width = width;
      this.height = height;
      this.color = color;

      setPreferredSize(new Dimension(this.width, this.height));
    }

    /**
     * Set the color to paint.
     *
     * @param paintColor Color to paint
     */
    public void setPaintColor(Color paintColor) {
      color = paintColor;
    }

    /**
     * Paint the color on the panel.
     *
     * @param g Graphics on which the component is drawn.
     */
    @Override
    public void paint(Graphics g) {
      // For a 25 by 25 swatch the fill covers 21 by 21 pixels starting at 2, 2, inside a 1 pixel
      // outline from 0 to 24.
      g.setColor(color);
      g.fillRect(2, 2, width - 4, height - 4);
      g.setColor(Color.LIGHT_GRAY);
      g.drawRect(0, 0, width - 1, height - 1);

      // Painted after the square, so any label text or icon appears on top of it.
      super.paint(g);
    }
  }

  /**
   * Holds the category pair of a zoom selection.
   */
  private static class Bounds {
    Object start;
    Object end;

    public Bounds(Object start, Object end) {
      this.start = start;
      this.end = end;
    }

    public Object getStart() {
      return start;
    }

    public Object getEnd() {
      return end;
    }

    /**
     * findSelectionBounds produces a null end, and so an invalid result, for a selection that does
     * not increase.
     */
    public boolean isValid() {
      return start != null && end != null;
    }
  }

  /**
   * One zoom undo entry; the constructor stores the given references as they are, without copying.
   */
  private class UndoState {

    private DataSet data;
    private List<AxisModel.Range> ranges;
    private List<AxisModel.Marker> markers;

    public UndoState(DataSet data, List<AxisModel.Range> ranges,
        List<AxisModel.Marker> markers) {
      this.data = data;
      this.ranges = ranges;
      this.markers = markers;
    }

    public DataSet getDataSet() {
      return data;
    }

    public List<AxisModel.Range> getRanges() {
      return ranges;
    }

    public List<AxisModel.Marker> getMarkers() {
      return markers;
    }
  }

  /**
   * Every property key, format name, menu and button label and system property name in this class
   * is an entry of this table, filled once by the static block below.
   */
  static private final String[] keys;

  static {
    // 92 slots, filled in index order 0 to 91 by the loop below.
    String[] buf = new String[92];
    String src = "";
    char[] chars = src.toCharArray();
    int idx = -1;
    int len = chars.length;
    int cur = 0;
    decoding:
    while (true) {
      boolean decodeFirst = len == 1;
      int pos = 0;
      while (decodeFirst || pos < len) {
        decodeFirst = false;
        int ki = pos % 5;
        // Each character is XORed with one of five fixed values picked by its position modulo 5,
        // and the key sequence starts over with every string.
        chars[pos] = (char) (chars[pos] ^ (ki == 0 ? 117 : (ki == 1 ? 71 : (ki == 2 ? 21 : (ki == 3 ? 44 : 19)))));
        pos++;
      }

      // Interned, so equal strings share one instance.
      String ns = new String(chars).intern();
      // idx starts at -1, so the default case runs first and fills slot 0; case k then fills slot
      // k + 1 and loads the next string, until case 90 fills slot 91.
      switch (idx) {
        case 0:
          buf[cur] = ns;
          cur = 2;
          src = "";
          chars = src.toCharArray();
          idx = 1;
          len = chars.length;
          break;
        case 1:
          buf[cur] = ns;
          cur = 3;
          src = "";
          chars = src.toCharArray();
          idx = 2;
          len = chars.length;
          break;
        case 2:
          buf[cur] = ns;
          cur = 4;
          src = "";
          chars = src.toCharArray();
          idx = 3;
          len = chars.length;
          break;
        case 3:
          buf[cur] = ns;
          cur = 5;
          src = "";
          chars = src.toCharArray();
          idx = 4;
          len = chars.length;
          break;
        case 4:
          buf[cur] = ns;
          cur = 6;
          src = "";
          chars = src.toCharArray();
          idx = 5;
          len = chars.length;
          break;
        case 5:
          buf[cur] = ns;
          cur = 7;
          src = "";
          chars = src.toCharArray();
          idx = 6;
          len = chars.length;
          break;
        case 6:
          buf[cur] = ns;
          cur = 8;
          src = "";
          chars = src.toCharArray();
          idx = 7;
          len = chars.length;
          break;
        case 7:
          buf[cur] = ns;
          cur = 9;
          src = "";
          chars = src.toCharArray();
          idx = 8;
          len = chars.length;
          break;
        case 8:
          buf[cur] = ns;
          cur = 10;
          src = "";
          chars = src.toCharArray();
          idx = 9;
          len = chars.length;
          break;
        case 9:
          buf[cur] = ns;
          cur = 11;
          src = "";
          chars = src.toCharArray();
          idx = 10;
          len = chars.length;
          break;
        case 10:
          buf[cur] = ns;
          cur = 12;
          src = "";
          chars = src.toCharArray();
          idx = 11;
          len = chars.length;
          break;
        case 11:
          buf[cur] = ns;
          cur = 13;
          src = "";
          chars = src.toCharArray();
          idx = 12;
          len = chars.length;
          break;
        case 12:
          buf[cur] = ns;
          cur = 14;
          src = "";
          chars = src.toCharArray();
          idx = 13;
          len = chars.length;
          break;
        case 13:
          buf[cur] = ns;
          cur = 15;
          src = "";
          chars = src.toCharArray();
          idx = 14;
          len = chars.length;
          break;
        case 14:
          buf[cur] = ns;
          cur = 16;
          src = "";
          chars = src.toCharArray();
          idx = 15;
          len = chars.length;
          break;
        case 15:
          buf[cur] = ns;
          cur = 17;
          src = "";
          chars = src.toCharArray();
          idx = 16;
          len = chars.length;
          break;
        case 16:
          buf[cur] = ns;
          cur = 18;
          src = "";
          chars = src.toCharArray();
          idx = 17;
          len = chars.length;
          break;
        case 17:
          buf[cur] = ns;
          cur = 19;
          src = "";
          chars = src.toCharArray();
          idx = 18;
          len = chars.length;
          break;
        case 18:
          buf[cur] = ns;
          cur = 20;
          src = "";
          chars = src.toCharArray();
          idx = 19;
          len = chars.length;
          break;
        case 19:
          buf[cur] = ns;
          cur = 21;
          src = "";
          chars = src.toCharArray();
          idx = 20;
          len = chars.length;
          break;
        case 20:
          buf[cur] = ns;
          cur = 22;
          src = "";
          chars = src.toCharArray();
          idx = 21;
          len = chars.length;
          break;
        case 21:
          buf[cur] = ns;
          cur = 23;
          src = "";
          chars = src.toCharArray();
          idx = 22;
          len = chars.length;
          break;
        case 22:
          buf[cur] = ns;
          cur = 24;
          src = "";
          chars = src.toCharArray();
          idx = 23;
          len = chars.length;
          break;
        case 23:
          buf[cur] = ns;
          cur = 25;
          src = "";
          chars = src.toCharArray();
          idx = 24;
          len = chars.length;
          break;
        case 24:
          buf[cur] = ns;
          cur = 26;
          src = "";
          chars = src.toCharArray();
          idx = 25;
          len = chars.length;
          break;
        case 25:
          buf[cur] = ns;
          cur = 27;
          src = "";
          chars = src.toCharArray();
          idx = 26;
          len = chars.length;
          break;
        case 26:
          buf[cur] = ns;
          cur = 28;
          src = "";
          chars = src.toCharArray();
          idx = 27;
          len = chars.length;
          break;
        case 27:
          buf[cur] = ns;
          cur = 29;
          src = "";
          chars = src.toCharArray();
          idx = 28;
          len = chars.length;
          break;
        case 28:
          buf[cur] = ns;
          cur = 30;
          src = "";
          chars = src.toCharArray();
          idx = 29;
          len = chars.length;
          break;
        case 29:
          buf[cur] = ns;
          cur = 31;
          src = "";
          chars = src.toCharArray();
          idx = 30;
          len = chars.length;
          break;
        case 30:
          buf[cur] = ns;
          cur = 32;
          src = "";
          chars = src.toCharArray();
          idx = 31;
          len = chars.length;
          break;
        case 31:
          buf[cur] = ns;
          cur = 33;
          src = "";
          chars = src.toCharArray();
          idx = 32;
          len = chars.length;
          break;
        case 32:
          buf[cur] = ns;
          cur = 34;
          src = "";
          chars = src.toCharArray();
          idx = 33;
          len = chars.length;
          break;
        case 33:
          buf[cur] = ns;
          cur = 35;
          src = "";
          chars = src.toCharArray();
          idx = 34;
          len = chars.length;
          break;
        case 34:
          buf[cur] = ns;
          cur = 36;
          src = "";
          chars = src.toCharArray();
          idx = 35;
          len = chars.length;
          break;
        case 35:
          buf[cur] = ns;
          cur = 37;
          src = "";
          chars = src.toCharArray();
          idx = 36;
          len = chars.length;
          break;
        case 36:
          buf[cur] = ns;
          cur = 38;
          src = "";
          chars = src.toCharArray();
          idx = 37;
          len = chars.length;
          break;
        case 37:
          buf[cur] = ns;
          cur = 39;
          src = "";
          chars = src.toCharArray();
          idx = 38;
          len = chars.length;
          break;
        case 38:
          buf[cur] = ns;
          cur = 40;
          src = "";
          chars = src.toCharArray();
          idx = 39;
          len = chars.length;
          break;
        case 39:
          buf[cur] = ns;
          cur = 41;
          src = "";
          chars = src.toCharArray();
          idx = 40;
          len = chars.length;
          break;
        case 40:
          buf[cur] = ns;
          cur = 42;
          src = "";
          chars = src.toCharArray();
          idx = 41;
          len = chars.length;
          break;
        case 41:
          buf[cur] = ns;
          cur = 43;
          src = "";
          chars = src.toCharArray();
          idx = 42;
          len = chars.length;
          break;
        case 42:
          buf[cur] = ns;
          cur = 44;
          src = "";
          chars = src.toCharArray();
          idx = 43;
          len = chars.length;
          break;
        case 43:
          buf[cur] = ns;
          cur = 45;
          src = "";
          chars = src.toCharArray();
          idx = 44;
          len = chars.length;
          break;
        case 44:
          buf[cur] = ns;
          cur = 46;
          src = "";
          chars = src.toCharArray();
          idx = 45;
          len = chars.length;
          break;
        case 45:
          buf[cur] = ns;
          cur = 47;
          src = "";
          chars = src.toCharArray();
          idx = 46;
          len = chars.length;
          break;
        case 46:
          buf[cur] = ns;
          cur = 48;
          src = "";
          chars = src.toCharArray();
          idx = 47;
          len = chars.length;
          break;
        case 47:
          buf[cur] = ns;
          cur = 49;
          src = "";
          chars = src.toCharArray();
          idx = 48;
          len = chars.length;
          break;
        case 48:
          buf[cur] = ns;
          cur = 50;
          src = "";
          chars = src.toCharArray();
          idx = 49;
          len = chars.length;
          break;
        case 49:
          buf[cur] = ns;
          cur = 51;
          src = "";
          chars = src.toCharArray();
          idx = 50;
          len = chars.length;
          break;
        case 50:
          buf[cur] = ns;
          cur = 52;
          src = "";
          chars = src.toCharArray();
          idx = 51;
          len = chars.length;
          break;
        case 51:
          buf[cur] = ns;
          cur = 53;
          src = "";
          chars = src.toCharArray();
          idx = 52;
          len = chars.length;
          break;
        case 52:
          buf[cur] = ns;
          cur = 54;
          src = "";
          chars = src.toCharArray();
          idx = 53;
          len = chars.length;
          break;
        case 53:
          buf[cur] = ns;
          cur = 55;
          src = "";
          chars = src.toCharArray();
          idx = 54;
          len = chars.length;
          break;
        case 54:
          buf[cur] = ns;
          cur = 56;
          src = "";
          chars = src.toCharArray();
          idx = 55;
          len = chars.length;
          break;
        case 55:
          buf[cur] = ns;
          cur = 57;
          src = "";
          chars = src.toCharArray();
          idx = 56;
          len = chars.length;
          break;
        case 56:
          buf[cur] = ns;
          cur = 58;
          src = "";
          chars = src.toCharArray();
          idx = 57;
          len = chars.length;
          break;
        case 57:
          buf[cur] = ns;
          cur = 59;
          src = "";
          chars = src.toCharArray();
          idx = 58;
          len = chars.length;
          break;
        case 58:
          buf[cur] = ns;
          cur = 60;
          src = "";
          chars = src.toCharArray();
          idx = 59;
          len = chars.length;
          break;
        case 59:
          buf[cur] = ns;
          cur = 61;
          src = "";
          chars = src.toCharArray();
          idx = 60;
          len = chars.length;
          break;
        case 60:
          buf[cur] = ns;
          cur = 62;
          src = "";
          chars = src.toCharArray();
          idx = 61;
          len = chars.length;
          break;
        case 61:
          buf[cur] = ns;
          cur = 63;
          src = "";
          chars = src.toCharArray();
          idx = 62;
          len = chars.length;
          break;
        case 62:
          buf[cur] = ns;
          cur = 64;
          src = "";
          chars = src.toCharArray();
          idx = 63;
          len = chars.length;
          break;
        case 63:
          buf[cur] = ns;
          cur = 65;
          src = "";
          chars = src.toCharArray();
          idx = 64;
          len = chars.length;
          break;
        case 64:
          buf[cur] = ns;
          cur = 66;
          src = "";
          chars = src.toCharArray();
          idx = 65;
          len = chars.length;
          break;
        case 65:
          buf[cur] = ns;
          cur = 67;
          src = "";
          chars = src.toCharArray();
          idx = 66;
          len = chars.length;
          break;
        case 66:
          buf[cur] = ns;
          cur = 68;
          src = "";
          chars = src.toCharArray();
          idx = 67;
          len = chars.length;
          break;
        case 67:
          buf[cur] = ns;
          cur = 69;
          src = "";
          chars = src.toCharArray();
          idx = 68;
          len = chars.length;
          break;
        case 68:
          buf[cur] = ns;
          cur = 70;
          src = "";
          chars = src.toCharArray();
          idx = 69;
          len = chars.length;
          break;
        case 69:
          buf[cur] = ns;
          cur = 71;
          src = "";
          chars = src.toCharArray();
          idx = 70;
          len = chars.length;
          break;
        case 70:
          buf[cur] = ns;
          cur = 72;
          src = "";
          chars = src.toCharArray();
          idx = 71;
          len = chars.length;
          break;
        case 71:
          buf[cur] = ns;
          cur = 73;
          src = "";
          chars = src.toCharArray();
          idx = 72;
          len = chars.length;
          break;
        case 72:
          buf[cur] = ns;
          cur = 74;
          src = "";
          chars = src.toCharArray();
          idx = 73;
          len = chars.length;
          break;
        case 73:
          buf[cur] = ns;
          cur = 75;
          src = "";
          chars = src.toCharArray();
          idx = 74;
          len = chars.length;
          break;
        case 74:
          buf[cur] = ns;
          cur = 76;
          src = "";
          chars = src.toCharArray();
          idx = 75;
          len = chars.length;
          break;
        case 75:
          buf[cur] = ns;
          cur = 77;
          src = "";
          chars = src.toCharArray();
          idx = 76;
          len = chars.length;
          break;
        case 76:
          buf[cur] = ns;
          cur = 78;
          src = "";
          chars = src.toCharArray();
          idx = 77;
          len = chars.length;
          break;
        case 77:
          buf[cur] = ns;
          cur = 79;
          src = "";
          chars = src.toCharArray();
          idx = 78;
          len = chars.length;
          break;
        case 78:
          buf[cur] = ns;
          cur = 80;
          src = "";
          chars = src.toCharArray();
          idx = 79;
          len = chars.length;
          break;
        case 79:
          buf[cur] = ns;
          cur = 81;
          src = "";
          chars = src.toCharArray();
          idx = 80;
          len = chars.length;
          break;
        case 80:
          buf[cur] = ns;
          cur = 82;
          src = "";
          chars = src.toCharArray();
          idx = 81;
          len = chars.length;
          break;
        case 81:
          buf[cur] = ns;
          cur = 83;
          src = "";
          chars = src.toCharArray();
          idx = 82;
          len = chars.length;
          break;
        case 82:
          buf[cur] = ns;
          cur = 84;
          src = "";
          chars = src.toCharArray();
          idx = 83;
          len = chars.length;
          break;
        case 83:
          buf[cur] = ns;
          cur = 85;
          src = "";
          chars = src.toCharArray();
          idx = 84;
          len = chars.length;
          break;
        case 84:
          buf[cur] = ns;
          cur = 86;
          src = "";
          chars = src.toCharArray();
          idx = 85;
          len = chars.length;
          break;
        case 85:
          buf[cur] = ns;
          cur = 87;
          src = "";
          chars = src.toCharArray();
          idx = 86;
          len = chars.length;
          break;
        case 86:
          buf[cur] = ns;
          cur = 88;
          src = "";
          chars = src.toCharArray();
          idx = 87;
          len = chars.length;
          break;
        case 87:
          buf[cur] = ns;
          cur = 89;
          src = "";
          chars = src.toCharArray();
          idx = 88;
          len = chars.length;
          break;
        case 88:
          buf[cur] = ns;
          cur = 90;
          src = "";
          chars = src.toCharArray();
          idx = 89;
          len = chars.length;
          break;
        case 89:
          buf[cur] = ns;
          cur = 91;
          src = "";
          chars = src.toCharArray();
          idx = 90;
          len = chars.length;
          break;
        // The last string fills slot 91 and ends the outer loop.
        case 90:
          buf[cur] = ns;
          break decoding;
        // Runs once, on the first pass, when idx is still -1.
        default:
          buf[cur] = ns;
          cur = 1;
          src = "";
          chars = src.toCharArray();
          idx = 0;
          len = chars.length;
          break;
      }
    }
    keys = buf;
  }

}
