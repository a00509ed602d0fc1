package com.nokia.widgets.labels;

import javax.swing.JTextArea;

/**
 * A read-only, word-wrapping text area that shows text like a multi-line
 * label; the look and feel gives it the label text area delegate.
 */
public class LabelTextArea extends JTextArea {

    private static final long serialVersionUID = 1L;

    public LabelTextArea() {
        setEditable(false);
        // Not focusable, so keyboard traversal skips it as it would a label.
        setFocusable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        // Not opaque, so the parent's background shows through.
        setOpaque(false);
    }
}
