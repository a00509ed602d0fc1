package com.nokia.widgets.text;

import java.util.EventListener;

/**
 * Checks the text of a field. Validators are kept in the listener list of the
 * field they check, so that they can be looked up with
 * {@code getListeners(TextValidator.class)}.
 */
public interface TextValidator extends EventListener {

	/**
	 * Checks the given input.
	 * 
	 * @param input the text to check
	 * @throws InvalidInputException when the text is not acceptable; the
	 *             message describes the fault
	 */
	void validate(TextInput input) throws InvalidInputException;
}
