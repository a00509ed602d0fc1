/*
 * Serves the font size strings built by the chooser as a list model, answering its size and
 * elements straight from the vector it was given.
 */
package com.nokia.widgets;

import java.util.Vector;

import javax.swing.AbstractListModel;

class FontSizeModel extends AbstractListModel 
{
	private final Vector fontSizes;
	final FontChooser chooser;

	FontSizeModel(final FontChooser fontChooser, final Vector fontSizes) 
	{
		this.chooser = fontChooser;
		this.fontSizes = fontSizes;
	}

	@Override
	public int getSize() 
	{
		return fontSizes.size();
	}

	@Override
	public Object getElementAt(final int i) 
	{
		return fontSizes.elementAt(i);
	}
}
