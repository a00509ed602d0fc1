/*
 * Builds the table header for the date picker's weekday row, with centered, unfilled labels in
 * DatePickerPopup.headerForeground and a one-pixel side border. Column reordering and resizing are
 * disabled, so the weekday names from the table model keep their order and equal widths.
 */
package com.nokia.widgets.datepicker;

import com.nokia.widgets.table.TableHeaderRenderer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public final class DateHeader extends JTableHeader {
  public DateHeader(TableColumnModel tablecolumnmodel) {
    super(tablecolumnmodel);
    TableHeaderRenderer defaultheaderrenderer = new TableHeaderRenderer() {
      public Component getTableCellRendererComponent(JTable jtable, Object obj, boolean flag, boolean flag1, int i, int j) {
        super.getTableCellRendererComponent(jtable, obj, flag, flag1, i, j);
        setHorizontalAlignment(0);
        setForeground(DatePickerPopup.headerForeground);
        setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 1));
        return this;
      }
    };
    defaultheaderrenderer.setContentAreaFilled(false);
    setDefaultRenderer(defaultheaderrenderer);
    setReorderingAllowed(false);
    setResizingAllowed(false);
  }
}
