/*
 * A button built from a Swing Action. The constructor reads values from the given action by key: a
 * String passed as the text, an Icon, a String used as the component name, and optional Integer
 * mnemonic values. The keys come from a string table built in a static initializer. The button
 * installs an inner action that forwards clicks to the given action and mirrors its enabled state.
 * Layout is null, so an optional animation icon lives in a JLabel child that is placed absolutely;
 * setAnimationEnabled and setAnimationIcon add or remove that child and keep animationShowing in
 * step with it.
 */
package com.nokia.widgets.navigation;

import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.widgets.buttons.BaseButton;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;

public class NavigationButton2 extends BaseButton {

    /**
     * Assigned once at the end of the static initializer and returned by getUIClassID.
     */
    private static String uiClassId;

    /**
     * Protected, so subclasses can read the flag directly; setAnimationEnabled also attaches or
     * detaches the label when it changes.
     */
    protected boolean animationEnabled = true;
    /**
     * Child label holding the animation icon. With a null layout it keeps the size from
     * setAnimationIcon and the position from setAnimationLocation; a new JLabel starts at zero
     * size.
     */
    private JLabel animationLabel = new JLabel();
    /**
     * True only while animationLabel has been added by this class; the add and remove paths both
     * update it, so it must change together with each add or remove.
     */
    private boolean animationShowing = false;
    private boolean showText = true;

    public NavigationButton2(Action a) {
        // stringTable is static, so it is filled before any constructor runs; the casts throw
        // ClassCastException if the action stores values of other types under these keys.
        super((String) a.getValue(stringTable[0]), (Icon) a.getValue(stringTable[3]), false);
        // Without a layout manager, children are not resized or moved on layout, which is why the
        // animation label's bounds are set by hand.
        setLayout(null);
        setIconTextGap(5);
        setName((String) a.getValue(stringTable[2]));
        // Field initializers have already run at this point, so showText is true and
        // DelegatingAction's constructor sees the real text from getText.
        setAction(new DelegatingAction(a));
        // The mnemonic is optional: a null value skips it, and the value is looked up again for
        // the call.
        if ((Integer) a.getValue(stringTable[5]) != null) {
            setMnemonic(((Integer) a.getValue(stringTable[5])).intValue());
        }
        if ((Integer) a.getValue(stringTable[1]) != null) {
            setDisplayedMnemonicIndex((Integer) a.getValue(stringTable[1]));
        }
        // Runs after the action is installed; subclasses can override it to change the styling.
        configure();
    }

    /**
     * Sets the animation enabled flag. If this value computes to true, the
     * animation icon (specified via a call to the {@link #setAnimationIcon} method) will be
     * shown on top of this button item. Setting this property to false will hide animation display.
     * 
     * @param enabled true to enable animation, false to disable it.
     */
    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
        // Disabling while visible detaches the label and repaints, so the area the icon covered is
        // redrawn.
        if (animationShowing && !animationEnabled) {
            remove(animationLabel);
            animationShowing = false;
            repaint();
            if (NavigationPanel.instanceCount == 0) {
                return;
            }
        }
        // Enabling attaches the label even when no icon has been set; it then has zero size until
        // setAnimationIcon sizes it.
        if (!animationShowing && animationEnabled) {
            add(animationLabel);
            animationShowing = true;
        }
    }

    /**
     * Checks if the animation is enabled.
     * 
     * @return true if enabled, false otherwise.
     */
    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    /**
     * Sets the animation icon. If the icon given is null, the animation becomes hidden.
     * 
     * @param icon Animation icon
     */
    public void setAnimationIcon(Icon icon) {
        animationLabel.setIcon(icon);
        // The label is detached whenever it is showing or the icon is cleared, then reattached if
        // a new icon is given and animation is enabled. Example: enabled and showing, new 16x16
        // icon → removed, sized 16x16, added again, showing stays true. Null icon → removed,
        // showing false, and the label keeps its old size. Unlike setAnimationEnabled, no repaint
        // is requested here.
        if (icon == null || animationShowing) {
            remove(animationLabel);
            animationShowing = false;
        }
        if (icon != null) {
            // The size must follow the icon because the null layout never sizes the label.
            animationLabel.setSize(icon.getIconWidth(), icon.getIconHeight());
            if (animationEnabled) {
                add(animationLabel);
                animationShowing = true;
            }
        }
    }

    /**
     * Returns the animation icon or null if there is no animation icon set.
     * 
     * @return Animation icon.
     */
    public Icon getAnimationIcon() {
        return animationLabel.getIcon();
    }

    /**
     * Sets the show text flag. If false, the generated component's text will be hidden.
     * 
     * @param showText true, if the text should be drawn, false otherwise.
     */
    public void setShowText(boolean showText) {
        // Only a repaint is requested, so painting picks up the new getText result.
        this.showText = showText;
        repaint();
    }

    /**
     * Returns the flag specifying whether text shall be displayed or not.
     * 
     * @return the showText property.
     */
    public boolean isShowText() {
        return showText;
    }

    /**
     * Overriding getText makes every reader, including the UI painter and DelegatingAction's
     * constructor, see "" while text is hidden. The stored text stays in the superclass and comes
     * back when showText is set to true.
     */
    public String getText() {
        if (showText) {
            return super.getText();
        }
        return ""; //$NON-NLS-1$
    }

    public String getUIClassID() {
        return uiClassId;
    }

    public void updateUI() {
        // The background is set again after each UI change, with the same value that configure
        // uses.
        setUI(NavigationButtonUi.createUI(this));
        setBackground(NokiaLookAndFeel.getWhite());
    }

    /**
     * Places the animation icon to the given coordinates.
     * 
     * @param x X position.
     * @param y Y position.
     */
    protected void setAnimationLocation(int x, int y) {
        // Coordinates are relative to this button; only the location changes, and the size comes
        // from setAnimationIcon.
        animationLabel.setLocation(x, y);
    }

    /**
     * Text is placed centered below the icon; the button is transparent, takes no focus, paints no
     * border and turns on rollover.
     */
    protected void configure() {
        setOpaque(false);
        setRolloverEnabled(true);
        setVerticalTextPosition(JButton.BOTTOM);
        setHorizontalTextPosition(JButton.CENTER);
        setFocusable(false);
        setBackground(NokiaLookAndFeel.getWhite());
        setBorderPainted(false);
    }

    /**
     * Inner, non-static class, so its constructor can read the enclosing button's text and icon.
     */
    class DelegatingAction extends AbstractAction {
        /**
         * Two keys used by the constructor's putValue calls; published only after both slots are
         * filled.
         */
        private static final String[] stringTable;

        static {
            // Each pass of the outer loop turns one chunk into a string and stores it in the
            // current slot. The state then moves the loop on: the starting state -1 fills slot 0
            // and moves to state 0, and state 0 fills slot 1 and publishes the table.
            String[] table = new String[2];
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
                            // The key cycles every five characters: positions 0, 5, 10 use the
                            // first key, positions 1, 6, 11 the second, and so on.
                            switch (pos % 5) {
                                case 0:
                                    mask = 64;
                                    break;
                                case 1:
                                    mask = 115;
                                    break;
                                case 2:
                                    mask = 62;
                                    break;
                                case 3:
                                    mask = 2;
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
                    // Once pos reaches the chunk length, the characters form the finished string,
                    // which is interned before it is stored.
                    if ((limit = limit) <= pos) {
                        String value = new String(chars1).intern();
                        int idx = limit;
                        switch (state) {
                            case 0:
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

        private Action delegate;

        DelegatingAction(Action delegate) {
            this.delegate = delegate;
            // Stores the button's current text and icon in this action under the two table keys.
            this.putValue(stringTable[0], NavigationButton2.this.getText());
            this.putValue(stringTable[1], NavigationButton2.this.getIcon());
            // The enabled state is copied now and again on every property change of the delegate;
            // the listener stays registered for the delegate's lifetime.
            setEnabled(delegate.isEnabled());
            delegate.addPropertyChangeListener(e -> setEnabled(delegate.isEnabled()));
        }

        public void actionPerformed(ActionEvent e) {
            // Clicks are forwarded unchanged, so the delegate receives the button's event.
            delegate.actionPerformed(e);
        }
    }

    /**
     * Seven keys, read by index in the constructor.
     */
    private static final String[] stringTable;

    static {
        // Uses the same scheme as the inner table but a different key cycle. States -1, 0, 1, 2,
        // 3, 4 and 5 fill slots 0 through 6 in order. State 5 then publishes the table and builds
        // one more string for uiClassId before leaving the loop.
        String[] table = new String[7];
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
                                mask = 37;
                                break;
                            case 1:
                                mask = 14;
                                break;
                            case 2:
                                mask = 118;
                                break;
                            case 3:
                                mask = 39;
                                break;
                            default:
                                mask = 108;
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
                    // Trace: state -1 takes the default branch, stores slot 0 and moves to slot 1
                    // with state 0. Each case after that stores its slot and moves one slot
                    // forward. State 4 stores slot 5 and sets slot 6 with state 5.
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
                            tableRef = table;
                            slot = 3;
                            chunk = "";
                            nextState = 2;
                            continue decode;
                        case 2:
                            tableRef[slot] = value;
                            tableRef = table;
                            slot = 4;
                            chunk = "";
                            nextState = 3;
                            continue decode;
                        case 3:
                            tableRef[slot] = value;
                            tableRef = table;
                            slot = 5;
                            chunk = "";
                            nextState = 4;
                            continue decode;
                        case 4:
                            tableRef[slot] = value;
                            tableRef = table;
                            slot = 6;
                            chunk = "";
                            nextState = 5;
                            continue decode;
                        case 5:
                            {
                                tableRef[slot] = value;
                                stringTable = table;
                                // A separate loop with the same key cycle builds the uiClassId
                                // string after the table is published.
                                char[] chars2 = "".toCharArray();
                                int length1 = chars2.length;
                                int pos2 = 0;
                                int limit2 = length1;
                                char[] chars3 = chars2;
                                int loop2;
                                if (length1 == 1) {
                                    loop2 = 0;
                                } else {
                                    loop2 = 1;
                                }
                                while (true) {
                                    if (loop2 == 0) {
                                        char[] chars4 = chars3;
                                        int idx2 = pos2;
                                        while (true) {
                                            char ch = chars4[idx2];
                                            int mask;
                                            switch (pos2 % 5) {
                                                case 0:
                                                    mask = 37;
                                                    break;
                                                case 1:
                                                    mask = 14;
                                                    break;
                                                case 2:
                                                    mask = 118;
                                                    break;
                                                case 3:
                                                    mask = 39;
                                                    break;
                                                default:
                                                    mask = 108;
                                                    break;
                                            }
                                            chars4[idx2] = (char) (ch ^ mask);
                                            pos2++;
                                            if ((limit2 = limit2) != 0) {
                                                break;
                                            }
                                            chars4 = chars3;
                                            idx2 = limit2;
                                        }
                                        loop2 = 1;
                                        continue;
                                    }
                                    if ((limit2 = limit2) <= pos2) {
                                        String value2 = new String(chars3).intern();
                                        int idx3 = limit2;
                                        uiClassId = value2;
                                        // Leaving the labelled loop here keeps state 5 from
                                        // falling through into the default branch.
                                        break decode;
                                    }
                                    loop2 = 0;
                                }
                            }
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

}
