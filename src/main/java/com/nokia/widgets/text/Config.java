package com.nokia.widgets.text;

/**
 * Switches of the text widgets.
 */
public final class Config {
	/** When true, an info tip is hidden again right after it is shown. */
	public static boolean alternatePath = false;

	/**
	 * Holds static switches only; never instantiated.
	 */
	private Config() {
	}
}
