/*
 * Provides the shared base for document filters that check typed characters for address fields.
 * The constructor compiles two regular expressions from a static table of strings and keeps the
 * field that is told about rejected input. Subclasses test single characters with isDigitChar and
 * isAllowedChar, and call fireInvalid when they refuse an edit.
 */
package com.nokia.widgets.ipfield;

import com.nokia.widgets.text.ValidatedTextField;

import java.util.regex.Pattern;

import javax.swing.text.DocumentFilter;

public abstract class AddressFilterBase extends DocumentFilter {

    private Pattern dotPattern;

    private Pattern digitPattern;
    private ValidatedTextField listener;

    public AddressFilterBase(ValidatedTextField pListener)
    {
        listener=pListener;
        // The static initializer fills the table before any instance exists; strings[0] feeds
        // isDigitChar and strings[1] feeds isAllowedChar.
        digitPattern = Pattern.compile(strings[0]);
        dotPattern = Pattern.compile(strings[1]);
    }

    private boolean notifyInvalid=true;

    public void setNotifyInvalid(final boolean value)
    {
        notifyInvalid=value;
    }

    protected void fireInvalid()
    {
        // After setNotifyInvalid(false), rejected input is dropped without telling the field.
        if (notifyInvalid)
        {
            listener.notifyInvalidInput();
        }
    }
    
    protected boolean isAllowedChar(final char pC)
    {
    	// The character is wrapped in a one-character string, so matches() requires the whole
    	// pattern to match exactly that character.
    	if (dotPattern.matcher(new String(new char[]{pC})).matches())
		{
			return true;
    	}
    	return false;
    }
    
    protected boolean isDigitChar(char pC)
    {
        if (digitPattern.matcher(new String(new char[]{pC})).matches())
        {
            return true;
        }
        return false;
    }

    public static int counter = 0;
    private static final String oKay;
    private static final String flagKey;
    private static final String[] strings;
    static {
        flagKey = decode("");
        oKay = decode("");
        String[] values = new String[2];
        values[0] = decode("");
        values[1] = decode("");
        strings = values;
    }

    /**
     * Restores a string constant that is stored in encoded form.
     */
    private static String decode(String value)
    {
		char[] charBuffer = value.toCharArray();
		for (int c = 0; c < charBuffer.length;)
		{
		    // The XOR key repeats every five characters, so index 7 uses 61 because 7 % 5 is 2.
		    switch(c % 5)
		    {
		    case 0:
				charBuffer[c] ^= 38;
				break;
		    case 1:
				charBuffer[c] ^= 23;
				break;
		    case 2:
				charBuffer[c] ^= 61;
				break;
		    case 3:
				charBuffer[c] ^= 114;
				break;
		    default:
				charBuffer[c] ^= 50;
				break;
		    }
			c++;
		}
		// Interning returns the pooled instance for equal contents.
		return new String(charBuffer).intern();
    }

}
