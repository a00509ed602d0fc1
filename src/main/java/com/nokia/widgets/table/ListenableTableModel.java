package com.nokia.widgets.table;

/**
 * A table model whose cells may be locked; the header counts the cells that
 * can be edited.
 */
public interface ListenableTableModel {

    /**
     * Locked, unlockable and unlocked are asked apart from editability.
     */
    boolean isCellEditable(int row, int column);

    boolean isCellLocked(int row, int column);

    boolean isCellUnlockable(int row, int column);

    boolean isCellUnlocked(int row, int column);
}
