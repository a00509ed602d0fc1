package com.nokia.laf.text.caret;

import javax.swing.plaf.UIResource;
import javax.swing.text.DefaultCaret;

/**
 * The caret of the look and feel's text delegates: a default caret marked as
 * a UI resource, so that it is replaced when the delegate changes.
 */
public class CaretImpl extends DefaultCaret implements UIResource {

    /**
     * The UIResource marker lets a delegate recognise and replace its own caret without replacing
     * one the application installed.
     */
    private static final long serialVersionUID = 1L;
}
