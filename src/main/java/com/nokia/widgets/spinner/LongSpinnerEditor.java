/*
 * Makes a spinner editor for long values that checks input with one of two validators and edits
 * through a document bounded by the same minimum and maximum, seeded with the spinner's current
 * value.
 */
package com.nokia.widgets.spinner;

import com.nokia.widgets.text.IntegerDocument;
import com.nokia.widgets.text.RangeValidator;
import com.nokia.widgets.text.StepValidator;

import javax.swing.JSpinner;

/**
 * The editor of a spinner with Long values.
 */
public class LongSpinnerEditor extends SpinnerTextField {

    public LongSpinnerEditor(final JSpinner spinner, final long min, final long max, final long increment,
                             boolean applyRangeValidator) {
        super(spinner);
        // The flag picks a validator of the bounds alone, or one that also takes the increment.
        if (applyRangeValidator) {
            addListener(new RangeValidator(min, max));
        } else {
            addListener(new StepValidator(min, max, increment));
        }

        IntegerDocument document = new IntegerDocument(min, max);
        final Object value = spinner.getValue();
        if (value != null) {
            document.setInitialValue(((Number) value).longValue());
        }
        document.addDocumentListener(this);
        setDocument(document);
    }

    @Override
    protected void applyText(JSpinner spinner, String text) {
        // Long.valueOf throws NumberFormatException on text that is not a decimal long.
        spinner.setValue(Long.valueOf(text));
    }
}
