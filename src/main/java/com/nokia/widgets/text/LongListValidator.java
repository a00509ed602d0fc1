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
public class LongListValidator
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
     * different from java.lang.Long results in an exception.
     * 
     * @param long_values values to match against.
     * 
     * @see #setValues(List)
     * 
     * @throws IllegalArgumentException
     *                 if the list contains invalid elements.
     */
    public LongListValidator(List long_values)
    {
        // Check that the list does not contain invalid elements
        checkElements(long_values);
        
        values = long_values;
    }
    
    
    /**
     * Convenience constructor for a primitive long array.
     * 
     * @see #LongListValidator(List)
     */
    public LongListValidator(long[] long_values)
    {
        values = toLongList(long_values);
    }

    
    /**
     * Sets our valid values to the ones in the given list. A list containing
     * elements different from java.lang.Long must result in an exception.
     * 
     * @param new_values the new valid values.
     * 
     * @see #getValues()
     * 
     * @throws IllegalArgumentException
     *             if the parameter list is not a list containing Long objects
     *             only.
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
                Long number = Long.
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
     * Returns a new list containing java.lang.Long instances using the
     * values contained in the long array given as parameter.
     * 
     * @param long_values values to include in the list.
     */
    private static List<Long> toLongList(long[] long_values)
    {
        List<Long> list = new ArrayList<Long>();
        for (int i = 0;
            i < long_values.length;
            ++i)
        {
            list.add(Long.valueOf(
                    long_values[i]));
        }
        return list;
    }
    
    
    /**
     * Checks the given list to see that it has elements of Long type only.
     * 
     * @param long_values list to check.
     * 
     * @throws IllegalArgumentException
     *             if the list contains invalid elements.
     */
    protected void checkElements(List long_values)
    {
        if (long_values != null) {
            for (Iterator iter = long_values.iterator();
                iter.hasNext();)
            {
                Object element = iter.next();
                if (!(element instanceof Long)) {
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
                    key = 117;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 1;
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
