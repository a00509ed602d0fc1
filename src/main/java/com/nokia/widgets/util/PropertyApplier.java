package com.nokia.widgets.util;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;

/** 
 * Applies a boolean client property to a container and to all
 * components contained in it.
 */
public class PropertyApplier
{
	//The client property key set on every JComponent in the tree
	private static final String propertyKey = decode("");
	//The container
	private Container container;
	
	public PropertyApplier(Container container)
	{
		this.container = container;
	}
	
	public void applyProperty(boolean flag)
	{
		applyPropertyRecursive(container, flag);
	}
	
	/** Apply a property to all contained components. 
	 * Only JComponents can hold clientProperties*/
	private void applyPropertyRecursive(Container container, boolean flag)
	{
		if(container instanceof JComponent) {
			((JComponent)container).putClientProperty(propertyKey, flag);
		}
		for(Component component : container.getComponents()) {
			if (component instanceof Container) {
				applyPropertyRecursive((Container)component, flag);
			}
		}
	}

	/** Reverses the XOR masking of a stored string literal. */
	private static String decode(String masked)
	{
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 43;
					break;
				case 1:
					mask = 47;
					break;
				case 2:
					mask = 126;
					break;
				case 3:
					mask = 77;
					break;
				default:
					mask = 107;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

}
