/*
 * Checks that actions added to a navigation bar become buttons on its panel's sheet, that a button
 * runs its action, and that clearing the items removes both the items and the buttons.
 */
package com.nokia.widgets.navigation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.junit.jupiter.api.Test;

class NavigationBarTest {

    /**
     * Counts only NavigationButton2 components placed directly on the sheet, so other children
     * there do not change the count.
     */
    private static int buttonsOnSheet(NavigationPanel panel) {
        int n = 0;
        for (Component c : panel.sheet.getComponents()) {
            if (c instanceof NavigationButton2) {
                n++;
            }
        }
        return n;
    }

    @Test
    void clearItemsTakesButtonsOffTheSheet() {
        NavigationBar bar = new NavigationBar();
        NavigationPanel panel = (NavigationPanel) bar.getComponent(0);
        // A one-element array lets the anonymous action raise a count that the test can read.
        int[] runs = { 0 };
        bar.addAction(new AbstractAction("one") {
            @Override
            public void actionPerformed(ActionEvent e) {
                runs[0]++;
            }
        });
        bar.addAction(new AbstractAction("two") {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });
        assertEquals(2, buttonsOnSheet(panel));
        bar.getItem(0).doClick();
        assertEquals(1, runs[0]);

        bar.clearItems();
        assertEquals(0, bar.getItemCount());
        assertEquals(0, buttonsOnSheet(panel));
    }
}
