package com.nokia.widgets.balloon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.UIManager;

/**
 * A small window that points at a component, with a body text, a secondary text and an optional
 * action. A click on the balloon hides it.
 */
public class Balloon {

  /**
   * Height in pixels of the pointer triangle, which is also the gap above the rounded box.
   */
  private static final int POINTER = 10;
  private static final int ARC = 10;

  private final Window owner;
  private final JLabel body;
  private final JPanel content;
  private JWindow window;
  private Component anchor;

  /**
   * Creates a balloon.
   *
   * @param anchor The component pointed at until another is attached.
   * @param owner The window the balloon belongs to.
   * @param bodyText The main text.
   * @param secondaryText The smaller text below it, or null.
   * @param bodyAlignmentX The horizontal alignment of the body text (a SwingConstants value).
   */
  public Balloon(Component anchor, Window owner, String bodyText, String secondaryText,
      int bodyAlignmentX) {
    this.anchor = anchor;
    this.owner = owner;
    // The content exists before any window, so setAction and attachTo work before show.
    content = new BalloonPanel();
    body = new JLabel(bodyText, bodyAlignmentX);
    content.add(body, BorderLayout.CENTER);
    if (secondaryText != null) {
      JLabel secondary = new JLabel(secondaryText, bodyAlignmentX);
      // The font is one point smaller than the body font; 12 pt becomes 11 pt.
      secondary.setFont(secondary.getFont().deriveFont(secondary.getFont().getSize2D() - 1));
      content.add(secondary, BorderLayout.SOUTH);
    }
    content.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        hide();
      }
    });
  }

  /**
   * Adds a link button that runs the action and hides the balloon.
   *
   * @param action The action.
   */
  public void setAction(Action action) {
    JButton link = new JButton(action);
    link.setBorderPainted(false);
    link.setContentAreaFilled(false);
    link.setForeground(Color.BLUE.darker());
    // The link hides the balloon on every click, whatever the action does.
    link.addActionListener(e -> hide());
    content.add(link, BorderLayout.EAST);
    // The window is repacked only if it exists, so it grows to fit the link; otherwise show packs
    // it.
    if (window != null) {
      window.pack();
    }
  }

  /**
   * Points the balloon at another component, and moves it there if shown.
   *
   * @param component The component pointed at.
   */
  public void attachTo(JComponent component) {
    anchor = component;
    // The balloon is moved only while visible; a hidden balloon uses the new anchor at the next
    // show.
    if (window != null && window.isVisible()) {
      place();
    }
  }

  /** Shows the balloon below the component it points at. */
  public void show() {
    if (window == null) {
      window = new JWindow(owner);
      window.setContentPane(content);
      // A non-focusable window does not take focus from the owner when shown.
      window.setFocusableWindowState(false);
      // A window throws on a transparent background where per-pixel translucency is unsupported,
      // so the background is set only when supported and the window stays opaque otherwise.
      if (window.getGraphicsConfiguration().getDevice().isWindowTranslucencySupported(
          GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSLUCENT)) {
        window.setBackground(new Color(0, 0, 0, 0));
      }
    }
    // The window is packed on every show, so a changed action or text gets room.
    window.pack();
    // getLocationOnScreen throws for a component that is not showing, so the balloon stays hidden
    // then.
    if (anchor != null && anchor.isShowing()) {
      place();
      window.setVisible(true);
    }
  }

  /** Hides and releases the balloon window. */
  public void hide() {
    // Calling hide twice does nothing; the next show builds a new window.
    if (window != null) {
      window.setVisible(false);
      window.dispose();
      window = null;
    }
  }

  private void place() {
    Point p = anchor.getLocationOnScreen();
    // The pointer tip sits 2 * POINTER = 20 px from the balloon's left, so this puts it at the
    // anchor's centre. For example, an anchor at x 100, 60 wide, gives window x 110 and tip x 130.
    window.setLocation(p.x + anchor.getWidth() / 2 - POINTER * 2, p.y + anchor.getHeight());
  }

  /** The balloon shape: a rounded box with a pointer at the top left. */
  private static class BalloonPanel extends JPanel {

    BalloonPanel() {
      super(new BorderLayout(6, 2));
      setOpaque(false);
      // The top inset is 10 + 6 = 16 px, leaving room for the pointer above the text.
      setBorder(BorderFactory.createEmptyBorder(POINTER + 6, 8, 6, 8));
    }

    @Override
    public Dimension getPreferredSize() {
      Dimension size = super.getPreferredSize();
      // The balloon is at least 50 px wide, so the pointer, x 10 to 30, always lies over the box.
      return new Dimension(Math.max(size.width, POINTER * 5), size.height);
    }

    @Override
    protected void paintComponent(Graphics g) {
      // A copy is used so the antialiasing hint does not stay on g.
      Graphics2D g2 = (Graphics2D) g.create();
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      Color background = UIManager.getColor("ToolTip.background");
      Polygon pointer = new Polygon(new int[] {POINTER, POINTER * 2, POINTER * 3},
          new int[] {POINTER, 0, POINTER}, 3);
      // Without a ToolTip.background the balloon falls back to a pale yellow.
      g2.setColor(background != null ? background : new Color(255, 255, 225));
      // The box starts POINTER px down, below the pointer; the minus one keeps the outline inside
      // the panel.
      g2.fillRoundRect(0, POINTER, getWidth() - 1, getHeight() - POINTER - 1, ARC, ARC);
      g2.fillPolygon(pointer);
      g2.setColor(Color.GRAY);
      g2.drawRoundRect(0, POINTER, getWidth() - 1, getHeight() - POINTER - 1, ARC, ARC);
      g2.drawPolygon(pointer);
      g2.dispose();
    }
  }
}
