package com.nokia.laf;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPopupMenuUI;

/**
 * The popup menu delegate of the look and feel: popups are painted with the
 * look and feel's rendering hints.
 */
public class LafPopupMenuUI extends BasicPopupMenuUI {

    public static ComponentUI createUI(JComponent c) {
        return new LafPopupMenuUI();
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        NokiaLookAndFeel.applyRenderingHints(g);
        super.paint(g, c);
    }
}
