package com.nokia.laf.borders;

import java.awt.Component;
import java.awt.Graphics;

/**
 * A blank border of the look and feel: no insets and nothing painted. Being a UIResource, it is
 * replaced when another look and feel installs its defaults, unlike a border set by the
 * application.
 */
public class ThemeBorder extends BaseBorder {

    /**
     * The no-argument BaseBorder constructor gives zero insets, so this border takes no room.
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // blank by design
    }
}
