package com.nokia.widgets.treetable;

import com.nokia.widgets.table.FilterTableModel;
import com.nokia.widgets.table.SortComparator;
import com.nokia.widgets.tree.TreeUtils;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

public class TreeTableModel extends FilterTableModel {
   private JTree tree;
   private Map<TreePath,Integer> pathRowCache = new HashMap<TreePath,Integer>();

   public TreeTableModel(TableModel sourceModel, JTree tree) {
      super(sourceModel);
      this.tree = tree;
   }
   
   /**
    * Switches sorting inside an update, so that both paths and rows 
    * are sorted by the same order.
    * 
    * {@inheritDoc}
    */
   @Override
   public void setSortingEnabled(boolean enabled) {
      beginUpdate();      
      super.setSortingEnabled(enabled);
      endUpdate();
   }
   
   /**
    * 
    * {@inheritDoc}
    */
   @Override
   protected SortComparator createSortModel(TableModel source) {
      return new PathOrderComparator(source);
   }
   
   /**
    * Clears all caches.
    */
   @Override
   protected void clearCaches() {
      super.clearCaches();      
      if (pathRowCache != null) {
         pathRowCache.clear();
      }
   }
   
   private class PathOrderComparator extends SortComparator {

      public PathOrderComparator(TableModel source) {
         super(source);
      }

      /** {@inheritDoc} */
      @Override
      public int compare(Object objOne, Object objTwo) {

         final int rowOne = ((Integer) objOne).intValue();
         final int rowTwo = ((Integer) objTwo).intValue();

         TreePath pathOne = tree.getPathForRow(rowOne);
         TreePath pathTwo = tree.getPathForRow(rowTwo);

         if (pathOne == null) {
            return (pathTwo == null) ? 0 : 1;
         } else if (pathTwo == null) {
            return -1;
         }

         if (pathTwo.isDescendant(pathOne)) {
            return 1;
         } else if (pathOne.isDescendant(pathTwo)) {
            return -1;
         }

         // Find the commonDepth between the two paths.
         int commonDepth = TreeUtils.commonDepth(pathOne, pathTwo);

         // Truncate both paths just below their common depth, so they are compared at the same level.
         pathOne = TreeUtils.truncatePath(pathOne, commonDepth + 2);
         pathTwo = TreeUtils.truncatePath(pathTwo, commonDepth + 2);

         int sameDepthOne = rowOne;
         int sameDepthTwo = rowTwo;

         // Use cache if this paths row is already there
         Integer cachedRow = pathRowCache.get(pathOne);

         if (cachedRow == null) {
            sameDepthOne = tree.getRowForPath(pathOne);
            pathRowCache.put(pathOne, Integer.valueOf(sameDepthOne));
         } else {
            sameDepthOne = cachedRow.intValue();
         }

         // Use cache if this paths row is already there
         cachedRow = pathRowCache.get(pathTwo);

         if (cachedRow == null) {
            sameDepthTwo = tree.getRowForPath(pathTwo);
            pathRowCache.put(pathTwo,  Integer.valueOf(sameDepthTwo));
         } else {
            sameDepthTwo = cachedRow.intValue();
         }

         // Compare the rows of the truncated paths, which now have the same depth.
         if (sameDepthOne >= 0 && sameDepthTwo >= 0) {
             return super.compare(Integer.valueOf(sameDepthOne), Integer.valueOf(sameDepthTwo));
         } else {
             return rowOne - rowTwo;
         }
      }
   };
}
