/*
 * Checks that ColorButton keeps the colour its chooser returns and notifies its action listeners,
 * and that a cancelled choice changes nothing.
 */
package com.nokia.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ColorButtonTest {

    @Test
    void listenersSeeThePickedColourAndCancelFiresNothing() {
        Color[] answer = { Color.RED };
        // chooseColor is overridden so that no dialog opens, and the array lets the test change
        // the answer between clicks.
        ColorButton button = new ColorButton(Color.BLACK) {
            @Override
            protected Color chooseColor() {
                return answer[0];
            }
        };
        List<Color> seen = new ArrayList<Color>();
        button.addActionListener(e -> seen.add(button.getColor()));
        button.doClick();
        // A null answer acts as a cancelled chooser: no event is fired and the colour stays red.
        answer[0] = null;
        button.doClick();
        assertEquals(List.of(Color.RED), seen);
        assertEquals(Color.RED, button.getColor());
    }
}
