/*
 * Connects a search field to a JTable. The field produces a list of TableMatch entries, and the
 * controller steps through them with a ListIterator, stores the current match in a table client
 * property, scrolls it into view and repaints. Any edit to the field drops the iterator and the
 * current match. Changes to the table model rebuild the matches and try to land on the same match
 * again. A property listener moves the model listeners when the table's model is replaced. Next
 * and previous navigation wrap around at either end of the match list.
 */
package com.nokia.widgets.table;

import com.nokia.widgets.search.SearchEvent;
import com.nokia.widgets.search.SearchListener;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.text.search.SearchBase;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ListIterator;

import javax.swing.JTable;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableStringConverter;
import javax.swing.text.Position;

/**
 * Operates as a controller between table and search-field.
 * Steps through the matches of the search field, scrolls the table
 * to the current match and follows changes of the table model.
 */
public class TableSearchController extends SearchBase implements 
    SearchListener, PropertyChangeListener
{
    public TableSearchController(JTable table)
    {
        super();
        this.table = table;
        // createField is an overridable factory; it must run before any listener wiring, because
        // the wiring uses searchField.
        searchField = createField(table);
        searchField.addDocumentListener(new DocumentListener()
        {

            // Any text change forgets the iterator and the current match, so restoreSelection does
            // nothing until the user navigates again.
            public void removeUpdate(DocumentEvent e)
            {
               currentMatch = null;
               matches = null;
            }

            public void insertUpdate(DocumentEvent e)
            {
                removeUpdate(e);
            }

            public void changedUpdate(DocumentEvent e)
            {
                removeUpdate(e);
            }
        });
        searchField.addSearchListener(this);
        // The model listener is attached to every model, but the selection listener only to a
        // FilterTableModel; propertyChange repeats this pairing for a replacement model.
        table.getModel().addTableModelListener(modelListener);
        if (table.getModel() instanceof FilterTableModel)
            ((FilterTableModel) table.getModel()).addSelectionListener(rowListener);
        // The inherited initialize runs only after the field and the listeners are in place.
        initialize();

        // propertyChange reacts only to events named STRINGS[4] and ignores the rest.
        table.addPropertyChangeListener(STRINGS[0], this);
    }

    public void setStringConverter(TableStringConverter converter)
    {
        searchField.setStringConverter(converter);
    }

    @Override
    protected PTextField getTextField()
    {
        return searchField;
    }

    protected SearchField createField(JTable table2)
    {
        return new SearchField(table2);
    }
    
    private void restoreSelection()
    {
        int flag = TableFlags.flag;
        // Re-finds the previous current match in a fresh match list by equals, selecting the first
        // equal entry and leaving the iterator just past it. If nothing is equal, the iterator
        // ends exhausted and currentMatch keeps its old value.
        if (currentMatch != null && matches != null)
        {
            bias = Position.Bias.Forward;
            matches = searchField.getMatches().listIterator();
            boolean reStart = true;
            // With a zero flag every step checks hasNext first; with a nonzero flag the first step
            // calls next without that check.
            boolean checkNext = flag == 0;
            while (reStart)
            {
                if (!checkNext || matches.hasNext())
                {
                    checkNext = true;
                    TableMatch match = matches.next();
                    if (match.equals(currentMatch))
                    {
                        selectMatch(match);
                        reStart = false;
                    }
                }
                else
                    reStart = false;
            }
        }
    }

    private void selectMatch(TableMatch match)
    {
        // A null match is accepted: it is stored and published as the property value, scrolling is
        // skipped, and the table still repaints.
        currentMatch = match;
        table.putClientProperty(STRINGS[3], match);
        scrollToMatch(match);
        table.repaint();
    }

    @Override
    public void setMaxSearchCount(int count)
    {
        super.setMaxSearchCount(count);
        searchField.setMaxSearchCount(count);        
    }

    private void search(Position.Bias direction)
    {
        // A change of direction means two steps are taken. After next() returns B from A, B, C, a
        // call to previous() returns B again, so a second previous() is needed to reach A.
        boolean reSearch = isDirectionChanged(direction);
        setPreviousSearchDirection(direction);
        // The iterator is rebuilt lazily from the start of the list after an edit or a new search
        // has cleared it.
        if (matches == null)
            matches = searchField.getMatches().listIterator();
        selectMatch(findMatch(direction, reSearch));
    }

    private void clearHighlights()
    {
        table.putClientProperty(STRINGS[1], null);
        table.putClientProperty(STRINGS[2], null);
    }
    
    @Override
    public void searchEnded(SearchEvent e)
    {
        matchCount = searchField.getMatches().size();
        // Navigation is enabled only when at least one match exists.
        setNavigationEnabled(matchCount > 0);
        // Clearing the search text removes both highlight properties from the table.
        if (searchField.getText().isEmpty())
            clearHighlights();
        refreshStatus();
        // The direction is forgotten, so the first navigation after a search is not compared with
        // the previous search's direction.
        setPreviousSearchDirection(null);
        table.repaint();
    }

    private TableMatch findMatch(Position.Bias bias, boolean reSearch)
    {
        TableMatch match = null;
        if (bias == Position.Bias.Forward)
        {
            match = nextMatch();
            if (reSearch)
                match = nextMatch();
        }
        else
        {
            match = previousMatch();
            if (reSearch)
                match = previousMatch();
        }
        return match;
    }

    private void scrollToMatch(TableMatch match)
    {
        if (match == null)
            return;
        int row = match.getRow();
        // Match rows are model rows, so they go through the filter model's mapping first; columns
        // go through the table's own model-to-view conversion.
        if (table.getModel() instanceof FilterTableModel)
        {
            FilterTableModel model = ((FilterTableModel) table.getModel());
            row = model.convertRowIndexToView(row);
        }
        int col = table.convertColumnIndexToView(match.getColumn());
        table.scrollRectToVisible(table.getCellRect(row, col, false));

    }

    private TableMatch previousMatch()
    {
        // Wraps to the end: a new iterator is positioned after the last element, so previous()
        // returns it. With three matches, stepping back from the first gives the third. The method
        // returns null only when the list is empty.
        if (matches.hasPrevious())
            return matches.previous();
        else
        {
            matches = searchField.getMatches().listIterator(searchField.getMatches().size());
            if (matches.hasPrevious())
                return matches.previous();
        }
        return null;
    }

    private TableMatch nextMatch()
    {
        // Wraps to the start in the same way; the method returns null only when there are no
        // matches.
        if (matches.hasNext())
            return matches.next();
        else
        {
            matches = searchField.getMatches().listIterator();
            if (matches.hasNext())
                return matches.next();
        }
        return null;
    }

    @Override
    public void searchStarted(SearchEvent e)
    {
        // A new search invalidates the iterator; search() rebuilds it on the next navigation.
        matches = null;
    }
    
    public TableStringConverter getStringConverter()
    {
        return searchField.getStringConverter();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        if (!STRINGS[4].equals(evt.getPropertyName()))
            return;
        // Either value may be null. The old model loses both listeners and the new one gains them,
        // and the selection listener is handled only for FilterTableModel.
        TableModel oldModel = (TableModel) evt.getOldValue();
        if (oldModel != null)
        {
            oldModel.removeTableModelListener(modelListener);
            if (oldModel instanceof FilterTableModel)
                ((FilterTableModel) oldModel).removeSelectionListener(rowListener);
            
        }
        TableModel newModel = (TableModel) evt.getNewValue();
        if (newModel != null)
        {
            newModel.addTableModelListener(modelListener);
            if (newModel instanceof FilterTableModel)
                ((FilterTableModel) newModel).addSelectionListener(rowListener);
        }
    }

    @Override
    protected void actionNext(ActionEvent e)
    {
        search(Position.Bias.Forward);
    }

    @Override
    protected void actionPrevious(ActionEvent e)
    {
        search(Position.Bias.Backward);
    }
    
    private JTable table;
    private SearchField searchField;
    /**
     * null means the iterator is stale and is rebuilt on the next navigation or model change.
     */
    ListIterator<TableMatch> matches;
    /**
     * Compared with fresh matches only through equals, so it must equal the rebuilt TableMatch for
     * the same cell.
     */
    private Object currentMatch = null;
    private SelectionListener rowListener = new SearchRefreshListener();
    private TableChangeListener modelListener = new TableChangeListener();
    
    private class TableChangeListener implements TableModelListener
    {

        public void tableChanged(TableModelEvent e)
        {
            // Model changes are ignored while no search is active or the text is empty. Otherwise
            // the matches are recomputed, the iterator restarts at the beginning, and
            // restoreSelection tries to return to the current match.
            if (!isSearchActive())
                return;
            else if (!"".equals(searchField.getText()))
            {
                searchField.updateMatches(false);
                matches = searchField.getMatches().listIterator();
                restoreSelection();
            }
        }
        
    }
    
    private class SearchRefreshListener implements SelectionListener
    {

        public void selectionChanging(SelectionEvent e)
        {
        }

        public void selectionChanged(SelectionEvent e)
        {
            // A filter selection change can reorder or hide rows, so the current match is looked
            // up again in the match list.
            restoreSelection();
        }
        
    }

    private static final String[] STRINGS;

    // Decodes the string table.
    static {
        // Fills five slots in the order 0 to 4 with the same step-driven loop as the other string
        // tables, using its own five-key cycle.
        String[] result = new String[5];
        String[] target = result;
        int slot = 0;
        String encoded = "";
        int step = -1;
        decoding: while (true) {
            int current = step;
            char[] buffer = encoded.toCharArray();
            int length = buffer.length;
            int pos = 0;
            int end = length;
            int phase;
            if (length == 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char ch = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 36;
                                break;
                            case 1:
                                key = 122;
                                break;
                            case 2:
                                key = 63;
                                break;
                            case 3:
                                key = 101;
                                break;
                            default:
                                key = 5;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        pos++;
                        if (end != 0) {
                            break;
                        }
                        work = buffer;
                        at = end;
                    }
                    phase = 1;
                    continue;
                }
                if (end <= pos) {
                    String text = new String(buffer).intern();
                    switch (current) {
                        case 0:
                            target[slot] = text;
                            target = result;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue decoding;
                        case 1:
                            target[slot] = text;
                            target = result;
                            slot = 3;
                            encoded = "";
                            step = 2;
                            continue decoding;
                        case 2:
                            target[slot] = text;
                            target = result;
                            slot = 4;
                            encoded = "";
                            step = 3;
                            continue decoding;
                        case 3:
                            target[slot] = text;
                            break decoding;
                        default:
                            target[slot] = text;
                            target = result;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue decoding;
                    }
                }
                phase = 0;
            }
        }
        STRINGS = result;
    }

}
