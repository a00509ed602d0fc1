/*
 * UI delegate for text panes that mirrors TextAreaUI: a custom caret, a popup menu, key actions,
 * the display-only keymap wrapper and the shared LookAndFeelListener. installDefaults also
 * registers an editor kit class for a content type and sets a client property on the pane. The
 * strings it uses are built by the static initializer at the end.
 */
package com.nokia.laf;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTextPaneUI;
import javax.swing.text.Caret;
import javax.swing.text.Keymap;

public class TextPaneUI extends BasicTextPaneUI {

    public TextPaneUI() {
        super();
    }

    public static ComponentUI createUI(JComponent c) {
        return new TextPaneUI();
    }

    protected Caret createCaret() {
        return new com.nokia.laf.text.caret.CaretImpl();
    }

    @Override
    protected void installDefaults() {
        // The registration is static and applies to all editor panes, not just this one; it runs
        // again on every install, before the base defaults are read.
        JTextPane.registerEditorKitForContentType(strings[2], strings[0]);
        super.installDefaults();
        com.nokia.laf.util.ColorUtil.installPopupMenu(getComponent());

        // The property is set after the base defaults so it ends up as Boolean.TRUE on the pane.
        getComponent().putClientProperty(strings[1], true);

    }

    @Override
    protected void uninstallDefaults() {
        super.uninstallDefaults();
        if (getComponent().getComponentPopupMenu() instanceof UIResource) {
            getComponent().setComponentPopupMenu(null);
        }
    }

    @Override
    protected void paintSafely(Graphics g) {
        super.paintSafely(g);
        NokiaLookAndFeel.applyRenderingHints(g);
    }

    @Override
    protected Keymap createKeymap() {
        Keymap map = super.createKeymap();
        // As in TextAreaUI, the display-only check is made once, when the keymap is created.
        if (com.nokia.widgets.util.ComponentUtil.isDisplayOnly(getComponent())) {
            map = new com.nokia.laf.text.WrappedKeymap(map);
        } // end of if ()
        return map;
    }

    @Override
    protected void installListeners() {
        super.installListeners();
        com.nokia.laf.util.LookAndFeelListener.getInstance().install(getComponent());
    }

    @Override
    protected void uninstallListeners() {
        super.uninstallListeners();

        com.nokia.laf.util.LookAndFeelListener.getInstance().uninstall(getComponent());
    }

    @Override
    protected void installKeyboardActions() {
        super.installKeyboardActions();
        com.nokia.laf.util.ColorUtil.installKeyActions(getComponent());
    }    

    /**
     * Assigned only once, by the static block below, before any instance exists.
     */
    private static final String[] strings;
    static {
    char[] initChars;
    String[] target = {
    "",
    "",
    "",
    };
    // XOR-decodes each string in place
    for (int i = 0; i < target.length; i++) {
        initChars = target[i].toCharArray();
        for (int j = 0; j < initChars.length; j++) {
            // The mask depends on the character position mod 5 and cycles through 3, 49, 22, 55
            // and 56; for example, positions 1 and 6 both use 49.
            switch (j%5) {
                case 0:
                    initChars[j] = (char)(initChars[j] ^ 3);
                    break;
                case 1:
                    initChars[j] = (char)(initChars[j] ^ 49);
                    break;
                case 2:
                    initChars[j] = (char)(initChars[j] ^ 22);
                    break;
                case 3:
                    initChars[j] = (char)(initChars[j] ^ 55);
                    break;
                default:
                    initChars[j] = (char)(initChars[j] ^ 56);
            }
        }
        // Interning makes each result the canonical String instance for its value.
        target[i] = new String(initChars).intern();
    }
    strings = target;
    }
}
