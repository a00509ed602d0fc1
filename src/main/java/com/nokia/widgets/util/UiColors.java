package com.nokia.widgets.util;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * The UiColors class provides a centralized and consistent way to fetch
 * colors from the UIManager defaults.
 */
public class UiColors
{	
	private static final String missingColorMessage = decode("");
	
	/**
	 * Get the specified color from the UIManager defaults. If the key
	 * does not exist, use a default key instead.
	 * 
	 * @param colorName The color key value
	 * @param defaultColorName Default key if the value of the colorName is missing
	 * @return The color associated with that key or the default value.
	 * @throws IllegalArgumentException both color and default color is missing
	 */
	public static Color getColorOrFallback(String colorName, String defaultColorName)
	{
		Color color = UIManager.getColor(colorName);
		
		if (color == null) {
			color = UIManager.getColor(defaultColorName);
			if (color == null) {
				String message = String.format(missingColorMessage, defaultColorName);
				throw new IllegalArgumentException(message);
			}
		}
		
		return color;
	}
	
	/** Reverses the XOR masking of a stored string literal. */
	private static String decode(String masked)
	{
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 21;
					break;
				case 1:
					mask = 21;
					break;
				case 2:
					mask = 22;
					break;
				case 3:
					mask = 104;
					break;
				default:
					mask = 102;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
	
}
