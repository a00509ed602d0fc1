package com.nokia.widgets.toggle;

import javax.swing.AbstractButton;
import javax.swing.DefaultButtonModel;
import javax.swing.plaf.ButtonUI;

/**
 * An on/off switch whose thumb slides between its two halves. A click or
 * the space key starts the slide; the switch counts as on from the moment
 * the thumb starts towards the "on" half until it starts back.
 */
public class ToggleButton extends AbstractButton {

    public ToggleButton() {
        setModel(new DefaultButtonModel());
        init(null, null);
    }

    @Override
    public void updateUI() {
        setUI((ButtonUI) ToggleButtonUI.createUI(this));
    }

    /** Whether the switch is on: its thumb rests on or moves towards the "on" half. */
    public boolean isOn() {
        int state = ((ToggleButtonUI) getUI()).getState();
        return state == ToggleButtonUI.STATE_IDLE || state == ToggleButtonUI.STATE_ADVANCING;
    }
}
