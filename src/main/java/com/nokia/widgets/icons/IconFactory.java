package com.nokia.widgets.icons;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.IconUIResource;
import javax.swing.plaf.UIResource;

import com.nokia.laf.ColorPalette;

/**
 * The icons of the widgets and the look and feel. The create methods paint their icons; the
 * images behind the get methods are missing (their names are not in the sources), so those
 * return blank placeholders of the size their callers expect (stand-in for missing art). Images
 * named at run time load from beside this class.
 */
public final class IconFactory {

    /** Key of the default combo box icon in the UI defaults; the key is hidden, so it is blank. */
    private static final String DEFAULT_KEY = "";

    private static final int SMALL = 16;
    private static final int LARGE = 32;

    private static final Map<Integer, ImageIcon> placeholders = new HashMap<Integer, ImageIcon>();

    private IconFactory() {
    }

    /** A shared blank image icon of the given size. */
    private static synchronized ImageIcon placeholder(int width, int height) {
        Integer key = Integer.valueOf(width * 10000 + height);
        ImageIcon icon = placeholders.get(key);
        if (icon == null) {
            icon = new ImageIcon(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
            placeholders.put(key, icon);
        }
        return icon;
    }

    /** Loads an image from beside this class, or a blank placeholder when it is missing. */
    private static ImageIcon load(String name) {
        if (name != null && !name.isEmpty()) {
            URL url = IconFactory.class.getResource(name);
            if (url != null) {
                ImageIcon icon = new ImageIcon(url);
                if (icon.getIconWidth() > 0) {
                    return icon;
                }
            }
        }
        return placeholder(SMALL, SMALL);
    }

    // ---- missing art: blank placeholders ----

    public static Icon getDefaultIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getItemIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getToolIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getOpenIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getClosedIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getLeafIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getNormalIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getHoverIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getPressedIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getInfoIcon() { return placeholder(LARGE, LARGE); }
    public static Icon getAlertIcon() { return placeholder(LARGE, LARGE); }
    public static Icon getHorizontalIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getVerticalIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getSubmenuIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getCheckIcon() { return placeholder(SMALL, SMALL); }
    public static ImageIcon getLeadingIcon() { return placeholder(SMALL, SMALL); }
    public static ImageIcon getAlternateLeadingIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getTrailingIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getFlagIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getIndicatorIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getFilterIcon() { return placeholder(SMALL, SMALL); }
    public static Icon filterIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getRestartIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getRemoveIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getCompactProgressIcon() { return placeholder(SMALL, SMALL); }
    public static Icon portraitIcon() { return placeholder(LARGE, LARGE); }
    public static Icon landscapeIcon() { return placeholder(LARGE, LARGE); }
    public static Icon iconPending() { return placeholder(SMALL, SMALL); }
    public static Icon iconDone() { return placeholder(SMALL, SMALL); }
    public static Icon iconRunning() { return placeholder(SMALL, SMALL); }
    public static Icon iconFailed() { return placeholder(SMALL, SMALL); }
    public static Icon iconSkipped() { return placeholder(SMALL, SMALL); }
    public static Icon iconWarning() { return placeholder(SMALL, SMALL); }

    // ---- icons built at run time ----

    /**
     * The key under which the default combo box icon is looked up.
     */
    public static String getDefaultKey() {
        return DEFAULT_KEY;
    }

    /**
     * The icon stored under the key in the UI defaults, as an image (blank when there is none).
     */
    public static ImageIcon createIcon(JComponent c, String key) {
        Icon icon = UIManager.getIcon(key, c == null ? null : c.getLocale());
        if (icon instanceof ImageIcon) {
            return (ImageIcon) icon;
        }
        if (icon == null || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0) {
            return placeholder(SMALL, SMALL);
        }
        BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.createGraphics();
        icon.paintIcon(c, g, 0, 0);
        g.dispose();
        return new ImageIcon(image);
    }

    /**
     * The icon as the component shows it: greyed by the look and feel while the component is
     * disabled.
     */
    public static Icon adaptIcon(JComponent c, Icon icon) {
        if (icon != null && c != null && !c.isEnabled()) {
            Icon disabled = UIManager.getLookAndFeel().getDisabledIcon(c, icon);
            if (disabled != null) {
                return disabled;
            }
        }
        return icon;
    }

    /**
     * An icon showing one of four images after the button state: normal, rollover, pressed and
     * disabled.
     */
    public static Icon createStateIcon(String normal, String rollover, String pressed, String disabled) {
        return new StateIcon(load(normal), load(rollover), load(pressed), load(disabled));
    }

    /** A small arrow pointing down (true) or up (false). */
    public static Icon createArrowIcon(boolean down) {
        return new IconUIResource(new PointerIcon(9, 5, ColorPalette.getIconColor(),
                down ? SwingConstants.SOUTH : SwingConstants.NORTH));
    }

    /** An empty icon of the default size. */
    public static Icon createPlainIcon() {
        return new IconUIResource(placeholder(SMALL, SMALL));
    }

    /** A check mark, drawn in the component's foreground. */
    public static Icon createCheckIcon() {
        return new MarkIcon(true);
    }

    /** A round bullet, drawn in the component's foreground. */
    public static Icon createBulletIcon() {
        return new MarkIcon(false);
    }

    /**
     * A painted 13 x 13 mark: a check mark or a bullet.
     */
    private static final class MarkIcon implements Icon, UIResource {
        private static final int SIZE = 13;
        private final boolean check;

        MarkIcon(boolean check) {
            this.check = check;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            Graphics2D g2 = (Graphics2D) g.create();
            try {
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setColor(c != null && c.isEnabled() ? c.getForeground() : ColorPalette.getDisabledColor());
                if (check) {
                    g2.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                    g2.drawPolyline(new int[] {x + 3, x + 5, x + 10}, new int[] {y + 7, y + 10, y + 3}, 3);
                } else {
                    g2.fillOval(x + 4, y + 4, 5, 5);
                }
            } finally {
                g2.dispose();
            }
        }

        @Override
        public int getIconWidth() {
            return SIZE;
        }

        @Override
        public int getIconHeight() {
            return SIZE;
        }
    }

    /**
     * Shows the image matching the state of the button it paints for.
     */
    private static final class StateIcon implements Icon, UIResource {
        private final Icon normal;
        private final Icon rollover;
        private final Icon pressed;
        private final Icon disabled;

        StateIcon(Icon normal, Icon rollover, Icon pressed, Icon disabled) {
            this.normal = normal;
            this.rollover = rollover;
            this.pressed = pressed;
            this.disabled = disabled;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            Icon icon = normal;
            if (c != null && !c.isEnabled()) {
                icon = disabled;
            } else if (c instanceof AbstractButton) {
                ButtonModel model = ((AbstractButton) c).getModel();
                if (model.isArmed() && model.isPressed()) {
                    icon = pressed;
                } else if (model.isRollover()) {
                    icon = rollover;
                }
            }
            icon.paintIcon(c, g, x, y);
        }

        @Override
        public int getIconWidth() {
            return normal.getIconWidth();
        }

        @Override
        public int getIconHeight() {
            return normal.getIconHeight();
        }
    }
}
