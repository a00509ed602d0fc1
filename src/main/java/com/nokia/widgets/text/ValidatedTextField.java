package com.nokia.widgets.text;

/**
 * A text input whose content is checked by {@link TextValidator}s.
 */
public interface ValidatedTextField {

	void addListener(TextValidator validator);

	void removeListener(TextValidator validator);

	/**
	 * Marks the entry as mandatory: an empty text is then reported as a
	 * warning.
	 */
	void setMandatoryEntry(boolean mandatory);

	boolean hasErrors();

	boolean hasWarnings();

	/**
	 * Restores the last accepted value.
	 */
	void resetValue();

	/**
	 * Called when typed input was refused.
	 */
	default void notifyInvalidInput() {
		indicateError();
	}

	default boolean isValidationEnabled() {
		return true;
	}

	default boolean isInvalidText() {
		return hasErrors();
	}

	/**
	 * Gives visual feedback of an error.
	 */
	void indicateError();
}
