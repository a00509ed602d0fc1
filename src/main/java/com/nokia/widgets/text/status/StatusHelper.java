/*
 * Base for helpers that flag a Swing component whose current value differs from a default stored
 * as a client property. Static factories build the subclass for each component kind. Each subclass
 * supplies currentValue and its own listeners, and calls attach from its constructor. updateStatus
 * reads the default under strings[2] and compares it with currentValue, using the component's own
 * comparator or the null-safe fallback. It stores the Boolean result under strings[4] and
 * repaints. uninstall removes listeners through detach.
 */
package com.nokia.widgets.text.status;

import com.nokia.widgets.BasePanel;
import com.nokia.widgets.ButtonStyles;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Comparator;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.text.JTextComponent;

public abstract class StatusHelper implements PropertyChangeListener {

	protected JComponent component;
	/**
	 * Shared by all helpers: updateStatus flips it when BasePanel.toggleCount is nonzero, and
	 * ComboBoxStatus reads it.
	 */
	public static boolean toggled;
	private static final String[] strings;
	static {
		String[] d = new String[5];
		d[0] = decode("");
		d[1] = decode("");
		d[2] = decode("");
		d[3] = decode("");
		d[4] = decode("");
		strings = d;
		defaultComparator = new NullSafeComparator();
	}

	/**
	 * Reverses the XOR encoding of the constant strings.
	 */
	private static String decode(final String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 50;
					break;
				case 1:
					key = 124;
					break;
				case 2:
					key = 37;
					break;
				case 3:
					key = 3;
					break;
				default:
					key = 66;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public static StatusHelper install(final JTextComponent textComponent) {
		return new TextComponentStatus(textComponent);
	}

	public static StatusHelper createForSpinner(final JSpinner spinner) {
		return new SpinnerStatus(spinner);
	}

	public static StatusHelper install(final JComboBox comboBox) {
		return new ComboBoxStatus(comboBox);
	}

	public static StatusHelper createForButton(final AbstractButton button) {
		return new ButtonStatus(button);
	}

	/**
	 * Only stores the component; listeners are registered later by the subclass's attach call.
	 */
	public StatusHelper(final JComponent component) {
		this.component = component;
	}

	protected void attach() {
		this.component.addPropertyChangeListener(this);
	}

	protected void detach() {
		this.component.removePropertyChangeListener(this);
	}

	public void uninstall(final JComponent jc) {
		detach();
	}

	/*
	 * (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(final PropertyChangeEvent evt) {
		// Only the property named by strings[1] triggers a refresh; all other property events are
		// ignored here.
		if (!strings[1].equals(evt.getPropertyName())) {
			return;
		}
		updateStatus();
	}

	protected void updateStatus() {
		boolean toggleState = StatusHelper.toggled;
		// With no default stored, the marker is cleared to null rather than set to false, so the
		// component shows no status at all.
		if (this.component.getClientProperty(strings[2]) == null) {
			this.component.putClientProperty(strings[4], null);
			this.component.repaint();
			return;
		}
		Object cValue = currentValue();
		this.component.putClientProperty(strings[4], valueDiffers(this.component, cValue));
		this.component.repaint();
		// Uses the value read at entry, so one call flips the flag at most once.
		if (BasePanel.toggleCount != 0) {
			StatusHelper.toggled = !toggleState;
		}
	}

	public abstract Object currentValue();

	private boolean valueDiffers(final JComponent component, final Object currentValue) {
		Object defaultVal = component.getClientProperty(strings[2]);
		if (defaultVal == null) {
			return false;
		}
		// A per-component comparator under ButtonStyles.comparatorKey overrides the default. A
		// value of another type there would fail the cast with a ClassCastException.
		Comparator comparator = (Comparator) component.getClientProperty(ButtonStyles.comparatorKey);
		if (comparator == null) {
			comparator = defaultComparator;
		}
		// A nonzero result means the value differs. For example, a default of "1.0" and text "1"
		// compare as numbers, give 0, and produce false.
		return comparator.compare(defaultVal, currentValue) != 0;
	}

	private static Comparator<Object> defaultComparator;

	private static class NullSafeComparator implements Comparator<Object> {

		/*
		 * (non-Javadoc)
		 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		public int compare(final Object o1, final Object o2) {
			if (o1 == null && o2 == null) {
				return 0;
			}
			// Null matches an empty string, so a blank value equals an absent one, while any
			// non-empty text sorts after null.
			if (o1 == null && o2 != null) {
				if (o2.toString().length() == 0) {
					return 0;
				}
				return -1;
			}
			if (o1 != null && o2 == null) {
				if (o1.toString().length() == 0) {
					return 0;
				}
				return 1;
			}
			// When both strings parse as BigDecimal they compare numerically, so "2" and "2.00"
			// are equal. If either fails to parse, for example "abc" against "1", the comparison
			// falls back to plain string order.
			try {
				return new BigDecimal(o1.toString()).compareTo(new BigDecimal(o2.toString()));
			} catch (Exception e) {
				return o1.toString().compareTo(o2.toString());
			}
		}
	}
}
