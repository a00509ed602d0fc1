/*
 * Shows notification frames over a real window and checks three things: one fades in and removes
 * itself, one is dismissed after a mouse drag that ends outside it, and its link runs the given
 * action. Each test builds the owner window and the notification on the event thread through show,
 * then polls from the test thread. The owner is disposed after every test.
 */
package com.nokia.widgets.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.nokia.widgets.hyperlink.Hyperlink;

class NotificationFrameTest {

    /**
     * Set by show and disposed in close, so every test must call show first.
     */
    private JFrame window;

    private NotificationFrame show(AbstractAction link, int delay) throws Exception {
        // The lambda cannot assign a local variable, so the frame comes back through a one-element
        // array.
        NotificationFrame[] frame = new NotificationFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            window = new JFrame();
            window.setSize(400, 300);
            window.setVisible(true);
            frame[0] = new NotificationFrame(window, "Title", "Message", NotificationFrame.MODE_DEFAULT, link);
            frame[0].setDismissDelay(delay);
            frame[0].setVisible(true);
        });
        return frame[0];
    }

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> window.dispose());
    }

    private static boolean waitUntilGone(NotificationFrame frame) throws Exception {
        // Polls every 50 ms for up to 8 seconds and reads the state on the event thread. A timeout
        // returns false, so the caller's assertTrue fails.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            boolean[] gone = new boolean[1];
            // Gone means the frame is both taken out of its parent and no longer visible.
            SwingUtilities.invokeAndWait(() -> gone[0] = frame.getParent() == null && !frame.isVisible());
            if (gone[0]) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static int maxAlpha(NotificationFrame frame) throws Exception {
        // Paints the frame into a transparent image of its own size and returns the largest alpha
        // found, from 0 when nothing is drawn up to 255.
        BufferedImage image = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_ARGB);
        SwingUtilities.invokeAndWait(() -> {
            Graphics2D g = image.createGraphics();
            frame.paint(g);
            g.dispose();
        });
        int max = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // The unsigned shift keeps only the top byte, so an opaque pixel gives 255 rather
                // than a negative number.
                max = Math.max(max, image.getRGB(x, y) >>> 24);
            }
        }
        return max;
    }

    @Test
    void showsInTheWindowFadesInAndDismissesItself() throws Exception {
        // the delay ends before the fade-in (about 1.3 s) does
        NotificationFrame frame = show(null, 800);
        assertSame(window.getLayeredPane(), frame.getParent());
        assertEquals(0, maxAlpha(frame)); // painted at opacity 0 right after showing
        long end = System.currentTimeMillis() + 3000;
        // Waits up to 3 seconds for the first painted pixel with any opacity.
        while (maxAlpha(frame) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(maxAlpha(frame) > 0);
        assertTrue(waitUntilGone(frame));
    }

    @Test
    void dismissesItselfAfterADragEndingOutside() throws Exception {
        NotificationFrame frame = show(null, 200);
        SwingUtilities.invokeAndWait(() -> {
            long t = System.currentTimeMillis();
            frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_ENTERED, t, 0, 5, 5, 0, false));
            // The mouse is pressed at (5, 5), dragged out of the frame, and released far outside
            // at (-500, -500), all on the event thread.
            frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_PRESSED, t, 0, 5, 5, 1, false));
            frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_DRAGGED, t, 0, -50, -50, 0, false));
            frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_EXITED, t, 0, -50, -50, 0, false));
            frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_RELEASED, t, 0, -500, -500, 1, false));
        });
        assertTrue(waitUntilGone(frame));
    }

    @Test
    void itsLinkRunsTheAction() throws Exception {
        boolean[] ran = new boolean[1];
        NotificationFrame frame = show(new AbstractAction("More") {
            @Override
            public void actionPerformed(ActionEvent e) {
                ran[0] = true;
            }
        }, 200);
        Hyperlink[] link = new Hyperlink[1];
        SwingUtilities.invokeAndWait(() -> {
            // Only the direct children of the content pane are searched.
            link[0] = find(frame.getContentPane());
            link[0].doClick();
        });
        assertEquals("More", link[0].getText());
        assertTrue(ran[0]);
    }

    private static Hyperlink find(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof Hyperlink) {
                return (Hyperlink) c;
            }
        }
        // The container is never null here, so this line fails the test with the message no link.
        assertNull(container, "no link");
        return null;
    }
}
