/*
 * Checks that HighlightList paints a highlight on the second line of a multi-line label, below the
 * rectangle given for the first line. It draws into a transparent image and counts the painted
 * pixels.
 */
package com.nokia.widgets.labels.highlight;

import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

class HighlightListTest {

    @Test
    void rangeOnTheSecondLinePaintsThatLineBelowTheTextTop() {
        JLabel label = new JLabel("one\ntwo");
        label.setVerticalAlignment(SwingConstants.TOP);
        label.setVerticalTextPosition(SwingConstants.TOP);
        HighlightList highlights = new HighlightList();
        // Offsets 4 to 7 cover "two", the text after "one" and the newline.
        highlights.addHighlight(4, 7, new ColorHighlighter(Color.YELLOW));
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setFont(label.getFont());
        // The height of one line in the label's font, so the bounds cover only the first line.
        int lineHeight = g.getFontMetrics().getHeight();
        // the text starts 40 pixels down the label
        Rectangle bounds = new Rectangle(0, 40, 100, lineHeight);
        highlights.paintBackgrounds(g, label, bounds);
        highlights.paintTexts(g, label, bounds);
        g.dispose();
        int painted = 0;
        for (int x = 0; x < 100; x++) {
            // Row 40 + lineHeight + 1 lies one pixel inside the second line; each pixel there with
            // a non-zero alpha counts as painted.
            painted += image.getRGB(x, 40 + lineHeight + 1) >>> 24 != 0 ? 1 : 0;
        }
        assertNotEquals(0, painted, "the second line's range is painted");
    }
}
