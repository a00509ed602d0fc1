/*
 * Paints radio buttons on top of the Metal radio button UI, reading icons and the icon-text gap
 * from UIManager under getPropertyPrefix() plus suffixes in strings. One shared instance serves
 * every button, so per-button data lives in client properties. update fills the background, then
 * paint lays out icon and text and hands off to paintIcon, paintText and paintFocus. Read-only
 * buttons, as ComponentUtil reports them, get no input listeners and their own icon. Several
 * branches behave differently when NokiaLookAndFeel.debugFlag is not 0.
 */
package com.nokia.laf;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.metal.MetalRadioButtonUI;
import javax.swing.text.View;

import com.nokia.laf.painters.ComponentPainter;
import com.nokia.laf.util.ButtonHelper;
import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.LookAndFeelListener;
import com.nokia.laf.util.PaintUtil;
import com.nokia.widgets.text.status.StatusHelper;
import com.nokia.widgets.util.ComponentUtil;

public class RadioButtonUI extends MetalRadioButtonUI
{
    /**
     * Key suffixes appended to getPropertyPrefix() for UIManager lookups, also used as client
     * property keys; a subclass changes only the prefix.
     */
    private static final String[] strings = {"", "", "", "", "", "", "", "", "", ""};
    /**
     * Returned by createUI for every component, so it must hold no per-button fields.
     */
    private static final RadioButtonUI instance = new RadioButtonUI();

    public static ComponentUI createUI (JComponent c) {
	    return instance;
	}

    /**
     * Runs Metal's defaults first, then turns on rollover so rollover icons can show and hands the
     * button to ButtonHelper under the same prefix.
     */
    public void installDefaults(AbstractButton b)
    {
        super.installDefaults(b);

        b.setRolloverEnabled(true);
        b.setIconTextGap(UIManager.getInt(getPropertyPrefix() + strings[2]));

        ButtonHelper.installDefaults(b, getPropertyPrefix());

        // The StatusHelper is stored on the button because the UI instance is shared.
        b.putClientProperty(strings[1], StatusHelper.createForButton(b));
    }

    protected void uninstallDefaults(AbstractButton b)
    {
        super.uninstallDefaults(b);

        StatusHelper statusHelper =
            (StatusHelper)b.getClientProperty(strings[5]);
        if (statusHelper != null)
            statusHelper.uninstall((JComponent) b);
        b.putClientProperty(strings[4], null);
    }

    /**
     * Without text or children the size is the icon plus insets; a 16x16 icon with insets of 2 on
     * every side gives 20x20.
     */
    public Dimension getPreferredSize(JComponent c)
    {
        AbstractButton b = (AbstractButton) c;
    	String text = b.getText();

    	if (c.getComponentCount() > 0 || (text != null && text.length() > 0))
    		return super.getPreferredSize(c);

    	Icon icon = b.getIcon();

    	// With no icon on the button, the look-and-feel icon is picked by read-only state, so
    	// read-only and editable buttons can size differently.
    	if (icon == null)
    		icon = UIManager.getIcon(getPropertyPrefix() + (ComponentUtil.isReadOnly((Component) b) ? strings[7] : strings[6]));

    	// No icon anywhere: fall back to Metal's size rather than return only the insets.
    	if (icon == null)
    		return super.getPreferredSize(c);

    	int width = icon.getIconWidth();
    	int height = icon.getIconHeight();

    	Insets insets = b.getInsets();

    	width += insets.left + insets.right;
    	height += insets.top + insets.bottom;

    	return new Dimension(width, height);
    }

    /**
     * Only opaque buttons get a background fill before paint; others paint straight over what lies
     * behind.
     */
    public void update(Graphics g, JComponent comp)
    {
        int debug = NokiaLookAndFeel.debugFlag;
        if (comp.isOpaque()) {
            // Inside a CellRendererPane Metal's update handles both background and content.
            if (comp.getParent() instanceof CellRendererPane)
            {
                super.update(g, comp);
                return;
            }
            // A UIResource background is painted by PaintUtil; with debugFlag 0 this path paints
            // and returns here.
            if (comp.getBackground() instanceof UIResource)
            {
                PaintUtil.paintBackground(comp, g);
                if (debug == 0)
                {
                    paint(g, comp);
                    return;
                }
            }
            // A ComponentPainter background is prepared, then paints the full width and height;
            // any other background is a plain color fill.
            if (comp.getBackground() instanceof ComponentPainter)
            {
                ComponentPainter painter = (ComponentPainter)comp.getBackground();
                painter.prepare(g, comp);
                painter.paint(g, comp, comp.getWidth(), comp.getHeight());
                if (debug != 0)
                {
                    g.setColor(comp.getBackground());
                    g.fillRect(0, 0, comp.getWidth(), comp.getHeight());
                }
            } else
            {
                g.setColor(comp.getBackground());
                g.fillRect(0, 0, comp.getWidth(), comp.getHeight());
            }
        }
        paint(g, comp);
    }

    /**
     * Replaces the base listener setup instead of calling super, so read-only state can withhold
     * input listeners.
     */
    protected void installListeners(AbstractButton b) {
        BasicButtonListener listener = createButtonListener(b);
        if(listener != null) {
            // read-only buttons get no mouse or focus handling
            if (!ComponentUtil.isReadOnly(b)) {
                b.addMouseListener(listener);
                b.addMouseMotionListener(listener);
                b.addFocusListener(listener);
            }

            // Property and model change listeners are added to every button, read-only or not.
            b.addPropertyChangeListener(listener);
            b.addChangeListener(listener);
        }
        // Added even when no button listener was created; uninstallListeners removes it.
        LookAndFeelListener.getInstance().install(b);
    }

    protected void uninstallListeners(AbstractButton b) {
        super.uninstallListeners(b);

        LookAndFeelListener.getInstance().uninstall(b);
    }

    /**
     * Synchronized on the shared instance, so buttons painting on different threads paint one at a
     * time.
     */
    public synchronized void paint(Graphics g, JComponent c) {
        NokiaLookAndFeel.applyRenderingHints(g);
        AbstractButton b = (AbstractButton) c;
    	// Clearing focusPainted on every paint keeps the focus branch in paintText from drawing
    	// during this call.
    	b.setFocusPainted(false);
    	Dimension size = c.getSize();

    	g.setFont(c.getFont());

    	FontMetrics fm = g.getFontMetrics();

    	Rectangle viewRect = new Rectangle(size);
    	Rectangle iconRect = new Rectangle();
    	Rectangle textRect = new Rectangle();

    	// For a 100x20 button with insets top 2, left 4, bottom 2, right 4 the view becomes x 4, y
    	// 2, width 92, height 16.
    	Insets insets = c.getInsets();
    	viewRect.x += insets.left;
    	viewRect.y += insets.top;
    	viewRect.width -= (insets.right + viewRect.x);
    	viewRect.height -= (insets.bottom + viewRect.y);

    	Icon icon = b.getIcon();

        // This icon only reserves layout space when the button has none; paintIcon chooses what is
        // drawn.
        Icon defaultIcon;
        if (ComponentUtil.isReadOnly((Component) b)) {
            defaultIcon = UIManager.getIcon(getPropertyPrefix() + strings[8]);
            if (NokiaLookAndFeel.debugFlag != 0)
                defaultIcon = UIManager.getIcon(getPropertyPrefix() + strings[9]);
        } else {
            defaultIcon = UIManager.getIcon(getPropertyPrefix() + strings[9]);
        }

        // Fills iconRect and textRect in place and returns the text, clipped when it does not fit.
        String text = SwingUtilities.layoutCompoundLabel(
        	c, fm, b.getText(), icon != null ? icon : defaultIcon, b.getVerticalAlignment(), 
            b.getHorizontalAlignment(), b.getVerticalTextPosition(), 
        	b.getHorizontalTextPosition(), viewRect, iconRect, textRect, 
            b.getIconTextGap()); 

    	paintIcon(g, b, iconRect);
    	paintText(g, b, text, textRect, fm, iconRect);
    }

    /**
     * With a button icon, tries state icons in the order disabled, pressed and armed, selected,
     * rollover; without one, draws the read-only icon or the default icon.
     */
    protected void paintIcon(Graphics g, AbstractButton b, Rectangle iconRect) {
        int debug = NokiaLookAndFeel.debugFlag;
    	ButtonModel model = b.getModel();
        Icon icon = b.getIcon();
        if(icon != null)
        {
            selectIcon:
            {
                if(!model.isEnabled())
                {
                    if(model.isSelected())
                    {
                        icon = b.getDisabledSelectedIcon();
                        if(debug == 0)
                            break selectIcon;
                    }
                    icon = b.getDisabledIcon();
                    if(debug == 0)
                        break selectIcon;
                }
                // A press counts only while armed; a missing pressed icon falls back to the
                // selected icon.
                if(model.isPressed() && model.isArmed())
                {
                    icon = b.getPressedIcon();
                    if(icon != null)
                        break selectIcon;
                    icon = b.getSelectedIcon();
                    if(debug == 0)
                        break selectIcon;
                }
                // Selected and hovered tries the rollover selected icon before the selected icon.
                if(model.isSelected())
                {
                    if(b.isRolloverEnabled() && model.isRollover())
                    {
                        icon = b.getRolloverSelectedIcon();
                        if(icon != null)
                            break selectIcon;
                        icon = b.getSelectedIcon();
                        if(debug == 0)
                            break selectIcon;
                    }
                    icon = b.getSelectedIcon();
                    if(debug == 0)
                        break selectIcon;
                }
                if(b.isRolloverEnabled() && model.isRollover())
                {
                    icon = b.getRolloverIcon();
                }
            }
            // Any state icon left unset resolves to the plain button icon.
            if (icon == null)
                icon = b.getIcon();
            icon.paintIcon(b, g, iconRect.x, iconRect.y);
            if (debug == 0)
                return;
        }
        // Read-only buttons without their own icon draw the icon under strings[3] instead of the
        // default.
        if (ComponentUtil.isReadOnly((Component) b)) {
            UIManager.getIcon(getPropertyPrefix() + strings[3]).paintIcon(b, g, iconRect.x, iconRect.y);
            if (debug == 0)
                return;
        }
        getDefaultIcon().paintIcon(b, g, iconRect.x, iconRect.y);
    }

    /**
     * A View stored under strings[0] paints the text when present; otherwise the string is drawn
     * at its baseline, textRect.y plus the font ascent.
     */
    protected void paintText(Graphics g, AbstractButton b, String text, Rectangle textRect, FontMetrics fm, Rectangle iconRect) {
        int debug = NokiaLookAndFeel.debugFlag;
        if(text == null)
            return;
        View v = (View)b.getClientProperty(strings[0]);
        if(v != null)
        {
        	v.paint(g, textRect);
            if (debug == 0)
                return;
        }
        // Index -1 draws no underline, so disabled buttons show no mnemonic.
        int mnemonicIndex = b.isEnabled() ? b.getDisplayedMnemonicIndex() : -1;
        if(b.getModel().isEnabled())
        {
            g.setColor(b.getForeground());
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemonicIndex, textRect.x, textRect.y + fm.getAscent());
            if (debug != 0)
            {
                g.setColor(getDisabledTextColor());
                BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemonicIndex, textRect.x, textRect.y + fm.getAscent());
            }
        } else{
            g.setColor(getDisabledTextColor());
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemonicIndex, textRect.x, textRect.y + fm.getAscent());
        }
        if(b.hasFocus() && b.isFocusPainted())
            paintFocus(g, b, textRect, iconRect);
    }

    /**
     * Outlines the text when textRect has area, otherwise the icon grown by one pixel on each
     * side.
     */
    private void paintFocus(Graphics g, AbstractButton b, Rectangle textRect, Rectangle iconRect)
    {
        int debug = NokiaLookAndFeel.debugFlag;
        if (textRect.width > 0 && textRect.height > 0)
        {
            // Widens the text box 3 pixels left and 2 right and adds one pixel of height: textRect
            // 30,2,50,16 gives 27,2,55,17.
            Rectangle fRect = new Rectangle(textRect.x - 3, textRect.y, textRect.width + 5, textRect.height + 1);
            Rectangle cRect = b.getBounds();
            // Moving the bounds to 0,0 lets the intersection clip the focus box to the button's
            // own coordinates.
            cRect.x = 0;
            cRect.y = 0;
            fRect = fRect.intersection(cRect);
            ColorUtil.drawFocusRect(g, fRect.x, fRect.y, fRect.width, fRect.height);
            if(debug == 0)
                return;
        }
        ColorUtil.drawFocusRect(g, iconRect.x - 1, iconRect.y - 1, iconRect.width + 2, iconRect.height + 2);
    }

}
