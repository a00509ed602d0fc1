package com.nokia.laf.util;

import com.nokia.laf.ColorPalette;
import com.nokia.widgets.icons.PlaceholderIcon;
import com.nokia.widgets.labels.highlight.ColorHighlighter;
import com.nokia.widgets.labels.highlight.HighlightCollection;
import com.nokia.widgets.labels.highlight.HighlightList;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.ImageLoader;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.table.JTableHeader;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

/**
 * Static helpers of the look and feel: colours, graphics state, shapes, painting, text drawing
 * and label layout, and the predicates the delegates branch on.
 */
public class ColorUtil {

    /** Opaque-predicate flag; stays 0. */
    public static int mode;

    /** Marks a line break inside label text, beside plain new lines. */
    public static final String LINE_BREAK = "<br>";

    /**
     * LINE_BREAK is quoted so it matches literally. "\r\n" is tried before "\n" so a CR LF break
     * splits once and leaves no "\r" at the end of a line.
     */
    private static final Pattern LINE_SPLIT = Pattern.compile(Pattern.quote(LINE_BREAK) + "|\r\n|\n");
    private static final String ELLIPSIS = "...";
    /**
     * Control-point factor for approximating a quarter circle with one cubic Bézier curve.
     */
    private static final double KAPPA = 0.5522847498;

    private ColorUtil() {
    }

    // ------------------------------------------------------------------ colours

    /** Parses a colour as {@link Color#decode} does ({@code #rrggbb}, {@code 0xrrggbb}, a number); bad input throws. */
    public static Color parse(String value) {
        return Color.decode(value);
    }

    public static Color parseColor(String value) {
        return parse(value);
    }

    public static Color[] parseAll(String[] values) {
        // One unparsable entry throws, and no array is returned.
        Color[] colors = new Color[values.length];
        for (int i = 0; i < values.length; i++) {
            colors[i] = parse(values[i]);
        }
        return colors;
    }

    /** A grey that is the given percentage darker than white (0 white, 100 black). */
    public static Color shade(int percent) {
        // The percentage is clamped to 0-100. For example, 25 gives round(255 * 75 / 100) = 191.
        int p = Math.max(0, Math.min(100, percent));
        int v = Math.round(255f * (100 - p) / 100f);
        return new Color(v, v, v);
    }

    /** The colour with the given alpha (0-255); null stays null. */
    public static Color withAlpha(Color color, int alpha) {
        if (color == null) {
            return null;
        }
        // Alpha is clamped, so 300 gives 255 and -5 gives 0.
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.max(0, Math.min(255, alpha)));
    }

    /** The look and feel's colour for the key, or null. */
    public static Color getColor(String key) {
        return UIManager.getColor(key);
    }

    public static Color getColor(String key, int alpha) {
        return withAlpha(getColor(key), alpha);
    }

    /** A defaults-table value that reads another key of the same table when it is looked up. */
    public static Object resolve(final String key) {
        // UIDefaults calls createValue on every look-up, so a later change to the target key is
        // seen.
        return new UIDefaults.ActiveValue() {
            @Override
            public Object createValue(UIDefaults table) {
                return table.get(key);
            }
        };
    }

    private static JTable tableOf(JScrollPane scrollPane) {
        // Only a table that is the viewport's direct view counts.
        if (scrollPane != null && scrollPane.getViewport() != null
                && scrollPane.getViewport().getView() instanceof JTable) {
            return (JTable) scrollPane.getViewport().getView();
        }
        return null;
    }

    /** Background of the table a scroll pane shows. */
    public static Color getTableColor(JScrollPane scrollPane) {
        JTable table = tableOf(scrollPane);
        return table != null ? table.getBackground() : scrollPane.getViewport().getBackground();
    }

    /** Outline colour of the table a scroll pane shows. */
    public static Color getTableBorderColor(JScrollPane scrollPane) {
        JTable table = tableOf(scrollPane);
        // A table without a grid colour falls back to the palette's border colour.
        return table != null && table.getGridColor() != null ? table.getGridColor() : ColorPalette.getBorderColor();
    }

    /** Outline colour of a scroll pane. */
    public static Color getBorderColor(JScrollPane scrollPane) {
        return tableOf(scrollPane) != null ? getTableBorderColor(scrollPane) : ColorPalette.getBorderColor();
    }

    // ------------------------------------------------------------------ icons

    /**
     * Loads an image icon from the look and feel's resources; a missing image gives a blank
     * placeholder icon.
     */
    public static Icon loadIcon(String name) {
        ImageIcon icon = ImageLoader.find(ColorUtil.class, name);
        // A missing image gives a placeholder, so callers never receive null.
        return icon != null ? icon : new PlaceholderIcon();
    }

    // ------------------------------------------------------------------ graphics state

    /** What {@link #saveState} keeps: the attributes the helpers and their callers change. */
    private static final class State {
        final Map<?, ?> hints;
        final Color color;
        final Paint paint;
        final Stroke stroke;
        final Composite composite;
        final Font font;

        State(Graphics2D g) {
            // The map is cloned so that later hint changes on the graphics cannot alter the saved
            // hints.
            hints = (Map<?, ?>) g.getRenderingHints().clone();
            color = g.getColor();
            paint = g.getPaint();
            stroke = g.getStroke();
            composite = g.getComposite();
            font = g.getFont();
        }

        void restore(Graphics2D g) {
            // setColor replaces the paint, so the paint is set after the colour to bring back the
            // saved paint.
            g.setRenderingHints(hints);
            g.setColor(color);
            g.setPaint(paint);
            g.setStroke(stroke);
            g.setComposite(composite);
            g.setFont(font);
        }
    }

    /**
     * Saves the graphics' rendering hints, colour, paint, stroke, composite and font, and turns
     * antialiasing on. Hand the token to {@link #restoreState}.
     */
    public static Object saveState(Graphics g) {
        // A plain Graphics gets a null token, which restoreState ignores.
        if (!(g instanceof Graphics2D)) {
            return null;
        }
        Graphics2D g2 = (Graphics2D) g;
        State state = new State(g2);
        // Hints are changed only after the state is captured, so restoreState undoes them.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
        return state;
    }

    /** Puts back what {@link #saveState} saved. */
    public static void restoreState(Graphics g, Object token) {
        if (token instanceof State && g instanceof Graphics2D) {
            ((State) token).restore((Graphics2D) g);
        }
    }

    /**
     * This and the following pairs are the same save and restore; tokens from any of them may be
     * passed to any restore.
     */
    public static Object enableAntialiasing(Graphics g) {
        return saveState(g);
    }

    public static void restoreAntialiasing(Graphics g, Object token) {
        restoreState(g, token);
    }

    public static Object applyRenderingHints(Graphics g) {
        return saveState(g);
    }

    public static void restoreRenderingHints(Graphics g, Object token) {
        restoreState(g, token);
    }

    public static Object prepareRendering(Graphics g) {
        return saveState(g);
    }

    public static void restoreRendering(Graphics g, Object token) {
        restoreState(g, token);
    }

    /** Antialiased, normalised shapes. */
    public static void applyShapeHints(Graphics g) {
        if (g instanceof Graphics2D) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
        }
    }

    /** Antialiased text with fractional metrics. */
    public static void applyTextHints(Graphics g) {
        if (g instanceof Graphics2D) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        }
    }

    // ------------------------------------------------------------------ shapes

    /** SwingConstants direction (NORTH, EAST, SOUTH, WEST) to side index 0-3, else -1. */
    private static int side(int direction) {
        switch (direction) {
            case SwingConstants.NORTH:
                return 0;
            case SwingConstants.EAST:
                return 1;
            case SwingConstants.SOUTH:
                return 2;
            case SwingConstants.WEST:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * The rectangle (x, y, w, h) with its corners rounded by the given arc (a diameter), except
     * the corners that touch one of the flat sides, named by SwingConstants directions. With
     * {@code open} the outline is left open along the first flat side, so drawing it leaves that
     * side out.
     */
    private static Shape roundedRect(double x, double y, double w, double h, double arc, boolean open,
            int... flatSides) {
        // The radius is half the arc, capped at half the shorter side. For example, arc 10, w 40
        // and h 6 give r = 3.
        double r = Math.max(0, Math.min(arc / 2, Math.min(w, h) / 2));
        // Corner i lies at the start of side i (N, E, S, W); side s runs from corner s to corner s
        // + 1.
        double[] radius = { r, r, r, r }; // NW, NE, SE, SW
        int openSide = -1;
        for (int direction : flatSides) {
            int s = side(direction);
            if (s >= 0) {
                // A flat side squares both of its corners.
                radius[s] = 0;
                radius[(s + 1) % 4] = 0;
                // Only the first recognised flat side can be left open; unknown directions are
                // skipped.
                if (openSide < 0) {
                    openSide = s;
                }
            }
        }
        // Corner vertices, indexed like radius, are used as the targets of the Bézier control
        // points.
        double[][] v = { { x, y }, { x + w, y }, { x + w, y + h }, { x, y + h } };
        // start and end point of each side: N, E, S, W
        double[][] start = { { x + radius[0], y }, { x + w, y + radius[1] }, { x + w - radius[2], y + h },
                { x, y + h - radius[3] } };
        double[][] end = { { x + w - radius[1], y }, { x + w, y + h - radius[2] }, { x + radius[3], y + h },
                { x, y + radius[0] } };
        Path2D.Double path = new Path2D.Double();
        // Starting on the side after the open one puts the gap between the path's ends.
        int first = open && openSide >= 0 ? (openSide + 1) % 4 : 0;
        int sides = open && openSide >= 0 ? 3 : 4;
        path.moveTo(start[first][0], start[first][1]);
        for (int k = 0; k < sides; k++) {
            int i = (first + k) % 4;
            path.lineTo(end[i][0], end[i][1]);
            // An open outline ends at the open side's square corner, so no corner follows the last
            // side.
            if (k == sides - 1 && sides == 3) {
                break;
            }
            int c = (i + 1) % 4;
            double[] e = end[i];
            double[] s = start[c];
            if (radius[c] > 0) {
                // Each control point moves KAPPA of the way from the curve's end toward the corner
                // vertex.
                path.curveTo(e[0] + KAPPA * (v[c][0] - e[0]), e[1] + KAPPA * (v[c][1] - e[1]),
                        s[0] + KAPPA * (v[c][0] - s[0]), s[1] + KAPPA * (v[c][1] - s[1]), s[0], s[1]);
            } else {
                path.lineTo(s[0], s[1]);
            }
        }
        // Only the full outline is closed; closing an open one would draw the missing side.
        if (sides == 4) {
            path.closePath();
        }
        return path;
    }

    /** Rounded rectangle whose side in the given direction is flat (its two corners square). */
    public static Shape createRoundedShape(Component c, int x, int y, int w, int h, int arc, int flatSide) {
        return roundedRect(x, y, w, h, arc, false, flatSide);
    }

    /** Rounded rectangle with two flat sides: only the corner away from both stays round. */
    public static Shape createRoundedShape(Component c, int x, int y, int w, int h, int arc, int flatSide,
            int otherFlatSide) {
        return roundedRect(x, y, w, h, arc, false, flatSide, otherFlatSide);
    }

    /** As {@link #createRoundedShape(Component, int, int, int, int, int, int)}; {@code open} leaves the flat side out of the outline. */
    public static Shape createRoundedShape(Component c, int x, int y, int w, int h, int arc, int flatSide,
            boolean open) {
        return roundedRect(x, y, w, h, arc, open, flatSide);
    }

    public static Shape createSingleRoundedShape(Component c, int x, int y, int w, int h, int arc, int flatSide) {
        return createRoundedShape(c, x, y, w, h, arc, flatSide);
    }

    public static Shape createRoundedEdge(Component c, int x, int y, int w, int h, int arc, int flatSide) {
        return createRoundedShape(c, x, y, w, h, arc, flatSide);
    }

    public static Shape createRectShape(Component c, int x, int y, int w, int h, int arc, int flatSide) {
        return createRoundedShape(c, x, y, w, h, arc, flatSide);
    }

    public static Shape createPartialRoundedEdge(Component c, int x, int y, int w, int h, int arc, int flatSide,
            int otherFlatSide) {
        return createRoundedShape(c, x, y, w, h, arc, flatSide, otherFlatSide);
    }

    public static Shape createCornerRoundedShape(Component c, int x, int y, int w, int h, int arc, int flatSide,
            int otherFlatSide) {
        return createRoundedShape(c, x, y, w, h, arc, flatSide, otherFlatSide);
    }

    public static Shape createRoundedRectShape(Component c, int x, int y, int w, int h, int arc, int flatSide,
            int otherFlatSide) {
        return createRoundedShape(c, x, y, w, h, arc, flatSide, otherFlatSide);
    }

    public static Shape createRoundShape(Component c, int x, int y, int w, int h, int arc, int flatSide,
            boolean open) {
        return createRoundedShape(c, x, y, w, h, arc, flatSide, open);
    }

    public static Shape createRoundedBorderShape(Component c, int x, int y, int w, int h, int arc, int flatSide,
            boolean open) {
        return createRoundedShape(c, x, y, w, h, arc, flatSide, open);
    }

    private static int arcOf(Component c) {
        // A non-Swing component uses the palette's default arc.
        return c instanceof JComponent ? ColorPalette.getArc((JComponent) c) : ColorPalette.getArc();
    }

    /** Rounded rectangle with the given arc. */
    public static RectangularShape createRoundRectangle(Component c, int x, int y, int w, int h, int arc) {
        return new RoundRectangle2D.Double(x, y, w, h, arc, arc);
    }

    /** Rounded rectangle with the component's arc. */
    public static RectangularShape createBorderShape(Component c, int x, int y, int w, int h) {
        return createRoundRectangle(c, x, y, w, h, arcOf(c));
    }

    /**
     * Outline of the component, reaching {@code leftExtension} pixels past its left edge (a
     * negative value starts it further in) and {@code heightExtension} pixels below it.
     */
    public static RectangularShape createBorderShape(Component c, int leftExtension, int heightExtension) {
        // The -1 keeps a one-pixel outline inside the component. For example, width 50 and
        // leftExtension 2 give x = -2 and w = 51, ending at the last column.
        return createBorderShape(c, -leftExtension, 0, c.getWidth() - 1 + leftExtension,
                c.getHeight() - 1 + heightExtension);
    }

    public static RectangularShape createIndicatorShape(Component c, int leftExtension, int heightExtension) {
        return createBorderShape(c, leftExtension, heightExtension);
    }

    public static Shape createFrameShape(Component c, int x, int y, int w, int h) {
        return createBorderShape(c, x, y, w, h);
    }

    public static Shape createPaint(Component c, int x, int y, int w, int h) {
        return createBorderShape(c, x, y, w, h);
    }

    public static Shape createInsetShape(Component c, int x, int y, int w, int h, int arc) {
        return createRoundRectangle(c, x, y, w, h, arc);
    }

    /** The whole component as a rounded rectangle (frames, sheets). */
    public static RectangularShape createShape(Component c) {
        // Spans up to the last pixel column and row so the stroked outline stays visible.
        return createBorderShape(c, 0, 0, c.getWidth() - 1, c.getHeight() - 1);
    }

    public static Shape createSheetShape(Component c) {
        return createShape(c);
    }

    /** The thumb of a toggle switch at the given x position. */
    public static Shape createThumbShape(AbstractButton button, int x, int y, int w, int h) {
        // The arc is capped at the thumb's height, which at most makes fully round ends. For
        // example, arc 6 and h 16 give 10.
        return createRoundRectangle(button, x, y, w, h, Math.min(h, arcOf(button) + 4));
    }

    /**
     * The panel below a header tab: a tab of the given width that falls in a curve to the body,
     * which fills the rest of the component's width and the given height.
     */
    public static GeneralPath createHeaderPath(Graphics g, Component c, int tabWidth, int height) {
        // The body starts height pixels above the bottom; a height of the whole component or more
        // gives top 0.
        int top = Math.max(0, c.getHeight() - height);
        float tab = Math.max(0, Math.min(tabWidth, c.getWidth()));
        // The tab rises at most 24 pixels above the body and never above the component. For
        // example, component height 100 and height 60 give top 40, with the tab at y 16.
        float bend = Math.min(top, 24);
        GeneralPath path = new GeneralPath();
        path.moveTo(0, top - bend);
        path.lineTo(tab, top - bend);
        // An S-curve falls from the tab's level to the body's over bend pixels to the right of the
        // tab.
        path.curveTo(tab + bend / 2, top - bend, tab + bend / 2, top, tab + bend, top);
        path.lineTo(c.getWidth(), top);
        path.lineTo(c.getWidth(), c.getHeight());
        path.lineTo(0, c.getHeight());
        path.closePath();
        return path;
    }

    // ------------------------------------------------------------------ painting

    /** Fills the shape with the component's background. */
    public static void fillShape(Component c, Graphics2D g, Shape shape) {
        // Only the colour is put back; hints are left as they were.
        Color old = g.getColor();
        g.setColor(c.getBackground());
        g.fill(shape);
        g.setColor(old);
    }

    /** Fills the shape with the table's background. */
    public static void fillTableBackground(Graphics2D g, JTable table, Shape shape) {
        Color old = g.getColor();
        g.setColor(table.getBackground());
        g.fill(shape);
        g.setColor(old);
    }

    /** Fills the area with the table's background, for the part of a viewport the rows leave. */
    public static void paintTableBackground(Graphics g, JTable table, Rectangle bounds) {
        Color old = g.getColor();
        g.setColor(table.getBackground());
        g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        g.setColor(old);
    }

    /** Draws the button's rounded outline in the current colour. */
    public static void paintRect(Graphics2D g, AbstractButton button, int x, int y, int w, int h) {
        Object state = saveState(g);
        g.draw(createBorderShape(button, x, y, w, h));
        restoreState(g, state);
    }

    /** Draws a rounded rectangle outline in the given colour. */
    public static void paintRoundedRect(Graphics g, Color color, int x, int y, int w, int h, int arc) {
        Object state = saveState(g);
        g.setColor(color);
        g.drawRoundRect(x, y, w, h, arc, arc);
        restoreState(g, state);
    }

    /** Top and left edges in the first colour, bottom and right edges in the second. */
    private static void paintBevel(Graphics g, Color topLeft, Color bottomRight, int x, int y, int w, int h) {
        Color old = g.getColor();
        g.setColor(topLeft);
        g.drawLine(x, y, x + w, y);
        g.drawLine(x, y, x, y + h);
        g.setColor(bottomRight);
        g.drawLine(x, y + h, x + w, y + h);
        g.drawLine(x + w, y, x + w, y + h);
        g.setColor(old);
    }

    public static void paintOuterBevel(Graphics g, Color topLeft, Color bottomRight, int x, int y, int w, int h) {
        paintBevel(g, topLeft, bottomRight, x, y, w, h);
    }

    public static void paintInnerBevel(Graphics g, Color topLeft, Color bottomRight, int x, int y, int w, int h) {
        paintBevel(g, topLeft, bottomRight, x, y, w, h);
    }

    private static Paint verticalGradient(Color[] colors, int y, int h) {
        // One colour, or a null second colour, gives a flat fill. Only the first two colours are
        // ever used.
        if (colors.length == 1 || colors[1] == null) {
            return colors[0];
        }
        // Max(1, h) keeps the two gradient points apart for an empty height.
        return new GradientPaint(0, y, colors[0], 0, y + Math.max(1, h), colors[1]);
    }

    /**
     * Fills a rounded rectangle, the given bounds less the insets, with the vertical gradient of
     * the colours.
     */
    public static void paintBorderGradient(Graphics2D g, Color[] colors, Insets insets, int x, int y, int w, int h,
            int arc) {
        if (colors == null || colors.length == 0 || colors[0] == null) {
            return;
        }
        int fx = x + insets.left;
        int fy = y + insets.top;
        int fw = w - insets.left - insets.right;
        int fh = h - insets.top - insets.bottom;
        Object state = saveState(g);
        g.setPaint(verticalGradient(colors, fy, fh));
        g.fill(new RoundRectangle2D.Double(fx, fy, fw, fh, arc, arc));
        restoreState(g, state);
    }

    /** Fills a rounded rectangle with the first gradient and outlines it with the second. */
    public static void fillGradient(Graphics2D g, Color[] fill, Color[] frame, int x, int y, int w, int h, int arc) {
        Object state = saveState(g);
        Shape shape = new RoundRectangle2D.Double(x, y, w, h, arc, arc);
        // The fill and the frame are each skipped when their array is empty or starts with null.
        if (fill != null && fill.length > 0 && fill[0] != null) {
            g.setPaint(verticalGradient(fill, y, h));
            g.fill(shape);
        }
        if (frame != null && frame.length > 0 && frame[0] != null) {
            g.setPaint(verticalGradient(frame, y, h));
            g.draw(shape);
        }
        restoreState(g, state);
    }

    /** The thick bottom edge of a scroll pane, in the current colour. */
    public static void paintBottomEdge(Graphics2D g, int x, int y, int w) {
        g.fillRect(x, y, w, 2);
    }

    /** The button part of a spinner: a rounded, shaded shape with an outline. */
    public static void paintSpinnerBorderShape(Graphics2D g, JSpinner spinner, int x, int y, int w, int h, int arc) {
        Object state = saveState(g);
        // One pixel less in each size keeps the outline's right and bottom edges inside the area.
        Shape shape = new RoundRectangle2D.Double(x, y, w - 1, h - 1, arc, arc);
        g.setPaint(new GradientPaint(0, y, ColorPalette.lightBackground, 0, y + h, ColorPalette.getControlColor()));
        g.fill(shape);
        g.setColor(ColorPalette.getBorderColor());
        g.draw(shape);
        restoreState(g, state);
    }

    /** A vertical separator at x, as long as -length (a negative length), centred in c. */
    public static void paintSeparatorLine(Graphics2D g, Component c, int length, int x) {
        // The sign of length is ignored. For example, component height 30 and length 20 give a
        // line from y 5 to y 24.
        int len = Math.abs(length);
        int top = (c.getHeight() - len) / 2;
        Color old = g.getColor();
        g.setColor(ColorPalette.getSeparatorColor());
        g.drawLine(x, top, x, top + len - 1);
        g.setColor(old);
    }

    /** The drop-down pointer of a field with an embedded control, at its trailing end. */
    public static void paintEmbeddedControl(Graphics2D g, Component c, int offsetX, int offsetY) {
        Object state = saveState(g);
        // A 7-pixel wide, 3.5-pixel tall triangle, centred 12 pixels in from the right edge. For
        // example, height 20 puts its top at (20 - 3) / 2 = 8.
        int size = 7;
        int cx = c.getWidth() - 12 + offsetX;
        int cy = (c.getHeight() - size / 2) / 2 + offsetY;
        GeneralPath arrow = new GeneralPath();
        arrow.moveTo(cx - size / 2f, cy);
        arrow.lineTo(cx + size / 2f, cy);
        arrow.lineTo(cx, cy + size / 2f);
        arrow.closePath();
        g.setColor(c.isEnabled() ? ColorPalette.getIconColor() : ColorPalette.getDisabledColor());
        g.fill(arrow);
        restoreState(g, state);
    }

    /** Draws the message centred near the top of an empty tree. */
    public static void paintEmptyText(Graphics g, JTree tree, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        Object state = saveState(g);
        g.setFont(tree.getFont());
        applyTextHints(g);
        FontMetrics fm = g.getFontMetrics();
        Insets insets = tree.getInsets();
        int width = tree.getWidth() - insets.left - insets.right;
        // The text is centred in the inner width; wider text starts at the left inset instead of
        // going negative.
        int x = insets.left + Math.max(0, (width - fm.stringWidth(text)) / 2);
        // The baseline sits one line height plus half an ascent below the top inset.
        int y = insets.top + fm.getHeight() + fm.getAscent() / 2;
        g.setColor(ColorPalette.hintColor);
        g.drawString(text, x, y);
        restoreState(g, state);
    }

    /** Tints a hovered row and outlines the hovered label in the given colour. */
    public static void paintHoverHighlight(Graphics g, Component c, int x, int y, int w, int h, Rectangle label,
            Color color) {
        Color base = color != null ? color : ColorPalette.getHoverColor();
        Object state = saveState(g);
        Graphics2D g2 = (Graphics2D) g;
        // The row tint never exceeds alpha 96 but keeps a colour that is already more transparent.
        g2.setColor(withAlpha(base, Math.min(base.getAlpha(), 96)));
        g2.fill(new RoundRectangle2D.Double(x, y, w, h, 6, 6));
        if (label != null && label.width > 0 && label.height > 0) {
            g2.setColor(base);
            g2.draw(new RoundRectangle2D.Double(label.x, label.y, label.width, label.height, 6, 6));
        }
        restoreState(g, state);
    }

    /** Dashed focus rectangle. */
    public static void drawFocusRect(Graphics g, int x, int y, int w, int h) {
        BasicGraphicsUtils.drawDashedRect(g, x, y, w, h);
    }

    public static void drawFocusRectangle(Graphics2D g, Rectangle r) {
        drawFocusRect(g, r.x, r.y, r.width, r.height);
    }

    /** The keyboard-focus ring of a component that owns the focus. */
    public static void paintDecoration(Graphics g, Component c) {
        // Components under 4 pixels in either size get no ring.
        if (c == null || !c.isEnabled() || !c.isFocusOwner() || c.getWidth() < 4 || c.getHeight() < 4) {
            return;
        }
        Object state = saveState(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(withAlpha(ColorPalette.focusRingColor, 160));
        g2.setStroke(new BasicStroke(1f));
        g2.draw(createBorderShape(c, 0, 0, c.getWidth() - 1, c.getHeight() - 1));
        restoreState(g, state);
    }

    public static void paintDecorations(Graphics g, Component c) {
        paintDecoration(g, c);
    }

    /** Fills a text component's background (its painter, or its background colour when opaque). */
    public static void paintTextBackground(Graphics g, JTextComponent c) {
        // A non-opaque component is left to show what lies behind it.
        if (c.isOpaque()) {
            Color old = g.getColor();
            g.setColor(c.getBackground());
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
            g.setColor(old);
        }
    }

    /** A veil over a text component that cannot be edited. */
    public static void paintTextOverlay(Graphics g, JTextComponent c) {
        if (c.isEnabled() && c.isEditable()) {
            return;
        }
        // A 96-alpha veil of the component's own background, or of the palette base colour when it
        // has none.
        Color bg = c.getBackground() != null ? c.getBackground() : ColorPalette.getBaseColor();
        Color old = g.getColor();
        g.setColor(withAlpha(bg, 96));
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
        g.setColor(old);
    }

    /**
     * Fades the trailing end of a label's text out when the text does not fit its bounds.
     */
    public static void paintOverlay(Graphics g, Component c, String text, Icon icon, int textPosition,
            Rectangle bounds, Rectangle iconBounds, int gap) {
        if (text == null || bounds == null || bounds.width <= 0) {
            return;
        }
        FontMetrics fm = g.getFontMetrics();
        int needed = 0;
        // The widest line decides whether the text fits.
        for (String line : splitLines(text)) {
            needed = Math.max(needed, fm.stringWidth(line));
        }
        // The icon and its gap count toward the needed width only when both the icon and its
        // bounds are given.
        int iconWidth = icon != null && iconBounds != null ? iconBounds.width + gap : 0;
        if (needed + iconWidth <= bounds.width) {
            return;
        }
        boolean ltr = c.getComponentOrientation().isLeftToRight();
        // When the text sits left of the icon, the icon is at the trailing end and the fade stops
        // before it.
        boolean iconTrailing = iconWidth > 0 && (textPosition == SwingConstants.LEFT
                || textPosition == (ltr ? SwingConstants.LEADING : SwingConstants.TRAILING));
        // At most 16 pixels, and a third of the width for narrow bounds. For example, width 30
        // gives 10.
        int fade = Math.min(16, bounds.width / 3);
        int end = bounds.x + bounds.width - (iconTrailing ? iconWidth : 0);
        int start = end - fade;
        Color bg = c.getBackground() != null ? c.getBackground() : ColorPalette.getBaseColor();
        Object state = saveState(g);
        Graphics2D g2 = (Graphics2D) g;
        // Transparent to opaque background, so the text vanishes toward the end.
        g2.setPaint(new GradientPaint(start, 0, withAlpha(bg, 0), end, 0, withAlpha(bg, 255)));
        g2.fillRect(start, bounds.y, fade, bounds.height);
        restoreState(g, state);
    }

    // ------------------------------------------------------------------ text

    /** Splits text at {@link #LINE_BREAK} and new lines. */
    public static String[] splitLines(String text) {
        if (text == null) {
            return new String[0];
        }
        // A limit of -1 keeps trailing empty lines. For example, "a<br>" gives ["a", ""].
        return LINE_SPLIT.split(text, -1);
    }

    /**
     * Shortens text to fit the width, with an ellipsis at the end, the start
     * (SwingConstants.LEADING or LEFT) or the middle (CENTER).
     */
    public static String clipString(String text, FontMetrics fm, int width, Integer position) {
        // Text that already fits is returned unchanged.
        if (text == null || fm.stringWidth(text) <= width) {
            return text;
        }
        int ellipsis = fm.stringWidth(ELLIPSIS);
        int where = position == null ? SwingConstants.TRAILING : position;
        if (where == SwingConstants.LEADING || where == SwingConstants.LEFT) {
            int i = text.length();
            // Characters are added from the end while the tail plus the ellipsis fits.
            while (i > 0 && fm.stringWidth(text.substring(i - 1)) + ellipsis <= width) {
                i--;
            }
            return ELLIPSIS + text.substring(i);
        }
        if (where == SwingConstants.CENTER) {
            int head = 0;
            int tail = text.length();
            boolean front = true;
            // Characters are taken alternately from the front and the back until the next one
            // would overflow. For example, "abcdef" can become "ab...f".
            while (head < tail) {
                int nh = front ? head + 1 : head;
                int nt = front ? tail : tail - 1;
                if (fm.stringWidth(text.substring(0, nh)) + ellipsis + fm.stringWidth(text.substring(nt)) > width) {
                    break;
                }
                head = nh;
                tail = nt;
                front = !front;
            }
            return text.substring(0, head) + ELLIPSIS + text.substring(tail);
        }
        int i = 0;
        // When not even one character fits, the result is the bare ellipsis, which may be wider
        // than the width.
        while (i < text.length() && fm.stringWidth(text.substring(0, i + 1)) + ellipsis <= width) {
            i++;
        }
        return text.substring(0, i) + ELLIPSIS;
    }

    /**
     * Lays out icon and text as SwingUtilities.layoutCompoundLabel does, with the text's height
     * given (for several lines). Text wider than the room is clipped with an ellipsis, unless
     * {@code wrap} is set: then the text rectangle takes the room and the caller breaks the lines.
     *
     * @return the text, clipped if needed
     */
    public static String layoutCompoundLabel(JComponent c, FontMetrics fm, String text, Icon icon,
            int verticalAlignment, int horizontalAlignment, int verticalTextPosition, int horizontalTextPosition,
            Rectangle viewR, Rectangle iconR, Rectangle textR, int gap, int textHeight, boolean wrap) {
        // Without a component the layout is left to right.
        boolean ltr = c == null || c.getComponentOrientation().isLeftToRight();
        int ha = absolute(horizontalAlignment, ltr);
        int htp = absolute(horizontalTextPosition, ltr);

        if (icon != null) {
            iconR.width = icon.getIconWidth();
            iconR.height = icon.getIconHeight();
        } else {
            iconR.width = iconR.height = 0;
        }
        boolean noText = text == null || text.isEmpty();
        // The gap applies only between an icon and text.
        int textGap = noText || icon == null ? 0 : gap;
        if (noText) {
            textR.width = textR.height = 0;
            text = "";
        } else {
            // Text centred over or under the icon can use the whole width; beside the icon it
            // shares it.
            int available = htp == SwingConstants.CENTER ? viewR.width : viewR.width - (iconR.width + textGap);
            textR.width = SwingUtilities.computeStringWidth(fm, text);
            textR.height = textHeight > 0 ? textHeight : fm.getHeight();
            if (textR.width > available) {
                if (wrap) {
                    // With wrap, the text keeps its characters, and the rectangle is limited to
                    // the room for the caller to break into.
                    textR.width = Math.max(0, available);
                } else {
                    text = clipString(text, fm, available, null);
                    textR.width = SwingUtilities.computeStringWidth(fm, text);
                }
            }
        }

        // Text is placed relative to an icon at (0, 0); the whole label is shifted into viewR
        // afterwards.
        if (verticalTextPosition == SwingConstants.TOP) {
            textR.y = htp != SwingConstants.CENTER ? 0 : -(textR.height + textGap);
        } else if (verticalTextPosition == SwingConstants.CENTER) {
            textR.y = iconR.height / 2 - textR.height / 2;
        } else {
            textR.y = htp != SwingConstants.CENTER ? iconR.height - textR.height : iconR.height + textGap;
        }
        if (htp == SwingConstants.LEFT) {
            textR.x = -(textR.width + textGap);
        } else if (htp == SwingConstants.CENTER) {
            textR.x = iconR.width / 2 - textR.width / 2;
        } else {
            textR.x = iconR.width + textGap;
        }

        // These assignments put the icon at the origin before the bounds of icon and text together
        // are taken.
        int labelX = Math.min(iconR.x = 0, textR.x);
        int labelY = Math.min(iconR.y = 0, textR.y);
        int labelW = Math.max(iconR.width, textR.x + textR.width) - labelX;
        int labelH = Math.max(iconR.height, textR.y + textR.height) - labelY;

        int dx;
        int dy;
        if (verticalAlignment == SwingConstants.TOP) {
            dy = viewR.y - labelY;
        } else if (verticalAlignment == SwingConstants.CENTER) {
            dy = viewR.y + viewR.height / 2 - (labelY + labelH / 2);
        } else {
            dy = viewR.y + viewR.height - (labelY + labelH);
        }
        // ha is already resolved for orientation; any value other than LEFT or RIGHT centres.
        if (ha == SwingConstants.LEFT) {
            dx = viewR.x - labelX;
        } else if (ha == SwingConstants.RIGHT) {
            dx = viewR.x + viewR.width - (labelX + labelW);
        } else {
            dx = viewR.x + viewR.width / 2 - (labelX + labelW / 2);
        }
        textR.x += dx;
        textR.y += dy;
        iconR.x += dx;
        iconR.y += dy;
        return text;
    }

    private static int absolute(int position, boolean ltr) {
        if (position == SwingConstants.LEADING) {
            return ltr ? SwingConstants.LEFT : SwingConstants.RIGHT;
        }
        if (position == SwingConstants.TRAILING) {
            return ltr ? SwingConstants.RIGHT : SwingConstants.LEFT;
        }
        return position;
    }

    /** Empties a layout rectangle. */
    public static void clearRect(Rectangle r) {
        r.x = r.y = r.width = r.height = 0;
    }

    /**
     * Lays out a label's icon and text within its insets into the given rectangles.
     */
    public static void computeTextBounds(JLabel label, FontMetrics fm, Rectangle viewR, Rectangle iconR,
            Rectangle textR, boolean wrap) {
        Insets insets = label.getInsets();
        viewR.setBounds(insets.left, insets.top, label.getWidth() - insets.left - insets.right,
                label.getHeight() - insets.top - insets.bottom);
        clearRect(iconR);
        clearRect(textR);
        String text = label.getText();
        // Null or empty text still counts as one line of height.
        int lines = Math.max(1, splitLines(text).length);
        // The widest line is laid out, with the height of all lines, so the rectangle fits every
        // line.
        String widest = text;
        if (text != null && lines > 1) {
            widest = "";
            for (String line : splitLines(text)) {
                if (fm.stringWidth(line) > fm.stringWidth(widest)) {
                    widest = line;
                }
            }
        }
        // Uses the disabled icon when the label is disabled, even if that icon is null.
        Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
        layoutCompoundLabel(label, fm, widest, icon, label.getVerticalAlignment(), label.getHorizontalAlignment(),
                label.getVerticalTextPosition(), label.getHorizontalTextPosition(), viewR, iconR, textR,
                label.getIconTextGap(), lines * fm.getHeight(), wrap);
    }

    /** Index to underline: the offset if it lies in the text, else the first match of the mnemonic key. */
    private static int mnemonicIndex(String text, int mnemonic, int offset) {
        if (text == null) {
            return -1;
        }
        // A valid offset wins even when its character differs from the mnemonic key.
        if (offset >= 0 && offset < text.length()) {
            return offset;
        }
        if (mnemonic <= 0) {
            return -1;
        }
        // The match ignores case, so mnemonic 'S' underlines the first 's' or 'S'.
        char upper = Character.toUpperCase((char) mnemonic);
        for (int i = 0; i < text.length(); i++) {
            if (Character.toUpperCase(text.charAt(i)) == upper) {
                return i;
            }
        }
        return -1;
    }

    private static boolean drawUnderlined(JComponent c, Graphics g, String text, int mnemonic, int offset, int x,
            int y) {
        if (text == null) {
            return false;
        }
        int index = mnemonicIndex(text, mnemonic, offset);
        if (g instanceof Graphics2D) {
            BasicGraphicsUtils.drawStringUnderlineCharAt(c, (Graphics2D) g, text, index, x, y);
        } else {
            g.drawString(text, x, y);
        }
        return index >= 0;
    }

    /**
     * Draws a label's text with its mnemonic underlined: the character at the offset if there
     * is one, else the first that matches the mnemonic key.
     *
     * @return whether a mnemonic was underlined
     */
    public static boolean drawString(JLabel label, Graphics g, String text, int x, int y, int mnemonic,
            int offset) {
        return drawUnderlined(label, g, text, mnemonic, offset, x, y);
    }

    public static boolean drawStringWithMnemonic(Graphics g, String text, int mnemonic, int x, int y, int offset) {
        return drawUnderlined(null, g, text, mnemonic, offset, x, y);
    }

    /**
     * Draws text with the characters from start to end underlined.
     *
     * @return whether a range was marked
     */
    public static boolean drawStringRange(Graphics g, String text, int x, int y, int offset, int start, int end) {
        if (text == null) {
            return false;
        }
        g.drawString(text, x, y);
        // The range is clamped to the text. For example, start -2 and end 99 on "abc" mark the
        // whole of "abc"; an empty range marks nothing.
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(end, text.length()));
        if (from >= to) {
            return false;
        }
        FontMetrics fm = g.getFontMetrics();
        int x0 = x + fm.stringWidth(text.substring(0, from));
        int x1 = x + fm.stringWidth(text.substring(0, to));
        // A one-pixel line just below the baseline.
        g.fillRect(x0, y + 1, x1 - x0, 1);
        return true;
    }

    /**
     * Draws button text with its mnemonic underlined, first in the shadow colour (if any) moved
     * {@code shift} pixels down (up when negative), then in the text colour.
     */
    public static void drawText(Graphics g, String text, int mnemonicIndex, int x, int y, Color color, Color shadow,
            int shift) {
        if (text == null) {
            return;
        }
        Color old = g.getColor();
        // The shadow is drawn first so the text lands on top.
        if (shadow != null) {
            g.setColor(shadow);
            // Mnemonic 0 means only the explicit index is underlined, never a key match.
            drawUnderlined(null, g, text, 0, mnemonicIndex, x, y + shift);
        }
        g.setColor(color != null ? color : old);
        drawUnderlined(null, g, text, 0, mnemonicIndex, x, y);
        g.setColor(old);
    }

    public static void drawMnemonicText(Graphics g, String text, int mnemonicIndex, int x, int y, Color color,
            Color shadow, int shift) {
        drawText(g, text, mnemonicIndex, x, y, color, shadow, shift);
    }

    // ------------------------------------------------------------------ predicates

    /** Whether the component exists and is visible. */
    public static boolean isVisible(Component c) {
        return c != null && c.isVisible();
    }

    public static boolean isDisplayed(Component c) {
        return isVisible(c);
    }

    public static boolean isScrollBarShown(JScrollBar bar) {
        return isVisible(bar);
    }

    /** Right-to-left orientation. */
    public static boolean isMirrored(Component c) {
        return ComponentUtil.isRightToLeft(c);
    }

    /** Small size variant. */
    public static boolean isCompact(Component c) {
        return ComponentUtil.isCompact(c);
    }

    /** A combo box that sits in a table header. */
    public static boolean isHeaderCell(Component c) {
        // True for any component in a table header, not only combo boxes.
        return c instanceof JTableHeader || SwingUtilities.getAncestorOfClass(JTableHeader.class, c) != null;
    }

    /** A field that is the editor of a combo box, spinner or table, whose frame that owner draws. */
    public static boolean isEmbedded(Component c) {
        Component parent = c == null ? null : c.getParent();
        // The combo box or table must be the direct parent; a spinner may be any ancestor.
        return parent instanceof JComboBox || parent instanceof JTable
                || SwingUtilities.getAncestorOfClass(JSpinner.class, c) != null;
    }

    public static boolean hidesDecorations(Component c) {
        return isEmbedded(c);
    }

    /** A root pane whose window decorations are not painted by the look and feel. */
    public static boolean isDecorationHidden(JRootPane rootPane) {
        // A missing root pane counts as having no decorations.
        return rootPane == null || rootPane.getWindowDecorationStyle() == JRootPane.NONE;
    }

    /** A text component with selected text. */
    public static boolean isHighlighted(Component c) {
        return c instanceof JTextComponent
                && ((JTextComponent) c).getSelectionStart() != ((JTextComponent) c).getSelectionEnd();
    }

    /** The focus owner is the component or inside it. */
    public static boolean isActive(Component c) {
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        // A focus owner anywhere inside the component makes it active.
        return c != null && owner != null && (owner == c || SwingUtilities.isDescendingFrom(owner, c));
    }

    /** A header whose background the application set. */
    public static boolean isAlternateStyle(JTableHeader header) {
        return header != null && header.getBackground() != null && !(header.getBackground() instanceof UIResource);
    }

    /** A component with a dark background. */
    public static boolean isDark(Component c) {
        Color bg = c == null ? null : c.getBackground();
        if (bg == null) {
            return false;
        }
        // Rec. 601 luma below the midpoint. For example, (100, 100, 100) is dark and (128, 128,
        // 128) is not.
        return (0.299 * bg.getRed() + 0.587 * bg.getGreen() + 0.114 * bg.getBlue()) < 128;
    }

    /** The default button of its root pane. */
    public static boolean hasDefaultStyle(AbstractButton button) {
        return button instanceof JButton && ((JButton) button).isDefaultButton();
    }

    /** Components drawn with plain rounded corners: the compact ones. */
    public static boolean hasRoundedCorners(Component c) {
        return isCompact(c);
    }

    /** A mouse event the component should not act on, as Swing's own delegates judge it. */
    public static boolean isIgnored(MouseEvent e, Component c) {
        // Right and middle clicks, disabled components and events already consumed are ignored.
        return c == null || !c.isEnabled() || !SwingUtilities.isLeftMouseButton(e) || e.isConsumed();
    }

    /** A click with the menu-shortcut key (Ctrl, or Command) held. */
    public static boolean isShortcutClick(MouseEvent e) {
        return (e.getModifiersEx() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()) != 0;
    }

    public static boolean isMenuShortcutKeyDown(MouseEvent e) {
        return isShortcutClick(e);
    }

    /** A value the application did not set: null or a look-and-feel resource. */
    private static boolean isReplaceable(Object value) {
        // Null and look-and-feel values may be replaced on a look change; anything else belongs to
        // the application.
        return value == null || value instanceof UIResource;
    }

    public static boolean isReplaceableBorder(Object border) {
        return isReplaceable(border);
    }

    public static boolean isReplaceableFont(Font font) {
        return isReplaceable(font);
    }

    public static boolean isReplaceableIcon(Icon icon) {
        return isReplaceable(icon);
    }

    public static boolean isReplaceableInsets(Insets insets) {
        return isReplaceable(insets);
    }

    // ------------------------------------------------------------------ other

    /** A copy of the component's insets. */
    public static Insets getComponentInsets(Component c) {
        if (c instanceof JComponent) {
            // A copy, so the caller may change it without touching the component.
            return (Insets) ((JComponent) c).getInsets().clone();
        }
        return new Insets(0, 0, 0, 0);
    }

    /** Whether the component shows, as a client-property value. */
    public static Object fromComponent(Component c) {
        return Boolean.valueOf(isVisible(c));
    }

    /** A context menu with the text component's cut, copy, paste and select-all actions. */
    public static void installPopupMenu(JTextComponent c) {
        // An application-set menu is kept; a look-and-feel menu is rebuilt.
        if (c == null || (c.getComponentPopupMenu() != null && !(c.getComponentPopupMenu() instanceof UIResource))) {
            return;
        }
        ActionMap map = c.getActionMap();
        JPopupMenu menu = new TextPopupMenu();
        // A null name marks the separator before select-all.
        String[] names = { DefaultEditorKit.cutAction, DefaultEditorKit.copyAction, DefaultEditorKit.pasteAction,
                null, DefaultEditorKit.selectAllAction };
        for (String name : names) {
            if (name == null) {
                menu.addSeparator();
                continue;
            }
            Action action = map.get(name);
            // Actions missing from the component's action map are left out of the menu.
            if (action != null) {
                menu.add(action);
            }
        }
        // The menu is a UIResource, so the next install recognises it as replaceable.
        c.setComponentPopupMenu(menu);
    }

    private static final class TextPopupMenu extends JPopupMenu implements UIResource {
        private static final long serialVersionUID = 1L;
    }

    /**
     * Binds the menu-shortcut key (Ctrl, or Command) with X, C, V and A to cut, copy, paste and
     * select all.
     */
    public static void installKeyActions(JTextComponent c) {
        if (c == null) {
            return;
        }
        int mask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
        // Only the focused-component input map is changed; the names resolve through the
        // component's action map.
        InputMap map = c.getInputMap(JComponent.WHEN_FOCUSED);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, mask), DefaultEditorKit.cutAction);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, mask), DefaultEditorKit.copyAction);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, mask), DefaultEditorKit.pasteAction);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, mask), DefaultEditorKit.selectAllAction);
    }

    public static void installActions(JTextComponent c) {
        installKeyActions(c);
    }

    /** Adds a coloured highlight over the label's characters from start to end. */
    public static void highlightRange(JLabel label, int start, int end, Color color) {
        // The collection is stored under its class as the key and reused, so each call adds to
        // earlier highlights.
        Object value = label.getClientProperty(HighlightCollection.class);
        HighlightCollection highlights;
        if (value instanceof HighlightCollection) {
            highlights = (HighlightCollection) value;
        } else {
            highlights = new HighlightList();
            label.putClientProperty(HighlightCollection.class, highlights);
        }
        highlights.addHighlight(start, end, new ColorHighlighter(color));
        label.repaint();
    }
}
