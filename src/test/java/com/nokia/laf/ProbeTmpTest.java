package com.nokia.laf;

import javax.swing.*;
import org.junit.jupiter.api.Test;

class ProbeTmpTest {
    @Test
    void probe() throws Exception {
        UIManager.put("", java.util.regex.Pattern.compile("&(.)"));
        try {
            JLabel l = new JLabel("Label text");
            l.setUI((javax.swing.plaf.LabelUI) HighlightLabelUI.createUI(l));
            System.out.println("PROBE label " + Painted.visiblePixels(Painted.paint(l)));
            com.nokia.widgets.labels.highlight.HighlightList h = new com.nokia.widgets.labels.highlight.HighlightList();
            h.addHighlight(0, 5, new com.nokia.widgets.labels.highlight.ColorHighlighter(java.awt.Color.YELLOW));
            l.putClientProperty("", h);
            System.out.println("PROBE label hl " + Painted.visiblePixels(Painted.paint(l)));
        } catch (Throwable t) { System.out.println("PROBE FAIL " + t); t.printStackTrace(System.out); }
        finally { UIManager.put("", null); }
    }
}
