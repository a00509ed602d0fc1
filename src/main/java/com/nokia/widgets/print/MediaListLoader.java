package com.nokia.widgets.print;

import com.nokia.widgets.util.BackgroundTask;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.print.attribute.standard.Media;

class MediaListLoader extends BackgroundTask<List<Media>>
{
    final PrintSettingsDialog dialog;

    MediaListLoader(PrintSettingsDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    protected List<Media> compute()
    {
        return Arrays.asList(dialog.printer.getMediaTrays(dialog.selectedPrintService()));
    }

    @Override
    protected void finished()
    {
        try
        {
            dialog.setTrays(get());
        }
        catch (Exception e)
        {
            dialog.setTrays(Collections.<Media>emptyList());
        }
    }
}
