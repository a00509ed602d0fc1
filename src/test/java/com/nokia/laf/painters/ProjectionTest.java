/*
 * Fills a source with its column index as colour, projects it onto a cylinder, and reads back
 * which source column lands in each output column.
 */
package com.nokia.laf.painters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ProjectionTest {

    @Test
    void keepsTheMiddleFlatAndWrapsTheSidesAroundTheCylinder() {
        int radius = 20;
        int flat = 40;
        // For radius 20 and flat 40 the source is round(40 + 20π) = 103 columns wide, and the
        // output must be 40 + 2 * 20 = 80; the centres are 51 and 40.
        int sourceWidth = (int) Math.round(flat + Math.PI * radius);
        BufferedImage source = new BufferedImage(sourceWidth, 3, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < sourceWidth; x++) {
            for (int y = 0; y < 3; y++) {
                source.setRGB(x, y, 0xFF000000 | x); // the column index as the colour
            }
        }
        BufferedImage result = new Projection(radius, flat).filter(source, null);

        assertEquals(flat + 2 * radius, result.getWidth());
        int centre = result.getWidth() / 2;
        int sourceCentre = sourceWidth / 2;
        // the flat middle is copied column by column
        for (int d = -flat / 2 + 1; d < flat / 2 - 1; d++) {
            // The third argument allows one column of rounding error.
            assertEquals(sourceCentre + d, (result.getRGB(centre + d, 1) & 0xFFFFFF), 1.0);
        }
        // towards the edges each column skips more of the source: the outer columns come from the ends
        int left = result.getRGB(0, 1) & 0xFFFFFF;
        int right = result.getRGB(result.getWidth() - 1, 1) & 0xFFFFFF;
        assertTrue(left < 8, "left edge from column " + left);
        assertTrue(right > sourceWidth - 9, "right edge from column " + right);
        // step1 spans the first two columns just past the flat part, step2 the last two at the
        // right edge; the edge must skip more source columns per step.
        int step1 = (result.getRGB(centre + flat / 2 + 2, 1) & 0xFFFFFF) - (result.getRGB(centre + flat / 2 + 1, 1) & 0xFFFFFF);
        int step2 = (result.getRGB(result.getWidth() - 1, 1) & 0xFFFFFF) - (result.getRGB(result.getWidth() - 2, 1) & 0xFFFFFF);
        assertTrue(step2 > step1, step1 + " then " + step2);
    }
}
