/*
 * Paints the border of editable Swing text components and reports their insets. Insets come from
 * shared static sets chosen by whether the component is embedded, carries the leading-arrow flag
 * (key 17), is highlighted or is compact. paintBorder draws nothing for non-text or read-only
 * components, and only a plain focus-colored border inside a JTable. Otherwise it paints in a
 * fixed order: leading arrow, outline and bottom frame (enabled, non-compact only), focus ring
 * with gradient fill, then trailing decorations. Behavior is switched by client-property flags and
 * UIManager entries whose keys are resolved once into lookupStrings, and by the static
 * BaseBorder.legacyRendering switch.
 */
package com.nokia.laf.borders;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.DefaultValues;
import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.icons.IconUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.RectangularShape;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * Border for editable text components. Paints the outline, the frame, the focus ring and the
 * trailing decorations such as the arrow area and status icons.
 */

public class TextFieldBorder extends BaseBorder {

    /** Standard dropdown arrow icon. */
    private static Icon arrowIcon;

    /** Dropdown arrow icon for a compact text field. */
    private static Icon compactArrowIcon;

    /** Width of the dropdown arrow area. */
    private static final int arrowWidth = 31;

    /** Default border insets. */
    private static Insets defaultInsets;

    /** Default border insets for compact text field. */
    private static Insets compactInsets;

    /** Highlighted border insets. */
    private static Insets wideInsets;

    /** Narrow highlighted border insets (for compact text field). */
    private static Insets narrowInsets;

    /** Insets without horizontal padding. */
    private static Insets zeroInsets;

    /** Whether a frame is rendered around the text field. */
    protected boolean hasFrame = true;

    static {
        // Icons and inset sets are built once when the class loads and then shared by every
        // instance and every component.
        arrowIcon = com.nokia.laf.util.ColorUtil.loadIcon(decode(""));
        // The left values of the four sets used for leading-arrow components (28, 20, 38, 30)
        // leave room at the leading edge, where paintArrow draws its icon at x 10, or at x 5 when
        // compact.
        defaultInsets = new Insets(2, 28, 2, 20);
        compactInsets = new Insets(2, 20, 1, 20);
        wideInsets = new Insets(2, 38, 2, 20);
        narrowInsets = new Insets(2, 30, 1, 20);
        zeroInsets = new Insets(2, 0, 2, 0);
        // The compact variant is the same kind of icon scaled down to 13, for use by
        // paintArrowArea on compact components.
        compactArrowIcon = IconUtils.scale(com.nokia.laf.util.ColorUtil.loadIcon(decode("")), 13);
    }

    public TextFieldBorder() {
        // Defaults to a 2-pixel frame with 20 pixels on the right, the same right value as the
        // static sets.
        super(new Insets(2, 2, 2, 20));
    }

    /* (non-Javadoc)
     * @see com.nokia.laf.borders.BaseBorder#getBorderInsets(java.awt.Component)
     */
    @Override
    public Insets getBorderInsets(Component c) {
        // A fresh zero Insets is passed so that the two-argument overload has a target if it falls
        // through to the superclass.
        return getBorderInsets(c, new Insets(0, 0, 0, 0));
    }

    /* (non-Javadoc)
     * @see com.nokia.laf.borders.BaseBorder#getBorderInsets(java.awt.Component, java.awt.Insets)
     */
    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // Branches are tested in order, so an embedded component gets zeroInsets even if it also
        // carries the leading-arrow flag. The static objects are returned as-is, so one instance
        // is shared by every caller and must not be modified.
        if (com.nokia.laf.util.ColorUtil.isEmbedded(c)) {
            return zeroInsets;
        } else if (isCompactComponent(c)) {
            // Highlighted components get the wider left inset: 38 instead of 28, or 30 instead of
            // 20 when compact.
            if (isHighlighted(c)) {
                return com.nokia.widgets.util.ComponentUtil.isCompact(c) ? narrowInsets : wideInsets;
            } else {
                return com.nokia.widgets.util.ComponentUtil.isCompact(c) ? compactInsets : defaultInsets;
            }
        } else if (com.nokia.widgets.util.ComponentUtil.isCompact(c)) {
            // This branch is reached only for compact components, so the bottom value works out to
            // 1, giving (2, 0, 1, 10).
            return new Insets(2, 0, hasFrame && !com.nokia.widgets.util.ComponentUtil.isCompact(c) ? 2 : 1, 10);
        } else {
            // Only the non-embedded, non-flagged, non-compact case defers to the superclass.
            return super.getBorderInsets(c, insets);
        }
    }

    private boolean isCompactComponent(Component c) {
        // The cast assumes every component given to this border is a JComponent.
        return com.nokia.widgets.util.PropertyUtil.isFlagSet((JComponent)c, lookupStrings[17]);
    }

    public TextFieldBorder(int top, int bottom, int left, int right) {
        super(top, bottom, left, right);
    }

    /* (non-Javadoc)
     * @see com.nokia.laf.borders.BaseBorder#paintBorder(java.awt.Component, java.awt.Graphics, int, int, int, int)
     */
    @Override
    public void paintBorder(Component c,
                            Graphics graphics,
                            int x, int y,
                            int width, int height) {

        // Rendering hints are applied once here for the whole pass and restored at the end of the
        // normal path.
        Graphics2D g = (Graphics2D)graphics;
        Object saved = com.nokia.laf.util.ColorUtil.applyRenderingHints(g);
        JComponent comp = (JComponent)c;

        // Only editable text components get the full border; every other component returns before
        // anything is drawn.
        boolean isText = comp instanceof JTextComponent;

        if (!isText) {
            return;
        } else if (isText && !((JTextComponent)comp).isEditable()) {
            return;
        } else if (c.getParent() instanceof JTable) {
            DefaultValues.createBorder(NokiaLookAndFeel.getFocusColor()).paintBorder(comp, g, 1, 1, width - 2, height - 2);
            return;
        }

        // The arrow is painted first so that the outline, frame and focus ring are drawn over it.
        paintArrow(graphics, comp);

        // The same arc radius is shared by the outline, frame and focus ring so their corners line
        // up.
        int radius = ColorPalette.getArcSize(comp);
        boolean wideLines = com.nokia.widgets.util.PropertyUtil.isFlagSet(comp, lookupStrings[16]);
        // Disabled or compact components skip the outline and frame; their appearance comes from
        // the disabled-color outline in paintFocusRing.
        if (comp.isEnabled() && !com.nokia.widgets.util.ComponentUtil.isCompact(comp)) {
            paintOutline(graphics, comp, x, y, width, height, radius, wideLines);
            paintFrame(graphics, comp, x, y, width, height, radius);
        }

        paintFocusRing(g, comp, x, y, width, height, radius, wideLines);

        // Table-hosted components never reach this line, because the JTable branch returns
        // earlier.
        if (!(comp.getParent() instanceof JTable) && !com.nokia.laf.util.ColorUtil.hidesDecorations(comp)) {
            paintDecorations(g, comp);
        }
        com.nokia.laf.util.ColorUtil.restoreRenderingHints(g, saved);
    }

    protected void paintArrow(Graphics g, JComponent comp) {
        if (!isCompactComponent(comp)) {
            return;
        }
        // The flag at key 1 picks the alternate leading icon; disabled components get the look and
        // feel's disabled version of it.
        Icon icon = getArrowIcon(comp);
        if (!comp.isEnabled()) {
            icon = UIManager.getLookAndFeel().getDisabledIcon(comp, icon);
        }
        // The icon is vertically centered. For example, a component 30 high with a 16-high icon
        // gives y = 15 - 8 = 7.
        icon.paintIcon(comp, g, com.nokia.widgets.util.ComponentUtil.isCompact(comp) ? 5 : 10, comp.getHeight() / 2 - icon.getIconHeight() / 2);
    }

    private ImageIcon getArrowIcon(JComponent comp) {
        return com.nokia.widgets.util.PropertyUtil.isFlagSet(comp, lookupStrings[1]) ? IconFactory.getAlternateLeadingIcon() : IconFactory.getLeadingIcon();
    }

    protected void paintOutline(Graphics g,
                                JComponent comp,
                                int x, int y,
                                int width, int height,
                                int radius,
                                boolean wideLines) {
        // The outline color comes from the UIManager entry at key 21.
        g.setColor(UIManager.getColor(lookupStrings[21]));
        Shape clip = g.getClip();
        Shape s;
        // The clip is 1 pixel narrower than the border except in wide-line mode. For example, a
        // width of 100 clips to 99.
        int clipWidth = wideLines ? width : width - 1;
        if (wideLines) {
            // The shape's width is inflated by 1000, so its right end lies far beyond the clip.
            // Only the left end and the straight edges appear, and the lines run off the right
            // side.
            s = com.nokia.laf.util.ColorUtil.createRoundShape(null, x + 1, y + 1, width + 1000, height - radius / 2, radius - 1, 5, true);
            g.clipRect(x, y, clipWidth, height);
        } else if (isCompactComponent(comp)) {
            // For leading-arrow components the corner radius is height - 2 and the clip keeps only
            // the top half of the component.
            s = com.nokia.laf.util.ColorUtil.createRoundShape(null, x, y + 1, width, height - radius / 2, height - 2, 5, true);
            g.clipRect(x, y, clipWidth, height / 2);
        } else {
            s = com.nokia.laf.util.ColorUtil.createRoundShape(comp, x + 1, y + 1, width - 1, height - radius / 2, radius - 2, 5, true);
            g.clipRect(x, y, clipWidth, height - 4);
        }
        ((Graphics2D)g).draw(s);
        // The saved clip is restored so that later steps draw over the full area.
        g.setClip(clip);
    }

    protected void paintFrame(Graphics g, JComponent comp, int x, int y, int width, int height, int radius) {
        int offset = x;
        int frameWidth = width;
        // Key 8 or a false hasFrame suppresses the frame completely.
        if (com.nokia.widgets.util.PropertyUtil.isFlagSet(comp, lookupStrings[8]) || !hasFrame) {
            return;
        }
        boolean isAccent = com.nokia.widgets.util.ComponentUtil.isAccented(comp);
        // The frame color comes from the UIManager entry at key 5.
        g.setColor(UIManager.getColor(lookupStrings[5]));

        // Leading-arrow components get a frame inset 4 pixels on each side. For example, x 0 and
        // width 100 give offset 4 and frameWidth 92.
        if (isCompactComponent(comp)) {
            offset = x + 4;
            frameWidth = width - 8;
        }

        Shape savedClip = g.getClip();
        // The clip keeps only the bottom 5 pixels, so each rounded rectangle below shows only its
        // lower edge and bottom corners.
        g.clipRect(offset, y + height - 5, frameWidth, height);
        Object saved = com.nokia.laf.util.ColorUtil.applyRenderingHints(g);
        // With key 7 set, the rectangle is 12 pixels wider than the frame, so its right corner
        // falls outside the clip and the line runs to the edge. Legacy rendering also draws the
        // normal closed corner.
        if (com.nokia.widgets.util.PropertyUtil.isFlagSet(comp, lookupStrings[7])) {
            g.drawRoundRect(offset,
                            y,
                            frameWidth + 12,
                            y + height - 1,
                            radius + 2,
                            radius + 2);
            if (legacyRendering) {
                g.drawRoundRect(offset,
                                y,
                                frameWidth - 1,
                                y + height - 1,
                                radius + 2,
                                radius + 2);
            }
        } else {
            g.drawRoundRect(offset,
                            y,
                            frameWidth - 1,
                            y + height - 1,
                            radius + 2,
                            radius + 2);
        }
        // Accented components get a second pass over the same rectangle in the first color of the
        // array at key 6, drawn on top.
        if (isAccent) {
            g.setColor(((Color[]) UIManager.get(lookupStrings[6]))[0]);
            g.drawRoundRect(offset,
                    y,
                    frameWidth - 1,
                    y + height - 1,
                    radius + 2,
                    radius + 2);
        }
        com.nokia.laf.util.ColorUtil.restoreRenderingHints(g, saved);
        g.setClip(savedClip);
    }

    /**
     * Draws the field's fill and its focus or accent ring; the shape passed to createBorderShape
     * depends on the flags read below.
     */
    private void paintFocusRing(Graphics2D g, JComponent comp, int x, int y, int width, int height, int radius, boolean wideLines) {
        boolean legacy = BaseBorder.legacyRendering;
        boolean excludeLeftBorder = false;
        boolean skipFill = false;
        int fillWidth = width;
        int fillHeight = height;
        // Keys 11, 10 and 12 select a taller fill, a fully rounded fill and always-focused
        // styling.
        boolean wideFill = com.nokia.widgets.util.PropertyUtil.isFlagSet(comp, lookupStrings[11]);
        boolean wideFillMode = com.nokia.widgets.util.PropertyUtil.isFlagSet(comp, lookupStrings[10]);
        boolean alwaysFocused = com.nokia.widgets.util.PropertyUtil.isFlagSet(comp, lookupStrings[12]);
        boolean hasSeparator = hasSeparator(comp);

        // Adding 1000 pushes the fill's right or bottom edge past the component, so that side
        // shows no rounded corner.
        if (wideLines) {
            fillWidth += 1000;
        }
        if (wideFill) {
            fillHeight += 1000;
        }

        boolean inheritedParent = com.nokia.laf.util.ColorUtil.isEmbedded(comp);

        // The height adjustment for the border shape is 1000 with key 11, 0 otherwise, and -1
        // whenever a frame is drawn on a non-embedded component, overriding the 1000.
        int addFillHeight = wideFill ? 1000 : 0;
        if (hasFrame && !inheritedParent) {
            addFillHeight = -1;
        }

        // A separator shifts the shape by -34, matching the 34 pixels added in getArrowAreaWidth.
        // In non-legacy mode the separator also stops the wide-line shift below from replacing it.
        int jumpX = 0;
        if (hasSeparator) {
            jumpX = -34;
            if (!legacy) {
                excludeLeftBorder = true;
            }
        }

        // Wide-line mode shifts the shape by 1000 unless a separator excluded the left border, so
        // the shifted edge lies outside the component.
        if (wideLines && !excludeLeftBorder) {
            jumpX = 1000;
        }

        // One shape is used both for the disabled outline and for the focus or accent ring, so
        // both follow the same bounds.
        RectangularShape fill = com.nokia.laf.util.ColorUtil.createBorderShape(comp, jumpX, addFillHeight);
        boolean compact = com.nokia.widgets.util.ComponentUtil.isCompact(comp);
        // Disabled or compact components get a disabled-color outline. Outside legacy mode that
        // outline replaces the gradient fill.
        if (!comp.isEnabled() || compact) {
            g.setColor(ColorPalette.getDisabledBorderColor());
            g.draw(fill);
            if (!legacy) {
                skipFill = true;
            }
        }
        // The gradient is skipped for the focus owner. Accented components are skipped too, unless
        // key 12 forces the regular styling.
        if (!skipFill && !comp.isFocusOwner() && (alwaysFocused || !com.nokia.widgets.util.ComponentUtil.isAccented(comp))) {
            // The gradient uses the color arrays at keys 15 and 14. Its height is 2 pixels short
            // with a frame and 1 without, and its corner arc is the full height minus 1 in key-10
            // mode.
            com.nokia.laf.util.ColorUtil.fillGradient(g,
                                           (Color[])UIManager.get(lookupStrings[15]),
                                           (Color[])UIManager.get(lookupStrings[14]),
                                           x,
                                           y,
                                           fillWidth - 1,
                                           fillHeight - (hasFrame ? 2 : 1),
                                           wideFillMode ? (comp.getHeight() - 1) : radius);
        }
        // Clipping the ring away from the arrow area defaults to on when key 13 is absent.
        boolean clipFocus = com.nokia.widgets.util.PropertyUtil.getFlag(comp, lookupStrings[13], true);
        Shape editableClip = null;
        if (com.nokia.widgets.util.ComponentUtil.hasArrowArea(comp) && clipFocus) {
            if (!inheritedParent) {
                editableClip = g.getClip();
                // The ring is cut off halfway into the arrow area. For example, a width of 200 and
                // a 31-pixel area clip at 200 - 15 = 185, using integer division.
                g.clipRect(0, 0, comp.getWidth() - getArrowAreaWidth(comp) / 2, comp.getHeight());
            }
        }

        // A null color means no ring is drawn. Compact components never get a ring even when
        // focused.
        Color borderColor = getBorderColor(comp, alwaysFocused, inheritedParent);
        if (borderColor != null && !compact) {
            g.setColor(borderColor);
            g.draw(fill);
        }

        // The clip is restored only when it was narrowed above; otherwise it is left alone.
        if (editableClip != null) {
            g.setClip(editableClip);
        }
    }

    private static boolean hasSeparator(JComponent comp) {
        return com.nokia.widgets.util.PropertyUtil.isFlagSet(comp, lookupStrings[0]);
    }

    /**
     * Accent wins over focus unless always-focused styling is set or the component is embedded.
     * Focus color applies only to an enabled focus owner.
     */
    private Color getBorderColor(JComponent comp, boolean alwaysFocused, boolean inheritedParent) {
        if (com.nokia.widgets.util.ComponentUtil.isAccented(comp) && !alwaysFocused && !inheritedParent) {
            return ColorPalette.getAccentBorderColor();
        } else if (comp.isFocusOwner() && comp.isEnabled()) {
            return NokiaLookAndFeel.getCurrentTheme().getFocusColor();
        }
        return null;
    }

    /**
     * In non-legacy mode only the first applicable decoration in this chain is painted; in legacy
     * mode every applicable one is painted in order.
     */
    public void paintDecorations(Graphics2D g, JComponent comp) {
        boolean legacy = BaseBorder.legacyRendering;
        // Key 3 is off when absent; when set, only the trailing icon is drawn and the rest of the
        // chain is skipped even in legacy mode.
        if (com.nokia.widgets.util.PropertyUtil.getFlag(comp, lookupStrings[3], false)) {
            paintIconAt(g, comp, IconFactory.getTrailingIcon(), com.nokia.widgets.util.ComponentUtil.isCompact(comp) ? -5 : 0, 0);
            return;
        }

        // The arrow area is painted by default, unless key 2 is explicitly false.
        boolean paintArrowAreaFlag = com.nokia.widgets.util.PropertyUtil.getFlag(comp, lookupStrings[2], true);

        Insets insets = comp.getInsets();

        // The vertical nudge depends on the component's insets. For example, top 2 and bottom 1
        // give 0, while top 2 and bottom 2 give -1.
        int y = insets.top - insets.bottom - 1;
        // The embedded control moves 34 pixels left when a separator is present, and 3 pixels
        // right and by y vertically when compact.
        if (com.nokia.widgets.util.ComponentUtil.hasEmbeddedControl(comp)) {
            int offsetX = hasSeparator(comp) ? -34 : 0;
            com.nokia.laf.util.ColorUtil.paintEmbeddedControl(g, comp, offsetX + (com.nokia.widgets.util.ComponentUtil.isCompact(comp) ? 3 : 0), com.nokia.widgets.util.ComponentUtil.isCompact(comp) ? y : 0);
            if(!legacy){
                return;
            }
        }

        if (com.nokia.widgets.util.ComponentUtil.hasArrowArea(comp) && paintArrowAreaFlag) {
            paintArrowArea(g, comp);
            if(!legacy){
                return;
            }
        }

        // The flag icon sits 4 pixels right of the standard icon slot, or 4 left when compact.
        if (hasClientFlag(comp)) {
            paintIconAt(g, comp, IconFactory.adaptIcon(comp, IconFactory.getFlagIcon()), com.nokia.widgets.util.ComponentUtil.isCompact(comp) ? -4 : 4, y);
            if(!legacy){
                return;
            }
        }

        // Compact components get the indicator scaled to 14 at -4. In legacy mode the full-size
        // indicator at +4 is drawn as well.
        if (com.nokia.widgets.util.PropertyUtil.isFlagSet(comp, lookupStrings[4])) {
            if (com.nokia.widgets.util.ComponentUtil.isCompact(comp)) {
                paintIconAt(g, comp, IconUtils.scale(IconFactory.getIndicatorIcon(), 14), -4, 0);
                if(!legacy){
                    return;
                }
            }
            paintIconAt(g, comp, IconFactory.getIndicatorIcon(), 4, 0);
        }
    }

    /**
     * A method to paint the icon at arrow area, if it is available.
     */
    private void paintArrowArea(Graphics2D g, JComponent comp) {
        // Legacy mode makes a compact component get both the compact and the full arrow icon.
        boolean legacy = BaseBorder.legacyRendering;
        RectangularShape s;
        // Key 18 uses a plain rectangle starting at x 1 and 1 pixel wider than the component,
        // instead of the rounded border shape.
        if (com.nokia.widgets.util.PropertyUtil.isFlagSet(comp, lookupStrings[18])) {
            s = new Rectangle(1, 0, comp.getWidth() + 1, comp.getHeight());
        } else {
            s = com.nokia.laf.util.ColorUtil.createBorderShape(comp, 1, 0);
        }

        Shape clip = g.getClip();
        int aw = getArrowAreaWidth(comp);
        // The clip begins 2 pixels inside the arrow area and extends 100 pixels past it, so only
        // the trailing part of the shape is filled.
        g.clipRect(comp.getWidth() - aw + 2, 0, aw + 100, comp.getHeight());

        // Enabled components get the background at key 19, with the color at key 20 filled over it
        // in legacy mode. Disabled components get only the key-20 fill.
        if (comp.isEnabled()) {
            com.nokia.laf.util.PaintUtil.paintBackground(comp, g, lookupStrings[19], s);
            if(legacy){
                g.setColor(UIManager.getColor(lookupStrings[20]));
                g.fill(s);
            }
        } else {
            g.setColor(UIManager.getColor(lookupStrings[20]));
            g.fill(s);
        }
        g.setClip(clip);

        // The compact icon is nudged 1 pixel up and left.
        if (com.nokia.widgets.util.ComponentUtil.isCompact(comp)) {
            paintIconAt(g, comp, compactArrowIcon, -1, -1);
            if(!legacy){
                return;
            }
        }
        paintIconAt(g, comp, arrowIcon, 0, 0);
    }

    private boolean hasClientFlag(JComponent comp) {
        JComponent p = comp;
        // For a text field inside a JSpinner or an editable JComboBox, the flag is read from the
        // container instead.
        if (isInEditableContainer(comp)) {
            p = (JComponent)comp.getParent();
        }
        // Boolean.TRUE.equals treats a missing or non-Boolean property as false.
        return Boolean.TRUE.equals(p.getClientProperty(lookupStrings[9]));
    }

    private boolean isInEditableContainer(JComponent comp) {
        if (comp.getParent() instanceof JSpinner
            || comp.getParent() instanceof JComboBox && ((JComboBox)comp.getParent()).isEditable()) {
            return true;
        }
        return false;
    }

    private void paintIconAt(Graphics2D g, JComponent comp, Icon icon, int xOffset, int yOffset) {
        // The icon's left edge is placed half its own width past the start of the arrow area. For
        // example, a width of 200, a 31-pixel area and a 16-pixel icon give x = 200 - 31 + 8 =
        // 177; y centers the icon, then adds the offset.
        icon.paintIcon(comp, g, comp.getWidth() - getArrowAreaWidth(comp) + (icon.getIconWidth() / 2) + xOffset, comp.getHeight() / 2 - icon.getIconHeight() / 2 + yOffset);
    }

    private static int getArrowAreaWidth(JComponent comp) {
        // Subtracting the -34 offset widens the area when a separator is present: 31 becomes 65,
        // and 21 becomes 55 when compact.
        int offsetX = hasSeparator(comp) ? -34 : 0;
        return (com.nokia.widgets.util.ComponentUtil.isCompact(comp) ? 21 : arrowWidth) - offsetX;
    }

    /**
     * Key 22 marks a highlighted component, which getBorderInsets gives a wider left inset.
     */
    private boolean isHighlighted(Component c) {
        return com.nokia.widgets.util.PropertyUtil.isFlagSet((JComponent)c, lookupStrings[22]);
    }

    /**
     * These 23 keys are filled once in the next static block and used as client-property and
     * UIManager keys. Every index from 0 to 22 is read by the methods above.
     */
    private static final String[] lookupStrings = new String[23];

    static {
        String[] table = lookupStrings;
        table[0] = decode("");
        table[1] = decode("");
        table[2] = decode("");
        table[3] = decode("");
        table[4] = decode("");
        table[5] = decode("");
        table[6] = decode("");
        table[7] = decode("");
        table[8] = decode("");
        table[9] = decode("");
        table[10] = decode("");
        table[11] = decode("");
        table[12] = decode("");
        table[13] = decode("");
        table[14] = decode("");
        table[15] = decode("");
        table[16] = decode("");
        table[17] = decode("");
        table[18] = decode("");
        table[19] = decode("");
        table[20] = decode("");
        table[21] = decode("");
        table[22] = decode("");
    }

    /** Reverses the XOR obfuscation of an embedded string. */
    private static String decode(String s) {
        // Works on a copy of the characters, so the argument string is unchanged.
        char[] c = s.toCharArray();
        for (int i = 0, n = c.length; i < n; i++) {
            // Each character is XORed with the key character at position i mod 5. Because XOR
            // reverses itself, the same routine turns an encoded string back into its plain form.
            c[i] = (char)(c[i] ^ "\024%v.\r"
                    .charAt(i % 5));
        }
        // Interning makes equal decoded keys share one String instance.
        return (new String(c)).intern();
    }
}
