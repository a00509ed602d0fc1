/*
 * Paints and lays out the split-pane divider. paint fills the background, centres a grip icon
 * along the divider, and then lets the base class paint its children, which are the one-touch
 * buttons. Colours and icons are static, so every divider shares what the first constructor loads.
 * DividerLayout places the two buttons just past the middle of the divider, or moves them out of
 * sight. The button subclasses paint arrow icons that depend on the split orientation.
 */
package com.nokia.laf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class SplitPaneDivider extends BasicSplitPaneDivider {

    /**
     * These styling fields are shared by all dividers and are filled by the first constructor call
     * that finds dividerColor null.
     */
    protected static Color highlightColor;
    protected static Color paintColor;
    protected static Color dividerColor;
    protected static Color shadowColor;

    protected static Icon leftIcon;
    protected static Icon rightIcon;
    protected static Icon verticalLeftIcon;
    protected static Icon verticalRightIcon;
    protected static Icon centerIcon;
    protected static Icon verticalCenterIcon;

    /**
     * GRIP_THICKNESS and GRIP_LENGTH size the grip centred across and along the divider;
     * BUTTON_LENGTH is the length of a one-touch button along the divider.
     */
    protected static final int GRIP_THICKNESS = 4;
    protected static final int BUTTON_LENGTH = 7;
    protected static final int GRIP_LENGTH = 14;

    public SplitPaneDivider(BasicSplitPaneUI ui) {
        super(ui);

        // This replaces the layout the base constructor installs, so the one-touch buttons are
        // placed by the DividerLayout below.
        setLayout(new DividerLayout());
        // If UIManager has no colour for the strings[5] key, dividerColor stays null and every
        // colour and icon is loaded again by the next divider.
        if (dividerColor == null) {
            dividerColor = UIManager.getColor(strings[5]);
            shadowColor = UIManager.getColor(strings[4]);
            highlightColor = UIManager.getColor(strings[7]);
            leftIcon = com.nokia.laf.util.ColorUtil.loadIcon(strings[1]);
            rightIcon = com.nokia.laf.util.ColorUtil.loadIcon(strings[0]);
            verticalLeftIcon = com.nokia.laf.util.ColorUtil.loadIcon(strings[3]);
            verticalRightIcon = com.nokia.laf.util.ColorUtil.loadIcon(strings[2]);
            centerIcon = com.nokia.laf.util.ColorUtil.loadIcon(strings[6]);
            verticalCenterIcon = com.nokia.laf.util.ColorUtil.loadIcon(strings[8]);
            paintColor = NokiaLookAndFeel.getWhite();
        } // end of if ()
    }
    
   

    public void paint(Graphics g) {
        g.setColor(paintColor);
        // The background covers the whole divider, insets included; only the grip position takes
        // the insets into account.
        final Rectangle bounds = new Rectangle(0, 0, getWidth(), getHeight());
        final Insets insets = getInsets();

        com.nokia.laf.util.PaintUtil.paintBackground(this, g, bounds);
        Dimension dimension = getSize();
        Icon finalIcon = null;
        int xDest = 0, yDest = 0, xShift = 0, yShift = 0;
        if (insets!= null){
            dimension.width -= (insets.left + insets.right);
            dimension.height -= (insets.top + insets.bottom);
            if (orientation == JSplitPane.HORIZONTAL_SPLIT) {
                // A horizontal split has an upright divider. With a divider size of 10, height 100
                // and zero insets, the grip lands at x = (10-4)/2+1 = 4 and y = (100-14)/2 = 43.
                xDest = xShift + (getDividerSize() - GRIP_THICKNESS) / 2 + 1;
                yDest = yShift + insets.top + (dimension.height - GRIP_LENGTH) / 2;
                finalIcon = verticalCenterIcon;
            } else {
                // A vertical split has a flat divider. With width 200, divider size 10 and zero
                // insets, the grip lands at x = (200-14)/2 = 93 and y = (10-4)/2 = 3.
                xDest = xShift + insets.left + (dimension.width - GRIP_LENGTH) / 2;
                yDest = yShift + (getDividerSize() - GRIP_THICKNESS) / 2;
                finalIcon = centerIcon;
            }
        }
        
        if (finalIcon != null) {
            finalIcon.paintIcon(this, g, xDest, yDest);
        }

        // The base paint comes last so the one-touch buttons are drawn over the grip.
        super.paint(g);
    }

    /**
     * The base divider calls these factories when one-touch expansion is turned on and attaches
     * the expand and collapse actions to the returned buttons.
     */
    @Override
    protected JButton createLeftOneTouchButton() {
        return new LeftOneTouchButton();
    }

    @Override
    protected JButton createRightOneTouchButton() {
        return new RightOneTouchButton();
    }

    protected class DividerLayout implements LayoutManager {
        public void layoutContainer(Container container) {
            /* Places the one-touch buttons, or moves them out of sight
              * when the split pane is not one-touch expandable.*/
            final int THICKNESS = 4;
            final int LENGTH = 6;
            int debugFlag = NokiaLookAndFeel.debugFlag;

            Insets insets = getInsets();
            
            // Nothing is laid out until both buttons exist, and only for this divider.
            if (leftButton != null && rightButton != null &&
                container == SplitPaneDivider.this) {
                if (splitPane.isOneTouchExpandable()) {
                    if (orientation==JSplitPane.VERTICAL_SPLIT) {
                        // Example: width 200 and divider size 10 give offset 114 and thickness
                        // (10-4)/2-1 = 2. The right button then sits at x 114 with size 9x4, and
                        // the left button follows at x 123 with size 7x4.
                        int offset = getWidth()/2+14;
                        int units = getDividerSize();

                        if (insets != null) units -= (insets.top + insets.bottom);
                        int length = Math.min(units, LENGTH);
                        int thickness = (getDividerSize() - THICKNESS)/2-1;
                        rightButton.setBounds(offset, thickness,
                                BUTTON_LENGTH + 2, THICKNESS);

                        leftButton.setBounds(offset+rightButton.getWidth(), thickness,
                               BUTTON_LENGTH, THICKNESS);

                        // When debugFlag is not 0, control falls through to the horizontal
                        // placement and then to the off-screen move, and the last setBounds call
                        // decides where the buttons end up.
                        if (debugFlag == 0)
                            return;
                    } // end of if ()

                    // HORIZONTAL_SPLIT
                    int offset = getHeight()/2+14;
                    int units = getDividerSize();
                    if (insets != null) 
                        units -= (insets.left + insets.right);
                    int length = Math.min(units, LENGTH);
                    int thickness = (getDividerSize() - THICKNESS)/2-1;
                    // Example: height 100 gives offset 64. The left button sits at y 64 with size
                    // 4x9 and the right button at y 73 with size 4x7, so here the left button
                    // comes first, unlike the vertical case.
                    leftButton.setBounds(thickness, offset,
                            THICKNESS, BUTTON_LENGTH + 2);
                    rightButton.setBounds(thickness, offset+leftButton.getHeight(),
                            THICKNESS, BUTTON_LENGTH);

                    if (debugFlag == 0)
                        return;
                    
                } // end of if ()
                
                    // Reached when the pane is not one-touch expandable. The 1x1 bounds at -5,-5
                    // put the buttons outside the visible area without removing them.
                    leftButton.setBounds(-5, -5, 1, 1);

                    rightButton.setBounds(-5, -5, 1, 1);
            } // end of if ()
        }

        public Dimension minimumLayoutSize(Container c) {
            return preferredLayoutSize(c);
        }

        /**
         * The layout reports no size of its own, so the divider's size is left to whatever sizes
         * it from outside.
         */
        public Dimension preferredLayoutSize(Container container) {
            return new Dimension(0, 0);
        }

        /**
         * The buttons are reached through the leftButton and rightButton fields, so add and remove
         * notices need no bookkeeping.
         */
        public void removeLayoutComponent(Component c) {}

        public void addLayoutComponent(String string, Component c) {}
    } // end of class DividerLayout
    

    /**
      * Base for the one-touch buttons: transparent, borderless and
      * never focusable.
      */
    protected class OneTouchButton extends JButton {

        public OneTouchButton() {
            super();

            final int LENGTH = 6;
            final int THICKNESS = 4;

            int w, h;
            // A horizontal split gives a 6x4 pair here, which turns into 4x6 when debugFlag is not
            // 0; a vertical split gives 4x6.
            if (orientation == JSplitPane.HORIZONTAL_SPLIT) {
                w = LENGTH;
                h = THICKNESS;
                if (NokiaLookAndFeel.debugFlag != 0) {
                    w = THICKNESS;
                    h = LENGTH;
                } // end of if ()
            } else {
                w = THICKNESS;
                h = LENGTH;
            }

            setOpaque(false);
            setMinimumSize(new Dimension(h, w));
            setFocusPainted(false);
            setBorderPainted(false);
            setRequestFocusEnabled(false);
        }

        /**
         * Any border, from look-and-feel defaults or from callers, is ignored, so the buttons stay
         * borderless.
         */
        public void setBorder(Border border) {
        }

        /**
         * This button should never get focus, hence <code>isFocusable()</code>
         */

        public boolean isFocusable() {
            return false;
        }
    }

    protected class LeftOneTouchButton extends OneTouchButton {

        protected LeftOneTouchButton() {
            super();
        }

        public void paint(Graphics g) {
            if (splitPane != null) {
                if (orientation == JSplitPane.HORIZONTAL_SPLIT) {
                    // The upright-divider arrow is aligned to the button's right edge. When
                    // debugFlag is 0, the other icon is not painted.
                    int x = verticalLeftIcon.getIconWidth();
                    verticalLeftIcon.paintIcon(this, g, getWidth() - x, 0);
                    if (NokiaLookAndFeel.debugFlag == 0) {
                        return;
                    }
                }
                // The flat-divider arrow is aligned to the bottom edge at x 0.
                int h = leftIcon.getIconHeight();
                leftIcon.paintIcon(this, g, 0, getHeight() - h);
            }
        }
    }

    protected class RightOneTouchButton extends OneTouchButton {

        protected RightOneTouchButton() {
            super();
        }

        public void paint(Graphics g) {
            if (splitPane != null) {
                if (orientation == JSplitPane.HORIZONTAL_SPLIT) {
                    // Drawn 1 px in from the left here, and 1 px down in the other orientation.
                    verticalRightIcon.paintIcon(this, g, 1, 0);
                    if (NokiaLookAndFeel.debugFlag == 0) {
                        return;
                    }
                } // end of if ()
                rightIcon.paintIcon(this, g, 0, 1);
            }
        }
    }


    /**
     * Entries 0 to 8 are the UIManager colour keys and icon resource names the constructor loads.
     */
    private static final String[] strings = {
    "",
    "",
    "",
    "",
    "",
    "",
    "",
    "",
    ""
    };
}
