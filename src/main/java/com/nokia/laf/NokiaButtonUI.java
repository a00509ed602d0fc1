/*
 * Paints buttons for a custom look and feel on top of the Metal button delegate, filling each
 * button with a vertical gradient looked up by a state key and clipped to a shape chosen from
 * client properties. createUI hands one shared delegate to most buttons, so the listener fields it
 * creates lazily are shared by every button it installs. installDefaults and installListeners
 * prepare a button and attach property listeners that keep the root pane's default button and the
 * button's margins in step. update then picks a fill for the button's current state before paint
 * draws the icon and text. Every property and defaults name is read from string tables decoded
 * when each class initialises.
 */
package com.nokia.laf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.metal.MetalButtonUI;

import com.nokia.laf.util.ButtonHelper;
import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.LookAndFeelListener;
import com.nokia.laf.util.PaintUtil;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.DesktopUtil;
import com.nokia.widgets.util.ImageFactory;
import com.nokia.widgets.util.PropertyUtil;

public class NokiaButtonUI extends MetalButtonUI
{
    // Must be initialized before the shared instance, whose fields read it.
    private static final String[] strings=decode(new String[]{
            "","","","","","","","","","","","","","",
            "","","","","","","","","","","",""},62,87,92,90,94);
    private static final NokiaButtonUI sharedInstance = new NokiaButtonUI();
    /**
     * Each key names a defaults entry handed to PaintUtil's gradient painter. They are protected
     * and non-final, so a subclass can reassign them.
     */
    protected String plainKey=getStrings()[8];
    protected String pressedKey=getStrings()[9];
    protected String selectedKey=getStrings()[13];
    protected String rolloverKey=getStrings()[12];
    protected String disabledKey=getStrings()[14];
    protected String defaultKey=getStrings()[11];
    protected String armedKey=getStrings()[7];
    protected String focusKey=getStrings()[15];
    /**
     * Created on first install and then reused for every later button. uninstallListeners detaches
     * them but keeps the instances.
     */
    protected DefaultButtonListener defaultButtonListener;
    protected MarginListener marginListener;
    protected String checkedKey=getStrings()[10];
    /**
     * Swing calls this once per button. Only Boolean.TRUE under the client property at table entry
     * 0 selects AlternateButtonUI; any other value, including null, gets the shared delegate.
     */
    public static ComponentUI createUI(JComponent c)
    {
        if(Boolean.TRUE.equals(c.getClientProperty(getStrings()[0])))
        {
            return AlternateButtonUI.createUI(c);
        }
        else
        {
            return sharedInstance;
        }
    }

    @Override
    public void installDefaults(AbstractButton b)
    {
        super.installDefaults(b);
        // LookAndFeel.installProperty leaves the property alone if the client has already set it
        // explicitly, so 7 is only a default.
        LookAndFeel.installProperty(b,getStrings()[22],7);
        b.setRolloverEnabled(true);
        // With the button non-opaque, update skips its background fill unless a client makes the
        // button opaque again.
        b.setOpaque(false);
        // When the entry-21 client property is TRUE, the border and colors come from defaults
        // named by the property prefix plus a suffix, and the button stops taking focus.
        if(Boolean.TRUE.equals(b.getClientProperty(getStrings()[21])))
        {
            LookAndFeel.installBorder(b,new StringBuilder().append(getPropertyPrefix()).append(getStrings()[24]).toString());
            LookAndFeel.installColors(b,getStrings()[20],new StringBuilder().append(getPropertyPrefix()).append(getStrings()[23]).toString());
            b.setFocusable(false);
        }
        ButtonHelper.installDefaults(b,getPropertyPrefix());
    }

    @Override
    protected void installListeners(AbstractButton b)
    {
        BasicButtonListener listener=createButtonListener(b);
        if(listener!=null)
        {
            // Mouse, motion and focus listeners are left off only when the button is special and
            // pressed fill is enabled. With the base isPressedFillEnabled returning true, every
            // special component gets just the property and change listeners.
            if(!ComponentUtil.isSpecialComponent(b)||!isPressedFillEnabled(b))
            {
                b.addMouseListener(listener);
                b.addMouseMotionListener(listener);
                b.addFocusListener(listener);
            }
            b.addPropertyChangeListener(listener);
            b.addChangeListener(listener);
        }

        if(defaultButtonListener==null)
        {
            defaultButtonListener=createDefaultButtonListener();
        }
        // Registered only for the property named by entry 2, so it sees no other property changes.
        // The same named registration is removed in uninstallListeners.
        b.addPropertyChangeListener(getStrings()[2],defaultButtonListener);

        if(marginListener==null)
        {
            marginListener=createMarginListener();
        }
        b.addPropertyChangeListener(getStrings()[3],marginListener);
        // Paired with the uninstall call in uninstallListeners, so a delegate swap does not leave
        // the button registered.
        LookAndFeelListener.getInstance().install(b);
    }

    @Override
    protected void installKeyboardActions(AbstractButton b)
    {
        // Special components also receive no keyboard actions, which matches the mouse and focus
        // listeners withheld from them in installListeners.
        if(!ComponentUtil.isSpecialComponent(b))
        {
            super.installKeyboardActions(b);
        }
    }

    @Override
    protected void uninstallListeners(AbstractButton b)
    {
        // The superclass removes the button listener. The two named listeners are removed here,
        // under the same property names used when they were added.
        super.uninstallListeners(b);
        b.removePropertyChangeListener(getStrings()[2],defaultButtonListener);
        b.removePropertyChangeListener(getStrings()[3],marginListener);
        LookAndFeelListener.getInstance().uninstall(b);
    }

    protected DefaultButtonListener createDefaultButtonListener()
    {
        return new DefaultButtonListener();
    }

    protected MarginListener createMarginListener()
    {
        return new MarginListener();
    }

    @Override
    protected void paintIcon(Graphics g,JComponent c,Rectangle iconRect)
    {
        AbstractButton b=(AbstractButton)c;
        ButtonModel model=b.getModel();
        // Every paint writes ButtonHelper.isInteractive into the model's enabled flag before the
        // superclass reads it.
        model.setEnabled(ButtonHelper.isInteractive(b));
        Icon icon=b.getIcon();
        // On the native desktop, when shouldPaintIcon holds, the icon is passed through
        // ImageFactory.createDisabledIcon and drawn at the icon rectangle's origin, bypassing the
        // superclass. Otherwise the superclass picks the icon for the model state.
        if(shouldPaintIcon(b,icon)&&DesktopUtil.isNativeDesktop())
        {
            icon=ImageFactory.createDisabledIcon(c,icon);
            icon.paintIcon(b,g,iconRect.x,iconRect.y);
        }
        else
        {
            super.paintIcon(g,b,iconRect);
        }
    }

    protected boolean shouldPaintIcon(AbstractButton button,Icon icon)
    {
        // True for a non-null icon when the focus indicator is showing and the button is neither
        // activated nor hovered. For example, a button with focus but no mouse over it qualifies,
        // while the same button under the mouse does not.
        return (icon!=null)&&!isPressedState(button)&&!isFilledState(button)&&isRolloverState(button);
    }

    @Override
    public Dimension getPreferredSize(JComponent c)
    {
        AbstractButton b=(AbstractButton)c;
        return ButtonHelper.calculateButtonSize(b,b.getIconTextGap());
    }

    @Override
    public Dimension getMaximumSize(JComponent c)
    {
        // The maximum height is raised only for buttons with the entry-25 property, or in a
        // JToolBar, that still carry a UI-installed border. For example, with insets of 3 top and
        // 3 bottom and a super height of 18, the minimum is 16+3+3=22, so the height becomes 22.
        Dimension d=super.getMaximumSize(c);
        AbstractButton b=(AbstractButton)c;
        if(PropertyUtil.hasProperty(c,getStrings()[25])||c.getParent() instanceof JToolBar)
        {
            if(b.getBorder() instanceof UIResource)
            {
                Insets i=b.getInsets();
                int minPrefHeight=16+i.top+i.bottom;
                if(d.height<minPrefHeight)
                {
                    d.height=minPrefHeight;
                }
            }
        }
        return d;
    }

    /**
     * Left empty so no focus rectangle is drawn. A focused button is marked through the rollover
     * paint key instead, since isRolloverState tests the focus indicator.
     */
    @Override
    protected void paintFocus(Graphics g,AbstractButton b,Rectangle viewRect,Rectangle textRect,Rectangle iconRect)
    {
    }

    @Override
    protected void paintButtonPressed(Graphics g,AbstractButton b)
    {
        if(b.isContentAreaFilled())
        {
            // The pressed gradient is clipped to the same shape update uses, so the pressed fill
            // lines up with the normal fill.
            PaintUtil.paintShapeGradientVerticalByKey(b,g,pressedKey,getButtonShape(b));
            if(NokiaLookAndFeel.debugFlag!=0)
            {
                super.paintButtonPressed(g,b);
            }
        }
        else
        {
            super.paintButtonPressed(g,b);
        }
        // This makes getTextShiftOffset return the defaults' shift, so paintText moves the text
        // while the button is pressed.
        setTextShiftOffset();
    }

    @Override
    protected void paintText(Graphics g,JComponent com,Rectangle rect,String text)
    {
        AbstractButton b=(AbstractButton)com;
        FontMetrics fm=g.getFontMetrics();
        int mnemIndex=b.getDisplayedMnemonicIndex();
        Color fontColor=b.getForeground();
        Color shadowColor=ColorPalette.getShadowColor();
        // This value is the shadow offset passed to drawText. It becomes -1 for emphasized or
        // focus-indicated buttons that are neither activated nor hovered.
        int textShiftVal=1;

        /* Draw the Text */
        if(ButtonHelper.isInteractive(b))
        {
            if((ButtonHelper.isEmphasized(b)||ButtonHelper.hasFocusIndicator(b))&&!ButtonHelper.isActivated(b)&&!isFilledState(b))
            {
                // A UI-installed foreground is swapped for the look and feel's white. A foreground
                // set by the application is kept.
                fontColor=(b.getForeground() instanceof UIResource)?NokiaLookAndFeel.getWhite():b.getForeground();
                shadowColor=UIManager.getColor(getStrings()[1]);
                textShiftVal=-1;
            }

            // The baseline is rect.y plus the ascent, and both coordinates add the text shift
            // offset set during a pressed paint.
            ColorUtil.drawText(g,text,mnemIndex,rect.x+getTextShiftOffset(),rect.y+fm.getAscent()+getTextShiftOffset(),fontColor,shadowColor,textShiftVal);
        }
        else
        {
            fontColor=getDisabledTextColor();
            // A mnemonic index of -1 means no underline is drawn, and the null shadow color is
            // passed for the disabled look.
            ColorUtil.drawText(g,text,-1,rect.x+getTextShiftOffset(),rect.y+fm.getAscent()+getTextShiftOffset(),fontColor,null,textShiftVal);
        }
    }

    /**
     * A hook. A subclass returning false keeps the mouse, focus and motion listeners on special
     * components.
     */
    protected boolean isPressedFillEnabled(AbstractButton button)
    {
        return true;
    }

    /**
     * Watches the property named by entry 0. TRUE makes the button the root pane's default button,
     * and any other value releases it. It also attaches itself as a hierarchy listener so the
     * choice can be settled again when the button is reparented. Any button it makes default is
     * cast to JButton.
     */
    protected static class DefaultButtonListener implements PropertyChangeListener,HierarchyListener
    {
        /**
         * Each nested class decodes its own table with its own five-value key.
         */
        private static final String[] strings=decode(new String[]{"","","","","",""},63,84,94,106,80);

        private static String[] getStrings()
        {
            return strings;
        }

        @Override
        public void propertyChange(PropertyChangeEvent e)
        {
            boolean debugRootPane=NokiaLookAndFeel.debugFlag!=0;
            JComponent button=(JComponent)e.getSource();
            if(getStrings()[0].equals(e.getPropertyName()))
            {
                boolean value=Boolean.TRUE.equals(e.getNewValue());
                JRootPane r=SwingUtilities.getRootPane(button);
                if(value)
                {
                    if(r!=null)
                    {
                        // A previous owner recorded in the root pane's entry-3 client property has
                        // its entry-2 property cleared before this button takes over.
                        JComponent defaultButton=(JComponent)r.getClientProperty(getStrings()[3]);
                        if(defaultButton!=null&&defaultButton!=button)
                        {
                            defaultButton.putClientProperty(getStrings()[2],null);
                        }
                        // If another default button currently owns focus, this button is parked in
                        // the root pane's entry-1 client property instead of replacing that
                        // button. Otherwise it becomes the default at once.
                        if(r.getDefaultButton()!=null&&r.getDefaultButton()!=button&&r.getDefaultButton().isFocusOwner())
                        {
                            r.putClientProperty(getStrings()[1],button);
                            if(debugRootPane)
                            {
                                r.setDefaultButton((JButton)button);
                            }
                        }
                        else
                        {
                            r.setDefaultButton((JButton)button);
                        }
                    }
                    // The hasListener check keeps the hierarchy listener from being added twice
                    // when the property is set repeatedly.
                    if(!ComponentUtil.hasListener(button,HierarchyListener.class,this))
                    {
                        button.addHierarchyListener(this);
                        if(!debugRootPane)
                        {
                            return;
                        }
                    }
                    else
                    {
                        return;
                    }
                }
                if(r!=null)
                {
                    // Only the button that currently holds the default is released. Releasing any
                    // other button leaves the root pane untouched.
                    if(r.getDefaultButton()==button)
                    {
                        r.setDefaultButton(null);
                        if(!debugRootPane)
                        {
                            return;
                        }
                    }
                    else
                    {
                        return;
                    }
                }
                // This is reached when the button has no root pane yet. The listener is attached
                // so hierarchyChanged can settle the default once the button joins one.
                if(!ComponentUtil.hasListener(button,HierarchyListener.class,this))
                {
                    button.addHierarchyListener(this);
                }
            }
        }

        @Override
        public void hierarchyChanged(HierarchyEvent e)
        {
            // Only parent changes matter here. Showing-state and displayability events are
            // ignored.
            if((e.getChangeFlags()&HierarchyEvent.PARENT_CHANGED)!=0)
            {
                JButton b=(JButton)e.getComponent();
                JRootPane r=SwingUtilities.getRootPane(b);
                boolean debugRootPane=NokiaLookAndFeel.debugFlag!=0;
                if(r!=null)
                {
                    // A button with the entry-5 property claims the default on reparenting,
                    // clearing the entry-4 property of the button it displaces. Without that
                    // property, a button that was the default gives it up.
                    if(PropertyUtil.hasProperty(b,getStrings()[5]))
                    {
                        JButton defaultButton=r.getDefaultButton();
                        if(defaultButton!=null&&defaultButton!=b)
                        {
                            defaultButton.putClientProperty(getStrings()[4],null);
                        }
                        r.setDefaultButton(b);
                        if(!debugRootPane)
                        {
                            return;
                        }
                    }
                    if(r.getDefaultButton()==b)
                    {
                        r.setDefaultButton(null);
                    }
                }
            }
        }
    }

    /**
     * When the property named by entry 1 changes on a button carrying the entry-0 property, the
     * vertical margins are rewritten while the horizontal margins are kept. For example, margins
     * (2,14,2,14) become (0,14,1,14).
     */
    protected static class MarginListener implements PropertyChangeListener
    {
        private static final String[] strings=decode(new String[]{"",""},71,97,109,123,59);

        private static String[] getStrings()
        {
            return strings;
        }

        @Override
        public void propertyChange(PropertyChangeEvent e)
        {
            AbstractButton b=(AbstractButton)e.getSource();
            if(getStrings()[1].equals(e.getPropertyName())&&PropertyUtil.hasProperty(b,getStrings()[0]))
            {
                Insets m=b.getMargin();
                b.setMargin(new Insets(0,m.left,1,m.right));
                // The margin feeds into ButtonHelper's size calculation, so layout and painting
                // are refreshed.
                b.revalidate();
                b.repaint();
            }
        }
    }

    @Override
    protected BasicButtonListener createButtonListener(AbstractButton b)
    {
        // installListeners registers this listener, built with the delegate's property prefix.
        return new ButtonListener(b,getPropertyPrefix());
    }

    @Override
    public void update(Graphics g,JComponent c)
    {
        int debugFlag=NokiaLookAndFeel.debugFlag;
        if(c.isOpaque())
        {
            // A UI-installed background is painted by PaintUtil. A background set by the
            // application is filled as a plain rectangle.
            if(c.getBackground() instanceof UIResource)
            {
                PaintUtil.paintBackground(c,g);
                if(debugFlag!=0)
                {
                    g.setColor(c.getBackground());
                    g.fillRect(0,0,c.getWidth(),c.getHeight());
                }
            }
            else
            {
                g.setColor(c.getBackground());
                g.fillRect(0,0,c.getWidth(),c.getHeight());
            }
        }

        NokiaLookAndFeel.applyRenderingHints(g);
        AbstractButton b=(AbstractButton)c;
        Color bgColor=b.getBackground();
        // A button counts as a toolbar button either by the entry-16 client property or by having
        // a JToolBar parent.
        boolean toolbarButton=Boolean.TRUE.equals(b.getClientProperty(getStrings()[16]))||b.getParent() instanceof JToolBar;
        // Hovered toolbar buttons use the selected gradient in the default clip rather than the
        // button shape. The early return skips every later fill.
        if(toolbarButton&&isFilledState(b))
        {
            if(b.isContentAreaFilled())
            {
                PaintUtil.paintShapeGradientVerticalByKey(c,g,selectedKey,ButtonHelper.createDefaultClip(c));
            }
            paint(g,c);
            return;
        }

        Shape buttonShape=getButtonShape(c);

        // Non-interactive, non-toolbar buttons with the default style get the entry-17 gradient
        // whether or not their content area is filled.
        if(!toolbarButton&&ButtonHelper.isNonInteractive(b)&&ColorUtil.hasDefaultStyle(b))
        {
            PaintUtil.paintShapeGradientVerticalByKey(c,g,getStrings()[17],buttonShape);
            paint(g,c);
            return;
        }

        // If a hovered button does not fill its content area, this block is skipped and the button
        // falls through to the background-based fill below.
        if(isFilledState(b))
        {
            if(b.isContentAreaFilled())
            {
                Color origColor=g.getColor();
                // An application-set background is ignored here: the whole bounds are filled
                // white, not the button shape.
                if(bgColor instanceof UIResource)
                {
                    PaintUtil.paintShapeGradientVerticalByKey(c,g,selectedKey,buttonShape);
                    if(debugFlag!=0)
                    {
                        g.setColor(NokiaLookAndFeel.getWhite());
                        g.fillRect(0,0,c.getWidth(),c.getHeight());
                    }
                }
                else
                {
                    g.setColor(NokiaLookAndFeel.getWhite());
                    g.fillRect(0,0,c.getWidth(),c.getHeight());
                }
                paint(g,c);
                g.setColor(origColor);
                if(debugFlag==0)
                    return;
            }
        }

        if(bgColor instanceof UIResource)
        {
            Color origColor=g.getColor();
            String paintKey=getPaintKey(b,toolbarButton);
            // A toolbar button in the plain state gets no fill, so it stays flat until hover,
            // press or focus changes its key.
            if(!toolbarButton||!paintKey.equals(plainKey))
            {
                if(b.isContentAreaFilled())
                {
                    PaintUtil.paintShapeGradientVerticalByKey(c,g,paintKey,buttonShape);
                }
            }
            paint(g,c);
            g.setColor(origColor);
            if(debugFlag==0)
                return;
        }

        // This is reached for an application-set background once none of the cases above has
        // returned.
        super.update(g,b);
    }

    /**
     * Hover alone counts as filled, and this drives both the selected fill and the text color
     * choice.
     */
    protected boolean isFilledState(AbstractButton button)
    {
        return ButtonHelper.isHovered(button);
    }

    /**
     * Checks run in order and the first match wins: non-interactive (outside a toolbar),
     * activated, focus indicator, emphasized, then plain. For example, a button that is both
     * activated and emphasized gets pressedKey.
     */
    private String getPaintKey(AbstractButton button,boolean flatButton)
    {
        if(ButtonHelper.isNonInteractive(button)&&!flatButton)
        {
            return defaultKey;
        }
        else if(isPressedState(button))
        {
            return pressedKey;
        }
        else if(isRolloverState(button))
        {
            return rolloverKey;
        }
        else if(ButtonHelper.isEmphasized(button))
        {
            return checkedKey;
        }
        else
        {
            return plainKey;
        }
    }

    protected boolean isPressedState(AbstractButton button)
    {
        return ButtonHelper.isActivated(button);
    }

    protected boolean isRolloverState(AbstractButton button)
    {
        return ButtonHelper.hasFocusIndicator(button);
    }

    /**
     * Properties 5, 4 and 6 are tested in that order. The first two inset the shape to start at
     * (2,1) and shrink it by 3, differing only in their last argument. For example, a 80x24 button
     * with entry 6 gives (0,0,79,23) with arc 24-4=20.
     */
    protected Shape getButtonShape(JComponent c)
    {
        Shape buttonShape;
        if(PropertyUtil.hasProperty(c,getStrings()[5]))
        {
            buttonShape=ColorUtil.createRoundedShape(c,2,1,c.getWidth()-3,c.getHeight()-3,14,5);
        }
        else if(PropertyUtil.hasProperty(c,getStrings()[4]))
        {
            buttonShape=ColorUtil.createRoundedShape(c,2,1,c.getWidth()-3,c.getHeight()-3,14,1);
        }
        else if(PropertyUtil.hasProperty(c,getStrings()[6]))
        {
            buttonShape=ColorUtil.createRoundedShape(c,0,0,c.getWidth()-1,c.getHeight()-1,c.getHeight()-4,7);
        }
        else
        {
            buttonShape=ButtonHelper.createDefaultClip(c);
        }
        return buttonShape;
    }

    private static String[] getStrings()
    {
        return strings;
    }

    /**
     * XORs every character with a repeating five-value key and interns the results.
     */
    private static String[] decode(String[] encoded,int k0,int k1,int k2,int k3,int k4)
    {
        String[] decoded=new String[encoded.length];
        for(int n=0;n<encoded.length;n++)
        {
            // toCharArray returns a copy, so the encoded input array is left unchanged.
            char[] chars=encoded[n].toCharArray();
            for(int i=0;i<chars.length;i++)
            {
                int key;
                // The key repeats every five characters. For example, character 7 uses k2 because
                // 7%5=2.
                switch(i%5)
                {
                    case 0:
                        key=k0;
                        break;
                    case 1:
                        key=k1;
                        break;
                    case 2:
                        key=k2;
                        break;
                    case 3:
                        key=k3;
                        break;
                    default:
                        key=k4;
                        break;
                }
                chars[i]=(char)(chars[i]^key);
            }
            decoded[n]=new String(chars).intern();
        }
        return decoded;
    }
}
