/*
 * Static factory for the look and feel's default borders. Each method builds fresh instances and
 * caches nothing, so no border object is shared between callers. Compound results place the
 * painted outline outside and the padding or margin inside, and their insets are the sum of both
 * parts.
 */
package com.nokia.laf;

import java.awt.Color;

import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.basic.BasicBorders;

import com.nokia.laf.borders.CompoundLineBorder;
import com.nokia.laf.borders.ControlBorder;
import com.nokia.laf.borders.FlatBorder;
import com.nokia.laf.borders.InsetBorder;
import com.nokia.laf.borders.PaddedBorder;
import com.nokia.laf.borders.RoundedBorder;
import com.nokia.laf.borders.ScrollBorder;
import com.nokia.laf.borders.TabBorder;
import com.nokia.laf.borders.TextFieldBorder;

/**
 * The borders the look and feel hands out as defaults. Every call returns a new border that is a
 * UIResource, so installing another look and feel replaces it. Apart from the padding and margin
 * borders, each paints an outline or a line.
 */
public final class DefaultValues {

    /**
     * Static methods only; no instances.
     */
    private DefaultValues() {
    }

    /**
     * The outside border paints at the component's edge, and the inside border's insets are added
     * within it. For example, getInsetBorder gives 1 each side from InsetBorder plus 2, 4, 2, 4 of
     * padding, for insets of 3, 5, 3, 5.
     */
    private static Border compound(Border outside, Border inside) {
        return new BorderUIResource.CompoundBorderUIResource(outside, inside);
    }

    public static Border getPaddingBorder() {
        return new PaddedBorder();
    }

    public static Border getMarginBorder() {
        // MarginBorder takes its insets from the component's own margin, for example a button's or
        // text component's getMargin, so setMargin changes still take effect inside the compound
        // borders.
        return new BasicBorders.MarginBorder();
    }

    public static Border getInsetBorder() {
        return compound(new InsetBorder(), new PaddedBorder(2, 4, 2, 4));
    }

    public static Border getToggleBorder() {
        return compound(new ControlBorder(), new BasicBorders.MarginBorder());
    }

    public static Border getRootBorder() {
        return new CompoundLineBorder();
    }

    public static Border getButtonBorder() {
        return compound(new ButtonBorder(), new BasicBorders.MarginBorder());
    }

    public static Border getHeaderBorder() {
        return new FlatBorder();
    }

    public static Border getToolBarBorder() {
        // FlatBorder's 0, 0, 1, 0 plus 2 each side gives insets of 2, 2, 3, 2.
        return compound(new FlatBorder(), new PaddedBorder(2, 2, 2, 2));
    }

    public static Border getFieldBorder() {
        return compound(new TextFieldBorder(), new BasicBorders.MarginBorder());
    }

    public static Border getListBorder() {
        return new ScrollBorder();
    }

    public static Border getComboBoxBorder() {
        return new RoundedBorder();
    }

    public static Border getTextBorder() {
        return new TextFieldBorder();
    }

    public static Border getLabelBorder() {
        return new FlatBorder();
    }

    public static Border getScrollPaneBorder() {
        return new ScrollBorder();
    }

    public static Border getTabBorder() {
        return new TabBorder();
    }

    public static Border getDialogBorder() {
        return compound(new CompoundLineBorder(), new PaddedBorder(8, 8, 8, 8));
    }

    public static Border getFrameBorder() {
        return new CompoundLineBorder();
    }

    public static Border getTableHeaderBorder() {
        return new FlatBorder();
    }

    public static Border getPopupBorder() {
        return new com.nokia.laf.borders.PopupMenuBorder();
    }

    public static Border getProgressBorder() {
        return new RoundedBorder();
    }

    public static Border getSplitPaneBorder() {
        return new ScrollBorder();
    }

    public static Border getSliderBorder() {
        return new ControlBorder();
    }

    public static Border getCardBorder() {
        return compound(new RoundedBorder(), new PaddedBorder(8, 8, 8, 8));
    }

    /**
     * A rounded outline in the given colour, such as a focus ring.
     */
    public static Border createBorder(Color color) {
        // Unlike getBorder, which gives a square one pixel line, this returns a rounded outline.
        return new RoundedBorder(color);
    }

    /**
     * A one pixel frame in the given colour.
     */
    public static Border getBorder(Color color) {
        return new BorderUIResource.LineBorderUIResource(color);
    }
}
