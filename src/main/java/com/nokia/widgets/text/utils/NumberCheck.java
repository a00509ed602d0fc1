package com.nokia.widgets.text.utils;

/**
 * Tells whether a text is a plain decimal number.
 */
public final class NumberCheck {

	private NumberCheck() {
	}

	/**
	 * @param text the text to check
	 * @return true if the text is an optionally signed decimal number such as
	 *         "-12", "3.5" or ".5"
	 */
	public static boolean isNumber(String text) {
		if (text == null) {
			return false;
		}
		return text.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
	}
}
