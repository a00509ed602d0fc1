/*
 * Renders one day cell of the date picker's month table, choosing font, colors and text from the
 * cell's month, today, dimmed and selection state. getTableCellRendererComponent caches three
 * flags in fields, and paintComponent reads them later to decide whether to draw an underline.
 * Because one renderer instance is reused for every cell, these fields describe only the cell last
 * configured. Colors and fonts come from UIManager keys held in the strings array and from
 * DatePickerPopup's shared colors.
 */
package com.nokia.widgets.datepicker;

import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.BasePanel;
import com.nokia.widgets.util.ComponentUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public final class DateCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * UIManager keys used by this renderer, looked up by index in getTableCellRendererComponent
	 * and paintComponent.
	 */
	private static final String strings[] = {
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode("")
	};
	
    /**
     * Set for the focused cell of the displayed month unless it is today; paintComponent
     * underlines only such cells.
     */
    private boolean selected;
    private boolean highlighted;
    private boolean dimmed;

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode(String encoded)
    {
        // Each character is XORed with a key picked by its position modulo 5, so the five keys
        // repeat every five characters; the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 55;
                break;
            case 1:
                key = 95;
                break;
            case 2:
                key = 38;
                break;
            case 3:
                key = 19;
                break;
            default:
                key = 61;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * The parameters follow DefaultTableCellRenderer's order: value, isSelected, hasFocus, row and
     * column; the value must be a DateCell or the cast throws ClassCastException.
     */
    public Component getTableCellRendererComponent(JTable jtable, Object obj, boolean flag, boolean flag1, int i, int j)
    {
    	boolean flag2 = Settings.flag;
        super.getTableCellRendererComponent(jtable, obj, flag, flag1, i, j);
        // Border, centering and base font are reset on every call because the reused renderer may
        // still hold another cell's settings.
        setBorder(BorderFactory.createEmptyBorder(3, 6, 3, 6));
        setHorizontalAlignment(0);
        setFont(UIManager.getFont(strings[4]));
        DateCell datecell = (DateCell)obj;
        // Today is left out so its own background stays the only marker for the current date.
        selected = ComponentUtil.isFocusedCell(jtable, i, j) && datecell.isInMonth() && !datecell.isToday();
        highlighted = ComponentUtil.isHighlightedCell(jtable, i, j);
        dimmed = datecell.isDimmed();
        
        // The labeled block lets each branch stop with break once its styling is chosen, so later
        // assignments do not override it.
        styling:
        {
        if(datecell.isInMonth())
        {
          // Within the displayed month, dimmed cells take their own foreground and background
          // first.
          if(dimmed)
          {
            setForeground(UIManager.getColor(strings[1]));
            setBackground(UIManager.getColor(strings[7]));
            if(!flag2)
              break styling;
          }
          // Unselected cells use the strings[0] foreground, and today gets the strings[6]
          // background in place of the popup highlight color.
          if(!flag)
          {
            setForeground(UIManager.getColor(strings[0]));
            if(datecell.isToday())
            {
              setBackground(UIManager.getColor(strings[6]));
              if(!flag2)
                break styling;
            }
            setBackground(DatePickerPopup.highlightColor);
            if(!flag2)
              break styling;
          }
          // Selected cells switch to the strings[3] font and strings[5]/strings[2] colors.
          setFont(UIManager.getFont(strings[3]));
          setBackground(UIManager.getColor(strings[5]));
          setForeground(UIManager.getColor(strings[2]));
          if(flag2)
          {
            setText("");
            setBackground(DatePickerPopup.selectionColor);
          }
          
        } else
        {
          // Days outside the displayed month show no text and take the popup selection color as
          // their background.
          setText("");
          setBackground(DatePickerPopup.selectionColor);
        }
        }
        if(BasePanel.flag != 0)
          Settings.flag = !flag2;
        return this;
    }
    
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // The underline marks only the focused, non-highlighted, undimmed cell.
        if(selected && !highlighted && !dimmed)
        {
            Object obj = ColorUtil.applyRenderingHints(g);
            drawUnderline(g, 2, 2, getWidth() - 5, getHeight() - 4, UIManager.getColor(strings[8]));
            ColorUtil.restoreRenderingHints(g, obj);
        }
    }

    private void drawUnderline(Graphics g, int i, int j, int k, int l, Color color)
    {
        g.setColor(color);
        // The line is inset by a fifth of its width on each side and drawn one pixel above the
        // bottom edge; for a 40-pixel cell, k is 35 and i1 is 7, so it runs from x 9 to x 30.
        int i1 = k / 5;
        g.drawLine(i + i1, (j + l) - 1, (i + k) - i1, (j + l) - 1);
    }

}
