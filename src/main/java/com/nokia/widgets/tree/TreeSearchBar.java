package com.nokia.widgets.tree;

import com.nokia.widgets.search.SearchEvent;
import com.nokia.widgets.search.SearchListener;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.text.search.SearchBase;
import com.nokia.widgets.util.Messages;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ListIterator;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.text.Position;
import javax.swing.tree.TreePath;

/**
 * The TreeSearchBar is a {@link SearchBase} used for searching {@link JTree}s. it searches using the {@link TreeSearcher}
 */
public class TreeSearchBar extends SearchBase implements SearchListener {
    private static final String[] CLIENT_PROPERTY_KEYS = {
            decode("", 41, 51, 76, 97, 1),
            decode("", 41, 51, 76, 97, 1),
            decode("", 41, 51, 76, 97, 1),
            decode("", 41, 51, 76, 97, 1)
    };
    private static final String[] ACCESSIBLE_MESSAGE_KEYS = {
            decode("", 24, 67, 5, 9, 4),
            decode("", 24, 67, 5, 9, 4)
    };

    private JTree tree;
    protected TreeSearcher searchField;
    private boolean selectionFollowsMatch = true;
    ListIterator<TreeMatch> searchHits;

    /**
     * Initialize the TreeSearchBar for the given tree
     *
     * @param tree the tree to display search results for
     */
    public TreeSearchBar(JTree tree) {
        this.tree = tree;
        createSearchField();
        initialize();
    }

    /**
     * Restores a string stored XOR-masked with a five-value key.
     */
    private static String decode(String masked, int key0, int key1, int key2, int key3, int key4) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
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

    /**
     * @return the search field in this tree search bar
     */
	public TreeSearcher getSearchField() {
        return searchField;
    }

    /**
     * if set to true, when a match is found it will be selected
     *
     * @param selectionFollowsMatch
     */
    public void setSelectionFollowsMatch(boolean selectionFollowsMatch) {
        this.selectionFollowsMatch = selectionFollowsMatch;
    }

    /**
     * Reset the search hits and direction and clear the match client properties of the tree
     */
    public void clear() {

        refreshStatus();

        searchHits = null;
        bias = null;
        tree.putClientProperty(CLIENT_PROPERTY_KEYS[3], null);
        tree.putClientProperty(CLIENT_PROPERTY_KEYS[2], null);
        tree.repaint();
    }

    /**
     * Update the result count for the search bar when a search event occurs.
     * Also update the close button icon and the selected match.
     * Also reset previousSearchDirection to null
     *
     * @param e the search event to process
     */
    @Override
    public void searchEnded(SearchEvent e) {
        matchCount = searchField.getMatches().size();
        setNavigationEnabled(matchCount > 0);

        if (searchField.getText().isEmpty()) {
            tree.putClientProperty(CLIENT_PROPERTY_KEYS[1], null);
        }
        refreshStatus();
        setPreviousSearchDirection(null);
        tree.repaint();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.nokia.widgets.search.SearchListener#searchStarted(com.nokia.widgets.search.SearchEvent)
     */
    @Override
    public void searchStarted(SearchEvent e) {
        searchHits = null;
    }

    /**
     * Set the maximum search hits to return
     */
    @Override
    public void setMaxSearchCount(int maxSearchCount) {
        this.maxSearchCount = maxSearchCount;
        searchField.setMaxSearchCount(maxSearchCount);
    }

    /**
     * @return the direction of the previous search
     */
    public Position.Bias getPreviousSearchDirection() {
        return bias;
    }

    /**
     * @return the list of found hits
     */
    public ListIterator<TreeMatch> getSearchHits() {
        return searchHits;
    }

    /**
     * @return true if selection follows match, else false
     */
    public boolean isSelectionFollowsMatch() {
        return selectionFollowsMatch;
    }

    public JTree getTree() {
        return tree;
    }

    @Override
    public void setPreviousSearchDirection(Position.Bias previousSearchDirection) {
        this.bias = previousSearchDirection;
    }

    /**
     * @return the search field component
     */
    @Override
    protected PTextField getTextField() {
        return searchField;
    }

    /**
     * Create a new tree search field
     */
    public void createSearchField() {
        searchField = new TreeSearcher(tree);
        searchField.addSearchListener(this);
    }

    /**
     * Move to the next match in the given direction, wrapping around at the ends of the hit list
     */
    protected void navigate(Position.Bias direction) {
        Position.Bias prevDirection = getPreviousSearchDirection();
        boolean reverseDirection = (null != prevDirection && !prevDirection.equals(direction));

        setPreviousSearchDirection(direction);
        if (null == getSearchHits()) {
            setSearchHits(getSearchField().getMatches().listIterator());
        }

        TreeMatch m = findMatch(direction, reverseDirection);

        select(m);
        getTree().repaint();
    }

    /**
     * Select a match on this JTree and expand the path to the tree match
     *
     * @param m the TreeMatch to be selected
     */
    private void select(TreeMatch m) {
        JTree tree = getTree();
        tree.putClientProperty(CLIENT_PROPERTY_KEYS[0], m);
        if (null == m) {
            return;
        }
        TreePath p = m.getPath();
        tree.expandPath(p.getParentPath());

        if (isSelectionFollowsMatch()) {
            tree.setSelectionPath(p);
        }
        m.reveal(tree);
    }

    private TreeMatch findMatch(Position.Bias direction, boolean reverseDirection) {
        TreeMatch m = null;
        if (Position.Bias.Forward == direction) {
            m = nextMatch();
            if (reverseDirection) {
                m = nextMatch();
            }
        } else {
            m = previousMatch();
            if (reverseDirection) {
                m = previousMatch();
            }
        }
        return m;
    }

    /**
     * @return the previous match for the current index
     */
    private TreeMatch previousMatch() {
        TreeMatch m;
        ListIterator<TreeMatch> li = getSearchHits();
        if (li.hasPrevious()) {
            m = li.previous();
        } else {
            List<TreeMatch> sh = getSearchField().getMatches();
            setSearchHits(sh.listIterator(sh.size()));
            li = getSearchHits();
            if (li.hasPrevious()) {
                m = li.previous();
            } else {
                m = null;
            }
        }
        return m;
    }

    /**
     * @return the next match for the current index
     */
    private TreeMatch nextMatch() {
        TreeMatch m;
        ListIterator<TreeMatch> li = getSearchHits();
        if (li.hasNext()) {
            m = li.next();
        } else {
            List<TreeMatch> sh = getSearchField().getMatches();
            setSearchHits(sh.listIterator());
            li = getSearchHits();
            if (li.hasNext()) {
                m = li.next();
            } else {
                m = null;
            }
        }
        return m;
    }

    /**
     * Set the iterator used for returning search hits
     */
    public void setSearchHits(ListIterator<TreeMatch> li) {
        searchHits = li;
    }

	/* (non-Javadoc)
     * @see com.nokia.widgets.text.search.SearchBase#actionNext(java.awt.event.ActionEvent)
	 */
    @Override
    protected void actionNext(ActionEvent e) {
        navigate(Position.Bias.Forward);
    }

	/* (non-Javadoc)
     * @see com.nokia.widgets.text.search.SearchBase#actionPrevious(java.awt.event.ActionEvent)
	 */
    @Override
    protected void actionPrevious(ActionEvent e) {
        navigate(Position.Bias.Backward);
    }


	/* (non-Javadoc)
     * @see javax.swing.JComponent#getAccessibleContext()
	 */

    @Override
    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            accessibleContext = new AccessibleTreeSearchBar();
        }
        return accessibleContext;
    }

    protected class AccessibleTreeSearchBar extends JComponent.AccessibleJComponent {
        protected AccessibleTreeSearchBar() {
        }

        /* (non-Javadoc)
         * @see javax.accessibility.AccessibleContext#getAccessibleRole()
         */
        @Override
        public AccessibleRole getAccessibleRole() {
            return AccessibleRole.TOOL_BAR;
        }


        /* (non-Javadoc)
         * @see javax.accessibility.AccessibleContext#getAccessibleName()
         */
        @Override
        public String getAccessibleName() {
            if (accessibleName != null)
                return accessibleName;

            return Messages.getString(ACCESSIBLE_MESSAGE_KEYS[0]);
        }

        /* (non-Javadoc)
         * @see javax.accessibility.AccessibleContext#getAccessibleDescription()
         */
        @Override
        public String getAccessibleDescription() {
            if (accessibleDescription != null)
                return accessibleDescription;

            return Messages.getString(ACCESSIBLE_MESSAGE_KEYS[1]);
        }

    }

}
