package com.nokia.laf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPopupMenuUI;

/**
 * The popup menu delegate of the look and feel; the combo box popup extends it
 * to install its own defaults.
 */
public class LafPopupMenuUI extends BasicPopupMenuUI {

    public static ComponentUI createUI(JComponent c) {
        // A new delegate for each popup menu, since the basic popup delegate keeps state for its
        // menu.
        return new LafPopupMenuUI();
    }
}
