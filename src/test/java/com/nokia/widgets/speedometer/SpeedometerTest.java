/*
 * Paints a speedometer into an image and samples the pixel halfway along the needle at the angle
 * for a given value. This shows the needle follows the initial value, a value changed in the
 * model, and a model replaced outright.
 */
package com.nokia.widgets.speedometer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.nokia.widgets.numberrangemodel.NumberRangeModel;

class SpeedometerTest {

    // the speedometer reads its fonts under resource keys that are blank (hidden) in the source
    @BeforeEach
    void supplyFont() {
        UIManager.put("", new FontUIResource(Font.DIALOG, Font.PLAIN, 12));
    }

    @AfterEach
    void removeFont() {
        // Putting null removes the entry, so the font does not carry over into other tests.
        UIManager.put("", null);
    }

    private static BufferedImage paint(Speedometer<Integer> s) throws Exception {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB);
        SwingUtilities.invokeAndWait(() -> {
            // The size is set before painting, so the dial fills the 200 by 200 image that the
            // pixel checks assume.
            s.setSize(200, 200);
            Graphics2D g = image.createGraphics();
            s.paint(g);
            g.dispose();
        });
        return image;
    }

    /** The pixel halfway along the needle when it points at the value's angle. */
    private static int needlePixel(BufferedImage image, Speedometer<Integer> s, double value) {
        double min = s.getMinimum().doubleValue();
        double max = s.getMaximum().doubleValue();
        // The angle is linear from the minimum to the maximum angle. For 20 in the range 0 to 100,
        // the needle sits a fifth of the way through the sweep.
        double angle = s.getMinAngle() + (value - min) / (max - min) * (s.getMaxAngle() - s.getMinAngle());
        // 200 px less 24 px insets each side: radius 76 less 6 glow; needle 20 px inside that
        double r = 25;
        // Screen y grows downward, so the point is the centre (100, 100) plus r along cos and sin,
        // with no sign flip.
        return image.getRGB((int) Math.round(100 + r * Math.cos(angle)), (int) Math.round(100 + r * Math.sin(angle)));
    }

    @Test
    void needleFollowsTheRangeModel() throws Exception {
        Speedometer<Integer> s = new Speedometer<Integer>(20, 0, 100);
        s.setValueIsDisplayed(false);
        int red = Color.RED.getRGB();

        BufferedImage image = paint(s);
        assertEquals(red, needlePixel(image, s, 20));
        assertNotEquals(red, needlePixel(image, s, 80));
        assertEquals(Color.BLACK.getRGB(), image.getRGB(100, 125));
        // The corner outside the dial stays fully transparent.
        assertEquals(0, image.getRGB(2, 2));

        s.getModel().setValue(80);
        image = paint(s);
        assertEquals(red, needlePixel(image, s, 80));
        assertNotEquals(red, needlePixel(image, s, 20));

        // A value equal to the new maximum of 50 puts the needle at the maximum angle.
        s.setModel(new NumberRangeModel<Integer>(50, 0, 50));
        image = paint(s);
        assertEquals(red, needlePixel(image, s, 50));
    }
}
