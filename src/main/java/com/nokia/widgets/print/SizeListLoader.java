/*
 * Fetches the media sizes of the dialog's selected print service as a BackgroundTask and passes
 * them to setPaperSizes. load and show are the hooks a subclass overrides to fetch and show
 * another media list through the same compute and finished steps.
 */
package com.nokia.widgets.print;

import com.nokia.widgets.util.BackgroundTask;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.print.PrintService;
import javax.print.attribute.standard.Media;

class SizeListLoader extends BackgroundTask<List<Media>>
{
    final PrintSettingsDialog dialog;

    SizeListLoader(PrintSettingsDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    Media[] load(PrintService service)
    {
        return dialog.printer.getMediaSizes(service);
    }

    void show(List<Media> media)
    {
        dialog.setPaperSizes(media);
    }

    @Override
    protected List<Media> compute()
    {
        // The service is read when compute runs, not when the loader is built.
        return Arrays.asList(load(dialog.selectedPrintService()));
    }

    @Override
    protected void finished()
    {
        try
        {
            show(get());
        }
        catch (Exception e)
        {
            // Any exception from get() still ends in a call to show, with an empty list.
            show(Collections.<Media>emptyList());
        }
    }
}
