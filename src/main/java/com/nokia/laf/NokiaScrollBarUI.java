package com.nokia.laf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

import com.nokia.laf.combobox.ComboBoxWrapper;
import com.nokia.laf.scrollbar.ScrollArrowButton;
import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.PaintUtil;
import com.nokia.widgets.util.PropertyUtil;

/**
 * Look-and-feel for JScrollBar.
 * 
 * Uses a special track color when the scrollbar lives in a table's scroll
 * pane or in a combo box popup.
 */
public class NokiaScrollBarUI extends BasicScrollBarUI implements
        PropertyChangeListener {

    private static Color trackColor;

    private int buttonSize;

    private JButton decreaseButton;

    private JButton increaseButton;

    protected boolean thumbHovered = false;

    protected boolean thumbWasHovered = false;

    protected boolean thumbPressed = false;

    /* Constants */

    protected final static int inset = 5;

    protected final static int arcSize;

    private static final String[] STRING_TABLE;

    /* UI keys, stored encoded */
    static {
        STRING_TABLE = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("") };
        arcSize = ColorPalette.getArcSize();
    }

    /*
     * Decodes a string by XOR-ing each character with a repeating five
     * character key
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 61;
                    break;
                default:
                    key = 37;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /*
     * Returns a new NokiaScrollBarUI for c (non-Javadoc)
     * 
     * @see javax.swing.plaf.ComponentUI#createUI(javax.swing.JComponent)
     */
    public static ComponentUI createUI(JComponent c) {
        return new NokiaScrollBarUI();
    }

    /*
     * Cache the button size from UIDefaults, or set sensible default if not
     * present. Apply the unit increment from UIDefaults if one is set. Make
     * the scrollbars non-opaque, since we're doing our own background
     * painting. Register for property change events.
     * 
     * (non-Javadoc)
     * 
     * @see javax.swing.plaf.basic.BasicScrollBarUI#installDefaults()
     */
    protected void installDefaults() {
        buttonSize = UIManager.getInt(STRING_TABLE[1]);
        if (buttonSize <= 0) {
            buttonSize = 17;
        }
        super.installDefaults();
        if (!Boolean.TRUE.equals(scrollbar.getClientProperty(STRING_TABLE[3]))) {
            int unit = UIManager.getInt(STRING_TABLE[4]);
            if (unit > 0) {
                scrollbar.removePropertyChangeListener(this);
                scrollbar.setUnitIncrement(unit);
                scrollbar.addPropertyChangeListener(this);
            }
        }
        scrollbar.putClientProperty(STRING_TABLE[2], Boolean.TRUE);
        scrollbar.setOpaque(false);
    }

    /*
     * Remove registered property change listener
     * 
     * (non-Javadoc)
     * 
     * @see javax.swing.plaf.basic.BasicScrollBarUI#uninstallDefaults()
     */
    protected void uninstallDefaults() {
        super.uninstallDefaults();
        if (scrollbar != null) {
            scrollbar.removePropertyChangeListener(this);
        }
    }

    /**
     * Update scrollbar background by gradient vertically or horizontally
     * depending on orientation and call paint
     * 
     * (non-Javadoc)
     * 
     * @see javax.swing.plaf.ComponentUI#update(java.awt.Graphics,
     *      javax.swing.JComponent)
     */
    public void update(Graphics g, JComponent c) {
        if (scrollbar.isOpaque()) {
            if (!PropertyUtil.hasProperty(c, STRING_TABLE[17])) {
                PaintUtil.paintBackground(c, g);
            }
        }

        Color oldColor = g.getColor();
        g.setColor(c.getBackground());

        if (isVertical()) {
            PaintUtil.paintGradientInvertedByKey(c, g, STRING_TABLE[19], 1,
                    buttonSize - 1, c.getWidth() - 1, c.getHeight()
                            - (2 * buttonSize) + 1);
            if(NokiaLookAndFeel.debugFlag == 0) {
                g.setColor(oldColor);
                paint(g, c);
                return;
            }
        }
        PaintUtil.paintGradientRoundedByKey(c, g, STRING_TABLE[18],
                buttonSize - 1, 1, c.getWidth() - (2 * buttonSize) + 1,
                c.getHeight() - 2);

        g.setColor(oldColor);
        paint(g, c);
    }

    /**
     * Configure scrollbar colors for this look and feel
     */
    protected void configureScrollBarColors() {
        super.configureScrollBarColors();
        if (trackColor == null) {
            trackColor = UIManager.getColor(STRING_TABLE[5]);
        }
    }

    /**
     * Override createDecreaseButton to create a button of a correct size and
     * orientation. Parameter orientation is SOUTH/WEST/NORTH/EAST
     * 
     * (non-Javadoc)
     * 
     * @see javax.swing.plaf.basic.BasicScrollBarUI#createDecreaseButton(int)
     */
    protected JButton createDecreaseButton(int orientation) {
        decreaseButton = new ScrollArrowButton(orientation, buttonSize);
        return decreaseButton;
    }

    /**
     * Override createIncreaseButton to create a button of a correct size and
     * orientation.
     * 
     * (non-Javadoc)
     * 
     * @see javax.swing.plaf.basic.BasicScrollBarUI#createIncreaseButton(int)
     */
    protected JButton createIncreaseButton(int orientation) {
        increaseButton = new ScrollArrowButton(orientation, buttonSize);
        return increaseButton;
    }

    /**
     * Setup graphics's rendering hints and paint track and thumb
     * 
     * @see javax.swing.plaf.basic.BasicScrollBarUI#paint(java.awt.Graphics,
     *      javax.swing.JComponent)
     */
    public void paint(Graphics g, JComponent c) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        super.paint(g, c);
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.plaf.basic.BasicScrollBarUI#paintTrack(java.awt.Graphics,
     *      javax.swing.JComponent, java.awt.Rectangle)
     */
    protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
        g.translate(trackBounds.x, trackBounds.y);

        Color trackStartColor = getTrackColor(c);
        Color trackEndColor = getTrackFillColor(c);

        if (isVertical()) {
            paintVerticalTrack(g, c, trackBounds, trackStartColor,
                    trackEndColor);
            if(NokiaLookAndFeel.debugFlag != 0) {
                paintHorizontalTrack(g, c, trackBounds, trackStartColor,
                        trackEndColor);
            }
        } else {
            paintHorizontalTrack(g, c, trackBounds, trackStartColor,
                    trackEndColor);
        }
        g.translate(-trackBounds.x, -trackBounds.y);
    }

    private Color getTrackColor(JComponent c) {
        return c.isEnabled() ? trackColor : trackColor;
    }

    /**
     * Compute track color
     */
    private Color getTrackFillColor(JComponent c) {
        if(c.getParent() instanceof JScrollPane) {
            JScrollPane p = (JScrollPane) c.getParent();
            if(p.getViewport().getView() instanceof JTable) {
                return ColorUtil.getTableColor(p);
            }
        }
        if (PropertyUtil.hasProperty(c, STRING_TABLE[0]) 
                && c.getParent() != null
                && c.getParent().getParent() instanceof ComboBoxWrapper 
                && ColorUtil.isDark(((ComboBoxWrapper) c.getParent()
                        .getParent()).getPopup())) {
            return NokiaLookAndFeel.getCurrentTheme().getFocusColor();
        }
        return getTrackColor(c);
    }

    private void paintHorizontalTrack(Graphics g, JComponent c,
            Rectangle trackBounds, Color trackStartColor, Color trackEndColor) {

        g.setColor(trackStartColor);
        int trackSize = getInsetSize(trackBounds);

        g.drawLine(0, 0, trackBounds.width, 0);
        g.setColor(trackEndColor);
        g.drawLine(0, trackBounds.height - 1, trackBounds.width,
                trackBounds.height - 1);

        g.setColor(UIManager.getColor(STRING_TABLE[15]));

        RoundRectangle2D.Double r = new RoundRectangle2D.Double(0, inset,
                trackBounds.width, trackSize, arcSize, arcSize);
        PaintUtil.paintShapeGradientVerticalByKey(c, g, STRING_TABLE[16], r);
    }

    private void paintVerticalTrack(Graphics g, JComponent c,
            Rectangle trackBounds, Color trackStartColor, Color trackEndColor) {

        g.setColor(trackStartColor);
        int trackSize = getInsetSize(trackBounds);

        g.drawLine(0, 0, 0, trackBounds.height);
        g.setColor(trackEndColor);
        g.drawLine(trackBounds.width - 1, 0, trackBounds.width - 1,
                trackBounds.height);

        g.setColor(UIManager.getColor(STRING_TABLE[9]));

        RoundRectangle2D.Double r = new RoundRectangle2D.Double(inset, 0,
                trackSize, trackBounds.height, arcSize, arcSize);
        PaintUtil.paintShapeByKey(c, g, STRING_TABLE[8], r);
    }

    private int getInsetSize(Rectangle trackBounds) {
        int trackSize;
        if (isVertical()) {
            trackSize = trackBounds.width - (2 * inset);
        } else {
            trackSize = trackBounds.height - (2 * inset);
        }
        return trackSize;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.plaf.basic.BasicScrollBarUI#paintThumb(java.awt.Graphics,
     *      javax.swing.JComponent, java.awt.Rectangle)
     */
    protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g.translate(thumbBounds.x, thumbBounds.y);

        Color[] colors = (thumbHovered) ? (Color[]) UIManager
                .get(STRING_TABLE[11]) : (Color[]) UIManager
                .get(STRING_TABLE[10]);
        if (thumbPressed) {
            colors = (Color[]) UIManager.get(STRING_TABLE[13]);
        }
        int thumbSize = getInsetSize(thumbBounds);

        if (isVertical()) {

            PaintUtil.paintShapeGradient(c,
                    g,
                    colors,
                    new RoundRectangle2D.Double(inset, 0, thumbSize,
                            thumbBounds.height, arcSize, arcSize));
            if (thumbHovered) {
                g.translate(-thumbBounds.x, -thumbBounds.y);
                return;
            }
            g.setColor(UIManager.getColor(STRING_TABLE[14]));
            
            int y = inset - 2;
            int h = thumbBounds.height - 4;
            int x = inset;

            g.drawLine(x, y, x, h);
            if(NokiaLookAndFeel.debugFlag == 0) {
                g.translate(-thumbBounds.x, -thumbBounds.y);
                return;
            }
        }
        PaintUtil.paintShapeGradientVertical(c, g, colors,
                new RoundRectangle2D.Double(0, inset, thumbBounds.width, thumbSize,
                arcSize, arcSize));

        if (!thumbHovered) {
            
            int x = 3;
            int y = 5;
            int w = thumbBounds.width - 4;
            int h = 5;
            
            g.setColor(UIManager.getColor(STRING_TABLE[12]));
            g.drawLine(x, y, w, h);            
        }

        g.translate(-thumbBounds.x, -thumbBounds.y);
    }

    private boolean isVertical() {

        if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.plaf.basic.BasicScrollBarUI#createTrackListener()
     */
    protected TrackListener createTrackListener() {
        return new TrackMouseListener();
    }

    /**
     * Marks the scrollbar with a client property when the watched property
     * changes
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (STRING_TABLE[6].equals(evt.getPropertyName())) {
            if (scrollbar != null) {
                scrollbar.putClientProperty(STRING_TABLE[7], Boolean.TRUE);
            }
        }
    }

    /**
     * Override to repaint the scrollbar after scrolling by a unit
     */
    protected void scrollByUnit(int direction) {
        super.scrollByUnit(direction);
        scrollbar.repaint();
    }

    /*
     * Lays out the buttons, track and thumb of a vertical scrollbar
     */
    protected void layoutVScrollbar(JScrollBar sb) {
        /*
         * Initialize height and width variables. 
         */
        Dimension sbSize = sb.getSize();
        Insets sbInsets = sb.getInsets();

        /*
         * Nominal locations of the buttons, assuming their preferred sizes can
         * be accomodated.
         */
        int itemW = sbSize.width - (sbInsets.left + sbInsets.right);
        int itemX = sbInsets.left;

        int decrButtonH = decrButton.getPreferredSize().height;
        int decrButtonY = sbInsets.top;

        int incrButtonH = incrButton.getPreferredSize().height;
        int incrButtonY = sbSize.height - (sbInsets.bottom + incrButtonH);

        /*
         * The thumb must fit within the track bounds
         */
        int sbInsetsH = sbInsets.top + sbInsets.bottom;
        int sbButtonsH = decrButtonH + incrButtonH;
        float trackH = (sbSize.height - (sbInsetsH + sbButtonsH));

        /*
         * Compute the dimensions and position (thumbY) for the thumb rect in
         * the scrollbar. If the minimum thumb height is greater than the
         * actual, then coerce the values, making sure the thumb is still fully
         * visible. The thumbs position (thumbY) is just the size of the top
         * arrow decrement area plus, the thumbs computed height times a
         * fraction based on how far the model's value is from the minimum
         * value. Note that since the model is actually defined in terms of a
         * range, from [min..max-extent] we normalize the value by subtracting
         * the min from the value. While we're at it we coerce the actual value
         * to lie in the legal range of the model. Note that the lower bound of
         * thumbY is computed above. The upper bound is the top of the bottom
         * button - the height of the thumb. The algorithm to compute thumbY:
         * thumbY ranges from from thumbTop to thumbBot, it positioned at
         * thumbTop plus a the fraction "(value-min)/(max-extent-min) of the
         * total thumb motion (thumbMotionRange = thumbBot-thumbTop). The thumb
         * bottom should be empty of viewport isn't big enough to scroll.
         */
        float min = sb.getMinimum();
        float extent = sb.getVisibleAmount();
        float max = sb.getMaximum();
        float value = sb.getValue();

        int thumbH = (max <= min) ? getMaximumThumbSize().height
                : (int) (trackH * (extent / (max - min)));
        int minThumbH = getMinimumThumbSize().height;
        thumbH = Math.max(thumbH, minThumbH);
        thumbH = Math.min(thumbH, getMaximumThumbSize().height);

        int thumbBot = incrButtonY - thumbH;
        int thumbY = thumbBot;
        if (sb.getValue() < (sb.getMaximum() - sb.getVisibleAmount())) {
            float thumbRange = trackH - thumbH;
            int thumbTop = decrButtonY + decrButtonH;
            thumbY = (int) (0.5f + (thumbRange * ((value - min) / (max - min - extent)))) + thumbTop;
        }

        /*
         * If the buttons don't fit, allocate half of the available space to
         * each and move the lower one (incrButton) down.
         */
        int sbAvailH = sbSize.height - sbInsetsH;
        if (sbAvailH < sbButtonsH) {
            decrButtonH = incrButtonH = sbAvailH / 2;
            incrButtonY = sbSize.height - (sbInsets.bottom + incrButtonH);
        }
        decrButton.setBounds(itemX, decrButtonY, itemW, decrButtonH);
        incrButton.setBounds(itemX, incrButtonY, itemW, incrButtonH);

        /*
         * Update the trackRect field.
         */
        int itrackY = decrButtonY + decrButtonH;
        int itrackH = incrButtonY - itrackY;
        trackRect.setBounds(itemX, itrackY, itemW, itrackH);

        /*
         * If the thumb-height (0..trackH is the thumb motion range) is the same
         * as the trackH then the thumb fills the track, don't draw it.
         */
        if (thumbH >= (int) trackH) {
            setThumbBounds(0, 0 /* 0, 0 causes thumb to not get painted */,
                    0, 0);
            if(NokiaLookAndFeel.debugFlag == 0) {
                return;
            }
        }
        /*
         * Make sure that the thumb doesn't move out of the track's area
         */
        if ((thumbY + thumbH) > (incrButtonY - 1)) {
            thumbY = incrButtonY - 1 - thumbH;
        }
        if (thumbY < (decrButtonY + decrButtonH + 1)) {
            thumbY = decrButtonY + decrButtonH + 1;
        }
        setThumbBounds(itemX, thumbY, itemW, thumbH);
    }

    /*
     * Lays out the buttons, track and thumb of a horizontal scrollbar
     */
    protected void layoutHScrollbar(JScrollBar sb) {
        super.layoutHScrollbar(sb);
        /*
         * Initialize height and width variables.
         */
        Dimension sbSize = sb.getSize();
        Insets sbInsets = sb.getInsets();

        /*
         * Nominal locations of the buttons, assuming their preferred sizes can
         * be accomodated.
         */
        int itemY = sbInsets.top;
        int itemH = sbSize.height - (sbInsets.top + sbInsets.bottom);

        boolean ltr = sb.getComponentOrientation().isLeftToRight();
        int decrButtonW = (ltr ? decrButton : incrButton).getPreferredSize().width;
        int decrButtonX = sbInsets.left;

        int incrButtonW = (ltr ? incrButton : decrButton).getPreferredSize().width;
        int incrButtonX = sbSize.width - (sbInsets.right + incrButtonW);

        /*
         * The thumb must fit within the track bounds.
         */
        int sbInsetsW = sbInsets.left + sbInsets.right;
        int sbButtonsW = decrButtonW + incrButtonW;
        float trackW = (sbSize.width - (sbInsetsW + sbButtonsW));

        /*
         * Compute the width and origin of the thumb. Enforce the thumbs min/max
         * dimensions. Note that setting the thumb's bounds will cause a
         * repaint.
         */
        float min = sb.getMinimum();
        float max = sb.getMaximum();
        float extent = sb.getVisibleAmount();

        int thumbW = (max <= min) ? getMaximumThumbSize().width
                : (int) (trackW * (extent / (max - min)));

        int minThumbW = getMinimumThumbSize().width;
        thumbW = Math.max(thumbW, minThumbW);
        thumbW = Math.min(thumbW, getMaximumThumbSize().width);

        int thumbX;
        if (ltr) {
            thumbX = incrButtonX - thumbW;
        } else {
            thumbX = decrButtonX + decrButtonW;
        }
        if (sb.getValue() < (max - sb.getVisibleAmount())) {
            float range = trackW - thumbW;
            float v;
            if (ltr) {
                v = sb.getValue() - min;
                
                if(NokiaLookAndFeel.debugFlag != 0) {
                    v = (max - sb.getVisibleAmount()) - sb.getValue();                    
                }                
            } else {
                v = max - sb.getVisibleAmount() - sb.getValue();
            }
            thumbX = (int) (0.5f + (range * (v / (max - min - extent)))) + (decrButtonX + decrButtonW);
        }

        /*
         * If the buttons don't fit, allocate half of the available space to
         * each and move the right one over.
         */
        int sbAvailW = sbSize.width - sbInsetsW;
        if (sbAvailW < sbButtonsW) {
            incrButtonW = decrButtonW = sbAvailW / 2;
            incrButtonX = sbSize.width - (sbInsets.right + incrButtonW);
        }
        (ltr ? decrButton : incrButton).setBounds(decrButtonX, itemY, decrButtonW, itemH);
        (ltr ? incrButton : decrButton).setBounds(incrButtonX, itemY, incrButtonW, itemH);

        /*
         * Update the trackRect field.
         */
        int itrackX = decrButtonX + decrButtonW;
        int itrackW = incrButtonX - itrackX;
        trackRect.setBounds(itrackX, itemY, itrackW, itemH);

        /*
         * If the thumb-width (0..trackW is the thumb motion range) is the same
         * as the trackW then the thumb fills the track, don't draw it.
         */
        if (thumbW >= (int) trackW) {
            setThumbBounds(0, 0 /* 0, 0 causes thumb to not get painted */,
                    0, 0);
            if(NokiaLookAndFeel.debugFlag == 0) {
                return;
            }
        }
        /*
         * Make sure that the thumb doesn't move out of the track's area
         */
        if ((thumbX + thumbW) > (incrButtonX - 1)) {
            thumbX = incrButtonX - 1 - thumbW;
        }
        if (thumbX < (decrButtonX + decrButtonW + 1)) {
            thumbX = decrButtonX + decrButtonW + 1;
        }
        setThumbBounds(thumbX, itemY, thumbW, itemH);
    }

    /**
     * Track mouse events for painting mouse over state
     */
    protected class TrackMouseListener extends TrackListener {

        /**
         * Set thumb pressed state and repaint thumb
         */
        public void mousePressed(MouseEvent e) {
            super.mousePressed(e);
            if (!scrollbar.isEnabled()) {
                return;
            }
            thumbPressed = thumbRect.contains(currentMouseX, currentMouseY);
            scrollbar.repaint(thumbRect);
        }

        /**
         * Set thumb pressed state to false and repaint thumb
         */
        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);
            thumbPressed = false;
            scrollbar.repaint(thumbRect);
        }

        /**
         * Reset hover state and mark the thumb hovered if the mouse is over it
         */
        public void mouseEntered(MouseEvent e) {
            thumbHovered = false;
            thumbWasHovered = false;
            if (getThumbBounds().contains(e.getX(), e.getY())) {
                thumbHovered = true;
            }
        }

        /**
         * Clear hover state and repaint the thumb if it changed
         */
        public void mouseExited(MouseEvent e) {
            thumbHovered = false;
            if (thumbHovered != thumbWasHovered) {
                scrollbar.repaint(thumbRect);
                thumbWasHovered = thumbHovered;
            }
        }

        /**
         * Mark the thumb hovered while dragging over it and repaint
         * horizontal scrollbars
         */
        public void mouseDragged(MouseEvent e) {
            if (getThumbBounds().contains(e.getX(), e.getY())) {
                thumbHovered = true;
            }
            super.mouseDragged(e);
            if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL){
                scrollbar.repaint();
            }
        }        

        public void mouseMoved(MouseEvent e) {
            if (getThumbBounds().contains(e.getX(), e.getY())) {
                thumbHovered = true;
                if (thumbHovered == thumbWasHovered) {
                    return;
                }
                scrollbar.repaint(thumbRect);
                thumbWasHovered = thumbHovered;
                if (NokiaLookAndFeel.debugFlag == 0) {
                    return;
                }
            }
            thumbHovered = false;
            if (thumbHovered != thumbWasHovered) {
                scrollbar.repaint(thumbRect);
                thumbWasHovered = thumbHovered;
            }
        }
    }
}
