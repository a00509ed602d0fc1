/*
 * Draws a label's text turned a quarter turn so it can run along a y axis. The preferred size
 * swaps width and height, and paintComponent rotates a graphics copy before drawing.
 */
package com.nokia.widgets.chart.impl;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

/**
 * The label of a y axis, written vertically: bottom to top, or top to bottom when clockwise.
 */
class AxisLabel extends JLabel {

  private final boolean clockwise;
  private final ChartPanel chart;

  AxisLabel(String text, boolean clockwise, ChartPanel chart) {
    super(text);
    this.clockwise = clockwise;
    this.chart = chart;
  }

  @Override
  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    // Width and height swap because the turned text runs along the component's height.
    return new Dimension(size.height, size.width);
  }

  @Override
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  @Override
  protected void paintComponent(Graphics g) {
    String text = getText();
    if (text == null || text.isEmpty()) {
      return;
    }
    Graphics2D g2 = (Graphics2D) g.create();
    g2.setFont(getFont());
    g2.setColor(isEnabled() ? getForeground() : chart.getBackground().darker());
    FontMetrics fm = g2.getFontMetrics();
    // After rotation the text runs along the height, so x centres it on that length.
    int x = (getHeight() - fm.stringWidth(text)) / 2;
    if (clockwise) {
      g2.translate(fm.getDescent(), 0);
      g2.rotate(Math.PI / 2);
    } else {
      // Counter-clockwise text starts at the bottom edge, shifted right by the ascent so the
      // glyphs fit inside the left edge.
      g2.translate(fm.getAscent(), getHeight());
      g2.rotate(-Math.PI / 2);
    }
    g2.drawString(text, x, 0);
    g2.dispose();
  }
}
