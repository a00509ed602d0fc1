/*
 * UI delegate for text areas that adds a custom caret, a popup menu, extra key actions, a status
 * helper, a keymap wrapper for display-only components, and decoration painting. createUI sends
 * LabelTextArea components to LabelTextAreaUI and gives every other component a plain instance.
 * Install and uninstall come in pairs: the defaults pair handles the popup menu and the status
 * helper, and the listeners pair handles the text listener and the shared LookAndFeelListener.
 * paintBackground chooses among a shaded fill, a painter and a plain colour fill.
 */
package com.nokia.laf;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

public class TextAreaUI extends BasicTextAreaUI {

    /**
     * Created in installListeners and read in uninstallListeners, so uninstalling the listeners
     * assumes they were installed first.
     */
    protected com.nokia.laf.text.TextComponentListener textHandler;
    /**
     * Stays null when installDefaults finds no component; uninstallDefaults checks for that.
     */
    private com.nokia.widgets.text.status.StatusHelper statusHandler;

    public TextAreaUI() {
        super();
    }

    // Label components get their own UI.
    public static ComponentUI createUI(JComponent c) {
        if (c instanceof com.nokia.widgets.labels.LabelTextArea) {
            return LabelTextAreaUI.createUI(c);
        }
        else {
            return new TextAreaUI();
        }
    }

    protected Caret createCaret() {
        return new com.nokia.laf.text.caret.CaretImpl();
    }

    protected void installDefaults() {
        super.installDefaults();
        com.nokia.laf.util.ColorUtil.installPopupMenu(getComponent());

        if (getComponent() != null) {
            statusHandler = com.nokia.widgets.text.status.StatusHelper.install(getComponent());
        }
    }

    protected void uninstallDefaults() {
        super.uninstallDefaults();

        // Only a UIResource popup is removed, so a popup menu set by the application is kept.
        if (getComponent().getComponentPopupMenu() instanceof UIResource) {
            getComponent().setComponentPopupMenu(null);
        }

        if (statusHandler != null) {
            statusHandler.uninstall((JComponent)getComponent());
        }
    }

    protected void installListeners() {
        super.installListeners();
        textHandler = new com.nokia.laf.text.TextComponentListener(getPropertyPrefix(), getComponent());

        com.nokia.laf.util.LookAndFeelListener.getInstance().install(getComponent());
    }

    protected void uninstallListeners() {
        super.uninstallListeners();
        textHandler.uninstall(getComponent());

        com.nokia.laf.util.LookAndFeelListener.getInstance().uninstall(getComponent());
    }

    protected void installKeyboardActions() {
        super.installKeyboardActions();
        com.nokia.laf.util.ColorUtil.installKeyActions(getComponent());
    }

    protected Keymap createKeymap() {
        Keymap map = super.createKeymap();
        // The wrap depends on the display-only state when the keymap is created; a later change to
        // that state does not rewrap it.
        if (com.nokia.widgets.util.ComponentUtil.isDisplayOnly(getComponent())) {
            map = new com.nokia.laf.text.WrappedKeymap(map);
        } // end of if ()
        return map;
    }

    protected void paintSafely(Graphics g) {
        NokiaLookAndFeel.applyRenderingHints(g);
        super.paintSafely(g);
        // Decorations are painted after the text so they appear on top of it.
        com.nokia.laf.util.ColorUtil.paintDecorations(g, getComponent());
    }

    @Override
    protected void paintBackground(Graphics g) {
        int debugFlag = NokiaLookAndFeel.debugFlag;
        JTextComponent c = getComponent();
        // The flag is a Boolean client property keyed by strings; if it is absent it counts as
        // false.
        Boolean lIgnoreDisabledColoring = (Boolean)c.getClientProperty(strings);
        boolean ignoreDisabledColoring = lIgnoreDisabledColoring != null ? lIgnoreDisabledColoring : false;

        // The shaded fill is used only for a UIResource background outside a viewport, and only
        // when the component is disabled, is non-editable without the ignore flag, or is
        // display-only.
        if (c.getBackground() instanceof UIResource && !(c.getParent() instanceof JViewport) &&
            (!c.isEnabled() || (!c.isEditable() && !ignoreDisabledColoring) || com.nokia.widgets.util.ComponentUtil.isDisplayOnly(c)))
        {
            com.nokia.laf.util.PaintUtil.fillBackground(c, g);
            if (debugFlag == 0) {
                return;
            } // end of if ()
        }

        // A background colour that is also a BackgroundPainter paints itself over the full
        // component size.
        if (c.getBackground() instanceof com.nokia.laf.painters.BackgroundPainter) {
            com.nokia.laf.painters.BackgroundPainter painter = (com.nokia.laf.painters.BackgroundPainter)c.getBackground();

            painter.prepare(g, c);
            painter.paint(g, c, c.getWidth(), c.getHeight());

            if (debugFlag == 0) {
                return;
            } // end of if ()
        } // end of if ()

            // This plain fill is the fallback; it also runs after the branches above when
            // debugFlag is not 0.
            g.setColor(c.getBackground());
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
    }


    private static final String strings = "";
}
