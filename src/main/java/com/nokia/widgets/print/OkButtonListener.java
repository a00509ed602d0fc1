/*
 * Calls the dialog's doPrint on each action event. The event's source and command are ignored.
 */
package com.nokia.widgets.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener
{
    final PrintSettingsDialog dialog;

    OkButtonListener(PrintSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.doPrint();
    }
}
