package com.nokia.widgets.labels;

/**
 * A bold title label.
 */
public class TitleLabel extends LabelBase {

    public TitleLabel(String text) {
        super(text);
        // The same font as createTitleLabel and createHeading: the base font in bold.
        setLabelType(BOLD);
    }
}
