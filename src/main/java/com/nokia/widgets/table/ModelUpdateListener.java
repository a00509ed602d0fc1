package com.nokia.widgets.table;

import java.util.EventListener;

/**
 * Told before and after a {@link FilterTableModel} sorts, filters or reloads
 * its rows, so that a view can save and restore its selection.
 */
public interface ModelUpdateListener extends EventListener {

    /**
     * Comes before the rows change, so the selection can still be read.
     */
    void modelUpdating(ModelUpdateEvent event);

    void modelUpdated(ModelUpdateEvent event);
}
