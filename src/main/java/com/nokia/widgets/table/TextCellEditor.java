package com.nokia.widgets.table;

import java.awt.Color;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * A text field cell editor with the border its subclasses give the field.
 */
public class TextCellEditor extends DefaultCellEditor {

    /**
     * One-pixel black line unless a subclass replaces it.
     */
    protected Border editorBorder = new LineBorder(Color.black);

    public TextCellEditor(JTextField textField) {
        super(textField);
    }
}
