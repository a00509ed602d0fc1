package com.nokia.widgets.print;

import com.nokia.widgets.util.BackgroundTask;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.print.attribute.standard.Media;

class SizeListLoader extends BackgroundTask<List<Media>>
{
    final PrintSettingsDialog dialog;

    SizeListLoader(PrintSettingsDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    protected List<Media> compute()
    {
        return Arrays.asList(dialog.printer.getMediaSizes(dialog.selectedPrintService()));
    }

    @Override
    protected void finished()
    {
        try
        {
            dialog.setPaperSizes(get());
        }
        catch (Exception e)
        {
            dialog.setPaperSizes(Collections.<Media>emptyList());
        }
    }
}
