/*
 * Enables the page range field only while the page range radio is selected. It reads the radio
 * rather than the event, so both selection and deselection events give the right state.
 */
package com.nokia.widgets.print;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class RangeRadioListener implements ItemListener
{
    final PrintSettingsDialog dialog;

    RangeRadioListener(PrintSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        dialog.pageRangeField.setEnabled(dialog.pageRangeRadio.isSelected());
    }
}
