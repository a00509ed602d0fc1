package com.nokia.widgets.table;

import java.util.EventObject;

/**
 * Tells listeners of a {@link FilterTableModel} what kind of change happens.
 */
public class ModelUpdateEvent extends EventObject {

    /** The source data changed. */
    public static final int DATA_CHANGED = 0;
    /** The sort order changed. */
    public static final int SORT_CHANGED = 1;
    /** The filters changed. */
    public static final int FILTER_CHANGED = 2;

    /**
     * One of DATA_CHANGED, SORT_CHANGED or FILTER_CHANGED; the constructor does not check it.
     */
    private final int type;

    public ModelUpdateEvent(Object source, int type) {
        super(source);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
