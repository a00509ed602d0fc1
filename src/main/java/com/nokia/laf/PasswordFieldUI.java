/*
 * Password field delegate that paints its own background and overlay around the standard text
 * painting and adds the look's caret, actions, keymap wrapping and listeners. A new delegate is
 * made for each field, so the listener fields belong to one component. installListeners must run
 * before uninstallListeners, which uses the objects it created. The field is made non-opaque so
 * the superclass does not paint a background; paintSafely paints it before the text instead.
 */
package com.nokia.laf;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPasswordFieldUI;
import javax.swing.text.Caret;
import javax.swing.text.Keymap;

import com.nokia.laf.text.TextComponentListener;
import com.nokia.laf.text.WrappedKeymap;
import com.nokia.laf.text.caret.CaretImpl;
import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.LookAndFeelListener;
import com.nokia.widgets.util.ComponentUtil;

/** Password field UI delegate.
 */
public class PasswordFieldUI extends BasicPasswordFieldUI {
	
    /**
     * Created in installListeners and removed again in uninstallListeners.
     */
    protected com.nokia.laf.util.ClientInsetsListener listener;
    protected TextComponentListener textListener = null;
    
    /**
     * Key table of three entries (indexes 0 to 2) used as UIManager and client property names in
     * installDefaults.
     */
    private static final String[] strings;
    static {
        String[] array = new String[3];
        int k = 0, j = -1;
        String s = "";
        while (true) {
            char[] chars = s.toCharArray();
            int length = chars.length;
            int ii = 0;
            // decode the characters in place with a five-value rolling key
            while (ii < length) {
                int key;
                switch (ii % 5) {
                case 0:
                    key = 'T';
                    break;
                case 1:
                    key = 'g';
                    break;
                case 2:
                    key = '*';
                    break;
                case 3:
                    key = 'P';
                    break;
                default:
                    key = '\u0016';
                    break;
                }
                chars[ii] = (char) (chars[ii] ^ key);
                ii++;
            }
            s = new String(chars).intern();
            // State -1 fills slot 0, state 0 fills slot 1, and state 1 fills slot 2, then
            // publishes the table.
            switch (j) {
            case 0:
                array[k] = s;
                s = "";
                j = 1;
                k = 2;
                continue;
            case 1:
                array[k] = s;
                strings = array;
                break;
            default:
                array[k] = s;
                s = "";
                j = 0;
                k = 1;
                continue;
            }
            break;
        }
    }

    /** Factory method for creating component's UI delegates.
     * @param c component
     * @return component UI delegate
     */
    public static ComponentUI createUI(JComponent c) {
        return new PasswordFieldUI();
    }

	/**
	 * Install laf defaults.
	 */
    protected void installDefaults() {
        super.installDefaults();
        // The UIManager value is copied into a client property only when the other property is
        // absent, so a value set by the application is kept.
        if (getComponent().getClientProperty(strings[2]) == null) {
            getComponent().putClientProperty(strings[1], UIManager.get(strings[0]));        
        }
        // Because the field is not opaque, the superclass paintSafely skips its own background
        // step.
        getComponent().setOpaque(false);
    }

	/**
	 * Install listeners.
	 */
    protected void installListeners() {
        super.installListeners();
        // The listener is built from the property prefix so it reads this field's UIManager keys.
        textListener = new TextComponentListener(getPropertyPrefix(), getComponent());
        LookAndFeelListener.getInstance().install(getComponent());
        listener = new com.nokia.laf.util.ClientInsetsListener();
        listener.install(getComponent());
    }

	/**
	 * Install keyboard actions.
	 */
    protected void installKeyboardActions() {
        super.installKeyboardActions();
        ColorUtil.installActions(getComponent());
    }

	/**
	 * Creates keymap.
	 */
    protected Keymap createKeymap() {
        Keymap keymap = super.createKeymap();
        if (ComponentUtil.usesCustomKeymap(getComponent())) {
            // The default keymap is wrapped only for components that use a custom keymap.
            return new WrappedKeymap(keymap);
        }
        return keymap;
    }

    /**
     * Uninstall listeners.
     */
    protected void uninstallListeners() {
        super.uninstallListeners();
        // These fields are set only in installListeners, so this relies on that having run for
        // this delegate.
        textListener.uninstall(getComponent());
        listener.uninstall(getComponent());
        LookAndFeelListener.getInstance().uninstall(getComponent());
    }

    /**
     * Create caret.
     * @return caret
     */
    protected Caret createCaret() {
        return new CaretImpl();
    }

	/**
	 * Paint.
	 */
    protected void paintSafely(Graphics g) {
        NokiaLookAndFeel.applyRenderingHints(g);
        // The background is painted first, then the text and caret by the superclass, then the
        // overlay on top of the text.
        paintBackground(g);
        super.paintSafely(g);
        ColorUtil.paintTextOverlay(g, getComponent());
    }
    
    /**
     * Background painting goes to ColorUtil here, and paintSafely calls it directly since the
     * field is not opaque.
     */
    protected void paintBackground(Graphics g) {
        ColorUtil.paintTextBackground(g, getComponent());
    }

}
