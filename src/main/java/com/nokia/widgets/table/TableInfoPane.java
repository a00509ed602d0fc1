/*
 * Wraps a scroll pane that holds a JTable and places a toggle button beside the table header. It
 * mirrors the button's selection into a table client property. The constructor takes the table
 * from the scroll pane's viewport, sets client properties on it, then adds the scroll pane and the
 * button. The inner layout manager sizes the button from the header height and gives the scroll
 * pane the rest of the width, with the button on the left or right depending on orientation.
 * Client property keys come from a five-slot string table filled in the static initializer.
 */
package com.nokia.widgets.table;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.widgets.BasePanel;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.icons.IconPainterWrapper;
import com.nokia.widgets.icons.PointerIcon;
import com.nokia.widgets.util.ImageFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;

/**
 * A panel which places a toggle button for the info row
 * beside the header of the wrapped table.
 */
public class TableInfoPane extends BasePanel implements ItemListener
{
    private JTable table;
    private JScrollPane scrollPane;
    private JToggleButton infoButton;
    /**
     * -1 means the header height has not been measured yet; layoutContainer re-reads it while the
     * cached value is 1 or less.
     */
    private int headerHeight = -1;
    
    public TableInfoPane(JScrollPane component, Object[] infoRow)
    {
        setLayout(new InfoRowLayout());
        // The viewport's view must be a JTable, or the cast throws ClassCastException. It is read
        // once here, so a view swapped in later is not followed.
        table = (JTable) component.getViewport().getView();
        table.putClientProperty(STRINGS[2], true);
        // This must run after the table field is assigned, because setInfoRow writes into the
        // table.
        setInfoRow(infoRow);
        // add returns its argument, so the cast stores the same scroll pane that was passed in.
        // InfoRowLayout reads this field and infoButton, so both are set here.
        scrollPane = (JScrollPane) add(component);
        // The button is an inner-class instance that registers this pane as its item listener, so
        // it needs the enclosing instance.
        infoButton = (JToggleButton) add(new InfoToggleButton());
        infoButton.setName(STRINGS[3]);
    }

    public Object[] getInfoRow()
    {
        // Returns whatever object is stored under STRINGS[0]; a non-array value there throws
        // ClassCastException.
        return ((Object[]) table.getClientProperty(STRINGS[0]));
    }

    public void setInfoRow(Object[] row)
    {
        table.putClientProperty(STRINGS[1], row);
    }

    /**
     * Toggle button whose icon combines the info image with a PointerIcon. It draws an extra
     * divider line when it is not rolled over.
     */
    private class InfoToggleButton extends com.nokia.widgets.buttons.SegmentedToggleButton
    {
        private static final String SEGMENT_POSITION;

        // Decodes the segment position.
        static {
            // Same one-character-per-pass transform as the string tables, with its own five-key
            // cycle. It yields a single text, which becomes the segment position.
            char[] buffer = "".toCharArray();
            int length = buffer.length;
            int pos = 0;
            int end = length;
            int phase;
            if (length == 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            String decoded;
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char ch = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 113;
                                break;
                            case 1:
                                key = 77;
                                break;
                            case 2:
                                key = 79;
                                break;
                            case 3:
                                key = 82;
                                break;
                            default:
                                key = 81;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        pos++;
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
                    decoded = new String(buffer).intern();
                    break;
                }
                phase = 0;
            }
            SEGMENT_POSITION = decoded;
        }

        public InfoToggleButton()
        {
            int flag = TableFlags.flag;
            // The info icon is rendered to an image and scaled to 14 by 14 pixels, and both icon
            // wrappers share that image.
            BufferedImage image = ImageFactory.toImage(this, IconFactory.getInfoIcon());
            ImageIcon icon = new ImageIcon(ImageFactory.scale(image, 14, 14));
            // This wrapper differs from the plain one below only in the PointerIcon's last
            // argument, 5 here and 3 there.
            IconPainterWrapper rolloverSelectedIcon = new IconPainterWrapper(icon, new PointerIcon(6, 3, NokiaLookAndFeel.getControlInfo(), 5));
            rolloverSelectedIcon.setHorizontalGap(4);
            rolloverSelectedIcon.setVerticalGap(3);
            Insets insets = new Insets(1, 2, 1, 4);
            rolloverSelectedIcon.setInsets(insets);
            IconPainterWrapper iconPainterWrapper = new IconPainterWrapper(icon, new PointerIcon(6, 3, NokiaLookAndFeel.getControlInfo(), 3));
            iconPainterWrapper.setInsets(insets);
            iconPainterWrapper.setHorizontalGap(4);
            iconPainterWrapper.setVerticalGap(3);
            // The plain wrapper serves the normal and rollover states, and the other serves the
            // selected and rollover-selected states. Hovering therefore does not change the icon;
            // only selection does.
            setIcon(iconPainterWrapper);
            setRolloverIcon(iconPainterWrapper);
            setSelectedIcon(rolloverSelectedIcon);
            setRolloverSelectedIcon(rolloverSelectedIcon);
            // Every selection change reaches the enclosing pane's itemStateChanged, which writes
            // it into the table.
            addItemListener(TableInfoPane.this);
            setSegmentPosition(SEGMENT_POSITION);
            // The button cannot take keyboard focus, so clicking it leaves focus where it was.
            setFocusable(false);
            // Each button built while TableFlags.flag is nonzero adds one to the shared BasePanel
            // counter.
            if (flag != 0)
                BasePanel.counter++;
        }
        @Override
        protected void paintBorder(Graphics g)
        {
            super.paintBorder(g);
            // When not rolled over, a line-colour vertical line is drawn at x = getX() + width -
            // 1, from getY() down to getY() + height - 5.
            if(!this.getModel().isRollover())
            {
                g.setColor(ColorPalette.getLineColor());
                g.drawLine(getX() + this.getWidth() - 1, getY(),
                     getX() + getWidth() - 1, getY() + this.getHeight() -5);
            }
        }
    }

    /**
     * Lays out exactly two children, infoButton and scrollPane, which it reads from the enclosing
     * fields instead of from the container.
     */
    private class InfoRowLayout implements LayoutManager {
        public void addLayoutComponent(String name, Component c) {
        }

        public void removeLayoutComponent(Component c) {
        }

        public Dimension preferredLayoutSize(Container parent) {
            // The preferred width is the scroll pane's width plus the button's width. The height
            // is the scroll pane's alone, so the button's height is not counted.
            return new Dimension(scrollPane.getPreferredSize().width
                    + infoButton.getPreferredSize().width,
                    scrollPane.getPreferredSize().height);
        }

        public Dimension minimumLayoutSize(Container parent) {
            return preferredLayoutSize(parent);
        }

        public void layoutContainer(Container parent) {
            Insets insets = parent.getInsets();
            Dimension d = parent.getSize();
            // The header height is cached once it exceeds 1. If the header reports 0 before it has
            // been laid out, the next layout pass reads it again.
            if (headerHeight <= 1)
                headerHeight = table.getTableHeader().getHeight();
            // Left-to-right: the button sits at the left inset, one pixel below the header's top,
            // and is four pixels taller than the header. The scroll pane fills the rest. For
            // example, with a width of 300 and a button of 24, the scroll pane starts at
            // insets.left + 24 and is 276 wide.
            if (TableInfoPane.this.getComponentOrientation()
                    .isLeftToRight()) {
                int i = table.getTableHeader().getY() + 1;
                infoButton.setLocation(insets.left, i);
                infoButton.setSize(infoButton.getPreferredSize().width, headerHeight + 4);
                scrollPane.setLocation(
                        infoButton.getX() + infoButton.getWidth(), insets.top);
                scrollPane.setSize(d.width - infoButton.getWidth(), d.height);
                // With a nonzero flag, the left-to-right placement just made is overwritten by the
                // right-side placement below.
                if (TableFlags.flag == 0)
                    return;
            }
            // Right-side placement: the button sits against the right inset at the header's y and
            // is exactly the header's height. The scroll pane starts at the top-left inset and is
            // narrowed by the button's width.
            int i = table.getTableHeader().getY();
            infoButton.setLocation(d.width - insets.right
                    - infoButton.getPreferredSize().width, i);
            infoButton.setSize(infoButton.getPreferredSize().width, headerHeight);
            scrollPane.setLocation(insets.left, insets.top);
            scrollPane.setSize(d.width - infoButton.getWidth(),
                    d.height);
        }
    }

    public void itemStateChanged(ItemEvent e) {
        // SELECTED stores true; any other state change stores false.
        table.putClientProperty(STRINGS[4],
                (e.getStateChange() == ItemEvent.SELECTED));
    }

    private static final String[] STRINGS;

    // Decodes the string table.
    static {
        // Fills five slots in the order 0 to 4. Each step value stores the current slot and names
        // the next slot: -1 leads to 1, 0 to 2, 1 to 3, and 2 to 4, and step 3 stores slot 4 and
        // ends the loop.
        String[] result = new String[5];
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
                        switch (pos % 5) {
                            case 0:
                                key = 113;
                                break;
                            case 1:
                                key = 69;
                                break;
                            case 2:
                                key = 21;
                                break;
                            case 3:
                                key = 127;
                                break;
                            default:
                                key = 78;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        pos++;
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
                            target = result;
                            slot = 3;
                            encoded = "";
                            step = 2;
                            continue decoding;
                        case 2:
                            target[slot] = text;
                            target = result;
                            slot = 4;
                            encoded = "";
                            step = 3;
                            continue decoding;
                        case 3:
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
        STRINGS = result;
    }
}
