/*
 * Renders the column header cells of a JTable with one reused toggle button, whose state is reset
 * and rebuilt on every call to getTableCellRendererComponent. That call copies text, icon, fonts,
 * colors, margins and alignment from the table and its header. It also records the header, the
 * filtered flag and a per-column badge count in instance fields, and for a FilterTableModel it
 * installs a HeaderBadgeIcon that carries the sort arrow. The inner HeaderButtonUI paints the
 * background shapes and gradients from the recorded header, and it sets a tooltip when the painted
 * string differs from the full text. HeaderBadgeIcon reads badgeCount and filtered from the
 * enclosing renderer, so the render call must come before painting for the icon to match the cell.
 */
package com.nokia.widgets.table;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.ToggleButtonBaseUI;
import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.PaintUtil;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.icons.PointerIcon;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.PropertyUtil;
import com.nokia.widgets.util.ScaleUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class TableHeaderRenderer extends JToggleButton implements TableCellRenderer
{
    /**
     * Table header of the cell rendered most recently; HeaderButtonUI reads it for the disabled
     * text color, the tooltip check and the background lookup, and it stays null until a table
     * with a header has been rendered.
     */
    protected  JTableHeader header;

    /**
     * Both arrows are built once when the class is initialized, 4 by 4 in the look and feel's
     * control text color at that moment, and they are shared by every renderer instance.
     */
    protected static final Icon ascendingIcon;
    protected static final Icon descendingIcon;

    /**
     * Set only by setGroupHeaderRenderer; once set, it switches off the badge icon, the sort icon
     * and the enabled state and forces leading alignment.
     */
    private boolean groupHeader = false;

    /** Badge for header. -1 if badge should not be drawn. */
    private int badgeCount = -1;

    /**
     * Written from a header client property on each render and again from the component's own
     * client property in update, and read by HeaderBadgeIcon to decide whether the filter icon is
     * drawn and counted into the icon width.
     */
    private boolean filtered = false;

    /**
     * True only after an explicit alignment call from outside; the renderer's own automatic
     * alignment choices set it back to false so they are redone for the next column.
     */
    protected boolean alignmentOverridden = false;

    /**
     * Insets chosen per table on each render: compactMargin when ComponentUtil reports the table
     * as compact, defaultMargin otherwise.
     */
    protected static final Insets defaultMargin;
    protected static final Insets compactMargin;

    /**
     * Runs at class initialization, before any constructor, so the shared icons and margins exist
     * when the first renderer is built.
     */
    static
    {
        ascendingIcon = new PointerIcon(4, 4, NokiaLookAndFeel.getControlTextColor(), SwingConstants.NORTH);
        descendingIcon = new PointerIcon(4, 4, NokiaLookAndFeel.getControlTextColor(), SwingConstants.SOUTH);
        defaultMargin = new Insets(4, 8, 3, 8);
        compactMargin = new Insets(3,4,2,4);
    }

    /**
     * Installs the custom button UI and marks the button with a client property taken from the
     * strings table; that table is filled by the static block at the end of the class, which has
     * already run because static initialization completes before any instance is created.
     */
    public TableHeaderRenderer()
    {
        setUI(new HeaderButtonUI());
        putClientProperty(strings[0], Boolean.TRUE);
        setOpaque(false);
        setIconTextGap(5);
    }

    /**
     * Passing an alignment here goes through the overridden setHorizontalAlignment, so
     * alignmentOverridden becomes true and the per-column automatic alignment is skipped.
     */
    public TableHeaderRenderer(int alignment)
    {
        this();
        setHorizontalAlignment(alignment);
    }

    /** The header renderer a header UI installs and swaps out again. */
    public static class DefaultHeaderRenderer extends TableHeaderRenderer implements UIResource
    {
    }

    /**
     * One-way switch with no reset; a renderer meant for ordinary columns must not share an
     * instance with a group header.
     */
    public void setGroupHeaderRenderer()
    {
        groupHeader = true;
    }

    /**
     * Override {@link JComponent#updateUI()} to install approriate look and feel
     * {@link ComponentUI}.
     * 
     * @see JComponent#updateUI()
     */
    @Override
    public void updateUI()
    {
        // Without this override a look-and-feel change would install the standard toggle-button
        // delegate and drop the header painting done by HeaderButtonUI.
        setUI(new HeaderButtonUI());
    }

    /** {@inheritDoc} Overrides so alignment override is noted. */
    @Override
    public void setHorizontalAlignment(int alignment)
    {
        super.setHorizontalAlignment(alignment);
        // Lines that set alignment automatically inside this class clear the flag again right
        // after calling this method, so only calls made from outside leave it true.
        alignmentOverridden = true;
    }

    /**
     * Builds the header cell by resetting the shared button and then layering state from the
     * value, the table, its header and, if present, a FilterTableModel; every branch returns this
     * same instance. With a null table or header only the text, icon, margin and border are set,
     * and the rest keeps whatever the previous column left.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // ExtendedTable.loopFlag being non-zero switches several branches below onto alternate
        // fonts, alignments and text choices.
        boolean altMode = ExtendedTable.loopFlag != 0;
        // One renderer paints every column: drop the previous column's text and icons.
        setText("");
        setIcon(null);
        setRolloverIcon(null);
        // An Icon value is shown as the icon; any other non-null value becomes text through
        // toString, and null leaves the cell blank.
        if (value instanceof Icon)
        {
            setIcon((Icon) value);

            // Icons are centered unless an alignment was set explicitly.
            if (!alignmentOverridden)
            {
                setHorizontalAlignment(SwingConstants.CENTER);
                // Resets the flag that the call just above set, so this automatic centering is not
                // mistaken for an explicit override on later columns.
                alignmentOverridden = false;

                if (altMode)
                {
                    setText(value.toString());
                }
            }
        }
        else if (value != null)
        {
            setText(value.toString());
        }

        // The table's compact state is checked on every call, so one renderer can serve compact
        // and normal tables with the right padding for each.
        setMargin(ComponentUtil.isCompact(table) ? compactMargin : defaultMargin);
        setBorder(UIManager.getBorder(strings[2]));

        if (table != null && table.getTableHeader() != null)
        {
            // Only an exact Boolean.TRUE on the header client property turns the filter icon on;
            // null or any other value leaves it off.
            filtered = Boolean.TRUE.equals(table.getTableHeader().getClientProperty(strings[8]));

            // The count is reset to zero per column so a badge from the previous column never
            // carries over; a count is computed only when the table flag is set and the table has
            // rows.
            badgeCount = 0;
            if (PropertyUtil.getBoolean(table, strings[3], false) && table.getRowCount() > 0)
            {
                badgeCount = countVisibleCells(table, column);
            }

            // Determine if this column is SORTED (not just sortable) and set client property if needed.
            JTableHeader thisHeader = table.getTableHeader();
            // The sorted client property is written only when the table flag is absent or TRUE;
            // with any other value the button keeps the sorted state left by the previous column.
            Object flag = table.getClientProperty(strings[5]);
            boolean colSorted = isSortedColumn(column, thisHeader);
            if (flag == null || Boolean.TRUE.equals(flag))
            {
                putClientProperty(strings[4], colSorted);
            }
            setHorizontalTextPosition(SwingConstants.LEADING);
            setRolloverEnabled(true);
            header = thisHeader;

            Color fg = thisHeader.getForeground();

            // A sorted column is painted in the rollover state, so the sorted header looks
            // highlighted without the pointer over it.
            getModel().setRollover(colSorted);

            // A disabled table gets its foreground from a UIManager color instead of the header's
            // own.
            setForeground(table.isEnabled() ? fg : UIManager.getColor(strings[6]));
            setBackground(thisHeader.getBackground());

            // A group header takes the font from a table client property when it holds a Font, and
            // then also drops the border and paints black-on-white with a UIManager foreground.
            // Otherwise, or when loopFlag is set, it falls back to the header font, bold or plain.
            if (groupHeader)
            {
                Object fontObj = table.getClientProperty(strings[1]);
                if (fontObj != null && fontObj instanceof Font)
                {
                    Font font = (Font) fontObj;
                    setFont(font);
                    setBorder(BorderFactory.createEmptyBorder());
                    setForeground(UIManager.getColor(strings[7]));
                    setBackground(Color.WHITE);
                }
                // Also runs after a Font was applied when loopFlag is non-zero, which replaces
                // that Font with the plain header font.
                if (!(fontObj instanceof Font) || altMode)
                {
                    setFont(thisHeader.getFont().deriveFont(Font.BOLD));
                    if (altMode)
                    {
                        setFont(thisHeader.getFont());
                    }
                }
            }
            else
            {
                setFont(thisHeader.getFont());
            }

            // Automatic alignment follows the column class: numbers right, booleans centered,
            // everything else leading; when loopFlag is non-zero numbers and booleans also go
            // leading.
            if (!alignmentOverridden && table != null && column >= 0 && column < table.getColumnCount())
            {
                Class clazz = table.getColumnClass(column);
                if (clazz != null)
                {
                    if (Number.class.isAssignableFrom(clazz))
                    {
                        setHorizontalAlignment(SwingConstants.RIGHT);
                        if (altMode)
                        {
                            setHorizontalAlignment(SwingConstants.LEADING);
                        }
                    }
                    else if (Boolean.class.isAssignableFrom(clazz))
                    {
                        setHorizontalAlignment(SwingConstants.CENTER);
                        if (altMode)
                        {
                            setHorizontalAlignment(SwingConstants.LEADING);
                        }
                    }
                    else
                    {
                        setHorizontalAlignment(SwingConstants.LEADING);
                    }
                    // Clears the flag that the calls above set, so the next column is aligned
                    // again from its own class.
                    alignmentOverridden = false;
                }
            }
            // Group headers are always leading, and this runs after the class-based choice, even
            // when an alignment was set explicitly.
            if (groupHeader)
            {
                setHorizontalAlignment(SwingConstants.LEADING);
            }
            // Group headers are always disabled, and so is any column whose header or table is
            // disabled; HeaderButtonUI still uses the header foreground for disabled text while
            // the table is enabled.
            setEnabled(thisHeader.isEnabled() && table.isEnabled() && !groupHeader);

            // The sort and badge icon work needs a valid view column, because it maps the column
            // to its model index through the column model.
            TableColumnModel cm = thisHeader.getColumnModel();
            if (column < cm.getColumnCount() && column >= 0)
            {
                // Create SORT Icon
                int modelColumn = cm.getColumn(column).getModelIndex();
                // A HeaderBadgeIcon is installed even when no sort arrow will be shown, so the
                // badge count and the filter icon can paint on any column whose current icon
                // ColorUtil treats as replaceable.
                if (ColorUtil.isReplaceableIcon(getIcon()) && !groupHeader)
                {
                    HeaderBadgeIcon ui = new HeaderBadgeIcon();
                    setIcon(ui);
                    setRolloverIcon(ui);
                    setDisabledIcon(ui);
                }
                // For a FilterTableModel, isColumnEnabled and getDisplayedMnemonicIndex receive
                // the view column, while the sort state and getMnemonic receive the model column.
                boolean isFilterTM = table.getModel() != null && table.getModel() instanceof FilterTableModel;
                if (isFilterTM && !groupHeader)
                {
                    FilterTableModel tm = (FilterTableModel) table.getModel();
                    // This replaces the enabled state computed above, so a column the model
                    // disables appears disabled even when the header and table are enabled.
                    setEnabled(tm.isColumnEnabled(column));

                    updateSortIcon(tm, modelColumn);

                    setMnemonic(tm.getMnemonic(modelColumn));
                    // A displayed mnemonic index of 0 or below is not applied, so an index set for
                    // an earlier column can remain on the button.
                    int n = tm.getDisplayedMnemonicIndex(column);
                    if (n > 0)
                    {
                        setDisplayedMnemonicIndex(n);
                        if (altMode)
                        {
                            setBackground(thisHeader.getBackground());
                        }
                    }    
                }
                else
                {
                    setBackground(thisHeader.getBackground());
                }
                // A HeaderBadgeIcon with nothing to draw reports width 0; the gap then drops to 0
                // and the text is not pushed aside by an invisible icon.
                setIconTextGap(getIcon() != null && getIcon().getIconWidth() > 0 ? 5 : 0);
            }
        }
        return this;
    }

    /**
     * Counts the rows of a view column whose cells pass the edit and lock checks, returning 0 for
     * a disabled table or a model that is not a ListenableTableModel. For example, with three
     * editable rows where row 1 is locked and not unlockable, the result is 2.
     */
    private int countVisibleCells(final JTable table, int column)
    {
        boolean altMode = ExtendedTable.loopFlag != 0;
        if (!table.isEnabled())
        {
            return 0;
        }
        TableModel model = table.getModel();
        if (!(model instanceof ListenableTableModel))
        {
            return 0;
        }
        ListenableTableModel tm = (ListenableTableModel) model;
        int count = 0;
        // The view column is converted to its model index before the model is queried; each row
        // index from 0 to getRowCount() - 1 is passed to the model as it is.
        column = table.convertColumnIndexToModel(column);
        for (int row = 0; row < table.getRowCount(); row++)
        {
            // When loopFlag is non-zero, editability is ignored and only the lock check below can
            // exclude a row.
            if (!tm.isCellEditable(row, column) && !altMode)
            {
                continue;
            }
            // A locked cell is still counted when it is both unlockable and currently unlocked.
            if (tm.isCellLocked(row, column) && !(tm.isCellUnlockable(row, column)
                    && tm.isCellUnlocked(row, column)))
            {
                continue;
            }

            count++;
        }
        return count;
    }

    /**
     * Subclasses can override this hook to change which columns count as sorted; the result drives
     * the sorted client property and the rollover state.
     */
    protected boolean isSortedColumn(int column, JTableHeader header)
    {
        return ComponentUtil.isColumnSorted(header, column);
    }

    /**
     * Shows a sort arrow on the first, second or third sort column of the model, pointing up when
     * getSortOrder returns 1 and down otherwise; each call builds a fresh HeaderBadgeIcon.
     */
    private void updateSortIcon(FilterTableModel tm, int modelColumn)
    {
        boolean altMode = ExtendedTable.loopFlag != 0;
        Icon icon = getIcon();
        // An icon that is not a UIResource came from the caller, for example an Icon cell value,
        // and is left untouched; HeaderBadgeIcon implements UIResource, so the one installed
        // during rendering is replaced here.
        if (icon != null)
        {
            if (!(icon instanceof UIResource))
            {
                return;
            }
        }
        // The direction comes from the model column's own sort order, so all three sort levels
        // share this ascending or descending rule.
        boolean ascending = tm.getSortOrder(modelColumn) == 1;
        HeaderBadgeIcon ui = new HeaderBadgeIcon();

        // Without loopFlag, a match returns at once; with loopFlag set, the later checks still
        // run, and the third-column and no-match branches clear the arrow.
        if (tm.getFirstSortColumn() == modelColumn)
        {
            ui.setArrowIcon(ascending ? ascendingIcon : descendingIcon);
            if (!altMode)
            {
                setIcon(ui);
                setRolloverIcon(ui);
                return;
            }
        }
        if (tm.getSecondSortColumn() == modelColumn)
        {
            ui.setArrowIcon(ascending ? ascendingIcon : descendingIcon);
            if (!altMode)
            {
                setIcon(ui);
                setRolloverIcon(ui);
                return;
            }
        }
        if (tm.getThirdSortColumn() == modelColumn)
        {
            ui.setArrowIcon(ascending ? ascendingIcon : descendingIcon);
            if (altMode)
            {
                ui.setArrowIcon(null);
            }
        }
        else
        {
            ui.setArrowIcon(null);
        }
        // Reached for the third sort column, for columns not sorted at all (with no arrow), and
        // for any column while loopFlag is non-zero.
        setIcon(ui);
        setRolloverIcon(ui);
    }

    /**
     * Button delegate for the renderer; as an inner class it reads the renderer's header and
     * filtered fields and can set its tooltip.
     */
    class HeaderButtonUI extends ToggleButtonBaseUI
    {
        /** Strings used in code */
        private static final String[] uiStrings;
        /**
         * XORs each character with one of five values chosen by its position modulo 5 and interns
         * the result; the entries are client property and UIManager keys used by the paint code
         * below.
         */
        static
        {
            String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "" };
            for (int index = 0; index < encoded.length; index++)
            {
                char[] array = encoded[index].toCharArray();
                for (int character = 0; character < array.length; character++)
                {
                    switch (character % 5)
                    {
                    case 0:
                        array[character] ^= 108;
                        break;
                    case 1:
                        array[character] ^= 108;
                        break;
                    case 2:
                        array[character] ^= 88;
                        break;
                    case 3:
                        array[character] ^= 121;
                        break;
                    default:
                        array[character] ^= 115;
                        break;
                    }
                }
                encoded[index] = new String(array).intern();
            }
            uiStrings = encoded;
        }

        /**
         * While the header's table is enabled, disabled headers such as group headers or
         * model-disabled columns still paint text in the header foreground; the standard disabled
         * color is used only when the table is disabled or no header is known.
         */
        @Override
        protected Color getDisabledTextColor()
        {
            if (header != null && header.getTable() != null && header.getTable().isEnabled())
            {
                return header.getForeground();
            }
            return super.getDisabledTextColor();
        }

        @Override
        protected void installKeyboardActions(AbstractButton component)
        {
            // No keyboard actions are installed.
        }

        @Override
        public void update(Graphics graphics, JComponent component)
        {
            // Overwrites the filtered flag set during rendering with the component's own client
            // property, so this property decides whether HeaderBadgeIcon draws the filter icon.
            filtered = PropertyUtil.getBoolean(component, uiStrings[5], false);

            // Buttons with content-area filling switched off skip all the background work and
            // paint only the text and icon.
            if (!((AbstractButton) component).isContentAreaFilled())
            {
                paint(graphics, component);
                return;
            }

            // Falls back to the renderer's grandparent when no header has been recorded yet; this
            // is the header when the renderer is painted through a pane that has been added to the
            // header.
            JTableHeader thisHeader = header;
            if (thisHeader == null)
            {
                Container parent = TableHeaderRenderer.this.getParent().getParent();
                if (parent instanceof JTableHeader)
                {
                    thisHeader = (JTableHeader) parent;
                }
            }
            // The cell counts as disabled when either the header or its table is disabled; the
            // button's own enabled state is not consulted.
            boolean disabled = (thisHeader != null && !thisHeader.isEnabled()) || (thisHeader != null && thisHeader.getTable() != null && !thisHeader.getTable().isEnabled());
            if (component.isOpaque())
            {
                PaintUtil.paintBackground(thisHeader, graphics);
            }

            // Save the graphics state for later restoration.
            Object oldState = ColorUtil.saveState(graphics);
            // The table's rollover flag is copied onto the component, and it also unframes the
            // shape built in createBorderShape.
            boolean usingRollover =  thisHeader != null && thisHeader.getTable() != null && Boolean.TRUE.equals(thisHeader.getTable().getClientProperty(uiStrings[6]));

            // Paint background
            component.putClientProperty(uiStrings[10], usingRollover);
            Shape background = createBorderShape(component, usingRollover);
            // A UIResource background, one installed by the look and feel, is painted as the look
            // and feel's white, while a background set by the application is used as it is.
            Color middleColor = TableHeaderRenderer.this.getBackground() instanceof UIResource ? NokiaLookAndFeel.getWhite() : TableHeaderRenderer.this
                    .getBackground();

            // A disabled cell gets a flat fill and then, unless loopFlag is set, returns without
            // the gradients; the graphics state is restored before paint so text drawing is not
            // affected by the fill color.
            if (disabled)
            {
                graphics.setColor(ColorUtil.isAlternateStyle(thisHeader) ? UIManager.getColor(uiStrings[8]) : ColorPalette.getControlBackground());
                ((Graphics2D) graphics).fill(background);
                if (ExtendedTable.loopFlag == 0)
                {
                    ColorUtil.restoreState(graphics, oldState);
                    paint(graphics, component);
                    return;
                }
            }
            // Both gradient stops are the same color, so this is a solid fill of the border shape.
            PaintUtil.paintShapeGradient(component, graphics, new Color[] { middleColor,
                    middleColor }, background);
            boolean invertedColor = Boolean.TRUE.equals(component.getClientProperty(uiStrings[9]));
            Color highlightColor = TableHeaderRenderer.this.getBackground() instanceof UIResource ? UIManager
                    .getColor(uiStrings[11]) : TableHeaderRenderer.this
                    .getBackground();
            // Bottom highlight.
            Color bottomColor = UIManager.getColor(uiStrings[7]);
            // The highlight covers the lower two thirds: for a height of 24 it starts at y = 8 + 3
            // = 11 with height 16 - 3 = 13, ending exactly at the bottom edge.
            Shape bottomPaint = new Rectangle2D.Double(1,
                    component.getHeight() / 3 + 3, component.getWidth() - 2,
                    2 * component.getHeight() / 3 - 3);
            PaintUtil.paintShapeGradient(component, graphics, new Color[] { middleColor,
                    invertedColor ? bottomColor : highlightColor }, bottomPaint);
            // Restore the graphics state.
            ColorUtil.restoreState(graphics, oldState);

            paint(graphics, component);
        }

        /**
         * Picks one of four background shapes from two client properties: a framed cell is rounded
         * when sorted and corner-rounded otherwise, and an unframed cell is corner-rounded when
         * sorted and a plain rectangle otherwise, with all shapes starting at (1, 1).
         */
        private Shape createBorderShape(JComponent component, boolean usingRollover)
        {
            boolean framed = Boolean.TRUE.equals(component.getClientProperty(uiStrings[3])) && !usingRollover;
            boolean isSorted = Boolean.TRUE.equals(component.getClientProperty(uiStrings[4]));
            Shape background = null;
            int radius = ColorPalette.getSmallArc();
            if (framed)
            {
                if (isSorted)
                {
                    background = ColorUtil.createRoundedShape(component, 1, 1, component.getWidth() - 1, component.getHeight() - 1, radius, 5);
                }
                else
                {
                    background = ColorUtil.createCornerRoundedShape(component, 1, 1, component.getWidth() - 1, component.getHeight() - 1, radius,
                            3, 5);
                }
            }
            else
            {
                if (isSorted)
                {
                    background = ColorUtil.createCornerRoundedShape(component, 1, 1, component.getWidth() - 1, component.getHeight() - 1, radius,
                            7, 5);
                }
                else
                {
                    background = new Rectangle2D.Double(1, 1, component.getWidth(), component.getHeight());
                }
            }
            return background;
        }

        /** {@inheritDoc} Sets the full text as tooltip when the painted text differs from it. */
        @Override
        protected void paintText(Graphics graphics, AbstractButton abstractButton, Rectangle rectangle, String string)
        {
            // After painting, the tooltip is set to the full text only when the header has no
            // tooltip of its own, the button carries the tooltip client property and the text is
            // non-null. The painted string must also differ from the full text and end or start
            // with one of the two marker strings; in every other case under those conditions the
            // tooltip is cleared.
            super.paintText(graphics, abstractButton, rectangle, string);
            if (header != null && header.getToolTipText() == null && Boolean.TRUE.equals(abstractButton.getClientProperty(uiStrings[2])) && TableHeaderRenderer.this.getText() != null)
            {
                if (string != null && !TableHeaderRenderer.this.getText().equals(string) && (string.endsWith(uiStrings[1]) || string.startsWith(uiStrings[0])))
                {
                    TableHeaderRenderer.this.setToolTipText(TableHeaderRenderer.this.getText());
                    if (ExtendedTable.loopFlag == 0)
                    {
                        return;
                    }
                }
                TableHeaderRenderer.this.setToolTipText(null);
            }
        }
    }

    /**
     * Composite icon that draws the badge, the sort arrow and the filter icon. Because it
     * implements UIResource, updateSortIcon treats it as replaceable.
     */
    private class HeaderBadgeIcon implements Icon, UIResource
    {
        /**
         * Horizontal spacing between the badge and the arrow, and between the filter icon and the
         * right edge of the component.
         */
        private final int gap = 4;
        private Icon arrowIcon;

        /** Strings used in code */
        private static final String[] iconStrings;
        static
        {
            String[] encoded = { "", "" };
            for (int index = 0; index < encoded.length; index++)
            {
                char[] array = encoded[index].toCharArray();
                for (int character = 0; character < array.length; character++)
                {
                    switch (character % 5)
                    {
                    case 0:
                        array[character] ^= 63;
                        break;
                    case 1:
                        array[character] ^= 58;
                        break;
                    case 2:
                        array[character] ^= 19;
                        break;
                    case 3:
                        array[character] ^= 44;
                        break;
                    default:
                        array[character] ^= 47;
                        break;
                    }
                }
                encoded[index] = new String(array).intern();
            }
            iconStrings = encoded;
        }

        public void setArrowIcon(Icon icon)
        {
            arrowIcon = icon;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            // Draws from left to right: the badge advances currentX by its width plus the gap, so
            // the arrow follows it. With no badge, the arrow starts at x.
            int currentX = x;
            if (badgeCount > 0)
            {
                currentX += paintBadge(c, g, x, y);
                currentX += gap;
            }
            // Draw Sorting Arrow if it is set.
            if (arrowIcon != null)
            {
                // Vertical placement uses the component height and the fixed icon height of 16:
                // for a height of 24 and y = 0, the arrow is drawn at 0 + (12 - 8) + 3 = 7.
                arrowIcon.paintIcon(c, g, currentX, y + ((c.getHeight() / 2) - getIconHeight() / 2) + 3);
            }
            if (filtered)
            {
                Icon filterIcon = IconFactory.getFilterIcon();
                // The filter icon ignores x and is placed against the component's right edge, one
                // gap inside it, and centered on the renderer's height.
                filterIcon.paintIcon(c, g, c.getWidth() - filterIcon.getIconWidth() - gap, TableHeaderRenderer.this.getHeight() / 2 - filterIcon.getIconHeight() / 2);
            }
        }

        /**
         * Fills a rounded rectangle and centers the count in bold at a scaled size of 10, then
         * returns the badge width so paintIcon can place the arrow after it; the font and graphics
         * state are restored before returning.
         */
        private int paintBadge(Component c, Graphics g, int x, int y)
        {
            // Save the graphics state.
            Object oldState = ColorUtil.saveState(g);

            // Badge height is the scaled font size plus 6, so the pill grows with the scaled text;
            // its width comes from the number of digits.
            int badgeWidth = badgeWidth();
            float fontSize = ScaleUtil.scaleUp(10);
            RectangularShape rounded = ColorUtil.createRoundRectangle((JComponent) c, x, y, badgeWidth, (int) (fontSize + 6), 14);

            g.setColor(UIManager.getColor(iconStrings[1]));
            ((Graphics2D) g).fill(rounded);

            g.setColor(UIManager.getColor(iconStrings[0]));
            Font previous = g.getFont();
            Font font = g.getFont().deriveFont(fontSize);
            g.setFont(font.deriveFont(Font.BOLD));
            FontMetrics metrics = g.getFontMetrics();
            // The text is centered by subtracting half its measured width from the badge center,
            // and the baseline sits one ascent below y.
            int textLength = metrics.stringWidth(String.valueOf(badgeCount));
            g.drawString(String.valueOf(badgeCount), x + badgeWidth / 2 - textLength / 2, y + metrics.getAscent());
            g.setFont(previous);

            // Restore the graphics state.
            ColorUtil.restoreState(g, oldState);

            return badgeWidth;
        }

        private int badgeWidth()
        {
            // Grows by 5 per extra digit before scaling: a count of 7 gives 14, and a count of 123
            // gives 14 + 2 * 5 = 24.
            return ScaleUtil.scaleUp(14 + (String.valueOf(badgeCount).length() - 1) * 5);
        }

        @Override
        public int getIconWidth()
        {
            // Matches the layout in paintIcon: badge, then gap (only if an arrow follows), then
            // the arrow, plus the filter icon width and 1. Without an arrow, one gap is taken
            // back, so a filter icon of width w alone gives w + 1 - 4 = w - 3, and with nothing to
            // show the width is 0.
            int width = 0;
            if (badgeCount > 0)
            {
                width += badgeWidth();
                if (arrowIcon != null)
                {
                    width += gap;
                }
            }
            if (arrowIcon != null)
            {
                width += arrowIcon.getIconWidth();
            }
            if (filtered)
            {
                Icon filterIcon = IconFactory.getFilterIcon();
                width += filterIcon.getIconWidth() + 1;
                if (arrowIcon == null)
                {
                    width -= gap;
                }
            }
            return width;
        }

        @Override
        public int getIconHeight()
        {
            // constant height for the badge
            return 16;
        }
    }

    /** Strings used in code */
    private static final String[] strings;
    /**
     * Fills the strings table used by the renderer with the same position-modulo-5 XOR pattern as
     * the inner tables, but with its own five values; the entries are client property and
     * UIManager keys read by the constructor and the render call.
     */
    static
    {
        String[] encoded = { "", "", "", "", "", "", "", "", "" };
        for (int index = 0; index < encoded.length; index++)
        {
            char[] array = encoded[index].toCharArray();
            for (int character = 0; character < array.length; character++)
            {
                switch (character % 5)
                {
                case 0:
                    array[character] ^= 39;
                    break;
                case 1:
                    array[character] ^= 47;
                    break;
                case 2:
                    array[character] ^= 37;
                    break;
                case 3:
                    array[character] ^= 114;
                    break;
                default:
                    array[character] ^= 89;
                    break;
                }
            }
            encoded[index] = new String(array).intern();
        }
        strings = encoded;
    }
}
