/*
 * Drop-down popup for a combo box: it builds the list and scroller, and on each show() works out
 * the popup's size and position from the items, the row limit and client properties, then displays
 * it under or above the combo box. Search mode is turned on by a boolean client property on the
 * popup, and setSearchField() must run before the popup opens in that mode, because show(),
 * resetSearchField() and filterItems() use searchField directly. In search mode each opening
 * clears the filter and restores the combo box's model, stacks the field above the scroller, and
 * moves the focus. filterItems() then swaps the list onto a filtered copy of the model. The field
 * maxItemWidth links computePopupWidth() to show()'s scrollbar allowance, and one shared
 * PopupHandler listens on the field, the list and the combo box.
 */
package com.nokia.laf.combobox;

import com.nokia.laf.LafPopupMenuUI;
import com.nokia.widgets.BasePanel;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.DesktopUtil;
import com.nokia.widgets.util.FocusOrderPolicy;
import com.nokia.widgets.util.Messages;
import com.nokia.widgets.util.PropertyUtil;
import com.nokia.laf.util.ColorUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Popup list of the combo box, with an optional search field that filters the items.
 */
public class ComboBoxWrapper extends BasicComboPopup implements PropertyChangeListener {

    /**
     * Search field shown above the list in search mode
     */
    protected PTextField searchField;

    /**
     * When set, the next call to hide() is ignored.
     */
    protected boolean suppressHide;

    /**
     * Created on first use by getPopupHandler(); the same instance serves as mouse, change, focus
     * and key listener for the search field, the list and the combo box.
     */
    private PopupHandler popupHandler;

    /**
     * Lifts the popup's top edge this many pixels above the combo box's bottom edge;
     * adjustPopupLocation() derives its 2-pixel shift from it.
     */
    protected final static int POPUP_Y_OFFSET = 3;

    /**
     * Widest rendered item seen so far, including the +2 padding from computePopupWidth(); it is
     * never reset, so it only grows, and show() compares it with the popup width to decide whether
     * to add room for a scrollbar.
     */
    private int maxItemWidth;

    /**
     * Flag that alters several loops and offsets in this class when non-zero
     */
    public static int flowMode;

    /**
     * Key strings decoded once when the class loads; entries are used by index below as
     * client-property keys, UIManager keys and a message key.
     */
    private static final String[] TEXTS = decodeAll(new String[] {
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
    }, 6, 74, 41, 72, 48);

    public ComboBoxWrapper(JComboBox comboBox) {
        super(comboBox);
    }

    /**
     * Decodes a string table; each character is XOR-ed with the five key values in turn.
     */
    private static String[] decodeAll(String[] encoded, int key0, int key1, int key2, int key3, int key4) {
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int count = chars.length;
            for (int i = 0; i < count; i++) {
                int key;
                // The key cycles by character position: character i uses key (i mod 5), so the
                // character at index 7 is XOR-ed with key2.
                switch (i % 5) {
                    case 0:
                        key = key0;
                        break;
                    case 1:
                        key = key1;
                        break;
                    case 2:
                        key = key2;
                        break;
                    case 3:
                        key = key3;
                        break;
                    default:
                        key = key4;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            // Interning lets equal decoded keys share a single String instance.
            decoded[n] = new String(chars).intern();
        }
        return decoded;
    }

    /**
     * Adds the search field and wires its listeners
     */
    public void setSearchField() {
        int flow = flowMode;
        this.searchField = new PTextField();
        searchField.setSearchField(true);
        // Index 0 puts the field before the scroller in the child order.
        add(searchField, 0);

        // no viewport border for the scroller
        scroller.setViewportBorder(new EmptyBorder(0,0,0,0));
        scroller.getVerticalScrollBar().putClientProperty(TEXTS[11], Boolean.FALSE);
        putClientProperty(TEXTS[12], Boolean.TRUE);

        // tab order: combo box, search field, combo box
        FocusOrderPolicy focusPolicy = new FocusOrderPolicy();
        focusPolicy.addComponent(getComboBox());
        focusPolicy.addComponent(searchField);
        focusPolicy.addComponent(getComboBox());
        setFocusTraversalPolicy(focusPolicy);
        setFocusTraversalPolicyProvider(true);

        // Add appropriate listeners to the search field
        searchField.addMouseListener(getPopupHandler());
        searchField.addChangeHandler(getPopupHandler());
        searchField.addFocusListener(getPopupHandler());
        searchField.addKeyListener(getPopupHandler());

        // The listener installed by BasicComboPopup is removed first, so that list clicks reach
        // only the shared handler and are not handled twice.
        list.removeMouseListener(listMouseListener);
        listMouseListener = getPopupHandler();
        list.addMouseListener(listMouseListener);
        getComboBox().addKeyListener(getPopupHandler());

        if (flow != 0) {
            BasePanel.flowCounter++;
        }
    }

    public boolean isSearchMode() {
        // Search mode comes only from a client property on this popup, not from whether a search
        // field exists; handlesKeySelection() therefore checks both.
        return PropertyUtil.getBoolean(this, TEXTS[15]);
    }

    /**
     * In search mode the arrow keys move through the filtered list, so the
     * combo box leaves the key selection to the popup.
     */
    public boolean handlesKeySelection() {
        return isSearchMode() && searchField != null;
    }

    /** The popup menu that shows the list (this popup itself). */
    public javax.swing.JPopupMenu getPopup() {
        return this;
    }

    @Override
    protected JScrollPane createScroller() {
        // Reuses the superclass scroller and only changes its opacity, viewport border and
        // scrollbar settings.
        JScrollPane scroller = super.createScroller();
        scroller.setOpaque(false);
        scroller.setViewportBorder(new PopupViewportBorder(comboBox));
        scroller.getVerticalScrollBar().putClientProperty(TEXTS[16], Boolean.TRUE);
        scroller.getVerticalScrollBar().setOpaque(false);

        return scroller;
    }

    @Override
    protected JList createList() {
        // list that swaps the menu shortcut modifier where needed and
        // ignores the default UIResource colours of editable combo boxes
        return new JList(comboBox.getModel()) {
            private static final String[] LIST_TEXTS = decodeAll(new String[] {
                    "", ""
            }, 127, 102, 9, 71, 21);

            @Override
            public void processMouseEvent(MouseEvent e) {
                // For a shortcut click, the event is rebuilt with the menu-shortcut modifier bit
                // toggled by XOR, so a set bit is cleared and a clear bit is set, and the button
                // is reported as NOBUTTON.
                if (ColorUtil.isShortcutClick(e)) {
                    e = new MouseEvent(
                            (Component) e.getSource(), e.getID(),
                            e.getWhen(),
                            e.getModifiers() ^ Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
                            e.getX(), e.getY(), e.getXOnScreen(), e.getYOnScreen(),
                            e.getClickCount(), e.isPopupTrigger(), MouseEvent.NOBUTTON
                    );
                }
                super.processMouseEvent(e);
            }

            @Override
            public void setBackground(Color bg) {
                // Only UIResource colours on an editable combo box are filtered; colours set
                // explicitly by application code are always applied.
                if (comboBox.isEditable() &&
                        bg instanceof UIResource) {
                    if (UIManager.getColor(LIST_TEXTS[0]).equals(bg))
                        return;
                }
                super.setBackground(bg);
            }

            @Override
            public void setForeground(Color fg) {
                if (comboBox.isEditable() &&
                        fg instanceof UIResource) {
                    // see above

                    if (UIManager.getColor(LIST_TEXTS[1]).equals(fg))
                        return;
                }
                super.setForeground(fg);
            }
        };
    }

    @Override
    public boolean isOpaque() {
        // The popup paints its own background only in search mode.
        return isSearchMode() ? true : false;
    }

    /**
     * Shows the popup; in search mode the search field is laid out above the list.
     */
    @Override
    public void show() {
        // Exits before firePopupMenuWillBecomeVisible(), so listeners are not told about a popup
        // that never appears.
        if (ComponentUtil.isIgnored(comboBox) ||
            PropertyUtil.getBoolean(comboBox, TEXTS[6])) return;

        if (!comboBox.isShowing()) {
            return;
        }

        list.putClientProperty(TEXTS[5], null);
        comboBox.firePopupMenuWillBecomeVisible();

        // computing the popup width
        Dimension popupSize = comboBox.getSize();
        // A positive property value is used as the width. A negative value asks for auto-sizing
        // when the second flag is set and the scroller is attached. Any other case keeps the combo
        // box's width. Example: combo 120 wide, widest item 150 → computePopupWidth() returns 152.
        int popupWidth = PropertyUtil.getInt(comboBox, TEXTS[3]);
        if (popupWidth < 0 &&
                PropertyUtil.getBoolean(comboBox, TEXTS[4]) &&
                scroller.getParent() != null) {
            popupWidth = computePopupWidth();
        }
        if (popupWidth > 0) {
            popupSize.width = popupWidth;
        }

        Insets insets = getInsets();
        int diff = 0;
        int yOffset = POPUP_Y_OFFSET;
        int searchHeightDiff = 0;
        int yGap = 0;

        // Sizes are recomputed only while the scroller is attached; after setComponent() has
        // swapped it out, pack() sizes the popup instead.
        if (scroller.getParent() != null) {
            if (isSearchMode()) {
                // The extra 4 pixels of height match the two 2-pixel struts that
                // layoutSearchPopup() puts around the field.
                yOffset = -1;
                searchHeightDiff = searchField.getPreferredSize().height;
                yGap = 4;
                resetSearchField();
            }
            int vsbWidth = UIManager.getInt(TEXTS[10]);
            // Example: popup width 152, maxItemWidth 152, scrollbar width 15 and more items than
            // the row limit: 0 < 15, so 15 is added so that the scrollbar does not cover the text.
            if (popupSize.width - maxItemWidth < vsbWidth && comboBox.getMaximumRowCount() < list.getModel().getSize()) {
                diff += vsbWidth;
            }
            // Width becomes width + scrollbar allowance − horizontal insets + yOffset; e.g. 152 +
            // 15 − 2 + 3 = 168 with 1-pixel side insets outside search mode.
            popupSize.setSize(popupSize.width + diff - (insets.left + insets.right) + yOffset,
                    getPopupHeightForRowCount(comboBox.getMaximumRowCount()) + searchHeightDiff + yGap);
        }

        // Get the rectangle that is the combined size of the drop down plus search
        Rectangle popupBounds = computePopupBounds(0, comboBox.getBounds().height - POPUP_Y_OFFSET, popupSize.width, popupSize.height);

        // A y far enough above the combo box means computePopupBounds() placed the popup above it,
        // so the popup opens upward.
        boolean reverse = popupBounds.y < -comboBox.getHeight();
        Dimension listScrollerSize = popupBounds.getSize();

        if (isSearchMode()) {
            layoutSearchPopup();
            setSearchFieldSize(listScrollerSize);
        }

        // set the size of the popup list
        Dimension listScrollerSafeSize = new Dimension();
        Point point = popupBounds.getLocation();

        listScrollerSafeSize.width = listScrollerSize.width;
        // The list area keeps only what is left after the search field and its gap are removed.
        listScrollerSafeSize.height = listScrollerSize.height - searchHeightDiff - yGap;

        adjustLocationAndSize(listScrollerSafeSize, point);

        list.putClientProperty(TEXTS[2], ColorUtil.fromComponent((Component) scroller.getVerticalScrollBar()));

        // The reverse flag is published on the combo box, the popup and the scroller so that their
        // painting can react to an upward popup.
        comboBox.putClientProperty(TEXTS[8], reverse);
        putClientProperty(TEXTS[9], reverse);
        scroller.putClientProperty(TEXTS[7], reverse);

        adjustPopupLocation(reverse, point);
        list.revalidate();

        if (scroller.getParent() == null) {
            pack();
        }

        // The list selection mirrors the combo box's selection each time the popup opens.
        selectIndex(comboBox.getSelectedIndex());

        show(comboBox, point.x, point.y);
        // The repaint is deferred until after the popup has been shown.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                scroller.repaint();
            }
        });

        // Runs last, because a window ancestor exists only once the popup is showing.
        focusSearchWindow();
    }

    /**
     * Only upward popups move. Outside search mode the popup moves down by POPUP_Y_OFFSET − 1 (2
     * pixels). In search mode with flowMode 0 it moves up by 2. In search mode with a non-zero
     * flowMode the two shifts cancel out.
     */
    protected void adjustPopupLocation(boolean isReverse, Point point) {
        if (isReverse) {
            if (isSearchMode()) {
                point.y -= POPUP_Y_OFFSET - 1;
                if (flowMode == 0) {
                    return;
                }
            }
            point.y += POPUP_Y_OFFSET - 1;
        }
    }

    /**
     * Example outside a table and outside search mode, with flowMode 0: the popup moves 1 up and 2
     * left. Inside a JTable it moves 1 down and 1 left and the width shrinks by 1. Min, preferred
     * and max sizes are then set to the same value, so the layout cannot stretch the scroller.
     */
    protected void adjustLocationAndSize(Dimension listScrollerSafeSize, Point point) {
        if (!(comboBox.getParent() instanceof JTable)) {
            if (!isSearchMode()) {
                point.y -= 1;
                point.x -= 2;
                if (flowMode != 0) {
                    point.y++;
                    point.x--;
                    listScrollerSafeSize.width--;
                }
            }
        } else {
            point.y++;
            point.x--;
            listScrollerSafeSize.width--;
        }

        // Outside the native desktop the list gets 4 extra pixels of height.
        if (!DesktopUtil.isNative()) {
            listScrollerSafeSize.height = listScrollerSafeSize.height + 4;
        }

        scroller.setMaximumSize(listScrollerSafeSize);
        scroller.setPreferredSize(listScrollerSafeSize);
        scroller.setMinimumSize(listScrollerSafeSize);
    }

    /**
     * Acts only in search mode. The popup window is made focusable and the focus stays on the
     * combo box, whose key events also reach the shared handler.
     */
    protected void focusSearchWindow() {
        if (isSearchMode()) {
            Window window = SwingUtilities.getWindowAncestor(this);
            if (window != null) {
                // make the popup window focusable so the focus can move into it
                window.setFocusableWindowState(true);
            }
            if (!comboBox.isFocusOwner()) {
                comboBox.requestFocusInWindow();
            }
        }
    }

    protected void resetSearchField() {
        searchField.setText("");
        // Puts back the combo box's own model, replacing the copy that filterItems() installed.
        list.setModel(comboBox.getModel());
    }

    /**
     * The field takes the full width of the popup bounds but keeps its preferred height, fixed
     * through min, preferred and max sizes.
     */
    private void setSearchFieldSize(Dimension listScrollerSize) {
        Dimension searchFieldDimension = new Dimension();
        searchFieldDimension.width = listScrollerSize.width;
        searchFieldDimension.height = searchField.getPreferredSize().height;
        searchField.setMinimumSize(searchFieldDimension);
        searchField.setPreferredSize(searchFieldDimension);
        searchField.setMaximumSize(searchFieldDimension);
    }

    protected void layoutSearchPopup() {
        // Clears every child, including the scroller and the field, so repeated show() calls
        // rebuild the same four-child column instead of adding to it.
        removeAll();
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(Box.createVerticalStrut(2));
        add(searchField);
        add(Box.createVerticalStrut(2));
        add(scroller);
        validate();
    }

    private void selectIndex(int index) {
        // Index -1 means the combo box has no selection, so the list selection is cleared to
        // match.
        if (index == -1) {
            list.clearSelection();
            if (flowMode == 0) {
                return;
            }
        }
        list.setSelectedIndex(index);
        list.ensureIndexIsVisible(index);
    }

    public void setComponent(JComponent component) {
        // The swap happens only when the scroller is the sole child, which excludes the four-child
        // search layout; a visible popup is reopened so that show() sizes the new content.
        if (getComponentCount() == 1 && getComponent(0) == scroller) {
            remove(scroller);
            add(component);
            if (isVisible()) {
                hide();
                show();
            }
        }

    }

    public void restoreScroller() {
        // Reverses setComponent() when a single non-scroller child is present.
        if (getComponentCount() == 1 && getComponent(0) != scroller) {
            remove(0);
            add(scroller);
            if (isVisible()) {
                hide();
                show();
            }
        }
    }

    public JComboBox getComboBox() {
        return comboBox;
    }

    @Override
    public void updateUI() {
        // The UI delegate is always ComboPopupUI, whatever the look and feel supplies.
        setUI(new ComboPopupUI());
    }

    @Override
    protected void configurePopup() {
        super.configurePopup();

        setBorder(UIManager.getBorder(TEXTS[0]));
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        // refresh a visible popup when one of the watched properties changes
        if (e.getPropertyName().equals(TEXTS[14]) ||
            e.getPropertyName().equals(TEXTS[13])) {
            if (isVisible()) {
                hide();
                show();
            }
        }
    }

    /**
     * Each item is rendered through the combo box's renderer as unselected and unfocused. Its
     * preferred width plus 2 feeds both maxItemWidth and the result, which is the ceiling of the
     * larger of the combo box width and the widest item.
     */
    protected int computePopupWidth() {
        int flow = flowMode;
        Dimension comboBoxSize = comboBox.getSize();
        double maxValue = comboBoxSize.getWidth();

        ListCellRenderer renderer = comboBox.getRenderer();
        final ComboBoxModel model = comboBox.getModel();

        // if no renderer is set use the default one
        if (renderer == null) {
            renderer = new DefaultListCellRenderer();
        }

        // with the flow flag set, the first item is measured before the count is checked
        for (int i = 0, c = model.getSize(); i < c || (i == 0 && flow != 0); i++) {
            final Object value = model.getElementAt(i);
            final Component comp = renderer.getListCellRendererComponent(getList(), value, i, false, false);
            int width = comp.getPreferredSize().width + 2;
            maxItemWidth = Math.max(maxItemWidth, width);
            maxValue = Math.max(maxValue, width);
        }

        return (int) Math.ceil(maxValue);
    }

    /**
     * get an existing popup handler or a new instance
     */
    private PopupHandler getPopupHandler() {
        // Lazy creation keeps a single handler, so every listener registration shares its state.
        if (popupHandler == null) {
            popupHandler = new PopupHandler(this);
        }
        return popupHandler;
    }

    @Override
    public void hide() {
        // when the suppressHide flag is set, ignore invocations to hide
        if (suppressHide) {
            suppressHide = false;
            return;
        }
        super.hide();
    }

    /**
     * Filter popup items according to the search field's contents
     *
     * @param nce optional document update event data (ignored)
     */
    protected void filterItems(DocumentEvent nce) {
        // Items match by case-insensitive substring of toString() in the default locale; e.g.
        // "Apple", "Grape" and "Plum" filtered by "AP" leave "Apple" and "Grape". The list always
        // receives a new DefaultListModel, never the combo box's own model.
        int flow = flowMode;
        String filter = searchField.getText();
        if (filter == null) {
            return;
        }

        ComboBoxModel model = getComboBox().getModel();
        List matchedItems = new ArrayList();
        // with the flow flag set, the first item is read before the count is checked
        for(int i=0; i < model.getSize() || (i == 0 && flow != 0); i++) {
            Object o = model.getElementAt(i);
            if (o.toString().toLowerCase().contains(filter.toLowerCase())) {
                matchedItems.add(o);
            }
        }

        // remove the list's child components
        this.list.removeAll();

        DefaultListModel newModel = new DefaultListModel();
        // An empty filter matches every item anyway; with flowMode 0 the early return stops the
        // matched items from being appended a second time.
        if (filter.length() == 0) {
            for(int i=0; i < model.getSize() || (i == 0 && flow != 0); i++) {
                newModel.addElement(model.getElementAt(i));
            }
            if (flow == 0) {
                this.list.setModel(newModel);
                this.list.setSelectedIndex(0);
                return;
            }
        }
        if (matchedItems.size() == 0) {
            // With flowMode 0 and no match, the list shows a single message entry instead of being
            // empty.
            newModel.addElement(Messages.get(TEXTS[1]));
            if (flow == 0) {
                this.list.setModel(newModel);
                this.list.setSelectedIndex(0);
                return;
            }
        }

        if (matchedItems.size() > 0) {
            for (Iterator iter = matchedItems.iterator(); iter.hasNext();) {
                Object item = iter.next();
                newModel.addElement(item);
            }
        }
        this.list.setModel(newModel);
        // The first entry is always selected after filtering.
        this.list.setSelectedIndex(0);
    }

    /**
     * The UI delegate for the combo box popup
     */
    private static class ComboPopupUI extends LafPopupMenuUI {
        private static final String[] UI_TEXTS = decodeAll(new String[] {
                "", ""
        }, 10, 38, 54, 22, 126);

        @Override
        public void installDefaults() {
            super.installDefaults();
            // After the superclass defaults, a client property is set and a border is installed
            // from a UIManager key.
            popupMenu.putClientProperty(UI_TEXTS[0], Boolean.TRUE);
            LookAndFeel.installBorder(popupMenu, UI_TEXTS[1]);
        }
    }
}
