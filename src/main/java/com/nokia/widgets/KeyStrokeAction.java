package com.nokia.widgets;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * An action that takes over a key binding of the component it is built for.
 * The action the binding pointed at before stays available to subclasses
 * through {@link #performDefaultAction(ActionEvent)}.
 */
public abstract class KeyStrokeAction extends AbstractAction {

    private final JComponent component;
    private final Action defaultAction;

    /**
     * @param component the component whose binding is taken over
     * @param keyStrokeOrString a KeyStroke, or a string that
     *        {@link KeyStroke#getKeyStroke(String)} understands
     */
    protected KeyStrokeAction(JComponent component, Object keyStrokeOrString) {
        this.component = component;
        // Anything that is not a KeyStroke is parsed from its string form.
        KeyStroke keyStroke = keyStrokeOrString instanceof KeyStroke
                ? (KeyStroke) keyStrokeOrString
                : KeyStroke.getKeyStroke(String.valueOf(keyStrokeOrString));
        Object key = null;
        // The maps are searched in this order, so a focused binding wins over an ancestor or
        // window binding for the same stroke.
        int[] conditions = { JComponent.WHEN_FOCUSED,
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT,
                JComponent.WHEN_IN_FOCUSED_WINDOW };
        for (int condition : conditions) {
            key = component.getInputMap(condition).get(keyStroke);
            if (key != null) {
                break;
            }
        }
        // With no existing binding, the keystroke itself becomes the action key in the focused
        // map, so the action fires while the component has focus.
        if (key == null) {
            key = keyStroke;
            InputMap inputMap = component.getInputMap(JComponent.WHEN_FOCUSED);
            inputMap.put(keyStroke, key);
        }
        // The old action is read before it is replaced; it is null when the key had no action.
        defaultAction = component.getActionMap().get(key);
        component.getActionMap().put(key, this);
    }

    /**
     * Runs the action the key binding had before this action took it over,
     * if there was one and it is enabled.
     */
    protected void performDefaultAction(ActionEvent e) {
        if (defaultAction != null && defaultAction.isEnabled()) {
            // The event is rebuilt with the component as its source, keeping the id, command, time
            // and modifiers.
            defaultAction.actionPerformed(new ActionEvent(component, e.getID(),
                    e.getActionCommand(), e.getWhen(), e.getModifiers()));
        }
    }
}
