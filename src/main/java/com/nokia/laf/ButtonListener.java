package com.nokia.laf;

import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicButtonListener;

import com.nokia.laf.util.ButtonHelper;

/**
 * The button listener of {@link NokiaButtonUI}: besides the basic handling it
 * re-applies the look and feel margins when the icon or the text of the button
 * changes, since the margins depend on whether the button shows text.
 */
public class ButtonListener extends BasicButtonListener {

    private final String prefix;

    public ButtonListener(AbstractButton b, String prefix) {
        super(b);
        this.prefix = prefix;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        // Basic handling runs first; the margins are then re-read under this delegate's prefix.
        super.propertyChange(e);
        String name = e.getPropertyName();
        if (AbstractButton.ICON_CHANGED_PROPERTY.equals(name) || AbstractButton.TEXT_CHANGED_PROPERTY.equals(name)) {
            AbstractButton b = (AbstractButton) e.getSource();
            // Margins depend on whether text is shown, so the button is revalidated for its
            // preferred size to follow.
            ButtonHelper.installDefaults(b, prefix);
            b.revalidate();
        }
    }
}
