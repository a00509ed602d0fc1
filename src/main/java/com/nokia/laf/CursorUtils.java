/*
 * Hands out two shared cursors, hand and default, built once in the static initializer; any other
 * type passed to getCursor throws IllegalArgumentException.
 */
package com.nokia.laf;

import java.awt.Cursor;

import javax.swing.plaf.UIResource;

public class CursorUtils
{
    private static final String errorMessage;
    private static Cursor handCursor;
    private static Cursor defaultCursor;

    public static Cursor getCursor(int cursorType)
    {
        switch(cursorType)
        {
        case Cursor.HAND_CURSOR: 
            return handCursor;

        case Cursor.DEFAULT_CURSOR: 
            return defaultCursor;
        }
        throw new IllegalArgumentException(errorMessage);
    }

    static 
    {
        errorMessage = "";
        handCursor = new ResourceCursor(12);
        defaultCursor = new ResourceCursor(0);
    }

    /**
     * Marking these cursors as UIResource lets Swing tell them apart from cursors an application
     * sets itself.
     */
    private static class ResourceCursor extends Cursor
        implements UIResource
    {

        public ResourceCursor(int cursorType)
        {
            super(cursorType);
        }
    }
}
