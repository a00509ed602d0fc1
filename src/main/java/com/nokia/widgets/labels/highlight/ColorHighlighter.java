/*
 * Paints one highlighted span of a label in two steps: a filled rectangle behind the span, then
 * the label text redrawn in a contrasting colour and clipped to the span. The start and end x
 * values are offsets from the left of bounds, and start.y tells which text line the span lies on.
 * Both methods restore the graphics colour they change, and paintText also restores the clip, so
 * later painting is unaffected. With no text colour set, white is used only when the fill equals
 * the dark highlight colour, and black is used otherwise.
 */
package com.nokia.widgets.labels.highlight;

import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.util.Colors;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class ColorHighlighter implements Highlighter2 {
    private Color color;
    private Color textColor = null;

    public ColorHighlighter() {
        this(Colors.getDefaultHighlight());
    }

    public ColorHighlighter(Color color) {
        this.color = color;
    }

    public void setTextColor(Color textColor) {
        this.textColor = textColor;
    }

    @Override
    public void paintBackground(Graphics g, JLabel owner, Point2D start, Point2D end, Shape bounds) {
        Color originalColor = g.getColor();

        Rectangle b = bounds.getBounds();

        g.setColor(color);
        // The width is end.x - start.x; for example, start 10 and end 40 in bounds at x=5 fill
        // from x=15 with width 30, over the full height of bounds.
        g.fillRect(b.x + (int) start.getX(), b.y, (int) (end.getX() - start.getX()), b.height);

        g.setColor(originalColor);
    }

    @Override
    public void paintText(Graphics g, JLabel owner, Point2D start, Point2D end, Shape bounds) {
        Color originalColor = g.getColor();
        Color textPaintColor = textColor;
        if (textColor == null) {
            textPaintColor = Colors.getDarkHighlight().equals(color) ? NokiaLookAndFeel.getWhite() : NokiaLookAndFeel.getBlack();
        }
        Rectangle b = bounds.getBounds();        

        Shape originalClip = g.getClip();
        // clipRect intersects with the current clip, so the whole line is drawn below but only the
        // highlighted span shows.
        g.clipRect(b.x + (int) start.getX(), b.y, (int) (end.getX() - start.getX()), b.height);

        g.setColor(textPaintColor);
        
        String textString = owner.getText();
        // multi-line text: draw only the line this range lies on
        if ((textString.contains(ColorUtil.LINE_BREAK)
              || textString.contains("\n") ) && owner.getVerticalTextPosition()==SwingConstants.TOP &&
                owner.getVerticalAlignment() == SwingConstants.TOP) {
            String[] textLines = ColorUtil.splitLines(textString);
            textString = textLines[(int) start.getY() / b.height];
        }
        
        // Drawing starts at the left of bounds rather than at start, so the glyphs land exactly
        // over the label's own text; the baseline sits one font ascent below the top.
        g.drawString(textString, b.x,
                b.y + owner.getFontMetrics(owner.getFont()).getAscent());

        g.setClip(originalClip);

        g.setColor(originalColor);
    }
}
