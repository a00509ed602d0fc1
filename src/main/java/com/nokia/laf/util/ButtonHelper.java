package com.nokia.laf.util;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.PropertyUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.UIResource;

/**
 * Util class for (Abstract)Button components.
 * 
 * 
 */
public class ButtonHelper {

    /**
     * Returns true if the button is not intended for the user interaction.
     * This is the invert of {@link #isInteractive(AbstractButton)} so please
     * refer to it.
     *
     * @param button button to test
     * @return <code>true</code> if the button is not interactive
     */
    public static boolean isNonInteractive(AbstractButton button) {
        return !isInteractive(button);
    }

    /**
     * Returns true if the the button supports user interaction such as click.
     * Interactive button accepts user input such as a click.
     *
     * @param button button to test
     * @return <code>true</code> #isEnabled() and not NonInteractive property
     */
    public static boolean isInteractive(AbstractButton button) {
        return button.isEnabled() && !ComponentUtil.isNonInteractive(button);
    }

    /**
     * Checks if the given button has the custom style or not. The check is
     * performed by client properties of the button.
     *
     * @param button button to test
     * @return true if one of the style client properties matches
     */
    public static boolean hasCustomStyle(AbstractButton button) {
        return strings[16]
                .equals(button.getClientProperty(strings[19]))
                || strings[17]
                .equals(button.getClientProperty(strings[18]));
    }

    /**
     * Wrapper method to get the selected state.
     *
     * @param button button to test
     * @return <code>true</code> if the button selected state
     */
    public static boolean isSelected(AbstractButton button) {
        return button.isSelected();
    }

    /**
     * Returns if the button is painted by emphasized style or not.
     *
     * @param button button to test
     * @return true if the button has an emphasized style
     */
    public static boolean isEmphasized(AbstractButton button) {
        if (button instanceof JButton
                && ((JButton) button).isDefaultButton()) {
            return true;
        }
        Object prop = button.getClientProperty(strings[2]);
        if (prop != null) {
            return Boolean.TRUE.equals(prop);
        }
        return false;
    }

    /**
     * Returns user hover state of the button.
     *
     * @param button button to test
     * @return true when mouse is over the button
     */
    public static boolean isHovered(AbstractButton button) {
        return button.getModel().isRollover();
    }

    /**
     * Test if the focus is indicated for the button.
     *
     * Default focus indicator needs to be painted if the button is focusable,
     * has the focus and the focus is painted
     *
     * @param button button to test
     * @return true if focus is painted for the button
     */
    public static boolean hasFocusIndicator(AbstractButton button) {
        if (button.isFocusable() && button.isFocusOwner() && button.isFocusPainted()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Activated state when the button is pressed.
     *
     * @param button button to test
     * @return true if the button is armed and pressed
     */
    public static boolean isActivated(AbstractButton button) {
        ButtonModel model = button.getModel();
        return model.isArmed() && model.isPressed();
    }


    /**
     * Paints bevel border.
     *
     * @param g graphics
     * @param c outer bevel color
     * @param x x pos
     * @param y y pos
     * @param w width
     * @param h height
     */
    public static void paintBevelBorder(Graphics g, Color c, int x, int y, int w, int h) {
        ColorUIResource highlight = ColorPalette.bevelHighlight;
        ColorUIResource darkShadow = NokiaLookAndFeel.getControlDarkShadow();
        ColorUtil.paintOuterBevel(g, darkShadow, c,
                x,
                y,
                w - 1,
                h - 1);

        ColorUtil.paintInnerBevel(g, highlight, darkShadow,
                x + 1,
                y + 1,
                w - 2 - 1,
                h - 2 - 1);

    }

    /**
     * Paints rounded border using palette rounded value.
     *
     * @param g graphics
     * @param c unused color
     * @param x x pos
     * @param y y pos
     * @param w width
     * @param h height
     */
    public static void paintRoundedFrame(Graphics g, Color c, int x, int y, int w, int h) {
        Color col = ColorPalette.getFrameColor();
        ColorUtil.paintRoundedRect(g,
                col,
                x, y, w - 1, h - 4,
                12);
    }

    /**
     * Calculates button preferred size according the icon, width and insets.
     * Has option to return null if component contains other components.
     *
     * @param c button to calculate size for
     * @param gap gap between text and icon
     * @param checkChildren if true the method returns null if any children is
     * found
     * @return preferred size for the button
     */
    public static Dimension calculatePreferredSize(AbstractButton c, int gap, boolean checkChildren) {
        if (checkChildren && c.getComponentCount() > 0) {
            return null;
        }
        Icon icon = c.getIcon();
        String text = c.getText();
        FontMetrics fm = c.getFontMetrics(c.getFont());

        Rectangle iconR = new Rectangle();
        Rectangle textR = new Rectangle();
        Rectangle viewR = new Rectangle(32767, 32767);

        SwingUtilities.layoutCompoundLabel(c,
                fm,
                text,
                icon,
                c.getVerticalAlignment(),
                c.getHorizontalAlignment(),
                c.getVerticalTextPosition(),
                c.getHorizontalTextPosition(),
                viewR,
                iconR,
                textR,
                text == null ? 0 : gap);

        /* The preferred size of the button is the size of the text and icon rectangles
         * plus the buttons insets.
         */
        Insets insets = c.getInsets();
        Insets margin = c.getMargin();
        boolean hasDefaultMargin = margin instanceof UIResource;
        boolean textAndIconCentered = c.getVerticalAlignment() == SwingConstants.CENTER
                && c.getHorizontalAlignment() == SwingConstants.CENTER
                && c.getVerticalTextPosition() == SwingConstants.CENTER
                && c.getHorizontalTextPosition() == SwingConstants.TRAILING;

        // Shrink the icon height to the font height if the font is < 16 in height
        if (icon != null && fm.getHeight() < 16 && text != null && text.length() > 0
                && textAndIconCentered && hasDefaultMargin
                && !PropertyUtil.hasStyle(c, strings[1])) {
            iconR.height = fm.getHeight();
            iconR.y = textR.y;
        }

        Rectangle r = iconR.union(textR);

        r.width += insets.left + insets.right;
        r.height += insets.top + insets.bottom;

        return r.getSize();
    }

    /**
     * Calculates the right size for the button. Almost same as
     * {@link #calculatePreferredSize(javax.swing.AbstractButton, int, boolean) } but for
     * Round buttons it returns pairs of same size.
     *
     * @param button button to create shape for
     * @param gap gap between icon and text
     * @return size for the button
     */
    public static Dimension calculateButtonSize(final AbstractButton button, final int gap) {
        Dimension prefSize = calculatePreferredSize(button, gap, true);
        if (prefSize != null && ComponentUtil.isRound(button)) {
            int max = Math.max(prefSize.width, prefSize.height);
            return new Dimension(max, max);
        }
        return prefSize;
    }

    /**
     * Creates shape and returns it with the size of the button. Shape is placed
     * to 0,0 x and y position.
     *
     * @param button button to create shape for
     * @return shape with the button's width and height
     */
    @Deprecated
    public static Shape createDefaultShape(JComponent button) {
        return createShape(button, 0, 0, button.getWidth(), button.getHeight());
    }

    /**
     * Creates shape and returns it with given size. Exact geometry depends on
     * button type.
     *
     * @param button button to create shape for
     * @param x x pos
     * @param y y pos
     * @param w width of the component
     * @param h height of the component
     * @return shape with the given width and height
     */
    @Deprecated
    public static Shape createShape(JComponent button, int x, int y, int w, int h) {
        if (PropertyUtil.hasStyle(button, strings[4])) {
            return ColorUtil.createRoundedShape(button, x, y, w - 1, h - 2, h - 4, 7);
        } else if (ComponentUtil.isRound(button)) {
            return new Ellipse2D.Double(x, y, w - 1, h - 1);
        } else if (ColorUtil.hasRoundedCorners(button)) {
            int arc = button.getHeight() > 20 ? ColorPalette.getLargeArc() : ColorPalette.getSmallArc();
            return new RoundRectangle2D.Double(x, y, w - 1, h - 2, arc, arc);
        } else {
            return ColorUtil.createFrameShape(button, x + 2, y + 1, w - 5, h - 5);
        }

    }

    @Deprecated
    public static Shape createDefaultClip(JComponent button) {
        return createBorderShape(button, 0, 0, button.getWidth(), button.getHeight());
    }

    private static RectangularShape createRoundRect(Component button, int x, int y, int w, int h) {
        if (ComponentUtil.isCompact(button)) {
            int arc = button.getHeight() > 25 ? 8 : 6;
            return new RoundRectangle2D.Double(x, y, w, h, arc, arc);
        } else {
            return new RoundRectangle2D.Double(x, y, w, h, 12, 12);
        }
    }

    /**
     * Creates just frame shape of the component.
     *
     * @param button button to create shape for
     * @param x x pos
     * @param y y pos
     * @param w width of the component
     * @param h height of the component
     * @return shape with the given width and height
     */
    @Deprecated
    public static Shape createBorderShape(JComponent button, int x, int y, int w, int h) {
        if (ComponentUtil.isRound(button)) {
            return new Ellipse2D.Double(x, y, w, h);
        } else if (ColorUtil.hasRoundedCorners(button)) {
            return ColorUtil.createFrameShape(button, x, y, w, h - 1);
        } else if (button.getParent() instanceof JToolBar
                || PropertyUtil.hasStyle(button, strings[0])) {
            return ColorUtil.createFrameShape(button, x + 2, y + 1, w - 4, h - 4);
        } else if (button.getBorder() instanceof UIResource) {
            return createRoundRect(button, x + 2, y + 2, w - 4, h - 6);
        } else {
            return createRoundRect(button, x + 1, y + 1, w - 2, h - 2);
        }
    }

    /**
     * Paints border shape with the given color.
     *
     * @param g graphics
     * @param button button to paint border for
     * @param c colors
     */
    @Deprecated
    public static void paintBorder(Graphics g, JComponent button, Color... c) {
        paintBorderWithLayout(g, button, 0, 0, button.getWidth(), button.getHeight(), c);
    }

    /**
     * Paints border shape with the given color. The shape is calculated from
     * the button type.
     *
     * @param g graphics
     * @param button button to paint border for
     * @param x x pos
     * @param y y pos
     * @param w width the button
     * @param h height the button
     * @param c colors
     */
    @Deprecated
    public static void paintBorderWithLayout(Graphics g, JComponent button, int x, int y, int w, int h, Color... c) {
        Shape shape;
        if (PropertyUtil.hasStyle(button, strings[13])) {
            shape = ColorUtil.createRoundedShape(button, x + 2, y + 1, w - 3, h - 4,
                    14, 5);
        } else if (PropertyUtil.hasStyle(
                button, strings[14])) {
            shape = ColorUtil.createRoundedShape(button, x + 2, y + 1, w - 3, h - 4,
                    14, 1);
        } else if (PropertyUtil.hasStyle(button, strings[15])) {
            shape = ColorUtil.createRoundedShape(button, x, y, w - 1, h - 2, h - 4, 7);
        } else {
            shape = createShape(button, x, y, w, h);
        }
        paintBorderShape(g, button, shape, x, y, w, h, c);
    }

    /**
     * Paints the specific shape from the given arguments. If there is no color
     * given in the arguments then the border will be painted with border
     * painter instead. If one color is given the shape outline is drawn with
     * it. If two colors are given then the shape is painted with those colors.
     *
     * @param g Graphics object.
     * @param button button to paint
     * @param shape shape to paint
     * @param x x position of the component
     * @param y y position of the component
     * @param w width of the component
     * @param h height of the component
     * @param c array of colors. Can be null as written above.
     */
    public static void paintBorderShape(Graphics g, JComponent button, Shape shape, int x, int y, int w, int h, Color... c) {
        int mode = ColorUtil.mode;

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        if (c == null) {
            PaintUtil.paintRoundedShapeByKey(button, g, strings[3], shape);
            if (mode == 0) {
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                return;
            }
        }

        if (c.length == 1) {
            Color oldColor = g.getColor();
            g.setColor(c[0]);
            g2.draw(shape);
            g.setColor(oldColor);
            if (mode == 0) {
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                return;
            }
        }

        if (c.length == 2) {
            PaintUtil.paintRoundedShape(button, g, c, shape);
        }

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * Installs margin and font defaults from the UIManager for the button,
     * using the given key prefix.
     *
     * @param button button to install defaults for
     * @param prefix UIManager key prefix
     */
    public static void installDefaults(AbstractButton button, String prefix) {
        Object style = button.getClientProperty(strings[8]);
        String buttonStyle = style != null ? style.toString() : strings[9];

        marginDefaults: {
            if (ColorUtil.isReplaceableInsets(button.getMargin())) {
                if (button.getIcon() != null && (button.getText() == null || "".equals(button.getText()))) { //$NON-NLS-1$
                    button.setMargin((ComponentUtil.isCompact(button) && !ComponentUtil.isRound(button)) ? UIManager.getInsets(prefix + strings[12]) : UIManager.getInsets(prefix + strings[11]));
                    if (ColorUtil.mode == 0) {
                        break marginDefaults;
                    }
                }
                if (strings[5].equals(buttonStyle) || buttonStyle == null) {
                    buttonStyle = ""; //$NON-NLS-1$
                }
                String type = ""; //$NON-NLS-1$
                if (button.getIcon() != null) {
                    type = strings[10];
                }
                Insets margin = UIManager.getInsets(prefix + type + buttonStyle + strings[7]);

                if (margin != null) {
                    if (hasReversedIconLayout(button)) {
                        int left = margin.left;
                        margin.left = margin.right;
                        margin.right = left;
                    }

                    button.setMargin(margin);
                }
            }
        }

        if (ComponentUtil.isRound(button) && ColorUtil.isReplaceableInsets(button.getMargin())) {
            button.setMargin(new InsetsUIResource(3, 3, 3, 3));
        }

        if (ColorUtil.isReplaceableFont(button.getFont())) {
            Font f = UIManager.getFont(prefix + buttonStyle + strings[6]);
            if (f != null) {
                button.setFont(f);
            }
        }
    }

    static boolean hasReversedIconLayout(AbstractButton button) {
        return button.getIcon() != null
                && button.getHorizontalTextPosition() == SwingConstants.LEADING
                && !ComponentUtil.isLeftToRight(button)
                && button.getHorizontalTextPosition() == SwingConstants.LEFT;
    }
    private static final String strings[];
    static {
        // encoded strings, each character XORed with a repeating 5-value key
        String encoded[] = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };
        String decoded[] = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char chars[] = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 5) {
                    case 0:
                        key = 47;
                        break;
                    case 1:
                        key = 29;
                        break;
                    case 2:
                        key = 121;
                        break;
                    case 3:
                        key = 114;
                        break;
                    default:
                        key = 113;
                        break;
                }
                chars[j] = (char) (chars[j] ^ key);
            }
            decoded[i] = new String(chars).intern();
        }
        strings = decoded;
    }
}
