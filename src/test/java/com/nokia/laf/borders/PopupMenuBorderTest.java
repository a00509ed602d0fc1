/*
 * Paints the popup-menu, text-field and scroll-pane borders straight into ARGB images and probes
 * individual pixels. The shared paint helper sizes and lays out the component on the event
 * dispatch thread, then calls paintBorder across the whole image, and SpinnerBorderTest reuses it.
 * For the popup menu, the strips above and below the content must be filled with the menu's
 * background, square toward the content and rounded at the outer corners, while the content and
 * side margins stay transparent. The other borders need only paint something.
 */
package com.nokia.laf.borders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.junit.jupiter.api.Test;

/** The popup-menu border painting through the shape helpers. */
class PopupMenuBorderTest {

    /**
     * Untouched pixels of a fresh ARGB image read as 0: fully transparent black.
     */
    private static final int CLEAR = 0;

    /**
     * The image starts fully transparent, so any nonzero alpha comes from the border.
     */
    static BufferedImage paint(javax.swing.JComponent c, javax.swing.border.Border border, int w, int h)
            throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        SwingUtilities.invokeAndWait(() -> {
            // Sizing and laying out first gives a border that reads child bounds a laid-out
            // component.
            c.setSize(w, h);
            c.doLayout();
            Graphics2D g = image.createGraphics();
            border.paintBorder(c, g, 0, 0, w, h);
            g.dispose();
        });
        return image;
    }

    @Test
    void popupEdgesAreFilledWithTheMenuBackgroundAndRoundedAwayFromTheMenu() throws Exception {
        JPopupMenu menu = new JPopupMenu();
        // Red tells the fill apart from border lines and from transparent pixels.
        menu.setBackground(Color.RED);
        BufferedImage image = paint(menu, new PopupMenuBorder(), 100, 80);

        // top strip (4, 1, 93, 9): square at its lower corners, rounded at the top
        assertEquals(Color.RED.getRGB(), image.getRGB(50, 5));
        assertEquals(Color.RED.getRGB(), image.getRGB(5, 9));
        // (4, 1) is the top strip's top-left corner, which the rounding cuts away.
        assertEquals(CLEAR, image.getRGB(4, 1));
        // bottom strip (4, 64, 93, 12): square at its upper corners, rounded at the bottom
        assertEquals(Color.RED.getRGB(), image.getRGB(50, 70));
        assertEquals(Color.RED.getRGB(), image.getRGB(5, 65));
        // (4, 75) is the bottom strip's lower-left corner, at y = 64 + 12 - 1, which the rounding
        // cuts away.
        assertEquals(CLEAR, image.getRGB(4, 75));
        // the menu's content and the margins stay untouched
        assertEquals(CLEAR, image.getRGB(50, 40));
        assertEquals(CLEAR, image.getRGB(1, 40));
    }

    @Test
    void textFieldAndScrollPaneBordersPaintOnTheirComponents() throws Exception {
        JScrollPane inSplitPane = new JScrollPane(new JList<>(new String[] { "a", "b" }));
        // The split pane is built only so that inSplitPane has it as parent for the
        // ScrollPaneBorder case.
        new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, inSplitPane, new JPanel());
        Object[][] cases = {
                { new JTextField("text"), new TextFieldBorder() },
                { inSplitPane, new ScrollPaneBorder() },
                { new JScrollPane(new JList<>(new String[] { "a" })), new com.nokia.laf.scrollbar.ScrollPaneBorder() } };
        for (Object[] c : cases) {
            BufferedImage image = paint((JComponent) c[0], (Border) c[1], 120, 60);
            int painted = 0;
            for (int x = 0; x < 120; x++) {
                for (int y = 0; y < 60; y++) {
                    // >>> 24 keeps the alpha byte, so a pixel with any alpha counts as painted.
                    painted += image.getRGB(x, y) >>> 24 != 0 ? 1 : 0;
                }
            }
            assertTrue(painted > 0, c[1].getClass().getName());
        }
    }
}
