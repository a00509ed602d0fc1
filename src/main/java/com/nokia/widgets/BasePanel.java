/*
 * Stores the panel type as a client property and draws optional lines in the look and feel's
 * separator colour after the normal border. Each setter only records its flag and repaints.
 * paintBorder then reads all the flags, maps leading and trailing to left and right by the
 * component orientation, and finishes with a plain or rounded outline.
 */
package com.nokia.widgets;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * The library's base panel: a JPanel with a panel type and optional edge
 * lines and sheet outline painted along its borders.
 */
public class BasePanel extends JPanel {

    /** Obfuscator guard fields; left at 0. */
    public static int counter;
    public static int pageCounter;
    public static int instanceCount;
    public static int initCount;
    public static int panelCount;
    public static int guardFlag;
    public static int flag;
    public static int changeCount;
    public static int stateCounter;
    public static int toggleCount;
    public static int enabledFlag;
    public static int flowCounter;
    public static int debugFlag;

    private static final int ARC = 10;
    /**
     * The type is kept under this client-property key rather than in a field.
     */
    private static final String PANEL_TYPE_KEY = "BasePanel.panelType";

    private boolean upperEdge;
    private boolean leadingEdge;
    private boolean trailingEdge;
    private boolean lowerEdge;
    private boolean curvedSheet;
    private boolean paintSheetOutline;

    public BasePanel() {
        this(new FlowLayout());
    }

    public BasePanel(LayoutManager layout) {
        super(layout);
    }

    /** Sets the panel type, one of the {@link ButtonStyles} panel codes. */
    public void setPanelType(Integer type) {
        // A null type removes the key, as putClientProperty does with a null value.
        putClientProperty(PANEL_TYPE_KEY, type);
        repaint();
    }

    public void setVisibleUpperEdge(boolean visible) {
        upperEdge = visible;
        repaint();
    }

    public void setVisibleLeadingEdge(boolean visible) {
        leadingEdge = visible;
        repaint();
    }

    public void setVisibleTrailingEdge(boolean visible) {
        trailingEdge = visible;
        repaint();
    }

    public void setVisibleLowerEdge(boolean visible) {
        lowerEdge = visible;
        repaint();
    }

    /** Whether the sheet outline has rounded corners. */
    public void setCurvedSheet(boolean curved) {
        curvedSheet = curved;
        repaint();
    }

    /** Whether an outline is painted around the panel. */
    public void setPaintSheetOutline(boolean paint) {
        paintSheetOutline = paint;
        repaint();
    }

    /** Adds the components in the given order. */
    public void addComponents(Component... components) {
        for (Component c : components) {
            add(c);
        }
    }

    @Override
    protected void paintBorder(Graphics g) {
        super.paintBorder(g);
        // With no flag set, only the panel's own border is painted.
        if (!(upperEdge || lowerEdge || leadingEdge || trailingEdge || paintSheetOutline)) {
            return;
        }
        g.setColor(BorderFactoryExt.lineColor());
        // Subtracting 1 puts the right and bottom lines on the last pixel inside the panel; a
        // width of 100 draws the right line at x = 99.
        int w = getWidth() - 1;
        int h = getHeight() - 1;
        boolean ltr = getComponentOrientation().isLeftToRight();
        if (upperEdge) {
            g.drawLine(0, 0, w, 0);
        }
        if (lowerEdge) {
            g.drawLine(0, h, w, h);
        }
        // In right-to-left orientation the leading edge is the right side, so the left line shows
        // trailingEdge instead.
        if (ltr ? leadingEdge : trailingEdge) {
            g.drawLine(0, 0, 0, h);
        }
        if (ltr ? trailingEdge : leadingEdge) {
            g.drawLine(w, 0, w, h);
        }
        // The outline covers the same pixels as any edge lines, so it is drawn over them.
        if (paintSheetOutline) {
            if (curvedSheet) {
                // A copy keeps the antialiasing hint from reaching later painting on g, and it is
                // disposed once the outline is drawn.
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.drawRoundRect(0, 0, w, h, ARC, ARC);
                g2.dispose();
            } else {
                g.drawRect(0, 0, w, h);
            }
        }
    }
}
