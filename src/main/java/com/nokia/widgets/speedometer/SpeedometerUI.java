/*
 * Paints the speedometer from its current properties on every pass and keeps a change listener on
 * whichever range model it holds. paint fits a circle inside the insets, then draws the dial and
 * glow, the ticks and labels, the texts and last the needle, so later parts lie over earlier ones.
 * Every angle comes from angleOf.
 */
package com.nokia.widgets.speedometer;

import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.numberrangemodel.NumberRangeModel2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;

/**
 * Paints a {@link Speedometer}: a round dial with major and minor ticks and their labels
 * between the minimum and maximum angle, the text, the current value and a needle pointing at
 * it. Any property change of the speedometer, and any change of its range model, repaints it.
 */
public class SpeedometerUI<T extends Number> extends ComponentUI implements PropertyChangeListener,
        ChangeListener {

    /** Minor ticks per major tick when no minor tick spacing is set. */
    private static final int MINOR_PER_MAJOR = 5;
    /** Width of the outer glow. */
    private static final int GLOW = 6;

    private Speedometer<T> speedometer;

    /** The model this delegate listens to; the speedometer gets its model after installUI. */
    private NumberRangeModel2<T> listenedModel;

    public SpeedometerUI() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void installUI(JComponent c) {
        speedometer = (Speedometer<T>) c;
        speedometer.addPropertyChangeListener(this);
        listenModel();
    }

    @Override
    public void uninstallUI(JComponent c) {
        speedometer.removePropertyChangeListener(this);
        if (listenedModel != null) {
            listenedModel.removeChangeListener(this);
            listenedModel = null;
        }
        speedometer = null;
    }

    /** Moves the change listener to the speedometer's current model. */
    private void listenModel() {
        NumberRangeModel2<T> model = speedometer.getModel();
        if (model != listenedModel) {
            if (listenedModel != null) {
                listenedModel.removeChangeListener(this);
            }
            listenedModel = model;
            if (model != null) {
                model.addChangeListener(this);
            }
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // A property change may bring a new model, so the listener is moved before the relayout.
        listenModel();
        speedometer.revalidate();
        speedometer.repaint();
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        speedometer.repaint();
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        Insets insets = c.getInsets();
        // The diameter plus the glow on both sides: radius 50 with the glow shown gives 2 × (50 +
        // 6) = 112, before insets.
        int size = 2 * (speedometer.getRadius() + (speedometer.isShowOuterGlow() ? GLOW : 0));
        return new Dimension(size + insets.left + insets.right, size + insets.top + insets.bottom);
    }

    /** The angle (radians, clockwise on screen) of a value. */
    private double angleOf(double value) {
        double min = speedometer.getMinimum().doubleValue();
        double max = speedometer.getMaximum().doubleValue();
        // An empty or inverted range maps every value to the minimum angle. Otherwise, with
        // minimum 0, maximum 200 and value 50, the fraction is 0.25, and a value of 250 is clamped
        // to 1.
        double fraction = max > min ? (value - min) / (max - min) : 0;
        fraction = Math.max(0, Math.min(1, fraction));
        return speedometer.getMinAngle() + fraction * (speedometer.getMaxAngle() - speedometer.getMinAngle());
    }

    @Override
    public void paint(Graphics graphics, JComponent c) {
        // Rechecked here so a model set after installUI is listened to by the first paint at the
        // latest; without a model nothing is drawn.
        listenModel();
        if (speedometer.getModel() == null) {
            return;
        }
        // A copy of the graphics takes the hints, strokes and fonts set below and is disposed in
        // finally, so none of them reaches the caller's graphics.
        Graphics2D g = (Graphics2D) graphics.create();
        try {
            ColorUtil.applyShapeHints(g);
            ColorUtil.applyTextHints(g);
            Insets insets = c.getInsets();
            int w = c.getWidth() - insets.left - insets.right;
            int h = c.getHeight() - insets.top - insets.bottom;
            int glow = speedometer.isShowOuterGlow() ? GLOW : 0;
            // The radius is capped so the dial and its glow fit the smaller side: a 100 × 80 area
            // with glow 6 and radius 50 gives min(50, 40 − 6) = 34.
            double r = Math.min(speedometer.getRadius(), Math.min(w, h) / 2d - glow);
            if (r <= 0) {
                return;
            }
            double cx = insets.left + w / 2d;
            double cy = insets.top + h / 2d;

            paintDial(g, cx, cy, r, glow);
            double tickRadius = r - speedometer.getInnerMargin();
            paintTicks(g, cx, cy, tickRadius);
            paintTexts(g, cx, cy, r);
            paintNeedle(g, cx, cy, tickRadius);
        } finally {
            g.dispose();
        }
    }

    private void paintDial(Graphics2D g, double cx, double cy, double r, int glow) {
        Color foreground = speedometer.getForeground();
        // Rings are filled from the outermost (i = glow, alpha argument 12) inward to i = 1 (alpha
        // 72 for glow 6). Each smaller ring lies over the larger ones, so the glow grows denser
        // toward the dial.
        for (int i = glow; i > 0; i--) {
            g.setColor(ColorUtil.withAlpha(foreground, 12 * (glow - i + 1)));
            g.fill(new Ellipse2D.Double(cx - r - i, cy - r - i, 2 * (r + i), 2 * (r + i)));
        }
        g.setColor(speedometer.getBackground());
        g.fill(new Ellipse2D.Double(cx - r, cy - r, 2 * r, 2 * r));
    }

    private double majorStep(double range) {
        T spacing = speedometer.getTickSpacing();
        if (spacing != null && spacing.doubleValue() > 0) {
            return spacing.doubleValue();
        }
        // Without a positive tickSpacing, getMajorTickSpacing is used as a count of intervals, at
        // least 1: a range of 100 and a value of 4 give a step of 25.
        return range / Math.max(1, speedometer.getMajorTickSpacing());
    }

    private double minorStep(double majorStep) {
        T spacing = speedometer.getMinorTickSpacing();
        if (spacing != null && spacing.doubleValue() > 0) {
            return spacing.doubleValue();
        }
        return majorStep / MINOR_PER_MAJOR;
    }

    private void paintTicks(Graphics2D g, double cx, double cy, double outer) {
        double min = speedometer.getMinimum().doubleValue();
        double max = speedometer.getMaximum().doubleValue();
        double range = max - min;
        // Stops here because a zero range can give a zero step, and the loops below would never
        // end.
        if (range <= 0) {
            return;
        }
        double major = majorStep(range);
        int length = speedometer.getTickLength();
        g.setColor(speedometer.getForeground());
        if (speedometer.isPaintMinorTicks()) {
            double minor = minorStep(major);
            g.setStroke(new BasicStroke(1f));
            // The tolerance of a thousandth of a step keeps the last tick despite rounding: with
            // maximum 0.3 and step 0.1, 3 × 0.1 is 0.30000000000000004.
            for (int i = 0; min + i * minor <= max + minor / 1000; i++) {
                // Minor ticks are half as long and are drawn first, under the major ticks.
                tick(g, cx, cy, angleOf(min + i * minor), outer, outer - length / 2d);
            }
        }
        g.setFont(speedometer.getFont());
        FontMetrics fm = g.getFontMetrics();
        for (int i = 0; min + i * major <= max + major / 1000; i++) {
            double value = min + i * major;
            double angle = angleOf(value);
            if (speedometer.isPaintMajorTicks()) {
                g.setStroke(new BasicStroke(2.5f));
                tick(g, cx, cy, angle, outer, outer - length);
            }
            if (speedometer.isPaintLabels()) {
                String label = speedometer.formatTickLabel(value);
                // The label's centre sits 4 pixels inside the tick's inner end, plus half its
                // larger side: outer 90, length 10, width 20 and ascent 12 give 66.
                double lr = outer - length - 4 - Math.max(fm.stringWidth(label), fm.getAscent()) / 2d;
                double lx = cx + lr * Math.cos(angle);
                double ly = cy + lr * Math.sin(angle);
                // Shifting by half the width and by half of ascent minus descent centres the text
                // on the point.
                g.drawString(label, (float) (lx - fm.stringWidth(label) / 2d),
                        (float) (ly + (fm.getAscent() - fm.getDescent()) / 2d));
            }
        }
    }

    private static void tick(Graphics2D g, double cx, double cy, double angle, double from, double to) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // Angles turn clockwise because screen y grows downward; from and to are radii along the
        // angle.
        g.draw(new Line2D.Double(cx + from * cos, cy + from * sin, cx + to * cos, cy + to * sin));
    }

    private void paintTexts(Graphics2D g, double cx, double cy, double r) {
        g.setColor(speedometer.getForeground());
        String text = speedometer.getText();
        if (text != null && !text.isEmpty()) {
            // The text sits a third of the radius above the centre, and the value sits half the
            // radius below it.
            drawCentred(g, speedometer.getTextFont(), text, cx, cy - r / 3);
        }
        if (speedometer.isValueIsDisplayed()) {
            String value = speedometer.formatValue(speedometer.getValue().doubleValue());
            drawCentred(g, speedometer.getCurrentValueFont(), value, cx, cy + r / 2);
        }
    }

    private static void drawCentred(Graphics2D g, Font font, String text, double x, double y) {
        if (font != null) {
            g.setFont(font);
        }
        FontMetrics fm = g.getFontMetrics();
        g.drawString(text, (float) (x - fm.stringWidth(text) / 2d),
                (float) (y + (fm.getAscent() - fm.getDescent()) / 2d));
    }

    private void paintNeedle(Graphics2D g, double cx, double cy, double length) {
        double angle = angleOf(speedometer.getValue().doubleValue());
        // The hub is a sixteenth of the needle length, at least 4 pixels: a length of 80 gives 5.
        double hub = Math.max(4, length / 16);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        GeneralPath needle = new GeneralPath();
        // A kite: the tip, then points at hub distance at 90°, 180° and 270° from the needle's
        // angle, so the needle tapers from a hub-wide base.
        needle.moveTo(cx + length * cos, cy + length * sin);
        needle.lineTo(cx - hub * sin, cy + hub * cos);
        needle.lineTo(cx - hub * cos, cy - hub * sin);
        needle.lineTo(cx + hub * sin, cy - hub * cos);
        needle.closePath();
        g.setColor(speedometer.getPointerColor());
        g.fill(needle);
        g.fill(new Ellipse2D.Double(cx - hub, cy - hub, 2 * hub, 2 * hub));
    }
}
