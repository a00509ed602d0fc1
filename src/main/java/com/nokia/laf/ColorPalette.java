/*
 * Serves as both the Metal theme the look and feel installs and a static store of colours, fonts
 * and corner metrics. Colours declared public are read directly as fields, while the private ones
 * are reached only through getters. Many getters are aliases that return the same shared instance,
 * such as the three selection getters and the three separator getters. The theme overrides map the
 * six Metal primary and secondary colours, and the Metal text fonts, onto these same constants.
 * Because every value is a ColorUIResource or FontUIResource, a value installed as a component
 * default is replaced when the look and feel changes.
 */
package com.nokia.laf;

import java.awt.Font;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * The look and feel's palette: the Metal theme it installs and the static colours, fonts and
 * corner metrics its delegates, borders and widgets read.
 */
public class ColorPalette extends DefaultMetalTheme {

    // base colours
    public static final ColorUIResource textColor = new ColorUIResource(0x333333);
    public static final ColorUIResource foregroundColor = new ColorUIResource(0x1F1F1F);
    public static final ColorUIResource backgroundColor = new ColorUIResource(0xF2F2F2);
    public static final ColorUIResource lightBackground = new ColorUIResource(0xFAFAFA);
    public static final ColorUIResource darkBackground = new ColorUIResource(0x3C3C3C);
    public static final ColorUIResource controlBackground = new ColorUIResource(0xE9E9E9);
    public static final ColorUIResource menuBackground = new ColorUIResource(0xFCFCFC);
    public static final ColorUIResource windowBackground = new ColorUIResource(0xFFFFFF);
    public static final ColorUIResource infoBackground = new ColorUIResource(0xFFFBE0);
    public static final ColorUIResource selectionBackground = new ColorUIResource(0xC6DCF5);
    public static final ColorUIResource textHighlight = new ColorUIResource(0xB5D3F3);
    public static final ColorUIResource highlightColor = new ColorUIResource(0xFFE680);
    public static final ColorUIResource accentColor = new ColorUIResource(0x1F6FC5);
    public static final ColorUIResource focusRingColor = new ColorUIResource(0x5A9BE0);
    public static final ColorUIResource linkColor = new ColorUIResource(0x1A5DAB);
    public static final ColorUIResource pressedColor = new ColorUIResource(0xC8C8C8);
    public static final ColorUIResource borderColor = new ColorUIResource(0xA9A9A9);
    /**
     * Same object as borderColor, not a copy, so the two names are interchangeable.
     */
    public static final ColorUIResource BORDER_COLOR = borderColor;
    public static final ColorUIResource shadowColor = new ColorUIResource(0x8C8C8C);
    public static final ColorUIResource disabledColor = new ColorUIResource(0xA0A0A0);
    public static final ColorUIResource inactiveText = new ColorUIResource(0x8A8A8A);
    public static final ColorUIResource dimColor = new ColorUIResource(0x6E6E6E);
    public static final ColorUIResource hintColor = new ColorUIResource(0x9A9A9A);
    public static final ColorUIResource infoColor = new ColorUIResource(0x2E7BCF);
    public static final ColorUIResource warningColor = new ColorUIResource(0xE0A000);
    public static final ColorUIResource bevelHighlight = new ColorUIResource(0xFFFFFF);
    /** Fully transparent. */
    public static final ColorUIResource transparentColor = new ColorUIResource(new java.awt.Color(0, 0, 0, 0));
    /** Translucent black laid over content. */
    public static final ColorUIResource overlayColor = new ColorUIResource(new java.awt.Color(0, 0, 0, 96));

    // fonts
    public static final FontUIResource baseFont = new FontUIResource(Font.DIALOG, Font.PLAIN, 12);
    /**
     * Same object as baseFont; the four Metal text font getters below all return it.
     */
    public static final FontUIResource defaultFont = baseFont;
    /**
     * Matches baseFont in family, style and size but is a separate instance.
     */
    public static final FontUIResource lightFont = new FontUIResource(Font.DIALOG, Font.PLAIN, 12);
    public static final FontUIResource boldFont = new FontUIResource(Font.DIALOG, Font.BOLD, 12);
    public static final FontUIResource smallFont = new FontUIResource(Font.DIALOG, Font.PLAIN, 11);
    public static final FontUIResource titleFont = new FontUIResource(Font.DIALOG, Font.BOLD, 14);

    /**
     * Reachable only through the static getters below.
     */
    private static final ColorUIResource controlColor = new ColorUIResource(0xE4E4E4);
    private static final ColorUIResource popupColor = new ColorUIResource(0xFFFFFF);
    private static final ColorUIResource dialogBackground = new ColorUIResource(0xEEEEEE);
    private static final ColorUIResource labelColor = new ColorUIResource(0x404040);
    private static final ColorUIResource darkShadow = new ColorUIResource(0x6A6A6A);
    private static final ColorUIResource lightHighlight = new ColorUIResource(0xFFFFFF);
    private static final ColorUIResource hoverColor = new ColorUIResource(0xE3EEFA);
    private static final ColorUIResource rolloverColor = new ColorUIResource(0xD6E6F8);
    private static final ColorUIResource separatorColor = new ColorUIResource(0xCFCFCF);
    private static final ColorUIResource selectedBorderColor = new ColorUIResource(0x4A86C8);
    private static final ColorUIResource disabledBorderColor = new ColorUIResource(0xC8C8C8);

    /**
     * Corner sizes in pixels for the getters below. SMALL_ARC is also the default radius that
     * DefaultBorder passes to drawRoundRect as both arc width and arc height.
     */
    private static final int ARC = 10;
    private static final int SMALL_ARC = 8;
    private static final int LARGE_ARC = 12;
    private static final int COMPACT_ARC = 6;
    /**
     * Fallback of getRowHeight when no table is found.
     */
    private static final int ROW_HEIGHT = 20;

    /**
     * Created during class initialisation after all the static fields above, so any of them it
     * reads are already set. The public constructor still allows further instances.
     */
    private static final ColorPalette DEFAULT = new ColorPalette();

    public ColorPalette() {
    }

    /** The palette's shared instance. */
    public static ColorPalette getDefault() {
        return DEFAULT;
    }

    // --- colours ---

    public static ColorUIResource getBaseColor() {
        // Same colour as getBackgroundColor and the Metal secondary 3.
        return backgroundColor;
    }

    public static ColorUIResource getControlColor() {
        return controlColor;
    }

    public static ColorUIResource getPopupColor() {
        return popupColor;
    }

    public static ColorUIResource getDialogBackground() {
        return dialogBackground;
    }

    /**
     * getSelectionColor, getSelectionBackground and selectionBackground() all return the same
     * selectionBackground instance.
     */
    public static ColorUIResource getSelectionColor() {
        return selectionBackground;
    }

    public static ColorUIResource getSelectionBackground() {
        return selectionBackground;
    }

    public static ColorUIResource selectionBackground() {
        return selectionBackground;
    }

    public static ColorUIResource getLabelColor() {
        return labelColor;
    }

    public static ColorUIResource getTextColor() {
        return textColor;
    }

    public static ColorUIResource getDarkShadow() {
        return darkShadow;
    }

    public static ColorUIResource getLightHighlight() {
        return lightHighlight;
    }

    public static ColorUIResource getShadowColor() {
        return shadowColor;
    }

    public static ColorUIResource getBackgroundColor() {
        return backgroundColor;
    }

    public static ColorUIResource getBorderColor() {
        return borderColor;
    }

    public static ColorUIResource getSelectedBorderColor() {
        return selectedBorderColor;
    }

    /**
     * The accent colour doubles as the Metal primary 1.
     */
    public static ColorUIResource getAccentBorderColor() {
        return accentColor;
    }

    public static ColorUIResource getDisabledBorderColor() {
        return disabledBorderColor;
    }

    public static ColorUIResource getDisabledColor() {
        return disabledColor;
    }

    public static ColorUIResource getFrameColor() {
        return borderColor;
    }

    public static ColorUIResource getHoverColor() {
        return hoverColor;
    }

    public static ColorUIResource getRolloverColor() {
        return rolloverColor;
    }

    /**
     * Icons are drawn in dimColor.
     */
    public static ColorUIResource getIconColor() {
        return dimColor;
    }

    /**
     * getLineColor, getSeparatorColor and getDividerColor are aliases for separatorColor.
     */
    public static ColorUIResource getLineColor() {
        return separatorColor;
    }

    public static ColorUIResource getSeparatorColor() {
        return separatorColor;
    }

    public static ColorUIResource getDividerColor() {
        return separatorColor;
    }

    /** Fill of disabled table header cells. */
    public static ColorUIResource getControlBackground() {
        return controlBackground;
    }

    // --- corner metrics ---

    public static int getArc() {
        return ARC;
    }

    /**
     * getArc, getArcSize and getCornerSize all return ARC.
     */
    public static int getArcSize() {
        return ARC;
    }

    public static int getCornerSize() {
        return ARC;
    }

    public static int getSmallArc() {
        return SMALL_ARC;
    }

    public static int getLargeArc() {
        return LARGE_ARC;
    }

    public static int getCompactArc() {
        return COMPACT_ARC;
    }

    /**
     * Returns SMALL_ARC, not ARC.
     */
    public static int getDefaultRadius() {
        return SMALL_ARC;
    }

    /** Corner arc for a component: small components get the small arc. */
    public static int getArc(JComponent c) {
        // The limit of 20 is inclusive. A height of 18 gives 8 and a height of 24 gives 10. A null
        // component or a height of 0, as before layout, gives 10.
        return c != null && c.getHeight() > 0 && c.getHeight() <= 20 ? SMALL_ARC : ARC;
    }

    public static int getArcSize(JComponent c) {
        return getArc(c);
    }

    public static int getRadius(JComponent c) {
        return getArc(c);
    }

    /** Row height of the table a scroll pane shows, else the default row height. */
    public static int getRowHeight(JComponent c) {
        // Only a scroll pane whose viewport view is a JTable reports that table's row height. A
        // scroll pane showing a JList falls through to the default of 20, as does null, because
        // instanceof is false for null.
        if (c instanceof JScrollPane && ((JScrollPane) c).getViewport().getView() instanceof JTable) {
            return ((JTable) ((JScrollPane) c).getViewport().getView()).getRowHeight();
        }
        if (c instanceof JTable) {
            return ((JTable) c).getRowHeight();
        }
        return ROW_HEIGHT;
    }

    /** Width of the gap around the separator between a combo box's text and arrow. */
    public static int getSeparatorWidth(JComboBox<?> comboBox) {
        // An editable combo box gives 2; a non-editable one or null gives 4.
        return comboBox != null && comboBox.isEditable() ? 2 : 4;
    }

    // --- the Metal theme ---

    @Override
    public String getName() {
        // Gives the simple class name of the runtime class, so a subclass reports its own name.
        return getClass().getSimpleName();
    }

    @Override
    protected ColorUIResource getPrimary1() {
        // MetalTheme derives its colours from these six. For example, its control colour comes
        // from secondary 3, so Metal controls get backgroundColor.
        return accentColor;
    }

    @Override
    protected ColorUIResource getPrimary2() {
        return focusRingColor;
    }

    @Override
    protected ColorUIResource getPrimary3() {
        return selectionBackground;
    }

    @Override
    protected ColorUIResource getSecondary1() {
        return shadowColor;
    }

    @Override
    protected ColorUIResource getSecondary2() {
        return borderColor;
    }

    @Override
    protected ColorUIResource getSecondary3() {
        return backgroundColor;
    }

    @Override
    public FontUIResource getControlTextFont() {
        // The control, system, user and menu text fonts share defaultFont, while window titles are
        // bold and sub text is small.
        return defaultFont;
    }

    @Override
    public FontUIResource getSystemTextFont() {
        return defaultFont;
    }

    @Override
    public FontUIResource getUserTextFont() {
        return defaultFont;
    }

    @Override
    public FontUIResource getMenuTextFont() {
        return defaultFont;
    }

    @Override
    public FontUIResource getWindowTitleFont() {
        return boldFont;
    }

    @Override
    public FontUIResource getSubTextFont() {
        return smallFont;
    }
}
