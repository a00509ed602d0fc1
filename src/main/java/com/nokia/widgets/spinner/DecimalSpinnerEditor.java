/*
 * Provides the text editor for a spinner holding fractional values. The constructor sizes the
 * field from the digit count and bounds, attaches a validator, and installs a DecimalDocument
 * seeded from the spinner's current value. Later, stateChanged copies new SpinnerNumberModel
 * bounds into both the validator and the document, then pushes the model value into the document.
 * In the other direction, applyText is called by the inherited document listener, parses the typed
 * text as a Double and writes it back to the spinner.
 */
package com.nokia.widgets.spinner;

import com.nokia.widgets.BasePanel;
import com.nokia.widgets.text.DecimalDocument;
import com.nokia.widgets.text.NumberMath;
import com.nokia.widgets.text.RangeValidator;
import com.nokia.widgets.text.StepValidator;

import java.math.BigDecimal;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;

public class DecimalSpinnerEditor extends SpinnerTextField {
    /**
     * Holds either a plain RangeValidator or a StepValidator, chosen in the constructor;
     * stateChanged later moves its bounds.
     */
    private RangeValidator range;
    /**
     * Kept so stateChanged can move its bounds; it is also installed as the field's document.
     */
    private DecimalDocument document;
    
    public DecimalSpinnerEditor(final WidgetSpinner spinner, int digits, final double min, final double max, final double step) {
        this(spinner, digits, min, max, step, false);
    }

    public DecimalSpinnerEditor(final WidgetSpinner spinner, int digits, final double min, final double max, final double step,
                                boolean applyRangeValidator) {
        super(spinner);
        
        int temp = WidgetSpinner.instanceCount;
        // Replaces the column count the superclass derived from the formatted bounds.
        setColumns(NumberMath.scaledDigitWidth(digits, min, max, null));
        // Without range validation a StepValidator is used; with it a RangeValidator, which the
        // inner branch can replace by a StepValidator.
        if (applyRangeValidator) {
            this.range = new RangeValidator(min, max);
            if (temp != 0) {
                temp = BasePanel.panelCount + 1;
                BasePanel.panelCount = temp;
                this.range = new StepValidator(min, max, step);
            }
        } else {
            this.range = new StepValidator(min, max, step);
        }

        addListener(range);

        document = new DecimalDocument(digits, min, max);

        // The document is seeded before this field listens to it, so the initial value is not
        // written back to the spinner through insertUpdate.
        final Number value = (Number) spinner.getValue();
        if (value != null) {
            // Going through doubleValue lets any Number work, and BigDecimal.valueOf uses the
            // double's shortest string form, so 0.1 stays 0.1 rather than its long binary
            // expansion.
            document.setValue(BigDecimal.valueOf(value.doubleValue()));
        }
        
        document.addDocumentListener(this);
        setDocument(document);
    }

    protected int getColumnWidth() {
        // Measures a column by the width of '0' plus one pixel instead of JTextField's default
        // character, since the field shows digits.
        return getFontMetrics(getFont()).charWidth('0') + 1;
    }

    public void stateChanged(ChangeEvent e) {
        final JSpinner spinner = (JSpinner) e.getSource();
        final Object value = spinner.getValue();
        
        // Keep the validator and document bounds in sync with the model.
        if (spinner.getModel() instanceof SpinnerNumberModel) {
            final SpinnerNumberModel spinnerModel = (SpinnerNumberModel) spinner.getModel();
            // A non-Double bound such as an Integer makes these casts throw ClassCastException; a
            // null bound passes the cast and is then skipped by the instanceof checks below.
            final Double min = (Double) spinnerModel.getMinimum();
            final Double max = (Double) spinnerModel.getMaximum();

            // Only a changed, non-null bound is copied: with a validator minimum of 0.0 and a
            // model minimum of 5.0, both the validator and the document take 5.0.
            if (!new Double(range.getMinimum()).equals(min) && min instanceof Double) {
                range.setMinimum(min);
                document.setMinimum(min);
            }

            if (!new Double(range.getMaximum()).equals(max) && max instanceof Double) {
                range.setMaximum(max);
                document.setMaximum(max);
            }
        }
        
        // While the field still uses a DecimalDocument, the value goes straight into it. A null
        // value or a replaced document falls back to the superclass, which sets the text from
        // toString or clears it.
        if (getDocument() instanceof DecimalDocument && value != null) {
            ((DecimalDocument) getDocument()).setValue(BigDecimal.valueOf(((Number) value).doubleValue()));
        } else {
            super.stateChanged(e);
        }
    }

    @Override
    protected void applyText(JSpinner spinner, String text) {
        // Partial input such as "-" makes Double.valueOf throw NumberFormatException, which
        // insertUpdate catches and turns into a null spinner value.
        spinner.setValue(Double.valueOf(text));
    }
}
