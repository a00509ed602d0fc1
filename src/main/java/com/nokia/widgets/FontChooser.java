package com.nokia.widgets;

import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.widgets.labels.LabelBase;
import com.nokia.widgets.layout.ButtonBarLayout;
import com.nokia.widgets.layout.PaddedFlowLayout;
import com.nokia.widgets.text.IntegerDocument;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.text.RangeValidator;
import com.nokia.widgets.text.SizeFieldFactory;
import com.nokia.widgets.util.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;

/**
 * A font selection dialog that lets the user select a font, size and color.
 * 
 * The selected font and color is changed dynamically when the user selects a
 * new font, size and/or color.
 * 
 * @see java.awt.Font
 * @see java.awt.Font#decode(String)
 * @see java.awt.Font#getFont(String)
 * @see java.awt.Font#getFont(String, Font)
 * @see JColorChooser
 */
public class FontChooser extends JDialog 
{

	// private instance fields
	/**
	 * Width of the icon preview in color button
	 */
	private static final int ICON_WIDTH = 60;

	/** font size used when the size field does not hold a number */
	private static final int DEFAULT_FONT_SIZE = 12;

	/** encoded string table of the dialog */
	private static final String[] STRINGS = {
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode("") };

	/** encoded strings used by the font loader for its reflective lookups */
	private static final String[] LOADER_STRINGS = {
			decodeLoaderString(""), decodeLoaderString(""), decodeLoaderString("") };

	/**
	 * A flag that is set when fields are updated programmatically.
	 * Used to distinguish whether or not a change was user instigated.
	 */
	private boolean ignoreFamilySelection = false;
	
	private boolean accepted;

	private PTextField familyField;
	private JList familyList;
	private PTextField sizeField;
	private JList sizeList;

	private IntegerDocument sizeDocument;
	private RangeValidator rangeValidator;

	private JButton okButton;
	private JButton cancelButton;

	private LabelBase colorLabel;
	ColorButton colorButton;

	private Color fontColor;
	JTextArea previewArea;
	private String previewText;

	private JCheckBox boldBox;
	private JCheckBox italicBox;

	private int maxSize = 100;
	private int minSize = 8;

	/**
	 * Flag that is set while fonts are being loaded. Fonts are loaded
	 * asynchronously, which means the dialog is shown and validated before
	 * available fonts have been loaded.
	 */
	private boolean fontsPending = true;

	/**
	 * Reference to the font loader thread.
	 */
	private Thread loaderThread;

	/**
	 * The font that has been chosen by the user.
	 */
	private Font selectedFont;

	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 58;
				break;
			case 1:
				key = 103;
				break;
			case 2:
				key = 66;
				break;
			case 3:
				key = 115;
				break;
			default:
				key = 125;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static String decodeLoaderString(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 105;
				break;
			case 1:
				key = 98;
				break;
			case 2:
				key = 67;
				break;
			case 3:
				key = 104;
				break;
			default:
				key = 63;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Constructor for a dialog without a parent window.
	 */
	public FontChooser() {
		this((Window) null, null, null);
	}

	/**
	 * Constructor that finds the parent frame for the dialog from the specified
	 * parent component.
	 * 
	 * @param parent
	 *            The parent component for the dialog.
	 * 
	 * @see javax.swing.JOptionPane#getFrameForComponent(Component parent)
	 */
	public FontChooser(Window parent) {
		this(parent, null, null);
	}
	
	/**
	 * Constructor that finds the parent frame for the dialog from the specified
	 * parent component.
	 * 
	 * @param parent
	 *            The parent component for the dialog.
	 * @param f
	 *            the default font to use.
	 * 
	 * @see javax.swing.JOptionPane#getFrameForComponent(Component parent)
	 */
	public FontChooser(Window parent, Font f) {
		this(parent, f, null);
	}

	/**
	 * Constructor that finds the parent frame for the dialog from the specified
	 * parent component.
	 * 
	 * @param parent
	 *            The parent component for the dialog.
	 * @param f
	 *            the default font to use.
	 * @param c
	 *            The default color to use.
	 * 
	 * @see javax.swing.JOptionPane#getFrameForComponent(Component parent)
	 */
	public FontChooser(Window parent, Font f, Color c) {
		super(parent);

		/**
		 * Construct the preview text from three localized strings joined by
		 * values of system properties.
		 */
		previewText = new StringBuilder(Messages.getString(STRINGS[26])).append(
				System.getProperty(STRINGS[18])).append(
				Messages.getString(STRINGS[17])).append(
				System.getProperty(STRINGS[27])).append(
				Messages.getString(STRINGS[25]))
				.toString();

		setModal(true);

		setTitle(Messages.getString(STRINGS[23]));
		getContentPane().setLayout(new BorderLayout());

		if (f == null && parent != null) {
			f = parent.getFont();
		}
		if (f == null) {
			f = new Font(STRINGS[22], Font.PLAIN, 12);
		}
		this.selectedFont = f;

		if (c == null) {
			this.fontColor = NokiaLookAndFeel.getControlInfo();
		} else {
			this.fontColor = c;
		}

		JPanel borderPanel = new JPanel(new BorderLayout());
		borderPanel.setBorder(new EmptyBorder(22, 22, 20, 22));

		borderPanel.add(buildFontPanel(), STRINGS[24]);

		JPanel previewPanel = buildPreviewPanel();
		borderPanel.add(previewPanel, STRINGS[20]);

		getContentPane().add(borderPanel, STRINGS[21]);

		JPanel buttonPanel = buildButtonPanel();
		getContentPane().add(STRINGS[19], buttonPanel);

		previewPanel.registerKeyboardAction(new CancelListener(), KeyStroke
				.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		pack();

		// if dialog grows beyond 600 pixels, set maximum size
		Dimension dim = getSize();
		if (dim.width > 600 || dim.height > 600) {
			if (dim.width > 600) dim.width = 600;
			if (dim.height > 600) dim.height = 600;
			setSize(dim);
		}
		setLocationRelativeTo(JOptionPane.getFrameForComponent(parent));
	}
	
	/**
	 * Constructor that finds the parent frame for the dialog from the specified
	 * parent component.
	 * 
	 * @param parent
	 *            The parent component for the dialog.
	 * @param f
	 *            the default font to use.
	 * @param c
	 *            The default color to use.
	 * 
	 * @see javax.swing.JOptionPane#getFrameForComponent(Component parent)
	 */
	public FontChooser(Frame parent, Font f, Color c) {
		super(parent, true);

		/**
		 * Construct the preview text from three localized strings joined by
		 * values of system properties.
		 */
		previewText = new StringBuilder(Messages.getString(STRINGS[37])).append(
				System.getProperty(STRINGS[33])).append(
				Messages.getString(STRINGS[29])).append(
				System.getProperty(STRINGS[35])).append(
				Messages.getString(STRINGS[36]))
				.toString();

		setTitle(Messages.getString(STRINGS[32]));
		getContentPane().setLayout(new BorderLayout());

		if (f == null && parent != null) {
			f = parent.getFont();
		}
		if (f == null) {
			f = new Font(STRINGS[34], Font.PLAIN, 12);
		}
		this.selectedFont = f;

		if (c == null) {
			this.fontColor = Color.black;
		} else {
			this.fontColor = c;
		}

		JPanel borderPanel = new JPanel(new BorderLayout());
		borderPanel.setBorder(new EmptyBorder(20, 26, 20, 26));

		borderPanel.add(buildFontPanel(), STRINGS[38]);

		JPanel previewPanel = buildPreviewPanel();
		borderPanel.add(previewPanel, STRINGS[28]);

		getContentPane().add(borderPanel, STRINGS[30]);

		JPanel buttonPanel = buildButtonPanel();
		getContentPane().add(STRINGS[31], buttonPanel);

		previewPanel.registerKeyboardAction(new CancelListener(), KeyStroke
				.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		pack();

		// if dialog grows beyond 600 pixels, set maximum size
		Dimension dim = getSize();
		if (dim.width > 600 || dim.height > 600) {
			if (dim.width > 600) dim.width = 600;
			if (dim.height > 600) dim.height = 600;
			setSize(dim);
		}

		setLocationRelativeTo(JOptionPane.getFrameForComponent(parent));
	}

	/**
	 * Build the font panel
	 */
	private JPanel buildFontPanel() {
		JPanel fontPanel = new JPanel(new GridBagLayout());

		// create font family selection widgets
		familyField = new PTextField();
		familyField.addFocusListener(new FamilyFocusListener());
		familyField.setValidateOnFocusLost(true);
		familyField.addDocumentListener(new FamilySearchListener());

		familyList = new JList(new Object[]{ Messages.getString(STRINGS[14]) });
		familyList.setVisibleRowCount(8);

		// pack font family selection widgets
		GridBagConstraints fontFamilyC = new GridBagConstraints();
		fontFamilyC.gridx = 0;
		fontFamilyC.gridy = 0;
		fontFamilyC.weightx = 0;
		fontFamilyC.fill = GridBagConstraints.NONE;
		fontFamilyC.anchor = GridBagConstraints.NORTHWEST;
		fontFamilyC.insets = new Insets(0, 0, 6, 12);

		fontPanel.add(LabelBase.createHeading(Messages.getString(STRINGS[13])), fontFamilyC);

		fontFamilyC = new GridBagConstraints();
		fontFamilyC.gridx = 0;
		fontFamilyC.gridy = 1;
		fontFamilyC.weightx = 1;
		fontFamilyC.fill = GridBagConstraints.HORIZONTAL;
		fontFamilyC.anchor = GridBagConstraints.NORTHWEST;
		fontFamilyC.insets = new Insets(0, 0, 6, 12);

		fontPanel.add(familyField, fontFamilyC);

		fontFamilyC = new GridBagConstraints();
		fontFamilyC.gridx = 0;
		fontFamilyC.gridy = 2;
		fontFamilyC.fill = GridBagConstraints.BOTH;
		fontFamilyC.anchor = GridBagConstraints.NORTHWEST;
		fontFamilyC.weightx = 1;
		fontFamilyC.weighty = 1;
		fontFamilyC.insets = new Insets(0, 0, 12, 12);

		JScrollPane listScroll = new JScrollPane(familyList,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		fontPanel.add(listScroll, fontFamilyC);

		if (!fontsPending) {
			this.familyList.setSelectedValue(this.selectedFont.getFamily(),
					true);
			this.familyField.setText(this.selectedFont.getFamily());
		}

		sizeField = SizeFieldFactory.createSizeField(minSize, maxSize);

		this.sizeDocument = new IntegerDocument(minSize, maxSize);
		this.sizeField.setDocument(this.sizeDocument);

		rangeValidator = new RangeValidator(minSize, maxSize);
		sizeField.addValidator(rangeValidator);
		sizeField.setValidateOnFocusLost(true);
		sizeField.addDocumentListener(new SizeSyncListener());

		sizeList = new JList();
		sizeList.setPrototypeCellValue(STRINGS[15]);
		sizeList.setVisibleRowCount(8);
		updateSizeList();

		GridBagConstraints sizeFieldC = new GridBagConstraints();
		sizeFieldC.gridx = 1;
		sizeFieldC.gridy = 0;
		sizeFieldC.weightx = 0;
		sizeFieldC.weighty = 0;
		sizeFieldC.fill = GridBagConstraints.HORIZONTAL;
		sizeFieldC.anchor = GridBagConstraints.NORTHWEST;
		sizeFieldC.insets = new Insets(0, 0, 6, 12);

		fontPanel.add(LabelBase.createHeading(Messages.getString(STRINGS[11])), sizeFieldC);

		sizeFieldC = new GridBagConstraints();
		sizeFieldC.gridx = 1;
		sizeFieldC.gridy = 1;
		sizeFieldC.weightx = 0;
		sizeFieldC.weighty = 0;
		sizeFieldC.fill = GridBagConstraints.HORIZONTAL;
		sizeFieldC.anchor = GridBagConstraints.NORTH;
		sizeFieldC.insets = new Insets(0, 0, 6, 12);
		fontPanel.add(sizeField, sizeFieldC);

		sizeFieldC = new GridBagConstraints();
		sizeFieldC.gridx = 1;
		sizeFieldC.gridy = 2;
		sizeFieldC.fill = GridBagConstraints.BOTH;
		sizeFieldC.anchor = GridBagConstraints.NORTH;
		sizeFieldC.weightx = 0;
		sizeFieldC.weighty = 0;
		sizeFieldC.insets = new Insets(0, 0, 12, 12);
		listScroll = new JScrollPane(sizeList);
		listScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		listScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		fontPanel.add(listScroll, sizeFieldC);

		sizeList.setSelectedValue(String.valueOf(this.selectedFont.getSize()),
				true);
		sizeField.setText(String.valueOf(this.selectedFont.getSize()));

		SelectionListener selectionListener = new SelectionListener();
		familyList.addListSelectionListener(selectionListener);
		sizeList.addListSelectionListener(selectionListener);

		GridBagConstraints styleC = new GridBagConstraints();
		styleC.gridx = 2;
		styleC.gridy = 0;
		styleC.weightx = 0;
		styleC.fill = GridBagConstraints.NONE;
		styleC.anchor = GridBagConstraints.NORTHWEST;
		styleC.insets = new Insets(0, 0, 6, 0);
		fontPanel.add(LabelBase.createHeading(Messages.getString(STRINGS[10])), styleC);

		/*
		 * Style panel: a panel holding style widgets
		 */

		JPanel checkBoxPanel = new JPanel(new PaddedFlowLayout(
				FlowLayout.LEFT, 0, 0, 0));

		// create bold style widget
		this.boldBox = new JCheckBox(Messages.getString(STRINGS[8]));
		this.boldBox.setMnemonic(Messages.getMnemonic(STRINGS[7]));
		this.boldBox.addActionListener(new StyleListener());
		if (this.selectedFont.isBold()) {
			this.boldBox.setSelected(true);
		}
		checkBoxPanel.add(boldBox);

		// create italic style widget
		this.italicBox = new JCheckBox(Messages.getString(STRINGS[12]));
		this.italicBox.setMnemonic(Messages.getMnemonic(STRINGS[16]));
		this.italicBox.addActionListener(new StyleListener());
		if (this.selectedFont.isItalic()) {
			this.italicBox.setSelected(true);
		}
		checkBoxPanel.add(italicBox);

		this.colorLabel = LabelBase.createLabel(Messages.getString(STRINGS[9]));
		this.colorButton = new ColorButton(this.fontColor);
		this.colorButton.setIconWidth(ICON_WIDTH);
		this.colorButton.addActionListener(new ColorChangeListener(this));

		checkBoxPanel.add(Box.createVerticalStrut(6));
		checkBoxPanel.add(this.colorLabel);
		checkBoxPanel.add(this.colorButton);

		// pack panel
		GridBagConstraints checkBoxPanelC = new GridBagConstraints();
		checkBoxPanelC.gridx = 2;
		checkBoxPanelC.gridy = 1;
		checkBoxPanelC.weightx = 0;
		checkBoxPanelC.weighty = 0;
		checkBoxPanelC.gridheight = GridBagConstraints.REMAINDER;
		checkBoxPanelC.anchor = GridBagConstraints.NORTHWEST;
		checkBoxPanelC.fill = GridBagConstraints.NONE;
		checkBoxPanelC.gridx = 2;
		checkBoxPanelC.insets = new Insets(0, 0, 12, 0);

		fontPanel.add(checkBoxPanel, checkBoxPanelC);

		return fontPanel;
	}

	/**
	 * Build the ok/cancel buttons
	 */
	private JPanel buildButtonPanel() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new ButtonBarLayout());
		buttonPanel.putClientProperty(STRINGS[5],
				ButtonStyles.DIALOG);
		buttonPanel.setBorder(BorderFactoryExt.createButtonBarBorder());

		okButton = new JButton(Messages.getString(STRINGS[3]));
		okButton.addActionListener(new ButtonListener());
		okButton.setEnabled(false);

		getRootPane().setDefaultButton(okButton);

		buttonPanel.add(okButton);

		cancelButton = new JButton(Messages.getString(STRINGS[4]));
		cancelButton.setMnemonic(Messages.getMnemonic(STRINGS[6]));
		cancelButton.addActionListener(new ButtonListener());
		buttonPanel.add(cancelButton);
		return buttonPanel;
	}

	/**
	 * Build the preview panel
	 */
	private JPanel buildPreviewPanel() {

		JPanel previewPanel = new JPanel();
		previewPanel.setLayout(new BorderLayout(6, 6));

		previewArea = new JTextArea(previewText);

		previewArea.setForeground(this.fontColor);
		previewArea.setOpaque(true);
		if (this.selectedFont.getSize() < 30) {
			previewArea.setRows(4);
		}
		previewArea.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
		previewArea.setBackground(Color.white);

		// put text area into a scrollpane
		JScrollPane previewScroll = new JScrollPane(previewArea);
		previewScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		previewScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

		JPanel previewBorderPanel = new JPanel(new BorderLayout());
		previewBorderPanel.add(previewScroll);

		// pack preview
		previewPanel.add(LabelBase.createHeading(Messages.getString(STRINGS[2])),
				STRINGS[0]);
		updatePreview();
		previewPanel.add(STRINGS[1], previewBorderPanel);

		return previewPanel;
	}

	/**
	 * Overrides Dialog.setVisible. Showing the dialog starts a new Thread
	 * that loads the available font families.
	 * 
	 * @param show
	 *            whether to show or hide the dialog.
	 */
	@Override
	public void setVisible(boolean show) {
		// start font loading thread
		if (show) {
			this.loaderThread = new FontLoader();
			this.loaderThread.start();
		}

		super.setVisible(show);
	}

	/**
	 * Change the start preview text to a custom one.
	 */
	public void setPreviewText(String text) {
		this.previewArea.setText(text);
	}

	/**
	 * Set whether or not the font color selection widget is visible.
	 */
	public void setFontColorSelectionVisible(boolean flag) {
		this.colorLabel.setVisible(flag);
		this.colorButton.setVisible(flag);
	}

	/**
	 * An internal method that fills the size list with font sizes between the
	 * minimum and maximum size.
	 */
	protected void updateSizeList() {
		Vector fontSizes = new Vector();

		int inc = 1;
		for (int i = minSize; i <= maxSize; i += inc) {
			fontSizes.add(Integer.toString(i));
			if (i == 10) {
				inc = 2;
			}
			if (i == 20) {
				inc = 4;
			}
			if (i == 48) {
				inc = 6;
			}
			if (i == 72) {
				inc = 8;
			}
			if (i == 96) {
				inc = 12;
			}
		}

		FontSizeModel model = new FontSizeModel(this, fontSizes);
		sizeList.setModel(model);
	}

	/**
	 * Set the maximum font size that the user can enter into the dialog.
	 * 
	 * @param size
	 *            The maximum allowed font size.
	 */
	public void setMaxFontSize(int size) {

		if (size <= this.minSize || size <= 0) { return; }

		this.maxSize = size;
		rangeValidator.setMaximum(size);
		sizeDocument.setMaximum(size);
		updateSizeList();
	}

	/**
	 * Set the minimum font size that the user can enter into the dialog.
	 * 
	 * @param size
	 *            The minimum allowed font size.
	 */
	public void setMinFontSize(int size) {

		if (size >= this.maxSize || size <= 0) { return; }

		this.minSize = size;
		rangeValidator.setMinimum(this.minSize);
		sizeDocument.setMinimum(this.minSize);
		updateSizeList();
	}

	/**
	 * Called when the user presses ok.
	 */
	public void accept() {
		accepted = true;
		
		if (this.loaderThread != null && loaderThread.isAlive()) {
			this.loaderThread.stop();
		}
		this.dispose();
	}

	/**
	 * Called when the user presses cancel.
	 */
	public void cancel() {
		if (this.loaderThread != null && loaderThread.isAlive()) {
			this.loaderThread.stop();
		}
		this.dispose();
	}

	public void setSelectedFont(Font f) {
		this.selectedFont = f;
	}

	/**
	 * Returns the chosen font, or null if the dialog was not accepted.
	 */
	public Font getSelectedFont() {
		if (!accepted) return null;
		
		int size;
		try {
			size = Integer.parseInt(sizeField.getText());
		} catch (final Exception e) {
			size = DEFAULT_FONT_SIZE;
		}

		int style = Font.PLAIN;
		if (boldBox.isSelected()) {
			style += Font.BOLD;
		}
		if (italicBox.isSelected()) {
			style += Font.ITALIC;
		}

		return new Font((String) this.familyList.getSelectedValue(), style,
				size);

	}

	/**
	 * Returns the chosen color, or null if the dialog was not accepted.
	 */
	public Color getSelectedColor() {
		if (!accepted) return null;
		return this.colorButton.getColor();
	}

	public void setSelectedFontColor(final Color color) {
		this.colorButton.setColor(color);
		previewArea.setForeground(color);
	}

	/**
	 * Called as part of the constructor and whenever the font family changes.
	 */
	protected void updatePreview() {
		String family = (String) familyList.getSelectedValue();

		int size;
		try {
			size = Integer.parseInt(sizeField.getText());
		} catch (final Exception e) {
			size = DEFAULT_FONT_SIZE;
		}

		int style = Font.PLAIN;
		if (boldBox.isSelected()) {
			style += Font.BOLD;
		}
		if (italicBox.isSelected()) {
			style += Font.ITALIC;
		}

		Font font = new Font(family, style, size);
		previewArea.setFont(font);
	}

	// / --- private classes --- ///

	private class CancelListener implements ActionListener 
	{
		@Override
		public void actionPerformed(ActionEvent e) 
		{
			FontChooser.this.cancel();
		}

	}

	/**
	 * Respond to clicks from ok/cancel buttons
	 */
	private class ButtonListener implements ActionListener {
		/**
		 * Called when a button is clicked.
		 * 
		 * @param event
		 */
		@Override
		public void actionPerformed(ActionEvent event) {
			if (event.getSource() == okButton) {
				FontChooser.this.accept();
			}

			if (event.getSource() == cancelButton) {
				FontChooser.this.cancel();
			}

		}
	}

	/**
	 * Respond to style change from bold/italic checkBoxes
	 */
	private class StyleListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			updatePreview();
		}
	}

	/**
	 * Respond whenever a new font size or family is selected from the size or
	 * family lists.
	 */
	private class SelectionListener implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent evt) {
			Object source = evt.getSource();
			if (source == familyList) {
				String family = (String) familyList.getSelectedValue();
				if (family != null && !ignoreFamilySelection) {
					familyField.setText(family);
				}
				ignoreFamilySelection = false;
				updatePreview();
				return;
			}

			if (source == sizeList) {
				String numSize = (String) sizeList.getSelectedValue();
				if (numSize != null) {
					sizeField.setText(numSize);
				}
			}
			updatePreview();
		}
	}

	/**
	 * Synchronize the font size list pane with the texfield. This makes it
	 * possible to type the font size manually. Whenever the documents contents
	 * changes, this listener makes sure that the corresponding value is also
	 * selected in the list. The text of the textfield is the criteria for
	 * searching in the list.
	 * 
	 */
	private class SizeSyncListener implements DocumentListener {
		@Override
		public void changedUpdate(final DocumentEvent documentEvent) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					try {
						String numSize = documentEvent.getDocument().getText(0,
								documentEvent.getDocument().getLength());
						sizeList.setSelectedValue(numSize, true);
						updatePreview();
					} catch (final BadLocationException e) {
						e.printStackTrace();
					}
				}
			});
		}

		@Override
		public void insertUpdate(final DocumentEvent e) {
			changedUpdate(e);
		}

		@Override
		public void removeUpdate(final DocumentEvent e) {
			changedUpdate(e);
		}
	}

	/**
	 * Synchronize the font family list pane with the texfield. This makes it
	 * possible to type the font family manually. Whenever the documents
	 * contents changes, this listener makes sure that the corresponding value
	 * is also selected in the list. The text of the textfield is the criteria
	 * for searching in the list.
	 * 
	 */
	private class FamilySearchListener implements DocumentListener {
		@Override
		public void changedUpdate(final DocumentEvent documentEvent) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					
					try {
						String search = documentEvent.getDocument().getText(0,
								documentEvent.getDocument().getLength()).toLowerCase();
						// select the first family that starts with the typed text
						ListModel model = familyList.getModel();
						int size = model.getSize();
						for (int i = 0; i < size; i++) {
							String s = ((String) model.getElementAt(i)).toLowerCase();
							if (s.startsWith(search)) {
								ignoreFamilySelection = true;
								familyList.setSelectedIndex(i);
								ignoreFamilySelection = false;
								familyList.ensureIndexIsVisible(i);
								updatePreview();
								return;
							}
						}

					} catch (final BadLocationException e) {
						e.printStackTrace();
						return;
					}
				}
			});
		}

		@Override
		public void insertUpdate(final DocumentEvent e) {
			changedUpdate(e);
		}

		@Override
		public void removeUpdate(final DocumentEvent e) {
			changedUpdate(e);
		}
	}

	private class FontLoader extends Thread {
		private Vector<String> fontFamilies = new Vector<String>();

		private FontLoader() {
			fontsPending = true;
		}

		/**
		 * Loads the available font families by reflection and then invokes
		 * the onFontsLoaded method in the EventThread.
		 */
		@Override
		public void run() {

			try {
				Class supClass = Class.forName(LOADER_STRINGS[0]); 
				Method getInstance = supClass.getMethod(LOADER_STRINGS[1], null);
				Object provider = getInstance.invoke(null, null);
				Method getFamilies = supClass.getMethod(LOADER_STRINGS[2], null);
				String[] families = (String[]) getFamilies.invoke(provider, null);

				fontFamilies = new Vector<String>(families.length);

				for (int i = 0; i < families.length; i++) {
					fontFamilies.addElement(families[i]);
					Thread.yield();
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}

			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					onFontsLoaded();
				}
			});
		}

		protected void onFontsLoaded() {
			familyList.setListData(fontFamilies);
			okButton.setEnabled(true);
			familyField.setText(selectedFont.getFamily());
			sizeField.setText(String.valueOf(selectedFont.getSize()));
			fontsPending = false;
		}
	}

	/**
	 * Updates family then it is selected in list.
	 */
	private class FamilyFocusListener implements FocusListener {

		@Override
		public void focusGained(final FocusEvent event) {
		}

		@Override
		public void focusLost(final FocusEvent event) {
			if (event.isTemporary()) {
				return;
			}
			if (familyList == null || familyField == null) { return; }
			Object toString = familyList.getSelectedValue();
			if(toString == null)return;
			familyField.setText(toString.toString());
		}
	}

}
