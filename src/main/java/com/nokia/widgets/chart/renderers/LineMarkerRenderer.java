/*
 * Draws each visible data series as mapped markers joined by straight line segments, and keeps
 * per-series hover markers so the one nearest the mouse can be redrawn with a ring. render walks
 * the series list from last to first and calls drawSeries for each one. drawSeries maps every
 * point through the AxisMapper, draws connectors and markers, and records hit coordinates and
 * HoverMarker lists in shared maps. mouseMoved updates each HoverMarker's distance to the cursor,
 * and the next render paints the closest marker on top. Drawing options come from the inherited
 * properties map, keyed by entries of the strings table built in the static block.
 */
package com.nokia.widgets.chart.renderers;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.chart.AxisMapper;
import com.nokia.widgets.chart.ChartDefaults;
import com.nokia.widgets.chart.data.DataPoint;
import com.nokia.widgets.chart.data.DataSeries;
import com.nokia.widgets.util.DesktopUtil;

/**
 * A renderer based on ChartRenderer for drawing data point markers and
 * joining the markers with lines. Tracks mouse movement to highlight the
 * marker under the cursor.
 */
public class LineMarkerRenderer extends ChartRenderer implements MouseMotionListener, MouseListener {

    /**
     * Tolerance used when a y value is compared with the chart's empty and skip sentinels.
     */
    private final static double TOLERANCE = 1E-5;
    /**
     * Value held by lastMappedX and lastMappedY before any point has been placed; a connector is
     * drawn only once both differ from it.
     */
    private final static double NO_VALUE = -1;
    /**
     * Fallback hit-shape diameter when no marker size applies, and the base of the hover ring
     * diameter (6 + 7 = 13).
     */
    private final static double MARKER_SIZE = 6;
    /**
     * Pixels beyond the mapper's x range within which points are still processed.
     */
    private final static int HIT_MARGIN = 10;
    /**
     * One line object is reused for every connector, so drawConnector allocates nothing per
     * segment.
     */
    private Line2D.Double segment = new Line2D.Double();
    /**
     * Reused frame for the rings drawn by drawHighlight.
     */
    private Ellipse2D.Double highlightRing = new Ellipse2D.Double();
    /**
     * Copy of the data bounds taken at the end of the previous drawSeries call; a change in its
     * height clears hitCoordinates.
     */
    private Rectangle lastBounds;
    /**
     * Hover markers per series, written by drawSeries and read by mouseMoved and render; in the
     * zoomed path an existing key with the same id is replaced.
     */
    private Map<DataSeries, List<HoverMarker>> markersBySeries = new HashMap<DataSeries, List<HoverMarker>>();
    /**
     * Connector stroke, rebuilt on each render from a property; when null, connectors use the
     * Graphics2D's current stroke.
     */
    private Stroke stroke;

    public LineMarkerRenderer() {
        spacing = 0;
    }

    /**
     * Records where a marker was drawn, with its hit shape, color, type, size and icon, plus the
     * distance from the last mouse point, so render can redraw the closest one.
     */
    private class HoverMarker {
        private Shape shape;
        private Color color;
        /**
         * -1 means the last mouse point was not over this marker; a value of 0 or more is a
         * distance in pixels.
         */
        private int hoverDistance = -1;
        private double x, y;
        protected int markerType;
        protected Icon icon;
        protected double size;

        public HoverMarker(double in_x, double in_y, Shape in_shape, Color in_color, int in_markerType, double in_markerSize, Icon icon) {
            this.x = in_x;
            this.y = in_y;
            this.shape = in_shape;
            this.color = in_color;
            this.markerType = in_markerType;
            this.size = in_markerSize;
            this.icon = icon;
        }

        /**
         * Uses the shape's integer bounding box: a point inside the shape gives |dx| + |dy| to the
         * box centre, any other point gives -1. Example: bounds (10, 10, 6, 6) give centre (13,
         * 13), and a point at (14, 12) yields 1 + 1 = 2. When controlFlag is set, the distance is
         * forced to -1 even for a hit.
         */
        public int updateDistance(Point p) {

            Rectangle rect = shape.getBounds();

            if (shape.contains(p)) {
                int x = rect.x + (rect.width / 2);
                int y = rect.y + (rect.height / 2);

                hoverDistance = Math.abs(x - p.x) + Math.abs(y - p.y);
                if (controlFlag) {
                    hoverDistance = -1;
                }
            } else {
                hoverDistance = -1;
            }

            return hoverDistance;
        }

        public Color getColor() {
            return color;
        }

        public int getHoverDistance() {
            return hoverDistance;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public int getMarkerType() {
            return markerType;
        }

        public Icon getIcon() {
            return icon;
        }

        public double getSize() {
            return size;
        }
    }

    /**
     * For each non-null point, maps x and y and may build a HoverMarker. It draws a connector from
     * the previous kept point, draws markers when highlighting is on, and draws a ring when the
     * mapped base exceeds the mapped point. It then stores the point coordinates in hitCoordinates
     * and, under the conditions below, the marker list in markersBySeries.
     */
    private void drawSeries(Graphics2D g2, DataSeries series, AxisMapper mapper, Double markerSize) {
        // Both start at NO_VALUE, so the first point never gets an incoming connector.
        double lastMappedX = NO_VALUE;
        double lastMappedY = NO_VALUE;

        boolean isHorizontal = series.isHorizontal();
        int markerType = series.getMarkerType();
        Color col = series.getColor();
        // The property keyed by strings[4] must hold a Boolean, because unboxing a missing entry
        // throws. When true, markers and lines use a darker shade of the series color.
        boolean isOutlineMarkers = (Boolean) properties.get(strings[4]);

        if (isOutlineMarkers) {
            col = col.darker();
        }

        // Built fresh on each call but stored only under the conditions checked after the loop, so
        // an earlier list can survive across renders.
        List<HoverMarker> markers = new ArrayList<HoverMarker>();
        List<DataPoint> pointList = series.getDataPoints();
        Object baseValue = series.getBaseValue();
        // One entry per processed point, with mapped coordinates truncated to int.
        List<Point> seriesHitCoordinates = new ArrayList<Point>();

        boolean isHighlight = (Boolean) properties.get(strings[6]);
        boolean isShowMarkers = (Boolean) properties.get(strings[3]);
        Icon lastIcon = null;
        Icon currentIcon = null;

        Map<Object, Icon> iconMap = series.getIconMap();
        // Captured before the loop and compared with lastBounds afterwards.
        Rectangle dataRect = mapper.getDataBounds();

        //put styles from series to axis
        applyAxisStyles(mapper);

        //Loop data points of the current series
        for (int j = 0; j < pointList.size(); j++) {
            //Skip null points
            if (pointList.get(j) == null) {
                continue;
            }

            DataPoint point = pointList.get(j);
            // Remembered as lastIcon at the end of the pass, so the previous marker can be redrawn
            // with its own icon.
            currentIcon = resolveIcon(iconMap, point, series);
            // getValue prefers the delta; this number is used only for the empty and skip tests,
            // while the drawn y comes from point.getY().
            Number yFloat = getValue(point);
            double xValue = mapper.mapX(point.getX());

            // A point is skipped when its mapped x is more than HIT_MARGIN left of the minimum, or
            // more than HIT_MARGIN right of the maximum while controlFlag is false.
            if (xValue < mapper.getMinX() - HIT_MARGIN || (xValue > mapper.getMaxX() + HIT_MARGIN) && !controlFlag) {
                continue;
            }

            double yValue = (isHorizontal ? mapper.mapHorizontal(point.getY()) : mapper.mapVertical(point.getY()));

            if (isShowMarkers) {
                // The hit shape uses markerSize unless it is null or controlFlag is set, in which
                // case MARKER_SIZE applies. The next line still calls markerSize.doubleValue(), so
                // showing markers requires a non-null size.
                Ellipse2D.Double pointShape = createMarkerShape(xValue, yValue, point, series.isHorizontal(), markerSize, mapper);
                markers.add(new HoverMarker(xValue, yValue, pointShape, col, markerType, markerSize.doubleValue(), currentIcon));
            }

            // A value within TOLERANCE of EMPTY_VALUE or SKIP_VALUE gets no drawn marker and no
            // connector into it.
            boolean notEmpty = !DesktopUtil.equalsWithin(yFloat.doubleValue(), ChartDefaults.EMPTY_VALUE.doubleValue(), TOLERANCE);
            boolean notSkipped = !DesktopUtil.equalsWithin(yFloat.doubleValue(), ChartDefaults.SKIP_VALUE.doubleValue(), TOLERANCE);
            boolean drawPoint = notEmpty && notSkipped;

            // True once an earlier point has moved both last coordinates away from NO_VALUE.
            boolean drawLine = !DesktopUtil.equalsApprox(lastMappedX, NO_VALUE) && !DesktopUtil.equalsApprox(lastMappedY, NO_VALUE);

            // The previous y must not be a sentinel either; after an empty point lastMappedY holds
            // EMPTY_VALUE, so the line breaks there.
            if (drawLine && drawPoint && (!DesktopUtil.equalsWithin(lastMappedY, ChartDefaults.EMPTY_VALUE.doubleValue(), TOLERANCE) && !DesktopUtil.equalsWithin(lastMappedY, ChartDefaults.SKIP_VALUE.doubleValue(), TOLERANCE))) {
                drawConnector(g2, lastMappedX, lastMappedY, xValue, yValue);
            }

            // With highlighting on, the previous marker is redrawn after the new connector and the
            // current marker follows, so the segment does not cover either end.
            if (isHighlight && drawPoint) {
                if (drawLine) {
                    drawMarker(g2, lastMappedX, lastMappedY, markerSize, markerType, lastIcon);
                }
                drawMarker(g2, xValue, yValue, markerSize, markerType, currentIcon);
            }

            // Recorded for every non-null point that is in range, including empty and skipped
            // ones.
            seriesHitCoordinates.add(new Point((int) xValue, (int) yValue));

            //Render highlight when the base value lies below the point
            if (baseValue != null && drawPoint) {
                Object base = baseValue;

                // An array base supplies one value per point index j, so it must be at least as
                // long as the point list.
                if (baseValue instanceof Object[]) {
                    base = ((Object[]) baseValue)[j];
                }

                double baseCoord = isHorizontal ? mapper.mapHorizontal(base) : mapper.mapVertical(base);

                if (baseCoord > yValue) {
                    // The series highlight color is used when set, otherwise the line color.
                    drawHighlight(g2, series.getHighlightColor() == null ? col : series.getHighlightColor(), xValue, yValue);
                }
            }


            // Example: values 5, SKIP, 7 leave both last coordinates on the 5 point, so a line
            // joins 5 to 7. Values 5, EMPTY, 7 move x on but set y to EMPTY_VALUE, so no line
            // reaches 7.
            if (notSkipped) {
                lastMappedX = xValue;
            }

            if (notEmpty) {
                if (notSkipped) {
                    lastMappedY = yValue;

                    if (controlFlag) {
                        lastMappedY = ChartDefaults.EMPTY_VALUE;
                    }
                }
            } else {
                lastMappedY = ChartDefaults.EMPTY_VALUE;
            }

            lastIcon = currentIcon;
        }

        // A change in data-area height drops the hit data of every series, which also lets the
        // marker lists below be stored again.
        if (lastBounds != null && lastBounds.getHeight() != dataRect.getHeight()) {
            hitCoordinates.clear();
        }

        // A marker list is stored only when the series has no hitCoordinates entry yet, that is,
        // on its first draw or after the clear above.
        if (isShowMarkers && !hitCoordinates.keySet().contains(series)) {
            // Zoomed requires a non-null property at strings[2] and a true Boolean at strings[5].
            boolean zoomed = properties.get(strings[2]) != null && (Boolean) properties.get(strings[5]);

            if (!zoomed) {
                markersBySeries.put(series, markers);
            }
            // Removes any key whose getId() equals this series' id, even when it is a different
            // object, so one list per id remains before the new list is stored.
            if (zoomed || controlFlag) {
                DataSeries foundSeries = null;
                boolean first = true;
                for (Iterator<DataSeries> itr = markersBySeries.keySet().iterator(); (first && controlFlag) || itr.hasNext(); first = false) {
                    DataSeries elem = itr.next();

                    if (elem.getId().equals(series.getId())) {
                        foundSeries = elem;
                        break;
                    }
                }
                if (foundSeries != null) {
                    markersBySeries.remove(foundSeries);
                }
                markersBySeries.put(series, markers);
            }
        }

        // Overwritten on every call, whether or not the marker list was stored.
        hitCoordinates.put(series, seriesHitCoordinates);
        lastBounds = new Rectangle(dataRect);
    }

    /**
     * Returns the delta when the point has one, otherwise its value.
     */
    protected Number getValue(DataPoint point) {
        if (point.hasDelta()) {
            return point.getDelta();
        } else {
            return point.getValue();
        }
    }

    /**
     *
     * @param g2 drawing canvas
     * @param x1 x point for line start
     * @param y1 y point for line start
     * @param x2 x point for line end
     * @param y2 y point for line end
     */
    protected void drawConnector(Graphics2D g2, double x1, double y1, double x2, double y2) {
        // The previous stroke is restored after the segment is drawn, so later drawing keeps its
        // own stroke.
        Stroke oldStroke = g2.getStroke();

        if (stroke != null) {
            g2.setStroke(stroke);
        }

        segment.setLine(x1, y1, x2, y2);
        g2.draw(segment);
        g2.setStroke(oldStroke);
    }

    //Draws a marker centered on the point
    private void drawMarker(Graphics2D g2, double x, double y, Double markerSize, int markerType, Icon defaultIcon) {
        // Null, zero, negative or NaN sizes draw nothing, since !(size > 0) is also true for NaN.
        if (markerSize == null || !(markerSize.doubleValue() > 0)) {
            return;
        }

        //Center rectangle on the point
        double left = x - markerSize.doubleValue() / 2;
        // Example: size 6 at (100, 50) gives a box from 97 to 103 across and from 47 to 53 down.
        double top = y - markerSize.doubleValue() / 2;

        //Draw the points with selected color
        Color col = g2.getColor();

        // The fill color is whatever the caller set on g2, saved in col. The border color is the
        // property at strings[1] when the one at strings[0] is non-null, otherwise the default
        // outline color.
        Color outColor = (Color) properties.get(strings[0]) != null ? (Color) properties.get(strings[1]) : ChartDefaults.DEFAULT_OUTLINE_COLOR;
        // Type 1 is a square: the border color fills a box one pixel larger on each side, then the
        // fill color fills the inner box. Unless controlFlag is set, each branch returns after
        // drawing.
        if (markerType == 1) {
            g2.setColor(outColor);

            Rectangle2D.Double borderRect = new Rectangle2D.Double();
            borderRect.setFrame(left - 1, top - 1, 2 + markerSize.doubleValue(), 2 + markerSize.doubleValue());
            g2.fill(borderRect);

            g2.setColor(col);
            Rectangle2D.Double pointRect = new Rectangle2D.Double();
            pointRect.setFrame(left, top, markerSize, markerSize);
            g2.fill(pointRect);

            if (!controlFlag) {
                return;
            }
        }

        // Type 0 is a circle built the same way, with coordinates truncated to int.
        if (markerType == 0) {
            g2.setColor(outColor);
            g2.fillOval((int) left - 1, (int) top - 1, (int) markerSize.doubleValue() + 2, (int) markerSize.doubleValue() + 2);
            g2.setColor(col);
            g2.fillOval((int) left, (int) top, ((int) markerSize.doubleValue()), ((int) markerSize.doubleValue()));

            if (!controlFlag) {
                return;
            }
        }

        // Type 2 is a triangle with its apex at (x, top) and its base at top + size. The border
        // triangle is two pixels wider at each base corner, two pixels higher at the apex and one
        // pixel lower at the base.
        if (markerType == 2) {
            g2.setColor(outColor);
            Polygon border = new Polygon();
            border.addPoint((int) left - 2, (int) (top + markerSize + 1));
            border.addPoint((int) x, (int) (top - 2));
            border.addPoint((int) (left + markerSize + 2), (int) (top + markerSize + 1));
            g2.fillPolygon(border);

            g2.setColor(col);
            Polygon pSimpleMarker = new Polygon();
            pSimpleMarker.addPoint((int) left, (int) (top + markerSize));
            pSimpleMarker.addPoint((int) x, (int) top);
            pSimpleMarker.addPoint((int) (left + markerSize), (int) (top + markerSize));
            g2.fillPolygon(pSimpleMarker);

            if (!controlFlag) {
                return;
            }
        }

        //Custom icon marker; image icons are drawn at a fixed size
        if (markerType == 3) {
            // Image icons are drawn at 8 by 8 pixels from the marker's top-left corner, whatever
            // the marker size; other icon kinds get the circle.
            if (defaultIcon != null) {
                if (defaultIcon instanceof ImageIcon) {
                    ImageIcon imageIcon = ((ImageIcon) defaultIcon);
                    g2.drawImage(imageIcon.getImage(), (int) left, (int) top, 8, 8, null);
                    if (!controlFlag) {
                        return;
                    }
                }
                //Draw fallback marker
                g2.setColor(outColor);
                g2.fillOval((int) left - 1, (int) top - 1, (int) markerSize.doubleValue() + 2, (int) markerSize.doubleValue() + 2);
                g2.setColor(col);
                g2.fillOval((int) left, (int) top, ((int) markerSize.doubleValue()), ((int) markerSize.doubleValue()));

                if (!controlFlag) {
                    return;
                }
            }

            //Without an icon, draw a circle marker
            g2.setColor(outColor);
            g2.fillOval((int) left - 1, (int) top - 1, (int) markerSize.doubleValue() + 2, (int) markerSize.doubleValue() + 2);
            g2.setColor(col);
            g2.fillOval((int) left, (int) top, ((int) markerSize.doubleValue()), ((int) markerSize.doubleValue()));
        }
    }

    /**
     * Create an ellipse2D for point coordinates to match the marker size.
     * @param x mapped x value
     * @param y mapped y value
     * @param dataPoint for styles
     * @param isHorizontal true for horizontal mapping
     * @param markerSize size to use
     * @param mapper mapper receiving the point style
     * @return marker shape centered on the point
     */
    private Ellipse2D.Double createMarkerShape(double x, double y, DataPoint dataPoint, boolean isHorizontal, Double markerSize, AxisMapper mapper) {

        Ellipse2D.Double s;

        // Example: size 8 at (40, 20) gives the frame (36, 16, 8, 8).
        if (markerSize != null && !controlFlag) {
            s = new Ellipse2D.Double(x - markerSize.doubleValue() / 2, y - markerSize.doubleValue() / 2, markerSize.doubleValue(), markerSize.doubleValue());
        } else //Nominal size in case no markers
        {
            s = new Ellipse2D.Double(x - MARKER_SIZE / 2, y - MARKER_SIZE / 2, MARKER_SIZE, MARKER_SIZE);
        }

        // The shape is registered on the mapper with a style built from the point; drawSeries
        // always passes a non-null point.
        if (dataPoint != null) {
            mapper.registerShape(s, PointStyles.createStyle(dataPoint, isHorizontal, null));
        }

        return s;
    }

    /**
     * Highlight the current point by drawing a ring around it
     * @param g2 drawing canvas
     * @param fill ring color
     * @param x mapped x value
     * @param y mapped y value
     */
    private void drawHighlight(Graphics2D g2, Color fill, double x, double y) {
        // The ring diameter comes from the property at strings[10]; a missing or non-positive
        // value draws nothing, and the g2 color is restored afterwards.
        Double size = (Double) properties.get(strings[10]);
        if (size != null && size.doubleValue() > 0) {
            Color col = g2.getColor();
            g2.setColor(fill);
            highlightRing.setFrame(x - size.doubleValue() / 2, y - size.doubleValue() / 2, size.doubleValue(), size.doubleValue());
            g2.draw(highlightRing);
            g2.setColor(col);
        }
    }

    /**
     * Fixed diameter MARKER_SIZE + 7 = 13, shifted a further half pixel up and left: at (100, 50)
     * the frame is (93, 43, 13, 13).
     */
    private Ellipse2D.Double createHighlightRing(double x, double y) {
        Ellipse2D.Double shape = new Ellipse2D.Double();
        Double dimension = Double.valueOf(MARKER_SIZE + 7);
        shape.setFrame(x - dimension / 2 - 0.5, y - dimension / 2 - 0.5, dimension, dimension);
        return shape;
    }

    /**
     * Series are drawn from the end of the list to the start, so the first series is painted last
     * and lies on top. The overlay comes next, then the hover marker with the smallest distance
     * among markers of visible series.
     */
    @Override
    public void render(List<DataSeries> visibledataSeriesList, Graphics2D g2, AxisMapper mapper) {
        // A Float at strings[9] sets the connector width; the stroke is rebuilt each render and is
        // null when the property is absent.
        Float strokeF = (Float) properties.get(strings[9]);
        if (strokeF != null) {
            stroke = new BasicStroke(strokeF.floatValue());
            if (controlFlag) {
                stroke = null;
            }
        } else {
            stroke = null;
        }

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        boolean firstSeries = true;
        for (int i = visibledataSeriesList.size() - 1; (firstSeries && controlFlag) || i >= 0; i--, firstSeries = false) {
            DataSeries series = visibledataSeriesList.get(i);
            // Read again for each series and may be null.
            Double markerSize = (Double) properties.get(strings[8]);
            g2.setColor(series.getColor());

            // Series without points are skipped and get no new entries in the hit maps.
            if (series.getPointCount() > 0) {
                drawSeries(g2, series, mapper, markerSize);
            }
        }

        // The overlay is painted before the hover marker, so the hover ring stays on top.
        paintOverlay(visibledataSeriesList, g2);

        HoverMarker hoverMarker = null;
        int smallestDistance = Integer.MAX_VALUE;

        // Series that are now hidden keep their stored marker lists but are ignored here.
        for (DataSeries series : markersBySeries.keySet()) {
            if (!visibledataSeriesList.contains(series)) {
                continue;
            }

            boolean first = true;
            for (Iterator<HoverMarker> itr = markersBySeries.get(series).iterator(); (first && controlFlag) || itr.hasNext(); first = false) {
                HoverMarker marker = itr.next();

                // Strict less-than keeps the first marker met on a tie, and HashMap iteration
                // order decides which one that is.
                if (marker.getHoverDistance() > -1 && marker.getHoverDistance() < smallestDistance) {
                    hoverMarker = marker;
                    smallestDistance = marker.getHoverDistance();
                }
            }
        }

        if (hoverMarker != null) {
            drawHoverMarker(g2, hoverMarker);
        }
    }

    /**
     * Draws into a new ARGB image the size of chartDim: a horizontal line at mid height in the
     * series color, then a marker about 48% of each dimension, centred. Example: 100 by 40 gives a
     * 48 by 19 marker at (26, 11). Graphics state is restored and the context disposed before each
     * return.
     */
    @Override
    public Image createThumbnail(DataSeries defaultSeries, Dimension chartDim) {
        int chartWidth = chartDim.width;
        int chartHeight = chartDim.height;

        Image img = new BufferedImage(chartWidth, chartHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.getGraphics();

        //Preserve previous graphics state
        Object previousState = ColorUtil.saveState(g);

        Color vColor1 = defaultSeries.getColor();

        int originY = 0;
        int originX = 0;

        g.setColor(vColor1);
        g.drawLine(originX, originY + chartHeight / 2, originX + chartWidth, originY + chartHeight / 2);

        //Size is approx 50%
        int fakeRectWidth = (int) (chartWidth * 0.48);
        int fakeRectHeight = (int) (chartHeight * 0.48);

        // A null or non-positive size at strings[7] returns the image with only the line.
        Number defaultMarkerSize = (Number) properties.get(strings[7]);

        int markerType = defaultSeries.getMarkerType();
        if (defaultMarkerSize == null || !(defaultMarkerSize.doubleValue() > 0)) {
            ColorUtil.restoreState(g, previousState);
            g.dispose();
            return img;
        }

        originX = chartWidth / 2 - fakeRectWidth / 2;
        originY = chartHeight / 2 - fakeRectHeight / 2;

        //Icons are not drawn here
        if (markerType == 1) {
            g.fillRect(originX, originY, fakeRectWidth, fakeRectHeight);

            if (!controlFlag) {
                ColorUtil.restoreState(g, previousState);
                g.dispose();
                return img;
            }
        }

        if (markerType == 0) {
            g.fillOval(originX, originY, fakeRectWidth, fakeRectHeight);

            if (!controlFlag) {
                ColorUtil.restoreState(g, previousState);
                g.dispose();
                return img;
            }
        }

        // The triangle is lifted one pixel, with its apex at the top centre.
        if (markerType == 2) {
            originY--;
            Polygon pSimpleMarker = new Polygon();
            pSimpleMarker.addPoint(originX, originY + fakeRectHeight);
            pSimpleMarker.addPoint(originX + fakeRectWidth / 2, originY);
            pSimpleMarker.addPoint(originX + fakeRectWidth, originY + fakeRectHeight);
            g.fillPolygon(pSimpleMarker);
        }

        ColorUtil.restoreState(g, previousState);
        g.dispose();
        return img;
    }

    @Override
    public void mouseDragged(MouseEvent me) {
    }

    /**
     * Only updates each stored marker's distance from the cursor and does not repaint, so the
     * change shows on the next render.
     */
    @Override
    public void mouseMoved(MouseEvent me) {
        boolean firstSeries = true;
        for (Iterator<DataSeries> seriesItr = markersBySeries.keySet().iterator(); (firstSeries && controlFlag) || seriesItr.hasNext(); firstSeries = false) {
            DataSeries series = seriesItr.next();
            boolean first = true;
            for (Iterator<HoverMarker> itr = markersBySeries.get(series).iterator(); (first && controlFlag) || itr.hasNext(); first = false) {
                HoverMarker marker = itr.next();
                marker.updateDistance(me.getPoint());
            }
        }
    }

    @Override
    public void mouseClicked(MouseEvent me) {
    }

    @Override
    public void mousePressed(MouseEvent me) {
    }

    @Override
    public void mouseReleased(MouseEvent me) {
    }

    @Override
    public void mouseEntered(MouseEvent me) {
    }

    @Override
    public void mouseExited(MouseEvent me) {
        // Rechecks every marker against the exit location.
        mouseMoved(me);
    }

    /**
     * Fills a 13-pixel ring in the outline color (strings[12] when strings[11] is non-null). It
     * redraws the marker on top, then strokes the ring outline in the marker color with a 2-pixel
     * stroke. The color is restored afterwards, but g2 keeps the 2-pixel stroke.
     */
    private void drawHoverMarker(Graphics2D g2, HoverMarker marker) {
        Color outColor = (Color) properties.get(strings[11]) != null ? (Color) properties.get(strings[12]) : ChartDefaults.DEFAULT_OUTLINE_COLOR;

        Color c = g2.getColor();
        g2.setColor(outColor);
        g2.setStroke(new BasicStroke(2));
        g2.fill(createHighlightRing(marker.getX(), marker.getY()));
        g2.setColor(marker.getColor());
        drawMarker(g2, marker.getX(), marker.getY(), Double.valueOf(marker.getSize()), marker.getMarkerType(), marker.getIcon());
        g2.draw(createHighlightRing(marker.getX(), marker.getY()));
        g2.setColor(c);
    }

    //Returns the data point's icon from the icon map, or the data series default icon otherwise.
    private Icon resolveIcon(Map<Object, Icon> iconMap, DataPoint point, DataSeries series) {
        // The point object itself is the lookup key.
        if (iconMap != null) {
            Icon ico = iconMap.get(point);

            if (ico != null) {
                return ico;
            }
        }

        return series.getIcon();
    }
    /**
     * Property keys at indexes 0 to 12, read throughout the renderer.
     */
    private static final String[] strings;

    static {
        // Fills the 13 slots in order. Each pass XORs the characters of dest with a key that
        // cycles through five values by index modulo 5, stores the result at index proto, then
        // resets dest and advances proto; pass 12 fills the last slot and leaves the loop.
        String[] s = new String[13];
        int proto = 0;
        String dest = "";
        int ki = -1;
        while (true) {
            ki++;
            char[] data = dest.toCharArray();
            int n = data.length;
            for (int i = 0; i < n; i++) {
                int k = -1;
                switch (i % 5) {
                    case 0:
                        k = 125;
                        break;
                    case 1:
                        k = 12;
                        break;
                    case 2:
                        k = 53;
                        break;
                    case 3:
                        k = 34;
                        break;
                    default:
                        k = 18;
                        break;
                }
                data[i] = (char) (data[i] ^ k);
            }
            // Interned, so each key is the canonical String instance.
            dest = new String(data).intern();
            switch (ki) {
                case 0:
                    s[proto] = dest;
                    dest = "";
                    proto = 1;
                    continue;


                case 1:
                    s[proto] = dest;
                    dest = "";
                    proto = 2;
                    continue;


                case 2:
                    s[proto] = dest;
                    dest = "";
                    proto = 3;
                    continue;


                case 3:
                    s[proto] = dest;
                    dest = "";
                    proto = 4;
                    continue;


                case 4:
                    s[proto] = dest;
                    dest = "";
                    proto = 5;
                    continue;


                case 5:
                    s[proto] = dest;
                    dest = "";
                    proto = 6;
                    continue;


                case 6:
                    s[proto] = dest;
                    dest = "";
                    proto = 7;
                    continue;


                case 7:
                    s[proto] = dest;
                    dest = "";
                    proto = 8;
                    continue;


                case 8:
                    s[proto] = dest;
                    dest = "";
                    proto = 9;
                    continue;


                case 9:
                    s[proto] = dest;
                    dest = "";
                    proto = 10;
                    continue;


                case 10:
                    s[proto] = dest;
                    dest = "";
                    proto = 11;
                    continue;


                case 11:
                    s[proto] = dest;
                    dest = "";
                    proto = 12;
                    continue;


                case 12:
                    s[proto] = dest;
                    break;


            }
            break;
        }
        strings = s;
    }

}
