/*
 * Swing button that opens an attached JPopupMenu when clicked, when pressed and dragged then
 * released, or through a focused key binding; in split mode only presses on the rightmost
 * ARROW_AREA_WIDTH pixels do so. The mouse x position is recorded in processMouseEvent and by the
 * mouse handler, and isMouseInArrowArea uses it for both the split hit test and the arrow icon
 * choice. Every show and hide goes through setPopupMenuVisible, which places the popup via
 * computePopupLocation and manages a root-pane key binding and the MenuSelectionListener. The
 * button listens to its own popup and updates client properties and repaints, while margins
 * reserve room on the right for the painted arrow.
 */
package com.nokia.widgets.buttons;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.NokiaButtonUI;
import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.widgets.BasePanel;
import com.nokia.widgets.icons.PointerIcon;
import com.nokia.widgets.layout.LayoutDelegate;
import com.nokia.widgets.util.ComponentUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

/**
 * A button that shows a popup menu when clicked. In split mode only the
 * arrow area at the right edge of the button opens the popup menu.
 *
 *  @see javax.swing.JButton
 *  @see BaseButton
 */
public class PopupMenuButton extends BaseButton implements PopupMenuListener {
	private static final String clientKey;
	/**
	 * Width of the right-hand strip that counts as the arrow area in split mode; the hit test and
	 * the divider x position both use it.
	 */
	private static final int ARROW_AREA_WIDTH = 24;
    /**
     * The right inset is larger than the left so text never runs under the arrow; the split
     * variants add another 12 pixels (30 to 42, 22 to 34) to make room for the divider.
     */
    private static final Insets regularMargin = new Insets(6, 18, 8, 30);
    private static final Insets splitPopupMargin = new Insets(6, 18, 8, 42);
    private static final Insets compactMargin = new Insets(4, 10, 4, 22);
    private static final Insets splitCompactMargin = new Insets(4, 10, 4, 34);
    private static final Insets toolBarMargin = new Insets(0, 4, 0, 15);
    protected JPopupMenu popupMenu;
    /**
     * If true, only the arrow area at the right edge of the button opens the popup menu.
     */
    public boolean split = false;

    /**
     * The icons are static and shared by every button, so paintArrow's setSize calls change them
     * for all instances just before each paint.
     */
    private static PointerIcon arrowIcon;
    private static PointerIcon rolloverArrowIcon;
    private static PointerIcon disabledArrowIcon;
    private static PointerIcon focusArrowIcon;
    private static String popupMenuKey;
    private static String popupShadowKey;

    private static final String[] strings = new String[22];

    static {
        // The arrow icons must be built after strings is filled, because two of them read their
        // colours through strings[20] and strings[21].
        clientKey = decode("");
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        strings[6] = decode("");
        strings[7] = decode("");
        strings[8] = decode("");
        strings[9] = decode("");
        strings[10] = decode("");
        strings[11] = decode("");
        strings[12] = decode("");
        strings[13] = decode("");
        strings[14] = decode("");
        strings[15] = decode("");
        strings[16] = decode("");
        strings[17] = decode("");
        strings[18] = decode("");
        strings[19] = decode("");
        strings[20] = decode("");
        strings[21] = decode("");
        arrowIcon = new PointerIcon(4, 5, Color.decode(strings[20]));
        rolloverArrowIcon = new PointerIcon(4, 5, ColorPalette.getRolloverColor());
        disabledArrowIcon = new PointerIcon(4, 5, UIManager.getColor(strings[21]));
        focusArrowIcon = new PointerIcon(4, 5, NokiaLookAndFeel.getWhite());
        popupMenuKey = decode("");
        popupShadowKey = decode("");
    }

    /**
     * Decodes a string obfuscated with a five character XOR key.
     */
    private static String decode(final String encoded) {
        // Each character is XORed with one of five fixed values chosen by its index modulo 5, so
        // index 7 uses the value for index 2; interning makes equal results share one String
        // instance.
        final char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * Last known mouse x position on the button, -1 when unknown.
     */
    private int mouseX = -1;
    
    /** Listener for menu selection changes while the popup is shown.
     */
    private ChangeListener selectionListener;
    
    /**
     * When false, paintComponent skips the arrow and updateMargins falls back to a 3 pixel margin
     * on every side.
     */
    private boolean arrowVisible = true;

    public PopupMenuButton() {
        initialize();
    }

    public PopupMenuButton(final String text) {
        super(text);
        initialize();
    }

    public PopupMenuButton(final String text, final Icon icon) {
        super(text, icon);
        initialize();
    }

    public PopupMenuButton(final Icon icon) {
        super(icon);
        initialize();
    }

    /**
     * Called by every constructor after the superclass constructor. It installs the shared UI,
     * builds and wires the default popup, sets margins, and registers the mouse handler and key
     * bindings.
     */
    protected void initialize() {
        int flag = BaseButton.counter;
        setUI(PopupButtonUI.createUI(this));
        popupMenu = new JPopupMenu();
        setupPopupMenu();
        
        // A throwaway combo box only supplies one of its client property values, which is copied
        // onto this button under strings[12].
        JComboBox emulator = new JComboBox();
        putClientProperty(strings[12], emulator
                .getClientProperty(strings[8]));
        
        setMargin(regularMargin);
        setToolButton(false);
        
        // LEADING places the text before any icon, leaving the right side free for the arrow.
        setHorizontalTextPosition(SwingConstants.LEADING);

        PopupMouseHandler mouseHandler = new PopupMouseHandler();
        // Any PopupMouseHandler already registered as a mouse listener is removed first, so
        // calling initialize again does not make each click toggle the popup twice.
        removePopupMouseListeners();
        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);

        // Two focused keystrokes are bound, and the action key strings[6] is tied here to
        // ShowPopupAction.
        getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(strings[10]),
                strings[6]);
        getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(strings[9]),
                strings[7]);
        getActionMap().put(strings[6],
                new ShowPopupAction());
        
        selectionListener = new MenuSelectionListener();
        if (BasePanel.counter != 0) {
            flag++;
            BaseButton.counter = flag;
        }
    }
    
    public void setArrowIconVisible(boolean visible) {
        final boolean oldVisibility = arrowVisible;
        arrowVisible = visible;
        // Margins are recomputed only when the visibility really changes.
        if (arrowVisible != oldVisibility) {
            updateMargins();
        }
    }
    
    public boolean getArrowIconVisible() {
        return arrowVisible;
    }
    
    private void removePopupMouseListeners() {
        for (MouseListener listener: getListeners(MouseListener.class)) {
            if (listener instanceof PopupMouseHandler) {
                removeMouseListener(listener);
            }
        }
    }
    
    /**
     * The popup's invoker must be set here because PopupLayout reads the invoker's width when it
     * measures the popup.
     */
    protected void setupPopupMenu() {
        final LayoutManager layout = popupMenu.getLayout();
        if (layout instanceof LayoutManager2) {
            /*
             * by default JPopupMenu would give the JPopupMenu instance as the layout container;
             * we make sure the popup menu gets layouted correctly according to the components
             * sizes
             */
            popupMenu.setLayout(new PopupLayout((LayoutManager2)layout));
        }
        popupMenu.setBorder(new PopupMenuBorder());
        popupMenu.putClientProperty(popupMenuKey, true);
        popupMenu.putClientProperty(popupShadowKey, false);
        popupMenu.setInvoker(this);
        popupMenu.addPopupMenuListener(this);
    }
    
    @Override
    public void updateUI() {
        setUI(PopupButtonUI.createUI(this));
    }
    
    /**
     * Sets the size variant of the button and updates its margins.
     * @param sizeVariant the size variant
     */
    @Override
    public void setSizeVariant(final String sizeVariant) {
        // The size variant is stored as a client property, so ComponentUtil.isSmallVariant can see
        // the new value before the margins are recomputed.
        putClientProperty(strings[19], sizeVariant);
        updateMargins();
    }
    
    /**
     * Margins are picked by priority: a hidden arrow gives 3 pixels on every side, then the small
     * variant gives a compact margin, otherwise the regular one, each with a split version. When
     * BaseButton.counter is zero the first matching case returns; otherwise later assignments
     * overwrite it.
     */
    private void updateMargins() {
        int flag = BaseButton.counter;
        if (arrowVisible == false) {
            setMargin(new Insets(3, 3, 3, 3));
            if (flag == 0) {
                return;
            }
        }
        
        if (ComponentUtil.isSmallVariant((Component) this)) {
            setMargin(split ? splitCompactMargin : compactMargin);
            if (flag == 0) {
                return;
            }
        }
        setMargin(split ? splitPopupMargin : regularMargin);
    }

    public void setReadOnly(final boolean readOnly) {
        putClientProperty(strings[0], readOnly);
    }

    @Override
    public void addNotify() {
        super.addNotify();        
        // Only a margin still at one of the default values is adjusted, so a margin the caller set
        // explicitly survives being added to a parent.
        if (regularMargin.equals(getMargin()) || toolBarMargin.equals(getMargin())) {
            final Container parent = getParent();
            if (parent instanceof JToolBar) {
                setMargin(toolBarMargin);
                if (BaseButton.counter == 0) {
                    return;
                }
            }
            setMargin(ComponentUtil.isSmallVariant((Component) this) ? compactMargin : regularMargin);
        }
    }

    /**
     * Items go straight into the current popup menu, so they are lost if setPopupMenu later
     * replaces it.
     */
    public JMenuItem addMenuItem(JMenuItem item) {
        return popupMenu.add(item);
    }
    
    public void addSeparator() {
        popupMenu.addSeparator();
    }

    /**
     * Components added to the button are sent to the popup menu instead of becoming children of
     * the button, and the same component is returned.
     */
    @Override
    public Component add(Component c) {
        popupMenu.add(c);
        return c;
    }

    /**
     * Replaces the popup menu shown by this button.
     * @param jpm the new popup menu
     * @return the new popup menu
     */
    public JPopupMenu setPopupMenu(final JPopupMenu jpm) {
        // The listener is removed from the old menu first, so its events no longer change this
        // button's client properties.
        if (popupMenu != null) {
            popupMenu.removePopupMenuListener(this);
        }

        this.popupMenu = jpm;
        this.popupMenu.putClientProperty(popupMenuKey, true);
        // Only a look-and-feel border (UIResource) is replaced, so a border the caller set on the
        // new menu is kept; jpm must be non-null or this line throws.
        if (this.popupMenu.getBorder() instanceof UIResource) {
            this.popupMenu.setBorder(new PopupMenuBorder());
        }
        
        final LayoutManager layout = jpm.getLayout();
        // The layout is wrapped only when it is both a LayoutManager2 and a UIResource, so a
        // custom layout the caller installed is left alone.
        if (layout instanceof LayoutManager2 && layout instanceof UIResource) {
            /*
             * by default JPopupMenu would give the JPopupMenu instance as the layout container;
             * we make sure the popup menu gets layouted correctly according to the components
             * sizes
             */
            this.popupMenu.setLayout(new PopupLayout((LayoutManager2)layout));
        }           
        this.popupMenu.setInvoker(this);
        this.popupMenu.addPopupMenuListener(this);
        return jpm;
    }

    public void setSplitButton(boolean b) {
        final boolean old = split;
        split = b;
        // Margins are recomputed even when the value is unchanged, but layout and repaint run only
        // on a real change.
        updateMargins();
        if (old != b) {
            revalidate();
            repaint();
        }
        // Component's boolean firePropertyChange does nothing when old equals new, so listeners
        // see only real changes.
        firePropertyChange(strings[5], old, split);
    }

    public boolean getSplit() {
        return this.split;
    }

    public void setPopupMenuVisible(boolean make_visible) {
        // Asking for the state the popup is already in returns at once, so repeated show calls do
        // not move or re-register anything.
        boolean was_visible = isPopupMenuVisible();
        if (make_visible == was_visible)
            return;
        getPopupMenu().putClientProperty(strings[18], true);
        // the popup is only shown for an enabled button that is not a small variant
        if (isEnabled() && !ComponentUtil.isSmallVariant(this) || !make_visible) {
            if (make_visible && isShowing()) {
                final Point p = computePopupLocation();
                getPopupMenu().putClientProperty(strings[17],
                    getPopupMenu().getPreferredSize().height);
                getPopupMenu().show(PopupMenuButton.this, p.x, p.y);
                if (BaseButton.counter != 0) {
                    getPopupMenu().setVisible(false);
                }
            } else {
                getPopupMenu().setVisible(false);
            }
        }
        
        // The selection listener is removed on every call and added back only when showing, so it
        // is never registered twice.
        MenuSelectionManager.defaultManager().removeChangeListener(selectionListener);
        // register a key binding on the root pane that hides the popup while it is shown
        if (make_visible) {
            // The binding and the listener are installed only when the popup already has a root
            // pane; otherwise the popup stays shown without them.
            final JRootPane rootpane = getPopupMenu().getRootPane();
            if (rootpane != null) {
                rootpane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(strings[15]), strings[16]);
                rootpane.getActionMap().put(strings[14], new HidePopupAction());
                MenuSelectionManager.defaultManager().addChangeListener(selectionListener);
            }
        }
    }

    public boolean isPopupMenuVisible() {
        return popupMenu.isVisible();
    }
    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    public void showPopupMenu() {
        setPopupMenuVisible(true);
    }

    public void hidePopupMenu() {
        setPopupMenuVisible(false);
    }
    
    /**
     * Bound to the key action strings[6] in initialize; it only asks for the popup to be shown, so
     * it does nothing when the popup is already visible.
     */
    protected class ShowPopupAction extends AbstractAction {
        @Override
        public void actionPerformed(final ActionEvent e) {
            showPopupMenu();
        }
    }

    /**
     * Put into the root pane's action map while the popup is shown, so the keystroke registered in
     * setPopupMenuVisible can close it.
     */
    protected class HidePopupAction extends AbstractAction {
        @Override
        public void actionPerformed(final ActionEvent e) {
            hidePopupMenu();
        }
    }

    @Override
    public void doClick() {
        // mouseX is cleared during a programmatic click, so isMouseInArrowArea is false and a
        // stale mouse position cannot count as a press on the arrow; the old value is restored
        // afterwards.
        int oldMouseX = mouseX;
        mouseX = -1;
        super.doClick();
        mouseX = oldMouseX;
    }
    
    private boolean isMouseInArrowArea() {
        // The mouse is in the arrow area only in split mode with a known x inside the right strip.
        // For a 100 pixel wide button that means mouseX greater than 76.
        return getSplit() && mouseX > 0 && mouseX > (getWidth() - ARROW_AREA_WIDTH);
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (arrowVisible) {
            paintArrow(g);
        }
        if (getSplit()) {
            paintDivider(g);
        }
    }
    
    /**
     * The icon size is 4 for the small variant and 5 otherwise, set on the shared icon just before
     * painting. The arrow sits 12 pixels plus its width from the right edge and is centred
     * vertically.
     */
    private void paintArrow(Graphics g) {        
        PointerIcon icon = getArrowIcon();
        icon.setSize(ComponentUtil.isSmallVariant((Component) this) ? 4 : 5);
        // For the plain arrow, the white focus arrow is drawn first one pixel lower, and the
        // normal arrow is then drawn over it.
        if (icon == arrowIcon) {
            focusArrowIcon.setSize(ComponentUtil.isSmallVariant((Component) this) ? 4 : 5);
            focusArrowIcon.paintIcon(this, g, getWidth() -  arrowIcon.getIconWidth() - 12, getHeight() / 2 - arrowIcon.getIconHeight() / 2);
        }
        icon.paintIcon(this, g, getWidth() -  arrowIcon.getIconWidth() - 12, getHeight() / 2 - arrowIcon.getIconHeight() / 2 - 1); 
    }
    
    /**
     * When BaseButton.counter is zero: a disabled button gets the disabled arrow, and a focused
     * one the focus arrow. Otherwise, in split mode, the rollover arrow is used only while the
     * mouse is in the arrow area, and in normal mode only while the model reports rollover. Every
     * other case gets the plain arrow.
     */
    protected PointerIcon getArrowIcon() {
        final int flag = BaseButton.counter;
        PointerIcon icon = arrowIcon;
        if (isEnabled()) {
            if (isFocusOwner()) {
                icon = focusArrowIcon;
                if (flag == 0) {
                    return icon;
                }
            }
            if (getSplit()) {
                if (!isMouseInArrowArea()) {
                    return icon;
                }
                icon = rolloverArrowIcon;
                if (flag == 0) {
                    return icon;
                }
            }
            if (!model.isRollover()) {
                return icon;
            }
            icon = rolloverArrowIcon;
            if (flag == 0) {
                return icon;
            }
        }
        icon = disabledArrowIcon;
        return icon;
    }
    
    private void paintDivider(Graphics g) {
        if (!isArrowAreaShown() || (model.isRollover() && !model.isPressed())
                || (model.isArmed() && isEnabled())) {
            final int toShift = getModel().isPressed()
                    && model.isArmed() ? 0 : 0;
            // The divider sits at the left edge of the arrow strip, for example x = 76 on a 100
            // pixel wide button (77 inside a tool bar), and runs from y = 1 to height - 5.
            int x = getWidth() - ARROW_AREA_WIDTH;

            // inside a tool bar the divider is moved one pixel to the right
            if (getParent() instanceof JToolBar) {
                ++x;
            }

            Color divider;
            // While hovered and not pressed the divider takes the rollover colour, otherwise the
            // normal divider colour.
            if (model.isRollover() && !model.isPressed()) {                
                divider = ColorPalette.getRolloverColor();
                if (BaseButton.counter != 0) {
                    divider = ColorPalette.getDividerColor();
                }
            } else {
                divider = ColorPalette.getDividerColor();
            }

            g.setColor(divider);
            g.drawLine(x + toShift, 1 + toShift, x + toShift, getHeight() - 5
                    + toShift);
        }
    }

    /** 
     *  Helper method to compute where the popup menu should go. 
     */
    protected Point computePopupLocation() {
        final int flag = BaseButton.counter;
        // x starts at -1 and y is set below. Both are offsets relative to the button, as
        // JPopupMenu.show expects, not screen coordinates.
        int x = -1;
        final JPopupMenu popup = getPopupMenu();
        int y = 0;

        final Dimension buttonSize = getSize();
        // A popup that has not been laid out yet reports width 0, so its preferred size is used
        // instead.
        Dimension popupSize = popup.getSize();
        if (popupSize.width == 0)
            popupSize = popup.getPreferredSize();
        if (popup.getBorder() instanceof PopupMenuBorder && ((PopupMenuBorder)popup.getBorder()).isRightAligned()) {
            // A right-aligned border moves the popup so its right edge lines up near the button's.
            // For example, a 150 pixel popup on a 100 pixel button gives x = -1 - 48 = -49.
            x -= popupSize.width - getWidth() - 2;
        }

        // screen location of the button
        Point location = getLocationOnScreen();

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        GraphicsConfiguration config = getGraphicsConfiguration();
        Rectangle screenBounds = new Rectangle(toolkit.getScreenSize());
        // use the configuration of the screen that contains the button
        GraphicsDevice[] gd = GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getScreenDevices();
        if (flag != 0) {
            BasePanel.counter++;
        }
        // The loop looks for the raster screen whose bounds contain the button's screen location,
        // so that screen's bounds and insets are used on multi-monitor setups.
        for (int i = 0; i < gd.length; i++) {
            if (gd[i].getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
                GraphicsConfiguration config2 = gd[i]
                        .getDefaultConfiguration();
                Rectangle gdBounds = config2.getBounds();
                if (gdBounds.contains(location)) {
                    config = config2;
                    if (flag == 0) {
                        break;
                    }
                }
            }
        }

        // Screen insets such as task bars are taken out of the usable width and height, and the
        // button location is shifted by the left and top insets so both use the same reduced area.
        if (config != null) {
            screenBounds = config.getBounds();
            Insets screenInsets = toolkit.getScreenInsets(config);
            screenBounds.width -= Math.abs(screenInsets.left
                    + screenInsets.right);
            screenBounds.height -= Math.abs(screenInsets.top
                    + screenInsets.bottom);
            location.x -= Math.abs(screenInsets.left);
            location.y -= Math.abs(screenInsets.top);
        }

        boolean alignToButtonEnd = true;
        if (ComponentUtil.isLeftToRight((Component) this)) {
            alignToButtonEnd = false;
            // When the popup does not fit on the right and there is more
            // room on the left, align its right edge with the button
            int availableSpace = (location.x - screenBounds.x) * 2;

            // If a left-to-right popup would overflow the right screen edge and there is more room
            // on the left, its right edge is aligned with the button's right edge. For example, a
            // 100 pixel button and a 150 pixel popup give x = -51.
            if (location.x + x + popupSize.width >= screenBounds.width
                    + screenBounds.x
                    && screenBounds.width - buttonSize.width < availableSpace) {
                x = buttonSize.width - popupSize.width - 1;
                alignToButtonEnd = flag != 0;
            }
        }

        // For right-to-left buttons the popup's right edge is aligned with the button's. If that
        // pushes it past the left screen edge and there is more room on the right, it goes back to
        // x = 0.
        if (alignToButtonEnd) {
            x = buttonSize.width - popupSize.width;
            int availableSpace = (location.x - screenBounds.x) * 2;
            if (location.x + x < screenBounds.x
                    && screenBounds.width - buttonSize.width > availableSpace) {
                x = 0;
            }
        }

        // The popup overlaps the button's bottom by 4 pixels; a 30 pixel tall button gives y = 26.
        y = buttonSize.height - 4;

        // If the popup would run past the usable screen bottom and there is more room above, it
        // opens upward with its bottom one pixel into the button.
        if (location.y + y + popupSize.height >= screenBounds.height
                && screenBounds.height - buttonSize.height < 2 * (location.y - screenBounds.y)) {
            y = -popupSize.height + 1;
        }

        return new Point(x, y);
    }

    @Override
    protected void processKeyEvent(final KeyEvent e) {
        // A key event clears the mouse position, so the arrow rollover and the split hit test do
        // not act on an old pointer location.
        mouseX = -1;
        super.processKeyEvent(e);
    }

    @Override
    protected void processMouseEvent(final MouseEvent e) {
        // The x position is stored before the listeners run, so PopupMouseHandler's
        // isMouseInArrowArea checks see the position of this same event.
        mouseX = e.getX();
        super.processMouseEvent(e);
    }

    /** 
     *  Removes the key binding of the popup from the root pane once the
     *  selection path starts at the popup menu of this button.
     */
    protected class MenuSelectionListener implements ChangeListener {
        private static final String[] strings;

        static {
            strings = new String[] { decode(""), decode("") };
        }

        /**
         * Decodes a string obfuscated with a five character XOR key.
         */
        private static String decode(final String encoded) {
            final char[] chars = encoded.toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 85;
                        break;
                    case 1:
                        key = 46;
                        break;
                    case 2:
                        key = 78;
                        break;
                    case 3:
                        key = 120;
                        break;
                    default:
                        key = 68;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
            }
            return new String(chars).intern();
        }

        @Override
        public void stateChanged(ChangeEvent e) {
            // The popup's own key binding is removed once the menu selection path starts at this
            // button's popup menu, which is when menu navigation has taken over the keyboard.
            final MenuElement[] menuElements = ((MenuSelectionManager)e.getSource()).getSelectedPath();
            if (menuElements.length != 0 && menuElements[0].getComponent().equals(PopupMenuButton.this.getPopupMenu())) {
                final JRootPane rootpane = PopupMenuButton.this.popupMenu.getRootPane();
                if (rootpane != null) {
                    // The removal uses this class's own strings table (index 1 for the keystroke,
                    // index 0 for the action key), not the outer class's table.
                    rootpane.getInputMap().remove(KeyStroke.getKeyStroke(strings[1]));
                    rootpane.getActionMap().remove(strings[0]);
                }
                return;
            }
        }
    }
    
    protected class PopupMouseHandler extends MouseInputAdapter {
        /**
         * Records whether a drag happened since the last release, to tell a plain click apart from
         * a press-drag-release.
         */
        boolean dragged = false;
        
        @Override
        public void mouseDragged(MouseEvent me) {
            dragged = true;
        }

        @Override
        public void mouseClicked(MouseEvent me) {
            // A plain click toggles the popup, but only when not split or when inside the arrow
            // area. After a drag, the release has already toggled it, so the click that may follow
            // is ignored.
            if ((!getSplit() || isMouseInArrowArea()) && !dragged) {
                setPopupMenuVisible(!isPopupMenuVisible());
            }
        }

        @Override
        public void mouseReleased(MouseEvent me) {
            // Press, drag and release toggles the popup from the release itself; dragged is then
            // reset for the next gesture.
            if ((!getSplit() || isMouseInArrowArea()) && dragged) {
                setPopupMenuVisible(!isPopupMenuVisible());
            }
            dragged = false;
            
            // hide the popup when the mouse was released outside the button
            Rectangle bounds = SwingUtilities.getLocalBounds(me.getComponent());
            // Releasing outside the button's local bounds always hides the popup, even right after
            // the release toggled it open.
            if (!bounds.contains(me.getPoint())) {
                setPopupMenuVisible(false);                
            }
        }

        @Override
        public void mouseExited(MouseEvent me) {
            // Clearing mouseX ends the arrow-area rollover, and the repaint removes the highlight
            // at once.
            mouseX = -1;
            repaint();
        }
        
        @Override
        public void mouseMoved(final MouseEvent me) {
            // Every move repaints, because the arrow icon changes as the pointer crosses into or
            // out of the arrow strip.
            mouseX = me.getX();  
            repaint();
        }
    }

    @Override
    public void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
        putClientProperty(strings[13], true);
        repaint();
    }
    
    @Override
    public void popupMenuWillBecomeInvisible(final PopupMenuEvent pme) {
        putClientProperty(strings[4], false);
        putClientProperty(strings[3], false);
        repaint();
    }

    @Override
    public void popupMenuCanceled(final PopupMenuEvent pme) {
        putClientProperty(strings[1], false);
        putClientProperty(strings[2], false);
        repaint();
    }
    
    
    /**
     *  Layout of the popup menu that keeps the popup at least as wide as its invoker.
     */
    private static class PopupLayout extends LayoutDelegate {

        public PopupLayout(final LayoutManager2 layout) {
            super(layout);
        }
        
        @Override
        public Dimension preferredLayoutSize(final Container parent) {
            // The wrapped layout's size is kept, but the width is raised to at least the invoker's
            // width plus 3. For example, a 100 pixel button and an 80 pixel layout width give 103.
            // The parent must be a JPopupMenu with an invoker set.
            final Dimension preferred = super.preferredLayoutSize(parent);
            /*
             * we want to make sure the no popup menu has preferred width less than the invoker;
             * nevertheless, we trust the underlying layout functionality
             */
            final JPopupMenu popupParent = ((JPopupMenu)parent);
            final Component invoker = popupParent.getInvoker();
            preferred.width = Math.max(preferred.width, invoker.getWidth() + 3);
            return preferred;
        }

    }
    
    private static class PopupButtonUI extends NokiaButtonUI {
        /**
         * One stateless UI instance is shared by every PopupMenuButton; createUI ignores its
         * argument.
         */
        static PopupButtonUI sharedInstance2 = new PopupButtonUI();

        public static ComponentUI createUI(final JComponent c) {
            return sharedInstance2;
        }

        @Override
        protected boolean isPressedState(AbstractButton b) {
            // The button is drawn pressed while its popup is visible, even when the mouse is not
            // held down.
            return super.isPressedState(b) || ((PopupMenuButton) b).getPopupMenu().isVisible();
        }                    
    }
}
