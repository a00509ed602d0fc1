package com.nokia.widgets.progress.models;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a task shown in a progress list: a name, a text, a type (its status) and the
 * parent step it belongs to.
 * <p>
 * Types: 0 pending, 1 done, 2 failed, 3 running, 4 skipped, 5 warning, 6 error.
 */
public class ProgressItem {

  private final String name;
  private final ProgressItem parent;
  private final List<ProgressItem> children = new ArrayList<>();
  private String text;
  private int type;
  private boolean enabled = true;

  public ProgressItem(String name, String text, ProgressItem parent) {
    this.name = name;
    this.text = text;
    this.parent = parent;
    if (parent != null) {
      // The child registers itself with its parent, so parent links and child lists always agree.
      // Nothing here removes a child.
      parent.children.add(this);
    }
  }

  public String getName() {
    return name;
  }

  public String getText() {
    return text;
  }

  void setText(String text) {
    this.text = text;
  }

  public int getType() {
    return type;
  }

  /**
   * Package-private, so only the model changes type and text, and it fires an event when it does.
   */
  void setType(int type) {
    this.type = type;
  }

  public ProgressItem getParent() {
    return parent;
  }

  public boolean hasChildren() {
    return !children.isEmpty();
  }

  /**
   * Returns the live list. The model wraps it read-only before handing it out.
   */
  List<ProgressItem> getChildren() {
    return children;
  }

  /** Whether the item is listed. */
  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
