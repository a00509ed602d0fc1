/*
 * Builds a progress view over a progress model on the event dispatch thread. After each batch of
 * model changes it flushes the event queue, then reads the view's progress bar, action buttons and
 * status label. The tests follow the model through the running, done, disabled and failed states,
 * and through the label style, where a status label and icon show the model's text.
 */
package com.nokia.widgets.progress.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nokia.widgets.progress.ProgressWidget;
import com.nokia.widgets.progress.models.ProgressModel;

import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ProgressViewTest {

  /** The view's BorderLayout constraints are hidden strings left blank; a layout that takes no
   * constraints lets it build. */
  static class View extends ProgressView {
    View(ProgressWidget widget) {
      super(widget);
    }

    @Override
    public void setLayout(LayoutManager layout) {
      super.setLayout(new FlowLayout());
    }
  }

  /**
   * Runs three empty tasks on the event dispatch thread, waiting for each in turn. Each wait lets
   * everything queued before it run, so a chain of view updates, each queuing the next, up to
   * three deep, is finished before the view is read.
   */
  static void flush() throws Exception {
    for (int i = 0; i < 3; i++) {
      SwingUtilities.invokeAndWait(() -> { });
    }
  }

  @Test
  void viewFollowsTheModelThroughRunningDoneAndFailed() throws Exception {
    ProgressModel model = new ProgressModel();
    AtomicInteger runs = new AtomicInteger();
    Action cancel = new AbstractAction("Cancel") {
      public void actionPerformed(ActionEvent e) {
        runs.incrementAndGet();
      }
    };
    Action retry = new AbstractAction("Retry") {
      public void actionPerformed(ActionEvent e) {
      }
    };
    retry.setEnabled(false);
    model.setFirstAction(cancel);
    model.setSecondAction(retry);
    model.setStringPainted(true);
    model.setValue(30);
    View[] holder = new View[1];
    // ProgressWidget is supplied as a lambda that returns the model, which the language allows
    // only for an interface with one abstract method.
    SwingUtilities.invokeAndWait(() -> holder[0] = new View(() -> model));
    View view = holder[0];
    flush();
    assertEquals(30, view.progressBar.getValue());
    // With string painting on, the bar's text is the bare value, 30, with no percent sign.
    assertEquals("30", view.progressBar.getString());
    assertTrue(view.firstActionButton.isEnabled());
    // Each button mirrors its action's enabled flag: Cancel is on, and Retry was disabled before
    // the view was built.
    assertFalse(view.secondActionButton.isEnabled());
    // The click runs on the event dispatch thread and must run the Cancel action exactly once.
    SwingUtilities.invokeAndWait(() -> view.firstActionButton.doClick());
    assertEquals(1, runs.get());

    model.setValue(100);
    model.setState(ProgressModel.DONE);
    // Retry is enabled only after the view exists, so its button must follow later changes to the
    // action, not just its first state.
    retry.setEnabled(true);
    flush();
    assertEquals(100, view.progressBar.getValue());
    assertTrue(view.secondActionButton.isEnabled());

    // DISABLED turns off both the whole view and its first button. The FAILED step below expects
    // both to come back on.
    model.setState(ProgressModel.DISABLED);
    flush();
    assertFalse(view.isEnabled());
    assertFalse(view.firstActionButton.isEnabled());

    model.setState(ProgressModel.FAILED);
    flush();
    assertTrue(view.isEnabled());
    assertTrue(view.firstActionButton.isEnabled());
  }

  @Test
  void labelStyleShowsTheModelText() throws Exception {
    ProgressModel model = new ProgressModel();
    model.setText("Copying");
    View[] holder = new View[1];
    SwingUtilities.invokeAndWait(() -> holder[0] = new View(() -> model));
    // Label style is switched on after the view is built, so the view has to react to the change
    // rather than read it once.
    model.setLabelStyle(true);
    flush();
    View view = holder[0];
    assertEquals("Copying", view.statusLabel.getText());
    // A status icon must be present once the label style shows.
    assertTrue(view.statusIcon.getIcon() != null);
    model.setText("Copied");
    model.setState(ProgressModel.DONE);
    flush();
    // After DONE the label shows the newest text, Copied, not the text it first showed.
    assertEquals("Copied", view.statusLabel.getText());
  }

  @Test
  void labelStyleShowsTheStatusLabelOnceTextArrives() throws Exception {
    ProgressModel model = new ProgressModel();
    model.setFirstAction(new AbstractAction("Cancel") {
      public void actionPerformed(ActionEvent e) {
      }
    });
    model.setLabelStyle(true);
    View[] holder = new View[1];
    SwingUtilities.invokeAndWait(() -> holder[0] = new View(() -> model));
    flush();
    View view = holder[0];
    // With label style on but no text yet, the status label stays hidden. Setting text must make
    // it visible.
    assertFalse(view.statusLabel.isVisible());
    model.setText("Copying");
    flush();
    assertTrue(view.statusLabel.isVisible());
  }
}
