/*
 * Provides the text editor for a spinner holding int values. The constructor registers range
 * and/or step validators, installs an IntegerDocument bounded by min and max and seeded from the
 * spinner's value, and only then listens to that document. After that, the inherited insertUpdate
 * passes each edit to applyText, which parses it as an Integer for the spinner.
 */
package com.nokia.widgets.spinner;

import com.nokia.widgets.BasePanel;
import com.nokia.widgets.text.IntegerDocument;
import com.nokia.widgets.text.RangeValidator;
import com.nokia.widgets.text.StepValidator;

import javax.swing.JSpinner;

public class IntegerSpinnerEditor extends SpinnerTextField {
    public IntegerSpinnerEditor(final JSpinner spinner, final int min, final int max, final int increment) {
        this(spinner, min, max, increment, false);
    }

    public IntegerSpinnerEditor(final JSpinner spinner, final int min, final int max, final int increment,
                                boolean applyRangeValidator) {
        super(spinner);
        
        int temp = WidgetSpinner.instanceCount;
        // With range validation a RangeValidator is always added, possibly together with a
        // StepValidator; otherwise only a StepValidator is added.
        if (applyRangeValidator) {
            addListener(new RangeValidator(min, max));
            if (temp != 0) {
                addListener(new StepValidator(min, max, increment));
            }
        } else {
            addListener(new StepValidator(min, max, increment));
        }

        IntegerDocument document = new IntegerDocument(min, max);

        // A spinner holding a non-Integer value such as a Long makes this cast throw
        // ClassCastException.
        final Integer value = (Integer) spinner.getValue();
        if (value != null) {
            // Seeding happens before addDocumentListener below, so any event it fires does not
            // reach this field.
            document.setInitialValue(value.intValue());
        }
        
        document.addDocumentListener(this);
        setDocument(document);
        if (BasePanel.panelCount != 0) {
            temp++;
            WidgetSpinner.instanceCount = temp;
        }
    }

    @Override
    protected void applyText(JSpinner spinner, String text) {
        // Text outside the int range, such as 3000000000, makes Integer.valueOf throw
        // NumberFormatException, which insertUpdate turns into a null spinner value.
        spinner.setValue(Integer.valueOf(text));
    }
}
