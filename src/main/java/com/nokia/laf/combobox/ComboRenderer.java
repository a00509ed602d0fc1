package com.nokia.laf.combobox;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * The cell renderer of the look and feel's combo boxes. The current value,
 * painted in the combo box itself (index -1), is transparent, takes the
 * combo box's font and shows the disabled colour when the combo box is
 * disabled; every cell follows the combo box's orientation.
 */
public class ComboRenderer extends BasicComboBoxRenderer implements UIResource {

    private static final long serialVersionUID = 1L;

    private final JComboBox comboBox;

    public ComboRenderer(JComboBox comboBox) {
        this.comboBox = comboBox;
        // One pixel above and below, three pixels at each side of the text.
        setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 3));
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        setComponentOrientation(comboBox.getComponentOrientation());
        if (index == -1) {
            // Non-opaque, so the combo box's own background shows behind the current value.
            setOpaque(false);
            setFont(comboBox.getFont());
            if (!comboBox.isEnabled()) {
                setForeground(UIManager.getColor("ComboBox.disabledForeground"));
            } else if (!isSelected) {
                setForeground(comboBox.getForeground());
            }
        } else {
            // This one renderer paints both the current value and the popup cells, so opacity is
            // reset on every call.
            setOpaque(true);
        }
        return this;
    }
}
