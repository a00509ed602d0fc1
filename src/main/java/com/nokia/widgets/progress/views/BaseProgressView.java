package com.nokia.widgets.progress.views;

import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.progress.ProgressWidget;
import com.nokia.widgets.progress.models.ProgressModel;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Base of the progress views: makes the action buttons with their labels, the extra control and
 * the status icon, follows the model and schedules the updates on the event thread. A change of
 * a property named in propertyKeys rebuilds the layout; any other change updates the components.
 */
public abstract class BaseProgressView extends JPanel implements PropertyChangeListener {

  protected ProgressWidget widget;

  /** Model properties whose change rebuilds the layout. */
  protected Collection propertyKeys = new ArrayList(Arrays.asList("labelStyle", "firstAction",
      "secondAction", "firstActionVisible", "extraControl"));

  protected JButton firstActionButton;
  protected JButton secondActionButton;
  protected JLabel firstActionLabel;
  protected JLabel secondActionLabel;
  protected JComponent extraControl;
  protected JLabel statusIcon;
  protected Icon enabledIcon;
  protected Icon disabledIcon;

  private ProgressModel listened;

  protected BaseProgressView(ProgressWidget widget) {
    this.widget = widget;
    // Called from the constructor, so a subclass override runs before the subclass's own fields
    // are set.
    buildLayout();
  }

  /**
   * Clears the view and makes the action components from the model; subclasses lay them out.
   */
  protected void buildLayout() {
    removeAll();
    ProgressModel model = widget.getModel();
    // The listener moves only when the host's model changed, so a rebuild never registers it
    // twice.
    if (listened != model) {
      if (listened != null) {
        listened.removePropertyChangeListener(this);
      }
      model.addPropertyChangeListener(this);
      listened = model;
    }
    // Fresh buttons are made on each rebuild; the old ones leave with removeAll.
    firstActionButton = createButton();
    secondActionButton = createButton();
    firstActionLabel = new JLabel();
    secondActionLabel = new JLabel();
    extraControl = model.getExtraControl();
  }

  private JButton createButton() {
    JButton button = new JButton();
    button.addActionListener(e -> actionPerformed(e));
    return button;
  }

  /** Finishes the layout: the border and the first state of the components. */
  protected void finishLayout() {
    setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    refreshState();
  }

  /** Brings the components in line with the model, later on the event thread. */
  protected void scheduleUpdate() {
    EventQueue.invokeLater(() -> {
      refreshState();
      updateExtraControl();
    });
  }

  /**
   * Brings the action buttons, their labels and the status icon in line with the model.
   */
  protected void refreshState() {
    ProgressModel model = widget.getModel();
    refreshAction(model.getFirstAction(), firstActionButton, firstActionLabel);
    refreshAction(model.getSecondAction(), secondActionButton, secondActionLabel);
    if (firstActionButton != null) {
      firstActionButton.setVisible(model.isFirstActionVisible());
      firstActionLabel.setVisible(model.isFirstActionVisible());
    }
    // statusIcon stays null until initStatusIcon, so views showing a bar skip this.
    if (statusIcon != null) {
      enabledIcon = stateIcon(model.getState());
      // The disabled icon is derived again from the new enabled icon on each refresh.
      disabledIcon = UIManager.getLookAndFeel().getDisabledIcon(statusIcon, enabledIcon);
      statusIcon.setIcon(isEnabled() ? enabledIcon : disabledIcon);
    }
  }

  private void refreshAction(Action action, JButton button, JLabel label) {
    // With no action, the button keeps its current text and icon.
    if (action == null || button == null) {
      return;
    }
    button.setText((String) action.getValue(Action.NAME));
    button.setIcon((Icon) action.getValue(Action.SMALL_ICON));
    // Enabled only when both the view and the action are enabled.
    button.setEnabled(isEnabled() && action.isEnabled());
    label.setText((String) action.getValue(Action.SHORT_DESCRIPTION));
  }

  private static Icon stateIcon(int state) {
    switch (state) {
      case ProgressModel.RUNNING:
        return IconFactory.iconRunning();
      case ProgressModel.DONE:
        return IconFactory.iconDone();
      case ProgressModel.FAILED:
        return IconFactory.iconFailed();
      default:
        // DISABLED and unknown states show the pending icon.
        return IconFactory.iconPending();
    }
  }

  /** Makes the status icon shown in place of a bar. */
  protected void initStatusIcon() {
    statusIcon = new JLabel();
    enabledIcon = stateIcon(widget.getModel().getState());
    disabledIcon = UIManager.getLookAndFeel().getDisabledIcon(statusIcon, enabledIcon);
    statusIcon.setIcon(enabledIcon);
  }

  /** The extra control can be used while the task runs. */
  protected void updateExtraControl() {
    if (extraControl != null) {
      // Disabled when the task is done, failed or disabled, or when the view itself is disabled.
      extraControl.setEnabled(isEnabled()
          && widget.getModel().getState() == ProgressModel.RUNNING);
    }
  }

  /**
   * Runs the model action of the pressed button and updates the view.
   *
   * @param e The button's event.
   */
  public void actionPerformed(ActionEvent e) {
    ProgressModel model = widget.getModel();
    // The event's source picks the action; any other source matches none.
    Action action = e.getSource() == firstActionButton ? model.getFirstAction()
        : e.getSource() == secondActionButton ? model.getSecondAction() : null;
    // Checks isEnabled again, since the action may have been disabled after the button was.
    if (action != null && action.isEnabled()) {
      action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
          (String) action.getValue(Action.ACTION_COMMAND_KEY)));
    }
    // Runs even when no action was performed, bringing the buttons back in line with the model.
    scheduleUpdate();
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    if (propertyKeys.contains(evt.getPropertyName())) {
      // The rebuild is queued, so the layout changes on the event thread whichever thread fired
      // the event.
      EventQueue.invokeLater(this::buildLayout);
    } else {
      scheduleUpdate();
    }
  }
}
