/*
 * Combo box editor for a date picker that checks and forwards typed date text. Its PTextField
 * calls validate when focus is lost, and every document change goes to changedUpdate, which hands
 * the text to the picker only if the picker's DateFormat parses it. setPicker must be called
 * before any typing or validation, because both paths dereference the picker.
 * DatePickerUI.createEditor creates the editor and calls setPicker on it.
 */
package com.nokia.widgets.datepicker;

import com.nokia.widgets.ButtonStyles;
import com.nokia.widgets.text.InvalidInputException;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.text.TextInput;
import com.nokia.widgets.text.TextValidator;
import com.nokia.widgets.util.Messages;
import com.nokia.widgets.util.PropertyUtil;

import java.awt.Component;
import java.awt.Insets;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.logging.Logger;

import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 *  The DatePickerUI Editor. 
 *  Editable.
 */
public class DatePickerEditor
    extends BasicComboBoxEditor
    implements TextValidator, DocumentListener
{
    /**
     * UIManager and client property keys plus the message key used for the validation error.
     */
    private static final String[] strings = {
        decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode(String encoded)
    {
        // Each character is XORed with a key picked by its position modulo 5, so the five keys
        // repeat every five characters; the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 71;
                break;
            case 1:
                key = 33;
                break;
            case 2:
                key = 113;
                break;
            case 3:
                key = 100;
                break;
            default:
                key = 99;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public DatePickerEditor()
    {
        editor = new PTextField("", 9) {
            // Setting identical text is skipped so the document events this editor listens to are
            // not fired, and the picker is not updated again with the same value.
            public void setText(String string) {
            	if (getText().equals(string)) {
            		return;
            	}
            	super.setText(string);
            }
        };
        editor.setMargin(new Insets(0, 3, 0, 6));
        editor.setBorder(UIManager.getBorder(strings[2]));
        editor.putClientProperty(strings[1], true);
        editor.addFocusListener(this);

        PTextField pTextField = (PTextField)editor;        
        pTextField.setValidateOnFocusLost(true);
        pTextField.addValidator(this);
        pTextField.addDocumentListener(this);
    }

    public Component getEditorComponent()
    {
        // The picker's alignment property overrides the text field's alignment unless it equals
        // ButtonStyles.Defaults.
        Integer alignment = PropertyUtil.getIntegerProperty(picker, strings[4]);
        if(!ButtonStyles.Defaults.equals(alignment))
            editor.setHorizontalAlignment(alignment);

        // While the popup is open, the strings[5] client property is set on the field before the
        // combo box uses it.
        if(picker != null && picker.isPopupVisible())
            editor.putClientProperty(strings[5], true);
        return super.getEditorComponent();
    }

    void setPicker(DatePicker datepicker)
    {
        picker = datepicker;
    }

    private String getItemText()
    {
        return getItem() == null ? "" : getItem().toString();
    }

    @Override
    public void validate(TextInput textinput)
        throws InvalidInputException
    {
        // Empty text is accepted without parsing.
        String s = getItemText();
        try
        {
            if(s.length() > 0)
                picker.getDateFormat().parse(s);
        }
        catch(Exception exception)
        {
            // For a SimpleDateFormat the error message includes its pattern in upper case, so
            // dd.MM.yyyy is shown as DD.MM.YYYY; other formats give an error without that message.
            if(picker.getDateFormat() instanceof SimpleDateFormat)
            {
                String s1 = Messages.getString(strings[0]);
                throw new InvalidInputException(MessageFormat.format(s1, new Object[] {
                    ((SimpleDateFormat)picker.getDateFormat()).toPattern().toUpperCase()
                }));
            } else
            {
                throw new InvalidInputException();
            }
        }
    }

    /**
     * Set through setPicker; validate and the document callbacks need it to be non-null.
     */
    private DatePicker picker;

    /**
     * Insertions and removals take the same path as attribute changes, so every edit reaches
     * changedUpdate.
     */
    public void insertUpdate(DocumentEvent documentevent)
    {
        changedUpdate(documentevent);
    }

    public void removeUpdate(DocumentEvent documentevent)
    {
        changedUpdate(documentevent);
    }

    public void changedUpdate(DocumentEvent documentevent)
    {
        String s = getItemText();
        try
        {
            // Parsing first means the picker only receives text its DateFormat accepts; empty or
            // partial input throws ParseException and leaves the picker's text unchanged.
            picker.getDateFormat().parse(s);
            picker.setDateText(s);
        }
        catch(ParseException parseexception)
        {
        	StringBuilder stringbuilder = new StringBuilder(strings[3]);
            Logger.getLogger(stringbuilder.append(parseexception.getMessage()).toString());
        }
    }
}
