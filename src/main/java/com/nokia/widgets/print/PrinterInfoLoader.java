/*
 * Gathers the selected printer's name, model, state and location for PrintSettingsDialog as a
 * BackgroundTask started by its startLoaders. compute builds the four-entry list through the
 * dialog's selectedPrintService and PrintController. finished reads the result with get() and
 * hands it to setPrinterInfo, and falls back to clearPrinterInfo placeholders if anything throws.
 */
package com.nokia.widgets.print;

import com.nokia.widgets.BasePanel;
import com.nokia.widgets.util.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

class PrinterInfoLoader extends BackgroundTask<List<String>>
{
    final PrintSettingsDialog dialog;

    PrinterInfoLoader(PrintSettingsDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    protected List<String> compute()
    {
        List<String> info = new ArrayList<String>();
        // selectedPrintService is looked up again for each entry; the list order must match the
        // label order setPrinterInfo reads.
        info.add(dialog.selectedPrintService().getName());
        info.add(dialog.printer.getPrinterModel(dialog.selectedPrintService()));
        info.add(dialog.printer.getPrinterState(dialog.selectedPrintService()));
        info.add(dialog.printer.getPrinterLocation(dialog.selectedPrintService()));
        if (PrintSettingsDialog.openCount != 0)
        {
            BasePanel.changeCount++;
        }
        return info;
    }

    @Override
    protected void finished()
    {
        try
        {
            dialog.setPrinterInfo(get());
        }
        catch (Exception e)
        {
            dialog.clearPrinterInfo();
        }
    }
}
