/*
 * Builds a print settings dialog with a general tab (printer choice and details, page range,
 * copies) and a layout tab (paper size, tray, orientation, margins), then copies the chosen values
 * into a PrintController and prints through it. Construction lays out the widgets, applies
 * defaults, attaches listeners and starts three background loaders, each given this dialog.
 * PrinterInfoLoader reports back through setPrinterInfo or clearPrinterInfo. doPrint is the final
 * step: it pushes every setting to the controller, may ask for an output file and check the page
 * range, and disposes the dialog only after print returns without a PrintException.
 */
package com.nokia.widgets.print;

import com.nokia.widgets.BasePanel;
import com.nokia.widgets.ButtonBar;
import com.nokia.widgets.ConfigFlags;
import com.nokia.widgets.TabbedPanel;
import com.nokia.widgets.buttons.ActionButton;
import com.nokia.widgets.buttons.DefaultButton;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.labels.LabelBase;
import com.nokia.widgets.layout.MarginLayout;
import com.nokia.widgets.layout.PaddedFlowLayout;
import com.nokia.widgets.spinner.WidgetSpinner;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.util.Messages;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.print.Printable;
import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.PageRanges;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;

/**
 * Shows printer settings and stores them in a separate <code>PrintController</code>
 */
public class PrintSettingsDialog extends JDialog
{
    /**
     * Initial copies value, used both in the spinner model and by setDefaults.
     */
    private static final int DEFAULT_COPIES = 1;
    /**
     * Value setDefaults writes into all four margin spinners, while the centimetres radio is
     * selected.
     */
    private static final double DEFAULT_MARGIN = 25.0;
    private static final double DEFAULT_MARGIN_SIZE = 25.0;
    /**
     * Factor by which convertMargins divides or multiplies every margin.
     */
    private static final double MM_PER_INCH = 25.4;
    private TabbedPanel tabbedPane;
    /**
     * Holds the settings and performs the print; package-private so PrinterInfoLoader can query
     * printer model, state and location through it.
     */
    PrintController printer;
    private LabelBase printerNameLabel;
    private LabelBase printerTypeLabel;
    private LabelBase printerStatusLabel;
    private LabelBase printerLocationLabel;
    private ConfigFlags printerCombo;
    private ConfigFlags paperSizeCombo;
    private ConfigFlags trayCombo;
    private JCheckBox printToFileCheckBox;
    JCheckBox collateCheckBox;
    private JRadioButton allPagesRadio;
    private JRadioButton currentPageRadio;
    JRadioButton pageRangeRadio;
    private JRadioButton portraitRadio;
    private JRadioButton landscapeRadio;
    private JRadioButton inchesRadio;
    private JRadioButton centimetresRadio;
    PTextField pageRangeField;
    private DefaultButton okButton;
    private JButton cancelButton;
    private ActionButton buttonBar;
    WidgetSpinner copiesSpinner;
    private WidgetSpinner leftMarginSpinner;
    private WidgetSpinner topMarginSpinner;
    private WidgetSpinner bottomMarginSpinner;
    private WidgetSpinner rightMarginSpinner;
    /**
     * Page used by the current-page option; it stays 0 unless the four-argument constructor sets
     * it, and 0 means doPrint sets no page range for that option.
     */
    private int startPage;
    public static int openCount;
    /**
     * Lookup table filled once by the static initializer; its entries serve as message keys for
     * Messages, content pane layout constraints, combo prototype values and file-name suffixes.
     */
    private static final String[] STRINGS;

    static
    {
        // Seventy stored entries, each unmasked into STRINGS at the same index, so reordering them
        // would shift every lookup in the class.
        String[] masked = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
        };
        STRINGS = new String[masked.length];
        for (int index = 0; index < masked.length; index++)
        {
            // Done once per index at class load, so every later use is a plain array read.
            STRINGS[index] = unmask(masked[index]);
        }
    }

    // Strings are stored XOR-masked with a five-value key and unmasked once at class load
    private static String unmask(String masked)
    {
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            // Position mod 5 chooses the key, so the pattern repeats every five characters;
            // because XOR with the same key restores the input, the same routine would also
            // produce the stored form.
            switch (index % 5)
            {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 111;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
        }
        // Interned so that equal results share one instance.
        return new String(chars).intern();
    }

    /**
     * JDialog(Frame) gives a non-modal dialog; startPage stays 0, so the current-page option sets
     * no page range.
     */
    public PrintSettingsDialog(Frame owner, Printable printable)
    {
        super(owner);
        printer = new PrintController(printable);
        layoutComponents();
    }

    public PrintSettingsDialog(Frame owner, boolean modal, Printable printable)
    {
        super(owner, modal);
        printer = new PrintController(printable);
        layoutComponents();
    }

    /**
     * Only constructor that records the current page, which doPrint reads when the current-page
     * radio is selected.
     */
    public PrintSettingsDialog(Frame owner, boolean modal, Printable printable, int currentPage)
    {
        super(owner, modal);
        printer = new PrintController(printable);
        startPage = currentPage;
        layoutComponents();
        if (BasePanel.changeCount != 0)
        {
            openCount++;
        }
    }

    /**
     * Shared construction path of all constructors. setDefaults runs before addListeners, so its
     * setSelected and setValue calls fire none of the dialog's listeners; pack comes after every
     * component is added so the preferred size covers them, and the size is then fixed.
     */
    private void layoutComponents()
    {
        setTitle(Messages.getText(STRINGS[39]));
        JPanel dialogPanel = (JPanel)getContentPane();
        // The second argument is the content pane's layout constraint; tabs and button bar use
        // different entries.
        dialogPanel.add(createTabs(), STRINGS[37]);
        dialogPanel.add(createButtonPanel(), STRINGS[38]);
        setDefaults();
        addListeners();
        pack();
        setResizable(false);
    }

    /**
     * First tab holds the general panel, second the layout panel; the empty border adds 8 pixels
     * above and 3 on the other sides.
     */
    private JTabbedPane createTabs()
    {
        tabbedPane = new TabbedPanel();
        tabbedPane.add(Messages.getText(STRINGS[68]), createGeneralPanel());
        tabbedPane.add(Messages.getText(STRINGS[69]), createLayoutPanel());
        tabbedPane.setBorder(BorderFactory.createEmptyBorder(8, 3, 3, 3));
        return tabbedPane;
    }

    /**
     * Stacks the printer grid, a section label, the page range row, a hint row, another section
     * label and the copies grid, in that order.
     */
    private JPanel createGeneralPanel()
    {
        JPanel generalPanel = new JPanel();
        PaddedFlowLayout pfl = new PaddedFlowLayout(0);
        pfl.setSpacing(7);
        generalPanel.setLayout(pfl);
        JPanel printerLabels = new JPanel();
        MarginLayout grid = new MarginLayout(3, 12, 2, 0, 0);
        printerLabels.setLayout(grid);
        // One-pixel-wide rigid area that fills the third cell of each printer row, after the label
        // and its value.
        Dimension strut = new Dimension(1, 0);
        LabelBase comboLabel = LabelBase.createLabel(Messages.getText(STRINGS[62]));
        printerLabels.add(comboLabel);
        printerCombo = new ConfigFlags();
        // The prototype value sets the combo's preferred width, independent of the printer names
        // loaded into it.
        printerCombo.setPrototypeDisplayValue(STRINGS[51]);
        comboLabel.setDisplayedMnemonic(Messages.getMnemonic(STRINGS[55]));
        comboLabel.setLabelFor(printerCombo);
        printerLabels.add(printerCombo);
        printerLabels.add(Box.createRigidArea(strut));
        // Fills the printer combo before addListeners runs, so the selection change from adding
        // the first item reaches no PrinterChangeListener.
        populatePrinters();
        printerLabels.add(LabelBase.createLabel(Messages.getText(STRINGS[47])));
        // Field labels start with message placeholder text until PrinterInfoLoader finishes and
        // replaces it through setPrinterInfo or clearPrinterInfo.
        printerNameLabel = LabelBase.createFieldLabel(Messages.getText(STRINGS[46]));
        printerLabels.add(printerNameLabel);
        printerLabels.add(Box.createRigidArea(strut));
        printerLabels.add(LabelBase.createLabel(Messages.getText(STRINGS[64])));
        printerTypeLabel = LabelBase.createFieldLabel(Messages.getText(STRINGS[57]));
        printerLabels.add(printerTypeLabel);
        printerLabels.add(Box.createRigidArea(strut));
        printerLabels.add(LabelBase.createLabel(Messages.getText(STRINGS[54])));
        printerStatusLabel = LabelBase.createFieldLabel(Messages.getText(STRINGS[58]));
        printerLabels.add(printerStatusLabel);
        printerLabels.add(Box.createRigidArea(strut));
        printerLabels.add(LabelBase.createLabel(Messages.getText(STRINGS[63])));
        printerLocationLabel = LabelBase.createFieldLabel(Messages.getText(STRINGS[60]));
        printerLabels.add(printerLocationLabel);
        // Last cell of the printer grid; when checked, doPrint asks for an output file before
        // printing.
        printToFileCheckBox = new JCheckBox();
        printToFileCheckBox.setText(Messages.getText(STRINGS[43]));
        printToFileCheckBox.setMnemonic(Messages.getMnemonic(STRINGS[65]));
        printerLabels.add(printToFileCheckBox);
        JPanel pageRangePanel = new JPanel();
        MarginLayout pageLayout = new MarginLayout(2);
        pageLayout.setAlignment(0);
        pageLayout.setGap(0);
        pageLayout.setSpacing(10);
        pageRangePanel.setLayout(pageLayout);
        allPagesRadio = new JRadioButton();
        allPagesRadio.setText(Messages.getText(STRINGS[40]));
        allPagesRadio.setMnemonic(Messages.getMnemonic(STRINGS[44]));
        pageRangePanel.add(allPagesRadio);
        pageRangePanel.add(Box.createRigidArea(new Dimension(10, 0)));
        currentPageRadio = new JRadioButton();
        currentPageRadio.setText(Messages.getText(STRINGS[42]));
        currentPageRadio.setMnemonic(Messages.getMnemonic(STRINGS[41]));
        pageRangePanel.add(currentPageRadio);
        pageRangePanel.add(Box.createRigidArea(new Dimension(10, 0)));
        pageRangeRadio = new JRadioButton();
        pageRangeRadio.setText(Messages.getText(STRINGS[61]));
        pageRangeRadio.setMnemonic(Messages.getMnemonic(STRINGS[45]));
        pageRangePanel.add(pageRangeRadio);
        pageRangeField = new PTextField();
        pageRangeField.setColumns(10);
        pageRangePanel.add(pageRangeField);
        // Grouping makes the three range options mutually exclusive; setDefaults selects all
        // pages.
        ButtonGroup rangeGroup = new ButtonGroup();
        rangeGroup.add(allPagesRadio);
        rangeGroup.add(currentPageRadio);
        rangeGroup.add(pageRangeRadio);
        JPanel copiesPanel = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        copiesPanel.setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets.set(1, 12, 1, 3);
        gbc.fill = GridBagConstraints.BOTH;
        LabelBase copiesLabel = LabelBase.createLabel(Messages.getText(STRINGS[59]));
        gbc.gridwidth = 2;
        gbl.setConstraints(copiesLabel, gbc);
        copiesPanel.add(copiesLabel);
        // Copies run from 1 to 100 in steps of 1 with Integer values, which doPrint relies on when
        // casting the spinner value.
        copiesSpinner = new WidgetSpinner(new SpinnerNumberModel(DEFAULT_COPIES, 1, 100, 1));
        copiesLabel.setDisplayedMnemonic(Messages.getMnemonic(STRINGS[56]));
        copiesLabel.setLabelFor(copiesSpinner);
        gbc.insets.set(1, 9, 1, 3); 
        // REMAINDER ends the row after the spinner, so the collate box gets a row of its own
        // below.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(copiesSpinner, gbc);
        copiesPanel.add(copiesSpinner);
        collateCheckBox = new JCheckBox();
        collateCheckBox.setText(Messages.getText(STRINGS[49]));
        collateCheckBox.setMnemonic(Messages.getMnemonic(STRINGS[48]));
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets.set(1, 92, 1, 3); 
        gbl.setConstraints(collateCheckBox, gbc);
        copiesPanel.add(collateCheckBox);
        JPanel hintPanel = new JPanel();
        PaddedFlowLayout hintLayout = new PaddedFlowLayout(0);
        hintLayout.setSpacing(0);
        hintLayout.setPadding(0);
        hintPanel.setLayout(hintLayout);
        // Single hint label placed under the page range row.
        hintPanel.add(LabelBase.createLabel(Messages.getText(STRINGS[50])));
        generalPanel.add(printerLabels);
        generalPanel.add(LabelBase.createSectionLabel(Messages.getText(STRINGS[53])));
        generalPanel.add(pageRangePanel);
        generalPanel.add(hintPanel);
        generalPanel.add(LabelBase.createSectionLabel(Messages.getText(STRINGS[52])));
        generalPanel.add(copiesPanel);
        return generalPanel;
    }

    /**
     * Builds the layout tab: paper size and tray combos, the portrait and landscape pair, and a
     * margin grid with four spinners and the two unit radios.
     */
    private JPanel createLayoutPanel()
    {
        JPanel layoutPanel = new JPanel(new PaddedFlowLayout());
        PaddedFlowLayout pfl = new PaddedFlowLayout(0);
        pfl.setSpacing(7);
        layoutPanel.setLayout(pfl);
        JPanel paperPanel = new JPanel();
        MarginLayout grid = new MarginLayout(3, 12, 6, 3, 3);
        grid.setColumns(2);
        paperPanel.setLayout(grid);
        paperPanel.add(Box.createRigidArea(new Dimension(1, 0)));
        LabelBase paperLabel = LabelBase.createLabel(Messages.getText(STRINGS[17]));
        paperPanel.add(paperLabel);
        // Both combos start empty; setPaperSizes and setTrays fill them and disable a combo whose
        // list is empty.
        paperSizeCombo = new ConfigFlags();
        paperSizeCombo.setPrototypeDisplayValue(STRINGS[30]);
        paperLabel.setDisplayedMnemonic(Messages.getMnemonic(STRINGS[32]));
        paperLabel.setLabelFor(paperSizeCombo);
        paperPanel.add(paperSizeCombo);
        paperPanel.add(Box.createRigidArea(new Dimension(1, 0)));
        LabelBase trayLabel = LabelBase.createLabel(Messages.getText(STRINGS[25]));
        paperPanel.add(trayLabel);
        trayCombo = new ConfigFlags();
        trayCombo.setPrototypeDisplayValue(STRINGS[8]);
        trayLabel.setDisplayedMnemonic(Messages.getMnemonic(STRINGS[16]));
        trayLabel.setLabelFor(trayCombo);
        paperPanel.add(trayCombo);
        JPanel orientationPanel = new JPanel();
        MarginLayout orientationLayout = new MarginLayout(2);
        orientationLayout.setAlignment(0);
        orientationLayout.setGap(2);
        orientationPanel.setLayout(orientationLayout);
        orientationPanel.add(new JLabel(IconFactory.portraitIcon()));
        portraitRadio = new JRadioButton();
        portraitRadio.setText(Messages.getText(STRINGS[24]));
        portraitRadio.setMnemonic(Messages.getMnemonic(STRINGS[27]));
        orientationPanel.add(portraitRadio);
        orientationPanel.add(new JLabel(IconFactory.landscapeIcon()));
        landscapeRadio = new JRadioButton();
        landscapeRadio.setText(Messages.getText(STRINGS[15]));
        landscapeRadio.setMnemonic(Messages.getMnemonic(STRINGS[12]));
        orientationPanel.add(landscapeRadio);
        ButtonGroup orientationGroup = new ButtonGroup();
        orientationGroup.add(portraitRadio);
        orientationGroup.add(landscapeRadio);
        // Each grid row is strut, label, spinner, with a strut and unit radio after each pair of
        // spinners: top and bottom followed by inches, left and right followed by centimetres.
        JPanel marginPanel = new JPanel(new MarginLayout(8, 12, 6, 3, 3));
        marginPanel.add(Box.createRigidArea(new Dimension(1, 0)));
        // Margin spinners take 0 to 5000 in steps of 0.1 with Double values, which doPrint and
        // convertMargins cast back to Double.
        topMarginSpinner = new WidgetSpinner(new SpinnerNumberModel(DEFAULT_MARGIN_SIZE, 0.0, 5000.0, 0.1));
        LabelBase topMarginLabel = LabelBase.createSpinnerLabel(Messages.getText(STRINGS[29]));
        topMarginLabel.setDisplayedMnemonic(Messages.getMnemonic(STRINGS[20]));
        topMarginLabel.setLabelFor(topMarginSpinner);
        marginPanel.add(topMarginLabel);
        marginPanel.add(topMarginSpinner);
        marginPanel.add(Box.createRigidArea(new Dimension(1, 0)));
        bottomMarginSpinner = new WidgetSpinner(new SpinnerNumberModel(DEFAULT_MARGIN_SIZE, 0.0, 5000.0, 0.1));
        LabelBase bottomMarginLabel = LabelBase.createSpinnerLabel(Messages.getText(STRINGS[28]));
        bottomMarginLabel.setDisplayedMnemonic(Messages.getMnemonic(STRINGS[18]));
        bottomMarginLabel.setLabelFor(bottomMarginSpinner);
        marginPanel.add(bottomMarginLabel);
        marginPanel.add(bottomMarginSpinner);
        marginPanel.add(Box.createRigidArea(new Dimension(1, 0)));
        inchesRadio = new JRadioButton();
        inchesRadio.setText(Messages.getText(STRINGS[21]));
        inchesRadio.setMnemonic(Messages.getMnemonic(STRINGS[10]));
        marginPanel.add(inchesRadio);
        marginPanel.add(Box.createRigidArea(new Dimension(1, 0)));
        leftMarginSpinner = new WidgetSpinner(new SpinnerNumberModel(DEFAULT_MARGIN_SIZE, 0.0, 5000.0, 0.1));
        LabelBase leftMarginLabel = LabelBase.createSpinnerLabel(Messages.getText(STRINGS[23]));
        leftMarginLabel.setDisplayedMnemonic(Messages.getMnemonic(STRINGS[11]));
        leftMarginLabel.setLabelFor(leftMarginSpinner);
        marginPanel.add(leftMarginLabel);
        marginPanel.add(leftMarginSpinner);
        marginPanel.add(Box.createRigidArea(new Dimension(1, 0)));
        rightMarginSpinner = new WidgetSpinner(new SpinnerNumberModel(DEFAULT_MARGIN_SIZE, 0.0, 5000.0, 0.1));
        LabelBase rightMarginLabel = LabelBase.createSpinnerLabel(Messages.getText(STRINGS[13]));
        rightMarginLabel.setDisplayedMnemonic(Messages.getMnemonic(STRINGS[14]));
        rightMarginLabel.setLabelFor(rightMarginSpinner);
        marginPanel.add(rightMarginLabel);
        marginPanel.add(rightMarginSpinner);
        marginPanel.add(Box.createRigidArea(new Dimension(1, 0)));
        centimetresRadio = new JRadioButton();
        centimetresRadio.setText(Messages.getText(STRINGS[31]));
        centimetresRadio.setMnemonic(Messages.getMnemonic(STRINGS[9]));
        marginPanel.add(centimetresRadio);
        // Exclusive unit choice; only inchesRadio carries the ScaleRadioListener, but since the
        // two are grouped, switching in either direction changes its selection and fires it.
        ButtonGroup sizeGroup = new ButtonGroup();
        sizeGroup.add(inchesRadio);
        sizeGroup.add(centimetresRadio);
        layoutPanel.add(LabelBase.createSectionLabel(Messages.getText(STRINGS[22])));
        layoutPanel.add(paperPanel);
        layoutPanel.add(LabelBase.createSectionLabel(Messages.getText(STRINGS[19])));
        layoutPanel.add(orientationPanel);
        layoutPanel.add(LabelBase.createSectionLabel(Messages.getText(STRINGS[26])));
        layoutPanel.add(marginPanel);
        return layoutPanel;
    }

    private JPanel createButtonPanel()
    {
        // OK is the default button; both listeners receive this dialog so they can call back into
        // it.
        okButton = new DefaultButton(Messages.getText(STRINGS[66]));
        okButton.setDefaultButton(true);
        okButton.addActionListener(new OkButtonListener(this));
        cancelButton = new JButton(Messages.getText(STRINGS[67]));
        cancelButton.addActionListener(new CancelButtonListener(this));
        buttonBar = new ActionButton();
        ButtonBar bar = new ButtonBar();
        bar.add(okButton);
        bar.add(cancelButton);
        return bar;
    }

    /**
     * The range listener watches only pageRangeRadio; inside the button group, choosing another
     * option deselects it, so its item events cover both directions.
     */
    private void addListeners()
    {
        printerCombo.addActionListener(new PrinterChangeListener(this));
        pageRangeRadio.addItemListener(new RangeRadioListener(this));
        inchesRadio.addItemListener(new ScaleRadioListener(this));
        copiesSpinner.addChangeListener(new CopiesChangeListener(this));
    }

    /**
     * The range field starts disabled to match the all-pages selection, and isValidPageRange
     * rejects a disabled field. startLoaders is the last step, so the loaders see the default
     * selection and the already filled printer combo.
     */
    private void setDefaults()
    {
        centimetresRadio.setSelected(true);
        allPagesRadio.setSelected(true);
        portraitRadio.setSelected(true);
        leftMarginSpinner.setValue(DEFAULT_MARGIN);
        topMarginSpinner.setValue(DEFAULT_MARGIN);
        bottomMarginSpinner.setValue(DEFAULT_MARGIN);
        rightMarginSpinner.setValue(DEFAULT_MARGIN);
        copiesSpinner.setValue(DEFAULT_COPIES);
        pageRangeField.setEnabled(false);
        collateCheckBox.setSelected(true);
        collateCheckBox.setEnabled(false);
        startLoaders();
    }

    /**
     * Starts three independent background tasks, each holding this dialog so results can reach it
     * through its package-level methods.
     */
    final void startLoaders()
    {
        new PrinterInfoLoader(this).start();
        new SizeListLoader(this).start();
        new MediaListLoader(this).start();
    }

    /**
     * Replaces the paper size list; an empty list leaves the combo empty and disabled, so doPrint
     * then reads null as the selected size.
     */
    final void setPaperSizes(List<Media> sizeList)
    {
        paperSizeCombo.removeAllItems();
        for (Iterator sizeIterator = sizeList.iterator(); sizeIterator.hasNext();)
        {
            Media media = (Media)sizeIterator.next();
            paperSizeCombo.addItem(media);
        }
        paperSizeCombo.setEnabled(!sizeList.isEmpty());
    }

    /**
     * Same replace-and-disable rule as setPaperSizes, applied to the tray combo.
     */
    final void setTrays(List<Media> traysList)
    {
        trayCombo.removeAllItems();
        for (Iterator trayIterator = traysList.iterator(); trayIterator.hasNext();)
        {
            Media media = (Media)trayIterator.next();
            trayCombo.addItem(media);
        }
        trayCombo.setEnabled(!traysList.isEmpty());
    }

    /**
     * Entries are added in the order getPrinterNames returns them, and selectedPrintService maps
     * the selected index back through getPrintService, so that order must be kept.
     */
    private void populatePrinters()
    {
        for (String printerName : printer.getPrinterNames())
        {
            printerCombo.addItem(printerName);
        }
    }

    /**
     * Expects at least four entries in label order: name, type, status, location;
     * PrinterInfoLoader builds its list in that order, and a shorter list makes get throw
     * IndexOutOfBoundsException.
     */
    final void setPrinterInfo(List<String> info)
    {
        printerNameLabel.setText(info.get(0));
        printerTypeLabel.setText(info.get(1));
        printerStatusLabel.setText(info.get(2));
        printerLocationLabel.setText(info.get(3));
    }

    /**
     * Puts message text into the four labels in the same order setPrinterInfo uses;
     * PrinterInfoLoader calls it when loading printer details fails.
     */
    final void clearPrinterInfo()
    {
        setPrinterInfo(Arrays.asList(
            Messages.getText(STRINGS[35]),
            Messages.getText(STRINGS[33]),
            Messages.getText(STRINGS[36]),
            Messages.getText(STRINGS[34])));
    }

    /**
     * An empty combo gives index -1, which is passed on unchanged.
     */
    final PrintService selectedPrintService()
    {
        return printer.getPrintService(printerCombo.getSelectedIndex());
    }

    /**
     * Order matters: all settings reach the controller first, then the output file and page range
     * are settled, and only then print runs. Each early return leaves the dialog open for another
     * attempt, and dispose happens only after print returns normally.
     */
    final void doPrint()
    {
        printer.setCopies(((Integer)copiesSpinner.getValue()).intValue());
        printer.setLandscape(landscapeRadio.isSelected());
        // Scaling is requested exactly when centimetres are the chosen unit.
        printer.setScaled(centimetresRadio.isSelected());
        printer.setMediaSizeName((MediaSizeName)paperSizeCombo.getSelectedItem());
        printer.setMedia((Media)trayCombo.getSelectedItem());
        printer.setMargins(
            ((Double)leftMarginSpinner.getValue()).doubleValue(),
            ((Double)topMarginSpinner.getValue()).doubleValue(),
            ((Double)rightMarginSpinner.getValue()).doubleValue(),
            ((Double)bottomMarginSpinner.getValue()).doubleValue());
        printer.setCollate(collateCheckBox.isSelected());
        // Cancelling the file chooser returns before any print, leaving the dialog open; with the
        // box unchecked the destination is set to null.
        if (printToFileCheckBox.isSelected())
        {
            JFileChooser chooser = new JFileChooser();
            if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
            {
                File pfile = chooser.getSelectedFile();
                // A path ending in neither of two accepted suffixes gets a third suffix appended
                // before being turned into a URI.
                if (!pfile.getAbsolutePath().endsWith(STRINGS[5]) &&
                    !pfile.getAbsolutePath().endsWith(STRINGS[7]))
                {
                    pfile = new File(pfile.getAbsolutePath() + STRINGS[4]);
                }
                printer.setDestination(pfile.toURI());
            }
            else
            {
                return;
            }
        }
        else
        {
            printer.setDestination(null);
        }
        // A custom range must pass isValidPageRange; otherwise an error box appears and the dialog
        // stays open for correction.
        if (pageRangeRadio.isSelected())
        {
            if (isValidPageRange())
            {
                printer.setPageRanges(pageRanges());
            }
            else
            {
                JOptionPane.showMessageDialog(null,
                    new String[]{Messages.getText(STRINGS[0]),
                        Messages.getText(STRINGS[2])},
                    Messages.getText(STRINGS[3]),
                    JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        else if (currentPageRadio.isSelected() && startPage != 0)
        {
            printer.setPageRanges(new PageRanges(startPage)); 
        }
        try
        {
            printer.print(selectedPrintService());
        }
        catch (PrintException pe)
        {
            // Print failures are shown with the exception message and keep the dialog open for
            // another try.
            JOptionPane.showMessageDialog(null,
               new String[]{Messages.getText(STRINGS[6]),
                   pe.getMessage()},
               Messages.getText(STRINGS[1]),
               JOptionPane.ERROR_MESSAGE);
               return;
        }
        dispose();
    }

    /**
     * Rescales all four margins in place: with inches selected each value is divided by 25.4,
     * otherwise multiplied, so 25.0 becomes about 0.984 and converting back gives 25.0 again. All
     * values are read before any is written.
     */
    final void convertMargins()
    {
        double left = ((Double)leftMarginSpinner.getValue()).doubleValue();
        double right = ((Double)rightMarginSpinner.getValue()).doubleValue();
        double top = ((Double)topMarginSpinner.getValue()).doubleValue();
        double bottom = ((Double)bottomMarginSpinner.getValue()).doubleValue();
        if (inchesRadio.isSelected())
        {
            leftMarginSpinner.setValue(new Double(left / MM_PER_INCH));
            rightMarginSpinner.setValue(new Double(right / MM_PER_INCH));
            topMarginSpinner.setValue(new Double(top / MM_PER_INCH));
            bottomMarginSpinner.setValue(new Double(bottom / MM_PER_INCH));
        }
        else
        {
            leftMarginSpinner.setValue(new Double(left * MM_PER_INCH));
            rightMarginSpinner.setValue(new Double(right * MM_PER_INCH));
            topMarginSpinner.setValue(new Double(top * MM_PER_INCH));
            bottomMarginSpinner.setValue(new Double(bottom * MM_PER_INCH));
        }
    }

    /**
     * Parses the raw field text; doPrint calls it only after isValidPageRange has accepted the
     * trimmed form.
     */
    private PageRanges pageRanges()
    {
        return new PageRanges(pageRangeField.getText());
    }

    /**
     * Accepts only an enabled, non-empty field whose trimmed text uses just digits, '-' and ','
     * and that PageRanges can parse; for example "1-3,5" passes, while "1 - 3" fails on its inner
     * spaces and "a" on the letter.
     */
    private boolean isValidPageRange()
    {
        if (pageRangeField.isEnabled() && pageRangeField.getText().length() != 0)
        {
            String pr = pageRangeField.getText().trim();
            for (int charIndex = 0; charIndex < pr.length(); charIndex++)
            {
                char ch = pr.charAt(charIndex);
                if (!Character.isDigit(ch) &&
                    ch != '-' &&
                    ch != ',')
                {
                    return false;
                }
            }
            // The character check alone lets through text such as "3-" or ",,"; the PageRanges
            // constructor decides whether it forms valid ranges and signals rejection with
            // IllegalArgumentException.
            try
            {
                new PageRanges(pr);
            }
            catch (IllegalArgumentException e)
            {
                return false;
            }
            return true;
        }
        return false;
    }
}
