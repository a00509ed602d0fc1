/*
 * A vertical scrolling list with up and down arrow buttons above and below a viewport onto a sheet
 * of stacked components. Each component is laid out as one row of a GridBag column on the sheet
 * and gets a hover listener that scrolls it fully into view. Scrolls run on a Swing Timer that
 * fires every 30 ms; each tick calls stepDown or stepUp, which move the view position toward
 * targetPosition, speeding up and then slowing down near the end. While the timer field is
 * non-null, ensureVisible and the next/previous methods treat a scroll as in progress. When a
 * scroll ends, updateButtonStates shows or hides each arrow based on how far the view is from the
 * sheet edges.
 */
package com.nokia.widgets.navigation;

import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.BasePanel;
import com.nokia.widgets.buttons.BaseButton;
import com.nokia.widgets.labels.LabelBase;
import com.nokia.widgets.util.Messages;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.RoundRectangle2D;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * Scroll state is shared by the timer ticks, the hover listener and the arrow buttons' listeners:
 * currentIndex and scrollDirection record which component the latest scroll aims at and which way
 * it moves.
 */
public class NavigationPanel extends JPanel {

  /**
   * Three pixels left and right and none above or below, so the arrow buttons stay short
   * vertically.
   */
  private static final Insets BUTTON_MARGIN = new Insets(0, 3, 0, 3);

  /**
   * Milliseconds between animation ticks; with the speed limits below, the view moves 2 to 24
   * pixels per tick.
   */
  private static final int TIMER_DELAY = 30;

  private static final float MIN_SPEED = 2.0F;

  private static final float MAX_SPEED = 24.0F;

  /**
   * Change in speed per tick; going from MIN_SPEED to MAX_SPEED takes about 28 ticks, roughly 840
   * ms.
   */
  private static final float ACCELERATION = 0.8F;

  /**
   * Value of scrollDirection for downward scrolls; upward scrolls use 0.
   */
  private static final int DIRECTION_DOWN = 1;

  /**
   * Once a tick lands closer than this many pixels to the target, the speed starts dropping
   * instead of rising.
   */
  private static final float SCROLL_THRESHOLD = 8.0F;

  private static final int INDEX_FIRST = 0;

  private static final int INDEX_STEP = INDEX_FIRST + 1;

  /**
   * Pixels per tick, kept as a float so that ACCELERATION can add fractions; the move uses its
   * integer part. It is reset to MIN_SPEED whenever a timer is stopped or replaced.
   */
  protected float speed = MIN_SPEED;

  /**
   * Tick handler for timers that animateTo creates.
   */
  private transient ActionListener downTickListener = new ActionListener() {

    @Override
    public void actionPerformed(ActionEvent event) {
      stepDown();
    }
  };

  /**
   * Tick handler for timers that animateUpTo creates.
   */
  private transient ActionListener upTickListener = new ActionListener() {

    @Override
    public void actionPerformed(ActionEvent event) {
      stepUp();
    }
  };

  /**
   * Must stay above upButton because field initializers run in textual order and createUpButton
   * reads this icon. updateButtonStates also uses it to restore the icon after clearing it.
   */
  private Icon upIcon = Messages.getIcon(stringTable[9]);

  private AbstractButton upButton = createUpButton();

  /**
   * Must stay above downButton for the same reason as upIcon.
   */
  private Icon downIcon = Messages.getIcon(stringTable[8]);

  private AbstractButton downButton = createDownButton();

  private JViewport viewport = new JViewport();

  /**
   * The list given to layoutComponents, held by reference; its order is the row order on the sheet
   * and the meaning of currentIndex. It is null until a list is given.
   */
  private List components;

  /**
   * Attached to every laid-out component, so hovering a row scrolls it fully into view;
   * setComponentList detaches it from the old rows.
   */
  private transient MouseListener hoverListener = new MouseAdapter() {

    @Override
    public void mouseEntered(MouseEvent event) {
      ensureVisible(event.getComponent());
    }
  };

  /**
   * Non-null while an animation runs; each path that stops the timer sets this back to null.
   */
  private Timer scrollTimer = null;

  private boolean animationEnabled = true;

  private int topSpace = 6;

  private int bottomSpace = 6;

  protected BasePanel sheet;

  /**
   * Gap above every row after the first, and the margin kept between a scrolled-to component and
   * the viewport edge.
   */
  private int interComponentSpace = 6;

  /**
   * Index in components of the latest scroll's target component; indexOf yields -1 for a component
   * not in the list.
   */
  private int currentIndex;

  /**
   * DIRECTION_DOWN or 0; lets a repeated press in the same direction extend the running scroll
   * instead of stopping it.
   */
  private int scrollDirection;

  /**
   * View y that the running timer moves toward; set back to 0 when a scroll finishes.
   */
  private int targetPosition = 0;

  /**
   * Read into a local by several methods; the early returns below that test it are taken while it
   * is zero.
   */
  public static int instanceCount = 0;

  /**
   * Creates a new {@link NavigationPanel} without any components
   */
  public NavigationPanel() {
    // Passing null skips layoutComponents, so components stays null until setComponentList is
    // called.
    this(null);
  }

  /**
   * Creates a new {@link NavigationPanel} with given components in the
   * scrollable area
   * <P>
   * Each component has a listener added, and its parent will be changed!
   * 
   * @param components
   *          the components
   */
  public NavigationPanel(List components) {
    super();

    int initInstanceCount = instanceCount;
    setLayout(new GridBagLayout());

    // The sheet draws its shape only once components are present: a rounded rectangle filled with
    // a vertical gradient from a look-and-feel color to white, outlined in white.
    sheet = new BasePanel() {

      private static final String gradientColorKey = decodeSheetKey("");

      @Override
      protected void paintComponent(Graphics g) {

        Graphics2D g2 = (Graphics2D) g;
        // Antialiasing is turned on for the curves and switched off again at the end, and the
        // original color is restored.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        Color oldColor = g2.getColor();

        if (NavigationPanel.this.components != null && NavigationPanel.this.components.size() != 0) {

          Shape clip = ColorUtil.createSheetShape(this);
          // A fully transparent fill, so this step leaves no visible mark.
          g2.setColor(new Color(0, 0, 0, 0));
          g2.fill(clip);
          Shape shape = SheetShapes.createOutline(this.getWidth() - 4, this.getHeight() + INDEX_STEP);

          int x = shape.getBounds().x;
          int width = shape.getBounds().width;
          int y = clip.getBounds().y;
          int height = clip.getBounds().height;

          // Inset 5 px from the outline's x and 6 px from the clip's y, with 14 px corner arcs.
          // Example: x 0, width 200, y 0, height 100 gives a 187 by 85 rectangle at (5, 6).
          RoundRectangle2D.Double clearRect =
              new RoundRectangle2D.Double(x + 5, y + 6, x + width - 13, height - 15, 14.0D, 14.0D);

          g2.setPaint(new GradientPaint(x + width / 2, y, UIManager.getColor(gradientColorKey), x
            + width / 2, y + height, Color.white));

          g2.fill(clearRect);
          g2.setColor(Color.white);
          g2.setStroke(new BasicStroke(1.0F));

          g2.draw(clearRect);

        }

        g2.setColor(oldColor);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
      }
    };
    sheet.setLayout(new GridBagLayout());
    sheet.setOpaque(false);
    sheet.setCurvedSheet(true);
    sheet.setPaintSheetOutline(false);
    setOpaque(false);
    // Both the sheet and the viewport are non-opaque, so the panel's parent shows around the
    // painted shape.
    viewport.setView(sheet);
    viewport.setOpaque(false);

    // One constraints object is reused for all three children, so a value set for one row carries
    // over unless it is reset. Rows 0 and 2 (the arrows) have weighty 0; the viewport in row 1 has
    // weighty 1 and takes all spare height.
    GridBagConstraints c = new GridBagConstraints();
    c.gridheight = 1;
    c.gridwidth = 1;

    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 1D;
    c.weighty = 0D;
    c.insets.left = 2;
    c.insets.right = 2;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets.top = 1;
    add(upButton, c);

    // Down button gets a 1 px bottom gap, mirroring the up button's 1 px top gap.
    c.gridy = 2;
    c.insets.top = 0;
    c.insets.bottom = 1;
    add(downButton, c);

    c.insets.left = 0;
    c.insets.right = 0;
    c.insets.bottom = 0;
    c.gridy = 1;
    c.weighty = 1D;
    c.fill = GridBagConstraints.BOTH;
    add(viewport, c);

    if (components != null) {
      layoutComponents(components);
    }

    registerListeners();

    // Increments BasePanel's counter rather than this class's, and only when this class's counter
    // was non-zero on entry.
    if (initInstanceCount != 0) {
      BasePanel.instanceCount++;
    }
  }

  /**
   * Sets the space between the bottom of the panel and the last component that
   * is displayed
   * <P>
   * Defaults to 6.
   * 
   * @param bottomSpace
   *          the new bottom space
   */
  public void setBottomSpace(int bottomSpace) {
    // Only layoutComponents and updateButtonStates read this, so the layout changes only at the
    // next setComponentList.
    this.bottomSpace = bottomSpace;
  }

  /**
   * @return the bottom space
   */
  public int getBottomSpace() {
    return bottomSpace;
  }

  /**
   * Removes current components and adds the given ones
   * 
   * @param components
   *          the new list of components to display
   */
  public void setComponentList(List components) {

    int initInstanceCount = instanceCount;
    // Stops any running animation first, so no tick scrolls the sheet while its rows are being
    // replaced.
    if (scrollTimer != null) {
      scrollTimer.stop();
      scrollTimer = null;
      speed = MIN_SPEED;
    }
    // Also removes the filler label that layoutComponents adds after the last row.
    sheet.removeAll();
    if (this.components != null) {
      // While instanceCount is zero, this covers each component of the old list once.
      for (int c = 0; (initInstanceCount != 0 && c == 0) || c < this.components.size(); c++) {
        ((Component) this.components.get(c)).removeMouseListener(hoverListener);
      }
    }
    layoutComponents(components);
    // Relayout is queued on the event thread with invokeLater, so it runs after the newly added
    // rows are in place.
    scheduleRelayout();
  }

  /**
   * Shows/hides element movement when new element is entered
   * <P>
   * Defaults to <code>true</code> (enabled)
   * 
   * @param enable
   *          whether the animation will be enabled
   */
  public void setEnableAnimation(boolean enable) {
    // When false, animateTo and animateUpTo set the view position directly.
    animationEnabled = enable;
  }

  /**
   * Sets the space left from the edges of each component
   * <P>
   * Defaults to 6.
   * 
   * @param interComponentSpace
   *          the new inter component space
   */
  public void setInterComponentSpace(int interComponentSpace) {
    this.interComponentSpace = interComponentSpace;
  }

  /**
   * @see #setInterComponentSpace(int)
   * 
   * @return the inter component space
   */
  public int getInterComponentSpace() {
    return interComponentSpace;
  }

  /**
   * Sets the space between the top of the panel and the first component that is
   * displayed
   * <P>
   * Defaults to 6.
   * 
   * @param topSpace
   *          the new top space
   */
  public void setTopSpace(int topSpace) {
    // Like bottomSpace, this takes effect at the next layoutComponents and updateButtonStates.
    this.topSpace = topSpace;
  }

  /**
   * @return the top space
   */
  public int getTopSpace() {
    return topSpace;
  }

  /**
   * Sets the width of the scrollable sheet
   * 
   * @param width
   *          the width
   */
  public void setWidth(int width) {
    // Keeps the sheet's current height.
    sheet.setSize(width, sheet.getHeight());
  }

  /**
   * Makes certain component inside the scrollable area to be visible
   * <P>
   * If component was not inside this {@link NavigationPanel} then behavior is
   * undefined.
   * 
   * @param component
   *          the component to be visible
   */
  public void ensureVisible(Component component) {

    int initInstanceCount = instanceCount;

    // Ignored while a scroll runs, so hovering over rows during a scroll does not restart it.
    if (scrollTimer != null)
      return;

    // Component bounds are in sheet coordinates, the same space as the viewport's view position.
    int top = component.getY();
    int bottom = top + component.getHeight();

    int currentTop = viewport.getViewPosition().y;
    int currentBottom = currentTop + viewport.getExtentSize().height;

    currentIndex = components.indexOf(component);
    // For the first row the view scrolls to 0 rather than to top minus the gap, so the topSpace
    // margin is shown too.
    if (currentIndex == 0) {
      if (currentTop <= 0)
        return;
      scrollDirection = 0;
      animateUpTo(0);
      if (initInstanceCount == 0)
        return;
    }
    // For the last row the sheet bottom is aligned with the viewport bottom, showing the filler
    // row. Example: sheet 500 high, extent 200 gives target 300.
    if (currentIndex == components.size() - 1) {
      int extraTarget = sheet.getHeight() - viewport.getExtentSize().height;
      if (currentTop >= extraTarget)
        return;
      scrollDirection = 1;
      animateTo(extraTarget);
      if (initInstanceCount == 0)
        return;
    }
    // Component starts above the view: scroll up until its top sits interComponentSpace below the
    // view's top.
    if (top - interComponentSpace < currentTop) {
      scrollDirection = 0;
      animateUpTo(top - interComponentSpace);
      if (initInstanceCount == 0)
        return;
    }
    // Component ends below the view: scroll down so its bottom plus the gap meets the view's
    // bottom. Example: bottom 420, gap 6, extent 200 gives target 226.
    if (bottom + interComponentSpace > currentBottom) {
      scrollDirection = 1;
      animateTo((bottom + interComponentSpace) - viewport.getExtentSize().height);
    }
  }

  /**
   * Updates visibility of Up and Down buttons depending on whether the
   * scrollable sheet is taller than this panel
   */
  public void updateButtons() {
    // Arrows are needed only when the sheet is taller than this panel.
    if (getHeight() >= sheet.getHeight()) {
      upButton.setVisible(false);
      downButton.setVisible(false);
    } else {
      upButton.setVisible(true);
      downButton.setVisible(true);
      scheduleRevalidate();
    }
  }

  protected void scheduleRevalidate() {
    SwingUtilities.invokeLater(new RevalidateTask(this));
  }

  protected void stepDown() {

    int initInstanceCount = instanceCount;

    // Each tick moves by the integer part of speed and then adjusts speed for the next tick.
    // Example: pos 100, target 300, speed 2 gives newPos 102 and speed 2.8; the next tick still
    // moves 2.
    int pos = viewport.getViewPosition().y;
    if (pos < targetPosition) {

      int newPos = pos + (int) speed;
      adjustSpeed: {
        // Clamped so the last tick lands exactly on the target; while instanceCount is zero, the
        // speed is then left unchanged.
        if (newPos > targetPosition) {
          newPos = targetPosition;
          if (initInstanceCount == 0)
            break adjustSpeed;
        }
        if (newPos <= targetPosition - SCROLL_THRESHOLD) {
          speed += ACCELERATION;
          speed = Math.min(speed, MAX_SPEED);
          if (initInstanceCount != 0) {
            speed -= ACCELERATION;
            speed = Math.max(speed, MIN_SPEED);
          }
        }
        else {
          speed -= ACCELERATION;
          speed = Math.max(speed, MIN_SPEED);
        }
      }
      viewport.setViewPosition(new Point(0, newPos));
      if (initInstanceCount == 0)
        return;
    }
    // Reached on the tick after the view arrives, when pos is no longer below the target. It stops
    // the timer, resets speed and target, and refreshes the arrows.
    scrollTimer.stop();
    speed = MIN_SPEED;
    scrollTimer = null;
    targetPosition = 0;
    updateButtonStates();
  }

  /**
   * Called once from the constructor; a second call would add each listener again.
   */
  protected void registerListeners() {
    upButton.addActionListener(new UpButtonListener(this));

    downButton.addActionListener(new DownButtonListener(this));

    addComponentListener(new ResizeListener(this));
  }

  protected void scheduleRelayout() {
    SwingUtilities.invokeLater(new RelayoutTask(this));
  }

  /**
   * Mirror of stepDown for upward scrolls: moves by the integer part of speed, clamps at the
   * target and stops on the tick after arriving.
   */
  protected void stepUp() {

    int initInstanceCount = instanceCount;

    int pos = viewport.getViewPosition().y;
    if (pos > targetPosition) {
      int newPos = pos - (int) speed;
      adjustSpeed: {
        if (newPos < targetPosition) {
          newPos = targetPosition;
          if (initInstanceCount == 0)
            break adjustSpeed;
        }
        if (newPos >= targetPosition + SCROLL_THRESHOLD) {
          speed += ACCELERATION;
          speed = Math.min(speed, MAX_SPEED);
          if (initInstanceCount != 0) {
            speed -= ACCELERATION;
            speed = Math.max(speed, MIN_SPEED);
          }
        }
        else {
          speed -= ACCELERATION;
          speed = Math.max(speed, MIN_SPEED);
        }
      }
      viewport.setViewPosition(new Point(0, newPos));
      if (initInstanceCount == 0)
        return;
    }
    scrollTimer.stop();
    speed = MIN_SPEED;
    scrollTimer = null;
    targetPosition = 0;
    updateButtonStates();
  }

  protected void animateTo(int target) {

    // With animation off, the view jumps to the target, and while instanceCount is zero nothing
    // else happens.
    if (!animationEnabled) {
      viewport.setViewPosition(new Point(0, target));
      if (instanceCount == 0)
        return;
    }
    // Replaces any running timer, whether it scrolls up or down, so only one tick listener drives
    // the viewport.
    if (scrollTimer != null) {
      scrollTimer.stop();
      speed = MIN_SPEED;
      scrollTimer = null;
    }
    scrollTimer = new Timer(TIMER_DELAY, downTickListener);
    // With coalescing off, each queued tick is delivered separately instead of being merged.
    scrollTimer.setCoalesce(false);
    targetPosition = target;
    scrollTimer.start();
  }

  protected void scrollToNextComponent() {

    int initInstanceCount = instanceCount;

    // A press during a downward scroll moves the target on by one component and returns. A press
    // during an upward scroll only stops it.
    if (scrollTimer != null) {
      if (scrollDirection != DIRECTION_DOWN) {
        scrollTimer.stop();
        speed = MIN_SPEED;
        scrollTimer = null;
      }
      else {
        // Example: currentIndex 2 of 5 becomes 3, and the target becomes that component's bottom
        // plus the gap minus the viewport height.
        if (currentIndex < components.size() - 1) {
          currentIndex++;
          // Reaching the last component targets the sheet's bottom and disables the down arrow,
          // clearing its icon.
          if (currentIndex == components.size() - 1) {
            targetPosition = sheet.getHeight() - viewport.getExtentSize().height;
            downButton.setEnabled(false);
            downButton.setIcon(null);
            if (initInstanceCount == 0)
              return;
          }
          Component component = (Component) components.get(currentIndex);
          targetPosition =
              (component.getY() + component.getHeight() + interComponentSpace)
                  - viewport.getExtentSize().height;
        }
        return;
      }
    }
    Component c = null;

    // search just below the visible area for the next component
    int y = viewport.getViewPosition().y + viewport.getExtentSize().height + 1;
    // Probes at x = 2 over interComponentSpace + 1 rows of pixels, so the gap between rows can be
    // crossed; getComponentAt returns the sheet itself for a point that falls in a gap.
    int limit = y + interComponentSpace;
    for (; (c == null || c == sheet) && y <= limit; y++) {
      c = sheet.getComponentAt(2, y);
    }

    // No row was found within that band, so no scroll starts.
    if (c == sheet || c == null)
      return;
    currentIndex = components.indexOf(c);
    scrollDirection = 1;
    if (currentIndex == components.size() - 1) {
      animateTo(sheet.getHeight() - viewport.getExtentSize().height);
      downButton.setEnabled(false);
      downButton.setIcon(null);
      if (initInstanceCount == 0)
        return;
    }
    animateTo((c.getY() + c.getHeight() + interComponentSpace)
        - viewport.getExtentSize().height);
  }

  /**
   * Mirror of animateTo, driving upTickListener instead.
   */
  protected void animateUpTo(int target) {

    if (!animationEnabled) {
      viewport.setViewPosition(new Point(0, target));
      if (instanceCount == 0)
        return;
    }
    if (scrollTimer != null) {
      scrollTimer.stop();
      scrollTimer = null;
      speed = MIN_SPEED;
    }
    scrollTimer = new Timer(TIMER_DELAY, upTickListener);
    scrollTimer.setCoalesce(false);
    targetPosition = target;
    scrollTimer.start();
  }

  protected void scrollToPreviousComponent() {

    int initInstanceCount = instanceCount;

    // Mirror of scrollToNextComponent: a press during an upward scroll moves the target back by
    // one row, and a press during a downward scroll only stops it.
    if (scrollTimer != null) {
      if (scrollDirection != 0) {
        scrollTimer.stop();
        speed = MIN_SPEED;
        scrollTimer = null;
      }
      else {
        if (currentIndex > 0) {
          currentIndex--;
          if (currentIndex == 0) {
            targetPosition = 0;
            upButton.setEnabled(false);
            upButton.setIcon(null);
            if (initInstanceCount == 0)
              return;
          }
          targetPosition =
              ((Component) components.get(currentIndex)).getY() - interComponentSpace;
        }
        return;
      }
    }
    Component c = null;

    // search just above the visible area for the previous component
    int y = viewport.getViewPosition().y - 1;
    // Probes upward from one pixel above the view, across at most interComponentSpace + 1 rows.
    int limit = y - interComponentSpace;
    for (; (c == null || c == sheet) && y >= limit; y--) {
      c = sheet.getComponentAt(2, y);
    }

    if (c == sheet || c == null)
      return;
    currentIndex = components.indexOf(c);
    scrollDirection = 0;
    // The first row scrolls to 0 and disables the up arrow.
    if (currentIndex == 0) {
      animateUpTo(0);
      upButton.setEnabled(false);
      upButton.setIcon(null);
      if (initInstanceCount == 0)
        return;
    }
    animateUpTo(c.getY() - interComponentSpace);
  }

  /**
   * Minimum size is fixed at the preferred size so GridBagLayout cannot shrink the arrow below it.
   */
  protected AbstractButton createDownButton() {

    JButton down = new BaseButton();
    down.setName(stringTable[3]);
    down.setIcon(downIcon);
    down.setMargin(BUTTON_MARGIN);
    down.setPressedIcon(Messages.getIcon(stringTable[1]));
    down.setDisabledIcon(Messages.getIcon(stringTable[0]));
    down.setRolloverIcon(Messages.getIcon(stringTable[2]));
    down.setMinimumSize(down.getPreferredSize());
    return down;
  }

  protected AbstractButton createUpButton() {

    JButton up = new BaseButton();
    up.setMargin(BUTTON_MARGIN);
    up.setName(stringTable[7]);
    up.setIcon(upIcon);
    up.setPressedIcon(Messages.getIcon(stringTable[6]));
    up.setDisabledIcon(Messages.getIcon(stringTable[4]));
    up.setRolloverIcon(Messages.getIcon(stringTable[5]));
    up.setMinimumSize(up.getPreferredSize());
    return up;
  }

  /**
   * Adds each component as its own sheet row with 1 px side insets. The first row gets topSpace
   * above it and the rest get interComponentSpace. Example: topSpace 6, gap 6 and rows 30 high put
   * the rows at y 6, 42 and 78.
   */
  private void layoutComponents(List components) {

    int initInstanceCount = instanceCount;

    this.components = components;
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridheight = 1;
    gbc.gridwidth = 1;
    gbc.gridx = 0;
    gbc.weightx = 1D;
    gbc.weighty = 0D;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.PAGE_START;
    int count = components.size();
    for (int c = INDEX_FIRST; (initInstanceCount != 0 && c == INDEX_FIRST) || c < count; c += INDEX_STEP) {
      gbc.insets =
          new Insets(
              (c == INDEX_FIRST) ? ((initInstanceCount != 0) ? interComponentSpace : topSpace)
                  : interComponentSpace, 1, 0, 1);
      gbc.gridy = c;
      Component element = (Component) components.get(c);
      sheet.add(element, gbc);
      // Attached here and detached in setComponentList.
      element.addMouseListener(hoverListener);
    }
    // A trailing empty LabelBase with weighty 1 takes the spare height, keeping the real rows
    // packed at the top; its insets carry the last gap and bottomSpace.
    gbc.weighty = 1D;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.insets = new Insets(interComponentSpace, 0, bottomSpace, 0);
    gbc.gridy = count;
    sheet.add(new LabelBase(), gbc);
  }

  /**
   * The up arrow shows once the view has scrolled at least topSpace down. The down arrow shows
   * while the view's bottom is more than bottomSpace above the sheet's bottom. A hidden arrow is
   * also disabled and loses its icon.
   */
  final void updateButtonStates() {

    int initInstanceCount = instanceCount;

    int top = viewport.getViewPosition().y;
    int bottom = top + viewport.getExtentSize().height;

    if (top >= topSpace) {
      upButton.setEnabled(true);
      upButton.setIcon(upIcon);
      upButton.setVisible(true);
      if (initInstanceCount != 0) {
        upButton.setEnabled(false);
        upButton.setIcon(null);
        upButton.setVisible(false);
      }
    }
    else {
      upButton.setEnabled(false);
      upButton.setIcon(null);
      upButton.setVisible(false);
    }
    // Example: sheet 500, extent 200, top 300 gives bottom 500, which is not below 494, so the
    // down arrow is hidden.
    if (bottom < sheet.getHeight() - bottomSpace) {
      downButton.setEnabled(true);
      downButton.setIcon(downIcon);
      downButton.setVisible(true);
      if (initInstanceCount == 0)
        return;
    }
    downButton.setEnabled(false);
    downButton.setIcon(null);
    downButton.setVisible(false);
  }

  /** Reverses the XOR obfuscation applied to the string table entries. */
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // The key cycles through five values by character position; applying the same XOR twice
      // gives back the input.
      switch (i % 5) {
        case 0:
          key = 33;
          break;
        case 1:
          key = 7;
          break;
        case 2:
          key = 88;
          break;
        case 3:
          key = 71;
          break;
        default:
          key = 57;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interned so equal results share one String instance.
    return new String(chars).intern();
  }

  /** Reverses the XOR obfuscation applied to the sheet's color key. */
  private static String decodeSheetKey(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // Same scheme as decode with a different cycle of five keys.
      switch (i % 5) {
        case 0:
          key = 109;
          break;
        case 1:
          key = 21;
          break;
        case 2:
          key = 113;
          break;
        case 3:
          key = 124;
          break;
        default:
          key = 96;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  /**
   * Built during class initialization, before any instance initializer such as upIcon reads it.
   * Entries 3 and 7 are button names; the others go to Messages.getIcon.
   */
  private static final String[] stringTable = {
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode("") };
}
