package com.nokia.widgets.text;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.text.BadLocationException;

import com.nokia.widgets.util.Messages;
import com.nokia.widgets.text.utils.NumberCheck;

public class RangeValidator implements TextValidator, PropertyChangeListener {
	
	private double minimum = Double.MIN_VALUE;
	private double maximum = Double.MAX_VALUE;
	private static final String[] strings = {decode(""), decode(""), decode("")};
	
	/**
	 * Creates a validator for the given range.
	 * @param min Minimum
	 * @param max Maximum
	 */
	public RangeValidator(double min, double max) {
		this.minimum = min;
		this.maximum = max;
	}	
	
	/**
	 * Set minimum.
	 * @param min
	 */
	public void setMinimum(double min) { this.minimum = min; }
	/**
	 * Set maximum.
	 * @param max
	 */
	public void setMaximum(double max) { this.maximum = max;	}
	/**
	 * Get minimum.
	 * @return Minumum
	 */
	public double getMinimum() { return this.minimum; }
	/**
	 * Get maximum.
	 * @return Maximum
	 */
	public double getMaximum() { return this.maximum; }

	@Override
	public void validate(TextInput input) throws InvalidInputException {
		
		String input_string = ""; //$NON-NLS-1$
		try {
			input_string = input.getDocument().getText(0, input.getDocument().getLength());
		} catch (BadLocationException e) {
			throw new InvalidInputException();
		}
		if( input_string.trim().length() == 0 ) {
			return;
		}
		try {
			String my_item;
			if( isOutOfRange(input_string) ) {
				my_item = Messages.getString(strings[0]);
				if ( input.getDocument() != null ) {
					if ( ((input.getDocument() instanceof IntegerDocument))||((input.getDocument() instanceof FormattedDocument)) ) {
						my_item = MessageFormat.format(my_item, input_string, String.valueOf(Math.round(minimum)), String.valueOf(Math.round(maximum)) );
					} 
				}
				my_item = MessageFormat.format(my_item, input_string, String.valueOf(minimum), String.valueOf(maximum) );
				throw new InvalidInputException(my_item);		
			}
		} catch (NumberFormatException e) {
			throw new InvalidInputException();
		}
	}

	/**
	 * Property changes in min max are listened for and the values are updated correspondingly.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		
		String property_name = e.getPropertyName();
		Object new_value = e.getNewValue();
		if ( new_value instanceof Number ) {
			double v = ((Number) new_value).doubleValue();
			if ( strings[1].equals(property_name) ) {
				minimum = v;
			} if ( strings[2].equals(property_name) ) {
				maximum = v;
			}
		}
	}
	
	/**
	 * Return true if a string is not a number or is outside allowed limits
	 * @param input_string The input string
	 * @return True if input is outside allowed range
	 */
	protected boolean isOutOfRange(String input_string) {
		
		boolean invalid_input_field = false;
		String input_chars = input_string.trim();
		if( NumberCheck.isNumber(input_chars) ) {
			double value = Double.parseDouble(input_string);
			if ( value < minimum ) {
				invalid_input_field = true;
			} if ( value > maximum ) {
				invalid_input_field = true;
			}
		} else {
			invalid_input_field = true;
		}
		return invalid_input_field;
	}

	/**
	 * Restores a string masked with this class's five-character XOR key.
	 */
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
			case 0:
				mask = 22;
				break;
			case 1:
				mask = 30;
				break;
			case 2:
				mask = 60;
				break;
			case 3:
				mask = 116;
				break;
			default:
				mask = 89;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}
}
