/*
 * Checks that a table search controller's search field collects matches over the sorted view,
 * ignores case, reads cell text through a pluggable string converter and stops at a maximum count.
 * The test wraps a sorted filter model in a JTable and builds the controller on it. It then drives
 * the field directly with setText followed by updateMatches(true) and reads the result from
 * getMatches.
 */
package com.nokia.widgets.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableStringConverter;

import org.junit.jupiter.api.Test;

/** The matches of a table search. */
class TableSearchControllerTest {

    @Test
    void findsTheMatchesInViewOrder() {
        FilterTableModel model = new FilterTableModel(new DefaultTableModel(
                new Object[][] { { "bob", "x" }, { "ann", "bobby" }, { "carl", "y" } },
                new Object[] { "Name", "Note" }));
        // Sorting on the first column puts ann's row before bob's in view, and the expected match
        // order below depends on that.
        model.sort(true, 0);
        JTable table = new JTable(model);
        TableSearchController controller = new TableSearchController(table);
        SearchField field = (SearchField) controller.getTextField();
        // The query is upper case while the cells are lower case, yet "bob" and "bobby" both
        // match, so two matches are found and carl's row gives none.
        field.setText("BOB");
        field.updateMatches(true);
        assertEquals(2, field.getMatches().size());

        assertEquals(new TableMatch(1, 1, 0, "BOB"), field.getMatches().get(0), "ann's note comes first in view");
        assertEquals(new TableMatch(0, 0, 0, "BOB"), field.getMatches().get(1));
        // stepping (actionNext/actionPrevious) stores the match under a hidden key that
        // the controller also reads as the table model: not testable (see README)

        controller.setStringConverter(new TableStringConverter() {
            @Override
            public String toString(TableModel m, int row, int column) {
                // Only the first column yields text, each cell value plus "!", so each of the
                // three rows gives exactly one match for "!".
                return column == 0 ? m.getValueAt(row, column) + "!" : "";
            }
        });
        field.setText("!");
        field.updateMatches(true);
        assertEquals(3, field.getMatches().size(), "the converter gives the text");
        // The cap of 2 is below the three matching rows, so the next update stops after two.
        controller.setMaxSearchCount(2);
        field.updateMatches(true);
        assertEquals(2, field.getMatches().size(), "at most the maximum count");

        field.setText("zzz");
        field.updateMatches(true);
        assertTrue(field.getMatches().isEmpty(), "no match");
    }
}
