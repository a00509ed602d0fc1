/*
 * Runs the validators registered on a text component and shows the outcome in client properties
 * and an error tooltip. validate wraps the document in a TextInput and stops at the first
 * rejection. It then either removes or installs an InfoTipMouseHandler, which tipListener keeps
 * between calls so that repeated failures update one handler instead of stacking several.
 */
package com.nokia.widgets.text;

import javax.swing.ToolTipManager;
import javax.swing.text.JTextComponent;

/**
 * Wires TextValidator instances to a JTextComponent and applies visual status.
 */
public class TextComponentValidator {

	private static final String[] strings = {
			decode(""),
			decode(""),
			decode("")
	};

	private JTextComponent component;
	private InfoTipMouseHandler tipListener;

	/**
	 * Create a new instance for the given component.
	 */
	public TextComponentValidator(JTextComponent component) {
		this.component = component;
	}

	/**
	 * Validate the component text using registered validators and update UI state.
	 */
	public void validate() {
		TextValidator[] validators = component.getListeners(TextValidator.class);
		try {
			TextInput input = new TextInput(this, component.getDocument());
			// Runs from the end of the listener array to the start; the first
			// InvalidInputException skips the remaining validators.
			for (int i = validators.length - 1; i >= 0; i--) {
				validators[i].validate(input);
			}
			component.putClientProperty(strings[1], false);
			if (tipListener != null) {
				tipListener.mouseExited(null);
				component.removeMouseListener(tipListener);
				component.removeMouseMotionListener(tipListener);
				tipListener = null;
			}
		} catch (InvalidInputException e) {
			component.putClientProperty(strings[1], true);
			if (e.getMessage() != null) {
				// A tooltip handler is installed only when the exception carries a message; with a
				// null message the invalid property is still set.
				if (tipListener == null) {
					ToolTipManager.sharedInstance().registerComponent(component);
					tipListener = new InfoTipMouseHandler(component, e.getMessage());
					component.addMouseListener(tipListener);
					component.addMouseMotionListener(tipListener);
				} else {
					tipListener.setTipText(e.getMessage());
				}
			}
		}
		// Computed after either branch, so this property follows the field's own state rather than
		// the outcome of this validation run.
		if (component instanceof ValidatedTextField) {
			ValidatedTextField field = (ValidatedTextField) component;
			component.putClientProperty(strings[0],
					field.isValidationEnabled() && field.isInvalidText());
		}
	}

	// strings are XOR-masked with a five-character key
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 113;
					break;
				case 1:
					key = 64;
					break;
				case 2:
					key = 122;
					break;
				case 3:
					key = 118;
					break;
				default:
					key = 113;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
