package com.nokia.widgets.icons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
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
import com.nokia.widgets.util.ImageFactory;
import com.nokia.widgets.util.ImageLoader;

/**
 * The icons of the widgets and the look and feel. Icons whose names say what they show are
 * painted; the art of the others is missing (their images are not in the sources), so those
 * return blank placeholders of the size their callers expect (stand-in for missing art). Images
 * named at run time load from beside this class.
 */
public final class IconFactory {

    /** Key of the default combo box icon in the UI defaults; the key is hidden, so it is blank. */
    private static final String DEFAULT_KEY = "";

    private static final int SMALL = 16;
    private static final int LARGE = 32;
    private static final int MARK = 13;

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
        ImageIcon icon = ImageLoader.find(IconFactory.class, name);
        return icon != null ? icon : placeholder(SMALL, SMALL);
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
    public static Icon getHorizontalIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getVerticalIcon() { return placeholder(SMALL, SMALL); }
    public static ImageIcon getAlternateLeadingIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getTrailingIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getFlagIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getIndicatorIcon() { return placeholder(SMALL, SMALL); }
    public static Icon getCompactProgressIcon() { return placeholder(SMALL, SMALL); }

    // ---- painted icons ----

    private static final Icon INFO = new Glyph(Glyph.INFO, LARGE, ColorPalette.infoColor);
    private static final Icon ALERT = new Glyph(Glyph.ALERT, LARGE, ColorPalette.warningColor);
    // the progress list takes its status icons as images
    private static final Icon PENDING = image(new Glyph(Glyph.PENDING, SMALL, null));
    private static final Icon DONE = image(new Glyph(Glyph.CHECK, SMALL, null));
    private static final Icon RUNNING = image(new Glyph(Glyph.RUNNING, SMALL, ColorPalette.accentColor));
    private static final Icon FAILED = image(cross());
    private static final Icon SKIPPED = image(new Glyph(Glyph.SKIPPED, SMALL, null));
    private static final Icon WARNING = image(new Glyph(Glyph.ALERT, SMALL, ColorPalette.warningColor));
    private static final Icon FILTER = new Glyph(Glyph.FILTER, SMALL, null);
    private static final Icon RESTART = new Glyph(Glyph.RESTART, SMALL, null);
    private static final Icon REMOVE = cross();
    private static final Icon PORTRAIT = new Glyph(Glyph.PORTRAIT, LARGE, null);
    private static final Icon LANDSCAPE = new Glyph(Glyph.LANDSCAPE, LARGE, null);
    private static final Icon MENU = new Glyph(Glyph.MENU, SMALL, null);
    private static final Icon BUSY = new Glyph(Glyph.BUSY, SMALL, null);

    private static ImageIcon image(Icon icon) {
        return new ImageIcon(ImageFactory.toImage(null, icon));
    }

    private static Icon cross() {
        ClearIcon cross = new ClearIcon();
        cross.setSize(SMALL);
        return cross;
    }

    /** An information sign: an "i" in a circle. */
    public static Icon getInfoIcon() { return INFO; }
    /** A warning sign: an exclamation mark in a triangle. */
    public static Icon getAlertIcon() { return ALERT; }
    public static Icon iconPending() { return PENDING; }
    public static Icon iconDone() { return DONE; }
    public static Icon iconRunning() { return RUNNING; }
    public static Icon iconFailed() { return FAILED; }
    public static Icon iconSkipped() { return SKIPPED; }
    public static Icon iconWarning() { return WARNING; }
    /** A funnel. */
    public static Icon getFilterIcon() { return FILTER; }
    public static Icon filterIcon() { return getFilterIcon(); }
    /** A circular arrow. */
    public static Icon getRestartIcon() { return RESTART; }
    /** A cross. */
    public static Icon getRemoveIcon() { return REMOVE; }
    /** A page standing upright. */
    public static Icon portraitIcon() { return PORTRAIT; }
    /** A page lying on its side. */
    public static Icon landscapeIcon() { return LANDSCAPE; }
    /** Three bars. */
    static Icon menuIcon() { return MENU; }
    /** An open ring, as a spinner. */
    static Icon busyIcon() { return BUSY; }

    /** The check mark of a menu item. */
    public static Icon getCheckIcon() { return createCheckIcon(); }

    /** The arrow of a menu that opens a submenu. */
    public static Icon getSubmenuIcon() {
        return new IconUIResource(new PointerIcon(8, 4, null, SwingConstants.EAST));
    }

    /** The arrow of a text field's arrow area, pointing down. */
    public static ImageIcon getLeadingIcon() {
        return image(createArrowIcon(true));
    }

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
        return new ImageIcon(ImageFactory.toImage(c, icon));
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
        return new Glyph(Glyph.CHECK, MARK, null);
    }

    /** A round bullet, drawn in the component's foreground. */
    public static Icon createBulletIcon() {
        return new Glyph(Glyph.BULLET, MARK, null);
    }

    /**
     * A painted square icon, drawn on a 16 x 16 grid scaled to its size: in its own colour, or,
     * without one, in the component's foreground; in the disabled colour while the component is
     * disabled.
     */
    private static final class Glyph implements Icon, UIResource {
        static final int CHECK = 0;
        static final int BULLET = 1;
        static final int PENDING = 2;
        static final int RUNNING = 3;
        static final int SKIPPED = 4;
        static final int ALERT = 5;
        static final int INFO = 6;
        static final int FILTER = 7;
        static final int RESTART = 8;
        static final int PORTRAIT = 9;
        static final int LANDSCAPE = 10;
        static final int MENU = 11;
        static final int BUSY = 12;

        private final int kind;
        private final int size;
        private final Color color;

        Glyph(int kind, int size, Color color) {
            this.kind = kind;
            this.size = size;
            this.color = color;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            Graphics2D g2 = (Graphics2D) g.create();
            try {
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.translate(x, y);
                g2.scale(size / 16.0, size / 16.0);
                if (c != null && !c.isEnabled()) {
                    g2.setColor(ColorPalette.getDisabledColor());
                } else if (color != null) {
                    g2.setColor(color);
                } else {
                    g2.setColor(c != null ? c.getForeground() : ColorPalette.getIconColor());
                }
                g2.setStroke(new BasicStroke(kind == PORTRAIT || kind == LANDSCAPE ? 1f : 2f,
                        BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                paintShape(g2);
            } finally {
                g2.dispose();
            }
        }

        private void paintShape(Graphics2D g) {
            switch (kind) {
            case CHECK:
                g.draw(path(3.5f, 8.5f, 6.5f, 12f, 12.5f, 4f));
                break;
            case BULLET:
                g.fill(new Ellipse2D.Float(5f, 5f, 6f, 6f));
                break;
            case PENDING:
                g.draw(new Ellipse2D.Float(3f, 3f, 10f, 10f));
                break;
            case RUNNING:
                g.fill(closed(path(5f, 3f, 13f, 8f, 5f, 13f)));
                break;
            case SKIPPED:
                g.draw(new Line2D.Float(3f, 8f, 13f, 8f));
                break;
            case ALERT:
                g.fill(closed(path(8f, 1f, 15.5f, 14.5f, 0.5f, 14.5f)));
                g.setColor(Color.WHITE);
                g.fill(new Rectangle2D.Float(7.25f, 5f, 1.5f, 5.5f));
                g.fill(new Rectangle2D.Float(7.25f, 11.5f, 1.5f, 1.5f));
                break;
            case INFO:
                g.fill(new Ellipse2D.Float(0.5f, 0.5f, 15f, 15f));
                g.setColor(Color.WHITE);
                g.fill(new Rectangle2D.Float(7.25f, 3.5f, 1.5f, 1.5f));
                g.fill(new Rectangle2D.Float(7.25f, 6.5f, 1.5f, 6f));
                break;
            case FILTER:
                g.fill(closed(path(2f, 3f, 14f, 3f, 9.5f, 8.5f, 9.5f, 13f, 6.5f, 11.5f, 6.5f, 8.5f)));
                break;
            case RESTART:
                g.draw(new Arc2D.Float(3f, 3f, 10f, 10f, 90f, 270f, Arc2D.OPEN));
                g.fill(closed(path(7.5f, 0.5f, 10.5f, 3f, 7.5f, 5.5f)));
                break;
            case PORTRAIT:
                g.draw(new Rectangle2D.Float(4.5f, 1.5f, 7f, 13f));
                break;
            case LANDSCAPE:
                g.draw(new Rectangle2D.Float(1.5f, 4.5f, 13f, 7f));
                break;
            case MENU:
                for (int i = 0; i < 3; i++) {
                    g.fill(new Rectangle2D.Float(2f, 3f + 4 * i, 12f, 2f));
                }
                break;
            default:
                g.draw(new Arc2D.Float(2f, 2f, 12f, 12f, 90f, 270f, Arc2D.OPEN));
                break;
            }
        }

        private static Path2D path(float... points) {
            Path2D.Float path = new Path2D.Float();
            path.moveTo(points[0], points[1]);
            for (int i = 2; i < points.length; i += 2) {
                path.lineTo(points[i], points[i + 1]);
            }
            return path;
        }

        private static Path2D closed(Path2D path) {
            path.closePath();
            return path;
        }

        @Override
        public int getIconWidth() {
            return size;
        }

        @Override
        public int getIconHeight() {
            return size;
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
