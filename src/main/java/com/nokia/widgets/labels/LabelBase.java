package com.nokia.widgets.labels;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The library's label, with factories for its label styles.
 */
public class LabelBase extends JLabel {

    /** Label types set with {@link #setLabelType(Object)}. */
    private static final String PLAIN = "plain";
    /**
     * Package-private so TitleLabel can set it.
     */
    static final String BOLD = "bold";
    private static final String HEADER = "header";

    private Object labelType = PLAIN;
    /**
     * The font before the type's style is applied. Every style is derived from it, so changing the
     * type never compounds: a header set twice stays 1.5 times the base size.
     */
    private Font baseFont;

    public LabelBase() {
        super();
    }

    public LabelBase(String text) {
        super(text);
    }

    public LabelBase(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public LabelBase(Icon icon) {
        super(icon);
    }

    /** Sets the label type, which decides the font style of the label. */
    public void setLabelType(Object type) {
        labelType = type;
        applyType();
    }

    @Override
    public void updateUI() {
        // The base font is restored before super.updateUI, so the look and feel sees its own font
        // rather than a derived one and can replace it.
        if (baseFont != null) {
            setFont(baseFont);
        }
        super.updateUI();
        // Cleared so applyType takes the new look and feel's font as its base.
        baseFont = null;
        // While the JLabel constructor runs, this executes before the field initializers.
        // labelType is still null then, so the font stays plain.
        applyType();
    }

    private void applyType() {
        if (baseFont == null) {
            baseFont = getFont();
        }
        // getFont can return null before a font is installed; then there is nothing to derive
        // from.
        if (baseFont == null) {
            return;
        }
        Font font = baseFont;
        if (BOLD.equals(labelType)) {
            font = baseFont.deriveFont(Font.BOLD);
        } else if (HEADER.equals(labelType)) {
            // Bold at 1.5 times the base size: a 12-point font becomes 18 points.
            font = baseFont.deriveFont(Font.BOLD, baseFont.getSize2D() * 1.5f);
        }
        setFont(font);
    }

    private static LabelBase create(String text, String type) {
        LabelBase label = new LabelBase(text);
        label.setLabelType(type);
        return label;
    }

    /** A plain label. */
    public static LabelBase create(String text) {
        return create(text, PLAIN);
    }

    /** A plain label, e.g. in front of a field. */
    public static LabelBase createLabel(String text) {
        return create(text);
    }

    /** A bold heading above a group of fields. */
    public static LabelBase createHeading(String text) {
        return create(text, BOLD);
    }

    /** A bold section title, set off from what precedes it. */
    public static LabelBase createSectionLabel(String text) {
        LabelBase label = create(text, BOLD);
        // 6 pixels above and 2 below, none at the sides.
        label.setBorder(BorderFactory.createEmptyBorder(6, 0, 2, 0));
        return label;
    }

    /** A label that shows the value of a read-only field. */
    public static LabelBase createFieldLabel(String text) {
        return create(text);
    }

    /** A label in front of a spinner, right-aligned towards it. */
    public static LabelBase createSpinnerLabel(String text) {
        LabelBase label = create(text);
        label.setHorizontalAlignment(SwingConstants.TRAILING);
        return label;
    }

    /** A large bold header. */
    public static LabelBase createHeaderLabel(String text) {
        return create(text, HEADER);
    }

    /** A bold title. */
    public static LabelBase createTitleLabel(String text) {
        return create(text, BOLD);
    }

    /** A label for a message text, aligned at its top. */
    public static LabelBase createTextLabel(String text) {
        LabelBase label = create(text);
        label.setVerticalAlignment(SwingConstants.TOP);
        return label;
    }

    /** An empty label that shows a value set later. */
    public static LabelBase createValueLabel() {
        return create("");
    }
}
