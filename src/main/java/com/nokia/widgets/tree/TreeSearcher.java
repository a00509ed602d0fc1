/*
 * Searches the rows of a JTree for the field's text: search clears earlier results, builds a
 * literal case-insensitive pattern, walks the tree model depth first and records a TreeMatch for
 * every occurrence in each node's displayed text. For each matching node the parent is expanded;
 * afterwards the first match is scrolled into view and the earlier selection is restored. The
 * action from createSearchAction calls search.
 */
package com.nokia.widgets.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class TreeSearcher
  extends BaseTreeSearchField
{
  // Strings are stored XOR-encoded with a five-value key
  private static final int[] KEY = { 82, 1, 111, 99, 43 };
  private static final String[] strings = {
    decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
  };
  
  protected JTree tree;
  /**
   * Live list handed out by getMatches; each search empties it.
   */
  protected List<TreeMatch> matches = new LinkedList<TreeMatch>();
  
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char)(chars[i] ^ KEY[i % KEY.length]);
    }
    return new String(chars).intern();
  }
  
  public TreeSearcher(JTree tree)
  {
    super(tree);
    this.tree = tree;
  }
  
  public List<TreeMatch> getMatches()
  {
    return this.matches;
  }
  
  public JTree getTree()
  {
    return this.tree;
  }
  
  public void search()
  {
    fireSearchStart();
    this.matches.clear();
    this.tree.stopEditing();
    this.tree.putClientProperty(strings[0], null);
    String text = getText();
    // The client properties are set before the empty check, so clearing the field still publishes
    // the empty text and repaints the tree.
    this.tree.putClientProperty(strings[1], text);
    if ((text == null) || (text.length() == 0))
    {
      this.tree.repaint();
      fireSearchStop();
      return;
    }
    // Pattern.quote makes the typed text literal, so a.b matches only those three characters, in
    // any letter case.
    Pattern pattern = 
    
      Pattern.compile(
      
      Pattern.quote(text.replaceAll(strings[2], strings[3])
      .trim()), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    try
    {
      Iterator<?> nodesIterator = createIterator();
      collectMatches(nodesIterator, pattern);
    }
    catch (NullPointerException localNullPointerException) {}
    fireSearchStop();
  }
  
  @Override
  protected ActionListener createSearchAction()
  {
    return new SearchActionListener();
  }
  
  protected Iterator<?> createIterator()
  {
    return new DepthFirstTreeIterator(this.tree.getModel());
  }
  
  protected void collectMatches(Iterator<?> iterator, Pattern pattern)
  {
    TreePath restoreSearchTreePath = this.tree.getSelectionPath();
    String searchText = pattern.pattern().replaceAll(strings[4], strings[5]);
    while (iterator.hasNext())
    {
      // stop once the match limit is exceeded; -1 means no limit
      if ((this.maxSearchCount != -1) && (getMatches().size() > this.maxSearchCount)) {
        break;
      }
      Object next = iterator.next();
      // with a hidden root, nodes without a parent are skipped
      if ((!this.tree.isRootVisible()) && (findParent(next) == null)) {
        continue;
      }
      TreePath path = getPathTo(next);
      // The row is -1 for a node under a collapsed parent; its text is still obtained and
      // searched.
      int row = this.tree.getRowForPath(path);
      
      String rowText = this.tree.convertValueToText(next, 
        this.tree.isRowSelected(row), this.tree.isExpanded(row), 
         true, row, false);
      
      boolean expandParent = true;
      Matcher matcher = pattern.matcher(rowText);
      // Every occurrence is recorded, e.g. ab in abcab gives offsets 0 and 3, but the parent is
      // expanded only for the first.
      while (matcher.find())
      {
        getMatches().add(new TreeMatch(path, rowText.substring(matcher.start(), matcher.end()), matcher.start()));
        if (expandParent)
        {
          this.tree.expandPath(path.getParentPath());
          expandParent = false;
        }
      }
    }
    if (getMatches().size() > 0)
    {
      TreeMatch firstMatch = getMatches().get(0);
      this.tree.scrollPathToVisible(firstMatch.getPath());
    }
    if (restoreSearchTreePath != null) {
      this.tree.setSelectionPath(restoreSearchTreePath);
    }
  }
  
  public final class SearchActionListener
    implements ActionListener
  {
    public SearchActionListener() {}
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
      TreeSearcher.this.search();
    }
  }
}
