package com.nokia.widgets.layout;

import com.nokia.widgets.util.DesktopUtil;
import com.nokia.widgets.util.PropertyUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 *  A layout that organizes elements into section.
 *
 */
public class AlignedBarLayout implements LayoutManager2 {
  private static final String[] strings;
  
  private static final int DEFAULT_INSET = 17;
  private static final int DEFAULT_VERTICAL_INSET = DesktopUtil.isCompact() 
                                                 ? DEFAULT_INSET - 6
                                                 : DEFAULT_INSET + 1;
  private static final int DEFAULT_GAP = 5;
  
  /** Maximum size of the container (2^31-1). */
  private static final Dimension MAX_SIZE =
      new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);

  public static final String KEY_E;

  public static final String KEY_F;

  public static final String KEY_G;

  
  private int             gap;                 // Horizontal space between cells
  private int             horizontalMargin;    // Left and right insets
  private int             verticalMargin;      // Top and bottom insets
  private Map             groups;              // components of each group, by constraint key
  private Dimension       minSize;             // Minimal size for the components
  private Dimension       maxSize;             // Maximum size for the components
  private boolean         uniformSize;
  private int             maxCellWidth = 0;
  private int             maxCellHeight = 0;
  private int             alignment = SwingConstants.CENTER; 
  private boolean         adjustHeight = true; // whether height (top+bottom inset) is reduced. 
  private Component       pinnedComponent;
  
  /**
   *  Create a BarLayout with given parameters
   *
   *  @param gap           horizontal space between adjacent cells
   *  @param horizontalMargin  left and right insets of the container
   *  @param verticalMargin  top and bottom insets of the container
   */
  public AlignedBarLayout(int gap, int horizontalMargin, int verticalMargin,
                          Dimension minSize, Dimension maxSize) {
    this(gap, horizontalMargin, verticalMargin, minSize, maxSize, false);
  }
  /**
   *  Create a BarLayout with given parameters
   *
   *  @param gap           horizontal space between adjacent cells
   *  @param horizontalMargin  left and right insets of the container
   *  @param verticalMargin  top and bottom insets of the container
   *  @param uniformSize   Whether components of a group should 
   *                       have uniform size.
   */
  public AlignedBarLayout(int gap, int horizontalMargin, int verticalMargin,
                          Dimension minSize, Dimension maxSize,
                          boolean uniformSize) {
    groups = new HashMap();
    this.gap = gap;
    this.horizontalMargin = horizontalMargin;
    this.verticalMargin = verticalMargin;
    this.minSize = minSize;
    this.maxSize = maxSize;
    setUniformSize(uniformSize);
  }
  /**
   *  Create a BarLayout that has uniform cells and fills the whole container
   *
   *  @param gap           horizontal space between adjacent cells
   *  @param horizontalMargin  left and right insets of the container
   *  @param verticalMargin  top and bottom insets of the container
   */
  public AlignedBarLayout(int gap, int horizontalMargin, int verticalMargin) {
    this(gap, horizontalMargin, verticalMargin, null, null, true);
  }
  /**
   *  Create a BarLayout that has uniform cells and fills the whole container
   */
  public AlignedBarLayout() {
    this(DEFAULT_GAP, DEFAULT_INSET, DEFAULT_VERTICAL_INSET);
  }
  /**
   *  Create a BarLayout that has uniform cells and fills the whole container
   */
  public AlignedBarLayout(Dimension minSize, Dimension maxSize) {
    this(DEFAULT_GAP, DEFAULT_INSET, DEFAULT_VERTICAL_INSET, minSize, maxSize, true);
  }
  /**
   *  Create a BarLayout that has uniform cells or fills the whole container
   */
  public AlignedBarLayout(Dimension minSize, Dimension maxSize,
                          boolean uniformSize) {
    this(DEFAULT_GAP, DEFAULT_INSET, DEFAULT_VERTICAL_INSET, minSize, maxSize,
         uniformSize);
  }
  /**
   * Whether the container's preferred height should be reduced by 
   * 3 pixels. 
   * @param adjust <i>true</i> to reduce the preferred height.
   */
  public void setAdjustHeight(boolean adjust) {
    this.adjustHeight = adjust;
  }

  /**
   * Set alignment of elements
   * @param valign new alignment for components. SwingConstants.CENTER 
   * (default) centers them vertically, any other value aligns them at the top.
   */
  public void setAlignment(int valign) {
    alignment = valign;
  }  
  public void addLayoutComponent(String name, Component comp) {
    addLayoutComponent(comp, name);
  }
  public void addLayoutComponent(Component comp, Object constraints) {
    String key = strings[9];
    if (comp instanceof JComponent) {
      if (PropertyUtil.isFlagSet((JComponent)comp, strings[7]))  {// component marked as pinned
        key = strings[8];     
        pinnedComponent = comp;
      } 
    }
    if (constraints != null)
      key = constraints.toString();

    List list = listFor(key);
    list.add(comp);
  }
  public void removeLayoutComponent(Component comp) {
    for (Iterator i = groups.values().iterator(); i.hasNext(); ) {
      List list = (List)i.next();
      if (list.remove(comp))
        break;
    }
    if (comp instanceof JComponent) {
      if (PropertyUtil.isFlagSet((JComponent)comp, strings[7])) { // component marked as pinned
        pinnedComponent = null;
      }
    }
  }
  private List listFor(Object key) {
    List list = null;    
    if (groups.containsKey(key)) {
      list = (List)groups.get(key);
    } else {
      list = new ArrayList();
      groups.put(key, list);
    }
    return list;
  }
  /**
   * Help method to compute the maximum preferred height of all elements
   * except the pinned one. The max height is needed to center elements
   * vertically.
   * @param parent the container being laid out
   */
  private int maxPreferredHeight(Container parent) {
    int maxheight = 0;
    Component[] elements = parent.getComponents();
    for (int i = 0; i < elements.length; i++) {
      if (elements[i] != pinnedComponent) {  
        maxheight = Math.max(maxheight, elements[i].getPreferredSize().height);
      }
    }
    return maxheight;
  }

  public void layoutContainer(Container parent) {
    Insets ins = parent.getInsets();
    final int y0 = ins.top + verticalMargin;
    int x0 = ins.left + horizontalMargin;
    int x1 = parent.getWidth() - ins.right - horizontalMargin;

    int maxheight = maxPreferredHeight(parent);
    int minCenterStart = 0;
    // Components on the leading side
    List list = (List)groups.get(strings[2]);
    if (list != null) {
      computeMaxSizes(list);
      if (pinnedComponent != null)  {
        pinnedComponent.setSize(pinnedComponent.getPreferredSize());
        int y = y0;
        if (alignment == SwingConstants.CENTER)
          y += (maxheight - pinnedComponent.getHeight())/2;
        pinnedComponent.setLocation(x0, y);
        x0 += pinnedComponent.getWidth() + gap;
      }
      for (Iterator i = list.iterator(); i.hasNext(); ) {
        Component comp = (Component) i.next();
        if (comp == pinnedComponent) // already layed out (see above)
          continue;
        Dimension pref = comp.getPreferredSize();
        pref = applyUniformSize(pref);
        int y = y0;
        if (alignment == SwingConstants.CENTER) 
          y += (maxheight - pref.height)/2;
        comp.setBounds(x0, y, pref.width, pref.height);
        x0 += pref.width + gap;
      }
      minCenterStart = x0;
    }
    
    // Components on the trailing side, laid out from right to left
    List trailingList = (List)groups.get(strings[3]);
    if (trailingList != null) {
      computeMaxSizes(trailingList);
      for (int i = trailingList.size() - 1; i >= 0; i--) {
        Component comp = (Component) trailingList.get(i);
        Dimension pref = comp.getPreferredSize();
        pref = applyUniformSize(pref);
        int y = y0;
        if (alignment == SwingConstants.CENTER) 
          y += (maxheight - pref.height)/2;
        x1 -= pref.width;
        comp.setBounds(x1, y, pref.width, pref.height);
        if (comp.isVisible()) // invisible components take no gap
          x1 -= gap;
      }
    }

    // Middle components - centered in the container, kept clear of the leading group
    List centerList = (List)groups.get(strings[1]);
    if (centerList != null) {
      // Find center position (starting x coordinate)
      int w = 0;
      computeMaxSizes(centerList);
      for (Iterator i = centerList.iterator(); i.hasNext(); ) {
        Component comp = (Component) i.next();
        Dimension pref = comp.getPreferredSize();
        pref = applyUniformSize(pref);
        w += pref.getWidth();
        if (i.hasNext())
          w += gap;
      }
      int centerStart = parent.getWidth()/2 - w/2;
      if (centerStart < minCenterStart && list != null) {
        centerStart = minCenterStart;
      }     
      for (Iterator i = centerList.iterator(); i.hasNext(); ) {
        Component comp = (Component) i.next();
        Dimension pref = comp.getPreferredSize();
        pref = applyUniformSize(pref);
        int y = y0;
        if (alignment == SwingConstants.CENTER) 
          y += (maxheight - pref.height)/2;
        comp.setBounds(centerStart, y, pref.width, pref.height);
        centerStart += pref.width + gap;
      }
    }
    // Right-to-left containers get the mirror image: leading group on the right
    if (!parent.getComponentOrientation().isLeftToRight()) {
      Component[] elements = parent.getComponents();
      for (int i = 0; i < elements.length; i++)
        elements[i].setLocation(parent.getWidth() - elements[i].getX() - elements[i].getWidth(), elements[i].getY());
    }
  }
  public Dimension preferredLayoutSize(Container parent) {
    Insets ins = parent.getInsets();
    int w = ins.left + ins.right + horizontalMargin*2;
    int h = ins.top + ins.bottom + verticalMargin*2 - (adjustHeight ? 3*1 : 0);
    int xw = 0;
    int mw = 0;
    int lw = 0; // total width of the leading group
    int tw = 0;
    Dimension cellSize;
    // First compute the height of the cells
    List list = (List)groups.get(strings[6]);
    if (list != null) {
      computeMaxSizes(list);
      for (Iterator i = list.iterator(); i.hasNext(); ) {
        Component comp = (Component)i.next();
        cellSize = comp.getPreferredSize();
        if (comp != pinnedComponent)
          cellSize = applyUniformSize(cellSize);
        xw = Math.max(xw, cellSize.height);
        lw += cellSize.width;
        if (i.hasNext())
          lw += gap;
      }
    }
    list = (List)groups.get(strings[5]);
    if (list != null) {
      computeMaxSizes(list);
      for (Iterator i = list.iterator(); i.hasNext(); ) {
        cellSize = ((Component)i.next()).getPreferredSize();
        cellSize = applyUniformSize(cellSize);
        xw = Math.max(xw, cellSize.height);
        mw += + cellSize.width;
        if (i.hasNext())
          mw += gap;
      }
    }
    list = (List)groups.get(strings[4]);
    if (list != null) {
      computeMaxSizes(list);
      for (Iterator i = list.iterator(); i.hasNext(); ) {
        cellSize = ((Component)i.next()).getPreferredSize();
        cellSize = applyUniformSize(cellSize);
        xw = Math.max(xw, cellSize.height);
        tw += cellSize.width;
        if (i.hasNext())
          tw += gap;
      }
    }
    if (lw > 0)
      lw += gap;
    if (mw > 0)
      mw += gap;
    w += lw + tw + mw;
    if (xw > 0)
      xw += h;
    return new Dimension(w, xw);
  }

  private void computeMaxSizes(final List list) {
    if (!uniformSize)  {
      return;
    }
    maxCellWidth = maxCellHeight = 0;
    for (Iterator i = list.iterator(); i.hasNext(); ) {
      Component comp = (Component)i.next();
      if (comp == pinnedComponent)
        continue;
      Dimension cellSize = comp.getPreferredSize();
      cellSize = clampSize(cellSize); // don't use applyUniformSize
      maxCellWidth = Math.max(cellSize.width, maxCellWidth);
      maxCellHeight = Math.max(cellSize.height, maxCellHeight);
    }
  }

  private Dimension applyUniformSize(Dimension pref) {
    if (uniformSize) {
      pref.width = maxCellWidth;
      pref.height = maxCellHeight;
    }
    pref = clampSize(pref);
    return pref;
  }

  private Dimension clampSize(Dimension size) {

    if (maxSize != null) {
      size.width = Math.min(size.width, maxSize.width);
      size.height = Math.min(size.height, maxSize.height);
    }
    if (minSize != null) {
      size.width = Math.max(size.width, minSize.width);
      size.height = Math.max(size.height, minSize.height);
    }
    return size;
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }
  public Dimension maximumLayoutSize(Container target) {
    return MAX_SIZE;
  }
  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }
  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }
  public void invalidateLayout(Container target) {
  }
  public void setGap(int gap) {
    this.gap = gap;
  }
  public int getGap() {
    return gap;
  }
  public void setHorizontalMargin(int horizontalMargin) {
    this.horizontalMargin = horizontalMargin;
  }
  public int getHorizontalMargin() {
    return horizontalMargin;
  }
  public void setVerticalMargin(int verticalMargin) {
    this.verticalMargin = verticalMargin;
  }
  public int getVerticalMargin() {
    return verticalMargin;
  }
  /**
   * Whether the group should have uniform size. 
   * @param uniformSize <i>true</i> to give the components of a group uniform size
   */
  public void setUniformSize(final boolean uniformSize) {
    this.uniformSize = uniformSize;
  }
  public boolean getUniformSize() {
    return uniformSize;
  }
  static {
    KEY_F = decode("");
    KEY_G = decode("");
    KEY_E = decode("");
    String[] s = new String[10];
    s[0] = decode("");
    s[1] = decode("");
    s[2] = decode("");
    s[3] = decode("");
    s[4] = decode("");
    s[5] = decode("");
    s[6] = decode("");
    s[7] = decode("");
    s[8] = decode("");
    s[9] = decode("");
    strings = s;
  }

  /** XORs each character with a repeating five-value key. */
  private static String decode(String encoded) {
    char[] ac = encoded.toCharArray();
    for (int k = 0; k < ac.length; k++) {
      int key;
      switch (k % 5) {
      case 0:
        key = 12;
        break;
      case 1:
        key = 23;
        break;
      case 2:
        key = 15;
        break;
      case 3:
        key = 119;
        break;
      default:
        key = 91;
        break;
      }
      ac[k] = (char)(ac[k] ^ key);
    }
    return new String(ac).intern();
  }
}
