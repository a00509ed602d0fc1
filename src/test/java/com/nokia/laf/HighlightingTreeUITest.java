package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;

/** The tree delegate's search highlights. */
class HighlightingTreeUITest {

    @Test
    void handsBackTheLabelInsideARendererPanelSoItsHighlightsAreCleared() {
        JTree tree = new JTree();
        HighlightingTreeUI ui = new HighlightingTreeUI();
        tree.setUI(ui);
        // install stores its hover point under the blank (hidden) name that the search match is read from
        tree.putClientProperty("", null);
        JLabel label = new JLabel("apple");
        JPanel renderer = new JPanel();
        renderer.add(label);
        assertSame(label, ui.highlightLabels(tree.getPathForRow(0), null, "app", renderer));
    }
}
