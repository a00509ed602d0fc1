/*
 * Calls the dialog's convertMargins on every item event, whether it is a selection or a
 * deselection. The event's state is not checked.
 */
package com.nokia.widgets.print;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ScaleRadioListener implements ItemListener
{
    final PrintSettingsDialog dialog;

    ScaleRadioListener(PrintSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        dialog.convertMargins();
    }
}
