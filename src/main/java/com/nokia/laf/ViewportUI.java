package com.nokia.laf;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicViewportUI;
import javax.swing.table.JTableHeader;
import javax.swing.text.JTextComponent;

import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.PaintUtil;

/**
 * A view port UI that replaces the scroll pane's viewport border with a
 * border from the UIManager as required, and restores it when the view is
 * removed.
 */

public class ViewportUI
        extends BasicViewportUI implements ContainerListener {

    private JViewport viewport;
    private Border savedViewportBorder = null;

    private PropertyChangeListener viewListener = new ViewPropertyListener();

    private static final String[] strings;

    static {
        String[] decoded = new String[5];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        strings = decoded;
    }

    /* Decode an encoded string literal by XOR with a repeating 5-value key */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 55;
                    break;
                default:
                    key = 82;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }

    public ViewportUI(JViewport view) {
        viewport = view;
    }

    public static ComponentUI createUI(JComponent c) {

        /* Viewport is created here to make it accessible */
        return new ViewportUI((JViewport) c);
    }

    /**
     * Sets viewport parameters.
     */
    public void installUI(JComponent c) {

        super.installUI(c);

        /* Replace the scroll pane's viewport border if scrolling a panel */
        if (viewport.getView() instanceof JPanel
                && viewport.getParent() instanceof JScrollPane) {

            JScrollPane scrollPane = (JScrollPane) viewport.getParent();

            /* Replace the border if the UIManager flag is set */
            if (UIManager.getBoolean(strings[3])
                    && ColorUtil.isReplaceableBorder(scrollPane.getViewportBorder())) {

                savedViewportBorder = scrollPane.getViewportBorder();
                scrollPane.setViewportBorder(UIManager.getBorder(strings[2]));
            }
        }

    }

    /**
     * Installs defaults.
     */
    protected void installDefaults(JComponent c) {
        super.installDefaults(c);

        viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);

        c.addContainerListener(this);

        /* Set the viewport opaque unless the view is a table header */
        c.setOpaque(!(viewport.getView() instanceof JTableHeader));

        /* Listen to text component property changes */
        if (viewport.getView() instanceof JTextComponent) {
            viewport.getView().addPropertyChangeListener(viewListener);
        }

    }

    /**
     * Removes the container listener and the text component property
     * listener.
     */
    protected void uninstallDefaults(JComponent c) {
        super.uninstallDefaults(c);
        c.removeContainerListener(this);

        /* Remove the listeners */
        if (viewport.getView() instanceof JTextComponent) {
            viewport.getView().removePropertyChangeListener(viewListener);
        }

    }

    /* Initialize the viewport (background) */
    public void update(Graphics g,
                       JComponent c) {

        if (c.isOpaque() && c.getBackground() instanceof javax.swing.plaf.UIResource) {

            /* Paint the background; the style depends on whether the view is a panel */
            PaintUtil.paintBackground(c, g, /* background */
                                      (viewport.getView() instanceof JPanel ? 0 : 1));


            /* For tables, paint over the viewport bounds as well */
            if (viewport.getView() instanceof JTable) {

                Rectangle viewportBounds = SwingUtilities.getLocalBounds(viewport);

                /* Extend the bounds by one pixel */
                viewportBounds.height++;

                ColorUtil.paintTableBackground(g, (JTable) viewport.getView(),
                                       viewportBounds);


            }

            paint(g, c);
        } else {
            super.update(g, c);
        }
    }

    private class ViewPropertyListener implements PropertyChangeListener {

        private static final String strings = decode("");

        /* Decode an encoded string literal by XOR with a repeating 5-value key */
        private static String decode(String encoded) {
            char[] chars = encoded.toCharArray();
            int i = 0;
            while (i < chars.length) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 121;
                        break;
                    case 1:
                        key = 48;
                        break;
                    case 2:
                        key = 120;
                        break;
                    case 3:
                        key = 10;
                        break;
                    default:
                        key = 38;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            }
            return new String(chars).intern();
        }

        public void propertyChange(PropertyChangeEvent evt) {

            /* On a change of the watched property repaint the scroll pane edges */
            if (strings.equals(evt.getPropertyName())
                    && viewport != null
                    && viewport.getParent() instanceof JScrollPane) {

                /* Repaint a 5 pixel strip at the top and near the bottom */
                JScrollPane scrollPane = (JScrollPane) viewport.getParent();
                scrollPane.repaint(0, 0, scrollPane.getWidth(), 5);
                scrollPane.repaint(0, scrollPane.getHeight() - 6,
                                   scrollPane.getWidth(), 5);
            }

        }
    }

    public void componentAdded(ContainerEvent e) {

        /* Set the viewport opaque unless the child is a table header */
        viewport.setOpaque(!(e.getChild() instanceof JTableHeader));

        if (isRelevantChild(e)) {

            JScrollPane scrollPane =
                    (JScrollPane) e.getComponent().getParent();

            /* Save scroll pane border and set the replacement border */
            if (ColorUtil.isReplaceableBorder(scrollPane.getViewportBorder())) {
                savedViewportBorder = scrollPane.getViewportBorder();
                scrollPane.setViewportBorder(UIManager.getBorder(strings[1]));
            }
        }

        /* Listen to text component property changes */
        if (e.getChild() instanceof JTextComponent) {
            e.getChild().addPropertyChangeListener(viewListener);
        }
    }

    public void componentRemoved(ContainerEvent e) {
        if (isRelevantChild(e)) {
            JScrollPane scrollPane =
                    (JScrollPane) e.getComponent().getParent();

            /* Restore scroll pane border */
            if (scrollPane.getViewportBorder() == UIManager.getBorder(strings[4])) {
                scrollPane.setViewportBorder(savedViewportBorder);
                savedViewportBorder = null;
            }
        }

        /* Stop listening to text component property changes */
        if (e.getChild() instanceof JTextComponent) {
            e.getChild().removePropertyChangeListener(viewListener);
        }

    }

    private boolean isRelevantChild(ContainerEvent e) {

        Component component = e.getChild();
        Component parent = e.getComponent();

        if ((component instanceof JPanel || component instanceof JLabel)
                && parent != null
                && parent.getParent() instanceof JScrollPane
                && UIManager.getBoolean(strings[0])) {

            return true;
        }

        return false;

    }
}
