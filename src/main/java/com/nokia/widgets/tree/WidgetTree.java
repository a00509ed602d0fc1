/*
 * Extends JTree with pass-through constructors, display options kept as client properties and
 * refresh helpers that delegate to TreeUtils. The setters for prompt text, empty text and size
 * variant repaint at once, while the layout-refresh and alternate flags only store a Boolean until
 * the UI next reads them.
 */
package com.nokia.widgets.tree;

import java.util.Hashtable;
import java.util.Vector;

import com.nokia.widgets.util.PropertyUtil;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class WidgetTree
  extends JTree
{
  // Strings are stored XOR-encoded with a five-value key
  private static final int[] KEY = { 95, 82, 13, 7, 52 };
  private static final String[] strings = {
    decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
  };
  
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char)(chars[i] ^ KEY[i % KEY.length]);
    }
    return new String(chars).intern();
  }
  
  public WidgetTree() {}
  
  public WidgetTree(Object[] value)
  {
    super(value);
  }
  
  public WidgetTree(Vector<?> value)
  {
    super(value);
  }
  
  public WidgetTree(Hashtable<?, ?> value)
  {
    super(value);
  }
  
  public WidgetTree(TreeNode root)
  {
    super(root);
  }
  
  public WidgetTree(TreeNode root, boolean asksAllowsChildren)
  {
    super(root, asksAllowsChildren);
  }
  
  public WidgetTree(TreeModel newModel)
  {
    super(newModel);
  }
  
  /**
   * Does nothing without a model or root; otherwise passes the root path with expanded set to true
   * to TreeUtils.setExpanded.
   */
  public void refresh()
  {
    TreeModel m = getModel();
    if ((m != null) && (m.getRoot() != null))
    {
      refreshPath(new TreePath(m.getRoot()), true);
    }
  }
  
  /**
   * Delegates to TreeUtils.collapseAll, so expanded paths are collapsed.
   */
  public void refreshLayout()
  {
    TreeUtils.collapseAll(this);
  }
  
  private void refreshPath(TreePath path, boolean expanded)
  {
    TreeUtils.setExpanded(this, path, expanded);
  }
  
  public void setRefreshTreeLayoutOnPaint(boolean b)
  {
    putClientProperty(strings[4], Boolean.valueOf(b));
  }
  
  public void setPromptText(String prompt)
  {
    putClientProperty(strings[0], prompt);
    repaint();
  }
  
  public void setAlternate(boolean b)
  {
    putClientProperty(strings[5], Boolean.valueOf(b));
  }
  
  /**
   * Reads a boolean client property that this class never sets itself; PropertyUtil decides the
   * result when it is absent.
   */
  public boolean isLayoutValid()
  {
    return PropertyUtil.getBoolean(this, strings[2]);
  }
  
  public void setEmptyText(Object value)
  {
    putClientProperty(strings[3], value);
    repaint();
  }
  
  public void setSizeVariant(String name)
  {
    putClientProperty(strings[1], name);
    repaint();
  }
}
