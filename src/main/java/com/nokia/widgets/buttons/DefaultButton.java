package com.nokia.widgets.buttons;

import javax.swing.JRootPane;

/**
 * A button that can make itself the default button of the root pane it is
 * added to.
 */
public class DefaultButton extends BaseButton {

    private boolean defaultButton;

    public DefaultButton(String text) {
        super(text);
    }

    /** Whether the button becomes its root pane's default button. */
    public void setDefaultButton(boolean defaultButton) {
        // The flag is stored even when there is no root pane yet; addNotify applies it once the
        // button is added.
        this.defaultButton = defaultButton;
        updateRootPane();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // getRootPane() is null until the button is in a hierarchy, so the flag is applied here
        // after adding.
        updateRootPane();
    }

    private void updateRootPane() {
        JRootPane root = getRootPane();
        if (root == null) {
            return;
        }
        if (defaultButton) {
            root.setDefaultButton(this);
        } else if (root.getDefaultButton() == this) {
            root.setDefaultButton(null);
        }
    }
}
