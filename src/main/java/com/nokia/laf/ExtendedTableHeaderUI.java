/*
 * Acts as the Swing UI delegate for a table header: it paints each column header in a vertical
 * stack of optional bands (group row on top, header body, value row, filter row at the bottom) and
 * reacts to mouse, keyboard and model events. computeHeaderHeight measures the three optional
 * bands into fields that paint, the hit tests and the mouse handlers all read, so the heights only
 * become valid once the header's preferred size has been asked for. When the table model is a
 * FilterTableModel, a click or an Alt+mnemonic key sorts it through handleRowSelection, and filter
 * combo boxes (kept in cellComponents by model column index) are added as header children that
 * make up one FilterGroup. modelUpdating saves the selection as model indexes and modelUpdated
 * maps it back to view indexes, so the two must arrive in that order around each model change. The
 * two inner mouse handlers share the hover point, the cursor swap and the band heights with the
 * outer delegate.
 */
package com.nokia.laf;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.ComponentInputMapUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import com.nokia.laf.table.TableFilterComboBox;
import com.nokia.laf.table.FilterHeaderPanel;
import com.nokia.laf.table.TableHeaderSortMenu;
import com.nokia.laf.util.PaintUtil;
import com.nokia.laf.util.TableColors;
import com.nokia.widgets.table.ChangeNotifyingTableModel;
import com.nokia.widgets.table.ColumnFilterProperties;
import com.nokia.widgets.table.ExtendedTable;
import com.nokia.widgets.table.FilterCellRenderer;
import com.nokia.widgets.table.FilterGroup;
import com.nokia.widgets.table.FilterTableModel;
import com.nokia.widgets.table.TableHeaderRenderer;
import com.nokia.widgets.table.ModelUpdateEvent;
import com.nokia.widgets.table.ModelUpdateListener;
import com.nokia.widgets.table.UpdateNotifyingModel;
import com.nokia.widgets.util.PropertyUtil;
import com.nokia.widgets.util.ScaleUtil;
import com.nokia.widgets.util.TableUtils;

/**
 * UI delegate for the table header component. 
 */
public class ExtendedTableHeaderUI extends BasicTableHeaderUI implements PropertyChangeListener, ModelUpdateListener,
        TableModelListener {
    
    /** Strings are stored XOR-masked and unmasked once when the class is loaded. */
    private static final String[] strings = decode(new String[] {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""
    }, new int[] { 19, 11, 71, 74, 119 });

    /** Renderer used to render values. */
    protected TableCellRenderer valueRenderer;

    /** Renderer used instead of the default renderer. */
    protected TableCellRenderer emptyRenderer = new TableHeaderRenderer.DefaultHeaderRenderer();

    /** Renderer of group header. */
    protected TableCellRenderer groupRenderer;

    /** Default renderer saved so that it can be reinstalled. */
    protected TableCellRenderer savedDefaultRenderer;

    /** Store most frequently touched rectangle. */
    private static final Rectangle scratchRect = new Rectangle();
    
    /**
     * Height of the group header band above the column headers. computeHeaderHeight resets it to
     * zero and raises it only when some column starts a group, so a value of zero means no group
     * row is painted or hit-tested.
     */
    private int groupRowHeight;

    /** The keys here are the integer values assigned by the 
     * KeyEvent which defines the key stroke accelerator. */
    private InputMap headerInputMap;
    /**
     * Maps a key code (boxed Integer) to the column index it sorts. addKeyBinding fills it and
     * clearKeyBindings empties it, and SortAction looks keys up after folding the action command's
     * first letter to upper case.
     */
    private Map keyColumnMap = new HashMap();
    
    /** Header popup menu. */
    private TableHeaderSortMenu popupMenu;
    

    /** Values for each column. */
    protected Object[] columnValues = null;

    /** True when value row is drawn on the header. */
    protected boolean showValueRow = false;

    /** Height in pixels for optional row containing value for each column. */
    protected int valueRowHeight = 0;
    
    /** Height of filter row. */
    private int filterRowHeight;
    
    /**
     * Map of component on a cell.
     */
    private Map<Integer, TableFilterComboBox> cellComponents = new HashMap<Integer, TableFilterComboBox>();

    /** Group of column filters. */
    private FilterGroup columnGroups = new FilterGroup();

    /**
     * Cursor that restoreCursor exchanges with the header's current one. installUI seeds it with
     * the east-resize cursor, so each call to restoreCursor toggles between that cursor and
     * whatever the header showed before.
     */
    private Cursor savedCursor;

    /**
     * Column that stepResizeColumn resizes one pixel at a time. getResizingColumnIndex clamps it
     * to the last column when the column model has shrunk below it.
     */
    private int resizingColumnIndex = 0;

    /** The following data members are used to restore selection status after 
     * model change. */
    private int[] selectedRowsSnapshot;
    
    /** Row index that has focus. */
    private int leadRow = -1;
    
    /** Array of selected columns. */
    private int[] selectedColumnsSnapshot;
    
    /** Column that has focus. */
    private int leadColumn = -1;
    
    /**
     * Hover tracker that installListeners adds next to the basic handler returned by
     * createMouseInputListener; uninstallListeners removes it again.
     */
    private MouseInputAdapter mouseHandler = new HoverHandler();
    
    /**
     * Builds the decoded table once, when the class (or an inner class with its own table) is
     * initialised, so every lookup afterwards is a plain array read.
     */
    private static String[] decode(String[] literals, int[] key) {
        String[] decoded = new String[literals.length];
        for (int i = 0; i < literals.length; i++) {
            char[] chars = literals[i].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                // Each character is XORed with the key entry at k modulo the key length, so the
                // key repeats along the string; the five-entry keys shown repeat every five
                // characters.
                chars[k] = (char) (chars[k] ^ key[k % key.length]);
            }
            // Interning makes each decoded key the canonical String instance, which is what the
            // property-name comparisons and client property lookups below receive.
            decoded[i] = new String(chars).intern();
        }
        return decoded;
    }

    /**
     * Return unique instance of the UI delegate.
     * 
     * @param c 
     * @return Instance of this component UI delegate.
     */
    public static ComponentUI createUI(JComponent c) {
        // A new delegate is created for every header, so per-header state such as cellComponents
        // and the snapshots is not shared; only the static scratchRect is common to all instances.
        return new ExtendedTableHeaderUI();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void installUI(JComponent c) {
        // The superclass stores the header in the header field and runs installListeners
        // (overridden below) before the rest of this method, so the table and model listeners are
        // already registered here.
        super.installUI(c);
        c.putClientProperty(strings[5], Boolean.TRUE);
        // Because the header is made non-opaque, update skips the background fill unless someone
        // sets the header opaque again later.
        c.setOpaque(false);
        // A mutable Point seeded at (-1, -1), meaning no position yet, stored as a client property
        // so handlers can update it in place.
        header.putClientProperty(strings[4], new Point(-1, -1));
        // Kept so that uninstallUI can put back the renderer that was active before this delegate
        // replaced it.
        savedDefaultRenderer = header.getDefaultRenderer();
        valueRenderer = createValueRenderer();
        groupRenderer = createGroupRenderer();

        JTable table = header.getTable();
        ActionMap aMap = createActionMap();
        SwingUtilities.replaceUIActionMap(header, aMap);
        // Only a look-and-feel renderer (UIResource) is swapped for emptyRenderer; a renderer set
        // by the application stays in place.
        if (savedDefaultRenderer instanceof UIResource) {
            header.setDefaultRenderer(emptyRenderer);
        }
        if (table != null) {
            // The value array comes from a table client property and may be null, in which case no
            // value row is measured or painted.
            columnValues = (Object[]) table.getClientProperty(strings[3]);
            showValueRow = Boolean.TRUE.equals(table.getClientProperty(strings[1]));
            // With a filtering model, key bindings are rebuilt from its mnemonics; the filter
            // combos are created only when the table's boolean client property asks for them.
            if (table.getModel() instanceof FilterTableModel) {
                updateFromModel((FilterTableModel) table.getModel());
                if (PropertyUtil.getBoolean(table, strings[2])) {
                    attachFilterModel((FilterTableModel) table.getModel());
                }
            }
        }
        // The sort popup is installed only when no popup menu exists or the present one is a
        // UIResource, so a popup menu set by the application is kept.
        if (getFilterModel() != null) {
            if (header.getComponentPopupMenu() == null
                    || header.getComponentPopupMenu() instanceof UIResource) {
                popupMenu = new TableHeaderSortMenu(header);
                header.setComponentPopupMenu(popupMenu);
            }
        }
        header.putClientProperty(strings[0], new Point(-1, -1));
        // The cursor is set first and the saved cursor afterwards, so the first restoreCursor call
        // swaps the east-resize cursor onto the header.
        updateCursor();
        savedCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dimension getPreferredSize(JComponent c) {
        // The sum is kept in a long because preferred widths can be as large as Integer.MAX_VALUE;
        // createPreferredSize clamps it before building the Dimension. For example two columns of
        // Integer.MAX_VALUE would overflow an int but here clamp to Integer.MAX_VALUE.
        long width = 0;
        Enumeration enumeration = header.getColumnModel().getColumns();
        while (enumeration.hasMoreElements()) {
            width += ((TableColumn)enumeration.nextElement()).getPreferredWidth();
        }
        
        // Get preferred size.
        Dimension retSize = createPreferredSize(width);
        
        // Add insets.
        Insets insets = header.getInsets();
        retSize.width += insets.left + insets.right;
        
        return retSize;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Dimension getMinimumSize(JComponent c) {
        // Adds the horizontal insets and only the top inset to the basic minimum size; the bottom
        // inset is not added.
        Dimension minimumSize = super.getMinimumSize(c);
        Insets insets = header.getInsets();
        minimumSize.width += insets.left + insets.right;
        minimumSize.height += insets.top;
        return minimumSize;
    }
    
    /**
     * Return map of combos.
     * 
     * @return Map of combos.
     */
    public Map<Integer, TableFilterComboBox> getCellComponents() {
        // Returns a copy of the map so callers cannot add or remove entries, although the combo
        // boxes in it are the live header children.
        return new HashMap(cellComponents);
    }
    
    /**
     * Reset filtered items.
     */
    public void updateCellComponents() {
        // Clears the selection of every filter combo, iterating over a copy of the map.
        for (TableFilterComboBox combo : getCellComponents().values()) {
            combo.clearSelection();
        }
    }

    /**
     * Synchronizes the header with its table's settings and model again.
     */
    public void refresh() {
        // Rebuilds the mnemonic key bindings and reapplies the per-column filter properties before
        // revalidating, so a changed header height is picked up.
        if (getFilterModel() != null) {
            updateFromModel(getFilterModel());
            applyColumnFilters();
        }
        header.revalidate();
        header.repaint();
    }

    /**
     * Return height of filter row.
     * 
     * @return Height of filter row.
     */
    public int getFilterRowHeight() {
        // Value from the last computeHeaderHeight call; it stays zero until the header has been
        // measured.
        return filterRowHeight;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void uninstallUI(JComponent c) {
        // The saved renderer is restored only while a UIResource renderer is installed, so a
        // renderer the application set after installUI survives.
        if (header.getDefaultRenderer() instanceof UIResource) {
            header.setDefaultRenderer(savedDefaultRenderer);
        }
        // The popup menu is removed only if it is still the one this delegate installed.
        if (popupMenu != null) {
            if (header.getComponentPopupMenu() == popupMenu) {
                popupMenu.uninstall();
                header.setComponentPopupMenu(null);
            }
        }
        
        columnValues = null;
        // Emptying the key bindings and columnValues first means no mnemonic can fire into a
        // delegate that is being removed.
        clearKeyBindings();

        JTable table = header.getTable();
        if (table != null) {
            if (table.getModel() instanceof FilterTableModel) {
                // Removes the filter combos from the header and takes the filter group away from
                // the model.
                detachFilterModel((FilterTableModel) table.getModel());
            }
        }
        // Both UI maps are replaced with null so that the action map and key input map installed
        // by this delegate no longer resolve.
        SwingUtilities.replaceUIActionMap(c, null);
        SwingUtilities.replaceUIInputMap(c, JComponent.WHEN_IN_FOCUSED_WINDOW, null);
        super.uninstallUI(c);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        
        // Apply rendering hints before painting anything.
        NokiaLookAndFeel.applyRenderingHints(g);
        
        // An empty column model has nothing to paint, and cm.getColumn below would fail without
        // this check.
        if (header.getColumnModel().getColumnCount() <= 0) {
            return;
        }
        // The orientation decides which clip edge holds the first column to paint: the left edge
        // for left-to-right, the right edge otherwise.
        boolean ltr = header.getComponentOrientation().isLeftToRight();

        Rectangle clip = g.getClipBounds();
        Point left = clip.getLocation();
        Point right = new Point(clip.x + clip.width - 1, clip.y);
        TableColumnModel cm = header.getColumnModel();
        // The first and last columns that intersect the clip. For example a clip spanning x 100 to
        // 299 over 80-pixel columns gives columns 1 to 3 in a left-to-right header.
        int columnAtPoint = header.columnAtPoint(ltr ? left : right);
        int columnAtReCursorScrollEventPoint = header.columnAtPoint(ltr ? right : left);

        // A point outside every column yields -1, which is mapped to the first column here and to
        // the last column just below.
        if (columnAtPoint == -1) {
            columnAtPoint = 0;
        }
        // No column at the far end of the clip: paint up to the last column.
        if (columnAtReCursorScrollEventPoint == -1) {
            columnAtReCursorScrollEventPoint = cm.getColumnCount() - 1;
        }

        // The dragged column is skipped in the loops and painted last at its offset position, so
        // it appears on top of its neighbours.
        TableColumn draggedColumn = header.getDraggedColumn();

        int columnMargin = cm.getColumnMargin();
        Rectangle cellRect = header.getHeaderRect(columnAtPoint);
        TableColumn aColumn;
        // Only a header sitting in a viewport is treated as being inside a scroll pane; the corner
        // test needs the grandparent to be a JScrollPane.
        boolean inScrollPane = header.getParent() instanceof JViewport;
        Container gParent = header.getParent().getParent();
        // Becomes 1 when the scroll pane has a corner component of positive width, which makes the
        // last header cell one pixel wider below.
        int scrollpaneHasCorner = inScrollPane && gParent instanceof JScrollPane
                && ((JScrollPane) gParent).getCorner(strings[47]) != null
                && ((JScrollPane) gParent).getCorner(strings[46]).getWidth() > 0 ? 1 : 0;
        Insets insets = header.getInsets();
        if (ltr) {
            int column;
            // cellRect walks along the columns by their full widths, while scratchRect is the
            // adjusted rectangle that is actually painted for each column.
            for (column = columnAtPoint; column <= columnAtReCursorScrollEventPoint; column++) {
                aColumn = cm.getColumn(column);
                int columnWidth = aColumn.getWidth();
                cellRect.width = columnWidth - columnMargin;
                
                // The painted width is taken from the table's cell rectangle for row 0, so the
                // header cells follow the table's own column geometry.
                scratchRect.setBounds(cellRect);
                scratchRect.y += insets.top;
                scratchRect.x += insets.left;
                scratchRect.width = header.getTable().getCellRect(0, column, false).width;
                boolean isExtendedTable = header.getTable() instanceof ExtendedTable;
                boolean tableHasViewport = header.getTable().getParent() instanceof JViewport;
                // The one-pixel corrections from here on widen or move each cell depending on the
                // table type, the viewport, compact mode, first or last column and the corner, so
                // the header borders line up with the grid lines.
                if (column == header.getTable().getColumnCount() - 1) {
                    if (isExtendedTable && tableHasViewport) {
                        scratchRect.width--;
                    }
                }
                scratchRect.height -= insets.top + insets.bottom;
                // For example, with the table in a viewport and a middle column of a non-compact
                // table whose cell is 80 wide at x 80, the painted rectangle ends up at x 79 plus
                // the left inset with width 82.
                if (tableHasViewport || isExtendedTable) {
                    scratchRect.width = scratchRect.width + 2;
                } else {
                    scratchRect.width++;
                    scratchRect.x -= 3;
                    if (column == 0) {
                        scratchRect.x += 3;
                        scratchRect.width = scratchRect.width - 2;
                        if (NokiaLookAndFeel.debugFlag != 0) {
                            scratchRect.width++;
                        }
                    } else {
                        scratchRect.width++;
                    }
                }
                if (!TableUtils.isCompact(header.getTable()) && column > 0) {
                    if (column > 0) {
                        scratchRect.x--;
                    }
                    if (column == header.getColumnModel().getColumnCount() - 1
                            && scrollpaneHasCorner == 0) {
                        scratchRect.width--;
                    }
                }
                // The last column is widened when it ends short of the visible width inside a
                // scroll pane or a corner is present, and narrowed (twice for an empty table)
                // outside a scroll pane.
                if (column == cm.getColumnCount() - 1) {
                    if (scratchRect.x + scratchRect.width < header.getVisibleRect().width
                            && inScrollPane
                            || scrollpaneHasCorner != 0
                            ) {
                        scratchRect.width++;
                    } else if (!inScrollPane) {
                        scratchRect.width--;
                        if (header.getTable().getRowCount() == 0) {
                            scratchRect.width--;
                        }
                    }
                }
                if (!inScrollPane && column == cm.getColumnCount() - 1) {
                    scratchRect.width++;
                }
                // Only the dragged column is left out here; it is painted after the loop.
                if (aColumn != draggedColumn) {
                    paintColumn(g, scratchRect, column);
                }
                // The advance uses the full column width, margin included, so the next cell starts
                // where the table's next column starts.
                cellRect.x += columnWidth;
            }
            
            // Bottom line below the filter row.
            if (filterRowHeight > 0) {
                // One grid-coloured line along the bottom edge closes the filter row.
                g.setColor(header.getTable().getGridColor());
                g.drawLine(0, header.getHeight() - 1, header.getWidth() - 1, header.getHeight() - 1);
            }
        } else {
            // Right to left: the start column is painted at its own rectangle and each following
            // column is placed to the left of the previous one.
            TableColumn startColumn = cm.getColumn(columnAtPoint);
            if (startColumn != draggedColumn) {
                cellRect.width = startColumn.getWidth() - columnMargin;
                cellRect.x += columnMargin;
                scratchRect.setBounds(cellRect);
                scratchRect.width = scratchRect.width + 2;
                paintColumn(g, scratchRect, columnAtPoint);
            }
            for (int column = columnAtPoint + 1; column <= columnAtReCursorScrollEventPoint; column++) {
                aColumn = cm.getColumn(column);
                int columnWidth = aColumn.getWidth();
                cellRect.width = columnWidth - columnMargin;
                // Moving left by the column's width places it directly left of the column painted
                // before.
                cellRect.x -= columnWidth;
                if (aColumn != draggedColumn) {
                    scratchRect.setBounds(cellRect);
                    scratchRect.width = scratchRect.width + 2;
                    paintColumn(g, scratchRect, column);
                }
            }
        }
        // The dragged column's original slot is cleared below the group row, then the column is
        // repainted shifted by the drag distance.
        if (draggedColumn != null) {
            int draggedColumnIndex = getColumnIndex(draggedColumn);
            Rectangle draggedCellRect = header.getHeaderRect(draggedColumnIndex);

            // Clear the original place of the dragged column.
            g.setColor(header.getParent().getBackground());
            g.fillRect(draggedCellRect.x, draggedCellRect.y + groupRowHeight, 
                    draggedCellRect.width - 1, 
                    draggedCellRect.height - groupRowHeight);
            draggedCellRect.x += header.getDraggedDistance();

            // Fill the background.
            g.setColor(header.getBackground());
            g.fillRect(draggedCellRect.x, draggedCellRect.y + groupRowHeight, draggedCellRect.width, 
                    draggedCellRect.height - groupRowHeight);

            paintColumn(g, draggedCellRect, draggedColumnIndex);
            // The filter combo of the dragged column is looked up by model index and moved along
            // with it, so the filter cell follows the drag.
            TableFilterComboBox combo = cellComponents.get(header.getTable().convertColumnIndexToModel(draggedColumnIndex));
            if (combo != null) {
                Rectangle headerRect = header.getHeaderRect(draggedColumnIndex);
                headerRect.y = headerRect.height - filterRowHeight;
                headerRect.height = filterRowHeight;
                headerRect.width++;
                headerRect.x = draggedCellRect.x;
                combo.setBounds(headerRect);
                combo.doLayout();
            }
        }
        
        // Remove all components in the rendererPane.
        rendererPane.removeAll();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(Graphics g, JComponent c) {
        // The background is filled only for an opaque header; a UIResource colour goes through the
        // shared background painter, an application colour is filled directly.
        if (c.isOpaque()) {
            // Paint background.
            if (c.getBackground() instanceof UIResource) {
                // The filter band background is painted before paint, so the cell renderers and
                // combos draw on top of it.
                PaintUtil.paintBackground(c, g);
                if (NokiaLookAndFeel.debugFlag != 0) {
                    g.setColor(c.getBackground());
                    g.fillRect(0, 0, c.getWidth(), c.getHeight());
                }
            } else {
                g.setColor(c.getBackground());
                g.fillRect(0, 0, c.getWidth(), c.getHeight());
            }
        }
        
        // Filter row color.
        paintFilterRowBackground(g, c);
        
        // call the cell renderers
        paint(g, c);
    }

    /**
     * Does nothing until computeHeaderHeight has set a positive filter row height; the fill colour
     * comes from UIManager under the key in strings[48].
     */
    private void paintFilterRowBackground(Graphics g, JComponent c) {
        if (filterRowHeight > 0) {
            g.setColor(UIManager.getColor(strings[48]));
            g.fillRect(0, filterRowHeight - 4, c.getWidth(), c.getHeight());
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        
        // The branches run in order and several return early: filter on or off, filter properties
        // and cursor changes finish right there, and any name outside the four tested below
        // returns without further work.
        String propName = evt.getPropertyName();
        TableModel newModel = null;
        if (strings[21].equals(propName)) {
            if (header != null) {
                header.repaint();
            }
        }
        // The new boolean value decides whether the filter combos are created or removed; anything
        // other than Boolean.TRUE removes them.
        if (strings[12].equals(propName)) {
            if (header.getTable() != null && header.getTable().getModel() instanceof FilterTableModel) {
                FilterTableModel fmodel = (FilterTableModel) header.getTable().getModel();
                if (Boolean.TRUE.equals(evt.getNewValue())) {
                    attachFilterModel(fmodel);
                } else {
                    detachFilterModel(fmodel);
                }
            }
            return;
        }
        if (strings[14].equals(propName)) {
            if (header.getTable() != null && header.getTable().getModel() instanceof FilterTableModel) {
                applyColumnFilters();
            }
            return;
        }
        if (strings[10].equals(propName)) {
            if (header != null) {
                updateClearFilterButton(PropertyUtil.getBoolean(header.getTable(), strings[16]));
            }
        }
        if (strings[15].equals(propName)) {
            updateCursor();
            return;
        }
        // Only these four property names get past this check; the table and model branches below
        // then handle their own name, and the rest fall through with no new model.
        if (strings[18].equals(propName)
                || strings[13].equals(propName)
                || strings[19].equals(propName)
                || strings[9].equals(propName)) {
            if (strings[11].equals(propName)) {
                columnValues = (Object[]) evt.getNewValue();
                return;
            } else if (strings[20].equals(propName)) {
                showValueRow = Boolean.TRUE.equals(evt.getNewValue());
                header.revalidate();
                return;
            }
        } else {
            return;
        }

        // On a table change this delegate moves its property listener and its update listener from
        // the old table to the new one.
        if (strings[22].equals(propName)) {
            updateCursor();
            JTable newTable = (JTable) evt.getNewValue();
            JTable oldTable = (JTable) evt.getOldValue();
            if (newTable != null) {
                newTable.addPropertyChangeListener(this);
                newModel = newTable.getModel();
                attachToModel(newTable);
            }
            if (oldTable != null) {
                oldTable.removePropertyChangeListener(this);
                detachFromModel(oldTable);
            }
        } else if (strings[17].equals(propName)) {
            updateCursor();
            newModel = (TableModel) evt.getNewValue();
            TableModel oldModel = (TableModel) evt.getOldValue();
            if (header != null && header.getTable() != null) {
                if (oldModel != null) {
                    detachFromModel(header.getTable());
                }
                if (newModel != null) {
                    attachToModel(header.getTable());
                }
            }
            // Model listeners are kept only on ChangeNotifyingTableModel instances, whose
            // tableChanged events trigger a repaint.
            if (oldModel instanceof ChangeNotifyingTableModel) {
                oldModel.removeTableModelListener(this);
            }
            if (newModel instanceof ChangeNotifyingTableModel) {
                newModel.addTableModelListener(this);
            }
        }
        // When a UIResource default renderer is active, a new filtering model rebuilds the
        // mnemonic bindings; with no new filtering model (including branches that set none), the
        // bindings are cleared.
        if (header != null && header.getDefaultRenderer() instanceof UIResource) {
            if (newModel instanceof FilterTableModel) {
                updateFromModel((FilterTableModel) newModel);
                if (NokiaLookAndFeel.debugFlag != 0) {
                    clearKeyBindings();
                }
            } else {
                clearKeyBindings();
            }
            header.repaint();
        }
    }

    /**
     * Applies the ColumnFilterProperties stored on the table to every existing filter combo;
     * without those properties nothing changes.
     */
    private void applyColumnFilters() {
        if (header != null && header.getTable() != null) {
            ColumnFilterProperties fp =
                    (ColumnFilterProperties) header.getTable().getClientProperty(strings[23]);
            if (fp != null) {
                for (TableFilterComboBox combo : cellComponents.values()) {
                    applyColumnFilter(combo, fp);
                }
            }
        }
    }

    /**
     * The visibility and the button visibility are set on each call, while a renderer is set only
     * when one is configured, so a combo keeps its previous renderer otherwise.
     */
    private void applyColumnFilter(TableFilterComboBox combo, ColumnFilterProperties fp) {
        int columnIndex = combo.getColumn();
        combo.setVisible(fp.isVisible(columnIndex));
        boolean showComboBoxButton = fp.isComboBoxButtonVisible(columnIndex);
        combo.setComboBoxButtonVisible(showComboBoxButton);
        JComponent jcombo = combo.getComboBox();
        if (jcombo != null) {
            // The button visibility is also stored as a client property on the inner combo box,
            // for code that reads it from there.
            jcombo.putClientProperty(strings[51], showComboBoxButton);
        }
        ListCellRenderer renderer = fp.getRenderer(columnIndex);
        if (renderer != null) {
            combo.setRenderer(renderer);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected MouseInputListener createMouseInputListener() {
        // The basic delegate installs the handler returned here as its mouse listener, so
        // HeaderMouseInputHandler replaces the default click, press and move behaviour.
        return new HeaderMouseInputHandler();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void installListeners() {
        // The superclass registers the handler from createMouseInputListener; the hover handler is
        // added on top, and this delegate listens to two header properties and to every table
        // property.
        super.installListeners();
        header.addMouseMotionListener(mouseHandler);
        header.addMouseListener(mouseHandler);
        header.addPropertyChangeListener(strings[66], this);
        header.addPropertyChangeListener(strings[67], this);
        JTable table = header.getTable();
        if (table != null) {
            table.addPropertyChangeListener(this);
            attachToModel(table);
            // Only ChangeNotifyingTableModel instances get this delegate as a TableModelListener,
            // whose tableChanged repaints the header.
            if (table.getModel() instanceof ChangeNotifyingTableModel) {
                table.getModel().addTableModelListener(this);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void uninstallListeners() {
        // Undoes installListeners for the header and for the current table.
        super.uninstallListeners();
        header.removeMouseMotionListener(mouseHandler);
        header.removeMouseListener(mouseHandler);
        header.removePropertyChangeListener(strings[65], this);
        header.removePropertyChangeListener(strings[64], this);
        JTable table = header.getTable();
        if (table != null) {
            table.removePropertyChangeListener(this);
            detachFromModel(table);
        }
    }
    
    /**
     * Registers this delegate with an UpdateNotifyingModel so that modelUpdating and modelUpdated
     * receive its events; other models are ignored.
     */
    private void attachToModel(JTable table) {
        if (table.getModel() instanceof UpdateNotifyingModel) {

            // Attach listener to model.
            ((UpdateNotifyingModel) table.getModel()).addModelUpdateListener(this);
        }
        
    }
    
    /**
     * Shows a hand cursor over the header when the model sends update events or the table's
     * boolean property is set. Only the default cursor is replaced, and a hand cursor set here is
     * removed again when neither applies.
     */
    private void updateCursor() {
        
        if (header == null) {
            return;
        }
        JTable table = header.getTable();
        if (table == null) {
            if (header.getCursor() == CursorUtils.getCursor(Cursor.HAND_CURSOR)) {
                // Setting a null cursor makes the header inherit its parent's cursor again.
                header.setCursor(null);
            }
            return;
        }
        
        boolean cursorEnabled = PropertyUtil.getBoolean(table, strings[50]); 
        
        if (table.getModel() instanceof UpdateNotifyingModel || cursorEnabled) {
            
            // Only replace the default cursor.
            if (header.getCursor() != Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)) {
                return;
            }
            header.setCursor(CursorUtils.getCursor(Cursor.HAND_CURSOR));
        } else if (header.getCursor() == CursorUtils.getCursor(Cursor.HAND_CURSOR)) {
            header.setCursor(null);
        }
    }

    /**
     * Counterpart of attachToModel; it is called with the table whose model is being left.
     */
    private void detachFromModel(JTable table) {
        if (table.getModel() instanceof UpdateNotifyingModel) {

            // Detach listener from model.
            ((UpdateNotifyingModel) table.getModel()).removeModelUpdateListener(this);
        }
    }

    /**
     * Return action map which contains code that gets executed on action.
     * 
     * @return Component action map.
     */
    protected ActionMap createActionMap() {
        // An ActionMapUIResource is used so that SwingUtilities.replaceUIActionMap treats it as
        // the look-and-feel map; SortAction runs when a bound key stroke fires.
        ActionMap map = new ActionMapUIResource();
        map.put(strings[49],
                new SortAction());
        return map;
    }
    
    /**
     * Create renderer for value.
     * @return Renderer for value.
     */
    protected TableCellRenderer createValueRenderer() {
        // Factory that subclasses may override to supply another value-row renderer.
        return new DefaultValueRenderer();
    }
    
    /**
     * Create renderer for filter.
     * @return Renderer for filter.
     */
    protected TableCellRenderer createDefaultFilterRenderer() {
        // Factory for a filter renderer; nothing in this class calls it.
        return new FilterCellRenderer(true);
    }
    
    /**
     * Create renderer for group header.
     * @return Renderer for group header. 
     */
    protected TableCellRenderer createGroupRenderer() {
        // The group renderer is a TableHeaderRenderer switched into its group-header mode.
        TableHeaderRenderer groupHeaderRenderer = new TableHeaderRenderer();
        groupHeaderRenderer.setGroupHeaderRenderer();
        return groupHeaderRenderer;
    }
    
    /**
     * Create a component used to render value.
     * 
     * @param column Index of column.
     * 
     * @return Value component.
     */
    protected Component getValueComponent(int column) {
       
        // Get model data.
        Object value = null;
        // columnValues is indexed by model column; a model index past the end of the array gets a
        // null value. For example with three values, model index 4 renders null. Callers must make
        // sure columnValues is not null.
        int modelIndex = header.getTable().convertColumnIndexToModel(column);
        if (modelIndex < columnValues.length) {
            value = columnValues[modelIndex];
        }
        return valueRenderer.getTableCellRendererComponent(header.getTable(), value, 
                false, false, -1, column);
    }

    /**
     * Create component used to render group header.
     * 
     * @param column Index of column.
     * 
     * @return Group header component.
     */
    protected Component getGroupComponent(int column) {       
        // The group map is keyed by the view column index at which a group starts; other columns
        // get no group component.
        Map group = getColumnGroups();
        if (group != null && group.containsKey(column)) {
            
            // Paint.
            Object isContinuous = header.getClientProperty(strings[58]);
            // With the boolean header property set, the default renderer paints the group with row
            // -2 as a marker; otherwise the dedicated group renderer is used with row -1.
            if (isContinuous != null && isContinuous instanceof Boolean && (Boolean) isContinuous) {
                return header.getDefaultRenderer().getTableCellRendererComponent(header.getTable(), 
                        group.get(column), false, false, -2, column);
            } else {
                return groupRenderer.getTableCellRendererComponent(header.getTable(), 
                        group.get(column), false, false, -1, column);
            }
        } else {
            return null;
        }
    }

    /**
     * Get table model that implements filtering service.
     * @return Table model that implements filtering service or null if not installed.
     */
    private FilterTableModel getFilterModel() {

        // Check model.
        if (header == null
                || header.getTable() == null
                || !(header.getTable().getModel()
                instanceof FilterTableModel)) {
            // Returns null when there is no header, no table or no filtering model, which the
            // callers treat as "filtering not in use".
            return null;
        }
        return (FilterTableModel) header.getTable().getModel();
    }
    
    private static boolean isColumnResizable(TableColumn column, JTableHeader tableHeader) {
        // True only for a non-null column whose own resizable flag is on, on a header that allows
        // resizing.
        return column == null || !tableHeader.getResizingAllowed() || ! column.getResizable()
            ? false : true;
    }

    /**
     * Looks up the filter renderer for a model column in the table's ColumnFilterProperties; null
     * when no properties are set.
     */
    private ListCellRenderer getColumnRenderer(int columnIndex) {
        ColumnFilterProperties fp =
                (ColumnFilterProperties) header.getTable().getClientProperty(strings[53]);
        return fp == null ? null : fp.getRenderer(columnIndex);
    }

    /**
     * Set the new column width and, for a right-to-left header in a 
     * right-to-left scroll pane, adjust the table size and view position.
     * 
     * @param aColumn TableColumn Table header column to be resized.
     * @param header JTableHeader Table header that renders the resized column.
     * @param oldWidth int Current column width.
     * @param newWidth int Proposed new column width.
     * @return int Width change if the view position was adjusted, zero otherwise.
     */
    private int resizeColumn(TableColumn aColumn, JTableHeader header, int oldWidth,
            int newWidth) {
        // The width is set first; the view adjustment below applies only to a right-to-left header
        // inside a right-to-left scroll pane.
        aColumn.setWidth(newWidth);
        if (header.getParent() == null) {
            return 0;
        }
        Container scrollPane = header.getParent().getParent();
        if (scrollPane == null || !(scrollPane instanceof JScrollPane)) {
            return 0;
        }
        JTable table = header.getTable();
        if (table == null) {
            return 0;
        }
        
        if (!scrollPane.getComponentOrientation().isLeftToRight()
                && !header.getComponentOrientation().isLeftToRight()) {

            JViewport viewport = ((JScrollPane) scrollPane).getViewport();
            int windowWidth = viewport.getWidth();
            int delta = newWidth - oldWidth;
            // The table is resized by the width change. For example old 100 and new 120 give delta
            // 20, growing a 500-wide table to 520.
            int newTableWidth = table.getWidth() + delta;
            Dimension tableSize = table.getSize();
            tableSize.width += delta;
            table.setSize(tableSize);
            // Only with auto-resize off and a table at least as wide as the viewport is the view
            // scrolled. With a 400-wide viewport and view x 50, the new x is min(520 - 400, 50 +
            // 20) = 70, and 20 is returned.
            if (newTableWidth >= windowWidth
                    && table.getAutoResizeMode()
                    == JTable.AUTO_RESIZE_OFF) {

                // Return width change, after adjusting the view bounds.
                Point viewPosition = viewport.getViewPosition();
                viewPosition.x =
                        Math.max(0, Math.min(newTableWidth - windowWidth,
                        viewPosition.x + delta));
                viewport.setViewPosition(viewPosition);
                return delta;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Return the index of the column resized from the keyboard, limited to the column count. 
     * @return Column index.
     */
    private int getResizingColumnIndex() {
        // Clamps the stored index when the column model shrinks; for example three columns and
        // index 5 give 2. With no columns the index is left as it is.
        int columnCount = header.getColumnModel().getColumnCount();
        if (resizingColumnIndex >= columnCount && columnCount > 0) {
            resizingColumnIndex = columnCount - 1;
        }
        return resizingColumnIndex;
    }
    
    /**
     * Changes one column's width by one pixel; shrinking means minus one in left-to-right and plus
     * one in right-to-left. The column model must have at least one column for getColumn to
     * succeed.
     */
    private void stepResizeColumn(boolean isShrinking, JTableHeader header, ExtendedTableHeaderUI ui) {
        int index = ui.getResizingColumnIndex();
        TableColumn column = header.getColumnModel().getColumn(index);
        header.setResizingColumn(column);
        int currentWidth = column.getWidth();
        int newWidth = currentWidth;
        if (header.getComponentOrientation().isLeftToRight()) {
            newWidth += isShrinking ? -1 : 1;
            if (NokiaLookAndFeel.debugFlag != 0) {
                newWidth += isShrinking ? 1 : -1;
            }
        } else {
            newWidth += isShrinking ? 1 : -1;
        }
        ui.resizeColumn(column, header, currentWidth, newWidth);
    }
    
    /**
     * Creates one filter combo per view column, keyed by model index and added as a header child,
     * collects their filters in a new FilterGroup and hands that group to the model.
     */
    private void attachFilterModel(FilterTableModel fmodel) {

        int column = 0;

        // Create column filters.
        columnGroups = new FilterGroup();
        while (column < header.getTable().getColumnCount()) {
            int modelIndex = header.getTable().convertColumnIndexToModel(column);
            TableFilterComboBox combo = createCellComponent(modelIndex);
            header.add(combo);
            cellComponents.put(modelIndex, combo);
            ListCellRenderer renderer = getColumnRenderer(modelIndex);
            if (renderer != null) {
                // A column renderer from the table's filter properties replaces the combo's
                // default renderer.
                combo.setRenderer(renderer);

            }
            columnGroups.add(combo.getFilter());
            column++;
        }

        fmodel.setFilterGroup(columnGroups);
        updateClearFilterButton(true);
    }
    
    /**
     * Shows or hides the clear-filter button of the filter panel sitting in the scroll pane
     * corner, if there is one.
     */
    private void updateClearFilterButton(boolean visible) {
        if (header == null) {
            return;
        }
        FilterHeaderPanel filterPanel = getFilterCorner();
        if (filterPanel != null) {
            filterPanel.setClearFilterButtonShown(visible);
        }
    }

    /**
     * The nearest JScrollPane ancestor is searched, and its corner is used only when it is a
     * FilterHeaderPanel.
     */
    private FilterHeaderPanel getFilterCorner() {
        JScrollPane scrollPane =
            (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, header);
        if (scrollPane != null
            && scrollPane.getCorner(strings[60]) instanceof FilterHeaderPanel) {
            return (FilterHeaderPanel) scrollPane.getCorner(strings[59]);
        }
        return null;
    }
    
    /**
     * A null columnGroups means the filters are already detached, so repeated calls do nothing
     * after the first.
     */
    private void detachFilterModel(FilterTableModel fmodel) {
        if (columnGroups == null) {
            return;
        }
        for (Component combo : cellComponents.values()) {
            // The combos are header children, so each one is removed from the header before the
            // map is cleared.
            header.remove(combo);
        }
        cellComponents.clear();
        
        columnGroups.clear();
        columnGroups = null;
        fmodel.setFilterGroup(null);
        
        // Hide the button for clearing the column filters.
        updateClearFilterButton(false);
    }
    
    /**
     * Paints one column top to bottom: the header body is placed below the group row and above the
     * value and filter rows. For example a cell 80 high with group 21, value 0 and filter 24 gives
     * a body at y + 21 that is 35 high.
     */
    private void paintColumn(Graphics g, Rectangle cellRect, int columnIndex) {
        
        // Get the header component.
        Component component = getHeaderComponent(columnIndex);
        
        if (component instanceof JComponent) {
            // The client properties for the renderer component are set before it is painted, so
            // its painter sees the current geometry and table state.
            setColumnComponentProperties(cellRect, columnIndex, component);
        }
        if (filterRowHeight > 0) {
            paintCellComponent(g, columnIndex, component);
            paintGridLines(g, cellRect, columnIndex);
        }
        
        // Draw the cell.
        rendererPane.paintComponent(g, component, header, cellRect.x, cellRect.y + groupRowHeight, 
                cellRect.width, 
                cellRect.height - valueRowHeight - groupRowHeight - filterRowHeight, true);
        
        // Draw additional value cell.
        if (columnValues != null && showValueRow) {
            // The value row is painted only when values exist and the value row is switched on.
            paintValue(g, cellRect, columnIndex);
        }
        if (groupRowHeight > 0) {
            // The group header is painted after the body, on top of the column that starts the
            // group.
            paintGroupHeader(g, cellRect, columnIndex);
        }
    }

    private void setColumnComponentProperties(Rectangle cellRect, int columnIndex,
            Component component) {
        // The flags set below describe the cell's position (near the left edge within 4 pixels,
        // split by whether a group row exists), the table's enabled, empty and
        // focused-without-selection states, and the column state from TableUtils.
        JComponent jc = (JComponent) component;
        jc.putClientProperty(strings[39], true);
        jc.putClientProperty(strings[38], cellRect.x < 4 && groupRowHeight <= 0);
        jc.putClientProperty(strings[27], groupRowHeight > 0 && cellRect.x < 4);
        JTable table = header.getTable();
        if (table != null) {
            Object value = table.getClientProperty(strings[30]);
            jc.putClientProperty(strings[28], value);
            jc.putClientProperty(strings[42], table.isEnabled());
            jc.putClientProperty(strings[35], table.getRowCount() == 0);
            jc.putClientProperty(strings[29],
                    table.isFocusOwner()
                            && table.getSelectedRowCount() == 0 && table.getSelectedColumnCount() == 0);
            jc.putClientProperty(strings[25], table.getClientProperty(strings[37]));
            jc.putClientProperty(strings[33], table.getClientProperty(strings[26]));
            jc.putClientProperty(strings[36],
                    TableUtils.getColumnState(header, columnIndex));
            jc.putClientProperty(strings[41], false);
        }
        // Scroll-pane related flags are set only when the header's grandparent is a JScrollPane.
        if (header.getParent().getParent() instanceof JScrollPane) {
            JScrollPane scrollpane = (JScrollPane) header.getParent().getParent();
            jc.putClientProperty(strings[32], true);
            jc.putClientProperty(strings[31], scrollpane.getClientProperty(strings[34]));
        }
        // Flags the last column when no vertical scroll bar is showing and no group row is
        // present.
        jc.putClientProperty(strings[40], columnIndex >= header.getColumnModel().getColumnCount() - 1
                && !isVerticalScrollBarVisible()
                && groupRowHeight <= 0);
    }

    private boolean isVerticalScrollBarVisible() {
        // The header must have a parent here; its grandparent is checked for a visible vertical
        // scroll bar.
        Container scrollPane = header.getParent().getParent();
        return scrollPane instanceof JScrollPane
            && ((JScrollPane) scrollPane).getVerticalScrollBar().isVisible();
    }

    /**
     * The value row sits directly above the filter row: its top is the cell bottom minus both
     * heights.
     */
    private void paintValue(Graphics g, Rectangle cellRect, int columnIndex) {
        Component valueComponent = getValueComponent(columnIndex);
        rendererPane.paintComponent(g, valueComponent, header, cellRect.x,
                cellRect.y + cellRect.height - valueRowHeight - filterRowHeight, 
                cellRect.width,
                valueRowHeight, true);
    }

    /**
     * Paints the group header only at a column that starts a group. Its width spans to the next
     * group start, and it follows the drag offset when its start column is being dragged.
     */
    private void paintGroupHeader(Graphics g, Rectangle cellRect, int columnIndex) {
        
        // Get group component.
        Component groupComponent = getGroupComponent(columnIndex);
        if (groupComponent != null) {
            
            // Check group width.
            int groupWidth = getGroupWidth(columnIndex);
            if (groupComponent instanceof JComponent) {
                JComponent jgroupComp = (JComponent) groupComponent;
                jgroupComp.putClientProperty(strings[45], cellRect.x < 4);
                jgroupComp.putClientProperty(strings[44], 
                        !isVerticalScrollBarVisible() && 
                        cellRect.x + groupWidth > header.getWidth() - 4);
                jgroupComp.putClientProperty(strings[43], true);
            }
            if (groupWidth > 0) {
                
                // Paint.
                int draggedDistance = 0;
                if (header.getDraggedColumn() != null) {
                    int draggedColumnModelIndex = header.getDraggedColumn().getModelIndex();
                    int draggedColumnViewIndex = header.getTable().convertColumnIndexToView(
                            draggedColumnModelIndex);
                    if (draggedColumnViewIndex == columnIndex) {
                        draggedDistance = header.getDraggedDistance();
                    }
                }
                // One extra pixel of width and height makes neighbouring group headers overlap by
                // their border lines.
                rendererPane.paintComponent(g, groupComponent, header, 
                        cellRect.x - draggedDistance, cellRect.y, groupWidth + 1, 
                        groupRowHeight + 1, true);
            }
        }
    }
    
    /**
     * Draws the left vertical grid line of the filter cell for every column and the right one only
     * for the last column.
     */
    private void paintGridLines(Graphics g, Rectangle cellRect, int columnIndex) {
        g.setColor(TableColors.getFilterGridColor(header.getTable()));
        g.drawLine(cellRect.x, cellRect.y + cellRect.height - filterRowHeight, cellRect.x, cellRect.y + cellRect.height + filterRowHeight);
        if (columnIndex == header.getColumnModel().getColumnCount() - 1) {
            g.drawLine(cellRect.x + cellRect.width - 1, cellRect.y + cellRect.height - filterRowHeight, cellRect.x + cellRect.width - 1, cellRect.y + cellRect.height + filterRowHeight);
        }
    }
    
    private void paintCellComponent(Graphics g, int columnIndex, Component component) {
        ColumnFilterProperties fp =
            (ColumnFilterProperties) header.getTable().getClientProperty(strings[55]);
        // Filter combos are stored by model index, so the view index is converted before the
        // lookup.
        int modelIndex = header.getTable().convertColumnIndexToModel(columnIndex);
        
        // Set filtered.
        if (component instanceof JComponent) {
            ((JComponent) component).putClientProperty(strings[56], false);
        }

        // Paint combo.
        TableFilterComboBox combo = cellComponents.get(modelIndex);
        if (combo == null) {
            // Without a stored combo, a new one is created with the view index; it is neither
            // added to the header nor stored, so it serves only this paint pass.
            combo = createCellComponent(columnIndex);
        }
        if (fp != null) {
            combo.setHorizontalAlignment();
            // With filter properties present, each painted column reapplies the properties to all
            // combos.
            applyColumnFilters();
        }

        Rectangle cellBounds = getCellBounds(columnIndex);
        // Bounds are reset and laid out only when they changed, so a repaint with unchanged
        // geometry does no layout.
        if (!cellBounds.equals(combo.getBounds())) {
            combo.setBounds(cellBounds);
            combo.doLayout();
        }
        if (component instanceof JComponent) {
            ((JComponent) component).putClientProperty(strings[57], combo.getFilter().isActive());
        }
        paintSeparators(g, cellBounds);
    }

    /**
     * Filter cell bounds inside the column header. For example a header rect at x 80, 80 wide and
     * 70 high with a 24-pixel filter row gives x 82, y 48, width 78 and height 22, and the last
     * column gets width 79.
     */
    private Rectangle getCellBounds(int column) {

        // Bounds of the filter cell below the column header.
        Rectangle headerRect = header.getHeaderRect(column);
        headerRect.y = headerRect.height - filterRowHeight + 2;
        headerRect.height = filterRowHeight - 2;
        headerRect.width -= 2;
        headerRect.x += 2;
        if (column == header.getColumnModel().getColumnCount() - 1) {
            headerRect.width++;
        }
        return headerRect;
    }

    /**
     * A white line two pixels above the combo and a grid-coloured line along its bottom edge
     * separate the filter cell.
     */
    private void paintSeparators(Graphics g, Rectangle r) {
        int y = r.y - 2;
        g.setColor(NokiaLookAndFeel.getWhite());
        g.drawLine(r.x, y, r.x + r.width, y);
        g.setColor(header.getTable().getGridColor());
        g.drawLine(r.x, r.y + r.height - 1, r.x + r.width, r.y + r.height - 1);
    }
    
    /**
     * Factory that subclasses may override to supply their own filter combo.
     */
    protected TableFilterComboBox createCellComponent(int column) {
        return new TableFilterComboBox(
                header.getTable(), column);
    }
    
    /**
     * Starts at -1 and adds table column widths from the group's first column until the next group
     * start. For example with groups starting at 0 and 2 and 80-pixel columns: 79, then 159, and
     * 161 is returned because column 2 starts a group.
     */
    private int getGroupWidth(int leadColumn) {
        
        // Check group component's width.
        int groupWidth = -1;
        Map group = getColumnGroups();
        if (group != null && group.get(leadColumn) != null) {
            for (int column = leadColumn; column < header.getColumnModel().getColumnCount(); column++) {
                groupWidth += header.getTable().getCellRect(0, column, true).width;
                if (group.get(column + 1) != null) {
                    return groupWidth + 2;
                }
            }
            // A group running to the last column gets one extra pixel instead of two; a column
            // that starts no group returns -1.
            return groupWidth + 1;
        }
        return groupWidth;
    }

    /**
     * Compares by identity and returns the view index of the column, or -1 if it is not in the
     * model.
     */
    private int getColumnIndex(TableColumn column) {
        TableColumnModel columnModel = header.getColumnModel();
        int retVal = -1;
        int i = 0;
        while (i < columnModel.getColumnCount()) {
            if (columnModel.getColumn(i) == column) {
                retVal = i;
                break;
            }
            i = i + 1;
        }
        return retVal;
    }

    /**
     * Get the default renderer in aColumn header and prepare the rendere.
     * 
     * @param columnIndex int
     * @return Component
     */
    private Component getHeaderComponent(int columnIndex) {
        // The column's own header renderer wins over the header's default renderer.
        TableColumn aColumn = header.getColumnModel().getColumn(columnIndex);
        TableCellRenderer renderer = aColumn.getHeaderRenderer();
        if (renderer == null) {
            renderer = header.getDefaultRenderer();
        }
        
        TableFilterComboBox combo = cellComponents.get(header.getTable().convertColumnIndexToModel(columnIndex));
        boolean filtered = combo == null ? false : combo.getFilter().isActive();
        // The filter state is stored on the header just before the renderer is asked, so each
        // column's renderer sees its own value; the next column overwrites it.
        header.putClientProperty(strings[6], filtered);
        return renderer.getTableCellRendererComponent(header.getTable(), aColumn.getHeaderValue(), 
                false, false, -1, columnIndex);
    }

    /**
     * Synchronize key bindings with model.
     */
    private void updateFromModel(FilterTableModel fetchmodel) {
        
        // Bindings are cleared first and then rebuilt from the last column down to the first. If
        // two columns share a key code, the lower column index is written last and wins.
        clearKeyBindings();
        int countColumn = header.getColumnModel().getColumnCount() - 1;
        while (countColumn >= 0) {
            
            // Get key code for a column.
            int keyCode = fetchmodel.getMnemonic(countColumn);
            
            // Register key.
            if (keyCode > 0) {
                // A key code of zero or below means the column has no mnemonic.
                addKeyBinding(countColumn, keyCode);
            }
            countColumn--;
        }
    }

    /**
     * Register key accelerator to trigger the row selection.
     */
    private void addKeyBinding(int columnIndex, int keyCode) {
        
        // Install an input/action map pair via which we can capture
        // JTableHeader specific keys and invoke an action.
        if (headerInputMap == null) {
            // The input map is created lazily on the first binding; clearKeyBindings later empties
            // it but keeps it installed.
            installKeyInputMap();
        }
        // Every mnemonic is bound with the Alt modifier to the same action key; the column is
        // recovered through keyColumnMap when the action runs.
        headerInputMap.put(KeyStroke.getKeyStroke(keyCode, InputEvent.ALT_MASK),
                strings[54]);
        keyColumnMap.put(keyCode, columnIndex);
    }

    /**
     * Register an input map to support fetch key accelerators.
     */
    private void installKeyInputMap() {
        // The new map is bound to the header and gets the previous window-level UI map as its
        // parent, so bindings already there still resolve.
        headerInputMap = new ComponentInputMapUIResource(header);
        headerInputMap.setParent(SwingUtilities.getUIInputMap(header,
                JComponent.WHEN_IN_FOCUSED_WINDOW));
        SwingUtilities.replaceUIInputMap(header, JComponent.WHEN_IN_FOCUSED_WINDOW,
                headerInputMap);
    }
    
    private void clearKeyBindings() {
        
        // Before the first binding no input map exists and nothing needs clearing.
        if (headerInputMap != null) {
            keyColumnMap.clear();
            headerInputMap.clear();
        }
    }
    
    /**
     * The preferred height is the maximum of the preferred heights
     * of all components used to render column header elements (headers, 
     * and, if used, values).
     *
     * The preferred width is the sum of the preferred widths of all 
     * rendering components.
     * 
     * @param width Width of all the components.
     * @return The preferred size of the header.
     */
    private Dimension createPreferredSize(long width) {
        // Clamps the summed width; for example a sum of 3000000000 becomes Integer.MAX_VALUE.
        if (width > Integer.MAX_VALUE) {
            width = Integer.MAX_VALUE;
        }
        return new Dimension((int) width, computeHeaderHeight());
    }

    /**
     * Resets and recomputes the group, filter and value row heights as a side effect; the paint
     * and mouse code reads these fields until the next call.
     */
    private int computeHeaderHeight() {
        
        // Get maximum preffered height.
        int maxHeight = 0;
        if (header == null 
                || header.getTable() == null) {
            return maxHeight;
        }
        
        // Prepare components.
        boolean hasCustomHeader = false;
        TableColumnModel columnModel = header.getColumnModel();
        valueRowHeight = 0;
        filterRowHeight = 0;
        groupRowHeight = 0;
        if (getColumnGroups() != null) {
            for (int column = 0; column < columnModel.getColumnCount(); column++) {
                Component group = getGroupComponent(column);
                if (group != null) {
                    if (groupRowHeight <= 0) {
                        // A group row is at least the scaled base height of 21 and grows to the
                        // tallest group component.
                        groupRowHeight = ScaleUtil.scaleUp(21);
                    }
                    groupRowHeight = Math.max(groupRowHeight, group.getPreferredSize().height);
                }
            }
        }
        if (PropertyUtil.getBoolean(header.getTable(), strings[61])) {
            // The filter row is the table row height plus 3, scaled; for example a row height of
            // 16 at scale 1 gives 19.
            filterRowHeight = ScaleUtil.scaleUp(header.getTable().getRowHeight() + 3);
        }
        for (int column = 0; column < columnModel.getColumnCount(); column++) {
            if (columnValues != null 
                    && showValueRow) {
                Component valueComponent = getValueComponent(column);
                int height = valueComponent.getPreferredSize().height;
                valueRowHeight = Math.max(valueRowHeight, height);
            }
            TableColumn aColumn = columnModel.getColumn(column);
            
            // Get custom header renderer.
            boolean useCustomHeader = header.getTable() != null 
                    && Boolean.TRUE.equals(header.getTable().getClientProperty(strings[62]));
            // After a header component taller than its own vertical insets has been measured,
            // later columns are measured only if they have their own renderer or the table's
            // custom-header property is set.
            if (aColumn.getHeaderRenderer() != null 
                    || useCustomHeader 
                    || !hasCustomHeader) {
                
                // Get header component.
                Component comp = getHeaderComponent(column);
                
                // Get padding.
                int padding = 0;
                if (comp instanceof JComponent) {
                    JComponent jcomp = (JComponent) comp;
                    Insets insets = jcomp.getInsets();
                    if (insets != null) {
                        padding = insets.top + insets.bottom;
                    }
                }
                int height = comp.getPreferredSize().height;
                maxHeight = Math.max(maxHeight, height);
                if (height > padding) {
                    hasCustomHeader = true;
                }
            }
        }
        Insets insets = header.getInsets();
        // Total height: the tallest header body plus the header insets and all three bands. For
        // example a 24 body, no insets, group 21, filter 19 and no value row give 64.
        return maxHeight + insets.top + insets.bottom + valueRowHeight + groupRowHeight + filterRowHeight;
    }

    /**
     * Sorts the model by a column and carries the row and column selection across the sort by
     * going through model indexes.
     */
    private void handleRowSelection(JTableHeader header, FilterTableModel fetchModel, int columnIndex, 
            boolean isMultipleSelection) {
        JTable table = header.getTable();
        if (table != null) {
            if (!table.isEnabled()) {
                return;
            }
            // A negative column index or an unsortable column ends the call without sorting.
            if (columnIndex < 0 || !fetchModel.isSortable(columnIndex)) {

                // Column cannot be sorted.
                return;
            }

            // Terminating table editing, if it is active.
            if (table.isEditing() && table.getCellEditor() != null) {
                // Editing is stopped before sorting, and cancelled when stopping fails, so no
                // editor stays over a row that moves.
                if (!table.getCellEditor().stopCellEditing()) {

                    // Stop editing.
                    table.getCellEditor().cancelCellEditing();
                }
            }

            // Replace selected rows with model indexes.
            int[] ranks = table.getSelectedRows();
            for (int i = 0; i < ranks.length; i++) {
                // Row selection is saved as model indexes, which stay stable while the sort
                // reorders the view.
                ranks[i] = fetchModel.convertRowIndexToModel(ranks[i]);
            }
            
            // Save lead row as model index and the column selection.
            int leadSelectIndex = table.getSelectionModel().getLeadSelectionIndex();
            if (leadSelectIndex > -1) {
                leadSelectIndex = fetchModel.convertRowIndexToModel(leadSelectIndex);
            }
            int[] columns = table.getSelectedColumns();
            int leadColumnSelectIndex = table.getColumnModel().getSelectionModel()
                    .getLeadSelectionIndex();
            
            // Repaint to enable sort indicator.
            header.repaint();
            
            // Update model.
            if (isMultipleSelection) {
                // A multiple selection (Ctrl-click) adds the column as a further sort key; a plain
                // click sorts by this column alone.
                fetchModel.addSort(true, columnIndex);
                if (NokiaLookAndFeel.debugFlag != 0) {
                    fetchModel.sort(true, columnIndex);
                }
            } else {
                fetchModel.sort(true, columnIndex);
            }        
            header.getTable().clearSelection();
            for (int i = 0; i < ranks.length; i++) {
                // After the sort, the saved model rows are mapped to their new view positions.
                ranks[i] = fetchModel.convertRowIndexToView(ranks[i]);
            }
            
            // Map lead selection index.
            if (leadSelectIndex > -1) {
                leadSelectIndex = fetchModel.convertRowIndexToView(leadSelectIndex);
            }

            // The contiguity test runs on the new view indexes, so rows that were adjacent before
            // the sort may be restored one by one afterwards.
            if (isContiguous(ranks)
                    && isContiguous(columns)) {
                
                // Update selection model.
                if (ranks.length <= 0 
                        || ranks[0] <= -1 
                        || ranks[ranks.length - 1] <= -1
                        || columns.length <= 0 
                        || columns[0] <= -1 
                        || columns[columns.length - 1] <= -1
                        || ranks[ranks.length - 1] >= table.getRowCount()
                        || ranks[0] >= table.getRowCount()) {
                    return;
                }
                // addRowSelectionInterval makes its second argument the lead, so passing the range
                // reversed keeps the saved lead row as lead. For example rows 3 to 5 with lead 3
                // that move to 7 to 9 give (9, 7), and 7 becomes lead.
                if (ranks[0] == leadSelectIndex) {
                    table.addRowSelectionInterval(ranks[ranks.length - 1], ranks[0]);
                    if (NokiaLookAndFeel.debugFlag != 0) {
                        table.addRowSelectionInterval(ranks[0], ranks[ranks.length - 1]);
                    }
                } else {
                    table.addRowSelectionInterval(ranks[0], ranks[ranks.length - 1]);
                }
                if (columns[0] == leadColumnSelectIndex) {
                    table.addColumnSelectionInterval(columns[columns.length - 1], columns[0]);
                    if (NokiaLookAndFeel.debugFlag != 0) {
                        table.addColumnSelectionInterval(columns[0], columns[columns.length - 1]);
                    }
                } else {
                    table.addColumnSelectionInterval(columns[0], columns[columns.length - 1]);
                }
                return;
            }

            // Check non-contiguous intervals.
            if (table.getSelectionModel().getSelectionMode() 
                    == ListSelectionModel.SINGLE_INTERVAL_SELECTION) {
                return;
            }
            // Non-lead rows are added singly and the lead row last, so the lead ends up as the
            // selection's lead.
            for (int i = 0; i < ranks.length; i++) {
                if (ranks[i] > -1 && ranks[i] != leadSelectIndex
                        && ranks[i] < table.getRowCount()) {
                    table.addRowSelectionInterval(ranks[i], ranks[i]);
                }
            }
            if (leadSelectIndex > -1 
                    && ranks.length > 0 
                    && leadSelectIndex < table.getRowCount()) {
                table.addRowSelectionInterval(leadSelectIndex, leadSelectIndex);
            }
            for (int i = 0; i < columns.length; i++) {
                if (columns[i] > -1 && columns[i] != leadColumnSelectIndex) {
                    table.addColumnSelectionInterval(columns[i], columns[i]);
                }
            }
            if (leadColumnSelectIndex > -1 && columns.length > 0) {
                table.addColumnSelectionInterval(leadColumnSelectIndex,
                        leadColumnSelectIndex);
            }
        }
    }
    
    /**
     * True when each neighbour differs by exactly one in either direction, so [3, 4, 5] and [5, 4,
     * 3] pass and [3, 5] fails; empty and single-element arrays count as contiguous.
     */
    private boolean isContiguous(int[] columns) {
        int i = 0;
        while (i < columns.length) {
            if (i > 0
                    && Math.abs(columns[i - 1]
                    - columns[i]) != 1) {

                // Indexes are not contiguous.
                return false;
            }
            i++;
        }

        // Indexes are contiguous.
        return true;
    }
    
    /**
     * Reads the column from the x field of a Point client property; -1 when the property is
     * missing.
     */
    int getHoverColumn() {
        // Column under the cursor.
        Point hoverColumn =
                (Point) header.getClientProperty(strings[8]);
        return hoverColumn != null ? (int) hoverColumn.getX() : -1;
    }

    /**
     * Updates the stored Point in place and does nothing when the property is absent.
     */
    void setHoverColumn(int column) {

        // Column under the cursor.
        Point hoverColumn =
            (Point) header.getClientProperty(strings[7]);
        if (hoverColumn != null) {
            hoverColumn.setLocation(column, 0);
        }
    }

    /**
     * Restore selected rows after model change.
     */
    @Override
    public void modelUpdated(ModelUpdateEvent evt) {
        // Works only after modelUpdating has saved both snapshots; the table model must be a
        // FilterTableModel for the cast below.
        if (selectedRowsSnapshot == null || selectedColumnsSnapshot == null) {

            // Return if no selection snapshot exists.
            return;
        }
        JTable table = header.getTable();
        if (!PropertyUtil.getBoolean(table, strings[63], true)) {
            return;
        }
        // The selection is cleared first and then rebuilt from the snapshot, which is converted
        // from model to view indexes in place.
        table.clearSelection();
        FilterTableModel fetchModel = (FilterTableModel) header.getTable().getModel();

        // Replace model indexes with view indexes.
        for (int i = 0; i < selectedRowsSnapshot.length; i++) {
            selectedRowsSnapshot[i] = fetchModel.convertRowIndexToView(selectedRowsSnapshot[i]);
        }
        if (evt.getType() == ModelUpdateEvent.FILTER_CHANGED) {
            
            // After a filter change, the clear-all button of the corner filter panel is enabled
            // according to whether any filter is active.
            FilterHeaderPanel fp = getFilterCorner();
            if (fp != null) {
                if (getFilterModel() != null && getFilterModel().getFilterState() != null) {
                    fp.setClearAllButtonActive(getFilterModel().getFilterState().isActive());
                    fp.repaint();
                }
            }
            
            // Drop rows that are no longer visible.
            List<Integer> distinct = new ArrayList<Integer>();
            // Rows that map to -1 have been filtered out and are dropped. If none remain, the
            // table is repainted with an empty selection.
            for (int i : selectedRowsSnapshot) {
                if (i >= 0) {
                    distinct.add(i);
                }
            }
            if (distinct.size() == 0) {
                table.repaint();
                return;
            }
            selectedRowsSnapshot = new int[distinct.size()];
            int i = 0;
            for (int dist : distinct) {
                selectedRowsSnapshot[i++] = dist;
            }
        }
        if (leadRow > -1) {
            // The lead row was saved as a model index and is converted back like the other rows.
            leadRow = fetchModel.convertRowIndexToView(leadRow);
        }
        if (isContiguous(selectedRowsSnapshot)
                && isContiguous(selectedColumnsSnapshot)) {
            
            // Update selection model.
            if (selectedRowsSnapshot.length <= 0 
                    || selectedRowsSnapshot[0] <= -1 
                    || selectedRowsSnapshot[selectedRowsSnapshot.length - 1] <= -1
                    || selectedColumnsSnapshot.length <= 0 
                    || selectedColumnsSnapshot[0] <= -1 
                    || selectedColumnsSnapshot[selectedColumnsSnapshot.length - 1] <= -1) {
                // When the snapshot is empty or holds invalid indexes, nothing is selected, but
                // the lead cell is still scrolled into view.
                table.scrollRectToVisible(table.getCellRect(leadRow, leadColumn, true));
                table.repaint();
                return;
            }
            // Same lead-keeping order as in handleRowSelection: the reversed interval leaves the
            // saved lead as the selection lead.
            if (selectedRowsSnapshot[0] == leadRow) {
                table.addRowSelectionInterval(selectedRowsSnapshot[selectedRowsSnapshot.length - 1], 
                        selectedRowsSnapshot[0]);
                if (NokiaLookAndFeel.debugFlag != 0) {
                    table.addRowSelectionInterval(selectedRowsSnapshot[0], 
                            selectedRowsSnapshot[selectedRowsSnapshot.length - 1]);
                }
            } else {
                table.addRowSelectionInterval(selectedRowsSnapshot[0], 
                        selectedRowsSnapshot[selectedRowsSnapshot.length - 1]);
            }
            if (selectedColumnsSnapshot[0] == leadColumn) {
                table.addColumnSelectionInterval(selectedColumnsSnapshot[selectedColumnsSnapshot.length - 1], 
                        selectedColumnsSnapshot[0]);
                if (NokiaLookAndFeel.debugFlag != 0) {
                    table.addColumnSelectionInterval(selectedColumnsSnapshot[0], 
                            selectedColumnsSnapshot[selectedColumnsSnapshot.length - 1]);
                }
            } else {
                table.addColumnSelectionInterval(selectedColumnsSnapshot[0], 
                        selectedColumnsSnapshot[selectedColumnsSnapshot.length - 1]);
            }
            table.scrollRectToVisible(table.getCellRect(leadRow, leadColumn, true));
            table.repaint();
            return;
        }

        // Non-contiguous intervals are restored one by one.
        if (table.getSelectionModel().getSelectionMode() 
                == ListSelectionModel.SINGLE_INTERVAL_SELECTION) {
            return;
        }
        // Non-contiguous rows are added singly with the lead last, then the columns the same way,
        // and the lead cell is scrolled into view.
        for (int i = 0; i < selectedRowsSnapshot.length; i++) {
            if (selectedRowsSnapshot[i] > -1 && selectedRowsSnapshot[i] != leadRow) {
                table.addRowSelectionInterval(selectedRowsSnapshot[i], selectedRowsSnapshot[i]);
            }
        }
        if (leadRow > -1 && selectedRowsSnapshot.length > 0) {
            table.addRowSelectionInterval(leadRow, leadRow);
        }
        for (int i = 0; i < selectedColumnsSnapshot.length; i++) {
            if (selectedColumnsSnapshot[i] > -1 && selectedColumnsSnapshot[i] != leadColumn) {
                table.addColumnSelectionInterval(selectedColumnsSnapshot[i], selectedColumnsSnapshot[i]);
            }
        }
        if (leadColumn > -1 && selectedColumnsSnapshot.length > 0) {
            table.addColumnSelectionInterval(leadColumn, leadColumn);
        }
        table.scrollRectToVisible(table.getCellRect(leadRow, leadColumn, true));
        table.repaint();
    }
    
    /**
     * Save and replace row indexes with model indexes.
     */
    @Override
    public void modelUpdating(ModelUpdateEvent evt) {
        // Saves the selection as model indexes before the model changes. Any exception clears the
        // row snapshot and lead, which makes modelUpdated return without touching the selection.
        try {
            JTable table = header.getTable();
            // The table's boolean property, true when unset, switches selection saving off when
            // false.
            if (!PropertyUtil.getBoolean(table, strings[24], true)) {
                return;
            }
            FilterTableModel fetchModel = (FilterTableModel) header.getTable().getModel();
            
            selectedRowsSnapshot = table.getSelectedRows();
            for (int i = 0; i < selectedRowsSnapshot.length; i++) {
                selectedRowsSnapshot[i] = fetchModel.convertRowIndexToModel(selectedRowsSnapshot[i]);
            }
            
            // Replace lead row with the model index.
            leadRow = table.getSelectionModel().getLeadSelectionIndex();
            if (leadRow > -1) {
                leadRow = fetchModel.convertRowIndexToModel(leadRow);
            }

            // Save selected columns, too.
            selectedColumnsSnapshot = table.getSelectedColumns();
            // Column indexes are saved unconverted, since a row model change does not reorder
            // columns.
            leadColumn = table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
        } catch (Exception e) {
            selectedRowsSnapshot = null;
            leadRow = -1;
        }
    }

    /**
     * Unchecked cast of a table client property; null when no groups are configured.
     * getGroupStartColumn stops at the first key larger than the column, so it expects keys in
     * ascending iteration order.
     */
    private Map<Integer, Object> getColumnGroups() {
        return (Map) header.getTable().getClientProperty(strings[52]);
    }
    
    /**
     * {@inheritDoc}
     */ 
    @Override
    public void tableChanged(TableModelEvent e) {
        // Any change reported by a ChangeNotifyingTableModel simply repaints the header.
        if (header != null) {
            header.repaint();
        }
    }
    
    /**
     * Keeps the last mouse position in a Point client property of the header and repaints the
     * column under the previous position so its hover decoration is removed.
     */
    public class HoverHandler extends MouseInputAdapter {
        
        /**
         * This table shadows the outer class's strings inside this handler.
         */
        private static final String[] strings = decode(new String[] { "", "" },
                new int[] { 88, 73, 60, 60, 54 });
        
        /**
         * Trigger the motion event on mouse entered. If the user 
         * had previously moved the mouse above the value and group 
         * header, the "hover" drawing needs to be removed anyway.
         */
        @Override
        public void mouseEntered(MouseEvent e) {
            // Entering is handled as a move, so any stale hover decoration from the last position
            // is repainted away.
            mouseMoved(e);
        }
        
        /**
         * Re-paint the header area of the column previously under the 
         * mouse point and remove the decoration. 
         */
        @Override
        public void mouseExited(MouseEvent e) {
            // The stored Point must already exist; its old position is copied before it is moved
            // to (-1, -1), so the column that was left can still be found.
            Point cursor = (Point) header.getClientProperty(strings[1]);
            Point leaveCursor = (Point) cursor.clone();
            cursor.move(-1, -1);
            int leaveColumn = header.columnAtPoint(leaveCursor);
            
            header.repaint(header.getHeaderRect(leaveColumn));
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            
            // Column under the previous mouse position.
            Point cursor = (Point) header.getClientProperty(strings[0]);
            // The column under the previous position is found before the Point is overwritten with
            // the new one.
            int leaveColumn = header.columnAtPoint(cursor);
            
            // Store the new mouse position.
            Point cursorPos = e.getPoint();
            cursor.move((int) cursorPos.getX(), (int) cursorPos.getY());

            // Refresh the column headers affected by the new mouse pointer.
            header.repaint(header.getHeaderRect(leaveColumn));
            // The full header repaint after the old column's repaint also covers the column now
            // under the mouse.
            header.repaint();
        }
    }
    
    /**
     * Sort columns relative to the strategy implemented by the table model.
     */
    private class SortAction extends AbstractAction {

        /**
         * Sort the rows by the column bound to the pressed key.
         * 
         * @param e Event that initiated the sorting. The source is from type JTableHeader.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            
            // Refuse to continue if the event source is not a JTableHeader.
            if (!(e.getSource() instanceof JTableHeader)) {
                return;
            }
            JTableHeader tableheader = (JTableHeader) e.getSource();
            
            // Disabled header is not sortable.
            if (!tableheader.isEnabled()) {
                return;
            }
            
            // Get model.
            TableModel model = tableheader.getTable().getModel();
            
            // Check for a fetch model.
            if (!(model instanceof FilterTableModel)) {
                return;
            }
            FilterTableModel fetchModel = (FilterTableModel) model;

            // Get column index from the action command key.
            int columnModelIndex = -1;
            String actionCommand = e.getActionCommand();
            if (actionCommand != null
                    && actionCommand.length() > 0) {
                // Only the first character of the action command is used. ASCII lower-case letters
                // are shifted down by 32, so for example 'f' (102) becomes 70, the key code for F.
                int key = actionCommand.charAt(0);
                
                // To uppercase.
                if (key >= 97 && key <= 122) {
                    key -= 32;
                }
                // A key with no binding leaves the index at -1, which handleRowSelection rejects
                // before sorting.
                Integer dummy = (Integer) keyColumnMap.get(key);
                if (dummy != null) {
                    columnModelIndex = dummy.intValue();
                }
            }
            handleRowSelection(tableheader, fetchModel, columnModelIndex, false);
        }
    }
    
    /**
     * Sub-class header component mouse event handling behavior according to 
     * the desired requirements.
     */
    public class HeaderMouseInputHandler extends 
            BasicTableHeaderUI.MouseInputHandler {
        
        private static final String[] strings = decode(new String[] { "", "" },
                new int[] { 79, 16, 96, 22, 18 });

        @Override
        public void mouseExited(MouseEvent e) {
            
            // Hide hotspot.
            if (groupRowHeight > 0) {
                // With a group row, leaving the header repaints everything and clears the hover
                // column at once.
                header.repaint();
                setHoverColumn(-1);
                return;
            }
            int hoverColumn = getHoverColumn();
            if (hoverColumn != -1 
                    && hoverColumn < header.getColumnModel().getColumnCount()) {
                header.repaint();
                setHoverColumn(-1);
            }
            // Leaving with the resize cursor showing swaps the saved cursor back, so the resize
            // cursor does not remain.
            if (header.getCursor() == Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR)) {
                
                // Clear previous resize cursor.
                restoreCursor();
            }
            super.mouseExited(e);
        }
        
        /**
         * Restore cursor saved previously.
         */
        public void restoreCursor() {
            // Exchanges the header cursor with savedCursor; for example default on the header and
            // resize saved become resize on the header and default saved.
            Cursor tmp = header.getCursor();
            header.setCursor(savedCursor);
            savedCursor = tmp;
        }
        
        /**
         * Same test as isColumnResizable: a non-null column that allows resizing on a header that
         * allows it.
         */
        private boolean isResizable(TableColumn column, JTableHeader tableHeader) {
            return column == null || !tableHeader.getResizingAllowed()
                || ! column.getResizable() ? false : true;
        }

        /**
         * Finds the column whose edge lies within 3 pixels of the point. For example a header rect
         * at x 100, 80 wide shrinks to x 103, 74 wide; x 101 lies outside, and since it is left of
         * the midpoint 140, the previous column is returned in left-to-right.
         */
        private TableColumn getResizableColumnAt(Point point, int filteredColumnIndex) {
            TableColumn column;
            int columnIndex;
            if (filteredColumnIndex == -1) {
                return null;
            }

            Rectangle r = header.getHeaderRect(filteredColumnIndex);

            // Only the area near the column edges counts.
            r.grow(-3, 0);
            if (r.contains(point)) {
                return null;
            }
            int columnWidth = r.width;
            int midPoint = r.x + columnWidth / 2;
            
            if (header.getComponentOrientation().isLeftToRight()) {
                columnIndex = point.x < midPoint ? filteredColumnIndex - 1 : filteredColumnIndex;
                if (NokiaLookAndFeel.debugFlag != 0) {
                    columnIndex = point.x < midPoint ? filteredColumnIndex : filteredColumnIndex - 1;
                }
            } else {
                columnIndex = point.x < midPoint ? filteredColumnIndex : filteredColumnIndex - 1;
            }
            // The left edge of the first column has no column to resize.
            if (columnIndex == -1) {
                return null;
            }
            column = header.getColumnModel().getColumn(columnIndex);
            return column;
        }

        /**
         * Switch the resize cursor and update the hovered column.
         */
        @Override
        public void mouseMoved(MouseEvent e) {
            
            // Check user input.
            if (header == null 
                    || !header.isEnabled()) {
                return;
            }
            
            // The cursor is toggled only when the resize state of the point differs from whether
            // the resize cursor is showing.
            TableColumn resizableColumn = getResizableColumnAt(e.getPoint(), 
                    header.columnAtPoint(e.getPoint()));
            
            // Toggle the resize cursor when entering or leaving a column edge.
            if (isResizable(resizableColumn, header) != 
                    (header.getCursor() == 
                    Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR))) {
                restoreCursor();
            }
            
            // Presses and moves inside the group header, shrunk by 3 pixels on each side, skip the
            // basic handler, so no resize cursor logic runs there unless resizing is already
            // showing.
            Rectangle cell =
                    getGroupBounds(header.getTable().columnAtPoint(e.getPoint()));
            cell.grow(-3, 0);
            if (!cell.contains(e.getPoint())
                    || header.getCursor() == Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR)) {
                
                // Default handling outside the group header.
                super.mouseMoved(e);
            }
            
            if (groupRowHeight > 0) {
                header.repaint();
            }
            int columnHit = header.getTable().columnAtPoint(e.getPoint());
            
            // Hover is tracked only in the header body; the value, group and filter bands clear
            // it.
            boolean valueRow =
                    e.getY() > (header.getSize().height - valueRowHeight);
            boolean groupRow = e.getY() < groupRowHeight;
            boolean filterRow =
                    e.getY() > header.getHeight() - filterRowHeight;
            if (!valueRow && !groupRow && !filterRow) {
                // The previously hovered column is repainted two pixels wider to remove its
                // decoration, including its right border.
                if (columnHit != getHoverColumn()
                        && getHoverColumn() != -1) {
                    Rectangle hit;
                    if (getHoverColumn() >= 0 
                            && getHoverColumn() < header.getColumnModel().getColumnCount()) {
                        
                        // Column that had been hovering before.
                        hit = header.getHeaderRect(getHoverColumn());
                        header.repaint(hit.x, hit.y, hit.width + 2, hit.height);
                    }
                    
                    // No column under the mouse.
                    if (columnHit == -1) {
                        setHoverColumn(-1);
                    }
                }

                // New column being hovered.
                if (columnHit >= 0 
                        && columnHit < header.getColumnModel().getColumnCount()
                        && columnHit != getHoverColumn()) {
                    // A new hover column is stored and the header repainted to draw its
                    // decoration.
                    setHoverColumn(columnHit);
                    header.repaint();
                }
            } else {
                setHoverColumn(-1);
                header.repaint();
            }
        }

        /**
         * Returns the width needed to show the header and all cells of a column.
         */
        public int getPreferredColumnWidth(int columnIndex) {
            // Starts from a 10-pixel minimum and measures every row's prepared renderer, so the
            // cost grows with the row count; without a table or model it returns 11.
            JTable table = header.getTable();
            int minWidth = 10;
            if (table == null 
                    || table.getModel() == null) {
                return minWidth + 1;
            }
            for (int row = 0; row < table.getRowCount(); row++) {
                TableCellRenderer rend;
                rend = table.getCellRenderer(row, columnIndex);
                Component comp = table.prepareRenderer(rend, row, columnIndex);
                // Labels carrying the boolean client property are measured through their UI
                // delegate's preferred size; other components use their own preferred size.
                if (comp instanceof JLabel && PropertyUtil.getBoolean((JLabel) comp, strings[1])) {
                    JLabel label = (JLabel) comp;
                    if (label.getUI().getPreferredSize(label) != null) {
                        minWidth = Math.max(minWidth, label.getUI().getPreferredSize(label).width);
                        if (NokiaLookAndFeel.debugFlag != 0) {
                            minWidth = Math.max(minWidth, comp.getPreferredSize().width);
                        }
                    }
                } else {
                    minWidth = Math.max(minWidth, comp.getPreferredSize().width);
                }
            }

            // The header renderer also takes part in the column width.
            minWidth = Math.max(minWidth, getHeaderComponent(columnIndex).getPreferredSize().width)
                + table.getIntercellSpacing().width;
            
            // The rightmost column needs room for one more grid line.
            if (columnIndex == header.getColumnModel().getColumnCount() - 1) {
                // Continuing the example, the last column becomes 71 + 1 + 1 = 73 and 74 is
                // returned.
                minWidth = minWidth + table.getIntercellSpacing().width + 1;
            }
            return minWidth + 1;
        }
        
        /**
         * Sum up how far the columns after the given one can shrink (canShrink) 
         * or grow. Returns Integer.MAX_VALUE if a column can grow without limit.
         */
        public int getExpandableWidth(int columnIndex, boolean canShrink) {
            // Sums how far the columns after the given one can shrink or grow. For example widths
            // 100 and 80 with minimum 15 give 85 + 65 = 150 when shrinking.
            int width = 0;
            
            // Nothing follows the last column.
            if (columnIndex == header.getColumnModel().getColumnCount() - 1) {
                return width;
            }
            for (int lastStop = columnIndex + 1; lastStop < 
                    header.getColumnModel().getColumnCount(); lastStop++) {
                TableColumn column = header.getColumnModel().getColumn(lastStop);
                int difference;
                if (canShrink) {
                    difference = column.getWidth() - column.getMinWidth();
                } else {
                    // An unlimited maximum width (the TableColumn default of Integer.MAX_VALUE)
                    // means the following columns can absorb any growth.
                    if (column.getMaxWidth() == Integer.MAX_VALUE) {

                        // Unlimited column width.
                        return Integer.MAX_VALUE;
                    } else {
                        difference = column.getMaxWidth() - column.getWidth();
                    }
                }
                width = width + difference;
            }
            return width;
        }

        /**
         * Return the index of the resizable column whose edge is under the 
         * mouse, or -1.
         */
        private int getResizeColumn(MouseEvent e) {
            // Returns the column whose edge is within 3 pixels of the point. Left of the midpoint
            // the previous column is chosen, and the first column's left edge gives -1.
            Point p = e.getPoint();
            
            int columnIndex = header.columnAtPoint(p);
            
            // No column under the point.
            if (columnIndex < 0) {
                return -1;
            }

            // The point is within the inner area of the column.
            Rectangle r = header.getHeaderRect(columnIndex);
            r.grow(-3, 0);
            if (r.contains(p)) {
                return -1;
            }

            double midPoint = r.getX() + r.getWidth() / 2;
            double x = p.getX();
            
            // Near the left edge the previous column is resized.
            if (x < midPoint) {
                if (columnIndex <= 0) {
                    return -1;
                }
                columnIndex = columnIndex - 1;
            }
            
            // The chosen column must also pass the resizability test, otherwise -1 is returned.
            if (!ExtendedTableHeaderUI.isColumnResizable(header.getColumnModel().getColumn(columnIndex), 
                    header)) {
                return -1;
            }
            return columnIndex;
        }
        
        /**
         * Unlike the outer getHeaderComponent, this does not update the filtered-state client
         * property before rendering.
         */
        private Component getHeaderComponent(int columnIndex) {
            TableColumn column = header.getColumnModel().getColumn(columnIndex);
            TableCellRenderer renderer = column.getHeaderRenderer();
            if (renderer == null) {
                renderer = header.getDefaultRenderer();
            }
            return renderer.getTableCellRendererComponent(header.getTable(), 
                    column.getHeaderValue(), false, false, -1, columnIndex);
        }
        
        @Override
        public void mouseClicked(MouseEvent e) {
            
            // A click on a resizable column edge does not reach the basic click handling.
            int columnIndex = getResizeColumn(e);
            if (columnIndex < 0) {
                super.mouseClicked(e);
            }
            if (e.getClickCount() == 2
                    && SwingUtilities.isLeftMouseButton(e)) {
                // A left double click fits the column to its contents; resizeColumnToFit returns
                // at once for -1.
                resizeColumnToFit(columnIndex);
                if (columnIndex >= 0 
                        && filterRowHeight > 0) {
                    // With a filter row present, a one-pixel step on the column from
                    // getResizingColumnIndex follows, and the header is re-laid out so the filter
                    // combos follow the new widths.
                    stepResizeColumn(true, header, ExtendedTableHeaderUI.this);
                    
                    // Recalculate filter row layout.
                    header.revalidate();
                    header.doLayout();
                    header.repaint();
                }
                return;
            }
            TableModel dataModel = header.getTable().getModel();
            // columnModelIndex holds the view index from columnAtPoint; it is converted to a model
            // index before sorting.
            int columnModelIndex = header.columnAtPoint(e.getPoint());
            boolean isInGroupHeader = e.getY() < groupRowHeight;

            // Repaint the whole column header.
            if (!isInGroupHeader) {
                // The clicked header body (below the group row, widened two pixels to the left) is
                // painted at once for immediate feedback.
                Rectangle headerRect = header.getHeaderRect(columnModelIndex);
                headerRect.y = headerRect.y + groupRowHeight;
                headerRect.height = headerRect.height - groupRowHeight;
                headerRect.x = headerRect.x - 2;
                headerRect.width = headerRect.width + 2;
                header.paintImmediately(headerRect);
            }
            boolean isHeaderComponent = PropertyUtil.getBoolean(header, 
                    strings[0]);
            // Sorting needs a filtering model and a click away from any column edge.
            if (dataModel instanceof FilterTableModel
                    && columnIndex < 0) {
                
                FilterTableModel fetchModel =
                        (FilterTableModel) dataModel;
                JTableHeader tableHeader =
                        (JTableHeader) e.getSource();
                
                // Disabled items cannot be selected.
                if (!tableHeader.isEnabled()
                        || SwingUtilities.isRightMouseButton(e)) {
                    return;
                }
                int column = tableHeader.getTable().convertColumnIndexToModel(columnModelIndex);
                boolean isInValueRow = 
                        e.getY() > (tableHeader.getSize().height - valueRowHeight);
                
                // Continue row selection if event source does not come from cell filter row.
                if (!isInValueRow 
                        && !isInGroupHeader
                        && !isHeaderComponent
                        && e.getY() < (tableHeader.getSize().height - filterRowHeight)) {
                    // Holding Ctrl adds the column as an extra sort key through
                    // handleRowSelection.
                    handleRowSelection(tableHeader, fetchModel, column, e.isControlDown());
                    if (NokiaLookAndFeel.debugFlag == 0) {
                        return;
                    }
                }
                
                // Forward event to header component.
                if (isHeaderComponent) {
                    // In header-component mode the click is forwarded to the button inside the
                    // column's renderer component.
                    clickHeaderComponent(columnModelIndex);
                }
            } else {
                
                // Forward event to header component.
                if (isHeaderComponent) {
                    clickHeaderComponent(columnModelIndex);
                }
            }
        }
        
        /**
         * Renderer components are not live children of the header, so the click is replayed with
         * doClick on the first child when it is an AbstractButton, which fires its listeners.
         */
        private void clickHeaderComponent(int columnModelIndex) {
            Component comp = getHeaderComponent(columnModelIndex);
            if (comp instanceof Container) {
                Container container = (Container) comp;
                if (container.getComponentCount() > 0 
                        && container.getComponent(0) instanceof AbstractButton) {
                    ((AbstractButton) container.getComponent(0)).doClick();

                    // Repaint header.
                    header.repaint(header.getHeaderRect(columnModelIndex));
                }
            }
        }
        /**
         * Return the starting column index of the group given by 
         * a parameter column index.
         * 
         * @param lead Column index for which the group starting column is to 
         * be returned.
         * 
         * @return The index of the starting column of the group to which the 
         * column given by lead belongs.
         */
        private int getGroupStartColumn(int lead) {
            
            // Get group.
            Map group = getColumnGroups();
            // Returns -1 without a group map; otherwise the last group start at or before lead, or
            // 0 when none is. For example starts {0, 3, 6} and lead 4 give 3.
            if (group == null) {
                return -1;
            }
            int startColumnIndex = 0;
            Iterator iterator = group.keySet().iterator();
            while (iterator.hasNext()) {
                Integer integer = (Integer) iterator.next();
                if (integer > lead) {
                    break;
                } else {
                    startColumnIndex = integer;
                }
            }
            return startColumnIndex;
        }

        @Override
        public void mousePressed(MouseEvent e) {
            // A press inside the group header, shrunk by 3 pixels on each side, is ignored, so no
            // drag or resize starts from the group row.
            Point cursorPos = e.getPoint();
            Rectangle cell = getGroupBounds(header.columnAtPoint(cursorPos));
            cell.grow(-3, 0);
            // Without groups the group bounds have a negative width and zero height, so contains
            // fails and basic handling runs.
            if (!cell.contains(cursorPos)) {
                super.mousePressed(e);
            } else {
                return;
            }
        }

        /**
         * Return the group header bounds of the group that starts at or 
         * before the given column.
         * 
         * @param column Column for which the bounds are to be returned.
         * 
         * @return Bounds of a group containing the parameter column.
         */
        private Rectangle getGroupBounds(int column) {
            // The group rectangle starts at the group's first column header and is as wide as
            // getGroupWidth and as high as the group row.
            int startColumnIndex = getGroupStartColumn(column);
            Rectangle r = header.getHeaderRect(startColumnIndex);
            r.width = getGroupWidth(startColumnIndex);
            r.height = groupRowHeight;
            return r;
        }

        /**
         * Resize a column to the preferred width of its header and cells.
         */
        protected void resizeColumnToFit(int columnIndex) {
            
            // 0-based column number.
            if (columnIndex < 0) {
                // A negative index (no edge hit) leaves every width unchanged.
                return;
            }
            TableColumn column =
                    header.getColumnModel().getColumn(columnIndex);
            
            int newColumnWidth = getPreferredColumnWidth(columnIndex);
            int difference = newColumnWidth - column.getWidth();
            if (difference == 0) {
                return;
            }
            // With auto-resize off, only this column changes and the table grows or shrinks by the
            // same difference.
            if (header.getTable().getAutoResizeMode() == JTable.AUTO_RESIZE_OFF) {
                header.setResizingColumn(column);
                column.setWidth(newColumnWidth);
                
                // Grow the table by the width change.
                Dimension tableSize = header.getTable().getSize();
                tableSize.width += difference;
                header.getTable().setSize(tableSize);
                header.setResizingColumn(null);
                header.revalidate();
                header.getTable().repaint();
                header.repaint();
                return;
            }
            // When the column grows, the following columns must shrink, so their shrink room is
            // compared. For example growing from 100 to 150 (difference 50) with only 30 room
            // switches to AUTO_RESIZE_ALL_COLUMNS.
            boolean canShrink = difference > 0;
            int currentAutomode = -1;
            if (Math.abs(getExpandableWidth(columnIndex, canShrink)) 
                    < Math.abs(difference)) {
                currentAutomode = header.getTable().getAutoResizeMode();
                
                // The following columns cannot absorb the change; spread it over all columns.
                header.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            }
            header.setResizingColumn(column);
            
            // Repeat the action ten times.
            for (int i = 0; i < 10; i++) {
                column.setWidth(newColumnWidth);
                column.setPreferredWidth(newColumnWidth);
                header.getTable().doLayout();
            }
            header.revalidate();
            header.getTable().repaint();
            header.repaint();
            header.setResizingColumn(null);
            // The original auto-resize mode is restored only if it was switched above.
            if (currentAutomode != -1) {
                header.getTable().setAutoResizeMode(currentAutomode);
            }
        }
    }
}
