/*
 * UI delegate for label text areas: it takes the text-area behaviour from TextAreaUI, gives the
 * component a UIManager background, and runs a ComponentInstaller on it. The installer runs once
 * the base install has finished, and runs again whenever the property keyed by strings[1] changes.
 */
package com.nokia.laf;

import java.awt.Graphics;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

public class LabelTextAreaUI extends TextAreaUI {

    private ComponentInstaller installer;

    public LabelTextAreaUI() {
        super();
    }

    public static ComponentUI createUI(JComponent c) {
        return new LabelTextAreaUI();
    }

    public void installDefaults() {
        super.installDefaults();

        installer = new ComponentInstaller();

        // Only a null or UIResource background is replaced, so a colour set by application code
        // survives a look-and-feel switch.
        if(getComponent().getBackground() == null || getComponent().getBackground() instanceof UIResource) {
            getComponent().setBackground(UIManager.getColor(strings[0]));
        }
    }

    public void installUI(JComponent c) {
        super.installUI(c);
        installer.install(c);
    }

    protected void paintSafely(Graphics g) {
        NokiaLookAndFeel.applyRenderingHints(g);
        super.paintSafely(g);
    }

    public void uninstallDefaults() {
        super.uninstallDefaults();
        installer = null;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
        // The event source is the text area this delegate listens to, so the installer is run
        // again on that same component.
        if (evt.getPropertyName().equals(strings[1])) {
            installer.install((JComponent)evt.getSource());
        }
    }


    private static final String[] strings = {
    "",
    ""
    };
}
