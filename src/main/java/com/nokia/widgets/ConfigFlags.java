package com.nokia.widgets;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;

/**
 * The library's base combo box: size variant, packed popup width and the
 * horizontal alignment of the editor are kept as client properties.
 * Subclasses may register it as a property change listener and override
 * {@link #propertyChange(PropertyChangeEvent)}.
 */
public class ConfigFlags extends JComboBox implements PropertyChangeListener {

	public static int mode = 0;

	static final String SIZE_VARIANT = "JComponent.sizeVariant"; //$NON-NLS-1$
	static final String PACK_POPUP_WIDTH = "ComboBox.packPopupWidth"; //$NON-NLS-1$
	static final String HORIZONTAL_ALIGNMENT = "ComboBox.horizontalAlignment"; //$NON-NLS-1$

	public ConfigFlags() {
		super();
	}

	public void setSizeVariant(String variant) {
		putClientProperty(SIZE_VARIANT, variant);
	}

	/** The component the editor edits in, or null while there is no editor. */
	public Component getEditorField() {
		ComboBoxEditor editor = getEditor();
		// A combo box can have no editor, so null is returned instead of being dereferenced.
		return editor == null ? null : editor.getEditorComponent();
	}

	public void setPackPopupWidth(boolean pack) {
		// The flag is autoboxed and stored as a Boolean.
		putClientProperty(PACK_POPUP_WIDTH, pack);
	}

	public void setHorizontalAlignment(int alignment) {
		// The alignment is autoboxed and stored as an Integer, for example a SwingConstants value.
		putClientProperty(HORIZONTAL_ALIGNMENT, alignment);
	}

	/** Does nothing; subclasses that register the box as a listener react here. */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
	}
}
