package com.nokia.widgets.table;

/**
 * A table model that marks its editable cells and may style some cells itself.
 */
public interface EditableCellModel {

    boolean isEditMarkerEnabled(int row, int column);

    boolean canPaintEditMarker(int row, int column);

    boolean hasCustomStyle(int row, int column);
}
