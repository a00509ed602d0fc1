package com.nokia.laf;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * The internal frame delegate of the look and feel; its title bar is an
 * {@link InternalFrameTitlePane}.
 */
public class NokiaInternalFrameUi extends BasicInternalFrameUI {

    public NokiaInternalFrameUi(JInternalFrame frame) {
        super(frame);
    }

    /**
     * Swing calls this factory reflectively with the component being installed; the cast means the
     * delegate may only be registered for internal frames.
     */
    public static ComponentUI createUI(JComponent c) {
        return new NokiaInternalFrameUi((JInternalFrame) c);
    }

    @Override
    protected JComponent createNorthPane(JInternalFrame w) {
        return new InternalFrameTitlePane(w);
    }
}
