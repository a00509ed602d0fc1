/*
 * Serves as the base class for spinner editor fields that keep their text and a JSpinner in
 * two-way sync. The constructor registers the field as a change listener on the spinner, copies
 * its tooltip and value, and sizes the columns from the model's formatted bounds; subclasses then
 * install their own document and listen to it. Spinner changes arrive in stateChanged and rewrite
 * the text. Every document edit goes through insertUpdate, which hands the whole text to the
 * subclass's applyText while the field is briefly unregistered from the spinner. detach undoes
 * both registrations.
 */
package com.nokia.widgets.spinner;

import com.nokia.widgets.text.PTextField;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.NumberFormatter;

public abstract class SpinnerTextField extends PTextField implements ChangeListener, DocumentListener {
    /**
     * Shared by all instances; it does nothing and reports itself disabled.
     */
    private static final Action NO_OP_ACTION = new EmptyTextAction();

    /**
     * Replaces two actions of the field with no-op actions and sizes the field to the model's range.
     */
    public SpinnerTextField(final JSpinner spinner) {
        setValidateOnFocusLost(true);
        final String tooltip = spinner.getToolTipText();
        if (tooltip != null) {
            setToolTipText(tooltip);
        }

        final ActionMap actionsMap = getActionMap();
        if (actionsMap != null) {
            // The two keys from the static table are bound to the no-op action, so pressing those
            // keys does nothing in this field.
            actionsMap.put(strings[0], NO_OP_ACTION);
            actionsMap.put(strings[1], NO_OP_ACTION);
        }

        spinner.addChangeListener(this);
        // Any model other than a SpinnerNumberModel makes this cast throw ClassCastException.
        final SpinnerNumberModel spinnerModel = (SpinnerNumberModel) spinner.getModel();

        // This text goes into the default document; subclass constructors install their own
        // document afterwards.
        setText(spinnerModel.getValue().toString());
        // Bounds are formatted in the spinner's locale and the longer text sets the width: min
        // -100 and max 5 give "-100" and "5", so 4 columns.
        final NumberFormatter nf = new NumberFormatter(NumberFormat.getNumberInstance(spinner.getLocale()));
        // If a bound cannot be formatted, the ParseException skips setColumns and the previous
        // column count stays.
        try {
            final String minText = nf.valueToString(spinnerModel.getMinimum());
            final String maxText = nf.valueToString(spinnerModel.getMaximum());
            setColumns(Math.max(minText.length(), maxText.length()));
        } catch (ParseException e) {
        }
    }

    /**
     * Allow a JSpinner to de-register this SpinnerTextField, if it's changing the interior editor.
     */
    public void detach(final JSpinner spinner) {
        // WidgetSpinner.setEditor calls this before replacing the editor; without it the old field
        // would keep receiving spinner changes.
        spinner.removeChangeListener(this);
        // A field whose document is null has no document listener to remove.
        if (getDocument() != null) {
            getDocument().removeDocumentListener(this);
        }
    }

    /**
     * ChangeListener
     * When the JSpinner changes, update this field.
     */
    public void stateChanged(ChangeEvent e) {
        final JSpinner spinner = (JSpinner) e.getSource();
        final Object value = spinner.getValue();
        // A null value, as insertUpdate sets for empty or unparsable text, clears the field.
        this.setText((value != null) ? value.toString() : "");
    }

    /**
     * DocumentListener
     * When the text of the field changes, update the JSpinner's model.
     */
    public void insertUpdate(DocumentEvent e) {
        // Expects the field to sit directly in the spinner, as it does when
        // WidgetSpinner.createEditor returns it as the editor; in another container this cast
        // fails.
        final JSpinner spinner = (JSpinner) getParent();
        final Document doc = e.getDocument();
        String text = "";
        try {
            // If the text cannot be read it stays empty, and the spinner is cleared below.
            text = doc.getText(0, doc.getLength());
        } catch (BadLocationException ex) {
        }

        if (text.length() == 0) {
            // Unregistering around setValue keeps the resulting stateChanged from calling setText
            // while the document is still notifying listeners, which Swing rejects with
            // IllegalStateException.
            spinner.removeChangeListener(this);
            spinner.setValue(null);
            spinner.addChangeListener(this);
        } else {
            spinner.removeChangeListener(this);

            try {
                // Partial input makes applyText throw NumberFormatException; the spinner value is
                // then cleared instead.
                applyText(spinner, text);
            } catch (NumberFormatException ex) {
                spinner.setValue(null);
            }

            spinner.addChangeListener(this);
        }
    }

    /**
     * Subclasses convert non-empty text to their number type and set it on the spinner;
     * NumberFormatException is the failure insertUpdate expects.
     */
    protected abstract void applyText(JSpinner spinner, String text);

    /**
     * DocumentListener
     */
    public void removeUpdate(DocumentEvent e) {
        // Deletions are handled like insertions: the whole text is read again and applied again.
        insertUpdate(e);
    }

    /**
     * DocumentListener
     */
    public void changedUpdate(DocumentEvent e) {
        // Attribute changes also apply the full text again, even though the characters are
        // unchanged.
        insertUpdate(e);
    }

    /**
     * No-op action installed in the field's action map.
     */
    private static class EmptyTextAction implements Action {
        public Object getValue(String key) {
            return null;
        }

        public void putValue(String key, Object value) {
        }

        public void setEnabled(boolean b) {
        }

        public boolean isEnabled() {
            return false;
        }

        public void addPropertyChangeListener(PropertyChangeListener listener) {
        }

        public void removePropertyChangeListener(PropertyChangeListener listener) {
        }

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Holds the action-map keys used by the constructor; filled once when the class loads, before
     * any instance exists.
     */
    private static final String[] strings;
    static
    {
        final String[] encrypted = { "", "" };
        strings = new String[encrypted.length];
        for (int index = 0; index < encrypted.length; index++) {
            strings[index] = decrypt(encrypted[index]);
        }
    }

    /** Reverses the XOR encoding of the string constants. */
    private static String decrypt(String encrypted) {
        final char[] chars = encrypted.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            final int key;
            // Each character is XORed with one of five keys picked by its position modulo 5, so
            // the sixth character reuses the first key; the result is interned.
            switch (index % 5) {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 38;
                    break;
                case 3:
                    key = 119;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
