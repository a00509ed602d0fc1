/*
 * Walks every node of a TreeModel in depth-first pre-order using a stack of iterators. The stack
 * starts with a one-element iterator over the root. Each call to next takes a node from the top
 * iterator, pops that iterator once it is exhausted, and pushes a ChildIterator over the node's
 * children if it has any, so children are visited before later siblings. ChildIterator asks the
 * shared model for children by index on each call, so changing the model during a walk shifts
 * which child an index refers to.
 */
package com.nokia.widgets.tree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import javax.swing.tree.TreeModel;

/**
 * Iterates over all nodes of a TreeModel in depth-first order, starting at the root.
 */
public class DepthFirstTreeIterator implements Iterator<Object> {
    private static final String REMOVE_MESSAGE = decode("", 87, 67, 77, 70, 4);
    private static final String CHILD_REMOVE_MESSAGE = decode("", 64, 111, 90, 35, 16);

    /**
     * Each entry iterates the remaining siblings on one level, and the top entry supplies the next
     * node.
     */
    private Stack<Iterator<Object>> stack;
    public TreeModel model;
    public DepthFirstTreeIterator(TreeModel model) {
        List<Object> roots = new ArrayList<Object>(1);
        this.model = model;
        roots.add(model.getRoot());
        stack = new Stack<Iterator<Object>>();
        stack.push(roots.iterator());
    }

    /**
     * Restores a string stored XOR-masked with a five-value key.
     */
    private static String decode(String masked, int key0, int key1, int key2, int key3, int key4) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Character i uses key i % 5, so characters 0, 5 and 10 all use key0.
            switch (i % 5) {
                case 0:
                    key = key0;
                    break;
                case 1:
                    key = key1;
                    break;
                case 2:
                    key = key2;
                    break;
                case 3:
                    key = key3;
                    break;
                default:
                    key = key4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    class ChildIterator implements Iterator<Object> {
        private Object node;
        /**
         * Index of the next child; hasNext compares it with a fresh getChildCount on every call.
         */
        private int index = 0;

        public ChildIterator(Object node) {
            this.node = node;
        }

        @Override
        public boolean hasNext() {
            boolean result;
            try {
                result = this.index < model.getChildCount(this.node);
            } catch (UnsupportedOperationException e) {
                throw e;
            }

            return result;
        }

        @Override
        public Object next() {
            // Callers must check hasNext first, because no bounds check is done before the index
            // is passed to the model.
            return model.getChild(this.node, this.index++);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException(CHILD_REMOVE_MESSAGE);
        }
    }

    @Override
    public boolean hasNext() {
        boolean result;
        try {
            // Because next pops exhausted iterators and pushes only non-empty ones, a non-empty
            // stack means another node remains.
            if (stack.empty()) {
                return false;
            }

            try {
                result = stack.peek().hasNext();
            } catch (UnsupportedOperationException e) {
                throw e;
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }

        return result;
    }

    @Override
    public Object next() {
        // Stack.peek throws EmptyStackException here once the walk is finished.
        Iterator<Object> iterator = stack.peek();
        Object node = iterator.next();
        Iterator childIterator = new ChildIterator(node);

        try {
            // if we have no more items left in this iterator, remove
            if (!iterator.hasNext()) {
                stack.pop();
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }

        try {
            if (childIterator.hasNext()) {
                stack.push(childIterator);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }

        return node;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException(REMOVE_MESSAGE);
    }
}
