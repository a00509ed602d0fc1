package com.nokia.widgets;

import java.awt.Component;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.Icon;

import com.nokia.widgets.layout.AlignedBarLayout;

/**
 * A panel containing a row of buttons.
 */
public class ButtonBar extends BasePanel
{
	
	/**
	 * Constructs a button bar without any buttons in it.
	 */
	public ButtonBar()
	{
		this(null, null, null);
	}
	
	/**
	 * Constructs a button bar.
	 * 
	 * @param left
	 *            An array of buttons for the left group of the bar.
	 * @param center
	 *            An array of buttons for the center group of the bar.
	 * @param right
	 *            An array of buttons for the right group of the bar.
	 */
	public ButtonBar(AbstractButton[] left, AbstractButton[] center, AbstractButton[] right)
	{
		AlignedBarLayout l = new AlignedBarLayout();
		setLayout(l);
		
		// Add buttons
		addButtons(left, strings[3]);
		addButtons(center, strings[2]);
		addButtons(right, strings[4]);
		
		// Set default style
		setPanelType(ButtonStyles.BUTTON_BAR_TYPE);
		
		// Set top edge line visible
		setVisibleUpperEdge(true);
		setVisibleLeadingEdge(false);
		setVisibleTrailingEdge(false);
		setVisibleLowerEdge(false);
	}
	
	private void addButtons(AbstractButton[] arr, String def) {
		
		if (arr != null && arr.length >= 1) {
			for (int i=0; i<arr.length; i++) {
				add(arr[i], def);
			}
		}
	}
	
	/**
	 * Returns a button with the specified index.
	 * @param index The index of the button
	 * @return The button in the specified index or null if there's no button in that index.
	 */
	public AbstractButton getButton(int index) 
	{
		int count = 0;
		for (int i=0; i< getComponents().length; i++) 
		{
			Component c = getComponent(i);
			if (c instanceof AbstractButton) 
			{
				if (count == index) 
				{
					return (AbstractButton)c;
				} else {
					count++;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns a button with the specified text.
	 * @param text The text
	 * @return The button with the given text or null if there's no button with the given text.
	 */
	public AbstractButton findByText(String text) {
		return findButton(strings[0], text);
	}
	
	/**
	 * Returns a button with the specified name.
	 * @param name The name to search for
	 * @return The button with the given name or null if there's no button with the given name.
	 */
	public AbstractButton findByName(String name) {
		return findButton(strings[5], name);
	}
	
	/**
	 * Returns a button with the specified icon.
	 * @param icon The icon to search for
	 * @return The button with the given icon or null if there's no button with the given icon.
	 */
	public AbstractButton findByIcon(Icon icon) {
		return findButton(strings[1], icon);
	}
	
	/**
	 * Returns the first button whose value returned by the named getter equals the given object.
	 */
	private AbstractButton findButton(String method, Object obj) {
		for (int i=0; i< getComponents().length; i++) 
		{
			try 
			{
				if (getComponents()[i] instanceof AbstractButton) 
				{
					AbstractButton btn = (AbstractButton)getComponents()[i];
					Method m = btn.getClass().getMethod(method, new Class[0]);
					Object res = m.invoke(btn, new Object[0]);
					if (obj.equals(res)) 
					{
						return btn;
					}
				}
			} catch (Exception ex) {
				break;
			}
		}
		return null;
	}
	
	private static final String[] strings = new String[6];
	// Decodes the obfuscated string constants
	static
	{
		String[] encoded = new String[] { "", "", "", "", "", "" };
		for (int i = 0; i < encoded.length; i++)
		{
			char[] chars = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++)
			{
				int key;
				switch (j % 5)
				{
					case 0: key = 5; break;
					case 1: key = 21; break;
					case 2: key = 38; break;
					case 3: key = 114; break;
					default: key = 22; break;
				}
				chars[j] = (char) (chars[j] ^ key);
			}
			strings[i] = new String(chars).intern();
		}
	}
}
