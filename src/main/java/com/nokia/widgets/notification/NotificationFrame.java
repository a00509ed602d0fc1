package com.nokia.widgets.notification;

import com.nokia.laf.NokiaInternalFrameUi;
import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.PaintUtil;
import com.nokia.widgets.BasePanel;
import com.nokia.widgets.hyperlink.Hyperlink;
import com.nokia.widgets.icons.ClearIcon;
import com.nokia.widgets.infotip.InfoTipBorder;
import com.nokia.widgets.labels.LabelBase;
import com.nokia.widgets.layout.GridConstraints;
import com.nokia.widgets.util.ImageFactory;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * This class represents a customized {@link JInternalFrame} used as a
 * container to hold the actual notification message.
 * 
 */
public class NotificationFrame extends JInternalFrame {
    
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;
    public static final int MODE_STACKED = 2;

    /**
     * Default dismiss delay time. Notification frame should be removed from the
     * screen after this amount of time in <code>ms</code>.
     */
    public static final int DISMISS_DELAY = 9000;

    private int position;
    private String title;
    private String message;
    private Component owner;
    private Timer dismissTimer;
    private Timer fadeInTimer;
    private Timer fadeOutTimer;
    private Action linkAction;

    private float opacity = 1;
    private BufferedImage buffer;
    private boolean dragged = false;
    private ComponentListener parentResizeListener;
    private static final int MARGIN = 16;
    public static int instanceCount = 0;

    private static final String[] stringTable;

    static {
        String[] table = new String[3];
        String[] tableRef = table;
        int slot = 0;
        String chunk = "";
        int nextState = -1;
        decode: while (true) {
            int state = nextState;
            char[] chars = chunk.toCharArray();
            int len = chars.length;
            int pos = 0;
            int limit = len;
            char[] chars1 = chars;
            int loop;
            if (len == 1) {
                loop = 0;
            } else {
                loop = 1;
            }
            while (true) {
                if (loop == 0) {
                    char[] chars2 = chars1;
                    int idx = pos;
                    while (true) {
                        char ch = chars2[idx];
                        int mask;
                        switch (pos % 5) {
                            case 0:
                                mask = 58;
                                break;
                            case 1:
                                mask = 56;
                                break;
                            case 2:
                                mask = 4;
                                break;
                            case 3:
                                mask = 101;
                                break;
                            default:
                                mask = 41;
                                break;
                        }
                        chars2[idx] = (char) (ch ^ mask);
                        pos++;
                        if ((limit = limit) != 0) {
                            break;
                        }
                        chars2 = chars1;
                        idx = limit;
                    }
                    loop = 1;
                    continue;
                }
                if ((limit = limit) <= pos) {
                    String value = new String(chars1).intern();
                    int idx = limit;
                    switch (state) {
                        case 0:
                            tableRef[slot] = value;
                            tableRef = table;
                            slot = 2;
                            chunk = "";
                            nextState = 1;
                            continue decode;
                        case 1:
                            tableRef[slot] = value;
                            stringTable = table;
                            break decode;
                        default:
                            tableRef[slot] = value;
                            tableRef = table;
                            slot = 1;
                            chunk = "";
                            nextState = 0;
                            continue decode;
                    }
                }
                loop = 0;
            }
        }
    }
    
    /**
     * Creates a new notification frame with the given title and message.
     * Position defaults to {@link #MODE_DEFAULT}.
     * 
     * @param owner Component that owns the container
     * @param title Title of the notification
     * @param message Text of the notification
     */
    public NotificationFrame(Component owner, String title, String message) {
        this(owner, title, message, MODE_DEFAULT, null);
    }

    /**
     * Creates a new notification frame with the given title and message and
     * position.
     * 
     * @param owner Component that owns the container
     * @param title Title of the notification
     * @param message Text of the notification
     * @param position Position of the notification One of the MODE_DEFAULT,
     *            MODE_ALTERNATE or MODE_STACKED.
     */
    public NotificationFrame(Component owner, String title, String message, int position) {
        this(owner, title, message, position, null);
    }

    /**
     * Creates a new notification frame with the given title, message and with
     * an action.
     * 
     * @param owner Component that owns the container
     * @param title Title of the notification
     * @param message Text of the notification
     * @param position Position of the notification One of the MODE_DEFAULT,
     *            MODE_ALTERNATE or MODE_STACKED.
     * @param linkAction Action for the hyperlink
     */
    public NotificationFrame(Component owner, String title, String message, int position, Action linkAction) {
        super();
        this.title = title;
        this.message = message;
        this.position = position;
        this.owner = owner;
        this.linkAction = linkAction;


        fadeInTimer = new Timer(90, new FadeListener(false));
        fadeOutTimer = new Timer(90, new FadeListener(true));

        parentResizeListener = new ResizeListener();

        setDismissDelay(DISMISS_DELAY);

        setOpaque(false);
        setClosable(false);

        setBorder(new InfoTipBorder());

        DragHandler dragHandler = new DragHandler();
        addMouseListener(dragHandler);
        addMouseMotionListener(dragHandler);

        buildContent();
        if (BasePanel.instanceCount != 0) {
            instanceCount++;
        }
    }

    /**
     * Returns the position of the notification frame.
     * 
     * @return One of the MODE_DEFAULT, MODE_ALTERNATE or MODE_STACKED.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Returns the title of this container.
     * 
     * @return A String representing the title of this container.
     */
    public String getCaption() {
        return title;
    }

    /**
     * Returns the text of the message.
     * 
     * @return String of the text message.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Disabled.
     */
    public Component getMostRecentFocusOwner() {
        return null;
    }

    /**
     * Disabled.
     */
    public void restoreSubcomponentFocus() {
    }

    /**
     * Disabled.
     */
    public Component getFocusOwner() {
        return null;
    }

    /**
     * Disabled.
     */
    public boolean isSelected() {
        return false;
    }

    /**
     * Sets whether or not this component is visible on screen. The visibility
     * of a component also effects the visibility of any subcomponents. By
     * default all components are visible. If you create a lightweight subclass
     * of <code>Component</code>, (e.g. a menu item that uses a radio button),
     * ensure that <code>setVisible</code>, when called with a <code>true</code>
     * argument causes all its subcomponents to be set <code>visible</code> also.
     * 
     * @param visible true to set the component visible, false otherwise.
     */
    public void setVisible(boolean visible) {

        if (visible != isVisible()) {
            if (visible) {
                pack();
                RootPaneContainer p = null;
                if (owner instanceof RootPaneContainer) {
                    p = (RootPaneContainer) owner;
                } else {
                    p = (RootPaneContainer) SwingUtilities.getAncestorOfClass(RootPaneContainer.class, owner);
                }
                if (p == null) {
                    super.setVisible(visible);
                    return;
                }
                JLayeredPane pane = p.getLayeredPane();
                this.setLocation(pane.getWidth() - getWidth() - MARGIN, pane.getHeight() - getHeight() - MARGIN);

                pane.add(this);
                // this is to make sure we can stay in the same sposition always
                pane.addComponentListener(parentResizeListener);
                toFront();
                opacity = 0;
                fadeInTimer.start();
                dismissTimer.start();

                if (instanceCount == 0) {
                    super.setVisible(visible);
                    return;
                }
            }

            Container parent = getParent();
            if (parent != null) {
                parent.remove(this);
                ((JComponent) parent).revalidate();
                ((JComponent) parent).repaint();

                // remove the listener layout size change listener, we no longer need it
                parent.removeComponentListener(parentResizeListener);
            }
        }

        super.setVisible(visible);
    }

    /**
     * Sets the dismiss delay time. Notification frame is removed from the
     * screen after this amount of time in <code>ms</code>.
     * Default value is {@link #DISMISS_DELAY}
     * 
     * @param delay Dismiss delay in <code>ms</code>
     */
    public void setDismissDelay(int delay) {
        int oldDelay = -1;
        if (dismissTimer == null) {
            dismissTimer = new Timer(delay, new RestartAction());
            dismissTimer.setRepeats(false);
            if (instanceCount != 0) {
                oldDelay = dismissTimer.getInitialDelay();
                dismissTimer.setInitialDelay(delay);
            }
        } else {
            oldDelay = dismissTimer.getInitialDelay();
            dismissTimer.setInitialDelay(delay);
        }
        firePropertyChange(stringTable[2], oldDelay, delay);
    }

    /**
     * Chooses the specific UI class for this component.
     */
    public void updateUI() {
        setUI(new FrameUi(this));
    }

    /**
     * Paints this container.
     * 
     * @param graphics Context to paint with
     */
    public void paint(Graphics graphics) {
        if (buffer == null || buffer.getWidth() != getWidth() || buffer.getHeight() != getHeight()) {
            if (buffer != null) {
                buffer.flush();
            }
            buffer = ImageFactory.createImage(getWidth(), getHeight());
        }

        Graphics2D g = buffer.createGraphics();
        if (opacity > 1)
            opacity = 1;

        if (opacity < 0)
            opacity = 0;

        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, opacity));

        super.paint(g);
        g.dispose();
        graphics.drawImage(buffer, 0, 0, null);
    }

    /**
     * Paints the container component.
     * 
     * @param g Context to paint with
     */
    protected void paintComponent(Graphics g) {

        Insets insets = getInsets();

        RectangularShape s = ColorUtil.createShape(this);
        s.setFrame(insets.left, insets.top, s.getWidth() - (insets.left + insets.right) + 1, s.getHeight()
                - (insets.top + insets.bottom) + 1);
        PaintUtil.paintBackground(this, g, stringTable[1], s);
    }

    /**
     * Builds the notification frame's content panel to include two standard
     * labels for caption and message.
     */
    protected void buildContent() {
        GridConstraints c = new GridConstraints();
        c.insets = new Insets(11, 15, 0, 5);

        Container content = getContentPane();
        ((JComponent) content).setOpaque(false);
        content.setLayout(new GridBagLayout());

        LabelBase label = LabelBase.create(title);
        content.add(label, c);

        c.nextColumn();

        JButton closeButton = new JButton(new CloseAction());
        closeButton.setContentAreaFilled(false);



        ClearIcon clearIcon = new ClearIcon();
        clearIcon.setAntialiased(true);
        clearIcon.setSize(16);
        clearIcon.setPadding(5);
        clearIcon.setStrokeWidth(2);

        closeButton.setIcon(clearIcon);
        closeButton.setRolloverIcon(clearIcon);


        closeButton.setMargin(new Insets(0, 0, 0, 2));

        closeButton.putClientProperty(stringTable[0], Boolean.TRUE);
        closeButton.setFocusable(false);

        closeButton.setContentAreaFilled(false);
        closeButton.setBorderPainted(false);

        
        content.add(closeButton, c);

        c.nextRow();

        label = LabelBase.create(message);
        c.setAnchor(10);
        c.setFill(4);
        content.add(label, c);

        if (linkAction != null) {
            c.nextLine();
            content.add(new Hyperlink(linkAction), c);
        }
        if (instanceCount != 0) {
            BasePanel.instanceCount++;
        }
    }

    private class DragHandler extends MouseAdapter implements MouseMotionListener {

        private Point lastPoint;

        DragHandler() {
            super();
        }

        public void mouseEntered(MouseEvent e) {
            fadeOutTimer.stop();
            dismissTimer.stop();
            opacity = 1;
            repaint();
        }

        public void mouseExited(MouseEvent e) {
            if (dragged) {
                return;
            }

            dismissTimer.restart();
            repaint();
        }

        public void mouseReleased(MouseEvent e) {
            lastPoint = null;
            if (dragged) {
                // the drag is over: leaving the frame dismisses it again
                dragged = false;
                if (!contains(e.getPoint())) {
                    dismissTimer.restart();
                }
            }
        }

        public void mousePressed(MouseEvent e) {
            lastPoint = e.getPoint();
        }

        public void mouseMoved(MouseEvent e) {
        }

        public void mouseDragged(MouseEvent e) {

            dragged = true;
            fadeOutTimer.stop();

            int x = (int) (e.getX() - lastPoint.getX() + NotificationFrame.this.getX());
            int y = (int) (e.getY() - lastPoint.getY() + NotificationFrame.this.getY());

            NotificationFrame.this.setLocation(x, y);
            repaint();
        }
    }

    private final class FadeListener implements ActionListener {

        private static final float FADE_STEP = 0.07f;
        private boolean fadeOut;
        
        public FadeListener(boolean fadeOut) {
            this.fadeOut = fadeOut;
        }

        public void actionPerformed(ActionEvent e) {
            
            // Fade out to zero
            if (fadeOut) {
                if (opacity > .05) {
                    opacity -= FADE_STEP;
                    if (instanceCount == 0) {
                        repaint();
                        return;
                    }
                }
                opacity = 0;
                fadeOutTimer.stop();
                setVisible(false);
                if (instanceCount == 0) {
                    repaint();
                    return;
                }
            }
            // Fade in to 1
            if (opacity < .95f) {
                opacity += FADE_STEP;
                if (instanceCount != 0) {
                    opacity = 1;
                    fadeInTimer.stop();
                }
            } else {
                opacity = 1;
                fadeInTimer.stop();
            }
            repaint();
        }
    }

    private class RestartAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            fadeInTimer.stop();
            fadeOutTimer.restart();
        }
    }

    private class CloseAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            setVisible(false);
        }
    }

    private class ResizeListener extends ComponentAdapter {

        /**
         * Repositions the NotificationFrame based on the parent's new size.
         * 
         * @param e ComponentEvent
         */
        public void componentResized(ComponentEvent e) {
            
            RootPaneContainer p = (RootPaneContainer) SwingUtilities.getAncestorOfClass(RootPaneContainer.class, owner);

            if (p != null) {
                JLayeredPane pane = p.getLayeredPane();
                NotificationFrame.this.setLocation(pane.getWidth() - NotificationFrame.this.getWidth() - MARGIN, pane.getHeight() - NotificationFrame.this.getHeight() - MARGIN);

                repaint();
            }
        }
    }

    private static class FrameUi extends NokiaInternalFrameUi {
        public FrameUi(JInternalFrame frame) {
            super(frame);
        }

        protected JComponent createNorthPane(JInternalFrame w) {
            return null;
        }
    }

}
