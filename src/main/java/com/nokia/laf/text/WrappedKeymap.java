/*
 * Layers per-instance bindings over another keymap without ever writing to it: additions, removals
 * and the default action are kept here, while look-ups fall back to the wrapped keymap and then to
 * the resolve parent. Key and action listings draw only on the local and wrapped keymaps, so keys
 * bound only in the parent never appear in them.
 */
package com.nokia.laf.text;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/**
 * A keymap of one component over a keymap shared by all components of a kind:
 * bindings added to it stay local to the component and take precedence, all
 * other look-ups go to the wrapped keymap, which is never changed.
 */
public class WrappedKeymap implements Keymap {

    private final Keymap wrapped;
    private final Map<KeyStroke, Action> local = new HashMap<KeyStroke, Action>();
    private Action defaultAction;
    /**
     * Tells "never set" apart from "set to null": once setDefaultAction runs, even with null, the
     * wrapped default is no longer consulted.
     */
    private boolean defaultActionSet;
    private Keymap parent;

    public WrappedKeymap(Keymap wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public String getName() {
        return wrapped.getName();
    }

    @Override
    public Action getDefaultAction() {
        return defaultActionSet ? defaultAction : wrapped.getDefaultAction();
    }

    @Override
    public void setDefaultAction(Action a) {
        defaultAction = a;
        defaultActionSet = true;
    }

    @Override
    public Action getAction(KeyStroke key) {
        // A key bound locally to null reads as unbound here, so it does not mask the wrapped
        // binding.
        Action a = local.get(key);
        if (a == null) {
            a = wrapped.getAction(key);
        }
        if (a == null && parent != null) {
            a = parent.getAction(key);
        }
        return a;
    }

    @Override
    public KeyStroke[] getBoundKeyStrokes() {
        // Local keys come first, and the LinkedHashSet drops a key that is bound in both maps.
        Set<KeyStroke> keys = new LinkedHashSet<KeyStroke>(local.keySet());
        KeyStroke[] shared = wrapped.getBoundKeyStrokes();
        if (shared != null) {
            for (KeyStroke k : shared) {
                keys.add(k);
            }
        }
        return keys.toArray(new KeyStroke[keys.size()]);
    }

    @Override
    public Action[] getBoundActions() {
        KeyStroke[] keys = getBoundKeyStrokes();
        Set<Action> actions = new LinkedHashSet<Action>();
        for (KeyStroke k : keys) {
            Action a = getAction(k);
            if (a != null) {
                actions.add(a);
            }
        }
        return actions.toArray(new Action[actions.size()]);
    }

    @Override
    public KeyStroke[] getKeyStrokesForAction(Action a) {
        Set<KeyStroke> keys = new LinkedHashSet<KeyStroke>();
        for (KeyStroke k : getBoundKeyStrokes()) {
            // Compares by identity against the effective action, so a wrapped binding shadowed by
            // a local one is not reported.
            if (getAction(k) == a) {
                keys.add(k);
            }
        }
        // No match gives null, not an empty array.
        return keys.isEmpty() ? null : keys.toArray(new KeyStroke[keys.size()]);
    }

    @Override
    public boolean isLocallyDefined(KeyStroke key) {
        return local.containsKey(key);
    }

    @Override
    public void addActionForKeyStroke(KeyStroke key, Action a) {
        local.put(key, a);
    }

    @Override
    public void removeKeyStrokeBinding(KeyStroke keys) {
        // Only local bindings can be removed, so a wrapped binding for the same key shows through
        // again.
        local.remove(keys);
    }

    @Override
    public void removeBindings() {
        local.clear();
    }

    @Override
    public Keymap getResolveParent() {
        return parent;
    }

    @Override
    public void setResolveParent(Keymap parent) {
        this.parent = parent;
    }
}
