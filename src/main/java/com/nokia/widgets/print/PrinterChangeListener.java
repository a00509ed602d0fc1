/*
 * Calls the dialog's startLoaders on each action event. The event's contents are not read.
 */
package com.nokia.widgets.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrinterChangeListener implements ActionListener
{
    final PrintSettingsDialog dialog;

    PrinterChangeListener(PrintSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.startLoaders();
    }
}
