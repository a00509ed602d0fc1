/*
 * Enables the collate check box only when more than one copy is set: a value of 1 disables it and
 * 2 enables it.
 */
package com.nokia.widgets.print;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class CopiesChangeListener implements ChangeListener
{
    final PrintSettingsDialog dialog;

    CopiesChangeListener(PrintSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(ChangeEvent e)
    {
        // The spinner value must be an Integer, or the cast throws.
        dialog.collateCheckBox.setEnabled(((Integer)dialog.copiesSpinner.getValue()).intValue() > 1);
    }
}
