/*
 * Shows the panes of a list model stacked vertically, each followed by its drill-down panel once
 * one has been created, and keeps a selection model of model indices in step with the model. Every
 * model event rebuilds the child list from scratch, so after each event the component order
 * follows the model order. Selection changes only repaint. Drill-down panels are created on first
 * open and kept in a map keyed by pane, so a pane finds its panel again after each rebuild.
 */
package com.nokia.widgets.drilldown;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.nokia.widgets.slidingpanel.SlidingPanel;

/**
 * A vertical list of the {@link DrillDownPane}s of a list model, with an
 * anchor/lead selection of panes. Each pane can drill down: its content
 * slides open in a {@link SlidingPanel} just below it, and slides shut again.
 */
public class DrillDownList extends JComponent {

    /** Obfuscator guard flag; left false. */
    public static boolean multiSelect;

    private final ListModel listModel;
    /**
     * Indices here are model indices, not child indices: the children also include the drill-down
     * panels.
     */
    private final ListSelectionModel selection = new DefaultListSelectionModel();
    /**
     * Holds the panel of each pane that has been opened at least once; rebuild adds each one right
     * after its pane.
     */
    private final Map<DrillDownPane, SlidingPanel> drillDowns = new HashMap<DrillDownPane, SlidingPanel>();

    /** @param listModel a model whose elements are DrillDownPanes */
    public DrillDownList(ListModel listModel) {
        this.listModel = listModel;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setFocusable(true);
        selection.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                repaint();
            }
        });
        listModel.addListDataListener(new ListDataListener() {
            @Override
            public void intervalAdded(ListDataEvent e) {
                // The event's indices may come in either order. For example, 5 and 3 insert three
                // rows starting at 3, which shifts the selection of later rows down.
                int index0 = Math.min(e.getIndex0(), e.getIndex1());
                int index1 = Math.max(e.getIndex0(), e.getIndex1());
                selection.insertIndexInterval(index0, index1 - index0 + 1, true);
                rebuild();
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
                // Removing shifts the selection of later rows up, so selected panes stay selected.
                selection.removeIndexInterval(e.getIndex0(), e.getIndex1());
                rebuild();
            }

            @Override
            public void contentsChanged(ListDataEvent e) {
                // The number of rows is unchanged, so only the children are laid out again.
                rebuild();
            }
        });
        // Fills the component for the model's current contents.
        rebuild();
    }

    /**
     * Each element is cast to DrillDownPane, so any other element type throws ClassCastException
     * here. The revalidate is needed because the child list has changed.
     */
    private void rebuild() {
        removeAll();
        for (int i = 0; i < listModel.getSize(); i++) {
            DrillDownPane pane = (DrillDownPane) listModel.getElementAt(i);
            add(pane);
            SlidingPanel drillDown = drillDowns.get(pane);
            if (drillDown != null) {
                add(drillDown);
            }
        }
        revalidate();
        repaint();
    }

    public ListModel getListModel() {
        return listModel;
    }

    /**
     * Brackets a series of selection changes: the selection model marks its events as adjusting
     * until this is set back to false.
     */
    public void setValueIsAdjusting(boolean adjusting) {
        selection.setValueIsAdjusting(adjusting);
    }

    /** The index of the pane in the model, or -1. */
    public int indexOf(DrillDownPane pane) {
        for (int i = 0; i < listModel.getSize(); i++) {
            if (listModel.getElementAt(i) == pane) {
                return i;
            }
        }
        return -1;
    }

    /**
     * -1 when there is no selection.
     */
    public int getAnchorIndex() {
        return selection.getAnchorSelectionIndex();
    }

    public int getLeadIndex() {
        return selection.getLeadSelectionIndex();
    }

    public boolean isSelectedAt(int index) {
        return selection.isSelectedIndex(index);
    }

    /**
     * False for a pane that is not in the model.
     */
    public boolean isSelected(DrillDownPane pane) {
        int index = indexOf(pane);
        return index >= 0 && selection.isSelectedIndex(index);
    }

    /** The selected panes in model order. */
    public List<DrillDownPane> getSelection() {
        List<DrillDownPane> selected = new ArrayList<DrillDownPane>();
        for (int i = 0; i < listModel.getSize(); i++) {
            if (selection.isSelectedIndex(i)) {
                selected.add((DrillDownPane) listModel.getElementAt(i));
            }
        }
        return selected;
    }

    /**
     * Both indices are model indices and may come in either order.
     */
    public void addSelection(int index0, int index1) {
        selection.addSelectionInterval(index0, index1);
    }

    public void removeSelection(int index0, int index1) {
        selection.removeSelectionInterval(index0, index1);
    }

    public void setSelectionInterval(int index0, int index1) {
        selection.setSelectionInterval(index0, index1);
    }

    /**
     * Opens or closes the drill-down of a pane: its content slides open
     * below it, or slides shut.
     */
    public void setDrillDownPaneVisibleAt(Component component, boolean visible) {
        // The component must be a DrillDownPane, or the cast throws.
        DrillDownPane pane = (DrillDownPane) component;
        SlidingPanel drillDown = drillDowns.get(pane);
        if (drillDown == null) {
            // Closing a pane that was never opened creates nothing.
            if (!visible) {
                return;
            }
            drillDown = new SlidingPanel();
            drillDown.setLayout(new BoxLayout(drillDown, BoxLayout.Y_AXIS));
            drillDown.add(pane.getContent());
            drillDowns.put(pane, drillDown);
            // The rebuild places the new panel right below its pane, and validate lays it out
            // before expand runs.
            rebuild();
            validate();
        }
        if (visible) {
            drillDown.expand();
        } else {
            drillDown.collapse();
        }
    }

    /** Whether the drill-down of the pane at the index is open or opening. */
    public boolean isDrillDownPaneVisibleAt(int index) {
        // Out-of-range indices answer false instead of reaching getElementAt.
        if (index < 0 || index >= listModel.getSize()) {
            return false;
        }
        // A pane that was never opened has no panel and counts as closed.
        SlidingPanel drillDown = drillDowns.get(listModel.getElementAt(index));
        return drillDown != null && drillDown.isVisible();
    }
}
