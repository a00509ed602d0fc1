/*
 * Renders Swing labels through one shared UI delegate that supports multi-line text, optional
 * vertical text with one column per line, highlight backgrounds, a range-emphasis style and icon
 * transformation. Each label picks its behaviour through client properties named in the keys table
 * built by the static initializer, and static defaults apply when a label sets none. paint and
 * getPreferredSize both split the text into lines, pick the widest one and pass it through
 * layoutText, so sizing and drawing follow the same layout rules. Scratch rectangles and insets
 * are instance fields reused by every call and zeroed before each layout.
 */
package com.nokia.laf;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalLabelUI;
import javax.swing.text.View;

import com.nokia.laf.table.TablePainter;
import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.ButtonStyles;
import com.nokia.widgets.labels.highlight.HighlightCollection;
import com.nokia.widgets.util.DesktopUtil;
import com.nokia.widgets.util.ImageFactory;
import com.nokia.widgets.util.PropertyUtil;

public class HighlightLabelUI extends MetalLabelUI  {

    /**
     * createUI returns this one delegate for every label. It is built last in the static
     * initializer, after keys and the defaults are set.
     */
    protected static final HighlightLabelUI instance;
    /**
     * Scratch bounds used only by getPreferredSize and reset at the start of each measurement.
     */
    private Rectangle iconRect = new Rectangle();
    private Rectangle textRect = new Rectangle();
    private Rectangle preferredViewport = new Rectangle();
    private Insets preferredInsets = new Insets(0, 0, 0, 0);
    /**
     * Scratch bounds used only by paint. iconBounds and textBounds get the layout of the whole
     * text block, and the alt pair gets the per-line or per-column layout in alternative highlight
     * mode.
     */
    private Rectangle iconBounds = new Rectangle();
    private Rectangle textBounds = new Rectangle();
    private Rectangle paintBounds = new Rectangle();
    private Insets paintInsets = new Insets(0, 0, 0, 0);
    private Rectangle altIconBounds = new Rectangle();
    private Rectangle altTextBounds = new Rectangle();

    /**
     * Ignores c and returns the shared delegate, so every label using this UI shares the state
     * held in its fields.
     */
    public static ComponentUI createUI(JComponent c) {
        return instance;
    }


    /**
     * Created lazily in installDefaults, installed on a component in installUI and again on a
     * keys[6] change, and dropped in uninstallDefaults.
     */
    private ComponentInstaller labelHelper;
    /**
     * Fallbacks used when a label has no matching client property. The static setters change them,
     * and they are read again on every paint and size query.
     */
    private static String defaultHighlightMode;
    private static String defaultWrapMode;
    private static String defaultPrefix;
    private static String defaultSeparator;

    protected HighlightLabelUI() {
    }

    /**
     * The pattern comes from UIManager. The matcher is created once on empty input and reset to
     * each line when the range style needs a match.
     */
    private Pattern mnemonicPattern;
    protected Matcher mnemonicMatcher;

    @Override
    public void installDefaults(JLabel l) {
        super.installDefaults(l);
        // The pattern is fetched only on the first install, so later changes to that UIManager
        // entry are not picked up.
        if(mnemonicPattern == null) {
            mnemonicPattern = (Pattern)UIManager.get(keys[19]);
            mnemonicMatcher = mnemonicPattern.matcher("");
        }
        if (labelHelper == null) {
            labelHelper = new ComponentInstaller();
        }
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // super.installUI calls installDefaults, which creates the helper, so it is normally
        // present here.
        if (labelHelper != null) {
            labelHelper.install(c);
        }
    }

    @Override
    public void uninstallDefaults(JLabel c) {
        super.uninstallDefaults(c);
        if (labelHelper != null) {
            labelHelper.uninstall();
        }
        // Cleared so the next installDefaults creates a new helper.
        labelHelper = null;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        String propertyName = e.getPropertyName();
        // These five properties only need a repaint, and returning early skips the superclass
        // handling for them.
        if (propertyName.equals(keys[8])
                || propertyName.equals(keys[5])
                || propertyName.equals(keys[2])
                || propertyName.equals(keys[4])
                || propertyName.equals(keys[1])) {

            ((JLabel)e.getSource()).repaint();
            return;
        }
        super.propertyChange(e);

        if (e.getSource() instanceof JComponent) {
            JComponent c = (JComponent)e.getSource();
            // A keys[6] change reinstalls the helper on the same component.
            if (propertyName.equals(keys[6]) && labelHelper != null) {
                labelHelper.install(c);
            }
            if (propertyName.equals(keys[3])) {
                Object v = e.getNewValue();
                // Unless keys[7] is TRUE on the component, keys[0] records whether the new value
                // is non-null with a non-empty string form. For example, a null value stores false
                // and "abc" stores true.
                if (!Boolean.TRUE.equals(c.getClientProperty(keys[7]))) {
                    c.putClientProperty(keys[0], (v != null && !v.toString().isEmpty()));
                }
            }
        }
    }

    @Override
    public void update(Graphics g, JComponent c) {
        // Opaque labels with keys[13] set get the table background and skip the decoration. Other
        // opaque labels are filled with their background colour first. Non-opaque labels get only
        // the decoration before paint.
        if (c.isOpaque()) {
            if (!PropertyUtil.getBoolean(c, keys[13], false)) {

                g.setColor(c.getBackground());
                g.fillRect(0, 0, c.getWidth(), c.getHeight());
            } else {
                TablePainter.paintBackground(g, c);
                paint(g, c);
                return;
            }
        }
        ColorUtil.paintDecoration(g, c);
        paint(g, c);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        NokiaLookAndFeel.applyRenderingHints(g);
        JLabel label = (JLabel)c;
        // Highlight backgrounds are painted before icon and text so both draw over them.
        // highlighter holds the text bounds computed for them and is reused for paintTexts below.
        HighlightCollection highlightCollection = (HighlightCollection)label.getClientProperty(keys[21]);
        FontMetrics fm = g.getFontMetrics();
        Rectangle highlighter = null;

        if (highlightCollection != null) {
            highlighter = new Rectangle();
            ColorUtil.computeTextBounds(label, fm, new Rectangle(), new Rectangle(), highlighter, false);
            highlightCollection.paintBackgrounds(g, label, highlighter);
        }

        String text = label.getText();
        Icon icon =  (label.isEnabled()) ? label.getIcon() : label.getDisabledIcon();

        // A label with neither icon nor text still gets its highlight backgrounds but nothing
        // else, not even the overlay.
        if ((icon == null) && (text == null)) {
            return;
        }
        final int h = fm.getHeight();
        final int ascent = fm.getAscent();
        int lines = 1;
        int wrapIndex = 0;
        // Keeps breaks non-empty when text is null, so breaks[wrapIndex] below can be read.
        String[] breaks = { text };
        if (text != null) {
            String temp;
            int maxWidth = 0;
            breaks = ColorUtil.splitLines(text);
            lines = breaks.length;
            // Finds the widest line in pixels. The strict comparison means ties keep the earliest
            // line, so for three lines of equal width wrapIndex stays 0.
            for (int i=0; i < lines; i++) {
                temp = breaks[i];
                int lineWidth = SwingUtilities.computeStringWidth(fm, temp);
                if (lineWidth > maxWidth) {
                    maxWidth = lineWidth;
                    wrapIndex = i;
                }
            }
        }
        String wrapMaxString = breaks[wrapIndex];

        // Wrap, vertical and alternative-highlight modes are read again on each paint, from client
        // properties or the static defaults.
        boolean wrap = isDefaultWrap(label);
        boolean vertical = isVertical(label);
        boolean useAlternativeModeBounds = isDefaultHighlight(label);

        // Reuses the paintInsets object. paintBounds is the inner area: a 100x30 label with
        // 2-pixel insets on every side gives (2,2,96,26).
        paintInsets = c.getInsets(paintInsets);
        paintBounds.x = paintInsets.left;
        paintBounds.y = paintInsets.top;
        paintBounds.width = c.getWidth() - (paintInsets.left + paintInsets.right);
        paintBounds.height = c.getHeight() - (paintInsets.top + paintInsets.bottom);

        iconBounds.x = iconBounds.y = iconBounds.width = iconBounds.height = 0;
        textBounds.x = textBounds.y = textBounds.width = textBounds.height = 0;

        // Horizontal layout measures the widest line with a height of h per line, so the block is
        // as tall as all lines together.
        if (!vertical){
            layoutText(label, fm, wrapMaxString, icon, paintBounds, iconBounds, textBounds, h * lines, wrap);
        } else {
            // Vertical layout measures a string of prefixes and separators, one prefix per column.
            // Its height is the character count of the widest line times h, and wrapping is forced
            // off so that string is never clipped.
            String layoutString = buildVerticalText(label, lines);
            wrap = false;
            layoutText(label, fm, layoutString, icon, paintBounds, iconBounds, textBounds, (wrapMaxString.length() * h), wrap);
        }

        if (icon != null && icon.getIconHeight() > 0 && icon.getIconWidth() > 0) {
            // Transformation under keys[22] takes precedence over adaptation under keys[26], which
            // also needs desktop support. Icons with a zero dimension are not painted at all.
            if (PropertyUtil.isTrue(label, keys[22])) {
                icon = ImageFactory.transformIcon(label, icon);
            } else if (PropertyUtil.isTrue(label, keys[26]) && DesktopUtil.isSupported()) {
                icon = ImageFactory.adaptIcon(label, icon);
            }
            icon.paintIcon(c, g, iconBounds.x, iconBounds.y);
        }

        if (text != null) {
            // mnemonicIndex starts as the displayed mnemonic and is set to 0 once any draw call
            // returns true, so later lines or characters are drawn without it.
            int mnemonicIndex = label.getDisplayedMnemonic();
            int mnemonicOffset = label.getDisplayedMnemonicIndex();

            int x = textBounds.x;
            int y = textBounds.y + ascent;
            int maxWidth = textBounds.width;
            // When a View is stored under keys[24], it paints the whole text into textBounds and
            // the line-by-line drawing below is skipped.
            View v = (View) c.getClientProperty(keys[24]);

            if (v != null) {
                v.paint(g, textBounds);
            } else {
                if(vertical) {
                    String separator = getSeparator(label);
                    String prefix = getPrefix(label);
                    int separatorWidth = fm.stringWidth(separator);
                    int prefixWidth = fm.stringWidth(prefix);
                    int charWidth = 0;
                    int half = 0;
                    // One-character buffer reused to build a string for each character.
                    char[] ui = new char[1];
                    for (int rowIndex = 0; rowIndex < lines;  rowIndex++) {
                        // Each column moves x by separatorWidth plus prefixWidth, which matches
                        // the spacing of the string built by buildVerticalText.
                        charWidth = separatorWidth +  prefixWidth;
                        String string = breaks[rowIndex];
                        int length = string.length();

                        if (useAlternativeModeBounds) {
                            altIconBounds.x = altIconBounds.y = altIconBounds.width = altIconBounds.height = 0;
                            altTextBounds.x = altTextBounds.y = altTextBounds.width = altTextBounds.height = 0;

                            // In alternative mode each column is laid out from the separator with
                            // a height of length*h, so its top depends on that column's own
                            // character count.
                            layoutText(label, fm, separator, icon, paintBounds, altIconBounds,
                                    altTextBounds, length * h, wrap);
                            y = altTextBounds.y + ascent;
                        }

                        // each column starts again at the top
                        int charY = y;
                        for (int i = 0; i < length; i++) {
                            ui[0] = string.charAt(i);
                            String tempText = new String(ui);
                            // Centres the character inside the prefix width: with prefixWidth 12
                            // and a 6-pixel character, half is 3. A character wider than the
                            // prefix gets a negative offset.
                            half = (prefixWidth - fm.stringWidth(tempText)) / 2;
                            if (label.isEnabled()) {
                                if (drawText(label, g, tempText, x + half, charY, mnemonicIndex, mnemonicOffset)) {
                                    mnemonicIndex = 0;
                                }
                            } else if (drawAltText(label, g, tempText, x + half, charY, mnemonicIndex, mnemonicOffset)) {
                                mnemonicIndex = 0;
                            }

                            // Characters stack downward by one line height, and x stays the same
                            // until the column ends.
                            charY += h;
                        }

                        x += charWidth;
                    }
                } else {
                    // Height passed to each per-line layout in alternative mode, the same block
                    // height as the first layout.
                    int hg = (h * lines);
                    for (int i = 0; i < breaks.length; i++) {
                        String line = breaks[i];
                        // In alternative mode x comes from each line's own layout, while y still
                        // steps by h from the block's top. The returned string may be a clipped
                        // form of the line.
                        if (useAlternativeModeBounds) {
                            altIconBounds.x = altIconBounds.y = altIconBounds.width = altIconBounds.height = 0;
                            altTextBounds.x = altTextBounds.y = altTextBounds.width = altTextBounds.height = 0;

                            // lay out each line on its own to get its x position
                            line = layoutText(label, fm, line, icon, paintBounds, altIconBounds,
                                    altTextBounds, hg, wrap);
                            x = altTextBounds.x;
                        } else if (wrap) {
                            if (SwingUtilities.computeStringWidth(fm, line) > maxWidth) {
                                line = ColorUtil.clipString(line, fm, maxWidth,
                                        PropertyUtil.< Integer > getValue(label, keys[23]));
                            }
                        }

                        if (label.isEnabled()) {
                            // Range style emphasises part of the line. An int[] under keys[25]
                            // gives a start and an optional end, and a single element means up to
                            // the end of the line. Without it, the first pattern match in the
                            // unclipped line is used, with its end limited to the drawn line's
                            // length.
                            if (ButtonStyles.RANGE_STYLE.equals(label.getClientProperty(keys[20]))) {
                                int startRangeIndex = 0;
                                int endRangeIndex = 0;
                                int[] range = (int[]) label.getClientProperty(keys[25]);
                                if (range != null && range.length > 0) {
                                    startRangeIndex = Math.max(range[0], 0);
                                    startRangeIndex = Math.min(range[0], line.length());

                                    if (range.length == 1) {
                                        endRangeIndex = line.length();
                                    } else {
                                        endRangeIndex = Math.min(range[1], line.length());
                                    }
                                } else {
                                    mnemonicMatcher.reset(breaks[i]);
                                    if (mnemonicMatcher.find()) {
                                        startRangeIndex = mnemonicMatcher.start();
                                        endRangeIndex = Math.min(mnemonicMatcher.end(), line.length());
                                    }
                                }

                                // drawTextRange falls back to plain drawText when the range is
                                // empty.
                                if (drawTextRange(label, g, line, x, y, mnemonicIndex, mnemonicOffset,
                                        startRangeIndex, endRangeIndex)) {
                                    mnemonicIndex = 0;
                                }
                            } else if (drawText(label, g, line, x, y, mnemonicIndex, mnemonicOffset)) {
                                mnemonicIndex = 0;
                            }
                        } else if (drawAltText(label, g, line, x, y, mnemonicIndex, mnemonicOffset)) {
                            mnemonicIndex = 0;
                        }

                        // In horizontal mode paintTexts runs after every line with the same
                        // highlighter bounds. Vertical text never calls it.
                        if (highlightCollection  != null ) {
                            highlightCollection.paintTexts(g, label, highlighter);
                        }
                        y += h;
                    }
                }
            }
        }

        // The overlay is drawn last, over icon and text, using the bounds from the first layout.
        if (PropertyUtil.isTrue(label, keys[27])) {
            ColorUtil.paintOverlay(g, c, text, icon, label.getHorizontalTextPosition(), paintBounds,
                    iconBounds, label.getIconTextGap());
        }
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        JLabel label = (JLabel)c;
        String text = label.getText();
        Icon icon = label.getIcon();
        Insets insets = label.getInsets(preferredInsets);
        Font font = label.getFont();

        int dx = insets.left + insets.right;
        int dy = insets.top + insets.bottom;

        // With no icon, missing text or a missing font gives just the insets. With no text, or an
        // icon but no font, the size is the icon plus insets: a 16x16 icon with 3-pixel left and
        // right insets and no vertical insets gives 22x16.
        if ((icon == null) && ((text == null) || ((text != null) && (font == null)))) {

            return new Dimension(dx, dy);

        } else if ((text == null) || ((icon != null) && (font == null))) {

            return new Dimension(icon.getIconWidth() + dx, icon.getIconHeight() + dy);

        } else {

            // Measured with the label's own font metrics, since no Graphics is passed here.
            FontMetrics fm = label.getFontMetrics(label.getFont());
            int h = fm.getHeight();
            String[] breaks = ColorUtil.splitLines(text);
            int lines = breaks.length;
            String maxString = "";
            int max = 0;
            // As in paint, the strict comparison keeps the first of several equally wide lines.
            for (int i = 0; i < lines ; i++) {
                final String tempString = breaks[i];
                int tempWidth = fm.stringWidth(tempString);
                if (tempWidth > max) {
                    maxString = tempString;
                    max = tempWidth;
                }
            }
            boolean wrap = isDefaultWrap(label);
            boolean vertical = isVertical(label);
            iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
            textRect.x = textRect.y = textRect.width = textRect.height = 0;

            preferredViewport.x = dx;
            preferredViewport.y = dy;
            // A very large viewport lets the layout place icon and text without clipping, so the
            // union below is their natural extent.
            preferredViewport.width = preferredViewport.height = Short.MAX_VALUE;

            if(vertical) {

                String layoutString = buildVerticalText(label, lines);
                layoutText(label, fm, layoutString, icon, preferredViewport, iconRect, textRect, maxString.length() * h, false);
            } else {
                layoutText(label, fm, maxString, icon, preferredViewport, iconRect, textRect, lines * h, wrap);
            }

            // The size is the union of the icon and text rectangles plus insets. An icon at x 0
            // with width 16 and text at x 20 with width 40 give a width of 60 before dx is added.
            int x1 = Math.min(iconRect.x, textRect.x);
            int x2 = Math.max(iconRect.x + iconRect.width, textRect.x + textRect.width);
            int y1 = Math.min(iconRect.y, textRect.y);
            int y2 = Math.max(iconRect.y + iconRect.height, textRect.y + textRect.height);
            Dimension rv = new Dimension(x2 - x1, y2 - y1);
            rv.width += dx;
            rv.height += dy;
            return rv;
        }
    }


    /**
     * Sets the fallback for labels without their own highlight property. It takes effect for every
     * such label on its next paint.
     */
    public static void setDefaultHighlightMode(String style) {
        defaultHighlightMode = style;
    }

    public static void setDefaultWrapMode(String style) {
        defaultWrapMode = style;
    }

    public static void setDefaultSeparator(String separator) {
        defaultSeparator = separator;
    }

    public static void setDefaultPrefix(String prefix) {
        defaultPrefix = prefix;
    }

    /**
     * A label's own keys[16] value wins and is compared with keys[15]. Otherwise the static
     * default is compared with keys[14].
     */
    protected boolean isDefaultHighlight(JLabel label) {
        String clientProperty = (String) label.getClientProperty(keys[16]);
        if (null != clientProperty) {
            return clientProperty.equals(keys[15]);
        } else {
            return defaultHighlightMode.equals(keys[14]);
        }
    }

    /**
     * Wrapping follows the same scheme: keys[11] is compared with keys[10], otherwise the static
     * default is compared with keys[12].
     */
    protected boolean isDefaultWrap(JLabel label) {
        String clientProperty = (String) label.getClientProperty(keys[11]);
        if (null != clientProperty) {
            return clientProperty.equals(keys[10]);
        } else {
            return defaultWrapMode.equals(keys[12]);
        }

    }

    /**
     * There is no static default here. Vertical mode is on only when keys[28] equals keys[29].
     */
    protected boolean isVertical(JLabel label) {
        String clientProperty = (String) label.getClientProperty(keys[28]);
        if (null != clientProperty) {
            return clientProperty.equals(keys[29]);
        } else {
            return false;
        }
    }

    /**
     * Returns the label's keys[9] property, otherwise the static separator, which is a single
     * space unless it was changed.
     */
    protected String getSeparator(JLabel label) {
        String clientProperty = (String) label.getClientProperty(keys[9]);
        if (null != clientProperty) {
            return clientProperty;
        } else {
            return defaultSeparator;
        }

    }


    /**
     * Returns the label's keys[18] property, otherwise the static prefix.
     */
    protected String getPrefix(JLabel label) {
        String clientProperty = (String) label.getClientProperty(keys[18]);
        if (null != clientProperty) {
            return clientProperty;
        } else {
            return defaultPrefix;
        }

    }

    /**
     * Returns the string from the layout helper, which paint uses as the possibly clipped line.
     * Every caller passes baseWidth as a multiple of the line height.
     */
    protected String layoutText(JLabel label, FontMetrics fm, String text, Icon icon, Rectangle viewR, Rectangle iconR,
            Rectangle textR, int baseWidth, boolean wrap) {
        return ColorUtil.layoutCompoundLabel(label, fm, text, icon, label.getVerticalAlignment(), label.getHorizontalAlignment(),
                label.getVerticalTextPosition(), label.getHorizontalTextPosition(), viewR, iconR, textR,
                label.getIconTextGap(), baseWidth, wrap);
    }

    protected boolean drawText(JLabel label, Graphics g, String text, int x, int y, int mnemonicIndex,
            int mnemonicOffset) {
        return ColorUtil.drawString(label, g, text, x, y, mnemonicIndex, mnemonicOffset);
    }

    /**
     * Sets the foreground here because the range helper is not given the label. That helper
     * receives mnemonicOffset, not mnemonicIndex.
     */
    protected boolean drawTextRange(JLabel label, Graphics g, String text, int x, int y, int mnemonicIndex,
            int mnemonicOffset, int startRange, int endRange) {
        g.setColor(label.getForeground());
        if (startRange < endRange) {
            return ColorUtil.drawStringRange(g, text, x, y, mnemonicOffset, startRange, endRange);
        } else {
            return drawText(label, g, text, x, y, mnemonicIndex, mnemonicOffset);
        }

    }


    /**
     * Disabled text uses the UIManager colour at keys[17]. mnemonicOffset is not passed on, and
     * the last argument is always -1.
     */
    protected boolean drawAltText(JLabel label, Graphics g, String text, int x, int y, int mnemonicIndex,
            int mnemonicOffset) {
        g.setColor(UIManager.getColor(keys[17]));
        return ColorUtil.drawStringWithMnemonic(g, text, mnemonicIndex, x, y, -1);
    }


    /**
     * Builds lines copies of the prefix joined by the separator. With prefix "AB", separator " "
     * and 3 lines, data has 2*3+1*2=8 chars: prefixes at 0, 3 and 6, separators at 2 and 5, giving
     * "AB AB AB".
     */
    protected String buildVerticalText(JLabel label, int lines) {
        char[] separatorData = getSeparator(label).toCharArray();
        int ls = separatorData.length;
        char[] prefixData = getPrefix(label).toCharArray();
        int lp = prefixData.length;
        char[] data = new char[lp * lines + ls * (lines - 1)];
        for (int i = 0; i < lines; i++) {
            System.arraycopy(prefixData, 0, data, i * (ls + lp), lp);
            if (i != (lines - 1)) {
                System.arraycopy(separatorData, 0, data, i * (ls + lp) + lp, ls);
            }
        }
        return new String(data);
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask cycles through five values by position, so index 5 uses the same mask as
            // index 0.
            switch (i % 5) {
                case 0:
                    mask = 69;
                    break;
                case 1:
                    mask = 115;
                    break;
                case 2:
                    mask = 2;
                    break;
                case 3:
                    mask = 26;
                    break;
                default:
                    mask = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning makes equal results the same String instance.
        return new String(chars).intern();
    }

    static {
        // Thirty slots, read by index throughout the class. keys must be filled before instance is
        // built, and the static setters replace the defaults assigned here.
        String[] s = new String[30];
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
        s[10] = decode("");
        s[11] = decode("");
        s[12] = decode("");
        s[13] = decode("");
        s[14] = decode("");
        s[15] = decode("");
        s[16] = decode("");
        s[17] = decode("");
        s[18] = decode("");
        s[19] = decode("");
        s[20] = decode("");
        s[21] = decode("");
        s[22] = decode("");
        s[23] = decode("");
        s[24] = decode("");
        s[25] = decode("");
        s[26] = decode("");
        s[27] = decode("");
        s[28] = decode("");
        s[29] = decode("");
        keys = s;
        defaultHighlightMode = decode("");
        defaultWrapMode = decode("");
        // defaultPrefix and defaultSeparator are plain literals rather than results of decode.
        defaultPrefix = "";
        defaultSeparator = " ";
        instance = new HighlightLabelUI();
    }
    /**
     * Client-property names and UIManager keys read by index throughout the class and assigned
     * once in the static initializer above.
     */
    private static final String keys[];
}
