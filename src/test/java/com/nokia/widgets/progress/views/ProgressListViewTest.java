/*
 * Builds progress list views over hand-made progress models. It checks item labels, icons,
 * indentation and counters, paging forward and back through a long list, and showing and hiding a
 * balloon. Each view is built on the event thread through build, and ProgressViewTest.flush runs
 * before any of the view's fields are read.
 */
package com.nokia.widgets.progress.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.progress.models.ProgressItem;
import com.nokia.widgets.progress.models.ProgressModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ProgressListViewTest {

  /** The view's BorderLayout constraints are hidden strings left blank; a layout that takes no
   * constraints lets it build. */
  static class View extends ProgressListView {
    View(ProgressModel model) {
      // The view takes a supplier of its model rather than the model itself.
      super(() -> model);
    }

    @Override
    public void setLayout(LayoutManager layout) {
      super.setLayout(new FlowLayout());
    }
  }

  static View build(ProgressModel model) throws Exception {
    View[] holder = new View[1];
    SwingUtilities.invokeAndWait(() -> holder[0] = new View(model));
    // Called after construction here, and again after a model change in the paging test, before
    // any label is read.
    ProgressViewTest.flush();
    return holder[0];
  }

  static String firstName(View view) {
    // Item labels carry the item's id as their component name, as the checks against item0 and
    // item3 show.
    return ((JLabel) view.itemLabels.get(0)).getName();
  }

  static void collectLabels(Container c, List<JLabel> out) {
    for (Component child : c.getComponents()) {
      // JLabel is itself a Container, so it is checked first; otherwise labels would be searched
      // into instead of collected.
      if (child instanceof JLabel) {
        out.add((JLabel) child);
      } else if (child instanceof Container) {
        collectLabels((Container) child, out);
      }
    }
  }

  @Test
  void listsItemsWithIconsAndCountsRunningChildAsNotComplete() throws Exception {
    ProgressModel model = new ProgressModel();
    ProgressItem build = new ProgressItem("build", "Build", null);
    ProgressItem compile = new ProgressItem("compile", "Compile", build);
    ProgressItem test = new ProgressItem("test", "Test", build);
    ProgressItem pack = new ProgressItem("pack", "Pack", build);
    model.addItem(build);
    model.addItem(compile);
    model.addItem(test);
    model.addItem(pack);
    model.updateItem(compile, 1, "Compiled");
    model.updateItem(test, 3, "Testing");
    View view = build(model);
    assertEquals(4, view.itemLabels.size());
    // Label 1 belongs to compile, which was updated with 1 and shows the done icon.
    assertEquals(IconFactory.iconDone(), ((JLabel) view.itemLabels.get(1)).getIcon());
    // test is a direct child of the top-level build item and is indented by one step.
    assertEquals(ProgressListView.INDENT_STEP, view.indentOf(test));
    List<JLabel> labels = new ArrayList<>();
    collectLabels(view.contentPanel, labels);
    assertTrue(labels.stream().anyMatch(l -> "Build13 Testing".equals(l.getText())));
    // The counter and detail labels are read after both updates; the detail shows the text of
    // test's update.
    assertEquals("0 / 1", view.countLabel.getText());
    assertEquals("Testing", view.detailLabel.getText());
  }

  @Test
  void pagesThroughALongListAndShortPagedListsFit() throws Exception {
    ProgressModel model = new ProgressModel();
    model.setPaged(true);
    for (int i = 0; i < 20; i++) {
      model.addItem(new ProgressItem("item" + i, "Item " + i, null));
    }
    View view = build(model);
    assertEquals(ProgressListView.PAGE_SIZE, view.itemLabels.size());
    assertEquals("item0", firstName(view));
    Component[] rows = view.contentPanel.getComponents();
    // The last row of the content panel holds, as its first child, the label that moves to the
    // next page.
    JLabel next = (JLabel) ((Container) rows[rows.length - 1]).getComponent(0);
    SwingUtilities.invokeAndWait(() -> next.dispatchEvent(new MouseEvent(next,
        MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
    assertEquals("item3", firstName(view));
    // After a model change and a flush, the view still starts at item3.
    model.setText("next page kept on refresh");
    ProgressViewTest.flush();
    assertEquals("item3", firstName(view));
    // The previous-page label is the first child of the content panel's second row.
    JLabel previous = (JLabel) ((Container) view.contentPanel.getComponent(1)).getComponent(0);
    SwingUtilities.invokeAndWait(() -> previous.dispatchEvent(new MouseEvent(previous,
        MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
    assertEquals("item0", firstName(view));

    ProgressModel few = new ProgressModel();
    few.setPaged(true);
    for (int i = 0; i < 5; i++) {
      few.addItem(new ProgressItem("f" + i, "F" + i, null));
    }
    // With paging on, five items still all get labels.
    assertEquals(5, build(few).itemLabels.size());
  }

  @Test
  void balloonIsShownAndHiddenForTheList() throws Exception {
    ProgressModel model = new ProgressModel();
    model.addItem(new ProgressItem("a", "A", null));
    View view = build(model);
    JFrame frame = new JFrame();
    try {
      SwingUtilities.invokeAndWait(() -> {
        frame.add(view);
        frame.pack();
        frame.setVisible(true);
      });
      SwingUtilities.invokeAndWait(
          () -> view.showBalloon("a", "details", "Copy failed", SwingConstants.LEFT));
      // The balloon is the first window owned by the frame that holds the view.
      Window balloon = frame.getOwnedWindows()[0];
      assertTrue(balloon.isVisible());
      SwingUtilities.invokeAndWait(view::onHidden);
      assertFalse(balloon.isVisible());
    } finally {
      // Disposed in finally, so the frame does not outlive a failed assertion.
      SwingUtilities.invokeAndWait(frame::dispose);
    }
  }
}
