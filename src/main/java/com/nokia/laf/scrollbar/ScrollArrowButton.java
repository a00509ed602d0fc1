package com.nokia.laf.scrollbar;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.PaintUtil;
import com.nokia.widgets.BasePanel;
import com.nokia.widgets.icons.PointerIcon;
import com.nokia.widgets.util.PropertyUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.metal.MetalScrollButton;

/**
 * A scroll bar arrow button.
 * 
 */
public final class ScrollArrowButton extends MetalScrollButton
{
    private static final Insets zeroInsets = new Insets(0, 0, 0, 0);
    private static Color arrowColor;
    private static Color disabledArrowColor;
    private static int arcSize = ColorPalette.getArcSize();
    private static final String[] uiKeys = {
        decodeKey(""),
        decodeKey(""),
        decodeKey(""),
        decodeKey(""),
        decodeKey(""),
        decodeKey(""),
        decodeKey("")
    };

    static
    {
        arrowColor = UIManager.getColor(decodeKey(""));
        disabledArrowColor = UIManager.getColor(decodeKey(""));
    }

    /**
     * Restores a string constant of this button that is stored XOR-masked with a five character key.
     * 
     * @param encoded the masked string.
     * @return the restored string.
     */
    private static String decodeKey ( String encoded )
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 84;
                    break;
                case 1:
                    mask = 81;
                    break;
                case 2:
                    mask = 89;
                    break;
                case 3:
                    mask = 21;
                    break;
                default:
                    mask = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Restores a string constant of the border that is stored XOR-masked with a five character key.
     * 
     * @param encoded the masked string.
     * @return the restored string.
     */
    private static String decodeBorderKey ( String encoded )
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 78;
                    break;
                case 1:
                    mask = 98;
                    break;
                case 2:
                    mask = 100;
                    break;
                case 3:
                    mask = 119;
                    break;
                default:
                    mask = 89;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Creates a new scroll arrow button.
     * 
     * @param direction a direction code defined in constants of {@link javax.swing.SwingConstants}.
     * @param buttonSize the width of the button.
     */
    public ScrollArrowButton ( int direction, int buttonSize )
    {
        super(direction, buttonSize, true);
        // Set border.
        setBorder(new ScrollArrowBorder());
        // Make transparent.
        setOpaque(false);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void paint ( Graphics g )
    {
        // Save state of Graphics for later restore.
        Object state = ColorUtil.saveState(g);
        paintBackground(g);
        paintArrowIcon(g);
        paintBorder(g);
        ColorUtil.restoreState(g, state);
    }

    /**
     * Paint background using transparent colors. Note that colors are not filled streight but clip is applied first.
     * 
     * @param g graphics context used for painting.
     */
    private void paintBackground ( Graphics g )
    {
        int lineHeight = getHeight();
        int lineWidth = getWidth();
        // Set background color.
        g.setColor(getParent().isEnabled() ? NokiaLookAndFeel.getWhite() : NokiaLookAndFeel.getControl());
        // Find the scroll pane.
        JScrollPane scrollPane = findScrollPane(this);
        // Create shape.
        Shape shape = createClipShape(lineHeight, lineWidth, scrollPane, PropertyUtil.isPropertySet(
                (JComponent) getParent(), uiKeys[5]), PropertyUtil.isPropertySet(scrollPane, uiKeys[6]));
        if (shape != null)
        {
            // Use normal paint if the button is on a vertical scroll bar.
            if (isVertical())
            {
                // Paint the background.
                PaintUtil.paintShapeByKey(this, g, uiKeys[3], shape);
                if (ScrollBarLayout.instanceCount == 0)
                {
                    return;
                }
            }
            // Paint background with gradient if the button is on a horizontal scroll bar.
            PaintUtil.paintShapeGradientVerticalByKey(this, g, uiKeys[4], shape);
        }
    }

    /**
     * Checks if companion scroll bar is visible.
     * 
     * @param pane scroll pane used to obtain companion.
     * @return true if companion exist and it's visible otherwise false.
     */
    private boolean isCompanionVisible ( JScrollPane pane )
    {
        JComponent companion = null;
        // If pane exists.
        if (pane != null)
        {
            // Fetch companion.
            companion = (JComponent) pane.getClientProperty(uiKeys[2]);
        }
        if (companion != null && companion.getHeight() > 0 && companion.isVisible())
        {
            return true;
        }
        return false;
    }

    private Shape createClipShape ( int lineHeight,
                                    int lineWidth,
                                    JScrollPane pane,
                                    boolean isFocused,
                                    boolean paneHasPlainViewport )
    {
        // Find out if companion scroll bar is visible.
        boolean isCompanionVisible = isCompanionVisible(pane);
        // Return a simple rectangle if so requested.
        if (getDirection() == NORTH && hasCorner(pane) || (getDirection() == SOUTH || getDirection() == WEST || getDirection() == EAST) && isCompanionVisible)
        {
            return new Rectangle2D.Double(0, 0, lineWidth, lineHeight);
        }
        else if (isFocused)
        {
            if (getDirection() == NORTH)
            {
                // Rounded shape if the second flag is set, otherwise a rectangle one pixel shorter.
                return paneHasPlainViewport ? com.nokia.laf.util.ColorUtil.createRoundedShape(this, 0, 0, lineWidth,
                                                                                              lineHeight, arcSize,
                                                                                              SOUTH, WEST)
                                : new Rectangle2D.Double(0, 0, lineWidth, lineHeight - 1);
            }
            else if (getDirection() == SOUTH)
            {
                // Full rectangle if the second flag is set, otherwise a rounded shape.
                if (paneHasPlainViewport)
                {
                    return new Rectangle2D.Double(0, 0, lineWidth, lineHeight);
                }
                return com.nokia.laf.util.ColorUtil.createRoundedShape(this, 0, -1,
                                                                                         lineWidth + 1,
                                                                                         lineHeight + 1, arcSize,
                                                                                         NORTH, WEST);
            }
            else
            {
                return null;
            }
        }
        else
        {
            return createBorderShape(lineWidth, lineHeight);
        }
    }

    /**
     * Paints the arrow icon of the button.
     * 
     * @param g used to paint the graphics context.
     */
    private void paintArrowIcon ( Graphics g )
    {
        int iconWidth = getWidth();
        int iconHeight = iconWidth / 4;
        Color iconColor = arrowColor;
        // Use the disabled color, or the rollover color if the button is rolled over.
        if (!isEnabled())
        {
            // Set the icon color.
            iconColor = disabledArrowColor;
        }
        else if (getModel().isRollover())
        {
            iconColor = ColorPalette.getRolloverColor();
        }
        // Create the icon.
        PointerIcon icon = new PointerIcon(iconWidth, iconHeight, iconColor, getDirection());
        // Paint the icon.
        icon.paintIcon(this, g, 0, 0);
    }

    /**
     * @inheritDoc
     */
    @Override
    public Dimension getPreferredSize ()
    {
        return new Dimension(17, 17);
    }

    /**
     * Creates shape for the border according to the direction of the button.
     * 
     * @param lineWidth width of the button.
     * @param lineHeight height of the button.
     * @return the border shape.
     */
    private Shape createBorderShape ( int lineWidth, int lineHeight )
    {
        boolean useSimpleShapes = isPlainViewport(findScrollPane(this));
        int direction = getDirection();
        Shape retValue;
        if (direction == NORTH)
        {
            retValue = useSimpleShapes ? com.nokia.laf.util.ColorUtil.createSingleRoundedShape(this, 1, 1,
                                                                                                     lineWidth - 1,
                                                                                                     lineHeight - 1,
                                                                                                     arcSize - 1,
                                                                                                     SOUTH)
                            : com.nokia.laf.util.ColorUtil.createRoundedShape(this, 1, 1, lineWidth
                                            - 1, lineHeight - 1, arcSize - 1, WEST, SOUTH);
        }
        else if (direction == SOUTH)
        {
            retValue = useSimpleShapes ? com.nokia.laf.util.ColorUtil.createSingleRoundedShape(this, 1, 0,
                                                                                                     lineWidth - 1,
                                                                                                     lineHeight,
                                                                                                     arcSize, NORTH)
                            : com.nokia.laf.util.ColorUtil.createRoundedShape(this, 1, 0, lineWidth - 1,
                                            lineHeight, arcSize, WEST, NORTH);
        }
        else if (direction == EAST)
        {
            retValue = useSimpleShapes ? com.nokia.laf.util.ColorUtil.createSingleRoundedShape(this, 0, 1, lineWidth,
                                                                                                     lineHeight - 1,
                                                                                                     arcSize, WEST)
                            : com.nokia.laf.util.ColorUtil.createRoundedShape(this, 0, 1, lineWidth, lineHeight - 1,
                                            arcSize, WEST, NORTH);
        }
        else
        {
            retValue = useSimpleShapes ? com.nokia.laf.util.ColorUtil.createSingleRoundedShape(this, 0, 1, lineWidth,
                                                                                                     lineHeight - 1,
                                                                                                     arcSize, EAST)
                            : com.nokia.laf.util.ColorUtil.createRoundedShape(this, 0, 1, lineWidth, lineHeight - 1,
                                            arcSize, EAST, NORTH);
        }
        return retValue;
    }

    /**
     * Borsders used for the ScrollArrowButton.
     * 
     */
    private class ScrollArrowBorder extends AbstractBorder
    {
        private static final int FAR_OFFSET = 1000;
        private static final String[] borderKeys = {
            decodeBorderKey(""),
            decodeBorderKey(""),
            decodeBorderKey(""),
            decodeBorderKey(""),
            decodeBorderKey(""),
            decodeBorderKey(""),
            decodeBorderKey(""),
            decodeBorderKey("")
        };

        // Operations.

        /**
         * @inheritDoc
         */
        @Override
        public Insets getBorderInsets ( Component c, Insets insets )
        {

            // All insets are usually one.
            insets.top = 1;
            insets.left = 1;
            insets.bottom = 1;
            insets.right = 1;
            // Add new gap to the correct side.
            if (getDirection() == NORTH)
            {
                insets.top = 2;
            }
            else if (getDirection() == SOUTH)
            {
                insets.bottom = 2;
            }
            else if (getDirection() == NORTH_EAST)
            {
                insets.left = 2;
            }
            else
            {
                insets.right = 2;
            }
            return insets;

        }

        /**
         * @inheritDoc
         */
        @Override
        public Insets getBorderInsets ( Component c )
        {
            return getBorderInsets(c, zeroInsets);
        }

        /**
         * Used to paint the border.
         * 
         * @param c the component for which this border is being painted.
         * @param g the paint graphics.
         * @param x the x position of the painted border.
         * @param y the y position of the painted border.
         * @param w the width of the painted border.
         * @param h the height of the painted border.
         */
        @Override
        public void paintBorder ( Component c, Graphics g, int x, int y, int w, int h )
        {
            // Translate painting.
            g.translate(x, y);
            // Save state of Graphics for later restore.
            Object state = ColorUtil.saveState(g);
            // Save current color for later restore.
            Color storedColor = g.getColor();
            // Check border color.
            Color borderColor = UIManager.getColor(borderKeys[1]);
            JScrollPane scrollPane = findScrollPane(c);
            boolean tableVisible = scrollPane != null && scrollPane.getViewport().getView() instanceof JTable;
            boolean isFocused = PropertyUtil.isPropertySet((JComponent) getParent(),
                                                                borderKeys[2]);
            Color topCornerBorderColor = tableVisible ? ColorUtil.getTableBorderColor(scrollPane)
                            : borderColor;
            // If scroll bar is focused, set the focus color to top corner border.
            g.setColor(borderColor);
            if (isFocused)
            {
                // Set the focus color to top corner border.
                topCornerBorderColor = NokiaLookAndFeel.getFocusColor();
            }
            boolean paneHasPlainViewport = isPlainViewport(scrollPane);
            // Create rectangular shape.
            Graphics2D g2d = (Graphics2D) g;
            RoundRectangle2D.Double rectangle = new RoundRectangle2D.Double(x, y, w, h, arcSize, arcSize);
            // Paint border for the top corner.
            if (getDirection() == NORTH)
            {
                paintUpBorder(c, g2d, w, h, rectangle, borderColor, scrollPane, topCornerBorderColor, isFocused, paneHasPlainViewport);
                if (ScrollBarLayout.instanceCount != 0)
                {
                    BasePanel.counter++;
                }
            }
            // Paint border for the bottom corner.
            if (getDirection() == SOUTH)
            {
                paintDownBorder(c, g2d, w, h, rectangle, borderColor, scrollPane, tableVisible, topCornerBorderColor, isFocused, paneHasPlainViewport);
            }
            // Paint border for the left corner.
            if (getDirection() == EAST)
            {
                paintLeftBorder(g2d, scrollPane, w, h, rectangle, borderColor, topCornerBorderColor, paneHasPlainViewport);
            }
            // Paint border for the right corner.
            if (getDirection() == WEST)
            {
                paintRightBorder(g2d, scrollPane, w, h, rectangle, borderColor, topCornerBorderColor, paneHasPlainViewport);
            }
            // Reset Graphics to previous values.
            g.translate(-x, -y);
            g.setColor(storedColor);
            ColorUtil.restoreState(g, state);
        }

        /**
         * Paints the border for up corner.
         * 
         * @param c JComponent that is button for the border.
         * @param g2d Graphics2D used to paint the border.
         * @param w width of the component.
         * @param h height of the component.
         * @param rectangle that contains the original rectangle for the border.
         * @param borderColor contains the border color.
         * @param scrollPane the scroll pane containing the button, or null.
         * @param topCornerBorderColor border color for top left corner.
         * @param isFocused indicates if the component is focused.
         * @param paneHasPlainViewport indicates if the pane has plain viewport.
         */
        private void paintUpBorder ( Component c,
                                     Graphics2D g2d,
                                     int w,
                                     int h,
                                     RectangularShape rectangle,
                                     Color borderColor,
                                     JScrollPane scrollPane,
                                     Color topCornerBorderColor,
                                     boolean isFocused,
                                     boolean paneHasPlainViewport )
        {
            // Set border color.
            g2d.setColor(borderColor);
            // If focused draw
            // border to vertical scroll bar.
            if (isFocused)
            {
                paintVerticalEdge(g2d, scrollPane, w, h, topCornerBorderColor);
                // Do not paint anything else.
                if (ScrollBarLayout.instanceCount == 0)
                {
                    return;
                }
            }
            // Paint the outline when the pane has a corner component.
            if (hasCorner(scrollPane))
            {
                paintFocusOutline(g2d, w, h, rectangle);
                // Draw inner border.
                if (ScrollBarLayout.instanceCount != 0)
                {
                    paintInnerEdge(c, g2d, w, h, rectangle, paneHasPlainViewport);
                }
            }
            else
            {
                paintInnerEdge(c, g2d, w, h, rectangle, paneHasPlainViewport);
            }
            // Return original color.
            g2d.setColor(topCornerBorderColor);
        }

        /**
         * Paints the border for down corner.
         * 
         * @param c JComponent that is button for the border.
         * @param g2d Graphics2D used to paint the border.
         * @param w width of the component.
         * @param h height of the component.
         * @param rectangle that contains the original rectangle for the border.
         * @param borderColor contains the border color.
         * @param scrollPane the scroll pane containing the button, or null.
         * @param tableVisible defines if the visible component is table.
         * @param topCornerBorderColor border color for top left corner.
         * @param isFocused indicates if the component is focused.
         * @param paneHasPlainViewport indicates if the pane has plain viewport.
         */
        private void paintDownBorder ( Component c,
                                       Graphics2D g2d,
                                       int w,
                                       int h,
                                       RectangularShape rectangle,
                                       Color borderColor,
                                       JScrollPane scrollPane,
                                       boolean tableVisible,
                                       Color topCornerBorderColor,
                                       boolean isFocused,
                                       boolean paneHasPlainViewport )
        {
            // Get painting colors.
            Color[] paintColors = (Color[]) UIManager.get(borderKeys[6]);
            Shape roundedRectangleShape = com.nokia.laf.util.ColorUtil.createRoundedShape((JComponent) c, 0, -1,
                                                                                                      getWidth(),
                                                                                                      getHeight() + 1,
                                                                                                      arcSize, WEST,
                                                                                                      NORTH);
            // Use a plain rectangle if the companion is visible.
            if (isCompanionVisible(scrollPane))
            {
                roundedRectangleShape = new Rectangle2D.Double(0, -1, getWidth() - 1, getHeight());
            }
            // If have plain viewport, draw the frame using the top corner color.
            if (paneHasPlainViewport)
            {
                rectangle.setFrame(0, -FAR_OFFSET, w - 1, h + FAR_OFFSET - 1);
                g2d.setColor(topCornerBorderColor);
                g2d.draw(rectangle);
            }
            else if (tableVisible)
            {
                // Draw border for the table.
                g2d.setColor(ColorUtil.getTableBorderColor(scrollPane));
                // Draw round rectangle.
                g2d.draw(roundedRectangleShape);
            }
            else if (isFocused)
            {
                // Draw shape around the component.
                g2d.setColor(NokiaLookAndFeel.getFocusColor());
                if (PropertyUtil.isPropertySet(scrollPane, borderKeys[5]))
                {
                    // Create new correct shape.
                    roundedRectangleShape = new Rectangle2D.Double(-1, -1, w, h);
                }
                // Draw round rectangle.
                g2d.draw(roundedRectangleShape);
                if (ScrollBarLayout.instanceCount != 0)
                {
                    // Fill the background.
                    PaintUtil.paintRoundedShape((JComponent) c, g2d, new Color[]{
                        UIManager.getColor(borderKeys[4]), paintColors[1]},
                                                                roundedRectangleShape);
                }
            }
            else
            {
                // Fill the background.
                PaintUtil.paintRoundedShape((JComponent) c, g2d, new Color[]{
                    UIManager.getColor(borderKeys[4]), paintColors[1]},
                                                            roundedRectangleShape);
            }
            g2d.setColor(borderColor);
            // Paint left line.
            if (!paneHasPlainViewport)
            {
                g2d.drawLine(0, 0, 0, h - 2);
            }
        }

        /**
         * Paints the inner edge of the button.
         * 
         * @param c JComponent that is button for the border.
         * @param g2d Graphics2D used to paint the border.
         * @param w width of the component.
         * @param h height of the component.
         * @param rectangle that contains the original rectangle for the border.
         * @param paneHasPlainViewport indicates if the pane has plain viewport.
         */
        private void paintInnerEdge ( Component c,
                                      Graphics2D g2d,
                                      int w,
                                      int h,
                                      RectangularShape rectangle,
                                      boolean paneHasPlainViewport )
        {
            // If using plain viewport.
            if (paneHasPlainViewport)
            {
                rectangle.setFrame(0, 0, w - 1, h + FAR_OFFSET);
                g2d.draw(rectangle);
                if (ScrollBarLayout.instanceCount == 0)
                {
                    return;
                }
            }
            // Fill background.
            Shape roundedRectangleShape = com.nokia.laf.util.ColorUtil.createRoundedShape((JComponent) c, 0, 0,
                                                                                                      getWidth(),
                                                                                                      getHeight() + 1,
                                                                                                      arcSize, WEST,
                                                                                                      SOUTH);
            // Paint rectangle.
            PaintUtil.paintRoundedShapeByKey((JComponent) c, g2d, borderKeys[3],
                                                           roundedRectangleShape);
            // Draw vertical sides.
            g2d.drawLine(0, 1, 0, h - 1);
        }

        /**
         * Paints vertical edge for focused and active scroll bars. Paint right and left edges
         * 
         * @param g2d Graphics2D used to paint the border.
         * @param scrollPane the scroll pane containing the button, or null.
         * @param w width of the component.
         * @param h height of the component.
         * @param borderColor contains the border color.
         */
        private void paintVerticalEdge ( Graphics2D g2d,
                                         JScrollPane scrollPane,
                                         int w,
                                         int h,
                                         Color borderColor )
        {
            // Paint inner border.
            g2d.drawLine(0, 0, 0, h - 1);
            // Set the border color.
            g2d.setColor(borderColor);
            if (PropertyUtil.isPropertySet(scrollPane, borderKeys[0]))
            {
                // Create and draw rounded rectangle.
                g2d.draw(com.nokia.laf.util.ColorUtil.createRoundedShape(ScrollArrowButton.this, -1, 0, w + 1, h + 1,
                                                                                 arcSize, SOUTH, WEST));
                if (ScrollBarLayout.instanceCount == 0)
                {
                    return;
                }
            }
            // Paint right border.
            g2d.drawLine(w - 1, 0, w - 1, h - 1);
            // Paint top border.
            g2d.drawLine(0, 0, w - 1, 0);
        }

        /**
         * Paints top corner border when needed.
         * 
         * @param g2d Graphics2D used to paint the border.
         * @param w width of the component.
         * @param h height of the component.
         * @param rectangle that contains the original rectangle for the border.
         */
        private void paintFocusOutline ( Graphics2D g2d, int w, int h, RectangularShape rectangle )
        {
            // Set the frame big enough to never be visible.
            rectangle.setFrame(-FAR_OFFSET, -FAR_OFFSET, FAR_OFFSET + w - 1, h + FAR_OFFSET * 2);
            Color storedColor = g2d.getColor();
            // Draw outer border to top.
            g2d.setColor(UIManager.getColor(borderKeys[7]));
            g2d.draw(rectangle);
            // Paint left border.
            g2d.drawLine(0, 0, 0, h - 1);
            g2d.setColor(storedColor);
        }

        /**
         * Paints left corner border when needed.
         * 
         * @param g2d Graphics2D used to paint the border.
         * @param pane the scroll pane containing the button, or null.
         * @param w width of the component.
         * @param h height of the component.
         * @param rectangle that contains the original rectangle for the border.
         * @param borderColor contains the border color.
         * @param topCornerBorderColor border color for top left corner.
         * @param paneHasPlainViewport indicates if the pane has plain viewport.
         */
        private void paintLeftBorder ( Graphics2D g2d,
                                       JScrollPane pane,
                                       int w,
                                       int h,
                                       RectangularShape rectangle,
                                       Color borderColor,
                                       Color topCornerBorderColor,
                                       boolean paneHasPlainViewport )
        {
            // Set the color.
            g2d.setColor(topCornerBorderColor);
            // If companion is visible paint rectangle around the button.
            if (isCompanionVisible(pane))
            {
                // Paint rectangle around the button.
                g2d.drawRect(-1, 0, getWidth(), getHeight() - 1);
                return;
            }
            int topOffset = paneHasPlainViewport ? 0 : FAR_OFFSET;
            // Paint border to the right of the button.
            rectangle.setFrame(-FAR_OFFSET, -topOffset, FAR_OFFSET + w - 1, h + topOffset - 1);
            // Draw border to left of the scroll bar.
            g2d.draw(rectangle);
            // Don't draw top border if the pane has plain viewport.
            if (!paneHasPlainViewport)
            {
                // Paint border on top border of the button.
                g2d.setColor(borderColor);
                // Draw top horizontal line.
                g2d.drawLine(0, 0, w - 2, 0);
            }
        }

        /**
         * Paints right corner border when needed.
         * 
         * @param g2d Graphics2D used to paint the border.
         * @param pane the scroll pane containing the button, or null.
         * @param w width of the component.
         * @param h height of the component.
         * @param rectangle that contains the original rectangle for the border.
         * @param borderColor contains the border color.
         * @param topCornerBorderColor border color for top left corner.
         * @param paneHasPlainViewport indicates if the pane has plain viewport.
         */
        private void paintRightBorder ( Graphics2D g2d,
                                        JScrollPane pane,
                                        int w,
                                        int h,
                                        RectangularShape rectangle,
                                        Color borderColor,
                                        Color topCornerBorderColor,
                                        boolean paneHasPlainViewport )
        {
            // Set the color.
            g2d.setColor(topCornerBorderColor);
            // If companion is visible paint rectangle around the button.
            if (isCompanionVisible(pane))
            {
                // Paint rectangle around the button.
                g2d.drawRect(0, 0, getWidth(), getHeight() - 1);
                return;
            }
            int topOffset = paneHasPlainViewport ? 0 : FAR_OFFSET;
            // Paint border to around the button.
            rectangle.setFrame(0, -topOffset, w + FAR_OFFSET, h + topOffset - 1);
            // Draw border to left of the scroll bar.
            g2d.draw(rectangle);
            // Don't draw top border if the pane has plain viewport.
            if (!paneHasPlainViewport)
            {
                // Paint border on top border of the button.
                g2d.setColor(borderColor);
                // Draw top horizontal line.
                g2d.drawLine(1, 0, w - 1, 0);
            }
        }
    }

    /**
     * Checks if the button's direction is North or South.
     * 
     * @return true if the button is placed on vertical scroll bar, otherwise false.
     */
    private boolean isVertical ()
    {
        return getDirection() == SOUTH || getDirection() == NORTH;
    }

    /**
     * Checks whether the scroll pane has a displayed corner component.
     * 
     * @param scrollPane Scroll pane that is searched for the corner component.
     * @return true if pane has the corner component. Otherwise returns false.
     */
    private boolean hasCorner ( JScrollPane scrollPane )
    {
        return scrollPane != null && com.nokia.laf.util.ColorUtil.isDisplayed(scrollPane.getCorner(uiKeys[1]));
    }

    /**
     * Finds the scroll pane in the parent.
     * 
     * @param c scroll bar component that is searched for scroll pane component.
     * @return scroll pane component or null.
     */
    private JScrollPane findScrollPane ( Component c )
    {
        Container p = c.getParent().getParent();
        return p instanceof JScrollPane ? (JScrollPane) p : null;
    }

    /**
     * Finds out if the pane needs to be painted differently than default pane.
     * 
     * @param scrollPane Scroll pane that is checked.
     * @return true if simple shapes are used for the pane, otherwise false.
     */
    private boolean isPlainViewport ( JScrollPane scrollPane )
    {
        if (!PropertyUtil.isPropertySet((JComponent) getParent(), uiKeys[0]) && scrollPane != null)
        {
            // Use plain border if scroll pane has empty border.
            Border viewportBorder = scrollPane.getViewportBorder();
            if (viewportBorder == null)
            {
                // Use simple border.
                return true;
            }
            Insets insets = viewportBorder.getBorderInsets(scrollPane);
            // If the viewport has empty boder, paint round rectangle for inner border.
            if (viewportBorder instanceof EmptyBorder)
            {
                return true;
            }
            else if (getDirection() == SOUTH)
            {
                // Do not draw using simple border if viewport contains table or scroll
                // bar and this properties not explitly set to zero.
                if (scrollPane.getViewport().getView() instanceof JTable)
                {
                    return false;
                }
                else if (com.nokia.laf.util.ColorUtil.isDisplayed((Component) scrollPane
                                .getVerticalScrollBar())
                                && scrollPane.getViewportBorder() != null
                                && scrollPane.getViewportBorder().getBorderInsets(scrollPane).left > 0)
                {
                    return false;
                }
                return insets.bottom == 0;
            }
            else
            {
                return insets.equals(new Insets(0, 0, 0, 0));
            }
        }
        // Use the default painting.
        return false;
    }
}
