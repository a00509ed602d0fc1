/*
 * Table model for the popup's six-week month grid, with weekday names as column headers and a
 * DateCell per day. The constructor fixes the header names from the popup's base calendar, and
 * build fills the 42 cells from its display calendar, marking today and every day up to the
 * selected date. build must run before getValueAt, because cells stays null until then.
 * setSelectedDate and clearSelection only change how a later build dims cells.
 */
package com.nokia.widgets.datepicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.table.AbstractTableModel;

/**
   * Table that holds the data for the DatePickerPopup.
*/
public final class DateTableModel extends AbstractTableModel {
	  /**
	   * Date pattern used to format the weekday names for the headers.
	   */
	  private static final String strings = decode("");
	  public static final int COLUMN_COUNT = 7;
	  public static final int ROW_COUNT = 6;
	  
	  private final DatePickerPopup owner;
	  private final String[] dayNames = new String[COLUMN_COUNT];
	  private Object[][] cells;
	  private Calendar selectedDate;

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
	        key = 126;
	        break;
	      case 1:
	        key = 69;
	        break;
	      case 2:
	        key = 32;
	        break;
	      case 3:
	        key = 108;
	        break;
	      default:
	        key = 20;
	        break;
	      }
	      chars[i] = (char) (chars[i] ^ key);
	    }
	    return new String(chars).intern();
	  }

	  public DateTableModel(DatePickerPopup datepickerpopup)
	  {
	    owner = datepickerpopup;
	    // Headers start at the calendar's first day of the week; 7 is Calendar.DAY_OF_WEEK.
	    SimpleDateFormat simpledateformat = new SimpleDateFormat(strings);
	    Calendar calendar = (Calendar)owner.getBaseCalendar().clone();
	    calendar.set(7, calendar.getFirstDayOfWeek());
	    
	    for(int j = 0; j < COLUMN_COUNT; j++)
	    {
	      String s1 = simpledateformat.format(calendar.getTime());
	      // Names are cut to at most three characters and upper-cased, so Monday gives MON while a
	      // two-letter name stays two letters.
	      int i = s1.length() >= 3 ? 3 : s1.length();
	      dayNames[j] = s1.substring(0, i).toUpperCase();
	      calendar.add(Calendar.DATE, 1);
	    }
	  }
	  
	  public DateTableModel build()
	  {
	    Calendar calendar = (Calendar)owner.getDisplayCalendar().clone();
	    calendar.set(Calendar.DAY_OF_MONTH, 1);
	    // forces the calendar fields to be recomputed before moving to the first day of the week
	    calendar.get(Calendar.DAY_OF_MONTH);
	    // The grid starts on the first day of the week containing the 1st, which gives up to six
	    // leading days of the previous month.
	    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
	    int i1 = 0;
	    // month offset of a cell: -1 before the displayed month, 0 inside it, 1 after it
	    int j1 = -1;
	    cells = new Object[ROW_COUNT][COLUMN_COUNT];
	    
	    for(int i = 0; i < ROW_COUNT; i++)
	    {
	      for(int j = 0; j < COLUMN_COUNT; j++)
	      {
	        // 5 is Calendar.DAY_OF_MONTH. Each time a day 1 appears, the offset moves on one
	        // month. If the 1st is the first cell, the offset becomes 0 at once. At most 6 leading
	        // and 31 month days fill 37 cells, so at least five cells of the next month get offset
	        // 1.
	        i1 = calendar.get(5);
	        if(i1 == 1)
	          j1++;
	        DateCell datecell = new DateCell(i1, j1);
	        datecell.setToday(isSameDay(calendar, owner.getTodayCalendar()));
	        datecell.setDimmed(isBeforeSelected(calendar));
	        datecell.setDate(calendar.getTime());
	        cells[i][j] = datecell;
	        calendar.add(5, 1);
	      }
	    }
	    return this;
	  }

	  public boolean isBeforeSelected(Calendar calendar)
	  {
	    // Days on or before the selected date count, and nothing is dimmed when there is no
	    // selection.
	    return selectedDate != null && (calendar.before(selectedDate) || isSameDay(calendar, selectedDate));
	  }

	  private boolean isSameDay(Calendar calendar, Calendar calendar1)
	  {
	    // Compares only day, month and year, so times of day are ignored.
	    return calendar1.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH) && calendar1.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && calendar1.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
	  }

	  public int getColumnCount()
	  {
	    return COLUMN_COUNT;
	  }

	  public int getRowCount()
	  {
	    return ROW_COUNT;
	  }

	  public Object getValueAt(int i, int j)
	  {
	    return cells[i][j];
	  }

	  public String getColumnName(int i)
	  {
	    return dayNames[i];
	  }

	  public void setSelectedDate(Calendar calendar)
	  {
	    selectedDate = calendar;
	  }

	  public void clearSelection()
	  {
	    selectedDate = null;
	  }

}
