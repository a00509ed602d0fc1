package com.nokia.widgets.progress.views;

import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.progress.ProgressHost;
import com.nokia.widgets.progress.models.ProgressItem;
import com.nokia.widgets.progress.models.ProgressModel;

import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base of the progress list views: the header labels (task text, percentage, the running step
 * and the count of finished steps), following the model on the event thread, and a status text
 * told to assistive technologies.
 */
public abstract class BaseListView extends JPanel implements PropertyChangeListener {

  protected ProgressHost controller;
  protected JLabel primaryLabel;
  protected JLabel secondaryLabel;
  protected JLabel detailLabel;
  protected JLabel countLabel;
  protected JLabel detailIcon;

  protected BaseListView(ProgressHost controller) {
    this.controller = controller;
  }

  /** Makes the header labels. */
  protected void initPanels() {
    primaryLabel = new JLabel();
    secondaryLabel = new JLabel();
    detailLabel = new JLabel();
    countLabel = new JLabel();
    detailIcon = new JLabel();
    setOpaque(false);
  }

  /** Builds the view and starts following the model. */
  protected void initView() {
    buildLayout();
    // Follows only the model returned now. This class never removes the listener.
    controller.getModel().addPropertyChangeListener(this);
    // The first update is deferred to the event thread, like every later one.
    refreshLater();
  }

  /** Clears the view; subclasses lay it out. */
  protected void buildLayout() {
    removeAll();
  }

  /**
   * Called by the owner when the view is hidden: the status is cleared.
   */
  public void onHidden() {
    // Null clears the accessible description.
    showStatus(null);
  }

  /** Updates the view later on the event thread. */
  protected void refreshLater() {
    // Each property event queues its own update, so a burst of changes runs several updates.
    EventQueue.invokeLater(this::updateView);
  }

  /** Brings the header labels in line with the model. */
  protected void updateView() {
    ProgressModel model = controller.getModel();
    primaryLabel.setText(model.getText());
    int range = model.getMaximum() - model.getMinimum();
    // Percent of the range, using integer division: value 30 in 10 to 110 gives 20%. An
    // indeterminate task or an empty range shows nothing.
    secondaryLabel.setText(model.isIndeterminate() || range <= 0 ? ""
        : (model.getValue() - model.getMinimum()) * 100 / range + "%");
    List items = model.getItems();
    int finished = 0;
    int total = 0;
    ProgressItem running = null;
    for (Object o : items) {
      ProgressItem item = (ProgressItem) o;
      // Only top-level items count toward "finished / total"; children are ignored.
      if (item.getParent() == null) {
        total++;
        // Types 1 and 4, done and skipped, count as finished.
        if (item.getType() == 1 || item.getType() == 4) {
          finished++;
        }
      }
      // A type 3 item at any level is the running one. The last one in list order wins.
      if (item.getType() == 3) {
        running = item;
      }
    }
    countLabel.setText(finished + " / " + total);
    detailLabel.setText(running == null ? "" : running.getText());
    detailIcon.setIcon(running == null ? null : IconFactory.iconRunning());
    revalidate();
    repaint();
  }

  /**
   * Tells assistive technologies a status: it becomes the accessible description.
   *
   * @param status The status, or null to clear it.
   */
  protected void showStatus(StatusText status) {
    getAccessibleContext().setAccessibleDescription(status == null ? null : status.getText());
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    refreshLater();
  }

  @Override
  public AccessibleContext getAccessibleContext() {
    if (accessibleContext == null) {
      accessibleContext = new AccessibleBaseListView();
    }
    return accessibleContext;
  }

  /**
   * The accessibility of the list view: a panel whose name and description can be set.
   */
  protected class AccessibleBaseListView extends AccessibleJComponent {

    protected AccessibleBaseListView() {
    }

    @Override
    public AccessibleRole getAccessibleRole() {
      return AccessibleRole.PANEL;
    }
  }

  /**
   * A status message of the view.
   */
  protected static class StatusText {
    private final String text;

    public StatusText(String text) {
      this.text = text;
    }

    public String getText() {
      return text;
    }
  }
}
