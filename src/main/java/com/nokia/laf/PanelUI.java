/*
 * Swing panel delegate that picks a panel's background colour from a style client property and
 * paints that background itself before the normal panel paint. One instance, built at the end of
 * the static initializer, is handed to every panel, so the three colour fields are shared by all
 * of them and are reloaded from UIManager each time installDefaults runs. installUI loads the
 * colours through the superclass, chooses the background, and registers the delegate as a property
 * listener. The listener later re-applies the background, adjusts opacity or replaces the border
 * when certain properties change. update fills or paints the background, lets a PaintingBorder
 * draw under the content, adds decorations and then calls paint.
 */
package com.nokia.laf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicPanelUI;
import javax.swing.tree.TreeCellRenderer;

import com.nokia.laf.borders.DefaultBorder;
import com.nokia.laf.borders.PaintingBorder;
import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.PaintUtil;
import com.nokia.widgets.ButtonStyles;
import com.nokia.widgets.util.PropertyUtil;

/** PanelUI is LAF-specific implementation of BasicPanelUI.
 */
public class PanelUI extends BasicPanelUI implements PropertyChangeListener {

    /**
     * Shared delegate returned by createUI; it is created only in the last step of the static
     * initializer, after strings is filled.
     */
    private static PanelUI instance;
    /**
     * Colours read in installDefaults and chosen from in applyBackground; they stay null until
     * installDefaults has run.
     */
    private Color lightColor, mediumColor, darkColor;

    /**
     * Key table of eleven entries (indexes 0 to 10) used for UIManager lookups and client and
     * property names throughout the class.
     */
    private static final String[] strings;
    static {
        String[] array = new String[11];
        // k is the next slot to fill and j is the state of the loop below; j starts at -1 so the
        // first pass takes the default branch and fills slot 0.
        int k = 0, j = -1;
        String s = "";
        while (true) {
            char[] chars = s.toCharArray();
            int length = chars.length;
            int ii = 0;
            // decode the characters in place with a five-value rolling key
            while (ii < length) {
                int key;
                // The key is chosen by position modulo 5, so character 7 uses the third key and
                // character 10 uses the first again.
                switch (ii % 5) {
                case 0:
                    key = '\u0011';
                    break;
                case 1:
                    key = 'H';
                    break;
                case 2:
                    key = '=';
                    break;
                case 3:
                    key = '\u0013';
                    break;
                default:
                    key = '\u0011';
                    break;
                }
                // XOR with the same key is its own inverse, so applying it again to a decoded
                // string would give the input back.
                chars[ii] = (char) (chars[ii] ^ key);
                ii++;
            }
            // Interning lets the decoded names be compared by identity as well as by equals.
            s = new String(chars).intern();
            // Each state stores the decoded string in slot k and advances both counters by one, so
            // states -1, 0, …, 9 fill slots 0 to 10 in order.
            switch (j) {
            case 0:
                array[k] = s;
                s = "";
                j = 1;
                k = 2;
                continue;
            case 1:
                array[k] = s;
                s = "";
                j = 2;
                k = 3;
                continue;
            case 2:
                array[k] = s;
                s = "";
                j = 3;
                k = 4;
                continue;
            case 3:
                array[k] = s;
                s = "";
                j = 4;
                k = 5;
                continue;
            case 4:
                array[k] = s;
                s = "";
                j = 5;
                k = 6;
                continue;
            case 5:
                array[k] = s;
                s = "";
                j = 6;
                k = 7;
                continue;
            case 6:
                array[k] = s;
                s = "";
                j = 7;
                k = 8;
                continue;
            case 7:
                array[k] = s;
                s = "";
                j = 8;
                k = 9;
                continue;
            case 8:
                array[k] = s;
                s = "";
                j = 9;
                k = 10;
                continue;
            case 9:
                array[k] = s;
                // The table is published only when slot 10 is filled, and the shared instance is
                // made right after it.
                strings = array;
                instance = new PanelUI();
                break;
            default:
                array[k] = s;
                s = "";
                j = 0;
                k = 1;
                continue;
            }
            break;
        }
    }
    
    /** Constructor. 
     * @see javax.swing.plaf.ComponentUI
     */
    protected PanelUI() {
    }

    /** Factory method for creating component's UI delegates.
     * @param c component
     * @return component UI delegate for shared use
     */
    public static ComponentUI createUI(JComponent c) {
        // The component argument is ignored; every panel gets the same delegate.
        return instance;
    }

    /** Install defaults to component.
     * @param c component
     */
    public void installUI(JComponent c) {
        super.installUI(c);
        c.addPropertyChangeListener(this);
        // BasicPanelUI.installUI calls installDefaults first, so the colours are loaded before the
        // background is chosen here.
        applyBackground(c);
    }

    /** Uninstall defaults from component.
     * @param c component
     */
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
        c.removePropertyChangeListener(this);
    }

    /** Install laf defaults to component.
     * @param p component
     */
    public void installDefaults(JPanel p) {
        super.installDefaults(p);
        // A key missing from UIManager leaves the field null, and applyBackground may then set a
        // null background.
        lightColor = UIManager.getColor(strings[4]);
        mediumColor = UIManager.getColor(strings[6]);
        darkColor = UIManager.getColor(strings[5]);

        // These checks run in order, so a renderer panel that also has a PaintingBorder ends up
        // non-opaque.
        if (p instanceof TreeCellRenderer) {
            p.setOpaque(true);    
        }
        if (p.getBorder() instanceof PaintingBorder) {
            p.setOpaque(false);
        }
    }

    /** Uninstall laf defaults from component.
     * @param p component
     */
    public void uninstallDefaults(JPanel p) {
        super.uninstallDefaults(p);
        // These fields belong to the shared delegate, so clearing them affects the value seen by
        // every panel until installDefaults runs again.
        lightColor = null;
        mediumColor = null;
        darkColor = null;
    }

    /** Handle component's property changes.
     * @param evt property change event
     */
    public void propertyChange(PropertyChangeEvent evt) {
        String name = evt.getPropertyName();
        // Either of these two property names re-runs the background choice for the panel that
        // fired the event.
        if (name.equals(strings[9]) || name.equals(strings[8])) {
            applyBackground((JComponent)evt.getSource());            
        }
        if (strings[7].equals(evt.getPropertyName()) && evt.getNewValue() != null) {
            JComponent c = (JComponent)evt.getSource();
            // When the new value is non-null and the border is not a PaintingBorder, the method
            // returns here and the final check is skipped for that event.
            if (!(c.getBorder() instanceof PaintingBorder)) {
                return;
            }
            c.setOpaque(false);
            // With debugFlag at 0 the method stops after clearing opacity; otherwise it goes on to
            // the border check below.
            if (NokiaLookAndFeel.debugFlag == 0) {
                return;
            }
        }
        // This property change swaps in a new DefaultBorder, replacing whatever border the panel
        // had.
        if (strings[10].equals(evt.getPropertyName())) {
            JComponent c = (JComponent)evt.getSource();
            c.setBorder(new DefaultBorder());
        }
    }

    /** Paint component.
     * @param g graphics
     * @param c component
     */
    public void update(Graphics g, JComponent c) {
        int flag = NokiaLookAndFeel.debugFlag;
        // Non-opaque panels get no fill here; only their border background, decorations and
        // content are painted.
        if (c.isOpaque()) {
            int type = PropertyUtil.getInteger(c, strings[2]);
            boolean showLines = PropertyUtil.getBoolean(c, strings[3]);
            if (showLines) {
                PaintUtil.paintBackground(c, g, 1);
                // The paint area is the component size less 4 in each direction, e.g. 96 by 36 for
                // a 100 by 40 panel.
                PaintUtil.paintBackground(c, g, ColorUtil.createPaint((Component)c, 2, 1, c.getWidth()-4, c.getHeight()-4));
            }
            // With debugFlag non-zero the plain fill runs even after the line painting above.
            if (!showLines || flag != 0) {
                // Only a look-and-feel background outside a CellRendererPane with a style other
                // than backgroundType gets the themed paint; any other case falls to a solid fill.
                if ((c.getBackground() instanceof UIResource) && 
                          !(c.getParent() instanceof CellRendererPane) &&
                          type != ButtonStyles.backgroundType.intValue()) {
                    PaintUtil.paintBackground(c, g);
                    if (flag != 0) {
                        g.setColor(c.getBackground());
                        g.fillRect(0, 0, c.getWidth(), c.getHeight());
                    }
                } else { 
                    // A colour set by the application, or a panel used as a cell renderer, is
                    // filled as a flat rectangle of the background.
                    g.setColor(c.getBackground());
                    g.fillRect(0, 0, c.getWidth(), c.getHeight());
                }
            }
        }
        // The border draws its own background after the fill so it sits under decorations and
        // children.
        if (c.getBorder() instanceof PaintingBorder) {
            ((PaintingBorder)c.getBorder()).paintBackground(g, c);
        }
        ColorUtil.paintDecorations(g, c);
        this.paint(g, c);
    }

    /** Paint component. 
     * @param g graphics
     * @param c component
     */
    public void paint(Graphics g, JComponent c) {
        // Hints are set before the superclass paints so that children drawn through this Graphics
        // use them too.
        NokiaLookAndFeel.applyRenderingHints(g);
        super.paint(g, c);
    }

    /** Apply background color.
     * @param c component
     */
    private void applyBackground(JComponent c) {
        int flag = NokiaLookAndFeel.debugFlag;
        // The style number read from the client property selects which of the loaded colours
        // applies.
        Integer background = PropertyUtil.getInteger(c, strings[1]);
        Color bg = c.getBackground();
        // A background set by the application, which is not a UIResource, is left as it is.
        if (bg == null || (bg instanceof UIResource)) {
            // override and apply background    
            apply: {
                // With debugFlag at 0 the first matching style ends the block; otherwise the later
                // checks still run and may replace bg.
                if (background.equals(ButtonStyles.darkBackground)) {
                    bg = darkColor;
                    if (flag == 0) {
                        break apply;
                    }
                }
                if (background.equals(ButtonStyles.mediumBackground)) {
                    bg = mediumColor;
                    if (flag == 0) {
                        break apply;
                    }
                }
                if (background.equals(ButtonStyles.backgroundType)) {
                    bg = lightColor;
                    if (flag == 0) {
                        break apply;
                    }
                }
                if (background.equals(ButtonStyles.defaultBackground)) {
                    Object obj = c.getClientProperty(strings[0]);
                    if (obj != null && obj instanceof Boolean) {
                        // A Boolean client property picks medium for true and dark for false; any
                        // other value, or none, gives medium.
                        bg = ((Boolean)obj).booleanValue() ? mediumColor : darkColor;
                        if (flag != 0) {
                            bg = mediumColor;
                        }
                    } else {
                        bg = mediumColor;
                    }
                }
            }
            // If no style matched, bg is still the colour read above, so the same value is set
            // again.
            c.setBackground(bg);
        }
    }
}
