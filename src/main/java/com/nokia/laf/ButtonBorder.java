/*
 * Paints the border of Swing buttons and reports its insets, with extra handling for buttons that
 * a client property places at a segment position in a group. paintBorder reads the button model
 * (enabled, pressed while armed, selected, rollover, focus) and several client properties. It
 * picks a color array through getButtonColors and shifts or widens the painting rectangle for the
 * segment position. It then paints in a fixed order: highlight lines, the layout border, a filled
 * rectangle, and finally the edge lines. Every key for client properties, UIManager lookups and
 * named colors comes from the static strings table, which the static initializer fills before any
 * method can run.
 */
package com.nokia.laf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

import com.nokia.laf.borders.BaseBorder;
import com.nokia.laf.util.ButtonHelper;
import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.tabbutton.TabButtonPanel;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.PropertyUtil;

public class ButtonBorder extends BaseBorder
{

    /**
     * A fresh zeroed Insets is passed, so the three-argument overload can write into it without
     * touching an object the caller holds.
     */
    @Override
    public Insets getBorderInsets(Component component)
    {
        return getBorderInsets(component, new Insets(0, 0, 0, 0));
    }

    @Override
    public Insets getBorderInsets(Component component, Insets insets)
    {
        int flag = NokiaLookAndFeel.debugFlag;
        // On every early return the result is the base border's insets; the later paths set fields
        // of the passed insets object and return that instead.
        Insets insets1 = super.getBorderInsets(component, insets);
        if(!(component instanceof JComponent))
            return insets1;
        JComponent jcomponent = (JComponent)component;
        // flag1 is true when this integer client property is absent or zero, because it defaults
        // to 0; in that case none of the adjustments below apply.
        boolean flag1 = PropertyUtil.getIntProperty(jcomponent, strings[22], Integer.valueOf(0)).intValue() == 0;
        // While debugFlag is non-zero, the base insets are returned before the position property
        // is read.
        if(flag != 0)
            return insets1;
        if(flag1)
            return insets1;
        // Calling equals on the table entries tolerates a null or non-string property value, which
        // simply matches none of the three cases.
        Object obj = jcomponent.getClientProperty(strings[23]);
        boolean flag2 = strings[20].equals(obj);
        boolean flag3 = strings[21].equals(obj);
        boolean flag4 = strings[24].equals(obj);
        // First matching case: only the bottom inset is overridden to 1, and the method returns
        // here while debugFlag is 0.
        if(flag2)
        {
            insets.bottom = 1;
            if(flag == 0)
                return insets;
        }
        // This case overrides both the top and the bottom inset to 1.
        if(flag3)
        {
            insets.bottom = 1;
            insets.top = 1;
            if(flag == 0)
                return insets;
        }
        // This case overrides only the top inset; when no case matched, the passed insets are
        // returned without being changed by this method.
        if(flag4)
            insets.top = 1;
        return insets;
    }

    /**
     * component and g are cast without checks, so this border must only be installed on
     * AbstractButtons painted through a Graphics2D; i, j, k and l are the x, y, width and height
     * of the border area.
     */
    @Override
    public void paintBorder(Component component, Graphics g, int i, int j, int k, int l)
    {
        int flag = NokiaLookAndFeel.debugFlag;
        Graphics2D graphics2d = (Graphics2D)g;
        AbstractButton abstractbutton = (AbstractButton)component;
        ButtonModel buttonmodel = abstractbutton.getModel();
        Object obj = abstractbutton.getClientProperty(strings[11]);
        boolean flag1 = strings[8].equals(obj) || strings[13].equals(obj);
        boolean flag2 = buttonmodel.isSelected();
        // Pressed counts only while the button is also armed, so dragging off a held button drops
        // the pressed colors.
        boolean flag3 = buttonmodel.isPressed() && buttonmodel.isArmed();
        boolean flag4 = buttonmodel.isRollover();
        boolean flag5 = abstractbutton.isFocusOwner() && abstractbutton.isFocusPainted();
        Object obj1 = abstractbutton.getClientProperty(strings[10]);
        // Three table entries are compared against one position value to pick the segment case
        // handled in label0 below.
        boolean flag6 = strings[12].equals(obj1);
        boolean flag7 = strings[7].equals(obj1);
        boolean flag8 = strings[14].equals(obj1);
        // flag9 is true when this integer property is absent or 0, and it selects the alternate
        // geometry in each segment branch.
        boolean flag9 = PropertyUtil.getIntProperty(abstractbutton, strings[9], Integer.valueOf(0)).intValue() == 0;
        Color acolor[];
        // Disabled buttons, and enabled ones while debugFlag is non-zero, get a one-element array
        // holding the palette's disabled color.
        if(buttonmodel.isEnabled())
        {
            acolor = getButtonColors(obj, flag3, flag2, flag4, flag5, flag1);
            if(flag != 0)
                acolor = (new Color[] {
                    ColorPalette.getDisabledColor()
                });
        } else
        {
            acolor = (new Color[] {
                ColorPalette.getDisabledColor()
            });
        }
        // i1 and j1 are the layout width and height and k1 and l1 its offset for
        // paintBorderWithLayout; i2 and j2 are the start and length of the highlight line, and j2
        // begins at width minus 1.
        int i1 = abstractbutton.getWidth();
        int j1 = abstractbutton.getHeight();
        int k1 = 0;
        int l1 = 0;
        int i2 = 0;
        int j2 = k - 1;
        // Adding 1000 or 2000 to a size, or subtracting 1000 from an offset, moves that edge far
        // outside the component, so the side facing a neighbor is drawn out of view; the 12 and 24
        // variants move an edge by a fixed amount instead.
        label0:
        {
            // First segment: either widen to the right (flag9) or extend the height by 12; both
            // start the highlight at 5 and take 5 off its length, e.g. for k=80, i2=5 and j2=74.
            if(flag6)
            {
                if(flag9)
                {
                    i1 += 1000;
                    i2 = 5;
                    j2 -= 5;
                    if(flag == 0)
                        break label0;
                }
                int k2 = j1;
                j1 = k2 + 12;
                i2 = 5;
                j2 -= 5;
                if(flag == 0)
                    break label0;
            }
            // Middle segment: with flag9, both sides go out of view (offset -1000, width +2000);
            // otherwise the offset becomes -12 and the height grows by 24, so the top and the
            // bottom each extend 12 past the bounds.
            if(flag7)
            {
                if(flag9)
                {
                    k1 -= 1000;
                    i1 += 2000;
                    if(flag == 0)
                        break label0;
                }
                int l2 = l1;
                l1 = l2 - 12;
                j1 += 24;
                if(flag == 0)
                    break label0;
            }
            // Last segment: either the left side goes out of view or the top moves up 12; the
            // highlight loses 5 in left-to-right layouts and 6 otherwise.
            if(flag8)
            {
                if(flag9)
                {
                    k1 -= 1000;
                    i1 += 1000;
                    j2 -= ComponentUtil.isLeftToRight(abstractbutton) ? 5 : 6;
                    if(flag == 0)
                        break label0;
                }
                int i3 = l1;
                l1 = i3 - 12;
                j1 += 12;
                j2 -= ComponentUtil.isLeftToRight(abstractbutton) ? 5 : 6;
                if(flag != 0)
                {
                    i2 += 6;
                    j2 -= 12;
                }
            } else
            {
                // When no segment case matched, the highlight is inset by 6 at each end: it starts
                // at 6 with length width minus 13, e.g. 67 for width 80.
                i2 += 6;
                j2 -= 12;
            }
        }
        // Later draws cover earlier ones, so the edge lines painted last stay visible over the
        // filled rectangle.
        paintBorderLines(g, abstractbutton, flag6, flag9, i1, i2, j2);
        ButtonHelper.paintBorderWithLayout(g, abstractbutton, k1, l1, i1, j1, acolor);
        paintButtonRect(i, j, k, l, graphics2d, abstractbutton, flag6, flag7, flag8, flag9);
        // acolor[0] becomes the edge color, and a null there is replaced by the palette border
        // color inside paintButtonBorder.
        paintButtonBorder(abstractbutton, g, l, acolor[0], flag6, flag7, flag8, flag9);
    }

    /**
     * Priority order: pressed; then selected (rollover or focus gives a single named color,
     * otherwise a UIManager array); then rollover, focus, the style flag, and finally a default.
     * UIManager arrays are returned as stored and may hold several colors, while each named-color
     * branch yields exactly one.
     */
    private static Color[] getButtonColors(Object obj, boolean flag, boolean flag1, boolean flag2, boolean flag3, boolean flag4)
    {
        if(flag)
            return (Color[])UIManager.get(ButtonBorder.strings[3]);
        if(flag1)
        {
            if(flag2 || flag3)
                return (new Color[] {
                    ColorUtil.getColor(ButtonBorder.strings[6])
                });
            else
                return (Color[])UIManager.get(ButtonBorder.strings[0]);
        }
        if(flag2)
            return (new Color[] {
                ColorUtil.getColor(ButtonBorder.strings[2])
            });
        if(flag3)
            return (new Color[] {
                ColorUtil.getColor(ButtonBorder.strings[4])
            });
        if(flag4)
            return (new Color[] {
                ColorUtil.getColor(ButtonBorder.strings[5])
            });
        else
            return (new Color[] {
                ColorUtil.getColor(ButtonBorder.strings[1])
            });
    }

    /**
     * i is the width, and j and k are the highlight start and length. Non-interactive buttons get
     * no lines. Selected buttons get tab lines unless they are hovered but not activated, and
     * activated buttons get tab lines too. Otherwise the top line is drawn only when the button is
     * not hovered, focus-indicated or custom-styled. The early returns rely on debugFlag being 0.
     */
    private void paintBorderLines(Graphics g, AbstractButton abstractbutton, boolean flag, boolean flag1, int i, 
            int j, int k)
    {
        int flag2 = NokiaLookAndFeel.debugFlag;
        if(ButtonHelper.isNonInteractive(abstractbutton))
            return;
        if(ButtonHelper.isSelected(abstractbutton))
        {
            if(!ButtonHelper.isActivated(abstractbutton) && ButtonHelper.isHovered(abstractbutton))
                return;
            paintTabLines(g, flag, flag1, i, j, k);
            if(flag2 == 0)
                return;
        }
        if(ButtonHelper.isActivated(abstractbutton))
        {
            paintTabLines(g, flag, flag1, i, j, k);
            if(flag2 == 0)
                return;
        }
        if(ButtonHelper.isHovered(abstractbutton) || ButtonHelper.hasFocusIndicator(abstractbutton) || ButtonHelper.hasCustomStyle(abstractbutton))
            return;
        paintTopLine(g, flag, flag1, i, j, k);
    }

    /**
     * With flag1, one line runs from j to j+k at y=2. Otherwise a line at y=1 (y=2 when flag is
     * set) spans the width minus 3 and is pulled in by 2 on each side for flag, e.g. i=80 with
     * flag draws from 4 to 73 at y=2.
     */
    private void paintTopLine(Graphics g, boolean flag, boolean flag1, int i, int j, int k)
    {
        if(flag1)
        {
            g.setColor(ColorUtil.getColor(strings[25]));
            g.drawLine(j, 2, j + k, 2);
            if(NokiaLookAndFeel.debugFlag == 0)
                return;
        }
        int l = flag ? 1 : 0;
        int i1 = flag ? 2 : 0;
        g.setColor(ColorUtil.getColor(strings[26]));
        g.drawLine(2 + i1, 1 + l, (i - 3) - 2 * i1, 1 + l);
    }

    /**
     * flag1 chooses the two-line highlight instead of the top edge.
     */
    private void paintTabLines(Graphics g, boolean flag, boolean flag1, int i, int j, int k)
    {
        if(flag1)
        {
            paintHighlight(g, j, k);
            if(NokiaLookAndFeel.debugFlag == 0)
                return;
        }
        paintTopEdge(g, flag, i);
    }

    /**
     * Draws two stacked lines in two UIManager colors. The second line ends at width minus 1 when
     * flag is set and at width minus 4 otherwise, e.g. i=80 without flag draws 2..77 at y=1 and
     * 2..76 at y=2.
     */
    private void paintTopEdge(Graphics g, boolean flag, int i)
    {
        int j = flag ? 1 : 0;
        int k = flag ? 2 : 0;
        g.setColor(UIManager.getColor(strings[16]));
        g.drawLine(2 + k, 1 + j, (i - 3) - 2 * k, 1 + j);
        g.setColor(UIManager.getColor(strings[15]));
        if(flag)
        {
            g.drawLine(2 + k, 2 + j, (i - 1) - 2 * k, 2 + j);
            if(NokiaLookAndFeel.debugFlag == 0)
                return;
        }
        g.drawLine(2 + k, 2 + j, (i - 4) - 2 * k, 2 + j);
    }

    /**
     * The second line extends one pixel further on the left and two on the right, one row lower.
     */
    private void paintHighlight(Graphics g, int i, int j)
    {
        g.setColor(ColorUtil.getColor(strings[17]));
        g.drawLine(i, 2, i + j, 2);
        g.setColor(ColorUtil.getColor(strings[18]));
        g.drawLine(i - 1, 3, i + j + 2, 3);
    }

    /**
     * After the merges below, flag covers the first or middle segment and flag1 covers the middle
     * or last one, so a middle segment gets both edges; flag3 then chooses vertical edges over
     * horizontal ones.
     */
    private void paintButtonBorder(AbstractButton abstractbutton, Graphics g, int i, Color color, boolean flag, boolean flag1, boolean flag2, boolean flag3)
    {
        boolean flag4 = abstractbutton.getModel().isRollover();
        boolean flag5 = abstractbutton.isFocusOwner() && abstractbutton.isFocusPainted();
        if(color == null)
            color = ColorPalette.getBorderColor();
        g.setColor(color);
        int j = abstractbutton.getWidth();
        flag |= flag1;
        flag1 |= flag2;
        if(flag3)
        {
            paintVerticalEdges(abstractbutton, g, i, flag4, flag5, j, flag, flag1);
            if(NokiaLookAndFeel.debugFlag == 0)
                return;
        }
        paintHorizontalEdges(abstractbutton, g, i, flag4, flag5, j, flag, flag1);
    }

    /**
     * Draws a bottom line at y=i-1 for first or middle segments when rolled over, or when focused
     * and isEdgeTab holds. Middle or last segments get a top line at y=0, recolored with the first
     * UIManager color while selected.
     */
    protected void paintHorizontalEdges(AbstractButton abstractbutton, Graphics g, int i, boolean flag, boolean flag1, int j, boolean flag2, boolean flag3)
    {
        label0:
        {
            if(flag2)
            {
                if(flag)
                {
                    g.drawLine(2, i - 1, j - 3, i - 1);
                    if(NokiaLookAndFeel.debugFlag == 0)
                        break label0;
                }
                if(flag1 && isEdgeTab(abstractbutton))
                    g.drawLine(2, i - 1, j - 3, i - 1);
            }
        }
        if(flag3)
        {
            if(abstractbutton.isSelected())
                g.setColor(((Color[])UIManager.get(strings[19]))[0]);
            g.drawLine(2, 0, j - 3, 0);
        }
    }

    /**
     * Draws the right edge at x=j-1 from y=1 to i-4 under the same rollover and focus rule, and
     * the left edge at x=0 for middle or last segments.
     */
    protected void paintVerticalEdges(AbstractButton abstractbutton, Graphics g, int i, boolean flag, boolean flag1, int j, boolean flag2, boolean flag3)
    {
        label0:
        {
            if(flag2)
            {
                if(flag)
                {
                    g.drawLine(j - 1, 1, j - 1, i - 4);
                    if(NokiaLookAndFeel.debugFlag == 0)
                        break label0;
                }
                if(flag1 && isEdgeTab(abstractbutton))
                    g.drawLine(j - 1, 1, j - 1, i - 4);
            }
        }
        if(flag3)
            g.drawLine(0, 1, 0, i - 4);
    }

    /**
     * True only when the parent is a TabButtonPanel reporting that the following button is not
     * rolled over; the cast assumes any button inside such a panel is a JToggleButton.
     */
    private boolean isEdgeTab(AbstractButton abstractbutton)
    {
        Container container;
        return (container = abstractbutton.getParent()) instanceof TabButtonPanel && !((TabButtonPanel)container).isNextButtonRollover((JToggleButton)abstractbutton);
    }

    /**
     * Fills the button area through ColorUtil.paintRect and is skipped when the button is
     * disabled. Applies to x, y, width and height the same out-of-view shifts as paintBorder: the
     * first segment widens right or grows down, the middle pushes both sides out, and the last
     * pushes the left side or the top.
     */
    private void paintButtonRect(int i, int j, int k, int l, Graphics2D graphics2d, AbstractButton abstractbutton, boolean flag, boolean flag1, boolean flag2, boolean flag3)
    {
        int flag4 = NokiaLookAndFeel.debugFlag;
        int i1 = i;
        int j1 = j;
        int k1 = k;
        int l1 = l;
        if(!abstractbutton.isEnabled())
            return;
        if(flag)
        {
            if(flag3)
            {
                k1 += 1000;
                if(flag4 == 0)
                {
                    ColorUtil.paintRect(graphics2d, abstractbutton, i1, j1, k1, l1);
                    return;
                }
            }
            l1 += 1000;
            if(flag4 == 0)
            {
                ColorUtil.paintRect(graphics2d, abstractbutton, i1, j1, k1, l1);
                return;
            }
        }
        if(flag1)
        {
            if(flag3)
            {
                i1 -= 1000;
                k1 += 2000;
                if(flag4 == 0)
                {
                    ColorUtil.paintRect(graphics2d, abstractbutton, i1, j1, k1, l1);
                    return;
                }
            }
            j1 -= 1000;
            l1 += 2000;
            if(flag4 == 0)
            {
                ColorUtil.paintRect(graphics2d, abstractbutton, i1, j1, k1, l1);
                return;
            }
        }
        if(flag2)
        {
            if(flag3)
            {
                i1 -= 1000;
                k1 += 1000;
                if(flag4 != 0)
                {
                    j1 -= 1000;
                    l1 += 1000;
                }
            } else
            {
                j1 -= 1000;
                l1 += 1000;
            }
        }
        ColorUtil.paintRect(graphics2d, abstractbutton, i1, j1, k1, l1);
    }

    /**
     * Keys for all client properties, UIManager entries and named colors, looked up by index.
     */
    private static final String strings[];

    static 
    {
        String as[] = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", ""
        };
        // Decode the obfuscated string table with a cyclic five-byte XOR key
        for(int i = 0; i < as.length; i++)
        {
            // Each entry is transformed character by character and interned, so identical keys
            // share one String instance.
            char ac[] = as[i].toCharArray();
            for(int j = 0; j < ac.length; j++)
            {
                int k;
                switch(j % 5)
                {
                case 0:
                    k = 0x31;
                    break;

                case 1:
                    k = 0x39;
                    break;

                case 2:
                    k = 0x7c;
                    break;

                case 3:
                    k = 0x57;
                    break;

                default:
                    k = 0x78;
                    break;
                }
                ac[j] = (char)(ac[j] ^ k);
            }
            as[i] = (new String(ac)).intern();
        }
        // The field is assigned only after every entry has been converted, so no method sees a
        // partial table.
        strings = as;
    }
}
