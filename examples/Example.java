// One window with a few of the library's widgets working together: a filterable table with its
// row count, a validated number field that filters it, a date picker and a chart.
// Run (after `mvn -B -q compile`): java -cp target/classes examples/Example.java
import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.widgets.chart.Axis;
import com.nokia.widgets.chart.AxisFactory;
import com.nokia.widgets.chart.data.DataSeries;
import com.nokia.widgets.chart.data.DataSet;
import com.nokia.widgets.chart.impl.AxisModel;
import com.nokia.widgets.chart.impl.ChartPanel;
import com.nokia.widgets.datepicker.DatePicker;
import com.nokia.widgets.table.ColumnFilter;
import com.nokia.widgets.table.ExtendedTable;
import com.nokia.widgets.table.FilterTableModel;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.text.RangeValidator;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.table.DefaultTableModel;

/**
 * Builds the demo window. open wires the widgets together, chart plots the table's data, and
 * attempt keeps one failing widget from stopping the rest.
 */
public class Example {
  public static void main(String[] args) throws Exception {
    // invokeAndWait runs open on the event dispatch thread, where Swing components must be built,
    // and blocks main until it returns. An exception thrown by open reaches main wrapped in an
    // InvocationTargetException.
    SwingUtilities.invokeAndWait(Example::open);
  }

  static void open() {
    NokiaLookAndFeel.installLookAndFeel();
    // When installation leaves no look and feel defaults, Metal is installed in its place. A
    // failure there is rethrown unchecked and aborts open.
    if (UIManager.getLookAndFeelDefaults() == null) { // stopped by a hidden colour string (README)
      try {
        UIManager.setLookAndFeel(new MetalLookAndFeel());
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
    // Chart categories: one per table row, in the same order, because chart pairs the i-th name
    // with row i of each column.
    List<String> months = Arrays.asList("Jan", "Feb", "Mar", "Apr");
    DefaultTableModel data = new DefaultTableModel(new Object[][] {
        {"Jan", 120, 80}, {"Feb", 95, 70}, {"Mar", 140, 90}, {"Apr", 60, 75}},
        new Object[] {"Month", "Orders", "Returns"});
    FilterTableModel model = new FilterTableModel(data);
    ExtendedTable table = new ExtendedTable(model);
    // Column index 1 is Orders in the model above. The filter starts with empty text and is
    // attached to the filtering model, which the table shows in place of data.
    ColumnFilter filter = new ColumnFilter("", 1);
    model.setFilterGroup(filter);

    PTextField orders = new PTextField(6);
    orders.addValidator(new RangeValidator(0, 999));
    orders.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) { changedUpdate(e); }
      public void removeUpdate(DocumentEvent e) { changedUpdate(e); }
      public void changedUpdate(DocumentEvent e) {
        // Deferring the update lets the current document notification finish before the field's
        // text and error state are read.
        SwingUtilities.invokeLater(() -> {
          // While the field reports errors, the filter text goes back to the empty text it started
          // with rather than filtering on rejected input.
          filter.setFilterText(orders.hasErrors() ? "" : orders.getText());
          model.applyFilters();
        });
      }
    });

    JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
    top.add(new JLabel("Orders containing:"));
    top.add(orders);
    top.add(attempt(DatePicker::new));
    JPanel table1 = new JPanel(new BorderLayout());
    table1.add(new JScrollPane(table), BorderLayout.CENTER);
    // TableRowCountPanel cannot sit beside an ExtendedTable while the property names are hidden
    // (README), so the row count comes from the filter model here.
    JLabel count = new JLabel();
    // The label is rebuilt from each event of the filtering model. For example, it reads 2 of 4
    // rows when the filter keeps two of the four source rows.
    model.addTableModelListener(e -> count.setText(
        model.getRowCount() + " of " + model.getSourceModel().getRowCount() + " rows"));
    // Runs once after the listener is attached, so any event it fires gives the label its first
    // text.
    model.applyFilters();
    table1.add(count, BorderLayout.SOUTH);

    JFrame frame = new JFrame("Widgets");
    // Closing disposes the frame instead of exiting the JVM.
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.add(top, BorderLayout.NORTH);
    frame.add(table1, BorderLayout.CENTER);
    frame.add(attempt(() -> chart(data, months)), BorderLayout.SOUTH);
    frame.setSize(640, 400);
    frame.setVisible(true);
  }

  /**
   * Builds one series per numeric column from the unfiltered model, so the chart does not follow
   * the table's filter. The first series is blue and every later one is red.
   */
  static JComponent chart(DefaultTableModel data, List<String> months) {
    DataSet set = new DataSet();
    // Starting at 1 skips the Month column. With three columns this makes two series, Orders and
    // Returns, each holding all four rows in row order.
    for (int column = 1; column < data.getColumnCount(); column++) {
      Object[] values = new Object[data.getRowCount()];
      for (int row = 0; row < values.length; row++) {
        values[row] = data.getValueAt(row, column);
      }
      set.addSeries(DataSeries.create(data.getColumnName(column), column == 1 ? Color.BLUE : Color.RED,
          months, Arrays.asList(values)));
    }
    Axis x = AxisFactory.createCategoryAxis(2, "Month", set.getCategories());
    Axis y = AxisFactory.createLongAxis(0, "Count", set.getValues());
    // The casts throw ClassCastException if the factory returns another kind of Axis, and attempt
    // turns that into a label.
    ChartPanel chart = new ChartPanel("Orders", (AxisModel) x, (AxisModel) y, null);
    chart.setDataSet(set, true, true);
    return chart;
  }

  /** Builds a widget, or a label naming why it could not be built (hidden strings: see README). */
  static JComponent attempt(Supplier<JComponent> widget) {
    // Only runtime exceptions are caught; an Error still propagates. The label shows the
    // exception's class name and message.
    try {
      return widget.get();
    } catch (RuntimeException e) {
      return new JLabel("(not available: " + e + ")");
    }
  }
}
