package com.nokia.widgets.table;

import javax.swing.table.TableModel;

/**
 * A table model that tells {@link ModelUpdateListener}s about its updates.
 */
public interface UpdateNotifyingModel extends TableModel {

    /**
     * Listeners hear before and after each update.
     */
    void addModelUpdateListener(ModelUpdateListener listener);

    void removeModelUpdateListener(ModelUpdateListener listener);
}
