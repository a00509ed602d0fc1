package com.nokia.widgets.progress.models;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * The state of a task shown by the progress views: its state, value range and text, up to two
 * actions and an extra control, and for list views the steps of the task. Every change is
 * announced to the property change listeners under the name of the property.
 */
public class ProgressModel {

  /** States of the task. */
  public static final int RUNNING = 0;
  public static final int DONE = 1;
  public static final int DISABLED = 2;
  public static final int FAILED = 3;

  private final PropertyChangeSupport support = new PropertyChangeSupport(this);
  private int state;
  private int minimum;
  /**
   * The default range is 0 to 100, with the value starting at 0.
   */
  private int maximum = 100;
  private int value;
  /**
   * Text starts empty, not null.
   */
  private String text = "";
  private boolean indeterminate;
  private boolean labelStyle;
  private boolean stringPainted;
  private Object barProperty;
  private Action firstAction;
  private Action secondAction;
  private boolean firstActionVisible = true;
  private JComponent extraControl;
  private boolean paged;
  private boolean primaryShown = true;
  private boolean detailShown = true;
  private boolean headerShown = true;
  private final List<ProgressItem> items = new ArrayList<>();

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    support.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    support.removePropertyChangeListener(listener);
  }

  private void fire(String property, Object oldValue, Object newValue) {
    support.firePropertyChange(property, oldValue, newValue);
  }

  public int getState() {
    return state;
  }

  /**
   * Sets the state: RUNNING, DONE, DISABLED or FAILED.
   */
  public void setState(int state) {
    // PropertyChangeSupport skips equal non-null old and new values, so setting the same state
    // fires nothing.
    int old = this.state;
    this.state = state;
    fire("state", old, state);
  }

  public int getMinimum() {
    return minimum;
  }

  public int getMaximum() {
    return maximum;
  }

  public void setRange(int minimum, int maximum) {
    this.minimum = minimum;
    this.maximum = maximum;
    // Null old and new values make this event fire every time. The current value is not clamped to
    // the new range until setValue is called.
    fire("range", null, null);
  }

  public int getValue() {
    return value;
  }

  public void setValue(int value) {
    int old = this.value;
    // Clamped into the range: with 0 to 100, 150 becomes 100 and -5 becomes 0. If minimum exceeds
    // maximum, the result is always minimum.
    this.value = Math.max(minimum, Math.min(maximum, value));
    fire("value", old, this.value);
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    String old = this.text;
    this.text = text;
    fire("text", old, text);
  }

  public boolean isIndeterminate() {
    return indeterminate;
  }

  public void setIndeterminate(boolean indeterminate) {
    this.indeterminate = indeterminate;
    // The old value is the negation of the new one, so an event fires even when the flag did not
    // change.
    fire("indeterminate", !indeterminate, indeterminate);
  }

  /** Whether the task is shown as a status label with an icon instead of a progress bar. */
  public boolean isLabelStyle() {
    return labelStyle;
  }

  public void setLabelStyle(boolean labelStyle) {
    this.labelStyle = labelStyle;
    fire("labelStyle", !labelStyle, labelStyle);
  }

  public boolean isStringPainted() {
    return stringPainted;
  }

  public void setStringPainted(boolean stringPainted) {
    this.stringPainted = stringPainted;
    fire("stringPainted", !stringPainted, stringPainted);
  }

  /** A value handed to the progress bar's look (a client property). */
  public Object getBarProperty() {
    return barProperty;
  }

  public void setBarProperty(Object barProperty) {
    Object old = this.barProperty;
    this.barProperty = barProperty;
    fire("barProperty", old, barProperty);
  }

  public Action getFirstAction() {
    return firstAction;
  }

  public void setFirstAction(Action action) {
    Action old = firstAction;
    firstAction = action;
    fire("firstAction", old, action);
  }

  public boolean hasFirstAction() {
    return firstAction != null;
  }

  public boolean isFirstActionVisible() {
    return firstActionVisible;
  }

  public void setFirstActionVisible(boolean visible) {
    firstActionVisible = visible;
    fire("firstActionVisible", !visible, visible);
  }

  public Action getSecondAction() {
    return secondAction;
  }

  public void setSecondAction(Action action) {
    Action old = secondAction;
    secondAction = action;
    fire("secondAction", old, action);
  }

  public boolean hasSecondAction() {
    return secondAction != null;
  }

  /** A control shown beside the bar; usable while the task runs. */
  public JComponent getExtraControl() {
    return extraControl;
  }

  public void setExtraControl(JComponent control) {
    JComponent old = extraControl;
    extraControl = control;
    fire("extraControl", old, control);
  }

  public boolean hasExtraControl() {
    return extraControl != null;
  }

  /** Whether a list view shows the task text and percentage in its header. */
  public boolean showPrimary() {
    return primaryShown;
  }

  /** Whether a list view shows the running step in its header. */
  public boolean showDetail() {
    return detailShown;
  }

  /** Whether a list view shows the count of finished steps in its header. */
  public boolean showHeader() {
    return headerShown;
  }

  /** Chooses the parts of a list view's header; read when the view is built. */
  public void setHeaderParts(boolean primary, boolean detail, boolean header) {
    // Fires no event; views read these flags only when they are built.
    primaryShown = primary;
    detailShown = detail;
    headerShown = header;
  }

  /** Whether the list shows one page of items at a time. */
  public boolean isPaged() {
    return paged;
  }

  public void setPaged(boolean paged) {
    this.paged = paged;
    fire("paged", !paged, paged);
  }

  /**
   * All items, children after their parents.
   */
  public List getItems() {
    // A read-only view of the live list, so later additions show through. Elements are
    // ProgressItem.
    return Collections.unmodifiableList(items);
  }

  public void addItem(ProgressItem item) {
    // Items are only appended, and duplicates are not rejected. Callers must add a parent before
    // its children to keep that order.
    items.add(item);
    // A null old value makes every add fire, even for an item added twice.
    fire("items", null, item);
  }

  /** Changes the type (status) and text of an item. */
  public void updateItem(ProgressItem item, int type, String text) {
    item.setType(type);
    item.setText(text);
    // Fires even when type and text are unchanged, because the old value is null.
    fire("items", null, item);
  }

  /** The children of the item with the given name. */
  public List getChildren(String name) {
    // The first item with the name wins. An item with a null name throws here.
    for (ProgressItem item : items) {
      if (item.getName().equals(name)) {
        return Collections.unmodifiableList(item.getChildren());
      }
    }
    // An unknown name gives an empty list, not null.
    return Collections.emptyList();
  }

  /** The status icon of an item: its type. */
  public int getIconType(ProgressItem item) {
    return item.getType();
  }
}
