/*
 * Renders a table cell's Boolean value as a centred radio button, and reuses this one component
 * for every cell it paints. The constructor sets the alignment and border painting, and sets a
 * client property whose key and value come from a string table built in the static initializer.
 * Each render call then recolours the button from the table's selection or normal colours and sets
 * its checked and rollover state. It also switches between a focus border looked up through
 * UIManager and a one-pixel empty border.
 */
package com.nokia.widgets.table;

import com.nokia.widgets.util.ComponentUtil;

import java.awt.Component;

import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * A table cell renderer that shows a boolean cell value as a radio button.
 */
public class RadioCellRenderer extends JRadioButton implements TableCellRenderer
{

    public RadioCellRenderer()
    {
        super();
        setHorizontalAlignment(CENTER);
        this.putClientProperty(STRINGS[1], STRINGS[0]);
        // Border painting is switched on so that the border chosen per cell in
        // getTableCellRendererComponent is actually drawn.
        setBorderPainted(true);
        // The button's own focus ring is suppressed; focus is shown only through the cell border
        // set during rendering.
        setFocusPainted(false);    
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
    {
        int flag = TableFlags.flag;
        // The button is enabled only when the cell is editable and the table itself is enabled, so
        // read-only cells and disabled tables paint a disabled button.
        setEnabled(table.isCellEditable(row, column) && table.isEnabled());
        if (isSelected)
        {
            setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground());
            // When TableFlags.flag is nonzero, the selection colours just applied are replaced by
            // the table's normal colours, so a selected row paints like an unselected one.
            if(flag != 0)
            {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
        }
        else
        {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }

        // A null value shows as unchecked; any non-null value must be a Boolean, or the cast
        // throws ClassCastException.
        setSelected((value != null && ((Boolean) value).booleanValue()));
        // The hover highlight follows whichever cell ComponentUtil reports as the rollover cell,
        // not the real mouse position over this shared component.
        getModel().setRollover(
                ComponentUtil.isRolloverCell(table, row, column));
        // The focus border survives only when the cell has focus and the flag is zero; every other
        // path falls through to the empty border below.
        if (hasFocus)
        {
            setBorder(UIManager.getBorder(STRINGS[2]));
            if (flag == 0)
                return this;
        }
        setBorder(emptyBorder);
        return this;
    }

    /**
     * Shared by all instances; it keeps a one-pixel margin around the button for cells without the
     * focus border.
     */
    private static final Border emptyBorder = new EmptyBorder(1, 1, 1, 1);
    private static final String[] STRINGS;

    // Decodes the string table.
    static {
        // Fills the three slots in the order 0, 1, 2. The step value drives the order: -1 stores
        // slot 0 and moves to slot 1 with step 0, step 0 stores slot 1 and moves to slot 2 with
        // step 1, and step 1 stores slot 2 and leaves the loop.
        String[] result = new String[3];
        String[] target = result;
        int slot = 0;
        String encoded = "";
        int step = -1;
        decoding: while (true) {
            int current = step;
            char[] buffer = encoded.toCharArray();
            int length = buffer.length;
            int pos = 0;
            int end = length;
            int phase;
            // Phase 0 transforms one character; phase 1 checks whether pos has reached end and,
            // once it has, builds and stores the text.
            if (length == 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char ch = work[at];
                        int key;
                        // The key cycles through five values chosen by pos % 5, so the pattern
                        // repeats every five characters.
                        switch (pos % 5) {
                            case 0:
                                key = 125;
                                break;
                            case 1:
                                key = 10;
                                break;
                            case 2:
                                key = 28;
                                break;
                            case 3:
                                key = 116;
                                break;
                            default:
                                key = 42;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        pos++;
                        // end is above zero whenever phase 0 runs, so each phase-0 pass transforms
                        // exactly one character before control returns to the phase-1 check.
                        if (end != 0) {
                            break;
                        }
                        work = buffer;
                        at = end;
                    }
                    phase = 1;
                    continue;
                }
                if (end <= pos) {
                    // Interning makes equal texts share one String instance.
                    String text = new String(buffer).intern();
                    switch (current) {
                        case 0:
                            target[slot] = text;
                            target = result;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue decoding;
                        case 1:
                            target[slot] = text;
                            break decoding;
                        default:
                            target[slot] = text;
                            target = result;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue decoding;
                    }
                }
                phase = 0;
            }
        }
        // Assigned once, after all three slots are written.
        STRINGS = result;
    }
}
