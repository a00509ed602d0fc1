/*
 * Checks ScaleUtil against a look and feel whose default font is 10 pt with a size delta of 5,
 * which gives a scale factor of 1.5. scaleUp multiplies by that factor and scaleDown divides by
 * it, for single ints, rectangles, rectangle arrays and jagged int and double arrays. Each test
 * sets and then restores the defaults, so no scaling leaks into other tests.
 */
package com.nokia.widgets.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Font;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.util.ArrayList;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.nokia.laf.NokiaLookAndFeel;

class ScaleUtilTest {

    @BeforeEach
    void enlargeFontsByHalf() {
        // These defaults are the table that the font delta adjusts.
        UIDefaults defaults = UIManager.getLookAndFeelDefaults();
        // resolve lazy values first: resolving them while the font delta walks the keys adds keys
        for (Object key : new ArrayList<Object>(defaults.keySet())) {
            defaults.get(key);
        }
        // the look and feel's default-font key is hidden (blank): give it a 10 pt font
        defaults.put("", new FontUIResource("Dialog", Font.PLAIN, 10));
        // A delta of 5 on the 10 pt font gives 15 pt, so 10 scales up to 15 and 15 scales down to
        // 10.
        NokiaLookAndFeel.setFontSizeDelta(5);
    }

    @AfterEach
    void restore() {
        // Removing the added font entry and zeroing the delta returns the defaults to their
        // earlier state.
        NokiaLookAndFeel.setFontSizeDelta(0);
        UIManager.getLookAndFeelDefaults().remove("");
    }

    @Test
    void scalesUpAndDownTheRightWay() {
        assertEquals(15, ScaleUtil.scaleUp(10));
        assertEquals(10, ScaleUtil.scaleDown(15));
        // Only the size scales, 30 by 60 down to 20 by 40, while the origin at (3, 4) stays put.
        RectangularShape down = ScaleUtil.scaleDown(new Rectangle2D.Double(3, 4, 30, 60));
        assertEquals(new Rectangle2D.Double(3, 4, 20, 40), down);
        RectangularShape[] up = ScaleUtil.scaleUp(new RectangularShape[] { new Rectangle2D.Double(3, 4, 20, 40) });
        assertEquals(new Rectangle2D.Double(3, 4, 30, 60), up[0]);
    }

    @Test
    void scalesTwoDimensionalArraysInPlace() {
        int[][] ints = { { 2, 4 }, { 10 } };
        // 2, 4 and 10 become 3, 6 and 15, and the jagged row lengths are kept.
        assertArrayEquals(new int[][] { { 3, 6 }, { 15 } }, ScaleUtil.scaleUp(ints));
        double[][] doubles = { { 2.0 }, { 4.0, 1.0 } };
        // The result is ignored and the array itself is checked afterwards, so the values are
        // scaled in place, with 1.0 becoming 1.5 without rounding.
        ScaleUtil.scaleUp(doubles);
        assertArrayEquals(new double[][] { { 3.0 }, { 6.0, 1.5 } }, doubles);
    }
}
