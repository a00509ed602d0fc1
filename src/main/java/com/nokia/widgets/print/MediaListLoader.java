/*
 * Reuses SizeListLoader's compute and finished steps but swaps both hooks: it fetches the selected
 * service's media trays and passes them to setTrays.
 */
package com.nokia.widgets.print;

import java.util.List;

import javax.print.PrintService;
import javax.print.attribute.standard.Media;

class MediaListLoader extends SizeListLoader
{
    MediaListLoader(PrintSettingsDialog dialog)
    {
        super(dialog);
    }

    @Override
    Media[] load(PrintService service)
    {
        return dialog.printer.getMediaTrays(service);
    }

    @Override
    void show(List<Media> media)
    {
        dialog.setTrays(media);
    }
}
