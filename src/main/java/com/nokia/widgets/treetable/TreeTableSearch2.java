/*
 * Searches the cells of a TreeTable for a case-insensitive pattern typed into the field and keeps
 * the matches as SearchHit entries ordered as the table shows them. applySearch clears the old
 * hits and publishes the text as client properties on the table and its tree. It then has
 * searchNodes walk every node of the tree model, match column 0 and each further column, expand
 * the parents of matching nodes, scroll and restore the selection. Whenever the table model is
 * replaced or a FilterTableModel reports a selection change, the hit list is sorted again by view
 * row, view column and offset.
 */
package com.nokia.widgets.treetable;

import com.nokia.widgets.table.FilterTableModel;
import com.nokia.widgets.table.SelectionEvent;
import com.nokia.widgets.table.SelectionListener;
import com.nokia.widgets.tree.BaseTreeSearchField;
import com.nokia.widgets.tree.DepthFirstTreeIterator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Provides a search field for quicker and more convenient navigation within TreeTable.
 * 
 */
public class TreeTableSearch2 extends BaseTreeSearchField implements
                                                         SelectionListener {
   
   /**
    * The searched table; its tree supplies paths and rows, and its model, when a FilterTableModel,
    * supplies the view-row mapping.
    */
   protected TreeTable treeTable;

   /**
    * Orders hits by view row, then view column, then match offset. Example: tree rows 5 and 2 that
    * the sort model maps to view rows 0 and 3 put the row-5 hit first.
    */
   private class RowOrderComparator implements Comparator<SearchHit> {

      /**
       * Null when the table model is not a FilterTableModel; tree rows are then compared
       * unconverted.
       */
      private final FilterTableModel sortModel;

      public RowOrderComparator(FilterTableModel model) {
         super();
         sortModel = model;
      }

      @Override
      public int compare(SearchHit searchHit1, SearchHit searchHit2) {
         JTree tree = treeTable.getTree();
         int row1 = tree.getRowForPath(searchHit1.getPath());
         int row2 = tree.getRowForPath(searchHit2.getPath());

         row1 = sortModel == null ? row1 : sortModel.convertRowIndexToView(row1);
         row2 = sortModel == null ? row2 : sortModel.convertRowIndexToView(row2);

         if (row1 != row2) {
            return row1 - row2;
         }
         // Columns are converted to view indices so that reordered columns change the order of
         // hits in the same row.
         int column1 = treeTable.convertColumnIndexToView(searchHit1.getColumn());
         int column2 = treeTable.convertColumnIndexToView(searchHit2.getColumn());

         if (column1 != column2) {
            return column1 - column2;
         }

         int offset1 = searchHit1.getOffset();
         int offset2 = searchHit2.getOffset();

         return offset1 - offset2;
      }

   }
   
   /**
    * Live list handed out by getResults; applySearch clears it, searchNodes appends to it and
    * sortResults reorders it in place.
    */
   private List<SearchHit> results = new LinkedList<SearchHit>();   

   private final static String[] strings;

   static {
      String[] encoded = new String[]{ "", "", "", "", "", "", "", "", "" };
      strings = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         strings[index] = decode(encoded[index]);
      }
   }

   /**
    * Reverses the XOR encoding of an entry of the string table.
    */
   private static String decode(String value) {
      // XORs each char with a mask that cycles through five values by position modulo 5 and
      // interns the result.
      char[] chars = value.toCharArray();
      for (int position = 0; position < chars.length; position++) {
         int mask;
         switch (position % 5) {
            case 0:
               mask = 68;
               break;
            case 1:
               mask = 125;
               break;
            case 2:
               mask = 109;
               break;
            case 3:
               mask = 82;
               break;
            default:
               mask = 111;
               break;
         }
         chars[position] = (char) (chars[position] ^ mask);
      }
      return new String(chars).intern();
   }
   
   /**
    * Registers for one table property and for FilterTableModel selection events so that the hit
    * order can follow later changes; propertyChange moves the selection listener when the model is
    * swapped.
    */
   public TreeTableSearch2(TreeTable tree) {
      super(tree);
      setName(strings[7]);
      
      this.treeTable = tree;
      this.treeTable.addPropertyChangeListener(strings[6], this);
      
      if (treeTable.getModel() instanceof FilterTableModel) {
         ((FilterTableModel) treeTable.getModel()).addSelectionListener(this);
      }
   }
   
   /**
    * Get the treeTable component associated to this search field.
    * 
    * @return Associated treeTable
    */
   public TreeTable getTreeTable() {
      return treeTable;
   }

   public List<SearchHit> getResults() {
      return results;
   }

   /** {@inheritDoc}. */
   @Override
   protected ActionListener createSearchAction() {
      return new SearchActionListener();
   }
   
   /**
    * Runs searchNodes with no preferred scroll path.
    */
   protected void search(Iterator<?> iterator, Pattern pattern) {
      searchNodes(iterator, pattern, null, true);
   }
   
   protected void searchNodes(Iterator<?> iterator, Pattern pattern,
         TreePath expectedScrollPath, boolean keepSelection) {
      // This converted form of the pattern text is the text stored in every hit, rather than the
      // compiled pattern.
      String regex = pattern.pattern().replaceAll(strings[0], strings[1]);
      JTree tree = treeTable.getTree();      
      // Saved before any expansion, because expanding paths shifts row numbers; it is re-selected
      // at the end by path.
      TreePath selectedPath = tree.getSelectionPath();

      // Walk the underlying tree model depth first until the result limit is exceeded
      int rowIndex = -1;
      // A maxSearchCount of -1 lifts the limit; otherwise the walk stops once the list grows past
      // it.
      while (iterator.hasNext() && (maxSearchCount == -1 || getResults().size() <= maxSearchCount)) {
         Object nodeObject = iterator.next();

         // With a hidden root, a node for which findParent returns null is skipped.
         if (!tree.isRootVisible()) {
            Object parentObject = findParent(nodeObject);

            if (parentObject == null) {
               continue;
            }
         }

         TreePath nodePath = getPathTo(nodeObject);
         
         // Gives the row-dependent selected and expanded flags that getCellText receives.
         rowIndex = tree.getRowForPath(nodePath);

         // Get text label of current node
         String text = treeTable.getCellText(
               nodeObject,                    
               tree.isRowSelected(rowIndex),
               tree.isExpanded(rowIndex),
               true,
               rowIndex,
               0,
               false
         );

         // Use regular expression pattern to match search text in node label
         Matcher matcher = pattern.matcher(text);
         
         // The parent of the node is expanded once, on its first match
         boolean firstVisibleRowExpanded = false;

         // The parent is expanded on the first match so the node gets a visible row; rowIndex is
         // looked up again because the expansion renumbers rows.
         while (matcher.find()) {

            if (!firstVisibleRowExpanded) {
               tree.expandPath(nodePath.getParentPath());
               firstVisibleRowExpanded = true;
               rowIndex = tree.getRowForPath(nodePath);
            }

            // Column 0 hit, with the offset of the match start inside the cell text.
            SearchHit searchResult = new SearchHit(nodePath, regex, 0,
                  matcher.start());
            getResults().add(searchResult);
         }

         // Starts at column 1 because column 0 was matched above; the shared flag keeps the
         // expansion to once per node across all columns.
         for (int column = 1; column < treeTable.getColumnCount(); column++) {
            Matcher colMatcher = pattern.matcher(treeTable.getCellText(
                  nodeObject, 
                  tree.isRowSelected(rowIndex), 
                  tree.isExpanded(rowIndex), 
                  true,
                  rowIndex,
                  column,
                  false
            ));
            
            while (colMatcher.find()) {

               if (!firstVisibleRowExpanded) {
                  tree.expandPath(nodePath.getParentPath());
                  firstVisibleRowExpanded = true;
                  rowIndex = tree.getRowForPath(nodePath);
               }

               SearchHit searchResult = new SearchHit(nodePath, regex, column, colMatcher.start());
               getResults().add(searchResult);
            }
         }
      }

      // Sort search results
      sortResults();
      
      // Scroll to selection
      TreePath scrollPath = null;
      
      // An explicit scroll path wins; otherwise the first sorted hit is used.
      if (expectedScrollPath != null) {
         scrollPath = expectedScrollPath;
      } else {
         if (getResults().size() > 0) {
            scrollPath = getResults().get(0).getPath();
         } 
      }
      treeTable.scrollPathToVisible(scrollPath);
      
      // Finally, restore initial selection
      if (selectedPath != null) {
         // The tree row is mapped to a view row when a FilterTableModel sorts the table, then
         // added to the current selection.
         int index = tree.getRowForPath(selectedPath);
         if (treeTable.getModel() instanceof FilterTableModel) {
            index = ((FilterTableModel) treeTable.getModel()).convertRowIndexToView(index);
         }
         treeTable.getSelectionModel().addSelectionInterval(index, index);
      }
   }

   /**
    * Reruns the search with the current text and no preferred scroll path.
    */
   public void refreshSearch(boolean decendingOrder) {
      applySearch(null, decendingOrder);
   }
   
   public void performSearch() {
      applySearch(null, true);
   }
   
   /**
    * Every path, including empty text, ends with endSearch after beginSearch, so the two calls
    * stay paired.
    */
   public void applySearch(TreePath expectedScrollPath, boolean keepSelection) {

      beginSearch();

      // Clear the old results
      results.clear();

      // Stop editing of a node (otherwise selecting a new text pattern does not work)
      treeTable.getTree().stopEditing();

      // Access search input text and use a regular expression pattern to match nodes
      String text = getText();
      
      // Publish the search text as client properties of the table and the tree
      treeTable.putClientProperty(strings[5], text);
      treeTable.getTree().putClientProperty(strings[3], text);
      
      // Empty or null text leaves the hit list empty and only repaints the table.
      if (text == null || text.length() == 0) {
         treeTable.repaint();
         endSearch();         
         return;
      }
      
      // Matching ignores case, with Unicode case folding.
      Pattern pattern = Pattern.compile(text.replaceAll(strings[2], 
            strings[4]), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
      
      try {
         // Iterates the tree model rather than the visible rows, so nodes inside collapsed
         // branches are searched too.
         searchNodes(nodeIterator(), pattern, expectedScrollPath, keepSelection);
      } catch (NullPointerException e) {
         // A failing search leaves the results found so far
      }

      endSearch();      
   }
   
   /** {@inheritDoc} */
   @Override
   public void propertyChange(PropertyChangeEvent event) {
      // The superclass sees every event first; only the property named by strings[8] is handled
      // here.
      super.propertyChange(event);
      
      if (!strings[8].equals(event.getPropertyName())) {
         return;
      }
      
      Object newModel = event.getNewValue();
      
      if (event.getOldValue() instanceof FilterTableModel) {
         FilterTableModel oldNotifier = (FilterTableModel)event.getOldValue();
         oldNotifier.removeSelectionListener(this);
      }
      
      if (newModel instanceof FilterTableModel) {
         FilterTableModel model = (FilterTableModel)newModel;
         model.addSelectionListener(this);
      }
      
      // A new model can map rows differently, so the existing hits are reordered.
      sortResults();
   }


   /**
    * Sorts the search results in the order in which the table shows them.
    */
   private void sortResults() {
      FilterTableModel sortModel = null;

      if (treeTable.getModel() instanceof FilterTableModel) {
         sortModel = (FilterTableModel) treeTable.getModel();
      }

      // A fresh comparator is built on each call so that it uses whatever model the table holds at
      // that moment.
      Collections.sort(getResults(), new RowOrderComparator(sortModel));
   }
   
   /**
    * Returns the iterator used for iterating the nodes of this tree search field.
    * 
    * @return Node iterator instance
    */
   protected Iterator<?> nodeIterator() {
      // Visits the nodes of the tree model depth first, including collapsed ones.
      return new DepthFirstTreeIterator(treeTable.getTree().getModel());
   }
   
   /** {@inheritDoc} */
   @Override
   public void selectionChanging(SelectionEvent event) {
      // do nothing
   }

   /** {@inheritDoc} */
   @Override
   public void selectionChanged(SelectionEvent event) {
      // Reorders the existing hits without searching again.
      sortResults();
   }
   
   /**
    * Runs the search when the search action fires.
    */
   public final class SearchActionListener implements ActionListener {
      
      /**
       * {@inheritDoc}
       */
      @Override
      public void actionPerformed(ActionEvent e) {
         // Each action event runs a full new search with the current text.
         performSearch();
      }
   }

}
