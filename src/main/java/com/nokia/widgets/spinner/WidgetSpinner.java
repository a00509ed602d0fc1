/*
 * Extends JSpinner to pick a number-specific text editor for its model and to expose that editor
 * field's validation through ValidatedTextField. createEditor maps the double, int and long models
 * to their editors and leaves other models to JSpinner. setEditor detaches a replaced
 * SpinnerTextField and, once setTextFieldToEditor has run, moves the old default editor's field
 * into the new one. The ValidatedTextField methods find the field through getEditorField and do
 * nothing or return false when there is none. Client-property keys, action-map keys and messages
 * come from a static string table filled when the class loads.
 */
package com.nokia.widgets.spinner;

import com.nokia.widgets.ButtonStyles;
import com.nokia.widgets.text.TextValidator;
import com.nokia.widgets.text.ValidatedTextField;
import com.nokia.widgets.util.PropertyUtil;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.Comparator;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;

/**
 * A JSpinner that implements ValidatedTextField by delegating to its editor field.
 */
public class WidgetSpinner extends JSpinner implements ValidatedTextField {
    /**
     * Disables the two text-field keys bound in setTextFieldToEditor.
     */
    private static final Action NO_OP_ACTION = new EmptySpinnerAction();

    /**
     * Set by setTextFieldToEditor; until then setEditor only swaps editors without carrying a
     * custom field over.
     */
    private boolean editorLinked = false;

    public WidgetSpinner() {
        super();
    }

    public WidgetSpinner(SpinnerModel model) {
        super(model);
    }

    /**
     * Starts from JSpinner's default model and editor, then swaps in the given field; a null field
     * throws IllegalArgumentException.
     */
    public WidgetSpinner(JFormattedTextField textfield) {
        setTextFieldToEditor(textfield);
    }

    public WidgetSpinner(SpinnerModel model, JFormattedTextField textfield) {
        super(model);
        setTextFieldToEditor(textfield);
    }

    public static int instanceCount;

    public void setSizeVariant(String size) {
        // Stored only as a client property, so it takes effect only where something reads that
        // key.
        putClientProperty(strings[1], size);
    }

    public void setReadOnly(boolean editable) {
        // The flag is stored unchanged as a boxed Boolean client property.
        putClientProperty(strings[3], editable);
    }

    public boolean isCompactVariant() {
        return PropertyUtil.getBooleanProperty(this, strings[9]);
    }

    @Override
    public void setEditor(JComponent editor) {
        // Captured before super.setEditor replaces it, because both the detach and the field
        // transfer need the old editor.
        JComponent old = getEditor();

        if (old instanceof SpinnerTextField) {
            // Deregister the old editor before it is replaced.
            ((SpinnerTextField)old).detach(this);
        }
        super.setEditor(editor);

        // Without an earlier setTextFieldToEditor there is no custom field to carry over.
        if (!editorLinked) {
            return;
        }

        // Only when both the old and new editors are DefaultEditors is the old field moved into
        // the new editor, with its properties copied by copyTextFieldProperties.
        if (old instanceof JSpinner.DefaultEditor) {
            if (editor instanceof JSpinner.DefaultEditor) {
                setTextFieldToEditor(((JSpinner.DefaultEditor)old).getTextField());

                revalidate();
                repaint();
            }
        }
    }

    /** {@inheritDoc} */
    protected JComponent createEditor(SpinnerModel model) {
        // Each model's bounds and step are cast to its own boxed type and unboxed, so a bound of
        // another type throws ClassCastException and a null bound throws NullPointerException.
        if (model instanceof SpinnerDoubleModel) {
            final SpinnerDoubleModel doubleModel = (SpinnerDoubleModel)model;
            final double minimum = ((Double)doubleModel.getMinimum()).doubleValue();
            final double step = ((Double)doubleModel.getStepSize()).doubleValue();
            final double maximum = ((Double)doubleModel.getMaximum()).doubleValue();
            // isRanged is passed on as applyRangeValidator, which decides which validators the
            // editor attaches.
            return new DecimalSpinnerEditor(this, doubleModel.getDigits(), minimum, maximum, step, doubleModel.isRanged());
        } else if (model instanceof SpinnerIntModel) {
            final SpinnerIntModel intModel = (SpinnerIntModel)model;
            final int minimum = ((Integer)intModel.getMinimum()).intValue();
            final int maximum = ((Integer)intModel.getMaximum()).intValue();
            final int step = ((Integer)intModel.getStepSize()).intValue();
            return new IntegerSpinnerEditor(this, minimum, maximum, step, intModel.isRanged());
        } else if (model instanceof SpinnerLongModel) {
            final SpinnerLongModel longModel = (SpinnerLongModel)model;
            final long minimum = ((Long)longModel.getMinimum()).longValue();
            final long maximum = ((Long)longModel.getMaximum()).longValue();
            final long step = ((Long)longModel.getStepSize()).longValue();
            return new LongSpinnerEditor(this, minimum, maximum, step, longModel.isRanged());
        } else {
            // Other models get JSpinner's stock editor, whose field getEditorField returns only if
            // it implements ValidatedTextField.
            return super.createEditor(model);
        }
    }

    public void setUnmodifiedValue(Object original) {
        // Stored as a client property; getOriginalValue reads it back from the same key.
        putClientProperty(strings[2], original);
    }

    public Object getOriginalValue() {
        return getClientProperty(strings[2]);
    }

    public boolean isSelectAllOnFocus() {
        final Object prop = getClientProperty(strings[0]);

        // Only Boolean.TRUE counts; a missing or non-Boolean property gives false.
        return Boolean.TRUE.equals(prop);
    }

    public void setValueComparator(Comparator<?> comparator) {
        putClientProperty(ButtonStyles.VALUE_COMPARATOR, comparator);
    }

    /**
     * Resets the editor field when there is no next value.
     */
    public Object getNextValue() {
        // The model returns null past its upper bound, for example value 10, step 1 and maximum
        // 10; resetValue then restores the editor field before null goes back to the caller.
        Object nextValue = super.getNextValue();
        if (nextValue == null) {
            resetValue();
        }
        return nextValue;
    }

    /** {@inheritDoc} */
    public Object getPreviousValue() {
        Object previousValue = super.getPreviousValue();
        // Same as getNextValue, but at the lower bound.
        if (previousValue == null) {
            resetValue();
        }
        return previousValue;
    }

    /**
     * Replaces the text field inside the default editor with the given field.
     */
    public void setTextFieldToEditor(final JFormattedTextField newTextField) {
        if (newTextField == null) {
            throw new IllegalArgumentException(strings[7]);
        }
        // Requires the current editor's first child to be a JFormattedTextField, as a
        // JSpinner.DefaultEditor provides.
        final JFormattedTextField oldTextField = (JFormattedTextField)getEditor().getComponents()[0];
        // Passing the field that is already installed does nothing, so the field is never swapped
        // for itself.
        if (newTextField == oldTextField) {
            return;
        }

        // The DefaultEditor listens to its field's property changes. That listener moves from the
        // old field to the new one, and the cast requires the editor to be a DefaultEditor.
        oldTextField.removePropertyChangeListener((JSpinner.DefaultEditor) getEditor());

        getEditor().removeAll();
        // Called after removeAll but before the new field is added, so the new field takes the old
        // one's name, value, tooltip, alignment, columns and formatter factory.
        copyTextFieldProperties(oldTextField, newTextField);

        newTextField.addPropertyChangeListener((JSpinner.DefaultEditor) getEditor());
        getEditor().add(newTextField);

        final ActionMap actionsMap = newTextField.getActionMap();
        if (actionsMap != null) {
            // Bound on the new field only; the old field's action map keeps its entries.
            actionsMap.put(strings[4], NO_OP_ACTION);
            actionsMap.put(strings[6], NO_OP_ACTION);
        }

        // Reports the swap from the old to the new field to listeners of the property named by
        // this key.
        firePropertyChange(strings[5], oldTextField, newTextField);
        // From now on setEditor carries the field over when the editor is replaced.
        editorLinked = true;
        revalidate();
        repaint();
    }

    protected void copyTextFieldProperties(JFormattedTextField srcTextField, JFormattedTextField dstTextField) {
        dstTextField.setName(srcTextField.getName());
        dstTextField.setValue(srcTextField.getValue());
        dstTextField.setToolTipText(srcTextField.getToolTipText());
        dstTextField.setHorizontalAlignment(srcTextField.getHorizontalAlignment());
        dstTextField.setColumns(srcTextField.getColumns());
        dstTextField.setFormatterFactory(srcTextField.getFormatterFactory());
    }

    /**
     * setColumns() should always be called AFTER setTextFieldToEditor() to ensure
     * interior field column size gets set correctly.
     */
    public void setColumns(int columnCount) {
        // Applies to the inner field of a DefaultEditor or to an editor that is itself a
        // JTextField; any other editor ignores the call.
        if (getEditor() instanceof JSpinner.DefaultEditor) {
            final JFormattedTextField textField = ((JSpinner.DefaultEditor) getEditor()).getTextField();
            textField.setColumns(columnCount);
        } else if (getEditor() instanceof JTextField) {
            ((JTextField) getEditor()).setColumns(columnCount);
        }
    }

    public ValidatedTextField getEditorField() {
        // Returns the inner field of a DefaultEditor if it implements ValidatedTextField, or else
        // the editor itself if it does; otherwise null, which every delegating method below checks
        // for.
        if (getEditor() instanceof JSpinner.DefaultEditor) {
            JFormattedTextField field = ((JSpinner.DefaultEditor)getEditor()).getTextField();
            if (field instanceof ValidatedTextField) {
                return (ValidatedTextField)field;
            }
        } else if (getEditor() instanceof ValidatedTextField) {
            return (ValidatedTextField)getEditor();
        }

        return null;
    }

    /**
     * ValidatedTextField implementation. Method delegates to editor field.
     */
    @Override
    public void addListener(TextValidator validator) {
        if (getEditorField() != null) {
            getEditorField().addListener(validator);
        }
    }

    /**
     * ValidatedTextField implementation. Method delegates to editor field.
     */
    @Override
    public void removeListener(TextValidator validator) {
        if (getEditorField() != null) {
            getEditorField().removeListener(validator);
        }
    }

    /**
     * ValidatedTextField implementation. Method delegates to editor field.
     */
    @Override
    public void setMandatoryEntry(boolean mandatory) {
        if (getEditorField() != null) {
            getEditorField().setMandatoryEntry(mandatory);
        }
    }

    /**
     * ValidatedTextField implementation. Method delegates to editor field.
     */
    @Override
    public boolean hasErrors() {
        if (getEditorField() != null) {
            // No editor field counts as no errors.
            return getEditorField().hasErrors();
        }
        return false;
    }

    /**
     * ValidatedTextField implementation. Method delegates to editor field.
     */
    @Override
    public boolean hasWarnings() {
        if (getEditorField() != null) {
            return getEditorField().hasWarnings();
        }
        return false;
    }

    /**
     * ValidatedTextField implementation. Method delegates to editor field.
     */
    @Override
    public void resetValue() {
        if (getEditorField() != null)
        {
            // Also reached from getNextValue and getPreviousValue when the model has no value to
            // step to.
            getEditorField().resetValue();
        }
    }

    /**
     * ValidatedTextField implementation. Method delegates to editor field.
     */
    @Override
    public void indicateError() {
        if (getEditorField() != null) {
            getEditorField().indicateError();
        }
    }

    /**
     * No-op action installed in the text field's action map.
     */
    private static class EmptySpinnerAction implements Action {
        /**
         * Like the no-op action in SpinnerTextField, it is disabled and does nothing.
         */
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
     * Holds client-property keys, action-map keys, a property-change name and an exception
     * message, read by index across the class; filled once when the class loads.
     */
    private static final String[] strings;
    static
    {
        final String[] encrypted = { "", "", "", "", "", "", "", "", "", "" };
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
            // Same position-based XOR as SpinnerTextField.decrypt, but with its own five keys.
            switch (index % 5) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 43;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
