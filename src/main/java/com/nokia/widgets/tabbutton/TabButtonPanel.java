package com.nokia.widgets.tabbutton;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A row of toggle buttons drawn as joined tabs, of which one is selected at a
 * time. A button's border leaves out the separator at its trailing edge while
 * the next button is rolled over, so the row is repainted on rollover changes.
 */
public class TabButtonPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final ButtonGroup group = new ButtonGroup();

    private final ChangeListener rolloverRepainter = new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent e) {
            // Repaints the whole row, since a neighbour's border depends on this button's
            // rollover.
            repaint();
        }
    };

    public TabButtonPanel() {
        // No gaps, so the buttons meet edge to edge.
        super(new FlowLayout(FlowLayout.LEADING, 0, 0));
        setOpaque(false);
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        // The add methods end here, so each toggle button joins the group and gets the repainter
        // however it is added.
        super.addImpl(comp, constraints, index);
        if (comp instanceof JToggleButton) {
            group.add((AbstractButton) comp);
            ((AbstractButton) comp).getModel().addChangeListener(rolloverRepainter);
        }
    }

    @Override
    public void remove(int index) {
        // Cleanup happens before removal, while the index still names the component.
        Component comp = getComponent(index);
        if (comp instanceof JToggleButton) {
            group.remove((AbstractButton) comp);
            ((AbstractButton) comp).getModel().removeChangeListener(rolloverRepainter);
        }
        super.remove(index);
    }

    /** @return whether the button after the given one in this row is rolled over */
    public boolean isNextButtonRollover(JToggleButton button) {
        int count = getComponentCount();
        // The last button has no next one; a button not in this row also gives false.
        for (int i = 0; i < count - 1; i++) {
            if (getComponent(i) == button) {
                Component next = getComponent(i + 1);
                return next instanceof AbstractButton && ((AbstractButton) next).getModel().isRollover();
            }
        }
        return false;
    }
}
