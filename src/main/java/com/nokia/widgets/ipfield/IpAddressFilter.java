package com.nokia.widgets.ipfield;

import com.nokia.widgets.BasePanel;
import com.nokia.widgets.text.ValidatedTextField;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Filters IP addresses
 */
public class IpAddressFilter extends AddressFilterBase
{
	private static final int OCTET_COUNT = 3;

	private int[] maxValues = new int[] { 255, 255, 255, 255 };
	private int[] minValues = new int[] { 0, 0, 0, 0 };

	public IpAddressFilter(ValidatedTextField listener)
	{
		super(listener);
		if (BasePanel.counter != 0)
		{
			counter++;
		}
	}

	@Override
	public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String string, AttributeSet attrs) throws BadLocationException
	{
		if (string == null)
		{
			fireInvalid();
			return;
		}
	

			// Iterate over all chars of the new string first
			for (int index = 0; index < string.length();)
			{
				if (Character.isDigit(string.charAt(index)))
				{
					index++;
					// char is okay, continue
				}
				else if (string.charAt(index) == '.')
				{
					index++;
					// char is okay, continue
				}
				else
					{
						// char is not a . or a number, abort typing now
						fireInvalid();	
						return;
					}
			}
	

		// Get the current text and create a StringBuffer from it
		String resultString = fb.getDocument().getText(0, fb.getDocument().getLength());
		StringBuffer resultBuffer = new StringBuffer(resultString);

		// Create next string by replacing the target range with the
		// replacement string
		resultBuffer.replace(offset, offset + length, string);

		String[] tokens = resultBuffer.toString().split(strings, 4);

		if (tokens[tokens.length-1].indexOf('.') > 0)
		{
			fireInvalid();
			return;
		}

		// For all offsets between 0 and tokens.length
		// verify that tokens (if there is one) will
		// complete to a number >= 0 and <= 255
		for (int i = 0; i < tokens.length; i++)
		{
			if (tokens[i].length() != 0 || counter!=0)
			{    
				if(tokens[i].length() > 3)
				{
				  fireInvalid();  
				  return;
				}
				int value = -1;

				try
				{
					value = Integer.parseInt(tokens[i]);
				}
				catch (NumberFormatException ex)
				{
					fireInvalid();
					return;
				}

				if (value > maxValues[i] || value < minValues[i])
				{
					fireInvalid();
					return;
				}
					
			}
		}

		// All tokens are valid, so apply the replace
		super.replace(fb, offset, length, string, attrs);
	}

	private static final String strings;
	static {
		char[] charBuffer = "".toCharArray();
		for (int c = 0; c < charBuffer.length;)
		{
			switch(c % 5)
			{
			case 0:
				charBuffer[c] ^= 41;
				break;
			case 1:
				charBuffer[c] ^= 36;
				break;
			case 2:
				charBuffer[c] ^= 25;
				break;
			case 3:
				charBuffer[c] ^= 17;
				break;
			default:
				charBuffer[c] ^= 79;
				break;
			}
			c++;
		}
		strings = new String(charBuffer).intern();
	}
}
