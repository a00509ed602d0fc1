/*
 * Answers yes-or-no questions about Swing components for painting and input code. Many read a
 * Boolean client property through flag, while others read the size variant, orientation, opacity,
 * the mouse position over a table, the table's selection leads or the header's sort state from
 * TableUtils.getColumnState. The methods keep no state and set nothing, so they may be called in
 * any order.
 */
package com.nokia.widgets.util;

import java.awt.Component;
import java.awt.Point;
import java.util.Arrays;
import java.util.EventListener;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.table.JTableHeader;
import javax.swing.text.JTextComponent;

/**
 * Boolean predicates on components, tables and table headers. Styles are read
 * from Boolean client properties of the component; the size variant is the
 * String client property "JComponent.sizeVariant".
 */
public class ComponentUtil
{
    /**
     * Each flag key below is true only when its property holds Boolean.TRUE, so a String "true" or
     * any other value reads as unset.
     */
    private static final String SIZE_VARIANT = "JComponent.sizeVariant"; //$NON-NLS-1$
    private static final String READ_ONLY = "readOnly"; //$NON-NLS-1$
    private static final String SEPARATOR = "separator"; //$NON-NLS-1$
    private static final String FLAT = "flatStyle"; //$NON-NLS-1$
    private static final String ROUND = "round"; //$NON-NLS-1$
    private static final String ACCENTED = "accented"; //$NON-NLS-1$
    private static final String ARROW_AREA = "arrowArea"; //$NON-NLS-1$
    private static final String EMBEDDED_CONTROL = "embeddedControl"; //$NON-NLS-1$
    private static final String DECORATED = "decorated"; //$NON-NLS-1$
    private static final String NO_TRAVERSAL = "excludedFromTraversal"; //$NON-NLS-1$
    private static final String NON_INTERACTIVE = "nonInteractive"; //$NON-NLS-1$
    private static final String SPECIAL = "specialComponent"; //$NON-NLS-1$
    private static final String DISPLAY_ONLY = "displayOnly"; //$NON-NLS-1$
    private static final String CUSTOM_KEYMAP = "customKeymap"; //$NON-NLS-1$
    private static final String VG_SLIDER = "vgSliderK"; //$NON-NLS-1$
    private static final String OUTER_FRAME = "outerFrame"; //$NON-NLS-1$
    private static final String ALTERNATE_ROWS = "alternateRowBackground"; //$NON-NLS-1$

    /**
     * Non-JComponents have no client properties and read as false; a null c also gives false
     * because instanceof fails.
     */
    private static boolean flag(Component c, String key)
    {
        return c instanceof JComponent && PropertyUtil.isTrue((JComponent) c, key);
    }

    /** A component whose size variant is "small" or "mini". */
    public static boolean isCompact(Component c)
    {
        // A null c, a missing variant or a non-String value gives false, and calling equals on the
        // literals keeps a null variant from throwing; "regular" or "large" also give false.
        Object variant = c instanceof JComponent ? ((JComponent) c).getClientProperty(SIZE_VARIANT) : null;
        return "small".equals(variant) || "mini".equals(variant); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public static boolean isSmallVariant(Component c)
    {
        return isCompact(c);
    }

    public static boolean isSmall(JTable table)
    {
        // A table counts as compact by its own size variant, not by that of its header.
        return isCompact(table);
    }

    public static boolean isReadOnly(Component c)
    {
        return flag(c, READ_ONLY);
    }

    public static boolean isLeftToRight(Component c)
    {
        // ComponentOrientation.UNKNOWN counts as left-to-right, so isRightToLeft and isRtl are
        // true only for a right-to-left orientation.
        return c.getComponentOrientation().isLeftToRight();
    }

    public static boolean isRightToLeft(Component c)
    {
        return !isLeftToRight(c);
    }

    public static boolean isRtl(Component c)
    {
        return !isLeftToRight(c);
    }

    /** An editable combo box whose editor has the focus. */
    public static boolean isEditing(Component c)
    {
        if (!(c instanceof JComboBox) || !((JComboBox<?>) c).isEditable()) {
            return false;
        }
        // Focus on the combo box itself rather than on its editor component does not count as
        // editing.
        Component editor = ((JComboBox<?>) c).getEditor().getEditorComponent();
        return editor != null && editor.isFocusOwner();
    }

    public static boolean hasSeparator(Component c)
    {
        return flag(c, SEPARATOR);
    }

    public static boolean isTransparent(Component c)
    {
        // Only isOpaque decides: an opaque component with a fully transparent background colour is
        // not transparent here.
        return !c.isOpaque();
    }

    public static boolean isFlatStyle(Component c)
    {
        return flag(c, FLAT);
    }

    /** Input to a disabled or read-only component is ignored. */
    public static boolean isIgnored(Component c)
    {
        // A disabled component is ignored whatever its readOnly property holds; an enabled one
        // only when readOnly holds Boolean.TRUE.
        return !c.isEnabled() || isReadOnly(c);
    }

    public static boolean isRound(JComponent c)
    {
        return flag(c, ROUND);
    }

    public static boolean isAccented(JComponent c)
    {
        return flag(c, ACCENTED);
    }

    public static boolean hasArrowArea(JComponent c)
    {
        return flag(c, ARROW_AREA);
    }

    public static boolean hasEmbeddedControl(JComponent c)
    {
        return flag(c, EMBEDDED_CONTROL);
    }

    public static boolean isDecorated(JComponent c)
    {
        return flag(c, DECORATED);
    }

    /** An editable text component. */
    public static boolean isTextInput(JComponent c)
    {
        // A read-only text field or area gives false, as does any non-text component.
        return c instanceof JTextComponent && ((JTextComponent) c).isEditable();
    }

    public static boolean isExcludedFromTraversal(JComponent c)
    {
        return flag(c, NO_TRAVERSAL);
    }

    public static boolean isNonInteractive(AbstractButton b)
    {
        return flag(b, NON_INTERACTIVE);
    }

    public static boolean isSpecialComponent(AbstractButton b)
    {
        return flag(b, SPECIAL);
    }

    public static boolean isDisplayOnly(JTextComponent c)
    {
        return flag(c, DISPLAY_ONLY);
    }

    public static boolean usesCustomKeymap(JTextComponent c)
    {
        return flag(c, CUSTOM_KEYMAP);
    }

    public static boolean isArrowShown(JTextComponent c)
    {
        // Reads the same arrowArea property as hasArrowArea, so one property answers both
        // questions for a text component.
        return hasArrowArea(c);
    }

    public static boolean isVgSliderK(JSlider slider)
    {
        return flag(slider, VG_SLIDER);
    }

    public static boolean hasOuterFrame(JTable table)
    {
        return flag(table, OUTER_FRAME);
    }

    /** The cell under the mouse pointer. */
    public static boolean isRolloverCell(JTable table, int row, int column)
    {
        // getMousePosition is null when the pointer is outside the table or the table is not
        // showing, giving false; over the table but below the last row, rowAtPoint gives -1, so a
        // call with row -1 can then be true.
        Point p = table.getMousePosition();
        return p != null && table.rowAtPoint(p) == row && table.columnAtPoint(p) == column;
    }

    public static boolean isRolloverRow(JTable table, int row)
    {
        Point p = table.getMousePosition();
        return p != null && table.rowAtPoint(p) == row;
    }

    /** The lead cell of the selection. */
    public static boolean isFocusedCell(JTable table, int row, int column)
    {
        // Both selection models report a lead of -1 when they hold nothing, so a table with no
        // selection matches row -1, column -1; the indices are view indices.
        return table.getSelectionModel().getLeadSelectionIndex() == row
                && table.getColumnModel().getSelectionModel().getLeadSelectionIndex() == column;
    }

    public static boolean isHighlightedCell(JTable table, int row, int column)
    {
        // Only the mouse position decides the highlight; the selection plays no part.
        return isRolloverCell(table, row, column);
    }

    public static boolean useAlternateBackground(JTable table, int row)
    {
        return flag(table, ALTERNATE_ROWS);
    }

    /** Whether the view column is a sort key of the table's row sorter. */
    public static boolean isColumnSorted(JTableHeader header, int column)
    {
        // getColumnState gives SortOrder.UNSORTED for a missing table, an out-of-range column or a
        // column that is no sort key, so only ASCENDING or DESCENDING give true.
        Object state = TableUtils.getColumnState(header, column);
        return state != null && state != SortOrder.UNSORTED;
    }

    public static boolean hasListener(Component c, Class<?> type, Object listener)
    {
        // Component.getListeners throws ClassCastException when type is not an EventListener class
        // or interface, so callers must pass a listener type.
        @SuppressWarnings("unchecked")
        EventListener[] listeners = c.getListeners((Class<EventListener>) type);
        // contains compares with equals, so a listener that is equal to a registered one counts
        // even when it is a different object.
        return Arrays.asList(listeners).contains(listener);
    }
}
