/*
 * Swing combo-box UI delegate built on the Metal one, which swaps in its own arrow button, text
 * editor, popup wrapper, renderer and layout, and keeps them in step with the combo box's client
 * properties. installUI runs the superclass setup and then copies one combo property onto the
 * arrow button, editor and popup list; installListeners registers this object as property-change,
 * popup-menu and focus listener. From then on propertyChange, handleEditorPropertyChange, the
 * popup callbacks and the focus callbacks rebuild the icon, forward properties or repaint as the
 * box changes. Up and down keys go through moveSelection when the popup wrapper handles key
 * selection. uninstallUI relies on textStatus, which only installUI assigns, so install must come
 * first.
 */
package com.nokia.laf;

import com.nokia.laf.combobox.ComboBoxIconButton;
import com.nokia.laf.combobox.ComboBoxWrapper;
import com.nokia.laf.combobox.ComboRenderer;
import com.nokia.laf.table.TableFilterComboBox;
import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.LookAndFeelListener;
import com.nokia.laf.util.PaintUtil;
import com.nokia.widgets.ButtonStyles;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.text.status.StatusHelper;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.PropertyUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.CellRendererPane;
import javax.swing.ComboBoxEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxButton;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

public class LafComboBoxUI extends MetalComboBoxUI implements PropertyChangeListener, PopupMenuListener, FocusListener {
    /**
     * Loaded once, when the class initializes, through ColorUtil.loadIcon from a name passed
     * through decodeString.
     */
    protected final static Icon ARROW_ICON = ColorUtil.loadIcon(decodeString(""));

    public static final int ARROW_BUTTON_SIZE = 13;
    public static final float SCALE_FACTOR = 0.7123288F;
    /**
     * One shared instance, so the listener added to editor components in installListeners, the
     * ComboEditor constructor and handleEditorPropertyChange is the same object that
     * uninstallListeners removes.
     */
    private MouseListener hoverListener = new ArrowHoverListener();
    /**
     * Created lazily by getDefaultSize and cleared by uninstallUI, so each install measures with a
     * renderer bound to its own combo box.
     */
    public ListCellRenderer sizingRenderer;
    /**
     * Stays null until installUI runs; uninstallUI calls it without a null check.
     */
    protected StatusHelper textStatus = null;
    /**
     * Editor text margin of 3 pixels on the left and 6 on the right, with no vertical margin;
     * applied in the ComboEditor constructor.
     */
    private static final Insets MARGIN = new Insets(0, 3, 0, 6);
    /**
     * Table of 36 decoded keys, indexed 0 to 35 throughout the class as client-property and
     * UIManager keys; decoded once at class initialization, so every lookup reuses the same
     * interned strings.
     */
    private static final String[] s = decodeStrings("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");

    /**
     * Decodes an encoded string of this class by XOR-ing each character with a rotating key.
     */
    private static String decodeString(String encoded) {
        // Each character at position i is XOR-ed with a key chosen by i % 5 from the cycle 14, 89,
        // 28, 97, 33; position 6, for example, gives 6 % 5 = 1 and uses 89. XOR applied twice with
        // the same key restores the input, so the same cycle both encodes and decodes.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 89;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 33;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal keys share one String instance.
        return new String(chars).intern();
    }

    /**
     * Keeps order, so decoded[i] always comes from encoded[i] and the indices into s stay stable.
     */
    private static String[] decodeStrings(String... encoded) {
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decodeString(encoded[i]);
        }
        return decoded;
    }

    protected LafComboBoxUI() {
        super();
    }

    /**
     * Swing looks up this static factory by reflection; each call returns a new delegate, so combo
     * boxes share only the static fields.
     */
    public static javax.swing.plaf.ComponentUI createUI(JComponent comp) {
        return new LafComboBoxUI();
    }

    @Override
    public void installUI(JComponent comp) {
        // Stored before super.installUI so the value is already on the component while the
        // superclass installs defaults, subcomponents and listeners.
        comp.putClientProperty(s[30], -7);
        super.installUI(comp);
        // Must follow super.installUI, because BasicComboBoxUI.installUI is what assigns the
        // comboBox field this call reads.
        textStatus = StatusHelper.install(comboBox);

        // Only an editable box with a JComponent editor gets this flag; other editors are left
        // untouched.
        if (comboBox.isEditable() && comboBox.getEditor().getEditorComponent() instanceof JComponent) {
            ((JComponent)comboBox.getEditor().getEditorComponent()).
                    putClientProperty(s[29], true);
        }

        // The whole combo box is repainted after every arrow-button action, not just the button.
        arrowButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comp.repaint();
            }
        });
        // One combo-box property value is copied under separate keys to the arrow button, the
        // editor component and the popup list; handleEditorPropertyChange later forwards a changed
        // value the same way.
        Object clientPropertyValue = comp.getClientProperty(s[28]);
        getArrowButton().putClientProperty(s[32],   clientPropertyValue);
        setEditorClientProperty(s[33],   clientPropertyValue);
        // getPopup returns null when the popup is not a ComboBoxWrapper, so the list is reached
        // only through the wrapper.
        if (getPopup() != null) {
            getPopup().getList().putClientProperty(s[31], clientPropertyValue);
        }
        // Making the box non-opaque makes update skip all its background branches and go straight
        // to paint, unless opacity is switched back on later.
        comboBox.setOpaque(false);
    }

    @Override
    public void uninstallUI(JComponent comp) {
        // textStatus is removed while comboBox still refers to the box, ahead of the superclass
        // teardown.
        textStatus.uninstall((JComponent)comboBox);
        super.uninstallUI(comp);
        sizingRenderer = null;
    }

    /**
     * Every listener added here has a matching removal in uninstallListeners; any change to one
     * list must be mirrored in the other.
     */
    @Override
    protected void installListeners() {
        super.installListeners();
        comboBox.addPropertyChangeListener(this);
        comboBox.addPopupMenuListener(this);
        comboBox.addFocusListener(this);
        // The editor component receives the hover listener, so the arrow button repaints when the
        // mouse crosses the text field, and this focus listener, so focusGained and focusLost see
        // editor focus.
        if (comboBox.getEditor() != null) {
            comboBox.getEditor().getEditorComponent().addMouseListener(hoverListener);
            comboBox.getEditor().getEditorComponent().addFocusListener(this);
        }
        LookAndFeelListener.getInstance().install(comboBox);
    }

    @Override
    protected void uninstallListeners() {
        super.uninstallListeners();
        comboBox.removePropertyChangeListener(this);
        comboBox.removePopupMenuListener(this);
        comboBox.removeFocusListener(this);
        if (comboBox.getEditor() != null) {
            comboBox.getEditor().getEditorComponent().removeMouseListener(hoverListener);
            comboBox.getEditor().getEditorComponent().removeFocusListener(this);
        }
        LookAndFeelListener.getInstance().uninstall(comboBox);
    }

    @Override
    protected void installKeyboardActions() {
        // A read-only box gets no keyboard actions at all, not even the superclass ones, so keys
        // cannot change its selection.
        if (ComponentUtil.isReadOnly(comboBox)) {
            return;
        }
        super.installKeyboardActions();
        // Space, with no modifiers, is bound in the focused input map, and an OpenPopupAction
        // instance is stored in the action map.
        KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0);
        comboBox.getInputMap(JComponent.WHEN_FOCUSED).
                put(key, s[10]);
        comboBox.getActionMap().put(s[9], new OpenPopupAction());
    }

    @Override
    protected void selectNextPossibleValue() {
        // When the wrapper handles key selection, only the list highlight moves, through
        // moveSelection; otherwise the Basic behaviour changes the selection directly. When
        // debugFlag is nonzero, both run.
        ComboBoxWrapper popup = getPopup();
        if (popup != null && popup.handlesKeySelection()) {
            moveSelection(true);
            if (NokiaLookAndFeel.debugFlag == 0) return;
        }
        super.selectNextPossibleValue();
    }

    @Override
    protected void selectPreviousPossibleValue() {
        ComboBoxWrapper popup = getPopup();
        if (popup != null && popup.handlesKeySelection()) {
            moveSelection(false);
            if (NokiaLookAndFeel.debugFlag == 0) return;
        }
        super.selectPreviousPossibleValue();
    }

    /**
     * The start index comes from the list while the popup is open, since the highlight there may
     * differ from the box's selection; otherwise it comes from the box. Only listBox changes, not
     * the model's selected item. Example with 5 items: i = 2 forward selects and scrolls to 3; i =
     * 4 forward does nothing; i = 0 backward does nothing. An empty list selection (-1) moving
     * forward selects 0.
     */
    private void moveSelection(boolean forwardDirection) {
        int i = 0;
        int iT = NokiaLookAndFeel.debugFlag;
        if (comboBox.isPopupVisible()) {
            i = listBox.getSelectedIndex();
            if (iT != 0) {
                i = comboBox.getSelectedIndex();
            }
        } else {
            i = comboBox.getSelectedIndex();
        }

        if (forwardDirection && i < comboBox.getModel().getSize()-1) {
            listBox.setSelectedIndex(i+1);
            listBox.ensureIndexIsVisible(i+1);
            comboBox.repaint();
            if (iT == 0) return;
        }

        if (!forwardDirection && i > 0) {
            listBox.setSelectedIndex(i - 1);
            listBox.ensureIndexIsVisible(i - 1);
            comboBox.repaint();
        }
    }

    @Override
    protected JButton createArrowButton() {
        // The value passed on is ColorUtil.isMirrored, even though both createArrowIcon and
        // configureArrowButton receive it as isLeftToRight.
        boolean isLeftToRight = ColorUtil.isMirrored(comboBox);
        Icon comboIcon = createArrowIcon(isLeftToRight);

        // The button receives the value pane and list so it can draw the current value. It is
        // registered as a property listener so it follows combo changes; unconfigureArrowButton
        // removes that registration.
        ComboBoxIconButton iconComboButton = new ComboBoxIconButton(comboBox, 
                comboIcon, comboBox.isEditable(), currentValuePane, listBox, false);
        comboBox.addPropertyChangeListener(iconComboButton);
        configureArrowButton(iconComboButton, isLeftToRight);
        return iconComboButton;
    }

    @Override
    public void unconfigureArrowButton() {
        super.unconfigureArrowButton();
        // Mirrors the registration in createArrowButton; a button that is not a
        // PropertyChangeListener was never added.
        if (arrowButton instanceof PropertyChangeListener) {
            comboBox.removePropertyChangeListener((PropertyChangeListener)arrowButton);
        }
    }

    /**
     * Sets up the arrow button.
     */
    protected void configureArrowButton(JButton btn, boolean isLeftToRight) {
        // propertyChange calls this again on an existing button, so every step here must work when
        // repeated on the same button.
        btn.setBorder(UIManager.getBorder(s[16]));
        btn.setMargin(UIManager.getInsets(s[14]));
        btn.setFocusPainted(true);
        // The flag is set to TRUE only when the combo property is true; nothing here clears it
        // when the property is false.
        if (PropertyUtil.getBoolean(comboBox, s[11])) {
            btn.putClientProperty(s[13], Boolean.TRUE);
        }
        Object prop = comboBox.getClientProperty(s[15]);
        btn.putClientProperty(s[12], prop);
    }

    /**
     * Starts from the s[2] icon; a true argument picks s[1], otherwise flat style picks s[3]. The
     * chosen icon is wrapped in ArrowIcon, which shifts where it is drawn.
     */
    protected Icon createArrowIcon(boolean isLeftToRight) {
        Icon defaultIcon = UIManager.getIcon(s[2]);
        if (isLeftToRight) {
            defaultIcon = UIManager.getIcon(s[1]);
        } else if (ComponentUtil.isFlatStyle((Component)comboBox)) {
            defaultIcon = UIManager.getIcon(s[3]);
        }
        return new ArrowIcon(defaultIcon);
    }

    public JButton getArrowButton() {
        return arrowButton;
    }

    /**
     * Factory methods that BasicComboBoxUI calls during installUI, after comboBox is assigned;
     * ComboEditor depends on that ordering because its constructor reads comboBox.
     */
    @Override
    protected ComboBoxEditor createEditor() {
        return new ComboEditor();
    }

    @Override
    protected LayoutManager createLayoutManager() {
        return new ComboLayout();
    }

    @Override
    protected ComboPopup createPopup() {
        // The wrapper listens to combo property changes itself, and its accessible parent is the
        // combo box, so accessibility tools see the list inside the box.
        ComboBoxWrapper wrapper = new ComboBoxWrapper(comboBox);
        comboBox.addPropertyChangeListener(wrapper);
        wrapper.getAccessibleContext().setAccessibleParent(comboBox);
        return wrapper;
    }

    @Override
    protected ListCellRenderer createRenderer() {
        return new ComboRenderer(comboBox);
    }

    /**
     * Inside a CellRendererPane or table header, the superclass update fills the background and
     * paints, so the method returns to avoid painting twice. Inside a JTable, the table's
     * selection background fills the box. Elsewhere, the look-and-feel background and decoration
     * are drawn. Non-opaque boxes go straight to paint.
     */
    @Override
    public void update(Graphics g, JComponent c) {
        if (c.isOpaque()) {
            if (c.getParent() instanceof CellRendererPane ||
                    c.getParent() instanceof JTableHeader) {
                super.update(g, c);
                return;
            } else if (c.getParent() instanceof JTable) {
                g.setColor(((JTable)c.getParent()).getSelectionBackground());
                g.fillRect(0, 0, c.getWidth(), c.getHeight());
                if (NokiaLookAndFeel.debugFlag != 0) {
                    PaintUtil.paintBackground(c, g);
                    ColorUtil.paintDecoration(g, c);
                }
            } else {
                PaintUtil.paintBackground(c, g);
                ColorUtil.paintDecoration(g, c);
            }
        }
        paint(g, c);
    }

    @Override
    protected Dimension getDefaultSize() {
        if (sizingRenderer == null) {
            sizingRenderer = new ComboRenderer(comboBox);
        }
        //Use a renderer instead so we always get the same size
        Component c = sizingRenderer.getListCellRendererComponent(listBox, " ", -1, false, false);
        // A single space, index -1, not selected and not focused, so the default size does not
        // depend on the model's items.
        Dimension d = getSizeForComponent(c);
        int width = d.width;
        int height = d.height;

        return new Dimension(width, height);
    }

    @Override
    protected Dimension getSizeForComponent(Component comp) {
        // The component is parented in currentValuePane only while its preferred size is computed
        // with the combo's font; afterwards it is removed, but it keeps the font.
        currentValuePane.add(comp);
        comp.setFont(comboBox.getFont());
        Dimension d = comp.getPreferredSize();
        currentValuePane.remove(comp);
        return d;
    }

    /**
     * Callers must handle null, which is returned for any popup that is not a ComboBoxWrapper.
     */
    public ComboBoxWrapper getPopup() {
        if (popup instanceof ComboBoxWrapper) {
            return (ComboBoxWrapper)popup;
        } else {
            return null;
        }
    }

    public  void propertyChange(PropertyChangeEvent e) {
        int iT = NokiaLookAndFeel.debugFlag;
        String pName = e.getPropertyName();
        // Rebuilds the arrow icon and reconfigures the button for the current mirroring. Setting
        // isMinimumSizeDirty makes the next getMinimumSize recompute. The cast throws
        // ClassCastException if the arrow button is not a MetalComboBoxButton.
        if (s[5].equals(e.getPropertyName()) || s[6].equals(pName) ||
                s[8].equals(pName)) {
            MetalComboBoxButton b = (MetalComboBoxButton) arrowButton;
            Icon comboIcon = createArrowIcon(ColorUtil.isMirrored(comboBox));
            b.setComboIcon(comboIcon);
            configureArrowButton(b, ColorUtil.isMirrored(comboBox));
            isMinimumSizeDirty = true;
            if (iT == 0) return;
        }
        if (s[4].equals(e.getPropertyName())) {
            // Revalidate before repaint, so the layout is redone before the box is drawn again.
            comboBox.revalidate();
            comboBox.repaint();
            if (iT == 0) return;
        }
        // Applies only inside a JTable: a 1-pixel empty border around a MarginBorder, and for an
        // editable text editor insets of 1,1,2,0. The early returns mean
        // handleEditorPropertyChange never sees this property.
        if (s[7].equals(pName)) {
            if (!(comboBox.getParent() instanceof JTable)) {
                return;
            }
            comboBox.setBorder(new CompoundBorder(
                    BorderFactory.createEmptyBorder(1, 1, 1, 1),
                    new BasicBorders.MarginBorder()));

            if (!comboBox.isEditable()) {
                return;
            }
            Component c = comboBox.getEditor().getEditorComponent();
            if (!(c instanceof JTextComponent)) {
                return;
            }
            ((JTextComponent)c).setMargin(new Insets(1, 1, 2, 0));
            if (iT == 0) return;

        }

        // Reached by property names not handled above, or by every event when debugFlag is
        // nonzero.
        handleEditorPropertyChange(e);
    }

   private void handleEditorPropertyChange(PropertyChangeEvent e) {
        int iT = NokiaLookAndFeel.debugFlag;
        String pName = e.getPropertyName();
        Object newValue = e.getNewValue();
        // The new value must be a ComboBoxEditor. Listeners are removed before they are added, so
        // repeated events on the same component never register them twice.
        if (s[24].equals(pName)) {
            ((ComboBoxEditor)newValue).getEditorComponent().removeFocusListener(this);
            ((ComboBoxEditor)newValue).getEditorComponent().removeMouseListener(hoverListener);
            Component c = ((ComboBoxEditor)newValue).getEditorComponent();
            c.addFocusListener(this);
            c.addMouseListener(hoverListener);
            if (!(c instanceof JTextComponent)) {
                return;
            }
            JTextComponent editor = (JTextComponent)c;
            editor.putClientProperty(s[23],
                    Boolean.TRUE);
            // A border that is not a UIResource was set by the application, so it is kept; only a
            // look-and-feel border is replaced.
            if (!(editor.getBorder() instanceof UIResource)) {
                return;
            }
            editor.setBorder(UIManager.getBorder(s[19]));
            if (iT == 0) return;
        }
        if (s[18].equals(pName)) {
            // The box is focusable exactly when the boolean property s[20] is false.
            comboBox.setFocusable(!PropertyUtil.getBoolean(comboBox, s[20]));
            if (iT == 0) return;
        }

        // The new value is forwarded under separate keys to the arrow button and the editor, and
        // to the popup list only when a ComboBoxWrapper popup exists.
        if (s[21].equals(pName)) {
            getArrowButton().putClientProperty(s[22], newValue);
            setEditorClientProperty(s[26], newValue);
            if (getPopup() == null) {
                return;
            }
            getPopup().getList().putClientProperty(s[17], newValue);
            if (iT == 0) return;
        }
        if (s[27].equals(pName)) {
            setEditorClientProperty(s[25], newValue);
            comboBox.repaint();
        }
    }

    /**
     * The editor gets true while the popup opens and false on close or cancel; the repaint redraws
     * the box with the new state.
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        setEditorClientProperty(s[34], Boolean.valueOf(true));
        comboBox.repaint();
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        setEditorClientProperty(s[35], Boolean.valueOf(false));
        comboBox.repaint();
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
        setEditorClientProperty(s[0], Boolean.valueOf(false));
        comboBox.repaint();
        // A cancelled popup in a table also cancels the table's cell editing, so the cell keeps
        // its previous value.
        if (comboBox.getParent() instanceof JTable) {
            TableCellEditor cellEditor = ((JTable)comboBox.getParent()).getCellEditor();
            if (cellEditor != null) {
                cellEditor.cancelCellEditing();
            }
        }
    }
    
    /**
     * Expects comboBox.getEditor() to be non-null; editors whose component is not a JComponent are
     * silently skipped.
     */
    private void setEditorClientProperty(Object key, Object value) {
        ComboBoxEditor comboEditor = comboBox.getEditor();
        if (comboEditor.getEditorComponent() instanceof JComponent) {
            ((JComponent)comboEditor.getEditorComponent()).
                    putClientProperty(key, value);
        }
    }

    /**
     * Read-only boxes and editable boxes both report false. Read-only is checked on the argument,
     * editability on the installed comboBox.
     */
    @Override
    public boolean isFocusTraversable(JComboBox box) {
        if (ComponentUtil.isReadOnly(box)) {
            return false;
        }
        if (comboBox.isEditable()) {
            return false;
        }
        return true;
    }

    /**
     * Editor focus only repaints. A non-editable box inside a JTable that gains focus itself opens
     * its popup at once.
     */
    public void focusGained(FocusEvent e) {
        if (e.getComponent() == comboBox.getEditor().getEditorComponent()) {
            comboBox.repaint();
        } else if (comboBox.getParent() instanceof JTable
                   && e.getSource() == comboBox && !comboBox.isEditable()) {
            setPopupVisible(comboBox, true);
        }
    }

    /**
     * Checks for a null comboBox or editor before comparing, so only loss of editor focus triggers
     * the repaint.
     */
    public void focusLost(FocusEvent e) {
        Component tmp = e.getComponent();
        if (comboBox != null && comboBox.getEditor() != null
            && tmp == comboBox.getEditor().getEditorComponent()) {
            comboBox.repaint();
        }
    }

    /**
     * Wraps an arrow icon and shifts the position it is painted at depending
     * on the state of the combo box.
     */
    public static class ArrowIcon implements Icon
    {
        private Icon icon;

        public ArrowIcon( Icon i){
            icon = i;
        }

        /**
         * c must be a ComboBoxIconButton, or the cast throws. Example: mirrored, editable,
         * enabled, not flat gives x + 3 - 1 = x + 2 and y - 1; not mirrored, not editable,
         * enabled, flat, debugFlag 0 gives x + 3 and y + 1.
         */
        public void paintIcon(Component c, Graphics g, int x, int y) {
            int generalX = x;
            int generalY = y;
            JComboBox box = (JComboBox)((ComboBoxIconButton)c).getComboBox();
            boolean mirrored = ColorUtil.isMirrored(box);
            if (mirrored) {
                generalX += box.isEditable() ? 3 : 5;
            }
            if (!box.isEditable()) {
                generalY += mirrored ? 2 : 1;
                generalX -= NokiaLookAndFeel.debugFlag != 0 ? 1 : 0;
            } else {
                generalX--;
            }
            generalY += (box.isEditable() && !c.isEnabled()) ? 1 : 0;
            generalX += (box.isEditable() && !c.isEnabled()) ? 1 : 0;
            generalY += mirrored ? -1 : 0;
            // adjust x axis so that the arrow icon is further apart from the border
            generalX += (ComponentUtil.isFlatStyle(c) && !mirrored) ? 3 : 0;
            icon.paintIcon(c, g, generalX, generalY);
        }

        /**
         * Size comes unchanged from the wrapped icon, so the paint offsets never change the
         * reported dimensions.
         */
        public int getIconHeight() {
            return icon.getIconHeight();
        }

        public int getIconWidth() {
            return icon.getIconWidth();
        }
    }

    /**
     * Lays out the arrow button and the editor of the combo box.
     */
    private class ComboLayout extends BasicComboBoxUI.ComboBoxLayoutManager {
        /**
         * Decoded once with this class's own key cycle 45, 103, 25, 11, 55, the same scheme
         * decodeString uses with different keys.
         */
        private static final String layoutKey = decodeLayoutKey("");

        /**
         * Decodes an encoded string of this layout by XOR-ing each character with a rotating key.
         */
        private static String decodeLayoutKey(String encoded) {
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 45;
                        break;
                    case 1:
                        key = 103;
                        break;
                    case 2:
                        key = 25;
                        break;
                    case 3:
                        key = 11;
                        break;
                    default:
                        key = 55;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }

        /**
         * A non-editable, disabled or read-only box gets an arrow button filling the whole area
         * inside its insets, and the editor is not positioned. Example: 120x24 with 2-pixel insets
         * puts the button at (2,2), size 116x20.
         */
        public void layoutContainer(Container parent){
            int iT = NokiaLookAndFeel.debugFlag;
            JComboBox cb = (JComboBox)parent;
            if (!cb.isEditable() || !cb.isEnabled() ||ComponentUtil.isReadOnly(cb)) {
                if (arrowButton != null) {
                    Insets insets = comboBox.getInsets();
                    arrowButton.setBounds(insets.left, insets.top,
                            comboBox.getWidth() - (insets.left + insets.right),
                            comboBox.getHeight() - (insets.top + insets.bottom));
                }
                return;
            }
            int width = cb.getWidth();
            int height = cb.getHeight();
            Insets insets = getInsets();
            int innerHeight = height - (insets.top + insets.bottom);

            // Button width follows the inner height but never drops below 12; the button height
            // stays innerHeight, unclamped.
            int buttonSizer = innerHeight;
            if (buttonSizer < 12) {
                buttonSizer = 12;
            }
            if (arrowButton != null) {
                if (ComponentUtil.isLeftToRight((Component)cb)) {
                    // Table cells get a fixed 15-pixel-wide button, or 17 for a
                    // TableFilterComboBox, at the right. Otherwise the button is square at the
                    // right: width 100, right inset 2 and inner height 20 give x = 78 and width
                    // 20. Right-to-left boxes put it at the left.
                    if (comboBox.getParent() instanceof JTable || comboBox instanceof TableFilterComboBox) {
                        int arrowW = 15;
                        if (comboBox instanceof TableFilterComboBox) {
                            arrowW += 2;
                        }
                        arrowButton.setBounds(width - arrowW - insets.right,
                                insets.top, arrowW, innerHeight);
                        if (iT != 0) {
                            arrowButton.setBounds(insets.left, insets.top, buttonSizer, innerHeight);
                        }
                    } else {
                        arrowButton.setBounds(width - (insets.right + buttonSizer), insets.top,
                                buttonSizer, innerHeight);
                        if (iT != 0) {
                            arrowButton.setBounds(insets.left, insets.top, buttonSizer, innerHeight);
                        }
                    }
                } else {
                    arrowButton.setBounds(insets.left, insets.top, buttonSizer, innerHeight);
                }
                // When this boolean property is set, the button is moved to (-100,-100) with zero
                // size, so it is neither visible nor clickable.
                if (PropertyUtil.getBoolean(comboBox,layoutKey)) {
                    arrowButton.setBounds(-100, -100, 0, 0);
                }
            }

            if (editor != null) {
                // The editor fills the current-value rectangle, one pixel wider inside a JTable.
                Rectangle r = rectangleForCurrentValue();
                if (comboBox.getParent() instanceof JTable) {
                    r.width++;
                }
                editor.setBounds(r);
                if (iT != 0) {
                    if (arrowButton != null) {
                        Insets comboInsets = comboBox.getInsets();
                        arrowButton.setBounds(comboInsets.left, comboInsets.top,
                                comboBox.getWidth() - (comboInsets.left + comboInsets.right),
                                comboBox.getHeight() - (comboInsets.top + comboInsets.bottom));
                    }
                }
            }
        }
    }

    /**
     * Opens the popup of a non-editable combo box.
     */
    private class OpenPopupAction extends AbstractAction {

        /**
         * Swing checks isEnabled before running a key-bound action, so Space does nothing here for
         * editable boxes or while the popup is already open.
         */
        public boolean isEnabled() {
            if (!comboBox.isEditable()  && !comboBox.isPopupVisible()) {
                return true;
            }
            return false;
        }

        public void actionPerformed(ActionEvent e) {
            if (!comboBox.isEditable()) {
                // In a mirrored table, the selected cell is scrolled into view first, so the popup
                // opens next to a visible cell.
                if (ColorUtil.isMirrored(comboBox) && comboBox.getParent() instanceof JTable) {
                    JTable t = (JTable)comboBox.getParent();
                    Rectangle rect = t.getCellRect(t.getSelectedRow(), 
                            t.getSelectedColumn(), true);
                    t.scrollRectToVisible(rect);
                }
                comboBox.setPopupVisible(true);
            }
        }
    }

    /**
     * Repaints the arrow button when the mouse enters or leaves the editor.
     */
    private class ArrowHoverListener extends MouseAdapter {

        public void mouseEntered(MouseEvent e) {
            getArrowButton().repaint();
        }

        public void mouseExited(MouseEvent e) {
            getArrowButton().repaint();
        }
    }

    /**
     * Text editor for the combo box. It is a UIResource, so Swing treats it as installed by the
     * look and feel rather than by the application. Its nine keys are decoded once with the cycle
     * 97, 42, 98, 96, 44.
     */
    public class ComboEditor extends BasicComboBoxEditor implements UIResource {
        private static final String[] editorStrings = decodeEditorStrings("", "", "", "", "", "", "", "", "");

        /**
         * Decodes an encoded string of this editor by XOR-ing each character with a rotating key.
         */
        private static String decodeEditorString(String encoded) {
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 97;
                        break;
                    case 1:
                        key = 42;
                        break;
                    case 2:
                        key = 98;
                        break;
                    case 3:
                        key = 96;
                        break;
                    default:
                        key = 44;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }

        private static String[] decodeEditorStrings(String... encoded) {
            String[] decoded = new String[encoded.length];
            for (int i = 0; i < encoded.length; i++) {
                decoded[i] = decodeEditorString(encoded[i]);
            }
            return decoded;
        }

        public ComboEditor() {
            super();
            // The PTextField has 9 columns. Its setText skips identical text, avoiding the
            // document replace that JTextComponent.setText performs even when nothing changes.
            editor = new PTextField("", 9) {
                public void setText(String s) {
                      if (getText().equals(s)) {
                          return;
                      }
                      super.setText(s);
                  }
            };
            editor.addMouseListener(hoverListener);
            editor.setMargin(MARGIN);
            editor.setBorder(UIManager.getBorder(editorStrings[7]));
            // Three combo-box properties are copied only at construction time; later changes reach
            // the editor through handleEditorPropertyChange.
            editor.putClientProperty(editorStrings[0], true);
            editor.putClientProperty(editorStrings[1], 
                comboBox.getClientProperty(editorStrings[3]));
            editor.putClientProperty(editorStrings[5], 
                comboBox.getClientProperty(editorStrings[2]));
            editor.addFocusListener(LafComboBoxUI.this);
            editor.putClientProperty(editorStrings[4], 
                comboBox.getClientProperty(editorStrings[6]));
        }
        
        @Override
        public Component getEditorComponent() {
            // The alignment is applied on every call, so the property's current value takes effect
            // without a listener; ButtonStyles.Defaults leaves the field's alignment unchanged.
            Integer alignment = PropertyUtil.getInteger(comboBox, editorStrings[8]);
            if (!ButtonStyles.Defaults.equals(alignment)) {
                editor.setHorizontalAlignment(alignment);
            }
            return super.getEditorComponent();
        }
    }
}
