package com.nokia.laf.borders;

import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.util.ComponentUtil;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;

import javax.swing.JComponent;
import javax.swing.JSpinner;

/**
 * The border of spinners.
 * 
 * <p>
 * It is only painted while the spinner is enabled and not read only, and only
 * in the area to the right of the spinner's editor.
 * </p>
 */
public class SpinnerBorder extends BaseBorder {
    public SpinnerBorder()
    {
        super(new Insets(1, 0, 1, 1));
    }


    @Override
    public void paintBorder(final Component component,
            final Graphics graphics, final int x, final int y, final int w,
            final int h)
    {
        final JSpinner spinner = (JSpinner) component;

        if (spinner.isEnabled() && !ComponentUtil.isReadOnly(spinner)) {
            final JComponent editor = spinner.getEditor();
            final int textWidth = editor.getX() + editor.getWidth();

            final Shape clip = graphics.getClip();
            graphics.clipRect(textWidth, 0, spinner.getWidth(), spinner
                    .getHeight());
            ColorUtil.paintSpinnerBorderShape((Graphics2D) graphics, spinner, x, y, w, h, 10);
            graphics.setClip(clip);
        }
    }
}
