/*
 * Shows and hides an info tip for a text component in response to mouse events on that component.
 * One InfoTip is kept in a field and replaced by setTipText. Pressing the button or leaving the
 * component hides it, and entering is handled as a move. mouseMoved decides whether the tip shows
 * from two component properties, the enabled state, the highlight state and whether the pointer is
 * over the arrow area at the right edge, and it switches the cursor between default and text to
 * match.
 */
package com.nokia.widgets.text;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.text.JTextComponent;

import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.infotip.InfoTip;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.PropertyUtil;

class InfoTipMouseHandler extends MouseAdapter implements MouseMotionListener
{
    private final JTextComponent textComponent;

    private InfoTip tip;


    public InfoTipMouseHandler(JTextComponent textComponent, String tipText)
    {
        this.textComponent = textComponent;
        
        // Going through setTipText means the tip field is non-null once construction returns.
        setTipText(tipText);
    }


    public void setTipText(String tipText){
        // The old tip is hidden before it is replaced, because the new instance does not hide the
        // previous one.
        if(tip != null){
            tip.setVisible(false);
        }
        tip = new InfoTip(textComponent, tipText.toString());
        tip.setDisplayStrategy(3);
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
        // Delegating here shows the tip at once when the pointer enters already over the arrow,
        // without waiting for a further move.
        mouseMoved(e);
    }


    @Override
    public void mouseReleased(MouseEvent e) {
    }


    @Override
    public void mousePressed(MouseEvent e) {
        if(tip != null){
            tip.setVisible(false);
        }
    }


    @Override
    public void mouseExited(MouseEvent e)
    {
        if(tip != null){
            tip.setVisible(false);
        }
    }


    @Override
    public void mouseMoved(MouseEvent e) {
        // The default of true lets the handler proceed when this property is not set on the
        // component.
        if (!PropertyUtil.getBoolean(textComponent, strings[0], true))
            return;

        if (tip == null || !textComponent.isEnabled()) return;
        // The work is skipped only while the tip is visible and the pointer is still over the
        // arrow, so moving within the arrow does not reposition and reshow the tip.
        if (!tip.isVisible() || !isOverArrow(e.getPoint()))
        {
            // The second property is read without a default, and a highlighted component also
            // hides the tip even when the pointer is over the arrow.
            if (tip == null || !isOverArrow(e.getPoint())
                    || !PropertyUtil.getBoolean(textComponent, strings[1])
                    || !ComponentUtil.isArrowShown(textComponent)
                    || ColorUtil.isHighlighted((Component) textComponent))
            {
                 // hide
                if(tip != null){
                    tip.setVisible(false);
                    textComponent.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
                    }
                return;
            }

            textComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            Insets insets = tip.getInsets();
            // With a component width of 200, a tip width of 120 and left and right insets of 5
            // each, x = -120 + 200 + 5 + 5 + 4 = 94 and y is one pixel below the component; the
            // arrow sits at 190.
            tip.setPreferredLocation(new Point(-tip.getPreferredSize().width+ textComponent.getWidth() + insets.left + insets.right + 4,textComponent.getHeight()+1));
            tip.setArrowXLocation(textComponent.getWidth() -10);
            tip.show();

            // When this flag is false the tip stays shown; when it is true the tip is hidden again
            // and the text cursor is restored.
            if(!Config.alternatePath) return;

            // hide
            if(tip != null){
                tip.setVisible(false);
                textComponent.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
                }
        }
    }


    @Override
    public void mouseDragged(MouseEvent e)
    {
    }


    protected boolean isOverArrow(Point mouse)
    {
        if (!ComponentUtil.isArrowShown(textComponent)) return false;
        // The arrow area is taken as roughly a square of the component's height at its right end:
        // with width 200 and height 24, any x above 178 counts.
        if (mouse.x > textComponent.getWidth() - textComponent.getHeight() + 2) return true;
        return false;
    }

    /**
     * Unmasks a string stored in XOR-masked form.
     */
    private static String decode(String masked)
    {
        // Each character is XORed with one of five keys chosen by its index mod 5, and the result
        // is interned.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 33;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Both entries are used as property keys in mouseMoved and are computed once when the class
     * loads.
     */
    private static final String[] strings = { decode(""), decode("") };
}
