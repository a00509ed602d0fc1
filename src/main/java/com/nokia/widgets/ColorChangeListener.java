/*
 * Copies the color currently held by the chooser's color button onto the preview area's text and
 * repaints it.
 */
package com.nokia.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Respond to color change from color button
*/
class ColorChangeListener implements ActionListener 
{
	final FontChooser chooser;

	ColorChangeListener(final FontChooser fontChooser) 
	{
		this.chooser = fontChooser;
	}

	@Override
	public void actionPerformed(final ActionEvent e) 
	{
		chooser.previewArea.setForeground(chooser.colorButton.getColor());
		// Repaints so the new color shows at once.
		chooser.previewArea.repaint();
	}
}
