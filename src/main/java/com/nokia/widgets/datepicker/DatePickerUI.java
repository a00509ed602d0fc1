/*
 * Look-and-feel delegate that turns a combo box into a date picker by supplying a date editor, a
 * calendar popup and a custom arrow icon. It keeps the picker it was built for, hands it to the
 * editor and popup it creates, and clears both references on uninstall. The three arrow images are
 * loaded once per class and shared by every instance.
 */
package com.nokia.widgets.datepicker;

import com.nokia.laf.LafComboBoxUI;
import com.nokia.laf.combobox.ComboBoxIconButton;
import com.nokia.laf.util.ColorUtil;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ComboBoxEditor;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * The UI for DatePicker
 */
public class DatePickerUI extends LafComboBoxUI {
    private DatePicker picker;
    private DatePickerPopup popup;
    private static final Icon dropIcon;
    private static final Icon dropIconDisabled;
    private static final Icon dropIconPressed;

    static {
        dropIcon = ColorUtil.loadIcon(decode(""));
        dropIconDisabled = ColorUtil.loadIcon(decode(""));
        dropIconPressed = ColorUtil.loadIcon(decode(""));
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 13;
                break;
            case 1:
                key = 115;
                break;
            case 2:
                key = 58;
                break;
            case 3:
                key = 75;
                break;
            default:
                key = 56;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }


    /**
     * The picker is passed in here, not taken from installUI, so createEditor and createPopup can
     * use it.
     */
    public DatePickerUI(DatePicker datepicker)
    {
        picker = datepicker;
    }

    public static ComponentUI createUI(JComponent jcomponent)
    {
        return new DatePickerUI((DatePicker)jcomponent);
    }

    public void uninstallUI(JComponent jcomponent)
    {
        // References are dropped before the superclass uninstalls, so a later createPopup builds a
        // new popup.
        popup = null;
        picker = null;
        super.uninstallUI(jcomponent);
    }

    public ComboBoxEditor createEditor()
    {
        DatePickerEditor datepickereditor = new DatePickerEditor();
        datepickereditor.setPicker(picker);
        return datepickereditor;
    }

    /**
     * Returns null until createPopup has run, and again after uninstallUI.
     */
    public DatePickerPopup getPopup2()
    {
        return popup;
    }

    /**
     * The popup is created lazily, and repeated calls return the same instance.
     */
    protected ComboPopup createPopup()
    {
        if(popup == null)
            popup = new DatePickerPopup(picker);
        return popup;
    }

    @Override
    protected Icon createArrowIcon(boolean flag)
    {
        // The flag argument is ignored; one ArrowIcon handles every state in paintIcon.
        return new ArrowIcon();
    }

    private class ArrowIcon
        implements Icon
    {

        /**
         * Uses dropIconDisabled when the component is enabled, ColorUtil.isActive reports the
         * picker active and the button is not rolled over. Uses dropIcon for other enabled states
         * and dropIconPressed, shifted left and down, when disabled. The component must be a
         * ComboBoxIconButton for the rollover check.
         */
        public void paintIcon(Component component, Graphics g, int i, int j)
        {
            boolean flag = Settings.flag;
            boolean flag1 = ((ComboBoxIconButton)component).getModel().isRollover();
            if(component.isEnabled())
            {
                if(ColorUtil.isActive(picker) && !flag1)
                {
                    dropIconDisabled.paintIcon(component, g, i + 2, j);
                    if(!flag)
                        return;
                }
                dropIcon.paintIcon(component, g, i + 2, j);
                if(!flag)
                    return;
            }
            dropIconPressed.paintIcon(component, g, i - 2, j + 1);
        }

        /**
         * Width and height always come from dropIcon, so all three images are laid out in the same
         * space.
         */
        public int getIconWidth()
        {
            return dropIcon.getIconWidth();
        }

        public int getIconHeight()
        {
            return dropIcon.getIconHeight();
        }

        private ArrowIcon()
        {

        }

    }

}
