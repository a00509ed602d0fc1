package com.nokia.widgets.text;

import java.math.BigDecimal;
import java.text.MessageFormat;

import javax.swing.text.BadLocationException;

import com.nokia.widgets.util.Messages;

public class StepValidator extends RangeValidator {
	
	/**
	 * Steps used for allowed increments
	 */
	protected double step;
	/**
	 * Maximum decimal precision used
	 */
	protected int scale = -1;
	private static final String[] strings = {decode(""), decode("")};
	
	/**
	 * Creates a validator for the given range and stepping.
	 * @param min Minimum
	 * @param max Maximum
	 * @param step Stepping
	 */
	public StepValidator(double min, double max, double step) {
			
		super(min, max);
		
		if ( BigDecimal.valueOf(step).compareTo(BigDecimal.ZERO) == 0 ) {
			throw new IllegalArgumentException(strings[0]);
		}
		this.step = step;
	}
	
	/**
	 * Creates a validator for the given range, stepping and scale.
	 * @param min Minimum
	 * @param max Maximum
	 * @param step Stepping
	 * @param scale Decimal scale
	 */
	public StepValidator(double min, double max, double step, int scale) {
			
		this(min, max, step);
		
		this.scale = scale;
	}

	/**
	 * Set stepping.
	 * @param step
	 */
	public void setStep(double step) { this.step = step; 	}
	
	/**
	 * Set the maximum decimal precision
	 * @param scale The scale
	 */
	public void setScale(int scale) { this.scale = scale; 	}

	/**
	 * @inheritdoc
	 */
	@Override
	public void validate(TextInput input) throws InvalidInputException {
		
		String input_string = ""; //$NON-NLS-1$
		try {
			input_string = input.getDocument().getText(0, input.getDocument().getLength());
		} catch (BadLocationException e) {
			throw new InvalidInputException();
		}
		if ( input_string.trim().length() == 0 ) {
			return;
		}
		
		try {
			
			String error_msg1;
			String error_msg2;
			
			BigDecimal bd_min = BigDecimal.valueOf(getMinimum());
			BigDecimal bd_input = BigDecimal.valueOf(Double.parseDouble(input_string)).subtract(bd_min);
			
			if ( ( !isOutOfRange(input_string) ) && ( ( bd_input.remainder(BigDecimal.valueOf(step)).compareTo(BigDecimal.ZERO) ) == 0 ) ) {
				return;
			}
			error_msg1 = Messages.getString(strings[1]);
			if ( input.getDocument() !=null &&( ( input.getDocument() instanceof IntegerDocument )|| ( input.getDocument() instanceof FormattedDocument ) )) {
				error_msg1 = MessageFormat.format(error_msg1, input_string, String.valueOf(Math.round(getMinimum())), String.valueOf(Math.round(getMinimum()) + Math.round(step)), String.valueOf(Math.round(getMaximum())) );
			}
			
			int stepScale = String.valueOf(step).substring(String.valueOf(step).indexOf("")).length() - 1; //$NON-NLS-1$
			String minString = String.valueOf(getMinimum());
			int minScale = minString.substring(minString.indexOf("")).length() - 1; //$NON-NLS-1$
			
			// The next allowed value is computed with BigDecimal and scaled to the longer of the two lengths
			error_msg2 = MessageFormat.format(error_msg1, input_string, minString, String.valueOf(new BigDecimal(getMinimum() + step ).setScale(Math.max(stepScale, minScale), BigDecimal.ROUND_HALF_UP)), String.valueOf(getMaximum()) );
			throw new InvalidInputException(error_msg2);
		} catch (NumberFormatException e) {
			throw new InvalidInputException();
		}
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
				mask = 79;
				break;
			case 1:
				mask = 93;
				break;
			case 2:
				mask = 20;
				break;
			case 3:
				mask = 14;
				break;
			default:
				mask = 22;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}
}
