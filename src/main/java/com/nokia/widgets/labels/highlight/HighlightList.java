/*
 * Keeps character-index ranges, each with its Highlighter2, and paints them over the owner label's
 * text in two passes: backgrounds first, then texts. Both passes go through paintHighlights. It
 * measures text that holds line breaks line by line with font metrics, and measures single-line
 * text with a glyph vector. Each computed start point, end point and rectangle is handed to a
 * RangePainter strategy, which calls the matching highlighter method. Ranges are painted in the
 * order they were added, and null text paints nothing.
 */
package com.nokia.widgets.labels.highlight;

import com.nokia.laf.util.ColorUtil;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.GlyphVector;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class HighlightList implements HighlightCollection {
    private List<HighlightRange> ranges;

    /**
     * Stateless strategies shared by all instances; the two passes use identical geometry and
     * differ only in which Highlighter2 method they call.
     */
    private static RangePainter fillPainter = new RangePainter() {
        @Override
        public void paint(Graphics g, JLabel owner, Highlighter2 highlighter, Point2D start, Point2D end, Rectangle bounds) {
            highlighter.paintBackground(g, owner, start, end, bounds);
        }
    };

    private static RangePainter textPainter = new RangePainter() {
        @Override
        public void paint(Graphics g, JLabel owner, Highlighter2 highlighter, Point2D start, Point2D end, Rectangle bounds) {
            highlighter.paintText(g, owner, start, end, bounds);
        }
    };
    
    public HighlightList() {
        ranges = new ArrayList<HighlightRange>();
    }

    @Override
    public void addHighlight(int startIndex, int endIndex, Highlighter2 highlighter) {
        ranges.add(new HighlightRange(startIndex, endIndex, highlighter));
    }

    @Override
    public List<HighlightRange> getHighlights() {
        // Returns a copy, so callers can't add or remove entries in the internal list; the range
        // objects themselves are shared.
        return new ArrayList<HighlightRange>(ranges);
    }

    @Override
    public void paintBackgrounds(Graphics g, JLabel owner, Rectangle b) {
        paintHighlights(g, owner, b, fillPainter);
    }

    @Override
    public void paintTexts(Graphics g, JLabel owner, Rectangle b) {
        paintHighlights(g, owner, b, textPainter);
    }

    protected void paintHighlights(Graphics g, JLabel owner, Rectangle b, RangePainter painter) {

        String textString = owner.getText();
        // The line-break check comes first, because a single glyph vector would lay all lines out
        // on one row.
        if (textString != null && (textString.contains(ColorUtil.LINE_BREAK)
                || textString.contains("\n")) ) {
            paintWrappedRanges(g, owner, b, painter, textString);
            return;
        }

        if (textString != null) {
            paintGlyphRanges(g, owner, b, painter, textString);
        }
    }
    
    protected void paintGlyphRanges(Graphics g, JLabel owner, Rectangle b, RangePainter painter, String textString) {
        Font font = owner.getFont();
        // Glyph positions come from the label's font and the render context of g, so g must be a
        // Graphics2D or the cast throws.
        GlyphVector gv = font.createGlyphVector(((Graphics2D) g).getFontRenderContext(), textString);
        
        for(HighlightRange range: ranges) {
            Highlighter2 highlighter = range.getHighlighter();
            int startIndex = range.getStart();
            int endIndex = range.getEnd();

            int glyphCount = gv.getNumGlyphs();
            // Skips negative, reversed or out-of-range ranges; endIndex may equal the glyph count
            // because GlyphVector.getGlyphPosition then returns the position after the last glyph,
            // and start equal to end paints a zero-width span.
            if (startIndex < 0 || endIndex < 0 || startIndex > endIndex || glyphCount <= startIndex || endIndex > glyphCount) {
                continue;
            }

            painter.paint(g, owner, highlighter, gv.getGlyphPosition(startIndex), gv.getGlyphPosition(endIndex), b);
        }
    }
    
    protected void paintWrappedRanges(Graphics g, JLabel owner, Rectangle b, RangePainter painter, String string) {
        String[] lines = ColorUtil.splitLines(string);
        
        // Widths are measured with the font currently set on g, not with the label's font.
        FontMetrics fontMetrics = g.getFontMetrics();

        int lineCount = lines.length;

        // A working copy of the bounds whose y moves down one line height per text line, with
        // every line taken to be the full bounds height.
        Rectangle lineRectangle = new Rectangle(b.x, b.y, b.width, b.height);
        int origY = lineRectangle.y;
        
        for(HighlightRange range: ranges) {
            Highlighter2 highlighter = range.getHighlighter();
            int startIndex = range.getStart();
            int endIndex = range.getEnd();

            for(int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
                String lineString = lines[lineIndex];
                int lineLength = lineString.length();
                // range starts on a later line: shift indices to that line
                if (startIndex >= lineLength) {
                    startIndex -= lineLength;
                    endIndex -= lineLength;
                    continue;
                }
                if (endIndex < lineLength) {
                    // The y of each point is lineIndex * height, which ColorHighlighter uses to
                    // pick the line to redraw.
                    Point startPoint = new Point(SwingUtilities.computeStringWidth(fontMetrics, lineString.substring(0, startIndex)), lineIndex * lineRectangle.height);
                    Point endPoint = new Point(SwingUtilities.computeStringWidth(fontMetrics, lineString.substring(0, endIndex)), lineIndex * lineRectangle.height);

                    lineRectangle.y = origY + (lineIndex * lineRectangle.height);
                    painter.paint(g, owner, highlighter, startPoint, endPoint, lineRectangle);

                    // The range ends on this line, so later lines are not visited.
                    break;
                }

                // range continues on the next line: paint to the end of this one
                Point startPoint = new Point(SwingUtilities.computeStringWidth(fontMetrics, lineString.substring(0, startIndex)), lineIndex * lineRectangle.height);
                Point endPoint = new Point(SwingUtilities.computeStringWidth(fontMetrics, lineString.substring(0, lineLength)), lineIndex * lineRectangle.height);

                lineRectangle.y = origY + (lineIndex * lineRectangle.height);
                painter.paint(g, owner, highlighter, startPoint, endPoint, lineRectangle);

                // The rest of the range continues from column 0 of the next line; endIndex is kept
                // relative to that line.
                startIndex = 0;
                endIndex -= lineLength;
            }
        }
    }

    @Override
    public void clearHighlights() {
        ranges.clear();
    }

    /**
     * Strategy that lets the background and text passes share one geometry walk.
     */
    private interface RangePainter {

        public void paint(Graphics g, JLabel owner, Highlighter2 highlighter, Point2D start, Point2D end, Rectangle bounds);
    }
}
