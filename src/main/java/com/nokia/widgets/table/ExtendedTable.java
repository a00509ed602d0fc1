/*
 * Extends a Swing table with auto-sizing of column widths and row heights, column header groups,
 * filtering settings and tooltip placement, keeping most settings as client properties. All
 * property names come from one static key table, built once by decoding each stored entry before
 * any instance exists. The sizing methods measure header and cell renderer components and then set
 * preferred widths or grow row heights. They also set a flag that makes the preferred viewport
 * width follow the full preferred width. Filter setters share one lazily created
 * ColumnFilterProperties object and fire a property change only when it reports a change.
 */
package com.nokia.widgets.table;

import com.nokia.laf.ExtendedTableHeaderUI;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.PropertyUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A JTable with column and row auto-sizing, column header groups, filtering
 * options and further settings kept as client properties.
 */
public class ExtendedTable extends JTable {

    /**
     * Pixels added below the pointer when a tooltip is placed for a newly entered cell.
     */
    public static final int TOOLTIP_Y_OFFSET = 20;
    public static final int UNSET_INDEX = -2;
    /**
     * Set to true by every column sizing method and never reset;
     * getPreferredScrollableViewportSize reads it.
     */
    private boolean widthsAdjusted;
    /**
     * Holds the last cell that got an offset tooltip, with the row in x and the column in y.
     */
    private Point lastToolTipCell;
    /**
     * When non-zero, the sizing and column loops run their first pass without
     * checking the loop bound.
     */
    public static int loopFlag;

    static {
        // Holds one encoded entry for each of the 28 property keys; entries map to key slots by
        // index.
        final String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        final String[] keys = new String[28];
        for (int k = 0; k < keys.length; k++) {
            // Decodes each entry in order, so keys[k] always comes from encoded[k].
            keys[k] = decode(encoded[k]);
        }
        propertyKeys = keys;
    }

    /**
     * Decodes a property key; each character is XORed with a cycle of five values.
     */
    private static String decode(final String value) {
        // Works on a copy of the characters so the caller's string is unchanged.
        final char[] chars = value.toCharArray();
        int i = 0;
        while (i < chars.length) {
            final int mask;
            // The mask depends only on the position modulo 5. For example, index 7 gives 7 % 5 =
            // 2, so mask 3. XOR undoes itself, so decoding a result a second time restores the
            // input.
            switch (i % 5) {
                case 0:
                    mask = 114;
                    break;
                case 1:
                    mask = 64;
                    break;
                case 2:
                    mask = 3;
                    break;
                case 3:
                    mask = 84;
                    break;
                default:
                    mask = 97;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        }
        // Interning gives every decoded key the canonical String instance for its text.
        return new String(chars).intern();
    }

    /**
     * Every constructor starts with widths not adjusted and the tooltip cell at (-1, -1), so the
     * first hovered cell counts as new.
     */
    public ExtendedTable() {
        this.widthsAdjusted = false;
        this.lastToolTipCell = new Point(-1, -1);
    }

    public ExtendedTable(final TableModel dm) {
        super(dm);
        this.widthsAdjusted = false;
        this.lastToolTipCell = new Point(-1, -1);
    }

    public ExtendedTable(final TableModel dm, final TableColumnModel cm) {
        super(dm, cm);
        this.widthsAdjusted = false;
        this.lastToolTipCell = new Point(-1, -1);
    }

    public ExtendedTable(final int numRows, final int numColumns) {
        super(numRows, numColumns);
        this.widthsAdjusted = false;
        this.lastToolTipCell = new Point(-1, -1);
    }

    public ExtendedTable(final Vector<? extends Vector> rowData, final Vector<?> columnNames) {
        super(rowData, columnNames);
        this.widthsAdjusted = false;
        this.lastToolTipCell = new Point(-1, -1);
    }

    public ExtendedTable(final Object[][] rowData, final Object[] columnNames) {
        super(rowData, columnNames);
        this.widthsAdjusted = false;
        this.lastToolTipCell = new Point(-1, -1);
    }

    public ExtendedTable(final TableModel dm, final TableColumnModel cm, final ListSelectionModel sm) {
        super(dm, cm, sm);
        this.widthsAdjusted = false;
        this.lastToolTipCell = new Point(-1, -1);
    }

    public int toModelRow(final int viewRow) {
        // Negative indexes, such as -1 from rowAtPoint, pass through unchanged.
        if (viewRow < 0) {
            return viewRow;
        }
        // Maps the row through the model's own filter only when the model is a FilterTableModel;
        // any other model keeps view and model rows equal.
        if (this.getModel() instanceof FilterTableModel) {
            return ((FilterTableModel) this.getModel()).convertRowIndexToModel(viewRow);
        }
        return viewRow;
    }

    public int toModelColumn(final int viewColumn) {
        // Same rule as toModelRow: negatives pass through, and only a FilterTableModel remaps the
        // index.
        if (viewColumn < 0) {
            return viewColumn;
        }
        if (this.getModel() instanceof FilterTableModel) {
            return ((FilterTableModel) this.getModel()).toModelColumn(viewColumn);
        }
        return viewColumn;
    }

    public void setAlternate(final boolean alternate) {
        this.putClientProperty(ExtendedTable.propertyKeys[16], alternate);
    }

    @Override
    public void doLayout() {
        // Sets one client property to true before the superclass lays out the columns and another
        // to false afterwards.
        this.putClientProperty(ExtendedTable.propertyKeys[9], true);
        super.doLayout();
        this.putClientProperty(ExtendedTable.propertyKeys[8], false);
    }

    @Override
    public Rectangle getCellRect(final int row, final int column, final boolean includeSpacing) {
        final Rectangle r = super.getCellRect(row, column, includeSpacing);
        // Shifts each cell right by the left inset. For example, an inset of 2 moves a cell at x
        // 100 to x 102.
        r.x += this.getInsets().left;
        if (column == this.getColumnCount() - 1) {
            // The last column is one pixel wider only while the table sits directly in a
            // JViewport.
            if (this.getParent() instanceof JViewport) {
                ++r.width;
            }
        }
        return r;
    }

    @Override
    public int getWidth() {
        final int width = super.getWidth();
        // When this flag is true, the horizontal insets are subtracted. For example, width 300
        // with insets 2 and 3 gives 295.
        if (PropertyUtil.isTrue(this, ExtendedTable.propertyKeys[3])) {
            final Insets in = this.getInsets();
            return width - (in.left + in.right);
        }
        return width;
    }

    public boolean isFilteringAllowed() {
        // With no value under this key, filtering is allowed; otherwise it is allowed only when
        // the other flag is exactly Boolean.TRUE.
        if (this.getClientProperty(ExtendedTable.propertyKeys[13]) == null) {
            return true;
        }
        return Boolean.TRUE.equals(this.getClientProperty(ExtendedTable.propertyKeys[12]));
    }

    public void setSimpleFilteringEnabled(final boolean filteringEnabled) {
        this.putClientProperty(ExtendedTable.propertyKeys[7], filteringEnabled);
    }

    public boolean isSortingEnabled() {
        return Boolean.TRUE.equals(this.getClientProperty(ExtendedTable.propertyKeys[21]));
    }

    public void setFilteringEnabled(final int columnIndex, final boolean enabled) {
        final ColumnFilterProperties cfp = this.getFilterState();
        if (cfp.setFilteringEnabled(columnIndex, enabled)) {
            // Passing null as the old value means the event is never suppressed as unchanged, so
            // listeners receive the shared filter object whenever the setter reports a change.
            this.firePropertyChange(ExtendedTable.propertyKeys[25], null, cfp);
        }
    }

    public void setFilterComboBoxVisible(final int columnIndex, final boolean fixed) {
        final ColumnFilterProperties cfp = this.getFilterState();
        if (cfp.setFilterComboBoxVisible(columnIndex, fixed)) {
            this.firePropertyChange(ExtendedTable.propertyKeys[14], null, cfp);
        }
    }

    public void setSimpleFilterRenderer(final int columnIndex, final ListCellRenderer renderer) {
        final ColumnFilterProperties cfp = this.getFilterState();
        if (cfp.setSimpleFilterRenderer(columnIndex, renderer)) {
            this.firePropertyChange(ExtendedTable.propertyKeys[10], null, cfp);
        }
    }

    public void setColumnHeaderGroup(final int columnIndex, final Object text) {
        // A TreeMap keeps groups ordered by column index; putting an index again replaces its
        // text.
        Map<Integer, Object> columnGroupMap = (Map) getClientProperty(propertyKeys[5]);
        if (columnGroupMap == null) {
            columnGroupMap = new TreeMap<Integer, Object>();
            putClientProperty(propertyKeys[4], columnGroupMap);
        }

        columnGroupMap.put(columnIndex, text);

        // Revalidates before repainting because a change in the group row can change the header's
        // size.
        if (getTableHeader() != null) {
            getTableHeader().revalidate();
            getTableHeader().repaint();
        }
    }

    public void setHeaderGroupFont(final Font font) {
        putClientProperty(propertyKeys[0], font);
    }


    public void removeColumnHeaderGroup(final int columnIndex) {
        final Map<Integer, Object> colGroupMap = (Map<Integer, Object>) this.getClientProperty(ExtendedTable.propertyKeys[6]);

        if (colGroupMap != null){
            // Refreshes the header only when remove returns a previous value; an index mapped to
            // null text therefore triggers no refresh.
            if(colGroupMap.remove((columnIndex)) != null){
            
                if (this.getTableHeader() != null) {
                this.getTableHeader().revalidate();
                this.getTableHeader().repaint();
                }
             }
        }
    }

    public void clearColumnHeaderGroups() {
        if (getClientProperty(propertyKeys[18]) != null) {
            // Putting null removes the client property, so all groups go at once.
            putClientProperty(propertyKeys[19], null);
            if (getTableHeader() != null) {
                getTableHeader().revalidate();
                getTableHeader().repaint();
            }
        }
    }

    public void setReadOnly(final boolean readOnly) {
        this.putClientProperty(ExtendedTable.propertyKeys[26], readOnly);
    }

    public boolean isGroupHeaderEnabled() {
        return PropertyUtil.isTrue(this, ExtendedTable.propertyKeys[11]);
    }

    public void setEmptyText(final Object emptyText) {
        this.putClientProperty(ExtendedTable.propertyKeys[15], emptyText);
    }

    public Object getEmptyText() {
        return this.getClientProperty(ExtendedTable.propertyKeys[23]);
    }

    public void setCalculateHeaderHeightFromRendererHeights(final boolean calculateFromRendererHeights) {
        this.putClientProperty(ExtendedTable.propertyKeys[17], calculateFromRendererHeights);
    }

    public boolean isReadOnly() {
        // Null or any non-Boolean value counts as editable.
        final Object ro = this.getClientProperty(ExtendedTable.propertyKeys[24]);
        return Boolean.TRUE.equals(ro);
    }

    public void autoSizeColumns(final int padding) {
        // While loopFlag is non-zero, index 0 is visited even when counts are zero, so callers
        // must then have at least one column and row.
        final boolean skipFirstCheck = ExtendedTable.loopFlag != 0;
        this.widthsAdjusted = true;
        final TableColumnModel colmodel = this.getColumnModel();
        for (int c = 0; (skipFirstCheck && c == 0) || c < this.getColumnCount(); c++) {
            final TableColumn column = colmodel.getColumn(c);
            // Starts from the header width so a column is never narrower than its header.
            int max = this.getHeaderPreferredWidth(column);
            for (int r = 0; (skipFirstCheck && r == 0) || r < this.getRowCount(); r++) {
                // Measures each renderer as unselected and unfocused.
                max = Math.max(max, this.getCellRenderer(r, c)
                        .getTableCellRendererComponent(this, this.getValueAt(r, c), false, false, r, c)
                        .getPreferredSize().width);
            }
            // Example: header 40, cells 55 and 70, column margin 1 and padding 4 give a preferred
            // width of 70 + 1 + 4 = 75.
            column.setPreferredWidth(max + (colmodel.getColumnMargin() + padding));
        }
    }

    public void autoSizeColumnsToContent() {
        this.autoSizeColumns(0);
    }

    public void autoSizeRowHeights() {
        final boolean skipFirstCheck = ExtendedTable.loopFlag != 0;
        for (int row = 0; (skipFirstCheck && row == 0) || row < this.getRowCount(); row++) {
            int maxHeight = 0;
            for (int column = 0; (skipFirstCheck && column == 0) || column < this.getColumnCount(); column++) {
                maxHeight = Math.max(maxHeight, this.getCellRenderer(row, column)
                        .getTableCellRendererComponent(this, this.getValueAt(row, column), false, false, row, column)
                        .getPreferredSize().height);
            }
            // Example: renderer heights 18 and 22 with row margin 1 give 23. A row of 16 grows to
            // 23, while a row of 25 keeps its height.
            final int rowHeight = maxHeight + this.getRowMargin();
            if (this.getRowHeight(row) < rowHeight) {
                this.setRowHeight(row, rowHeight);
            }
        }
    }

    public void autoSizeColumnsAndRows() {
        this.autoSizeColumnsAndRows(0);
    }

    public void autoSizeColumnsAndRows(final int padding) {
        final boolean skipFirstCheck = ExtendedTable.loopFlag != 0;
        this.widthsAdjusted = true;
        final TableColumnModel colmodel = this.getColumnModel();
        // Sized once from the row count at the start, so the rows must not change while the loops
        // run.
        final int[] rowHeights = new int[this.getRowCount()];
        for (int c = 0; (skipFirstCheck && c == 0) || c < this.getColumnCount(); c++) {
            final TableColumn column = colmodel.getColumn(c);
            int max = this.getHeaderPreferredWidth(column);
            for (int r = 0; (skipFirstCheck && r == 0) || r < this.getRowCount(); r++) {
                final Component comp = this.getCellRenderer(r, c)
                        .getTableCellRendererComponent(this, this.getValueAt(r, c), false, false, r, c);
                max = Math.max(max, comp.getPreferredSize().width);
                // Collects each row's tallest cell across all columns in the same pass that
                // computes column widths.
                rowHeights[r] = Math.max(rowHeights[r], comp.getPreferredSize().height);
            }
            column.setPreferredWidth(max + (colmodel.getColumnMargin() + padding));
        }
        final int margin = this.getRowMargin();
        for (int i = 0; (skipFirstCheck && i == 0) || i < this.getRowCount(); i++) {
            // Rows only grow and are never shrunk.
            if (this.getRowHeight(i) < rowHeights[i] + margin) {
                this.setRowHeight(i, rowHeights[i] + margin);
            }
        }
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        final Dimension d = super.getPreferredScrollableViewportSize();
        // After any sizing call, the viewport asks for the table's full preferred width so every
        // column fits; the height stays as the superclass computes it.
        if (this.widthsAdjusted) {
            d.width = this.getPreferredSize().width;
        }
        return d;
    }

    public void fitColumnsToHeaders(final int padding) {
        final boolean skipFirstCheck = ExtendedTable.loopFlag != 0;
        this.widthsAdjusted = true;
        final TableColumnModel colmodel = this.getColumnModel();
        for (int c = 0; (skipFirstCheck && c == 0) || c < this.getColumnCount(); c++) {
            final TableColumn column = colmodel.getColumn(c);
            // Uses only the header width plus margin and padding; cell contents are ignored.
            column.setPreferredWidth(this.getHeaderPreferredWidth(column) + (colmodel.getColumnMargin() + padding));
        }
    }

    public void fitColumnsToHeaders() {
        this.fitColumnsToHeaders(0);
    }

    public void setOverlayText(final String text) {
        this.putClientProperty(ExtendedTable.propertyKeys[20], text);
        // Repaints so the new overlay text shows immediately.
        this.repaint();
    }

    private int getHeaderPreferredWidth(final TableColumn column) {
        // A column's own header renderer takes priority; the header's default renderer is the
        // fallback.
        TableCellRenderer r = column.getHeaderRenderer();
        if (r == null && this.getTableHeader() != null) {
            r = this.getTableHeader().getDefaultRenderer();
        }

        if (r != null) {
            // Row -1 marks the header cell; the column's model index is passed as the column.
            final Component comp = r.getTableCellRendererComponent(this, column.getHeaderValue(), false, false, -1, column.getModelIndex());
            return comp.getPreferredSize().width;
        }

        // Returns 0 when there is no renderer, for example when the table has no header and the
        // column has no header renderer.
        return 0;
    }

    /**
     * Replaces this table's columns with the given TableColumn array.
     */
    public void setTableColumnArray(final TableColumn[] columnArray) {
        final boolean skipFirstCheck = ExtendedTable.loopFlag != 0;
        // Captures the count first because each removal shrinks getColumnCount.
        final int currentColTotal = this.getColumnCount();
        for (int loops = 0; (skipFirstCheck && loops == 0) || loops < currentColTotal; loops++) {
            // Always removes the current last column until the old columns are gone.
            this.removeColumn(this.getColumnModel().getColumn(this.getColumnCount() - 1));
        }
        for (int i = 0; (skipFirstCheck && i == 0) || i < columnArray.length; i++) {
            // Adds columns in array order, so view order matches the array; an empty array leaves
            // no columns.
            this.addColumn(columnArray[i]);
        }
    }

    @Override
    public boolean isCellEditable(final int row, final int column) {
        // When ComponentUtil reports read-only, no cell is editable, whatever the model says.
        if (ComponentUtil.isReadOnly(this)) {
            return false;
        }
        return super.isCellEditable(row, column);
    }

    @Override
    public boolean editCellAt(final int row, final int column, final EventObject e) {
        // Also blocks editing started from events or code, not only the editability check.
        if (ComponentUtil.isReadOnly(this)) {
            return false;
        }
        return super.editCellAt(row, column, e);
    }

    @Override
    protected boolean processKeyBinding(final KeyStroke ks, final KeyEvent e, final int condition, final boolean pressed) {
        final int c = ks.getKeyCode();
        boolean isNavigationKey = false;
        // These are the KeyEvent codes for left, right, up, down, space, End and Home, which
        // always reach the normal table bindings.
        switch (c) {
            case 37:
            case 39:
            case 38:
            case 40:
            case 32:
            case 35:
            case 36: {
                isNavigationKey = true;
                break;
            }
            default: {
                isNavigationKey = false;
                break;
            }
        }
        if (isNavigationKey) {
            return super.processKeyBinding(ks, e, condition, pressed);
        }
        // Alt or Ctrl combinations and F1 (code 112) are not consumed here, leaving them to other
        // bindings.
        if (e.isAltDown() || e.isControlDown() || c == 112) {
            return false;
        }
        final char keyChar = e.getKeyChar();
        // Escape outside editing is likewise not consumed; while editing it goes on to the table
        // so the edit can be cancelled.
        if (keyChar == '\u001b' && !this.isEditing()) {
            return false;
        }
        return super.processKeyBinding(ks, e, condition, pressed);
    }

    protected boolean processKeyBindingDefault(final KeyStroke ks, final KeyEvent e, final int condition, final boolean pressed, final boolean retried) {
        // Calls the superclass binding directly, skipping the key filtering in processKeyBinding.
        return super.processKeyBinding(ks, e, condition, pressed);
    }
    /**
     * Filled once in the static block; each setting uses a fixed index into this table.
     */
    private static final String[] propertyKeys;

    private ColumnFilterProperties getFilterState() {
        // Returns the stored filter state if present; otherwise it creates one and stores it as a
        // client property.
        final Object cfpObject = this.getClientProperty(ExtendedTable.propertyKeys[1]);
        if (cfpObject != null) {
            return (ColumnFilterProperties) cfpObject;
        }
        final ColumnFilterProperties cfp = new ColumnFilterProperties();
        this.putClientProperty(ExtendedTable.propertyKeys[2], cfp);
        return cfp;
    }

    /**
     * Refreshes the header UI and repaints the table.
     */
    public void refreshHeaderUI() {
        final JTableHeader header = this.getTableHeader();
        // Expects the table to have a header, and acts only when the header's UI is
        // ExtendedTableHeaderUI.
        if (header.getUI() instanceof ExtendedTableHeaderUI) {
            ((ExtendedTableHeaderUI) header.getUI()).refresh();
            // Repaints the body too, since the header refresh alone does not redraw the rows.
            this.repaint();
        }
    }

    public void setErrorCountsVisibleInHeader(final boolean errorCountsVisible) {
        this.putClientProperty(ExtendedTable.propertyKeys[27], errorCountsVisible);
    }

    public void setStandalone(final boolean isStandaloneTable) {
        this.putClientProperty(ExtendedTable.propertyKeys[22], isStandaloneTable);
    }

    @Override
    public Point getToolTipLocation(final MouseEvent event) {
        final Point mousePoint = event.getPoint();
        final int row = this.rowAtPoint(mousePoint);
        final int column = this.columnAtPoint(mousePoint);
        final String toolTipText = this.getToolTipText(event);

        // The offset applies only when there is tooltip text and the pointer has entered a
        // different cell. For example, entering cell (2, 1) at (50, 30) gives (50, 50).
        if (toolTipText != null && !toolTipText.isEmpty() && (row != this.lastToolTipCell.x || column != this.lastToolTipCell.y)) {
            // Records the cell only when text exists, so moving inside the same cell falls back to
            // the superclass location.
            this.lastToolTipCell.setLocation(row, column);
            return new Point(mousePoint.x, mousePoint.y + TOOLTIP_Y_OFFSET);
        }
        return super.getToolTipLocation(event);
    }
}
