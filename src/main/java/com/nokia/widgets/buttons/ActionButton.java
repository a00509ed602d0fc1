package com.nokia.widgets.buttons;

/**
 * A button that runs a command of the surrounding widget.
 */
public class ActionButton extends BaseButton {

    /**
     * Neither constructor turns on tool-button mode, so the button is always decorated.
     */
    public ActionButton() {
        super();
    }

    public ActionButton(String text) {
        super(text);
    }
}
