/*
 * Paints the selection button of a combo box under a custom look and feel: the UI background, the
 * arrow icon, a top edge while the popup is open, a separator line, a right-hand decoration and
 * finally the selected item drawn through the list cell renderer. paintComponent hands all
 * painting to paintButton, which reads the combo box's enabled, editable, read-only, focus, popup
 * and rollover state on every paint. It borrows the shared renderer component and resets several
 * of its properties afterwards. As a property change listener it recomputes whether only the icon
 * is shown and copies tooltip changes into a combo box client property, while lookup keys and the
 * arrow icon come from a static table built once at class load.
 */
package com.nokia.laf.combobox;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.util.ButtonHelper;
import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.PaintUtil;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.ImageFactory;
import com.nokia.widgets.util.PropertyUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.RectangularShape;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalComboBoxButton;
import javax.swing.table.JTableHeader;

/**
 *
 * The main button of the combo box that displays the selection.
 * <br>
 * Class name: ComboBoxIconButton
 * <br>
 * Class path: com.nokia.laf.combobox.ComboBoxIconButton
 */
public class ComboBoxIconButton extends MetalComboBoxButton implements PropertyChangeListener {

    /**
     * Width in pixels of the right-hand strip that clips the indicator shape in paintDecoration.
     */
    private final static int ICON_AREA_WIDTH = 52;
    /**
     * True only while paintButton copies the renderer's tooltip onto the combo box, so
     * propertyChange does not echo that change back into the client property.
     */
    private boolean toolTipUpdating = false;
    /**
     * Loaded once in the static initializer and shared by every instance.
     */
    private static Icon arrowIcon;

    /**
     * Constructor.
     *
     * @param c The combo box that is owner of this button.
     * @param comboBoxIcon The current icon in the button.
     * @param iconOnly Whether the button shows icon only or icon and list cell
     * renderer.
     * @param currentValuePane The cell renderer pane.
     * @param listBox The JList that serves as the data source and renderer for
     * the button.
     * @param editable Not used.
     */
    public ComboBoxIconButton(final JComboBox c, final Icon comboBoxIcon, boolean iconOnly, CellRendererPane currentValuePane, JList listBox, boolean editable) {
        // updateIconState below reads the combo box through the inherited comboBox field, so the
        // superclass must have stored it first.
        super(c, comboBoxIcon, iconOnly, currentValuePane, listBox);
        // Hover changes the separator colour, the border pixels and the renderer's foreground, all
        // of which depend on state read from the whole combo box, so the combo box, not just this
        // button, is repainted on enter and exit.
        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                c.repaint();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                c.repaint();
            }
        });
        // For editable combo boxes this overrides the iconOnly argument passed to the constructor.
        updateIconState();
    }

    @Override
    public void setEnabled(boolean anEnabled) {
        super.setEnabled(anEnabled);
        if (anEnabled) {
            // Only enabling restores the background from the key table; disabling leaves whatever
            // background was set last.
            setBackground(UIManager.getColor(strings[0]));
        }
    }

    /**
     * Paints the button.
     *
     * @param g The graphics context.
     */
    public void paintButton(final Graphics g) {
        boolean leftToRight = ComponentUtil.isLeftToRight((Component) comboBox);

        if (this.ui != null) {
            // The UI paints into a copy of the context so any colour, font or transform it changes
            // does not leak into the drawing that follows.
            Graphics scratchGraphics = (g == null) ? null : g.create();

            try {
                this.ui.update(scratchGraphics, this);
            } finally {
                if (scratchGraphics != null) {
                    scratchGraphics.dispose();
                }
            }
        }

        Insets insets = this.getInsets();
        int width = this.getWidth() - (insets.left + insets.right);
        int height = this.getHeight() - (insets.top + insets.bottom);

        // Nothing fits inside the insets; a negative width still paints the arrow at x 0, centred
        // vertically, so it stays visible when the button is narrower than its insets.
        if (height <= 0 || width <= 0) {

            if (width < 0) {
                comboIcon.paintIcon(this, g, 0, this.getHeight() / 2 - comboIcon.getIconHeight() / 2);
            }

            return;
        }

        int iconX = insets.left;
        int iconY = insets.top;
        int iconLeft = iconX + (width - 1);
        int iconBottom = iconY + (height - 1);
        int mark = 0;
        // Right edge for left-to-right layout, left edge otherwise.
        int buttonX = leftToRight ? iconLeft : iconX;
        boolean editing = ComponentUtil.isEditing((Component) comboBox);
        
        if (this.comboIcon != null) {
            mark = this.comboIcon.getIconWidth();
            int iconHeight = this.comboIcon.getIconHeight();
            int x;
            int y;

            if (iconOnly) {
                // Icon-only mode centres the icon and nudges it 2 px left and 1 px down; e.g. a 20
                // px wide button with an 8 px icon gives x = 10 - 4 - 2 = 4.
                x = (getWidth() / 2) - (mark / 2) - 2;
                y = (getHeight() / 2) - (iconHeight / 2) + 1;
            } else {
                y = iconY + ((iconBottom - iconY) / 2 - iconHeight / 2);
                if (leftToRight) {
                    // Places the icon near the right edge, a quarter of the button height in; with
                    // no insets, width 100 and height 24, x = 0 + 99 - 6 + 1 = 94.
                    x = iconX + (width - 1) - (getHeight() / 4) + 1;
                    if (editing) {
                        x += 2;
                        // The editing shift of 2 px is kept at least 2 from the left edge.
                        x = Math.max(2, x);
                    }

                } else {
                    x = iconX;
                }
            }
            comboIcon.paintIcon(this, g, x, y);
        }

        // The top edge marks the open state, so it is drawn only for an enabled, writable combo
        // box whose popup is showing.
        if (comboBox.isEnabled() && !ComponentUtil.isReadOnly(comboBox) && comboBox.isPopupVisible()) {

            paintTopEdge(g);
        }

        paintSeparator(g, height);

        // Editable combo boxes show their editor instead, so the decoration is skipped.
        if (!comboBox.isEditable()) {
            paintDecoration((Graphics2D) g, this, comboBox.getSelectedItem());
        }

        if (!iconOnly && comboBox != null) {
            // Index -1 asks the renderer for the value shown in the button rather than a list row;
            // opacity is switched off so the button background painted above shows through.
            Component c = comboBox.getRenderer().getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, true, false);
            if (c instanceof JComponent) {
                ((JComponent) c).setOpaque(false);
            }
            c.setFont(rendererPane.getFont());
            // Foreground precedence: disabled first, then popup open or rollover, then the
            // non-compact default; a compact, idle combo box keeps the renderer's own foreground.
            // The disabled background is applied only when this button is opaque.
            if (!comboBox.isEnabled()) {
                if (this.isOpaque()) {
                    c.setBackground(UIManager.getColor(strings[16]));
                }
                c.setForeground(UIManager.getColor(strings[14]));
            } else if (comboBox.isPopupVisible() || model.isRollover()) {
                c.setForeground(ColorUtil.getColor(strings[11]));
            } else if (!ColorUtil.isCompact(comboBox)) {
                c.setForeground(ColorUtil.getColor(strings[13]));
            }

            // The renderer gets the width left after the icon; for right-to-left layout it is
            // shifted right by the icon width, because the icon sits on the left there.
            int w = width - mark;
            boolean shouldValidate = false;
            boolean originalEnabled = c.isEnabled();

            if (c instanceof JPanel) {
                // Panel renderers are validated by the renderer pane so their children are laid
                // out before painting.
                shouldValidate = true;
            } else if (c instanceof JLabel) {
                //Check if label is compact, not hovered and is not in open state.
                boolean compactHighlighted = ((!comboBox.isPopupVisible()) && (!ButtonHelper.isHovered(this)) && ColorUtil.isCompact(comboBox));
                ((JLabel) c).putClientProperty(strings[18], compactHighlighted);
                // The label's enabled state is temporarily matched to the combo box and restored
                // after painting.
                c.setEnabled(comboBox.isEnabled());
                if (comboBox.isEnabled()) {
                    ((JLabel) c).putClientProperty(strings[15], compactHighlighted ? Color.BLACK : ColorPalette.getTextColor());
                }
            }

            if (leftToRight) {
                rendererPane.paintComponent(g, c, this, iconX, iconY, w, height, shouldValidate);
            } else {
                rendererPane.paintComponent(g, c, this, iconX + mark, iconY, w, height, shouldValidate);
            }
            // The renderer component is shared with the popup list, so every change made above is
            // undone here before list cells are painted with it.
            c.setEnabled(originalEnabled);

            if (c instanceof JComponent) {
                JComponent comp = (JComponent) c;
                comp.setOpaque(true);
                comp.putClientProperty(strings[17], Boolean.FALSE);
                ((JComponent) c).putClientProperty(strings[9], null);
                // The tooltip is copied only when the combo box has no value under the key at
                // index 8; the flag around the call keeps propertyChange from treating this copy
                // as an outside change.
                if (comboBox.getClientProperty(strings[8]) == null) {
                    toolTipUpdating = true;
                    comboBox.setToolTipText(comp.getToolTipText());
                    toolTipUpdating = false;
                }
                comp.putClientProperty(strings[10], null);
                comp.putClientProperty(strings[12], null);
            }
        }
    }

    private void paintTopEdge(Graphics g) {
        // Draw the top edge of the button.
        final int separatorWidth = ColorPalette.getSeparatorWidth(comboBox);
        // Half the separator width is trimmed from the right end; with a separator width of 4 the
        // editable line runs from 0 to width - 5 and the non-editable line from 1 to width - 2.
        g.setColor(ColorUtil.getColor(strings[7]));
        if (comboBox.isEditable()) {
            g.drawLine(0, 1, getWidth() - (separatorWidth / 2) - 3, 1);
        } else {
            g.drawLine((separatorWidth / 2) - 1, 1, getWidth() - (separatorWidth / 2), 1);
        }
    }

    @Override
    protected void paintBorder(Graphics g) {
        super.paintBorder(g);
        // Two single pixels at the top-left and bottom-left corners are recoloured while an
        // editable, enabled combo box is hovered or its text editor is highlighted and the popup
        // is closed; the previous colour is restored afterwards.
        if (comboBox.isEditable() && comboBox.isEnabled() && (getModel().isRollover() || isEditorHighlighted()) && !comboBox.getUI().isPopupVisible(comboBox)) {
            Color c = g.getColor();
            g.setColor(ColorPalette.getHoverColor());
            g.drawLine(0, 0, 0, 0);
            g.drawLine(0, getHeight() - 1, 0, getHeight() - 1);
            g.setColor(c);
        }
    }
    /**
     * Draws the decoration of the button: the separator, the overlay arrow or
     * the indicator icon.
     * 
     * @param g2 The graphics context.
     * @param c The component to paint on.
     * @param currentValue The selected item; not used.
     */
    public void paintDecoration(Graphics2D g2, JComponent c, Object currentValue) {
        // The overlay is assumed on when the component has no value for that key.
        boolean hasOverlay = PropertyUtil.getBooleanProperty(c, strings[23], true);

        // Grows with the button height up to 23; height 30 gives -(23 - 7) = -16, height 15 gives
        // -8. It is passed to paintIconAt as the horizontal shift.
        int arrowDY = -(Math.min(23, getHeight()) - 7);
        int arrowShift = 0;

        // decorate
        if (ComponentUtil.hasSeparator(comboBox)) {
            // The three branches are exclusive: a separator, a filled indicator with the arrow on
            // a transparent combo box, or a default icon when the combo box's flag at index 24 is
            // set and it is not editable. Inside a table no separator is drawn.
            if (comboBox.getParent() instanceof JTable) {
                return;
            }

            ColorUtil.paintSeparatorLine(g2, c, arrowDY, 1);

        } else if (ComponentUtil.isTransparent(comboBox) && hasOverlay) {
            RectangularShape drawShape = ColorUtil.createIndicatorShape(c, 1, 0);

            Shape originalClip = g2.getClip();

            final int extraClipWidth = 100;
            // Limits the indicator fill to the last 52 pixels plus 100 more past the right edge,
            // so only its right part shows; the old clip is restored before the arrow is painted.
            g2.clipRect(c.getWidth() - ICON_AREA_WIDTH, 0, ICON_AREA_WIDTH + extraClipWidth, c.getHeight());

            if (c.isEnabled()) {
                PaintUtil.paintBorderedShapeByKey(g2, c, drawShape, strings[27]);
            } else {
                g2.setColor(UIManager.getColor(strings[25]));
                g2.fill(drawShape);
            }

            g2.setClip(originalClip);

            paintIconAt(g2, c, arrowIcon, arrowDY, arrowShift);
        } else if (Boolean.TRUE.equals(comboBox.getClientProperty(strings[24])) && !comboBox.isEditable()) {
            ImageIcon icon = IconFactory.createIcon(c, IconFactory.getDefaultKey());
            if (comboBox.isFocusOwner()) {

                // Focus tints the icon with a fixed colour decoded from the key table.
                icon = ImageFactory.tint(c, icon, Color.decode(strings[26]));
            }
            paintIconAt(g2, c, icon, arrowDY, arrowShift);
        }
    }

    private static void paintIconAt(Graphics2D g, JComponent c, Icon icon, int deltaX, int deltaY) {
        final int arrowRight = 2;
        // The icon's left edge sits 19 px from the right plus deltaX; for width 100 and deltaX
        // -16, x = 100 - 21 - 16 + 2 = 65, centred vertically and then moved by deltaY.
        icon.paintIcon(c, g, c.getWidth() - 21 + deltaX + arrowRight, (c.getHeight() / 2) - (icon.getIconHeight() / 2) + deltaY);
    }
    /**
     * Paints the separator line to the button
     * 
     * @param g The graphics context.
     * @param buttonHeight Height of the button to be painted
     */
    private void paintSeparator(Graphics g, final int buttonHeight) {
        // Colour precedence: disabled or read-only, then hover or editor highlight with the popup
        // closed (header cells only when the parent is a table header), then focus, otherwise the
        // key at index 21.
        Color paintColor = UIManager.getColor(strings[21]);

        if (!comboBox.isEnabled() || ComponentUtil.isReadOnly(comboBox)) {
            paintColor = ColorPalette.getDisabledColor();
        } else if ((getModel().isRollover() || isEditorHighlighted()) && !comboBox.getUI().isPopupVisible(comboBox)
                && (!ColorUtil.isHeaderCell(comboBox) || comboBox.getParent() instanceof JTableHeader)) {
            //Highlight colors for normal mode
            paintColor = ColorPalette.getHoverColor();
        } else if (comboBox.isFocusOwner()) { // Highlight colors for focus mode
            paintColor = UIManager.getColor(strings[19]); // focused color
        }
        g.setColor(paintColor);

        int x = getSeparatorX();

        //Paint separator itself
        g.drawLine(x, 1, x, buttonHeight);

        //Paint highlight for separator
        if (comboBox.isPopupVisible()) {
            // The highlight colour is chosen by popup, hover, focus and enabled state in that
            // order, but the line one pixel left of the separator is drawn only for an enabled,
            // writable combo box.
            g.setColor(ColorUtil.getColor(strings[20]));
        } else if (ButtonHelper.isHovered(this)) {
            g.setColor(Color.WHITE);
        } else if (comboBox.isFocusOwner()) {
            g.setColor(NokiaLookAndFeel.getCurrentTheme().getFocusColor());
        } else if (comboBox.isEnabled()) {
            g.setColor(NokiaLookAndFeel.getWhite());
        }
        if (comboBox.isEnabled() && !ComponentUtil.isReadOnly(comboBox)) {
            g.drawLine(x - 1, 0, x - 1, buttonHeight);
        }

    }

    /**
     * Header cells keep a separator 14 px from the right; otherwise it sits one button height (at
     * most 23) in, plus 1; width 100 and height 30 give 78, height 20 gives 81.
     */
    private int getSeparatorX() {
        if (ColorUtil.isHeaderCell(comboBox) && !comboBox.isEditable()) {
            return this.getWidth() - 14;
        } else if (comboBox.isEditable() && comboBox.isEnabled() && !ComponentUtil.isReadOnly(comboBox)) {
            // At x 0 the highlight line at x - 1 falls outside the button.
            return 0; // lose the separator if we are editable and enabled
        }
        return this.getWidth() - Math.min(this.getHeight(), 23) + 1;
    }

    /**
     * Checks whether the figure in the combo box must be highlighted because
     * when text editor inside combo box is highlighted.
     *
     * @return true if must be highlighted, false otherwise.
     */
    private boolean isEditorHighlighted() {
        Component editorComponent = comboBox.getEditor().getEditorComponent();
        // Requires an editable combo box whose editor component is a text input without a value
        // under the key at index 1.
        if (comboBox.isEditable()
                && editorComponent instanceof JComponent
                && ComponentUtil.isTextInput((JComponent) editorComponent)
                && !PropertyUtil.hasProperty((JComponent) editorComponent, strings[1])) {
            return true;
        }
        return false;
    }

    /**
     * Paints the combo box button.
     *
     * @param g {@inheritDoc }
     */
    @Override
    public void paintComponent(Graphics g) {
        // All painting, including the UI background, is done by paintButton.
        paintButton(g);
    }

    /**
     * Handles property change notifications.
     *
     * @param evt The change description.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Any of these three properties can change the editable, enabled or read-only state that
        // decides icon-only mode.
        if (strings[2].equals(evt.getPropertyName()) || strings[6].equals(evt.getPropertyName()) || strings[4].equals(evt.getPropertyName())) {
            updateIconState();
            return;
        }
        if (evt.getPropertyName().equals(strings[5])) {
            //Transfer tooltip to client property of the combo box.
            if (!toolTipUpdating) {
                // Stores the new value in the combo box client property unless the change came
                // from paintButton's own tooltip copy.
                comboBox.putClientProperty(strings[3],
                        evt.getNewValue());
            }
        }
    }

    /**
     * Method for returning the name of the UI class that renders this
     * component.
     *
     * @return the UI class ID
     */
    @Override
    public String getUIClassID() {
        // Taken from the key table, so the UI delegate looked up through UIManager depends on that
        // entry.
        return strings[22];
    }

    private void updateIconState() {
        // Editable and disabled or read-only shows the renderer as well as the icon. The else
        // branch sees an editable combo box only when it is enabled and writable, so there
        // setIconOnly receives true. Non-editable combo boxes keep their current mode; both
        // branches revalidate so layout follows the mode.
        if (((!comboBox.isEnabled()) || ComponentUtil.isReadOnly(comboBox)) && comboBox.isEditable()) {
            setIconOnly(false);
            comboBox.revalidate();
        } else {
            if (comboBox.isEditable()) {
                setIconOnly(!ComponentUtil.isReadOnly(comboBox));
            }
            comboBox.revalidate();
        }
    }

    private static final String[] strings;

    static {
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        // The table is filled completely before being assigned, so the final field never holds a
        // partly built array.
        String[] table = new String[28];
        for (int i = 0; i < table.length; i++) {
            table[i] = decode(encoded[i]);
        }
        strings = table;
        // The icon path is decoded the same way as the table entries.
        arrowIcon = ColorUtil.loadIcon(decode(""));
    }

    // Strings are stored XOR-masked with a repeating five-value pattern.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask depends only on the character position; position 7 gives 7 % 5 = 2 and uses
            // 1. Because XOR is its own inverse, the same routine turns plain text back into the
            // stored form.
            switch (i % 5) {
                case 0:
                    mask = 115;
                    break;
                case 1:
                    mask = 57;
                    break;
                case 2:
                    mask = 1;
                    break;
                case 3:
                    mask = 71;
                    break;
                default:
                    mask = 126;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning makes equal decoded keys share one String instance.
        return new String(chars).intern();
    }
}
