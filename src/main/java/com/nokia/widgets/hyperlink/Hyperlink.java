package com.nokia.widgets.hyperlink;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.font.TextAttribute;
import java.util.Collections;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * A button that looks like a link: underlined text, no border or background,
 * a hand cursor. Clicking it runs its action.
 */
public class Hyperlink extends JButton
{
    private static final Color LINK_COLOR = new Color(0, 102, 204);

    public Hyperlink(Action action)
    {
        super(action);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setOpaque(false);
        setMargin(new Insets(0, 0, 0, 0));
        setForeground(LINK_COLOR);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        Font font = getFont();
        if (font != null) {
            setFont(font.deriveFont(Collections.singletonMap(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON)));
        }
    }
}
