/*
 * A Swing table UI delegate, built on BasicTableUI, that installs themed renderers, editors,
 * borders, row height, key bindings and listeners on a JTable, and then paints the whole table
 * itself. Painting runs update, then paint, then paintGridLines and paintColumns, which calls
 * paintCell for each visible cell; an empty-text message and a dragged column are drawn
 * separately. Per-instance state is shared across those steps: model references refreshed in
 * update, focusColumn and compact reset in paint, and a mutable Point client property that the
 * mouse handler uses to repaint the rows the cursor leaves and enters. Colors come from static
 * UIManager values read once at class load, and renderers receive per-cell state flags as client
 * properties in prepareRenderer.
 */
package com.nokia.laf;

import com.nokia.laf.borders.TabBorder;
import com.nokia.laf.util.ComponentTracker;
import com.nokia.laf.util.PaintUtil;
import com.nokia.laf.util.RenderUtil;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.table.ColorCode;
import com.nokia.widgets.table.ColorCodedRenderer;
import com.nokia.widgets.table.EditableCellModel;
import com.nokia.widgets.table.ExtendedTable;
import com.nokia.widgets.table.HighlightTableModel;
import com.nokia.widgets.table.IconTableModel;
import com.nokia.widgets.table.TableMatch;
import com.nokia.widgets.table.FilterTableModel;
import com.nokia.widgets.table.StyledTableCellRenderer;
import com.nokia.widgets.table.TextCellEditor;
import com.nokia.widgets.text.DecimalDocument;
import com.nokia.widgets.text.FormattedDocument;
import com.nokia.widgets.text.IntegerDocument;
import com.nokia.widgets.util.Colors;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.DesktopUtil;
import com.nokia.widgets.util.PropertyUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.Document;

public class ThemedTableUI extends BasicTableUI {

    /**
     * The static colors are assigned only in the static initializer and are shared by every
     * instance of this UI. They therefore reflect the UIManager defaults present when the class
     * was loaded, not later changes.
     */
    private static Color evenRowBackground;
    private static Color defaultBackground;
    private static Color evenRowGridColor;
    private static Color gridColor;
    private static Color verticalGridColor;
    private static Color textColor;
    private static Color selectedBackground;
    private static Color highlightForeground;
    private static Color disabledBackground;
    /**
     * firstIcon is painted as the restart icon and secondIcon as the remove icon. The width of
     * firstIcon also sets the horizontal position of both icons in paintIcons.
     */
    private static Icon firstIcon;
    private static Icon secondIcon;

    /**
     * Each UI instance creates its own listener objects, so uninstallListeners can remove exactly
     * the objects that installListeners added.
     */
    private PropertyChangeListener propertyListener = new PropertyHandler();
    private MouseInputAdapter mouseHandler = new MouseHandler();
    private ContainerListener containerListener = new ContainerHandler();
    private FocusListener focusListener = new FocusHandler();
    /**
     * A reusable buffer filled by table.getInsets(Insets) in paintColumns. It avoids allocating a
     * new Insets for each paint pass.
     */
    private Insets insets = new Insets(0, 0, 0, 0);
    /**
     * Recomputed at the start of each paint pass that has rows and columns, then read by
     * applyBackground for every cell in that pass.
     */
    private boolean compact = false;
    /**
     * When non-null, this enables convertRowIndex, but only as a switch. The reflective conversion
     * method is always invoked on the table itself, never on this object. installDefaults stores a
     * Method here, and PropertyHandler stores whatever new value its property carries.
     */
    private Object rowConverterTarget;
    /**
     * A lazily resolved cache for the row conversion method. PropertyHandler clears it when a new
     * converter target arrives, so the next convertRowIndex call looks the method up again.
     */
    private Method convertRowMethod;
    /**
     * The view column of the first cell painted with rect.x below 4 in the current pass, or -1 if
     * none yet. paint resets it, paintCell sets it, and prepareRenderer uses it to mark the left
     * edge of a selection run.
     */
    private int focusColumn = -1;
    /**
     * Both model references are refreshed by updateModelReferences on every update call. Each is
     * null when the current model does not implement that interface.
     */
    private EditableCellModel editableModel;
    private HighlightTableModel highlightModel;
    private ListSelectionListener selectionListener = new SelectionHandler();
    /**
     * A lookup table of key strings shared by the outer class's methods. Nested classes declare
     * their own STRINGS arrays, which shadow this one inside their bodies.
     */
    private static final String[] STRINGS;

    static {
        STRINGS = new String[] {
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118),
                decode("", 81, 59, 3, 42, 118)
        };

        // These values are read at class loading time. Any key that UIManager does not define
        // leaves its color null.
        evenRowBackground = UIManager.getColor(decode("", 81, 59, 3, 42, 118));
        defaultBackground = UIManager.getColor(decode("", 81, 59, 3, 42, 118));
        evenRowGridColor = UIManager.getColor(decode("", 81, 59, 3, 42, 118));
        gridColor = UIManager.getColor(decode("", 81, 59, 3, 42, 118));
        verticalGridColor = UIManager.getColor(decode("", 81, 59, 3, 42, 118));
        textColor = UIManager.getColor(decode("", 81, 59, 3, 42, 118));
        highlightForeground = UIManager.getColor(decode("", 81, 59, 3, 42, 118));
        selectedBackground = UIManager.getColor(decode("", 81, 59, 3, 42, 118));
        disabledBackground = UIManager.getColor(decode("", 81, 59, 3, 42, 118));

        // Both icons are fetched once for all tables painted by this class.
        firstIcon = IconFactory.getRestartIcon();
        secondIcon = IconFactory.getRemoveIcon();
    }

    /**
     * Creates the UI component.
     *
     * @param c table component.
     *
     * @return table UI.
     */
    public static ComponentUI createUI(JComponent c) {
        // A new instance is returned for every table because the UI keeps per-table state:
        // listeners, model references, the converter cache and the paint flags.
        return new ThemedTableUI();
    }

    /**
     * The base installDefaults runs first, so the renderers, editors, borders and spacing set
     * afterwards override the base class defaults.
     */
    @Override
    protected void installDefaults() {

        super.installDefaults();

        table.putClientProperty(STRINGS[43], Boolean.TRUE);

        // With this flag, a key typed on a cell starts editing and moves keyboard focus into the
        // editor component instead of leaving it on the table.
        table.setSurrendersFocusOnKeystroke(true);

        // If the UIManager value is missing or Boolean.TRUE, the STRINGS[40] client property is
        // set. Any other non-null value leaves the property unset.
        Object selectionOnly = UIManager.get(STRINGS[42]);
        if (selectionOnly == null || Boolean.TRUE.equals(selectionOnly)) {
            table.putClientProperty(STRINGS[40], Boolean.TRUE);
        }

        // Renderers and editors are registered by column class. updateRowHeight runs here and
        // again inside updateIntercellSpacing.
        installDefaultRenderers();
        installDefaultEditors();
        updateRowHeight();
        // This mutable Point is the last known cursor position that the mouse handlers read and
        // move in place. Starting at (-1,-1) puts it outside every cell, so rowAtPoint gives -1
        // until the mouse first moves.
        table.putClientProperty(STRINGS[41], new Point(-1, -1));
        updateIntercellSpacing();

        // inside a scroll pane the scroll pane paints the border
        if (table.getParent() instanceof JViewport &&
                table.getParent().getParent() instanceof JScrollPane) {

            LookAndFeel.uninstallBorder(table);

            if (table.getTableHeader() != null) {
                LookAndFeel.uninstallBorder(table.getTableHeader());
            }

        } else {

            // Outside a scroll pane, the table and its header get the borders named by these
            // UIManager keys.
            LookAndFeel.installBorder(table, STRINGS[44]);

            if (table.getTableHeader() != null) {
                LookAndFeel.installBorder(table.getTableHeader(), STRINGS[39]);
            }
        }

        // getMethod looks only for a public method with no parameters named by STRINGS[38]. If the
        // table class has none, the exception is swallowed and rowConverterTarget stays null,
        // which disables convertRowIndex.
        if (DesktopUtil.isRowConversionSupported()) {
            try {
                rowConverterTarget = table.getClass().getMethod(STRINGS[38]);
            } catch (Exception e) {
                // ignore
            }
        }

    }

    /**
     * Updates column intercell spacing depending on whether horizontal lines
     * should be shown.
     */
    private void updateIntercellSpacing() {

        // A one-pixel vertical gap between rows is reserved only when the table shows horizontal
        // lines and the client property has turned the themed line mode off. paintGridLines draws
        // lines into that gap. Otherwise rows touch and only the column gap remains; for example,
        // the default property state gives (1,0).
        if (!areHorizontalLinesEnabled() && table.getShowHorizontalLines()) {

            table.setIntercellSpacing(new DimensionUIResource(1, 1));

        } else {
            table.setIntercellSpacing(new DimensionUIResource(1, 0));
        }

        updateRowHeight();

    }

    /**
     * Derives the row height from a base size and the look and feel's font size delta, and is
     * called again whenever size-related properties change.
     */
    private void updateRowHeight() {

        int fontAdjust = NokiaLookAndFeel.getFontSizeDelta();

        // Example: a small table with delta 2 gets 20 + 20/14*2 = 22.86, truncated to 22. A normal
        // table with delta -1 gets 26 - 1.86 = 24.14, which becomes 24. A delta of 0 leaves the
        // base height unchanged.
        int defaultRowHeight = ComponentUtil.isSmall(table) ? 20 : 26;

        // scale the row height with the font size delta
        table.setRowHeight((int) (defaultRowHeight + defaultRowHeight / 14.0f * fontAdjust));

    }

    /**
     * JTable finds editors by column class and walks up superclasses. The Number entry therefore
     * covers Integer, Long and other numeric columns that have no editor of their own.
     */
    private void installDefaultEditors() {

        table.setDefaultEditor(Boolean.class, new BooleanEditor());
        table.setDefaultEditor(Object.class, new ObjectEditor());
        table.setDefaultEditor(Number.class, new NumberEditor());
    }

    private void installDefaultRenderers() {

        // Integer, Double and Float are registered explicitly because JTable holds its own default
        // renderers for some of these exact classes. An exact-class match is found before the
        // Number entry.
        table.setDefaultRenderer(Number.class, new NumberRenderer());
        table.setDefaultRenderer(Integer.class, new NumberRenderer());

        table.setDefaultRenderer(Double.class, new DecimalRenderer());
        table.setDefaultRenderer(Float.class, new DecimalRenderer());

        // Object is the fallback for any column class without a more specific entry, such as
        // String.
        table.setDefaultRenderer(Object.class, new StyledTableCellRenderer());
        table.setDefaultRenderer(Icon.class, new IconRenderer());
        table.setDefaultRenderer(ImageIcon.class, new IconRenderer());
        table.setDefaultRenderer(Date.class, new DateRenderer());
        table.setDefaultRenderer(Boolean.class, new BooleanRenderer());

        // set specific color-coded renderer
        ColorCodedRenderer renderer = new ColorCodedRenderer();
        // The color-coded renderer gets the size variant named by STRINGS[18] before it is
        // registered for ColorCode columns.
        renderer.setSizeVariant(STRINGS[18]);

        table.setDefaultRenderer(ColorCode.class, renderer);

    }


    /**
     * The base method installs the standard bindings first. The action key already bound to the
     * STRINGS[45] keystroke can then be reused, and only its action is replaced with
     * EnterKeyAction in the table's own ActionMap.
     */
    @Override
    protected void installKeyboardActions() {

        super.installKeyboardActions();
        InputMap inputMap = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke key = KeyStroke.getKeyStroke(STRINGS[45]);
        ActionMap actionMap = table.getActionMap();
        Object actionKey = inputMap.get(key);
        actionMap.put(actionKey, new EnterKeyAction());

    }


    /**
     * Removes the table-level action stored under the key bound to the STRINGS[5] keystroke.
     * Lookups then fall back to the parent ActionMap installed by the base class, which the super
     * call then uninstalls.
     */
    @Override
    protected void uninstallKeyboardActions() {

        InputMap inputMap = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke key = KeyStroke.getKeyStroke(STRINGS[5]);
        ActionMap actionMap = table.getActionMap();
        Object actionKey = inputMap.get(key);
        actionMap.remove(actionKey);

        super.uninstallKeyboardActions();

    }


    /**
     * Handles Enter on the table. An active edit is committed; otherwise the Enter binding of the
     * root pane's window-wide input map, such as a default button action, is invoked.
     */
    private class EnterKeyAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {

            if (table == null) {
                return;
            }

            // stop editing
            if (table.isEditing()) {
                // stopCellEditing can refuse, for example when ObjectEditor cannot convert the
                // text, and editing then continues. In either case Enter is not forwarded while a
                // cell is being edited.
                table.getCellEditor().stopCellEditing();
                return;
            }

            // otherwise pass the enter key on to the root pane
            JRootPane rootPane = table.getRootPane();
            if (rootPane == null) {
                return;
            }

            // Map 2 is WHEN_IN_FOCUSED_WINDOW, and key code 10 with no modifiers is VK_ENTER. This
            // finds whatever Enter binding the window's root pane holds.
            InputMap inputMap = rootPane.getInputMap(2);
            ActionMap actionMap = rootPane.getActionMap();
            if ((inputMap != null) && (actionMap != null)) {
                KeyStroke enterKey = KeyStroke.getKeyStroke(10, 0);
                Object actionKey = inputMap.get(enterKey);
                if (actionKey != null) {
                    Action action = actionMap.get(actionKey);
                    if (action != null) {
                        // The event is rebuilt with the root pane as its source, while the id,
                        // command, time and modifiers are copied from the original.
                        action.actionPerformed(new ActionEvent(rootPane, e.getID(),
                                e.getActionCommand(), e.getWhen(), e.getModifiers()));
                    }
                }
            }
        }

    }


    /**
     * Reacts to table property changes by matching the property name against its own STRINGS
     * array, not the outer one. Most branches return after handling, so one event is handled by at
     * most one branch, except that the first branch falls through to the later checks.
     */
    public class PropertyHandler implements PropertyChangeListener {

        private static final String[] STRINGS = {
                decode("", 63, 83, 47, 54, 99),
                decode("", 63, 83, 47, 54, 99),
                decode("", 63, 83, 47, 54, 99),
                decode("", 63, 83, 47, 54, 99),
                decode("", 63, 83, 47, 54, 99),
                decode("", 63, 83, 47, 54, 99),
                decode("", 63, 83, 47, 54, 99),
                decode("", 63, 83, 47, 54, 99),
                decode("", 63, 83, 47, 54, 99),
                decode("", 63, 83, 47, 54, 99),
                decode("", 63, 83, 47, 54, 99),
                decode("", 63, 83, 47, 54, 99)
        };

        @Override
        public void propertyChange(PropertyChangeEvent e) {

            if (table == null) {
                return;
            }

            // This branch repeats the border choice made in installDefaults. It runs on the
            // property named by STRINGS[1], whose new value is cast to Component.
            if (STRINGS[1].equals(e.getPropertyName())) {
                Component newValue = (Component) e.getNewValue();
                // if within scrollpane reset border
                if (newValue instanceof JViewport && newValue.getParent() instanceof JScrollPane) {

                    LookAndFeel.uninstallBorder(table);

                    if (table.getTableHeader() != null) {
                        LookAndFeel.uninstallBorder(table.getTableHeader());
                    }

                } else {

                    LookAndFeel.installBorder(table, STRINGS[9]);

                    if (table.getTableHeader() != null) {
                        LookAndFeel.installBorder(table.getTableHeader(), STRINGS[6]);
                    }

                }

                // When the new value is null, the shared cursor Point is reset to (-1,-1) in
                // place. A stale mouse position then cannot mark a row as rolled over.
                if (e.getNewValue() == null && table != null) {
                    Point point = (Point) table.getClientProperty(STRINGS[8]);
                    if (point != null) {
                        point.move(-1, -1);
                    }
                }

            }

            // A null new value is ignored, which keeps the previous converter target. Otherwise
            // the table is flagged, the new target is stored, and the cached method is cleared, so
            // convertRowIndex resolves it again on the next call.
            if (STRINGS[11].equals(e.getPropertyName())) {

                if (e.getNewValue() == null) {
                    return;
                }

                table.putClientProperty(STRINGS[4], (e.getNewValue() != null));

                rowConverterTarget = e.getNewValue();
                convertRowMethod = null;
                return;

            }

            if (STRINGS[10].equals(e.getPropertyName())) {

                table.revalidate();
                table.repaint();
                return;

            }

            // A change that affects row height recomputes it before layout and repaint.
            if (STRINGS[3].equals(e.getPropertyName())) {

                updateRowHeight();
                table.revalidate();
                table.repaint();
                return;

            }

            // Either of these properties can switch horizontal line painting, so the intercell
            // spacing and the row height are recomputed before relayout.
            if (STRINGS[7].equals(e.getPropertyName()) ||
                    STRINGS[2].equals(e.getPropertyName())) {

                // layout has changed, so repaint
                updateIntercellSpacing();
                table.revalidate();
                table.repaint();
                return;

            }

            // The enclosing scroll pane is repainted as a whole instead of just the table. Without
            // a scroll pane as grandparent, nothing happens.
            if (STRINGS[5].equals(e.getPropertyName())) {

                if (table.getParent() == null ||
                        !(table.getParent().getParent() instanceof JScrollPane)) {
                    return;
                }

                table.getParent().getParent().repaint();
                return;
            }

            // When the selection model is replaced, the selection listener is moved from the old
            // model to the new one. Repaints of cell (0,0) then keep following the model that is
            // actually in use.
            if (STRINGS[0].equals(e.getPropertyName())) {
                Object oldModel = e.getOldValue();
                if( oldModel instanceof ListSelectionModel) {
                    ListSelectionModel model = (ListSelectionModel)oldModel;
                    model.removeListSelectionListener(selectionListener);
                }
                Object newModel = e.getNewValue();
                if( newModel instanceof ListSelectionModel) {
                    ListSelectionModel model = (ListSelectionModel)newModel;
                    model.addListSelectionListener(selectionListener);
                }
            }

        }

    }

    /**
     * Runs when a child, usually the cell editor, is added to the table, and adjusts that editor
     * after JTable has placed it. Inside this class, STRINGS refers to its own two-entry array.
     */
    public class ContainerHandler extends ContainerAdapter {

        private static final String[] STRINGS = {
                decode("", 8, 127, 91, 88, 97),
                decode("", 8, 127, 91, 88, 97)
        };

        @Override
        public void componentAdded(ContainerEvent e) {

            if (table == null) {
                return;
            }

            // The client property and the alignment go to the current editor component, whichever
            // child triggered the event. The inset correction below applies only when the added
            // child is that editor.
            Component component = table.getEditorComponent();
            Insets insets = table.getInsets();

            if (component instanceof JComponent) {
                ((JComponent) component).putClientProperty(STRINGS[0], STRINGS[1]);
            }

            // numeric editors are right aligned
            if (component instanceof JTextField) {
                // Right alignment applies only to editors whose document is one of the numeric or
                // formatted document types. Plain text editors keep their own alignment.
                JTextField textField = (JTextField) component;
                Document document = textField.getDocument();

                if (document instanceof IntegerDocument ||
                        document instanceof FormattedDocument ||
                        document instanceof DecimalDocument) {
                    textField.setHorizontalAlignment(JTextField.RIGHT);
                }
            }

            // keep the editor out of the left inset
            if (component != null &&
                    component == e.getChild() && insets != null && insets.left > 0) {
                // The full left inset is added, not just the overlap. For example, with a left
                // inset of 3, bounds (2, y, 100, h) become (5, y, 97, h).
                Rectangle bounds = component.getBounds();
                if (bounds.x < insets.left) {
                    bounds.x += insets.left;
                    bounds.width -= insets.left;
                    component.setBounds(bounds);
                }
            }
        }
    }

    /**
     * Repaints the spots where paintCell and paintEmptyText draw a focus indicator that depends on
     * isFocusOwner. Gaining and losing focus do the same thing, so the indicator is both drawn and
     * erased.
     */
    public class FocusHandler implements FocusListener {

        @Override
        public void focusGained(FocusEvent e) {

            // The lead row and lead column decide whether there is a real focus cell.
            int selectedRow =
                    table.getSelectionModel().getLeadSelectionIndex();
            int selectedColumn =
                    table.getColumnModel().getSelectionModel().getLeadSelectionIndex();

            // if not a valid selection, repaint first cell
            if (selectedRow < 0 || selectedColumn < 0) {
                // With no valid lead, paintCell treats cell (0,0) as focused, so only that cell
                // needs repainting.
                Rectangle cellRect = table.getCellRect(0, 0, true);
                if (cellRect != null) {
                    table.repaint(cellRect);
                }
            }

            // repaint focus in case of no rows
            if (table.getRowCount() <= 0) {
                // An empty table draws its focus border in paintEmptyText, which covers the whole
                // table.
                table.repaint();
            }

        }

        @Override
        public void focusLost(FocusEvent e) {
            focusGained(e);
        }
    }

    /**
     * Tracks the cursor position and repaints only the rows it leaves and
     * enters.
     */
    public class MouseHandler extends MouseInputAdapter {

        /**
         * This class's own key table. mouseMoved reads the cursor Point through STRINGS[0], and
         * mouseExited through STRINGS[1].
         */
        private static final String[] STRINGS = {
                decode("", 83, 66, 126, 7, 32),
                decode("", 83, 66, 126, 7, 32)
        };

        /**
         * Entering the table is handled as a move, so the row under the cursor is repainted at
         * once.
         */
        @Override
        public void mouseEntered(MouseEvent e) {
            mouseMoved(e);
        }

        @Override
        public void mouseExited(MouseEvent e) {

            // The stored Point is copied before it is reset to (-1,-1). The row that was under the
            // cursor can then still be found and repainted.
            Point oldCursor =
                    (Point) table.getClientProperty(STRINGS[1]);

            Point location = (Point) oldCursor.clone();
            oldCursor.move(-1, -1);
            int oldRow = table.rowAtPoint(location);
            int oldColumn = table.columnAtPoint(location);

            Rectangle rect = table.getCellRect(oldRow, oldColumn, true);
            // The cell rectangle is widened to the full table width because applyBackground can
            // shade a whole rolled-over row, not just one cell.
            rect.setFrame(0, rect.getY(), table.getWidth(), rect.getHeight());
            table.repaint(rect);

        }

        /**
         * Repaints the full-width strips of the row the cursor left and the row it entered, and
         * updates the shared Point in place. For example, with 26-pixel rows, moving from y=30 to
         * y=60 repaints y 26 to 52 and y 52 to 78.
         */
        @Override
        public void mouseMoved(MouseEvent e) {

            Point oldCursor =
                    (Point) table.getClientProperty(STRINGS[0]);

            // The old position is resolved before the Point is overwritten. An old position of
            // (-1,-1) resolves to row -1, and JTable gives that a zero-height rectangle, so
            // nothing is repainted for it.
            int oldRow = table.rowAtPoint(oldCursor);
            int oldColumn = table.columnAtPoint(oldCursor);

            Point point = e.getPoint();
            int newRow = table.rowAtPoint(point);
            int newColumn = table.columnAtPoint(point);

            // remember
            oldCursor.move((int) point.getX(), (int) point.getY());

            Rectangle rect = table.getCellRect(oldRow, oldColumn, true);
            rect.setFrame(0, rect.getY(), table.getWidth(), rect.getHeight());
            table.repaint(rect);

            rect = table.getCellRect(newRow, newColumn, true);
            rect.setFrame(0, rect.getY(), table.getWidth(), rect.getHeight());
            table.repaint(rect);

        }
    }

    /**
     * Repaints cell (0,0) once a selection change has settled. That cell's focus indicator depends
     * on whether a lead index exists.
     */
    public class SelectionHandler implements ListSelectionListener {
        @Override
        public void valueChanged( ListSelectionEvent e ) {
            // Intermediate events during a drag are skipped, so the repaint happens once per
            // finished change.
            if( e.getValueIsAdjusting())
                return;
            Rectangle rect = table.getCellRect(0, 0, true);
            if (rect != null) {
                table.repaint(rect);
            }
        }
    }


    /**
     * The base listeners are installed first, then this UI's own handlers, and finally the table
     * is registered with the shared ComponentTracker.
     */
    @Override
    protected void installListeners() {

        super.installListeners();

        table.addPropertyChangeListener(propertyListener);
        table.addMouseMotionListener(mouseHandler);
        table.addMouseListener(mouseHandler);
        table.addContainerListener(containerListener);
        table.addFocusListener(focusListener);

        // The table may have no selection model; in that case no selection listener is attached
        // here.
        if( table.getSelectionModel() != null )
            table.getSelectionModel().addListSelectionListener(selectionListener);

        ComponentTracker.getInstance().installToComponent(table);

    }


    /**
     * Removes the same listener instances that installListeners added, including the selection
     * listener on the current model.
     */
    @Override
    protected void uninstallListeners() {

        super.uninstallListeners();

        table.removePropertyChangeListener(propertyListener);
        table.removeMouseMotionListener(mouseHandler);
        table.removeMouseListener(mouseHandler);
        table.removeContainerListener(containerListener);
        table.removeFocusListener(focusListener);
        if( table.getSelectionModel() != null )
            table.getSelectionModel().removeListSelectionListener(selectionListener);

        ComponentTracker.getInstance().uninstallFromComponent(table);

    }


    /**
     * Refreshes the model references first, because paint and the cell methods read them. Opaque
     * tables get their background drawn here instead of by the base fill, and paint is then called
     * directly. Non-opaque tables go through the base update, which also ends in paint.
     */
    @Override
    public void update(Graphics g, JComponent c) {

        updateModelReferences();

        if (c.isOpaque()) {
            Color originalColor = g.getColor();
            // Passes 1 to PaintUtil when the table sits directly in a viewport, and 0 otherwise.
            int viewport = c.getParent() instanceof JViewport ? 1 : 0;

            // paint whole rectangle to avoid isolated areas
            PaintUtil.paintBackground(c, g, viewport);

            // paint an area below last row if needed
            int height = table.getRowCount() * table.getRowHeight();
            if (c.getParent() instanceof JViewport && height < c.getParent().getHeight()) {

                Shape lastClip = g.getClip();
                g.clipRect(0, height, table.getWidth(), table.getHeight());

                RenderUtil.paintEmptyArea(g, table, SwingUtilities.getLocalBounds(c));
                g.setClip(lastClip);
            }

            // An application-set background, meaning one that is not a UIResource, is filled over
            // the whole table on top of the themed background and empty area.
            if (!(c.getBackground() instanceof UIResource)) {
                g.setColor(c.getBackground());
                g.fillRect(0, 0, table.getWidth(), table.getHeight());
            }

            g.setColor(originalColor);

            paint(g, c);
        } else {
            super.update(g, c);
        }
    }

    /**
     * Runs on every update, so a model swap is picked up at the next repaint. A paint that does
     * not go through update uses the references from the previous update.
     */
    protected void updateModelReferences() {
        TableModel model = table.getModel();
        editableModel = model instanceof EditableCellModel ? (EditableCellModel) model : null;
        highlightModel = model instanceof HighlightTableModel ? (HighlightTableModel) model : null;
    }

    /**
     * Works out the rows and columns covered by the clip, then draws the grid lines followed by
     * the cells. Cells use rectangles without the intercell gap, so lines drawn in that gap stay
     * visible.
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        NokiaLookAndFeel.applyRenderingHints(g);

        // An empty table shows only the optional empty text and leaves focusColumn and compact as
        // they were.
        if (table.getRowCount() <= 0 || table.getColumnCount() <= 0) {
            paintEmptyText(g);
            return;
        }

        this.focusColumn = -1;
        this.compact = ComponentUtil.isCompact(table);

        Rectangle clip = g.getClipBounds();
        Point upperLeft = clip.getLocation();
        Point lowerRight = new Point(
                clip.x + clip.width - 1, clip.y + clip.height - 1);

        // Example: a clip of (0,40,200,60) with 26-pixel rows gives upperLeft row 1 and lowerRight
        // y=99, which is row 3. A corner below the last row yields -1 and is clamped to the last
        // row, while one above the first row is clamped to row 0.
        int rMin = table.rowAtPoint(upperLeft);
        int rMax = table.rowAtPoint(lowerRight);
        if (rMin == -1) {
            rMin = 0;
        }

        if (rMax == -1) {
            rMax = table.getRowCount() - 1;
        }

        // In right-to-left layout, column 0 is at the right edge. The corners are therefore
        // swapped, so cMin is still the lower column index.
        boolean ltr = table.getComponentOrientation().isLeftToRight();
        int cMin = table.columnAtPoint(ltr ? upperLeft : lowerRight);
        int cMax = table.columnAtPoint(ltr ? lowerRight : upperLeft);
        if (cMin == -1) {
            cMin = 0;
        }

        if (cMax == -1) {
            cMax = table.getColumnCount() - 1;
        }

        paintGridLines(g, rMin, rMax, cMin, cMax);
        paintColumns(g, rMin, rMax, cMin, cMax);
    }

    /**
     * Draws the empty-table message. This runs only when getEmptyText returns a value, and it is
     * called from paint when there are no rows or no columns.
     */
    protected void paintEmptyText(Graphics g) {

        String emptyText = getEmptyText();
        if (emptyText == null) {
            return;
        }

        FontMetrics fm = g.getFontMetrics();
        Insets insets = table.getInsets();

        // With a TabBorder and an enabled table, the area inside the left and right insets is
        // first filled white, down to the bottom inset.
        if (table.getBorder() instanceof TabBorder) {
            if (table.isEnabled()) {
                g.setColor(NokiaLookAndFeel.getWhite());
                g.fillRect(insets.left, 0, table.getWidth() - 1 -
                        (insets.left + insets.right),
                        (table.getHeight() - 1 -
                        insets.bottom));
            }
        }

        // When the table owns focus, a focus border one text line high (font height plus 1) is
        // drawn at the top inside the insets.
        if (table.isFocusOwner()) {
            UIManager.getBorder(STRINGS[4])
                    .paintBorder(table,
                    g,
                    insets.left,
                    insets.top,
                    table.getWidth() -
                    (insets.left + insets.right),
                    fm.getHeight() + 1);
        }

        g.setColor(table.isEnabled() ? UIManager.getColor(STRINGS[2])
                : UIManager.getColor(STRINGS[3]));
        // The text starts 10 pixels from the left, with its baseline at the font's maximum ascent
        // plus 1, so it sits inside the focus border drawn above.
        g.drawString(emptyText, 10, fm.getMaxAscent() + 1);
    }

    /**
     * Extends the base size with room for the empty text, one extra pixel in a viewport, and the
     * insets. Example: a base height of 0 with no rows, font height 15, insets of 2 on each side
     * and a viewport parent gives height 0+16+1+4 = 21, and width grows by 4.
     */
    @Override
    public Dimension getPreferredSize( JComponent c ) {

        Dimension prefSize = super.getPreferredSize(c);

        if (table.getRowCount() <= 0) {

            if (getEmptyText() != null) {

                FontMetrics fm = table.getFontMetrics(table.getFont());
                prefSize.height += fm.getHeight() + 1;

            }
        }

        Insets insets = table.getInsets();
        if (table.getParent() instanceof JViewport) {
            prefSize.height += 1;
        }

        prefSize.height += (insets.top + insets.bottom);

        // Horizontal insets are added to the width unless the STRINGS[19] property is true on the
        // table.
        if (!PropertyUtil.isTrue(table, STRINGS[19])) {
            prefSize.width += (insets.left + insets.right);

        }

        return prefSize;
    }

    /**
     * Same adjustments as getPreferredSize except for the empty-text line. Here the insets are
     * always added to the width.
     */
    @Override
    public Dimension getMinimumSize( JComponent c ) {

        Dimension prefSize = super.getMinimumSize(c);

        Insets insets = table.getInsets();
        if (table.getParent() instanceof JViewport) {
            prefSize.height += 1;
        }

        prefSize.height += (insets.top + insets.bottom);
        prefSize.width += (insets.left + insets.right);
        return prefSize;
    }

    /**
     * A client property on the table takes precedence over the UIManager default. Any non-null
     * value is turned into text with toString, and null means no message.
     */
    protected String getEmptyText() {
        Object prop =
                table.getClientProperty(STRINGS[37]);
        if (prop == null) {
            prop = UIManager.get(STRINGS[36]);
        }
        return prop == null ? null : prop.toString();
    }

    /**
     * Draws horizontal lines only in the mode where updateIntercellSpacing reserved a row gap, and
     * vertical lines whenever the table shows them. The area covered is the union of the first and
     * last damaged cells, including margins.
     */
    private void paintGridLines(Graphics g, int rMin, int rMax, int cMin, int cMax) {
        Rectangle minCell = table.getCellRect(rMin, cMin, true);
        Rectangle maxCell = table.getCellRect(rMax, cMax, true);
        Rectangle damagedArea = minCell.union(maxCell);

        // paint default grid lines unless profile colors are specified
        boolean paintProfileGrid = !(table.getGridColor() instanceof UIResource);

        // paint horizontal lines
        Color cC;
        boolean showHorizontal = areHorizontalLinesEnabled();

        if (table.getShowHorizontalLines() && !showHorizontal) {

            int x1 = damagedArea.x;
            int x2 = x1 + damagedArea.width;
            int y = damagedArea.y;

            // painting for each row to avoid bug with even row and selection coloring
            for (int row = rMin; row <= rMax; row++) {

                if (paintProfileGrid) {
                    cC = table.getGridColor();
                } else if ((row % 2 == 0 || table.getColumnCount() > 1 && table.isCellEditable(row, 1))
                        && table.isEnabled()) {
                    cC = evenRowGridColor;
                } else {
                    cC = gridColor;
                }

                y += table.getRowHeight(row);
                g.setColor(cC);
                g.drawLine(damagedArea.x, y - 1, x2 - 1, y - 1);
            }

        }

        // paint vertical lines
        if (table.getShowVerticalLines()) {
            if (paintProfileGrid) {
                g.setColor(table.getGridColor());
            } else {
                // The vertical color for a disabled table comes from the STRINGS[17] UIManager
                // key.
                g.setColor(table.isEnabled() ? verticalGridColor : UIManager.getColor(STRINGS[17]));
            }

            TableColumnModel cm = table.getColumnModel();
            int cMaxX = damagedArea.x + damagedArea.width;
            int x;
            int y2 = damagedArea.y + damagedArea.height;
            if (table.getComponentOrientation().isLeftToRight()) {
                x = damagedArea.x;
                // Left to right, a line is drawn one pixel before each column's right edge, except
                // after the table's last column. For example, widths 100, 80 and 60 give lines at
                // x 99 and 179 only.
                for (int c = cMin; c <= cMax; c++) {
                    // no line after the last column
                    if (c != table.getColumnCount() - 1) {
                        x += cm.getColumn(c).getWidth();
                        g.drawLine(x - 1, 0, x - 1, c < table.getColumnCount() - 1 ? y2 - 1 : y2 - 4);
                    }
                }
            } else {
                // Right to left, x steps leftward from the right edge of the damaged area. The
                // last column in range gets its line at x instead of x-1.
                x = cMaxX;
                for (int c = cMin; c < cMax; c++) {
                    x -= cm.getColumn(c).getWidth();
                    g.drawLine(x - 1, 0, x - 1, y2 - 1);
                }
                x -= cm.getColumn(cMax).getWidth();
                g.drawLine(x, 0, x, y2 - 1);
            }
        }


    }

    /**
     * Paints each visible cell row by row, skipping the dragged column, which is painted later on
     * top. Then it draws the bottom line, the side edge lines and the dragged column. A cell's
     * width is its column width minus the column margin, while x advances by the full column
     * width.
     */
    private void paintColumns(Graphics g, int minRow, int maxRow, int minColumn, int maxColumn) {
        JTableHeader header = table.getTableHeader();
        TableColumn draggedColumn = (header == null) ? null : header.getDraggedColumn();

        TableColumnModel cm = table.getColumnModel();
        int columnMargin = cm.getColumnMargin();
        Rectangle cellRect = null;
        int leftInset = 0;

        // the left inset is added to the first column unless the table is an extended table
        if (!(table instanceof ExtendedTable)) {
            // ExtendedTable instances get no left inset adjustment; other tables shift column 0
            // right by their left border inset.
            table.getInsets(insets);
            leftInset = insets.left;
        }

        // the theme describing the current table
        String prof = (String) table.getClientProperty(STRINGS[13]);

        if (table.getComponentOrientation().isLeftToRight()) {
            for (int row = minRow; row <= maxRow; row++) {
                cellRect = table.getCellRect(row, minColumn, false);
                for (int col = minColumn; col <= maxColumn; col++) {
                    TableColumn aColumn = cm.getColumn(col);
                    int columnWidth = aColumn.getWidth();
                    cellRect.width = columnWidth - columnMargin;

                    // the last column of an extended table in a viewport gets one extra pixel
                    if (col == table.getColumnCount() - 1 && table instanceof ExtendedTable && table.getParent() instanceof JViewport) {
                        cellRect.width += 1;
                    }

                    // add the left inset to the first column
                    boolean first = col == 0;
                    if (first) {
                        cellRect.x += leftInset;
                        cellRect.width -= leftInset;
                    }

                    if (aColumn != draggedColumn) {
                        paintCell(g, cellRect, prof, row, col);
                    }

                    // return the cellRect to what it was
                    if (first) {
                        cellRect.x -= leftInset;
                        cellRect.width += leftInset;
                    }

                    cellRect.x += columnWidth;
                }
            }
        } else {
            for (int row = minRow; row <= maxRow; row++) {
                // Right to left, each row starts at minColumn and steps leftward. cellRect.x is
                // reduced by each following column's own width.
                cellRect = table.getCellRect(row, minColumn, false);
                TableColumn aColumn = cm.getColumn(minColumn);
                if (aColumn != draggedColumn) {
                    int columnWidth = aColumn.getWidth();
                    cellRect.width = columnWidth - columnMargin;
                    paintCell(g, cellRect, prof, row, minColumn);
                }
                for (int col = minColumn + 1; col <= maxColumn; col++) {
                    aColumn = cm.getColumn(col);
                    int columnWidth = aColumn.getWidth();
                    cellRect.width = columnWidth - columnMargin;
                    cellRect.x -= columnWidth;
                    if (aColumn != draggedColumn) {
                        paintCell(g, cellRect, prof, row, col);
                    }
                }
            }
        }

        // paint bottom grid line
        if (table.getShowHorizontalLines()) {
            // cellRect still holds the last cell rectangle painted in the last row.
            // paintBottomGridLine uses it to place the line.
            paintBottomGridLine(g, maxRow, cellRect);
        }

        // Without an outer frame, inside a scroll pane whose vertical scroll bar is hidden, and
        // with horizontal lines shown, one-pixel lines are drawn down the left and right edges of
        // the table.
        if (!ComponentUtil.hasOuterFrame(table) &&
                table.getParent() instanceof JViewport &&
                table.getParent().getParent() instanceof JScrollPane) {
            if (!((JScrollPane) table.getParent().getParent()).getVerticalScrollBar().isVisible()) {
                if (table.getShowHorizontalLines()) {
                    g.setColor(UIManager.getColor(STRINGS[14]));
                    g.drawLine(0, 0, 0, table.getHeight() - 2);
                    g.drawLine(table.getWidth() - 1, 0, table.getWidth() - 1, table.getHeight() - 2);
                }
            }
        }

        if (draggedColumn != null) {
            // The dragged column is painted after every other cell so that it appears on top at
            // its dragged offset.
            paintDraggedColumn(g, minRow, maxRow, draggedColumn, header.getDraggedDistance());
        }


        // Remove any renderers that may be left in the rendererPane.
        rendererPane.removeAll();
    }

    /**
     * Draws a closing line under the table's last row, and only when that row was part of this
     * paint. The line sits right below the cell rectangle, so a rect at y 104 with height 25 gives
     * a line at y 129, spanning the left to right insets.
     */
    private void paintBottomGridLine(Graphics g, int rows, Rectangle rect) {

        if ((table.getRowCount() == 0) || (rect == null)) {
            return;
        }

        if (rows == table.getRowCount() - 1) {
            Insets insets = table.getInsets();
            g.setColor(UIManager.getColor(STRINGS[22]));
            g.drawLine(insets.left,
                    rect.y + rect.height,
                    table.getWidth() - 1 - insets.right,
                    rect.y + rect.height);
        }

    }

    /**
     * Paints one cell. It works out focus, lets an active editor take the cell, prepares and
     * themes the renderer, paints it, adds shading lines for odd rows that render disabled, and
     * finally draws the edit marker and icons.
     */
    private void paintCell(Graphics g, Rectangle rect, String themeKey, int row, int column) {
        // remember the first visible column
        if (focusColumn < 0 && rect.x < 4) {
            focusColumn = column;
        }

        ListSelectionModel selectionModel = table.getSelectionModel();
        TableColumnModel columnModel = table.getColumnModel();

        // if lead indices (focus)
        boolean leadRow = selectionModel.getLeadSelectionIndex() == row;
        boolean leadColumn = columnModel.getSelectionModel().getLeadSelectionIndex() == column;

        // if cell has focus
        boolean hasFocus = (leadRow && leadColumn) && table.isFocusOwner();
        // When the table owns focus but either lead index is missing, focus moves to cell (0,0)
        // only, overriding the check above.
        if (table.isFocusOwner() &&
                (selectionModel.getLeadSelectionIndex() < 0 || columnModel.getSelectionModel().getLeadSelectionIndex() < 0)) {
            // check if first is focused instead
            hasFocus = row == 0 && column == 0;
        }

        // if cell is getting edited
        if (table.isEditing()) {
            // The cell being edited is not rendered. The editor component is fitted to this cell's
            // rectangle and validated, and paints itself as a child of the table.
            if (table.getEditingRow() == row && table.getEditingColumn() == column) {
                Component component = table.getEditorComponent();
                component.setBounds(rect);
                component.validate();
                return;
            }
        }

        // get renderer and component
        TableCellRenderer renderer = table.getCellRenderer(row, column);
        Component component = prepareRenderer(renderer, row, column, hasFocus);

        // use disabled colors if applicable
        boolean disabled = table != null && !table.isEnabled() || component != null && !component.isEnabled();

        // For an editable-cell model, this runs after prepareRenderer and can replace a foreground
        // that is still null or a UIResource.
        applyDefaultForeground(g, rect, row, column, component);

        JLabel label = null;
        // Only label renderers are themed and decorated. Their theme is undone by restoreLabel
        // after painting, so the shared renderer does not carry this cell's styling into the next
        // one.
        if (themeKey != null && component instanceof JLabel) {
            label = (JLabel) component;
            RenderUtil.applyTheme(label, themeKey);
            decorateLabel(label, row, column);
        }

        rendererPane.paintComponent(g, component, table,
                rect.x, rect.y, rect.width, rect.height, true);

        // draw row shade lines on odd disabled rows
        if (table.isEnabled() && disabled &&
                row > 0 && !hasFocus &&
                !table.isCellSelected(row, column) && row % 2 == 1) {

            g.setColor(UIManager.getColor(STRINGS[23]));

            // top row raster
            g.drawLine(rect.x, rect.y, rect.x + rect.width - 1, rect.y);

            // bottom row raster
            if (row < table.getRowCount() - 1) {
                g.drawLine(rect.x, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y + rect.height - 1);
            }

        }


        if (component != null) {
            paintEditableMarker(g, rect, row, column, component, hasFocus);
            paintIcons(g, rect, row, column, component, hasFocus);
            if (label != null) {
                RenderUtil.restoreLabel(label);
            }
        }
    }

    /**
     * Applies match highlighting to the cell holding the current TableMatch. The match row is a
     * model index, and it is converted to the view only when the model is a FilterTableModel. The
     * column is always converted from model to view.
     */
    protected void decorateLabel(JLabel label, int row, int column) {

        TableMatch match = (TableMatch) table.getClientProperty(STRINGS[1]);
        if (match == null) {
            return;
        }

        int index = match.getRow();
        if (table.getModel() instanceof FilterTableModel) {
            index = ((FilterTableModel) table.getModel()).convertRowIndexToView(index);
        }

        if (row == index && column == table.convertColumnIndexToView(match.getColumn())) {
            decorateLabelText(label, match);
        }

    }

    /**
     * Paints the remove or restart icon if the model asks for one.
     */
    protected void paintIcons(Graphics g, Rectangle rectangle, int row, int column, Component component, boolean leadSelection) {

        // model paint capabilities
        IconTableModel model = null;
        // The model is consulted only while the table is enabled. A disabled table or a model of
        // another type shows no icons.
        if (table.isEnabled() && table.getModel() instanceof IconTableModel) {
            model = (IconTableModel) table.getModel();
        }

        int columnIndex = table.convertColumnIndexToModel(column);
        int rowIndex = convertRowIndex(row);

        // Both queries use model indexes, since the column is converted by JTable and the row by
        // convertRowIndex.
        boolean paintRestart = model != null && model.showsRestartIcon(rowIndex, columnIndex);
        boolean paintRemove = model != null && model.showsRemoveIcon(rowIndex, columnIndex);

        // icon x position
        int middleX = rectangle.x + rectangle.width -
                firstIcon.getIconWidth() - 5;

        // shift to support combobox or button
        int shift = 0;
        // Components carrying the STRINGS[6] property, such as combo or button renderers, move the
        // icons by the integer stored under STRINGS[7].
        if (component instanceof JComponent && PropertyUtil.hasProperty((JComponent) component, STRINGS[6])) {
            shift = PropertyUtil.getInt((JComponent) component, STRINGS[7]);
        }

        // The remove icon takes precedence. When both are requested, the method returns after
        // drawing remove, so restart is not drawn.
        if (paintRemove) {

            // paint remove icon
            Shape clip = g.getClip();
            // Clipping to the cell keeps the icon from spilling into neighboring cells, and the
            // previous clip is restored afterwards.
            g.setClip(rectangle);

            secondIcon.paintIcon(table, g, middleX + shift, rectangle.y +
                    rectangle.height / 2 - secondIcon.getIconHeight() / 2);

            g.setClip(clip);

            return;

        }

        if (paintRestart) {

            // paint restart icon
            Shape clip = g.getClip();
            g.setClip(rectangle);

            firstIcon.paintIcon(table, g, middleX + shift + 3, rectangle.y +
                    rectangle.height / 2 - firstIcon.getIconHeight() / 2);

            g.setClip(clip);

        }
    }

    /**
     * Draws an 8-pixel edit marker for editable cells of an enabled table with an editable-cell
     * model, when the model both enables and allows it. It is placed 5 pixels past the cell's
     * right edge plus any shift, so a cell at x 100 with width 80 puts it at x 185, vertically
     * centered plus 1.
     */
    protected void paintEditableMarker(Graphics g, Rectangle rectangle, int row, int column, Component component, boolean leadSelection) {

        if (table.isEnabled() && editableModel != null && table.isCellEditable(row, column)) {

            int columnIndex = table.convertColumnIndexToModel(column);
            int rowIndex = convertRowIndex(row);

            if (editableModel.isEditMarkerEnabled(rowIndex, columnIndex)
                    && editableModel.canPaintEditMarker(rowIndex, columnIndex)) {

                // should be moved if component is a button or combobox
                int shift = 0;
                if (component instanceof JComponent && PropertyUtil.hasProperty((JComponent) component, STRINGS[20])) {
                    shift = PropertyUtil.getInt((JComponent) component, STRINGS[21]);
                }

                RenderUtil.paintEditableMarker(g, (JComponent) component, rectangle.x + rectangle.width + 5 + shift, rectangle.y + rectangle.height / 2 + 1, 8);
            }
        }
    }

    /**
     * Gives cells of an editable-cell model the UIManager default foreground and font. Cells the
     * model styles itself, cells in a disabled table and components whose foreground is already
     * set explicitly (not null and not a UIResource) are left alone.
     */
    protected void applyDefaultForeground(Graphics g, Rectangle rectangle, int row, int column, Component component) {

        if (editableModel == null) {
            return;
        }

        int columnIndex = table.convertColumnIndexToModel(column);
        int rowIndex = convertRowIndex(row);

        if (!editableModel.hasCustomStyle(rowIndex, columnIndex) && table.isEnabled()) {

            Color foreground = component.getForeground();
            if (foreground == null ||
                    foreground instanceof UIResource) {

                // set default colors first
                component.setForeground(UIManager.getColor(STRINGS[15]));
                component.setFont(UIManager.getFont(STRINGS[16]));
            }
        }

    }

    /**
     * Converts a view row index to a model row index through the table's own
     * conversion method, if there is one.
     *
     * @param row an int indicating the view based row.
     *
     * @return an int indicating the converted model based row.
     */
    protected int convertRowIndex(int row) {

        // Returns the view row unchanged when conversion is unsupported or no target is set.
        // Otherwise it calls the table's public int method named STRINGS[0]; for example, a
        // mapping of view row 2 to model row 5 returns 5.
        if (!DesktopUtil.isRowConversionSupported() || rowConverterTarget == null) {
            return row;
        }

        try {

            // The method is resolved once and cached until PropertyHandler clears it.
            if (convertRowMethod == null) {
                convertRowMethod = table.getClass().
                        getMethod(STRINGS[0], int.class);
            }

            // Any failure, such as a missing method, a non-Integer result or an exception from the
            // call, falls through to return the unchanged row.
            return ((Integer) convertRowMethod.invoke(table, row)).intValue();

        } catch (Exception e) {
            // not supported, use default row
        }

        return row;

    }

    /**
     * Prepares the cell renderer.
     *
     * @param renderer a TableCellRenderer to use.
     * @param row an int indicating the row.
     * @param column an int indicating the column.
     * @param leadSelection a boolean flag indicating if the current cell is lead
     * selected.
     *
     * @return the generated Component for the specified cell. Returns null if none
     * was generated.
     */
    protected Component prepareRenderer(TableCellRenderer renderer, int row,
                                        int column, boolean leadSelection) {

        // JTable.prepareRenderer already applies the selection and focus state. This method adds
        // the theme state: client-property flags on the renderer, then the background, then the
        // foreground, then the enabled state.
        Component component = table.prepareRenderer(renderer, row, column);
        if (component == null) {
            return null;
        }

        // get current state information
        boolean enabled = isCellEditableAt(table, row, column) && table.isEnabled();
        boolean highlighted = !table.isEnabled() || isCellHighlighted(table,
                row, column);
        // editablePainted also requires the STRINGS[24] table property, which defaults to true
        // when absent.
        boolean editablePainted = table.isCellEditable(row, column) && table.isEnabled() &&
                PropertyUtil.getBoolean(table, STRINGS[24], true);

        boolean iconCustomization = false;

        // set information flags
        if (component instanceof JComponent) {

            JComponent jComponent = (JComponent) component;

            jComponent.putClientProperty(STRINGS[34], table.isCellSelected(row, column));
            jComponent.putClientProperty(STRINGS[28], editablePainted);
            // These two flags mark the edges of a selected run within a row. For example, with
            // columns 1 to 3 selected, column 1 gets the left flag and column 3 the right flag,
            // while column 2 gets neither. The last column and focusColumn always count as edges.
            jComponent.putClientProperty(STRINGS[29],
                    focusColumn == column || !table.isCellSelected(row, column - 1));
            jComponent.putClientProperty(STRINGS[31],
                    column >= table.getColumnCount() - 1 || !table.isCellSelected(row, column + 1));
            jComponent.putClientProperty(STRINGS[33], row % 2 == 0);
            jComponent.putClientProperty(STRINGS[26], ComponentUtil.isRolloverCell(table, row, column));
            jComponent.putClientProperty(STRINGS[25], leadSelection);
            jComponent.putClientProperty(STRINGS[30], table.isEnabled());
            // The table's STRINGS[27] client property is passed through unchanged to every
            // renderer.
            jComponent.putClientProperty(STRINGS[32], table.getClientProperty(STRINGS[27]));

            iconCustomization = !table.isEnabled() && RenderUtil.usesDisabledBackground(table);

        }

        applyBackground(row, column, leadSelection, component, enabled, highlighted);
        applyForeground(row, column, component, enabled, highlighted, editablePainted);

        // Highlighted cells, including all cells of a disabled table, render in the disabled
        // state. paintCell reads this state to decide on shading lines.
        component.setEnabled(!highlighted);

        // For a disabled table using the disabled background, that color replaces a background
        // that applyBackground left as a UIResource.
        if (iconCustomization && component.getBackground() instanceof UIResource) {
            component.setBackground(disabledBackground);
        }

        return component;
    }

    /**
     * Only a foreground that is null or a UIResource is replaced, so colors set explicitly by a
     * renderer survive.
     */
    protected void applyForeground(int row, int column, Component component,
                                   boolean enabled, boolean highlighted, boolean editablePainted) {

        Color newForeground = component.getForeground();
        if (newForeground == null || newForeground instanceof UIResource) {

            // Unselected cells: an editable cell in an enabled table gets the control color, a
            // highlighted cell gets highlightForeground, and anything else gets textColor.
            if (!this.table.isCellSelected(row, column)) {

                if (enabled) {
                    newForeground = NokiaLookAndFeel.getControlInfo();
                } else if (highlighted) {
                    newForeground = highlightForeground;
                } else {
                    newForeground = textColor;
                }

            } else if (enabled && editablePainted) {

                // selected editable cell
                newForeground = textColor;

            } else {

                newForeground = table.getSelectionForeground();
            }

            component.setForeground(newForeground);

        }

    }

    /**
     * Chooses a themed background, replacing only a background that is null or a UIResource.
     */
    protected void applyBackground(int row, int column, boolean leadSelection,
                                   Component component,
                                   boolean enabled, boolean highlighted) {

        Color newBackground = component.getBackground();

        // if background color is not set customized
        if (newBackground == null || newBackground instanceof UIResource) {

            boolean horizontalShow = areHorizontalLinesEnabled();
            // The cell counts as rolled over if it is under the cursor, or if its whole row is
            // under the cursor in row-selection mode without cell selection.
            boolean focused = ComponentUtil.isRolloverCell(table, row, column) ||
                    table.getRowSelectionAllowed() && !table.getCellSelectionEnabled() &&
                            ComponentUtil.isRolloverRow(table, row);

            if (!table.isCellSelected(row, column)) {

                // When themed horizontal lines are off, rows are not striped. Compact tables use
                // the default background; others use white, or the STRINGS[10] color when rolled
                // over.
                if (!horizontalShow) {

                    if (compact) {
                        newBackground = defaultBackground;
                    } else {
                        newBackground = focused ? UIManager.getColor(STRINGS[10])
                                : NokiaLookAndFeel.getWhite();
                    }

                } else if (highlighted) {

                    newBackground = defaultBackground;

                } else if (row % 2 == 0) {

                    newBackground = focused ? UIManager.getColor(STRINGS[12]) : evenRowBackground;

                } else {

                    newBackground = focused ? UIManager.getColor(STRINGS[11]) : defaultBackground;
                }

            } else if (leadSelection && enabled
                    && table.getColumnCount() > 1
                    && !compact) {

                // lead cell of a selection
                newBackground = selectedBackground;

            } else {

                newBackground = table.getSelectionBackground();
            }

            component.setBackground(newBackground);
        }
    }

    /**
     * Returns true when the STRINGS[8] client property is missing or Boolean.TRUE. Any other
     * value, including Boolean.FALSE or a non-Boolean, returns false.
     */
    protected boolean areHorizontalLinesEnabled() {

        Object horizontalProperty = table.getClientProperty(STRINGS[8]);
        if (horizontalProperty != null && !Boolean.TRUE.equals(horizontalProperty)) {
            return false;
        }

        return true;
    }

    /**
     * A hook for subclasses. By default it asks the table, using view indexes.
     */
    protected boolean isCellEditableAt(JTable table, int row, int column) {
        return table.isCellEditable(row, column);
    }

    /**
     * Asks the highlight model about a cell. Indexes are converted to model indexes only when the
     * STRINGS[35] property on this UI's table is true, which defaults to false. Without a
     * highlight model, the result is false.
     */
    protected boolean isCellHighlighted(JTable table, int rowIndex, int column) {

        int row = rowIndex;
        int col = column;

        // get model index values instead if requested
        boolean sorted = PropertyUtil.getBoolean(this.table, STRINGS[35], false);
        if (sorted) {
            row = table.convertRowIndexToModel(rowIndex);
            col = table.convertColumnIndexToModel(column);
        }

        if (highlightModel != null && highlightModel.isHighlighted(row, col)) {
            return true;
        }

        return false;
    }

    /**
     * Paints the dragged column at its offset. It first fills the vacated slot with the parent's
     * background, then draws the column over the table background, its edge lines, and each cell
     * followed by its bottom grid line. For example, with distance 30, a slot at x 100 is drawn at
     * x 130.
     */
    private void paintDraggedColumn(Graphics g, int rMin, int rMax, TableColumn aColumn, int distance) {

        // The dragged column's current view index, which is found by identity in the column model.
        int columnModelIndex = this.getColumnIndex(aColumn);
        String prof = (String) table.getClientProperty(STRINGS[9]);

        // dirty region
        Rectangle minCell = table.getCellRect(rMin, columnModelIndex, true);
        Rectangle maxCell = table.getCellRect(rMax, columnModelIndex, true);
        Rectangle vacatedColumnRect = minCell.union(maxCell);

        // Paint a gray well in the area that the column we're dragging is being
        // dropped.
        g.setColor(table.getParent().getBackground());
        g.fillRect(
                vacatedColumnRect.x,
                vacatedColumnRect.y,
                vacatedColumnRect.width,
                vacatedColumnRect.height);

        // Move to the where the cell has been dragged.
        vacatedColumnRect.x += distance;

        // Fill the background.
        g.setColor(table.getBackground());
        g.fillRect(
                vacatedColumnRect.x,
                vacatedColumnRect.y,
                vacatedColumnRect.width,
                vacatedColumnRect.height);

        // Paint vertical lines
        if (table.getShowVerticalLines()) {
            g.setColor(table.getGridColor());
            int x1 = vacatedColumnRect.x;
            int y1 = vacatedColumnRect.y;
            int x2 = x1 + vacatedColumnRect.width - 1;
            int y2 = y1 + vacatedColumnRect.height - 1;
            // Left
            g.drawLine(x1 - 1, y1, x1 - 1, y2);
            // Right
            g.drawLine(x2, y1, x2, y2);
        }

        // Each cell goes through paintCell, so the dragged cells get the same theme, focus and
        // icon handling as the others.
        for (int row = rMin; row <= rMax; row++) {
            // Render the cell value
            Rectangle r = table.getCellRect(row, columnModelIndex, false);
            r.x += distance;
            paintCell(g, r, prof, row, columnModelIndex);

            // Paint the (lower) horizontal grid line if necessary.
            if (table.getShowHorizontalLines()) {
                g.setColor(table.getGridColor());
                Rectangle rcr = table.getCellRect(row, columnModelIndex, true);
                rcr.x += distance;
                int x1 = rcr.x;
                int y1 = rcr.y;
                int x2 = x1 + rcr.width - 1;
                int y2 = y1 + rcr.height - 1;
                g.drawLine(x1, y2, x2, y2);
            }
        }
    }

    /**
     * Uses reference identity, not equals. It returns -1 if the column is no longer in the model.
     */
    private int getColumnIndex(TableColumn aColumn) {

        TableColumnModel columnModel = table.getColumnModel();

        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            if (columnModel.getColumn(i) == aColumn) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Highlights the matched text in the label.
     *
     * @param l a JLabel representing the label to be highlighted.
     * @param match a TableMatch indicating the marked text.
     */
    private void decorateLabelText(JLabel l, TableMatch match) {

        // The colored range runs from the match offset up to the offset plus the match text
        // length. For example, offset 4 with text "abc" colors characters 4 to 7.
        RenderUtil.colorHtmlRegion(l, match.getOffset(), match.getOffset() + match.getText().length(),
                Colors.getHighlight());

    }

    /**
     * Restores an obfuscated string by xoring its characters with a five part key.
     */
    private static String decode(String text, int key0, int key1, int key2, int key3, int key4) {
        // Each character is XORed with one of five keys chosen by index modulo 5. For example,
        // index 7 uses key2. The result is interned, so equal results share one String instance.
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = key0;
                    break;
                case 1:
                    key = key1;
                    break;
                case 2:
                    key = key2;
                    break;
                case 3:
                    key = key3;
                    break;
                default:
                    key = key4;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    /**
     * A text editor that rebuilds the column's value through that class's public single-String
     * constructor. Inside this class, STRINGS refers to its own three-entry array.
     */
    static class ObjectEditor extends TextCellEditor {

        private static final String[] STRINGS = {
                decode("", 4, 126, 73, 81, 96),
                decode("", 4, 126, 73, 81, 96),
                decode("", 4, 126, 73, 81, 96)
        };

        private Constructor<?> constructor;
        /**
         * A one-element parameter list, String, which getConstructor uses to look up the column
         * class's constructor.
         */
        private Class<?>[] constructorParams = {String.class};
        Object editorValue;

        public ObjectEditor() {
            super(new JTextField());
            getComponent().setName(STRINGS[2]);
        }

        /**
         * Empty text produces an empty String only for String-typed columns; other types keep the
         * null set when editing began. Non-empty text is converted, and on failure the text turns
         * the STRINGS[1] color and editing continues by returning false. For example, an Integer
         * column accepts "12" but rejects "1x".
         */
        @Override
        public boolean stopCellEditing() {
            String s = (String) super.getCellEditorValue();
            if ("".equals(s)) {
                if (constructor.getDeclaringClass() == String.class) {
                    editorValue = s;
                }
                return super.stopCellEditing();
            }
            try {
                editorValue = constructor.newInstance(s);
            } catch (Exception e) {
                ((JComponent) getComponent()).setForeground(UIManager.getColor(STRINGS[1]));
                return false;
            }
            return super.stopCellEditing();
        }

        /**
         * Resets the value and the appearance for each new edit, then resolves the constructor. A
         * column class without a public String constructor yields no editor component.
         */
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                                                     boolean isSelected,
                                                     int row, int column) {

            editorValue = null;
            ((JComponent) getComponent()).setForeground(UIManager.getColor(STRINGS[0]));
            ((JComponent) getComponent()).setBorder(editorBorder);

            try {
                Class<?> type = table.getColumnClass(column);
                // Object columns are edited through the String constructor.
                if (type == Object.class) {
                    type = String.class;
                }
                constructor = type.getConstructor(constructorParams);
            } catch (Exception e) {
                return null;
            }
            return super.getTableCellEditorComponent(table, value, isSelected, row, column);
        }

        /**
         * Returns the converted object, or null, instead of the raw text from the text field.
         */
        @Override
        public Object getCellEditorValue() {
            return editorValue;
        }
    }

    /**
     * Registered for Number columns but builds values of the column's actual class, such as
     * Integer(String) for an Integer column. It differs only in right alignment.
     */
    static class NumberEditor extends ObjectEditor {

        public NumberEditor() {
            ((JTextField) getComponent()).setHorizontalAlignment(JTextField.RIGHT);
        }
    }

    /**
     * A centered check box editor without a focus outline. It carries the STRINGS[1] value under
     * the STRINGS[0] client property.
     */
    static class BooleanEditor extends DefaultCellEditor {

        private static final String[] STRINGS = {
                decode("", 79, 121, 124, 61, 15),
                decode("", 79, 121, 124, 61, 15)
        };

        public BooleanEditor() {
            super(new JCheckBox());
            JCheckBox checkBox = (JCheckBox) getComponent();
            checkBox.setHorizontalAlignment(JCheckBox.CENTER);
            checkBox.putClientProperty(STRINGS[0], STRINGS[1]);
            checkBox.setFocusPainted(false);
        }
    }

    /**
     * A check box renderer marked as a UIResource, so it counts as a look and feel default and not
     * as an application choice.
     */
    static class BooleanRenderer extends JCheckBox implements TableCellRenderer, UIResource {

        private static final String[] STRINGS = {
                decode("", 124, 123, 86, 56, 17),
                decode("", 124, 123, 86, 56, 17),
                decode("", 124, 123, 86, 56, 17)
        };
        private final static Border emptyBorder = new EmptyBorder(1, 1, 1, 1);

        public BooleanRenderer() {
            setHorizontalAlignment(JLabel.CENTER);
            putClientProperty(STRINGS[1], STRINGS[2]);
            setBorderPainted(true);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {

            // Only editable cells of an enabled table render enabled here. When painted through
            // paintCell, prepareRenderer afterwards calls setEnabled again, and that call decides
            // the final state.
            boolean enabled = table.isCellEditable(row, column) &&
                    table.isEnabled();
            setEnabled(enabled);

            if (isSelected) {

                setForeground(table.getSelectionForeground());
                super.setBackground(table.getSelectionBackground());

            } else {

                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }

            // A null value renders unchecked; otherwise the Boolean value decides the check mark.
            setSelected((value != null && ((Boolean) value).booleanValue()));

            // always display rollover
            getModel().setRollover(ComponentUtil.isRolloverCell(table, row, column));
            getModel().setEnabled(enabled);

            // The focused cell gets the UIManager focus border. Other cells get a 1-pixel empty
            // border, which keeps a 1-pixel margin around the check box.
            if (hasFocus) {
                setBorder(UIManager.getBorder(STRINGS[0]));
            } else {
                setBorder(emptyBorder);
            }
            return this;
        }
    }

    /**
     * Shows an Icon value as the label icon. Any other value, including null, clears the icon.
     */
    static class IconRenderer extends StyledTableCellRenderer.CellLabel {

        @Override
        public void setValue(Object value) {
            setIcon((value instanceof Icon) ? (Icon) value : null);
        }
    }

    static class DateRenderer extends StyledTableCellRenderer.CellLabel {

        DateFormat formatter;

        @Override
        public void setValue(Object value) {

            // The formatter is created on first use with the default locale's date style and then
            // reused. Null values show as empty text.
            if (formatter == null) {
                formatter = DateFormat.getDateInstance();
            }

            setText((value == null) ? "" : formatter.format(value));

        }
    }

    static class NumberRenderer extends StyledTableCellRenderer.CellLabel {

        /**
         * Passes right alignment to the label constructor. Subclasses inherit it.
         */
        public NumberRenderer() {
            super(JLabel.RIGHT);
        }
    }

    static class DecimalRenderer extends NumberRenderer {

        NumberFormat formatter;

        @Override
        public void setValue(Object value) {

            // The formatter is created lazily with the default locale's number format. That format
            // rounds to at most three fraction digits, so 1.23456 shows as 1.235, and null shows
            // as empty text.
            if (formatter == null) {
                formatter = NumberFormat.getInstance();
            }

            setText((value == null) ? "" : formatter.format(value));

        }
    }
}
