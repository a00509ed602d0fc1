/*
 * Disposes the print settings dialog on each action event. Unlike OkButtonListener, it never calls
 * doPrint.
 */
package com.nokia.widgets.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener
{
    final PrintSettingsDialog dialog;

    CancelButtonListener(PrintSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.dispose();
    }
}
