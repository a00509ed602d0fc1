package com.nokia.widgets.text.search;

import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.util.Colors;
import com.nokia.widgets.util.Messages;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLDocument;

/**
 * <p>
 * Class that allows for search and highlighting functionality in occurrences on
 * a {@link JTextPane}.
 * </p>
 */
public class HighlightSearch extends SearchBase implements DocumentListener {
    private static final long serialVersionUID = -6226248209564142864L;
    private StyledDocument doc;
    private final boolean bold;
    private final Color matchColor;
    private final Highlighter highlighter = new DefaultHighlighter();
    private ListIterator<Object[]> iterator = null;
    private java.util.List<Object[]> matches = new ArrayList<>();
    private final JTextPane pane;
    private MutableAttributeSet plainStyle;
    private MutableAttributeSet selectedStyle;
    private MutableAttributeSet matchStyle;

    private Object[] current = null;
    private final Highlighter.HighlightPainter currentPainter = 
            new DefaultHighlighter.DefaultHighlightPainter(Colors.currentMatchHighlight());
    private final Highlighter.HighlightPainter matchPainter = 
            new DefaultHighlighter.DefaultHighlightPainter(Colors.matchHighlight());

    /**
     * <p>
     * Creates a new {@link HighlightSearch} for the {@link JTextPane} with
     * black as the default text color.
     * </p>
     * 
     * @param pane
     *            the {@link JTextPane} on which search needs to be performed.
     */
    public HighlightSearch(final JTextPane pane) {
        this(pane, Color.BLACK, false);
    }

    /**
     * <p>
     * Creates a new {@link HighlightSearch} for the {@link JTextPane} with a
     * specific text color and optionally bold style.
     * </p>
     * 
     * @param pane
     *            the {@link JTextPane} on which search needs to be performed.
     * @param color
     *            the text color applied when the search is cleared.
     * @param bold
     *            whether the text should be bold when the search is cleared
     */
    public HighlightSearch(final JTextPane pane, final Color color, final boolean bold) {
        this.pane = pane;
        this.matchColor = color;
        this.bold = bold;
        searchField = new TooltipTextField();
        initialize();
        initStyles();
        searchField.getDocument().addDocumentListener(this);
    }

    /**
     * Keeps track of an occurred match.
     * 
     * @param start
     *            start index from which match occurred.
     * @param length
     *            the length of the match.
     * @param obj
     *            the highlight tag of the match.
     */
    private void addMatch(final int start, final int length, final Object obj) {
        matches.add(new Object[] { start, length, obj });
        iterator = matches.listIterator();
    }

    private void initStyles() {
        pane.setHighlighter(highlighter);
        doc = pane.getStyledDocument();
        selectedStyle = createStyle(true, Color.WHITE);
        plainStyle = createStyle(true, Color.BLACK);
        matchStyle = createStyle(bold, matchColor);
    }

    private MutableAttributeSet createStyle(final boolean bold, final Color color) {
        final MutableAttributeSet style = new SimpleAttributeSet();
        StyleConstants.setBold(style, bold);
        StyleConstants.setForeground(style, color);
        return style;
    }

    /**
     * <p>
     * Scrolls to the occurrences in the {@link JTextPane} to highlight the
     * matched string and set the cursor position.
     * </p>
     * 
     * @param obj
     *            the match entry (start, length, highlight tag).
     */
    private void highlightMatch(final Object[] obj) {
        final int start = (int) obj[0];
        final int length = (int) obj[1];
        final Object highlight = obj[2];

        if (current != null) {
            final int prevStart = (int) current[0];
            final int prevLength = (int) current[1];
            resetStyle(prevStart, prevLength);
            highlighter.removeHighlight(current[2]);
            try {
                if (matches.size() > 1) {
                    current[2] = highlighter.addHighlight(prevStart, prevStart + prevLength, matchPainter);
                }
            } catch (final BadLocationException e) {
            }
        }

        highlighter.removeHighlight(highlight);

        try {
            current = obj;
            current[2] = highlighter.addHighlight(start, start + length, currentPainter);
            pane.setCaretPosition(start);
            doc.setCharacterAttributes(start, length, selectedStyle, false);
        } catch (final BadLocationException e) {
        }
    }

    private void resetStyle(final int start, final int length) {
        doc.setCharacterAttributes(start, length, plainStyle, false);
    }

    @Override
    public void changedUpdate(final DocumentEvent e) {

    }

    private void clearMatches() {
        matches.clear();
        iterator = matches.listIterator();
        bias = null;
    }

    private void updateBias(final Position.Bias newBias) {
        if (this.bias == null) {
            bias = newBias;
        }

        if (!this.bias.equals(newBias)) {
            if (bias == Position.Bias.Backward) {
                stepForward();
            } else {
                stepBackward();
            }
            bias = newBias;
        }
    }

    /**
     * 
     * @return The match count, or null if the query is empty
     */
    public Integer getMatchCount() {
        return searchField.getText().isEmpty() ? null : matchCount;
    }

    private Object[] findNext() {
        if (matches.isEmpty())
            return null;

        updateBias(Position.Bias.Forward);

        return stepForward();
    }

    private Object[] stepForward() {
        if (iterator.hasNext()) {
            return iterator.next();
        } else {
            iterator = matches.listIterator();
            if (iterator.hasNext()) {
                return iterator.next();
            } else {
                return null;
            }
        }
    }

    private Object[] findPrevious() {
        if (matches.isEmpty())
            return null;

        updateBias(Position.Bias.Backward);

        return stepBackward();
    }

    private Object[] stepBackward() {
        if (iterator.hasPrevious()) {
            return iterator.previous();
        } else {
            iterator = matches.listIterator(matches.size());
            if (iterator.hasPrevious())
                return iterator.previous();
            else
                return null;
        }
    }

    @Override
    public void insertUpdate(final DocumentEvent e) {
        performSearch();
    }

    @Override
    protected void actionNext(final ActionEvent e) {
        final Object[] obj = findNext();
        if (obj != null) {
            highlightMatch(obj);
        }
    }

    @Override
    protected void actionPrevious(final ActionEvent e) {
        final Object[] obj = findPrevious();
        if (obj != null) {
            highlightMatch(obj);
        }
    }

    @Override
    public void removeUpdate(final DocumentEvent e) {
        performSearch();
    }

    /**
     * Runs the given task and restores the search and the selected match
     * afterwards.
     * 
     * @param runnable
     *            the task to run
     */
    public void runAndRefresh(final Runnable runnable) {
        /*
         * This function allows modifying the buffer while keeping
         * current highlight in place:
         * 1. Keep current query text and selected match
         * 2. Run runnable
         * 3. If query text not empty:
         * a. set same query
         * b. If a match was selected, step to it again, or back to the
         * first match if it is no longer found
         */
        final String queryText = searchField.getText();
        final Object[] old = current;
        resetSearch();
        runnable.run();
        if (queryText == null || queryText.isEmpty())
            return;

        setQueryText(queryText);
        if (old != null && old.length > 0) {
            // At most one full cycle through the matches
            for (int step = 0; current != null && step < matches.size() && !current[0].equals(old[0]); step++) {
                actionNext(null);
            }
        }
    }

    public void clearSearch() {
        if (current != null) {
            resetStyle((int) current[0], (int) current[1]);
            current = null;
        }

        final Document doc = pane.getDocument();
        if (matchCount > 0) {
            this.doc.setCharacterAttributes(0, doc.getLength(), matchStyle, false);
        }
        matchCount = 0;
        clearMatches();
        highlighter.removeAllHighlights();
        setNavigationEnabled(false);
        refreshStatus();
        clearMatches();
    }

    private void performSearch() {
        clearSearch();
        String query = searchField.getText();
        int len = query.length();
        refreshStatus();
        if (len == 0) {
            return;
        }

        final Document doc = pane.getDocument();
        final Pattern p = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);
        try {
            final Matcher matcher = p.matcher(doc.getText(0, doc.getLength()));
            while (matcher.find()) {
                final int start = matcher.start();
                final int end = matcher.end();
                final Object tag = highlighter.addHighlight(start, end, matchPainter);
                this.doc.setCharacterAttributes(start, len, plainStyle, false);
                addMatch(start, len, tag);
                matchCount++;
            }
        } catch (final BadLocationException e) {
        }
        if (matchCount > 0) {
            setNavigationEnabled(true);
            actionNext(new ActionEvent(this, 0, ""));
        }
        refreshStatus();
        sanitizeHtml(doc);
    }

    private void sanitizeHtml(final Document doc) {
        if (doc == null || !(doc instanceof HTMLDocument)) {
            return;
        }

        try {
            HTMLDocument html = (HTMLDocument) doc;
            final String text = html.getText(0, html.getLength());
            text.replaceAll("", strings[3]).replaceAll("", strings[0]).replaceAll("", strings[2]).replaceAll("", strings[5])
                    .replaceAll("", strings[4]).replaceAll("\n", strings[1]);
        } catch (final BadLocationException e) {
        }
    }

    public void setQueryText(final String value) {
        searchField.setText(value);
    }

    public void setSearchText(final String text) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                searchField.setText(text);
            }
        });
    }

    /**
     * Decodes a string obfuscated with a five-value XOR key.
     */
    private static String decode(final String encoded, final int key0, final int key1, final int key2,
            final int key3, final int key4) {
        final char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            final int key;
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
            i++;
        }
        return new String(chars).intern();
    }

    private class TooltipTextField extends PTextField {
        private final String tooltipKey = decode("", 50, 106, 56, 121, 80);

        @Override
        public String getToolTipText(MouseEvent event) {
            if (isOverIcon(event.getPoint())) {
                return Messages.get(tooltipKey);
            } else {
                return super.getToolTipText(event);
            }
        }
    }

    private static final String[] strings;
    static {
        String[] local = new String[6];
        local[0] = decode("", 60, 80, 54, 59, 55);
        local[1] = decode("", 60, 80, 54, 59, 55);
        local[2] = decode("", 60, 80, 54, 59, 55);
        local[3] = decode("", 60, 80, 54, 59, 55);
        local[4] = decode("", 60, 80, 54, 59, 55);
        local[5] = decode("", 60, 80, 54, 59, 55);
        strings = local;
    }
}
