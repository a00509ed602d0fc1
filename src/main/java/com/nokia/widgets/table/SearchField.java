package com.nokia.widgets.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableModel;
import javax.swing.table.TableStringConverter;

import com.nokia.widgets.text.SearchTextField;

/**
 * A search field for a table: finds the cells whose text contains the field's
 * text, ignoring case, in the order the table shows them, up to the maximum
 * search count. A cell's text comes from the string converter, if one is set,
 * else from its value. Matches hold source rows and model columns.
 */
public class SearchField extends SearchTextField {

    private final JTable table;
    private TableStringConverter stringConverter;
    private List<TableMatch> matches = new ArrayList<TableMatch>();

    public SearchField(JTable table) {
        super(table);
        this.table = table;
    }

    public void setStringConverter(TableStringConverter converter) {
        stringConverter = converter;
    }

    public TableStringConverter getStringConverter() {
        return stringConverter;
    }

    public List<TableMatch> getMatches() {
        return matches;
    }

    /**
     * Finds the matches of the current text again.
     *
     * @param notify whether the search listeners hear of the search
     */
    public void updateMatches(boolean notify) {
        if (notify) {
            fireSearchStart();
        }
        // Empty or null text leaves an empty match list.
        List<TableMatch> found = new ArrayList<TableMatch>();
        String text = getText();
        if (text != null && text.length() > 0) {
            String wanted = text.toLowerCase();
            TableModel model = table.getModel();
            // Cells are read from the source model, so the converter and values see source rows,
            // while the loop still walks rows in view order.
            FilterTableModel filterModel = model instanceof FilterTableModel ? (FilterTableModel) model : null;
            if (filterModel != null) {
                model = filterModel.getSourceModel();
            }
            search: for (int viewRow = 0; viewRow < table.getRowCount(); viewRow++) {
                int row = filterModel != null ? filterModel.convertRowIndexToModel(viewRow) : viewRow;
                for (int viewColumn = 0; viewColumn < table.getColumnCount(); viewColumn++) {
                    // Matches keep model columns, so moving columns in the view leaves them valid.
                    int column = table.convertColumnIndexToModel(viewColumn);
                    String cell = cellText(model, row, column).toLowerCase();
                    // Stepping by one finds overlapping hits, e.g. "aa" in "aaa" gives offsets 0
                    // and 1.
                    for (int at = cell.indexOf(wanted); at >= 0; at = cell.indexOf(wanted, at + 1)) {
                        // A negative maximum means no limit; zero stops before the first match.
                        if (maxSearchCount >= 0 && found.size() >= maxSearchCount) {
                            break search;
                        }
                        // Keeps the text as typed, not the lowercased form.
                        found.add(new TableMatch(row, column, at, text));
                    }
                }
            }
        }
        // The whole list is replaced, never appended to.
        matches = found;
        if (notify) {
            fireSearchStop();
        }
    }

    private String cellText(TableModel model, int row, int column) {
        if (stringConverter != null) {
            String s = stringConverter.toString(model, row, column);
            return s == null ? "" : s; //$NON-NLS-1$
        }
        Object value = model.getValueAt(row, column);
        return value == null ? "" : value.toString(); //$NON-NLS-1$
    }

    @Override
    protected ActionListener createSearchAction() {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateMatches(true);
            }
        };
    }
}
