package com.nokia.widgets.buttons;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The library's base button. Beside a JButton it has a size variant and a
 * tool-button mode: a tool button shows its border and background only
 * while the mouse is over it or it is pressed, and then shows its arrow
 * area.
 */
public class BaseButton extends JButton {

    /** Obfuscator guard field; left at 0. */
    public static int counter;

    /** Client-property key of the size variant ("small", "mini", ...). */
    private static final String SIZE_VARIANT_KEY = "JComponent.sizeVariant";

    /**
     * False by default, so the button stays decorated until tool-button mode is turned on.
     */
    private boolean toolButton;
    private ChangeListener rolloverHandler;

    public BaseButton() {
        super();
    }

    public BaseButton(String text) {
        super(text);
    }

    public BaseButton(Icon icon) {
        super(icon);
    }

    public BaseButton(String text, Icon icon) {
        super(text, icon);
    }

    /**
     * @param text the text
     * @param icon the icon
     * @param toolButton whether the button starts in tool-button mode
     */
    public BaseButton(String text, Icon icon, boolean toolButton) {
        super(text, icon);
        setToolButton(toolButton);
    }

    /** Sets the size variant, kept as a client property. */
    public void setSizeVariant(String sizeVariant) {
        putClientProperty(SIZE_VARIANT_KEY, sizeVariant);
        // The size variant can change the preferred size, so layout runs again.
        revalidate();
        repaint();
    }

    /** Turns tool-button mode on or off. */
    public void setToolButton(boolean toolButton) {
        this.toolButton = toolButton;
        // Rollover must be on for the model to report the mouse over it; without it a tool button
        // would never be decorated on hover.
        setRolloverEnabled(true);
        // The listener is made once, so switching the mode again does not add a second one.
        if (rolloverHandler == null) {
            rolloverHandler = new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    updateDecoration();
                }
            };
            addChangeListener(rolloverHandler);
        }
        // The decoration is applied at once, not at the next model change.
        updateDecoration();
    }

    /**
     * Whether the arrow area is shown only on demand: true for a tool
     * button, whose arrow area appears while it is rolled over or pressed.
     */
    public boolean isArrowAreaShown() {
        return toolButton;
    }

    private void updateDecoration() {
        ButtonModel m = getModel();
        // Selected counts too, so a selected tool button stays decorated.
        boolean decorated = !toolButton || m.isRollover() || m.isPressed() || m.isSelected();
        // The setters are called only when the state flips, since every model change lands here.
        if (isBorderPainted() != decorated) {
            setBorderPainted(decorated);
        }
        if (isContentAreaFilled() != decorated) {
            setContentAreaFilled(decorated);
        }
    }
}
