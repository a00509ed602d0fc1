/*
 * Gives Swing option panes a themed message panel, button bar and default button. installDefaults
 * reads two background colours from UIManager, and createMessageArea and createButtonArea paint
 * their panels with them. getButtons returns the pane's own options, or builds OptionButton
 * descriptors from the option type with locale-aware text, mnemonic and icon. addButtonComponents
 * turns each entry into a component and places it through addComponent. Every UIManager key and
 * layout constraint used here is read from lookupStrings, which a static block fills when the
 * class loads.
 */
package com.nokia.laf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicOptionPaneUI;

import com.nokia.widgets.layout.AlignedBarLayout;

/**
 * Option pane UI with themed message and button areas.
 * When the option pane supplies no options, the buttons are built from
 * the option type with localized text, mnemonic and icon.
 */
public class ThemedOptionPaneUI extends BasicOptionPaneUI {

	/**
	 * Returns a new instance of
	 * <code>ThemedOptionPaneUI</code>
	 *
	 * @param c the option pane that the UI is being created for
	 * @return  an option pane UI object
	 */
	public static ComponentUI createUI(JComponent c) {
		// Each call returns a new instance, so the colours installed later belong to one option
		// pane only.
		return new ThemedOptionPaneUI();
	}
	
	/** {@inheritDoc} */
	public void installDefaults() {
		super.installDefaults();
		// These are read after super.installDefaults, so both colours are set before the base
		// class builds the message and button areas.
		messageBackground = UIManager.getColor(lookupStrings[36]);
		buttonBackground = UIManager.getColor(lookupStrings[37]);
	}
	
	/** {@inheritDoc} */
	public void uninstallDefaults() {
		super.uninstallDefaults();
		// Clearing both colours leaves the uninstalled UI holding no theme state.
		messageBackground = null;
		buttonBackground = null;
	}

	/** {@inheritDoc} */
	protected Container createMessageArea() {
		JPanel panel = new JPanel();
		panel.setBorder(UIManager.getBorder(lookupStrings[7]));
		panel.setLayout(new BorderLayout());

		JPanel top = new JPanel();
		top.setLayout(new BorderLayout());

		// s holds the message components; with gridwidth REMAINDER each component takes a full row
		// of its own.
		JPanel s = new JPanel();
		top.add(s, lookupStrings[6]);

		s.setLayout(new GridBagLayout());
		GridBagConstraints cons = new GridBagConstraints();
		cons.gridx = cons.gridy = 0;
		cons.gridwidth = GridBagConstraints.REMAINDER;
		cons.gridheight = 1;
		cons.anchor = GridBagConstraints.LINE_START;
		// The 4-pixel left inset keeps message text apart from the icon beside it.
		cons.insets = new Insets(0, 4, 0, 0);

		Object message = getMessage();
		// A message array with more than one element loses a leading String, so {"Title", field,
		// label} shows only field and label. One-element arrays and arrays whose first element is
		// not a String are shown whole.
		if (message instanceof Object[]) {
			Object[] messages = (Object[])message;
			if (messages.length > 1) {
				if (messages[0] instanceof String) {
					// Drop the leading string element
					Object[] newMessages = new Object[messages.length - 1];
					System.arraycopy(messages, 1, newMessages, 0, newMessages.length);
					message = newMessages;
				}
			}
		}
		// The final false tells the base class that the message was not created internally.
		addMessageComponents(s, cons, message, getMaxCharactersPerLineCount(), false);
		addIcon(top);
		panel.add(top, lookupStrings[5]);
		panel.setBackground(messageBackground);
		// The fixed empty border gives 18 pixels on top, 14 on the left, 24 at the bottom and 20
		// on the right.
		panel.setBorder(BorderFactory.createEmptyBorder(18, 14, 24, 20));
		return panel;
	}
	
	/** {@inheritDoc} */
	protected Container createButtonArea() {
		Object[] buttons = getButtons();
		JPanel bottom = new JPanel();
		bottom.setBorder(UIManager.getBorder(lookupStrings[3]));
		// With no buttons, a zero preferred size means the bar takes no room in the dialog.
		if (buttons == null || buttons.length == 0) { // Empty Bar
			bottom.setPreferredSize(new Dimension(0, 0));
			return bottom;
		}
		AlignedBarLayout barLayout = new AlignedBarLayout(new Dimension(24, 24),
					null, true);
		barLayout.setAlignment(0);
		bottom.setLayout(barLayout);
		// Placement constraints for each button come from addComponent, not from this method.
		addButtonComponents(bottom, buttons, getInitialValueIndex());
		bottom.setBackground(buttonBackground);
		return bottom;
	}
	
	/** {@inheritDoc} */
	protected void addButtonComponents(Container container, Object[] buttons, int initialIndex) {
		for (int counter = 0, maxCounter = buttons.length; counter <
					 maxCounter; counter++) {
			JComponent newComponent;
			// A JComponent entry is added as it is and sets hasCustomComponents. Every other entry
			// becomes a JButton.
			Object button = buttons[counter];
			if(button instanceof JComponent) {
				newComponent = (JComponent) button;
				hasCustomComponents = true;
			} else {
				JButton jbutton;
				if (button instanceof OptionButton) {
					jbutton = ((OptionButton)button).createButton();
				}
				else if (button instanceof Icon) {
					jbutton = new JButton((Icon)button);
				}
				else if (button instanceof Action) {
					Action action = (Action)button;
					jbutton = new JButton(action);
					// The button gets a client property copied from one of the action's values.
					jbutton.putClientProperty(lookupStrings[2], 
						action.getValue(lookupStrings[0]));
				}
				else {
					jbutton = new JButton(button.toString());
				}
				
				jbutton.setName(jbutton.getText());
				jbutton.setMultiClickThreshhold(UIManager.getInt
											(lookupStrings[1]));
				// The listener is made per index, so the order of entries from getButtons decides
				// which value each button reports to the pane.
				ActionListener buttonListener =
							createButtonActionListener(counter);
				if (buttonListener != null) {
					jbutton.addActionListener(buttonListener);
				}
				newComponent = jbutton;
			}
			addComponent(container, newComponent);

			// Only the entry at initialIndex becomes the initial focus component. If it is a
			// JButton, it also becomes the root pane's default button once it joins a hierarchy.
			if(counter == initialIndex) {
				initialFocusComponent = newComponent;
				if(initialFocusComponent instanceof JButton) {
					JButton defaultButton = (JButton)initialFocusComponent;
					defaultButton.addAncestorListener(new AncestorListener() {
							public void ancestorAdded(AncestorEvent event) {
								JButton defaultButton = (JButton)
										(event.getComponent());
								JRootPane rootPane = SwingUtilities.getRootPane
															(defaultButton);
								// set default button in the rootPane
								if (rootPane != null) {
									rootPane.setDefaultButton(defaultButton);
								}
							}
						public void ancestorRemoved(AncestorEvent event) {
						}
						public void ancestorMoved(AncestorEvent event) {
						}
					});
				}
			}
		}
	}
	
	protected void addComponent(Container comp, JComponent buttonComponent) {
		// Place the component by its client properties
		if((Boolean.TRUE.equals(buttonComponent.getClientProperty
				(lookupStrings[11])) || Boolean.TRUE.equals
				(buttonComponent.getClientProperty(lookupStrings[9])))) {
			// A TRUE value in either of two client properties chooses one layout constraint. Any
			// other value, including an absent one, chooses the other.
			comp.add(buttonComponent, lookupStrings[10]);
		} else {
			comp.add(buttonComponent,lookupStrings[8]);
		}
	}
	
	/** {@inheritDoc} */
	protected void addIcon(Container top) {
		Icon sideIcon = getIcon();
		if (sideIcon != null) {
			JLabel iconLabel = new JLabel(sideIcon);
			
			// The 4-pixel top border lines the icon up with the first message row. The 14-pixel
			// right border separates it from the text.
			iconLabel.setBorder(BorderFactory.createEmptyBorder(
				4, 0, 0, 14));
			iconLabel.setVerticalAlignment(SwingConstants.TOP);
			top.add(iconLabel, lookupStrings[4]);
		}
	}
	
	/**
	 * Describes a generated button. Its JButton is made only when addButtonComponents calls
	 * createButton.
	 */
	private static class OptionButton {
		private String text;
		private int mnemonic;
		private Icon icon;
		
		OptionButton(String text, int mnemonic, Icon icon) {
			this.text = text;
			this.mnemonic = mnemonic;
			this.icon = icon;
		}
		
		JButton createButton() {
			JButton button = new JButton(text);
			
			// A null icon and a mnemonic of 0 both skip their setters, so missing theme entries
			// leave a plain text button.
			if(icon != null) {
				button.setIcon(icon);
			}
			if(mnemonic != 0) {
				button.setMnemonic(mnemonic);
			}
			return button;
		}
	}
	
	/**
	 * Returns the options supplied by the option pane, or buttons built
	 * from the option type when none are supplied.
	 *
	 * @return the buttons to show, or <code>null</code> without an option pane
	 * @see javax.swing.JOptionPane#getOptions
	 */
	protected Object[] getButtons() {
		// Without an option pane this returns null, and createButtonArea then builds an empty bar.
		if(optionPane != null) {
			Object[] suppliedOptions = optionPane.getOptions();
		
			// Generation happens only when the options are null. An empty non-null array is
			// returned as it is and also gives an empty bar.
			if(suppliedOptions == null) {
				int type = optionPane.getOptionType();
				Locale locale = optionPane.getLocale();
				OptionButton[] options;
				
				// YES_NO_OPTION makes two buttons and YES_NO_CANCEL_OPTION makes three.
				// OK_CANCEL_OPTION makes two, and any other type, DEFAULT_OPTION included, makes
				// one.
				if(type == JOptionPane.YES_NO_OPTION) {
					options = new OptionButton[2];
					
					options[0] = new OptionButton(UIManager.getString
							(lookupStrings[14], locale), 
							getMnemonic(lookupStrings[35], locale), UIManager.getIcon
							(lookupStrings[23]));
					options[1] = new OptionButton(UIManager.getString
							(lookupStrings[13], locale), 
							getMnemonic(lookupStrings[32], locale), UIManager.getIcon
							(lookupStrings[24]));
				} else if(type == JOptionPane.YES_NO_CANCEL_OPTION) {
					options = new OptionButton[3];
					options[0] = new OptionButton(UIManager.getString
							(lookupStrings[17], locale), 
							getMnemonic(lookupStrings[21], locale), UIManager.getIcon
							(lookupStrings[12]));
					options[1] = new OptionButton(UIManager.getString
							(lookupStrings[29], locale), 
							getMnemonic(lookupStrings[15], locale), UIManager.getIcon
							(lookupStrings[28]));
					options[2] = new OptionButton(UIManager.getString
							(lookupStrings[25], locale), 
							getMnemonic(lookupStrings[16], locale), UIManager.getIcon
							(lookupStrings[31]));
				} else if(type == JOptionPane.OK_CANCEL_OPTION) {
					options = new OptionButton[2];
					options[0] = new OptionButton(UIManager.getString
							(lookupStrings[27], locale), 
							getMnemonic(lookupStrings[30], locale), UIManager.getIcon
							(lookupStrings[18]));
					options[1] = new OptionButton(UIManager.getString
							(lookupStrings[19], locale), 
							getMnemonic(lookupStrings[33], locale), UIManager.getIcon
							(lookupStrings[20]));
				} else {
					options = new OptionButton[1];
					options[0] = new OptionButton(UIManager.getString
							(lookupStrings[26], locale), 
							getMnemonic(lookupStrings[34], locale), UIManager.getIcon
							(lookupStrings[22]));
				}
				// The OptionButton array goes to addButtonComponents, which turns each descriptor
				// into a button through createButton.
				return options;
			} else {
				return suppliedOptions;		// User provided list.
			}
		}
		return null;
	}
	
	private int getMnemonic(String key, Locale l) {
		// The mnemonic is stored as a decimal string. "89" gives key code 89, while a missing
		// entry or text such as "Y" gives 0, which means no mnemonic.
		String mnemString = (String)UIManager.get(key, l);

		if (mnemString == null) return 0;
		try {
			return Integer.parseInt(mnemString);
		}
		catch (NumberFormatException nfe) {
			return 0;
		}
	}
	
	private Color buttonBackground;
	
	private Color messageBackground;
	
	protected static final Dimension EMPTY_SIZE = new Dimension(0, 0);
	
	/**
	 * Every UIManager key and layout constraint in the class is indexed here. The static block
	 * fills the array before any instance can use it.
	 */
	private static final String[] lookupStrings;

	// Lookup keys are stored XOR-encoded and decoded once at class load
	static {
		// The array has 38 entries, one for each index from 0 to 37 used above.
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", ""
		};
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			decoded[index] = decode(encoded[index]);
		}
		lookupStrings = decoded;
	}

	/**
	 * Each character is XORed with a mask picked by its position mod 5, cycling through 70, 9, 87,
	 * 4 and 62. Positions 0 and 5 use 70, and position 6 uses 9. Doing it twice gives back the
	 * input, since XOR undoes itself.
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 70;
					break;
				case 1:
					mask = 9;
					break;
				case 2:
					mask = 87;
					break;
				case 3:
					mask = 4;
					break;
				default:
					mask = 62;
					break;
			}
			// All masks are below 128, so only the low seven bits of each character can flip.
			chars[i] = (char) (chars[i] ^ mask);
		}
		// Interning makes equal keys share one String instance.
		return new String(chars).intern();
	}

}
