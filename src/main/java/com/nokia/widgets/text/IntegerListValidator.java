package com.nokia.widgets.text;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.BadLocationException;

/**
 * Validates integer numbers contained in a list and accepts the empty text. The
 * valid values are either declared thru the constructor, or by using the
 * setValues() method. Users can also obtain the validation list with the
 * getValues() accessor.
 * 
 * @see TextInput
 */
public class IntegerListValidator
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
     * Convenience constructor that sets our validator's values to the ones
     * in the given list. A null list is accepted. A list containing elements
     * different from java.lang.Integer results in an exception.
     * 
     * @param integer_values values to match against.
     * 
     * @see #setValues(List)
     * 
     * @throws IllegalArgumentException
     *             if the list contains invalid elements.
     */
    public IntegerListValidator(List integer_values)
    {
        // Check that the list does not contain invalid elements
        checkElements(integer_values);
        
        values = integer_values;
    }
    
    
    /**
     * Convenience constructor for a primitive int array.
     * 
     * @see #IntegerListValidator(List)
     */
    public IntegerListValidator(int[] integer_values)
    {
        values = toIntegerList(integer_values);
    }

    
    /**
     * Sets our valid values to the ones in the given list. A list containing
     * elements different from java.lang.Integer leads to an exception.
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
                Integer number = Integer.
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
     * Returns a new list containing java.lang.Integer instances using the
     * values contained in the int array given as parameter.
     * 
     * @param int_values values to include in the list.
     */
    private static List<Integer> toIntegerList(int[] int_values)
    {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0;
            i < int_values.length;
            ++i)
        {
            list.add(Integer.valueOf(
                    int_values[i]));
        }
        return list;
    }
    
    
    /**
     * Checks the given list to see that it has elements of Integer type only.
     * 
     * @param int_values list to check.
     * 
     * @throws IllegalArgumentException
     *             if the list contains invalid elements.
     */
    protected void checkElements(List int_values)
    {
        if (int_values != null) {
            for (Iterator iter = int_values.iterator();
                iter.hasNext();)
            {
                Object element = iter.next();
                if (!(element instanceof Integer)) {
                    throw new IllegalArgumentException
                        (strings[1] +
                            element +
                            strings[0]);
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
                    key = 118;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 61;
                    break;
                default:
                    key = 18;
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
