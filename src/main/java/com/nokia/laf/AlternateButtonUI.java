package com.nokia.laf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * The alternate button style, chosen by a client property of the button: the
 * same delegate as {@link NokiaButtonUI} reading its defaults under its own
 * property prefix.
 */
public class AlternateButtonUI extends NokiaButtonUI {

    /**
     * One instance serves every alternate button, since createUI ignores its argument, so it must
     * keep no per-button state.
     */
    private static final AlternateButtonUI instance = new AlternateButtonUI();

    public static ComponentUI createUI(JComponent c) {
        return instance;
    }

    @Override
    public String getPropertyPrefix() {
        return "AlternateButton.";
    }
}
