/*
 * Provides a text field that drives a tree search: subclasses supply the search action through
 * createActionListener, and each edit either runs that action at once or restarts a one-shot Swing
 * timer so it runs autoDelay milliseconds after the last edit. Registered SearchListeners are told
 * when a search starts and stops. getPath turns a node into a TreePath by walking up through a
 * replaceable ParentNodeResolver, which by default follows TreeNode parents.
 */
package com.nokia.widgets.tree;

import com.nokia.widgets.search.SearchEvent;
import com.nokia.widgets.search.SearchListener;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.util.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public abstract class TreeSearchField
  extends PTextField
{
  // Strings are stored XOR-encoded with a five-value key
  private static final int[] KEY = { 16, 68, 32, 34, 102 };
  private static final String[] strings = {
    decode(""), decode(""), decode(""), decode("")
  };
  
  /**
   * A HashSet, so adding a listener twice registers it once and notification order is unspecified;
   * listeners must not add or remove listeners while being notified, because the fire methods
   * iterate this set directly.
   */
  protected Set<SearchListener> listeners = new HashSet<SearchListener>();
  protected SearchEvent searchModel;
  protected Timer delayTimer = null;
  protected int maxSearchCount = 200;
  /**
   * Mirrors the last value given to setAutoDelay: zero makes every edit search at once, and a
   * negative value leaves delayTimer null.
   */
  protected int autoDelay = 400;
  private ParentNodeResolver parentResolver = new DefaultParentNodeResolver();
  
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char)(chars[i] ^ KEY[i % KEY.length]);
    }
    return new String(chars).intern();
  }
  
  public TreeSearchField()
  {
    super(10);
    setSearchField(true);
    setClearable(true);
    // This builds the timer and calls createActionListener inside the constructor, before any
    // subclass field initializers run, so overrides must not rely on subclass fields.
    setAutoDelay(400);
    setSizeVariant(strings[1]);
    setPrompt(Messages.getString(strings[0]));
    addActionListener(createActionListener());
    addDocumentListener(new SearchDocumentListener());
  }
  
  public void addListener(SearchListener l)
  {
    if (l != null) {
      this.listeners.add(l);
    }
  }
  
  public void removeListener(SearchListener l)
  {
    this.listeners.remove(l);
  }
  
  /**
   * A negative delay stops and drops the timer, so only clearing the field still triggers a
   * search; otherwise the timer is created once and later calls only change its delay, e.g.
   * setAutoDelay(-1) then setAutoDelay(300) builds a new one-shot timer of 300 ms.
   */
  public void setAutoDelay(int autoDelay)
  {
    this.autoDelay = autoDelay;
    if (autoDelay < 0)
    {
      if (this.delayTimer != null) {
        this.delayTimer.stop();
      }
      this.delayTimer = null;
      return;
    }
    if (this.delayTimer == null)
    {
      this.delayTimer = new Timer(autoDelay, createActionListener());
      this.delayTimer.setRepeats(false);
      return;
    }
    this.delayTimer.setDelay(autoDelay);
  }
  
  protected void fireSearchStarted()
  {
    Iterator it = this.listeners.iterator();
    while (it.hasNext())
    {
      SearchListener sl = (SearchListener)it.next();
      sl.searchStarted(this.searchModel);
    }
  }
  
  protected void fireSearchStopped()
  {
    Iterator it = this.listeners.iterator();
    while (it.hasNext())
    {
      SearchListener sl = (SearchListener)it.next();
      sl.searchStopped(this.searchModel);
    }
  }
  
  @Override
  public String getToolTipText(MouseEvent event)
  {
    if (isOverButton(event.getPoint())) {
      return Messages.getString(strings[2]);
    }
    return super.getToolTipText(event);
  }
  
  /**
   * The resolver must not be null, since resolveParent calls it without a check.
   */
  public void setParentNodeResolver(ParentNodeResolver nodeResolver)
  {
    ParentNodeResolver old = this.parentResolver;
    this.parentResolver = nodeResolver;firePropertyChange(strings[3], old, this.parentResolver);
  }
  
  protected Object resolveParent(Object child)
  {
    return this.parentResolver.getParent(child);
  }
  
  protected TreePath getPath(Object child)
  {
    return new TreePath(buildPath(child, 0));
  }
  
  /**
   * Recurses up the parent chain and allocates the array only once it passes the root, at depth d.
   * For root R, child A and leaf L, the call for L reaches null at d = 3 and makes three slots; R
   * fills slot 0, A slot 1 and L slot 2. A null start returns null instead of an array.
   */
  private Object[] buildPath(Object object, int d)
  {
    if (object == null)
    {
      if (d == 0) {
        return null;
      }
      return new Object[d];
    }
    Object[] path = buildPath(resolveParent(object), d + 1);
    path[(path.length - (d + 1))] = object;
    return path;
  }
  
  protected int getMaxSearchCount()
  {
    return this.maxSearchCount;
  }
  
  public void setMaxSearchCount(int maxSearchCount)
  {
    this.maxSearchCount = maxSearchCount;
  }
  
  protected abstract ActionListener createActionListener();
  
  /**
   * Objects that are not TreeNodes get a null parent, so getPath gives them a one-element path.
   */
  protected class DefaultParentNodeResolver
    implements ParentNodeResolver
  {
    protected DefaultParentNodeResolver() {}
    
    @Override
    public TreeNode getParent(Object object)
    {
      if ((object instanceof TreeNode)) {
        return ((TreeNode)object).getParent();
      }
      return null;
    }
  }
  
  private final class SearchDocumentListener
    implements DocumentListener
  {
    public SearchDocumentListener() {}
    
    @Override
    public void removeUpdate(DocumentEvent e)
    {
      // Empty text or a zero delay runs a freshly created search action straight away, so clearing
      // the field resets results without waiting for the timer.
      if ((TreeSearchField.this.getText() == null) ||  TreeSearchField.this.getText().length() == 0 ||  TreeSearchField.this.autoDelay == 0)
      {
        ActionListener al = TreeSearchField.this.createActionListener();
        ActionEvent data = new ActionEvent(this, 1, "");
        al.actionPerformed(data);
        return;
      }
      // Restarting postpones the pending search on every edit; with a negative delay the timer is
      // null and nothing is scheduled.
      if (TreeSearchField.this.delayTimer != null)
      {
        TreeSearchField.this.delayTimer.restart();
      }
    }
    
    @Override
    public void insertUpdate(DocumentEvent e)
    {
      removeUpdate(e);
    }
    
    @Override
    public void changedUpdate(DocumentEvent e)
    {
      removeUpdate(e);
    }
  }
}
