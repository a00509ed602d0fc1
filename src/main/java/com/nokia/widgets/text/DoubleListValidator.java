package com.nokia.widgets.text;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.BadLocationException;

/**
 * Validates double numbers contained in a list and accepts empty text. The
 * valid values are either declared thru the constructor, or by using the
 * setValues() method. Users can also obtain the validation list with the
 * getValues() accessor.
 * 
 * @see TextInput
 */
public class DoubleListValidator
    implements TextValidator
{
    /**
     * The values considered valid.
     * 
     * @see #setValues(List)
     * @see #getValues()
     */
    private List values;

    
    /**
     * Convenience constructor that sets our validator's values to the ones in
     * the given list. A null list is accepted. A list containing elements
     * different from java.lang.Double results in an exception.
     * 
     * @param double_values values to match against.
     * 
     * @see #setValues(List)
     * 
     * @throws IllegalArgumentException
     *                 if the list contains invalid elements.
     */
    public DoubleListValidator(List double_values)
    {
        // Check that the list does not contain invalid elements
        checkElements(double_values);
        
        values = double_values;
    }
    
    
    /**
     * Convenience constructor for a primitive double array.
     * 
     * @see #DoubleListValidator(List)
     */
    public DoubleListValidator(double[] double_values)
    {
        values = toDoubleList(double_values);
    }

    
    /**
     * Sets our valid values to the ones in the given list. A list containing
     * elements different from java.lang.Double leads to an exception.
     * 
     * @param new_values the new valid values.
     * 
     * @see #getValues()
     * 
     * @throws IllegalArgumentException
     *             if list contains invalid elements.
     */
    public void setValues(List new_values)
    {
        // Check that the list does not contain invalid elements.
        checkElements(new_values);
        
        values = new_values;
    }
    
    
    /**
     * @return the valid values for this validator, or null if not set.
     * 
     * @see #setValues(List)
     */
    public List getValues()
    {
        return values;
    }

    
    /**
     * @see TextValidator#validate(TextInput)
     */
    @Override
    public void validate(TextInput input)
        throws InvalidInputException
    {
        String text = "";
        try {
            text = input.getDocument().
                getText(0,
                    input.getDocument().getLength());
        }
        catch (BadLocationException ble) {
            throw new InvalidInputException();
        }

        if (text.trim().length() == 0) {
            return;
        } else {
            try {
                Double number = Double.
                    valueOf(text);
                
                if (values == null || !values.contains(number)) {
                    throw new InvalidInputException();
                }
            }
            catch (NumberFormatException nfe) {
                throw new InvalidInputException();
            }
        }
    }
    
    
    /**
     * Returns a new list containing java.lang.Double instances using the
     * values contained in the double array given as parameter.
     * 
     * @param double_values values to include in the list.
     */
    private static List toDoubleList(double[] double_values)
    {
        List list = new ArrayList();
        for (int i = 0;
            i < double_values.length;
            ++i)
        {
            list.add(new Double(double_values[i]));
        }
        return list;
    }
    
    
    /**
     * Checks the given list to see that it has elements of double type only.
     * 
     * @param double_values list to check.
     * 
     * @throws IllegalArgumentException
     *             if the list contains invalid elements.
     */
    protected void checkElements(List double_values)
    {
        if (double_values != null) {
            for (Iterator iter = double_values.iterator();
                iter.hasNext();)
            {
                Object element = iter.next();
                if (!(element instanceof Double)) {
                    throw new IllegalArgumentException
                        (strings[0] +
                            element +
                            strings[1]);
                }
            }
        }
    }

    /**
     * Unmasks a string stored in XOR-masked form.
     */
    private static String decode(String masked)
    {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 84;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    private static final String[] strings = {
        decode(""),
        decode("")
    };
}
