/*
 * Draws and wires up a themed Swing slider on top of the Metal slider UI. The first installUI call
 * loads shared static colors from UIManager. installListeners then attaches an insets listener, a
 * mouse handler and a look-and-feel listener, and uninstallListeners removes them. update paints
 * the background and calls paint, whose Metal callbacks reach paintTrack, the tick and label
 * painters and paintThumb; these draw theme images and icons stored in UIManager under keys held
 * in a static lookupStrings array. Sliders flagged by ComponentUtil.isVgSliderK skip keyboard
 * actions, the track listener and focus traversal keys, and get the disabled track images, while a
 * nonzero NokiaLookAndFeel.debugFlag sends several painters down extra paths.
 */
package com.nokia.laf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalSliderUI;

import com.nokia.laf.painters.BackgroundPainter;
import com.nokia.laf.util.LookAndFeelListener;
import com.nokia.laf.util.PaintUtil;
import com.nokia.widgets.util.ComponentUtil;

public class ThemedSliderUI extends MetalSliderUI {

    /**
     * Swing calls this factory once per slider, and the fresh instance keeps the mouseHandler and
     * installer fields separate for each component.
     */
    public static ComponentUI createUI(JComponent paramJComponent) {
        return new ThemedSliderUI();
    }

    protected ThemedSliderUI() {

    }

    /**
     * These colors are shared by every instance and are set once, in the first installUI call that
     * finds fillColor null.
     */
    protected static Color fillColor;
    protected static Color disabledTickColor;
    protected static Color tickColor;

    /**
     * Public statics filled in the same once-only block as the protected colors, so other classes
     * can read them after any slider has been installed.
     */
    public static Color highlightColor;
    public static Color focusColor;
    public static Color borderColor;

    /**
     * VG SliderK sliders get no keyboard actions.
     */
    protected void installKeyboardActions(JSlider jslider) {
        // Returning before super means this UI registers none of the Metal key bindings for such a
        // slider.
        if (ComponentUtil.isVgSliderK(jslider)) {
            return;
        }
        super.installKeyboardActions(jslider);
    }

    /**
     * Pixel gap from the tick area edge where tick lines start; set to 2 in installUI and read by
     * all four tick painters.
     */
    public static int tickOffset;


    public void installUI(JComponent paramJComponent) {
        // fillColor doubles as the once-only guard, so colors read here stay in place for later
        // sliders and a later UIManager change is not picked up. If the fillColor key has no
        // value, fillColor stays null and the block runs again on the next install.
        if (fillColor == null) {
            fillColor = UIManager.getColor(lookupStrings[6]);
            disabledTickColor = UIManager.getColor(lookupStrings[3]);
            tickColor = UIManager.getColor(lookupStrings[2]);
            highlightColor = UIManager.getColor(lookupStrings[4]);
            focusColor = UIManager.getColor(lookupStrings[7]);
            borderColor = UIManager.getColor(lookupStrings[5]);

            tickOffset = 2;


        }
        // The statics are set before super.installUI, which installs defaults and listeners and
        // can lead to layout and painting that read them.
        super.installUI(paramJComponent);
    }

    /**
     * Created per UI instance; as an inner class it reaches the slider field of the UI that owns
     * it.
     */
    protected MouseInputListener mouseHandler = new SliderMouseHandler();


    /**
     * Per-instance insets listener, installed in installListeners and removed in
     * uninstallListeners.
     */
    com.nokia.laf.util.ClientInsetsListener installer = new com.nokia.laf.util.ClientInsetsListener();

    /**
     * VG SliderK sliders lose the track listener and the focus traversal keys.
     */
    protected void installListeners(JSlider jslider) {
        // Super runs first so trackListener exists and is registered before a VG SliderK slider
        // has it removed.
        super.installListeners(jslider);

        boolean vgSliderK = ComponentUtil.isVgSliderK(jslider);

        // Removing trackListener as both mouse and motion listener stops clicks and drags on the
        // track from moving the thumb through Metal's handling. With debugFlag nonzero, such
        // sliders still get the insets listener and the mouse handler, as ordinary sliders do.
        if (vgSliderK) {
            jslider.removeMouseListener(trackListener);
            jslider.removeMouseMotionListener(trackListener);

            if (NokiaLookAndFeel.debugFlag != 0) {
                installer.install(jslider);
                jslider.addMouseListener(mouseHandler);
            }

        } else {
            installer.install(jslider);
            jslider.addMouseListener(mouseHandler);
        }

        // Every slider gets the shared look-and-feel listener, whatever its kind.
        LookAndFeelListener lookandfeellistener = LookAndFeelListener.getInstance();
        lookandfeellistener.install(jslider);

        // With traversal keys disabled on a VG SliderK slider, Tab and Shift+Tab are delivered to
        // it as key events instead of moving focus.
        jslider.setFocusTraversalKeysEnabled(!vgSliderK);
    }


    @Override
    public int getTickLength() {
        // Horizontal sliders get tickLength + 2 and vertical ones tickLength + 7; with tickLength
        // 6 that is 8 and 13. Metal sizes the tick area from this value.
        int i = slider.getOrientation();
        if (i == JSlider.HORIZONTAL) {
            return tickLength + 4 - 2;
        } else {
            return tickLength + 4 + 3;
        }
    }

    /**
     * Runs the removals whatever kind of slider this is. removeMouseListener ignores a listener
     * that was never added, as happens for a VG SliderK slider with debugFlag zero.
     */
    protected void uninstallListeners(JSlider jslider) {
        super.uninstallListeners(jslider);

        installer.uninstall(jslider);
        jslider.removeMouseListener(mouseHandler);

        LookAndFeelListener lookandfeellistener = LookAndFeelListener.getInstance();
        lookandfeellistener.uninstall(jslider);
    }

    protected int getTrackWidth() {
        // One pixel narrower than Metal's track; this width feeds getThumbOverhang and every track
        // bound in paintTrack.
        return super.getTrackWidth() - 1;
    }

    /**
     * A fixed 16 by 16 thumb for both orientations, returned as a new Dimension on each call.
     */
    protected Dimension getThumbSize() {
        Dimension size = new Dimension();
        size.width = 16;
        size.height = 16;
        return size;
    }

    /**
     * Overhang is half the thumb's cross size minus the track width, truncated after the cast. If
     * getTrackWidth returned 7, that is 16 - 7 = 9, and 9 / 2 = 4.
     */
    protected int getThumbOverhang() {
        if (slider.getOrientation() == JSlider.HORIZONTAL) {
            return (int) (getThumbSize().getHeight() - getTrackWidth()) / 2;
        } else {
            return (int) (getThumbSize().getWidth() - getTrackWidth()) / 2;
        }
    }

    /**
     * Only opaque sliders get a background. A background Color that is also a BackgroundPainter is
     * prepared and then painted over the full component size, while other colors go through
     * PaintUtil. paint runs in both cases.
     */
    public void update(Graphics paramGraphics, JComponent paramJComponent) {
        if (paramJComponent.isOpaque()) {
            if (paramJComponent.getBackground() instanceof BackgroundPainter) {
                BackgroundPainter sequencer = (BackgroundPainter) paramJComponent.getBackground();
                sequencer.prepare(paramGraphics, paramJComponent);
                sequencer.paint(paramGraphics, paramJComponent, paramJComponent.getWidth(), paramJComponent.getHeight());
                if (NokiaLookAndFeel.debugFlag != 0) {
                    PaintUtil.paintBackground(paramJComponent, paramGraphics);
                }
            } else {
                PaintUtil.paintBackground(paramJComponent, paramGraphics);
            }
        }

        paint(paramGraphics, paramJComponent);
    }

    /**
     * Null labels are skipped. Only a foreground that is a UIResource is replaced by the theme's
     * control info color, so colors the application set on a label are kept. The change is written
     * to the label itself and persists.
     */
    protected void paintHorizontalLabel(Graphics paramGraphics,
                                        int paramInt, Component paramComponent) {
        if (paramComponent == null) {
            return;
        }
        if (paramComponent.getForeground() instanceof javax.swing.plaf.UIResource) {
            paramComponent.setForeground(NokiaLookAndFeel.getCurrentTheme()
                    .getControlInfo());
        }
        super.paintHorizontalLabel(paramGraphics, paramInt, paramComponent);
    }

    /**
     * Same label rule as the horizontal case: skip null labels and recolor only UIResource
     * foregrounds.
     */
    protected void paintVerticalLabel(Graphics paramGraphics, int paramInt,
                                      Component paramComponent) {
        if (paramComponent == null) {
            return;
        }
        if (paramComponent.getForeground() instanceof javax.swing.plaf.UIResource) {
            paramComponent
                    .setForeground(NokiaLookAndFeel.getCurrentTheme()
                            .getControlInfo());
        }
        super.paintVerticalLabel(paramGraphics, paramInt, paramComponent);
    }

    /**
     * Draws the track from theme images, then, for filled sliders, the fill up to the thumb's
     * middle. All coordinates are relative to trackRect because of the translate below, which the
     * closing translate must undo.
     */
    public void paintTrack(Graphics paramGraphics) {
        int debugFlag = NokiaLookAndFeel.debugFlag;
        boolean leftToRight = ComponentUtil.isLeftToRight((Component) slider);

        paramGraphics.translate(trackRect.x, trackRect.y);

        // trackLeft and trackTop start at the track origin; each orientation branch overwrites
        // what it needs.
        int trackLeft = 0;
        int trackTop = 0;
        int trackRight;
        int trackBottom;
        // When the flag is set, horizontal sliders also run through the vertical steps.
        trackBounds:
        {
            // The horizontal track sits one overhang above trackRect's bottom edge, and its top is
            // width - 1 rows higher, so it spans exactly getTrackWidth rows. With height 20,
            // overhang 4 and width 7: bottom 15, top 9, rows 9 through 15.
            if (slider.getOrientation() == JSlider.HORIZONTAL) {
                trackBottom = trackRect.height - 1 - getThumbOverhang();
                trackTop = trackBottom - (getTrackWidth() - 1);
                trackRight = trackRect.width - 1;

                if (debugFlag == 0) {
                    break trackBounds;
                }
            }
            // Left-to-right vertical tracks sit against the right side, less the overhang; with
            // width 20, overhang 4 and track width 7 that gives left 9 and right 15. Right-to-left
            // tracks, and left-to-right ones when debugFlag is set, sit one overhang from the
            // left. A horizontal slider with debugFlag set arrives here too and keeps its trackTop
            // but has its left, right and bottom replaced.
            if (leftToRight) {
                trackLeft = trackRect.width - getThumbOverhang() - getTrackWidth();
                trackRight = trackRect.width - getThumbOverhang() - 1;

                if (debugFlag != 0) {
                    trackLeft = getThumbOverhang();
                    trackRight = getThumbOverhang() + getTrackWidth() - 1;
                }
            } else {
                trackLeft = getThumbOverhang();
                trackRight = getThumbOverhang() + getTrackWidth() - 1;
            }
            trackBottom = trackRect.height - 1;
        }

        trackImages:
        {
            // The three images are a stretched body, a left cap and a right cap, each drawn 2
            // pixels above trackTop. Enabled non-VG sliders use one key set; disabled or VG
            // sliders, and enabled ones when debugFlag is set, use the other. A missing key makes
            // getImage throw a NullPointerException, and a value that is not an ImageIcon throws a
            // ClassCastException.
            if (slider.getOrientation() == JSlider.HORIZONTAL) {
                ImageIcon sliderBackgroundH;
                ImageIcon sliderBackgroundH1;
                ImageIcon sliderBackgroundH2;
                if (slider.isEnabled() && !ComponentUtil.isVgSliderK(slider)) {
                    sliderBackgroundH = (ImageIcon) UIManager
                            .get(lookupStrings[10]);
                    sliderBackgroundH1 = (ImageIcon) UIManager
                            .get(lookupStrings[14]);
                    sliderBackgroundH2 = (ImageIcon) UIManager
                            .get(lookupStrings[18]);
                    if (debugFlag != 0) {
                        sliderBackgroundH = (ImageIcon) UIManager
                                .get(lookupStrings[19]);
                        sliderBackgroundH1 = (ImageIcon) UIManager
                                .get(lookupStrings[13]);
                        sliderBackgroundH2 = (ImageIcon) UIManager
                                .get(lookupStrings[15]);
                    }
                } else {
                    sliderBackgroundH = (ImageIcon) UIManager.get(lookupStrings[19]);
                    sliderBackgroundH1 = (ImageIcon) UIManager
                            .get(lookupStrings[13]);
                    sliderBackgroundH2 = (ImageIcon) UIManager
                            .get(lookupStrings[15]);
                }
                // The body is stretched to trackRight - trackLeft - 1 pixels wide at its own icon
                // height; for a track from 0 to 99 that is 98 pixels.
                paramGraphics
                        .drawImage(sliderBackgroundH.getImage(), trackLeft, trackTop - 2, trackRight - trackLeft - 1,
                                sliderBackgroundH.getIconHeight(), null);

                paramGraphics
                        .drawImage(sliderBackgroundH1.getImage(), trackLeft, trackTop - 2, sliderBackgroundH1
                                .getIconWidth(), sliderBackgroundH1.getIconHeight(),
                                null);
                paramGraphics
                        .drawImage(sliderBackgroundH2.getImage(), trackRight - 1, trackTop - 2, sliderBackgroundH2
                                .getIconWidth(), sliderBackgroundH2.getIconHeight(),
                                null);

                if (debugFlag == 0) {
                    break trackImages;
                }
            }
            // Vertical track images: the body is stretched down the track height, the top cap is
            // drawn one pixel above trackTop, and the bottom cap 5 pixels above trackBottom.
            // Horizontal sliders reach this block only when debugFlag is set.
            ImageIcon sliderBackgroundV;
            ImageIcon sliderBackgroundV1;
            ImageIcon sliderBackgroundV2;
            if (slider.isEnabled() && !ComponentUtil.isVgSliderK(slider)) {
                sliderBackgroundV = (ImageIcon) UIManager
                        .get(lookupStrings[11]);
                sliderBackgroundV1 = (ImageIcon) UIManager
                        .get(lookupStrings[20]);
                sliderBackgroundV2 = (ImageIcon) UIManager
                        .get(lookupStrings[17]);
                if (debugFlag != 0) {
                    sliderBackgroundV = (ImageIcon) UIManager
                            .get(lookupStrings[8]);
                    sliderBackgroundV1 = (ImageIcon) UIManager
                            .get(lookupStrings[16]);
                    sliderBackgroundV2 = (ImageIcon) UIManager
                            .get(lookupStrings[12]);
                }
            } else {
                sliderBackgroundV = (ImageIcon) UIManager.get(lookupStrings[8]);
                sliderBackgroundV1 = (ImageIcon) UIManager.get(lookupStrings[16]);
                sliderBackgroundV2 = (ImageIcon) UIManager.get(lookupStrings[12]);
            }
            paramGraphics.drawImage(sliderBackgroundV.getImage(), trackLeft, trackTop, sliderBackgroundV
                    .getIconWidth(), trackBottom - trackTop - 1, null);

            paramGraphics.drawImage(sliderBackgroundV1.getImage(), trackLeft, trackTop - 1,
                    sliderBackgroundV1.getIconWidth(), sliderBackgroundV1
                    .getIconHeight(), null);
            paramGraphics.drawImage(sliderBackgroundV2.getImage(), trackLeft, trackBottom - 5,
                    sliderBackgroundV2.getIconWidth(), sliderBackgroundV2
                    .getIconHeight(), null);
        }

        // filledSlider comes from Metal. The fill runs from the slider's minimum end to the middle
        // of the thumb.
        if (filledSlider) {
            int fillTop;
            int fillBottom;
            int fillLeft;
            int fillRight;
            fillBounds:
            {
                if (slider.getOrientation() == JSlider.HORIZONTAL) {
                    // The thumb middle is moved into the translated frame by subtracting
                    // trackRect.x; thumbRect.x 50, width 16 and trackRect.x 10 give 50 + 8 - 10 =
                    // 48.
                    int thumbMiddle = thumbRect.x + thumbRect.width / 2 - trackRect.x;

                    // An enabled fill starts one row higher than a disabled one; both choices for
                    // fillBottom give trackBottom - 1.
                    fillTop = !slider.isEnabled() ? trackTop : trackTop - 1;
                    fillBottom = !slider.isEnabled() ? trackBottom - 1 : trackBottom - 1;

                    // Not inverted, the fill runs from the left edge (one pixel in when enabled)
                    // to the thumb middle; inverted, it runs from the thumb middle to the right
                    // edge less 1 or 2. With debugFlag set, control falls through and the later
                    // assignments overwrite these bounds.
                    if (!drawInverted()) {
                        fillLeft = !slider.isEnabled() ? trackLeft : trackLeft + 1;
                        fillRight = thumbMiddle;

                        if (debugFlag == 0) {
                            break fillBounds;
                        }
                    }
                    fillLeft = thumbMiddle;
                    fillRight = !slider.isEnabled() ? trackRight - 1 : trackRight - 2;

                    if (debugFlag == 0) {
                        break fillBounds;
                    }
                }
                // Vertical sliders put the minimum at the bottom, so the uninverted fill runs from
                // the thumb's middle down to trackBottom and the inverted fill runs from the top
                // to the thumb's middle.
                int thumbMiddle = thumbRect.y + thumbRect.height / 2 - trackRect.y;

                fillLeft = !slider.isEnabled() ? trackLeft : trackLeft;
                fillRight = !slider.isEnabled() ? trackRight - 1 : trackRight + 1;

                if (!drawInverted()) {
                    fillTop = thumbMiddle;
                    fillBottom = !slider.isEnabled() ? trackBottom - 1 : trackBottom;

                    if (debugFlag != 0) {
                        fillTop = !slider.isEnabled() ? trackTop : trackTop + 1;
                        fillBottom = thumbMiddle;
                    }
                } else {
                    fillTop = !slider.isEnabled() ? trackTop : trackTop + 1;
                    fillBottom = thumbMiddle;
                }
            }

            // Only enabled sliders get a fill color; disabled ones show just the track images.
            if (slider.isEnabled()) {
                paramGraphics.setColor(fillColor);
                if (slider.getOrientation() == JSlider.HORIZONTAL) {
                    // The fill height is fillBottom - fillTop + 1 because both bounds are
                    // inclusive. The circle at the left end, as wide as trackBottom - trackTop,
                    // rounds off the start of the fill.
                    paramGraphics.fillRect(fillLeft, fillTop, fillRight
                            - fillLeft, fillBottom - fillTop + 1);

                    paramGraphics.fillOval(trackLeft, trackTop, trackBottom - trackTop, trackBottom - trackTop);

                    paramGraphics.setColor(UIManager.getColor(lookupStrings[9]));

                    if (debugFlag != 0) {
                        paramGraphics.fillRect(fillLeft + 1, fillTop + 1, fillRight - fillLeft,
                                fillBottom - fillTop - 3);

                        paramGraphics.fillOval(trackLeft + 2, trackBottom - 7, trackRight - trackLeft,
                                trackRight - trackLeft);

                        paramGraphics.setColor(UIManager.getColor(lookupStrings[21]));
                    }
                } else {
                    // The vertical fill is inset one pixel on the left and top and is 3 rows
                    // shorter than the span. The circle drawn 7 pixels above trackBottom, as wide
                    // as the track, rounds off its bottom end.
                    paramGraphics.fillRect(fillLeft + 1, fillTop + 1, fillRight - fillLeft,
                            fillBottom - fillTop - 3);

                    paramGraphics.fillOval(trackLeft + 2, trackBottom - 7, trackRight - trackLeft, trackRight - trackLeft);

                    paramGraphics.setColor(UIManager.getColor(lookupStrings[21]));

                }
            }
        }
        // Restores the translation made at the start, so later painters see the slider's own
        // coordinates again.
        paramGraphics.translate(-trackRect.x, -trackRect.y);
    }


    /**
     * Vertical sliders repaint the whole component on each thumb move, so the fill drawn in
     * paintTrack follows the thumb. Horizontal ones get only whatever repainting super does.
     */
    public void setThumbLocation(int x, int y) {
        super.setThumbLocation(x, y);
        if (slider.getOrientation() == JSlider.VERTICAL) {
            slider.repaint();
        }
    }

    /**
     * paramInt is the tick's x position. A minor tick is a vertical line half the tick length
     * long, starting at tickOffset; with tickLength 8 and tickOffset 2 it covers rows 2 through 5.
     */
    protected void paintMinorTickForHorizSlider(Graphics paramGraphics,
                                                Rectangle paramRectangle, int paramInt) {
        paramGraphics.setColor(slider.isEnabled() ? tickColor : disabledTickColor);
        paramGraphics.drawLine(paramInt, tickOffset, paramInt, tickOffset
                + tickLength / 2 - 1);
    }

    /**
     * A major tick uses the full length, so with the same numbers it covers rows 2 through 9.
     */
    protected void paintMajorTickForHorizSlider(Graphics paramGraphics,
                                                Rectangle paramRectangle, int paramInt) {
        paramGraphics.setColor(slider.isEnabled() ? tickColor : disabledTickColor);
        paramGraphics.drawLine(paramInt, tickOffset, paramInt, tickOffset
                + tickLength - 1);
    }

    /**
     * Left-to-right sliders start minor ticks at tickOffset. Right-to-left sliders start them at 0
     * and make them one pixel longer. With debugFlag set, a left-to-right slider also gets the
     * right-to-left line.
     */
    protected void paintMinorTickForVertSlider(Graphics paramGraphics,
                                               Rectangle paramRectangle, int paramInt) {
        paramGraphics.setColor(slider.isEnabled() ? tickColor : disabledTickColor);
        if (ComponentUtil.isLeftToRight((Component) slider)) {
            paramGraphics.drawLine(tickOffset, paramInt, tickOffset
                    + tickLength / 2 - 1, paramInt);

            if (NokiaLookAndFeel.debugFlag == 0) {
                return;
            }
        }
        paramGraphics.drawLine(0, paramInt, tickLength / 2, paramInt);
    }

    /**
     * Same placement as minor vertical ticks but full length: tickOffset through tickOffset +
     * tickLength - 1 left to right, or 0 through tickLength right to left.
     */
    protected void paintMajorTickForVertSlider(Graphics paramGraphics,
                                               Rectangle paramRectangle, int paramInt) {

        paramGraphics.setColor(slider.isEnabled() ? tickColor : disabledTickColor);

        if (ComponentUtil.isLeftToRight((Component) slider)) {
            paramGraphics.drawLine(tickOffset, paramInt, tickOffset
                    + tickLength - 1, paramInt);

            if (NokiaLookAndFeel.debugFlag == 0) {
                return;
            }
        }
        paramGraphics.drawLine(0, paramInt, tickLength, paramInt);
    }

    /**
     * The icon is picked by orientation and painted at thumbRect's origin. With debugFlag set, a
     * horizontal slider gets the vertical icon painted over the horizontal one. A missing icon
     * throws a NullPointerException.
     */
    public void paintThumb(Graphics paramGraphics) {
        Icon localIcon;
        if (slider.getOrientation() == JSlider.HORIZONTAL) {
            localIcon = UIManager.getIcon(lookupStrings[0]);
            localIcon.paintIcon(slider, paramGraphics, thumbRect.x,
                    thumbRect.y);
            if (NokiaLookAndFeel.debugFlag == 0) {
                return;
            }
        }
        localIcon = UIManager.getIcon(lookupStrings[1]);
        localIcon.paintIcon(slider, paramGraphics, thumbRect.x, thumbRect.y);
    }



    /**
     * Added to each slider as a plain mouse listener in installListeners; it sets client
     * properties on the enclosing UI's slider.
     */
    public class SliderMouseHandler extends MouseInputAdapter {
        /**
         * Inside this handler the name lookupStrings means this two-entry array, which hides the
         * outer class's 22-entry array; its entries serve as client property keys.
         */
        private static final String[] lookupStrings;

        // Decodes the client property keys.
        static {
            // Builds each of the two entries by XORing every character of an encoded string with a
            // key chosen by its position modulo 5, then interning the result. State -1 stores
            // entry 0 and moves to state 0; state 0 stores entry 1 and publishes the array.
            String[] decodedStrings = new String[2];
            String[] target = decodedStrings;
            int index = 0;
            String encoded = "";
            int state = -1;
            decoding:
            while (true) {
                int currentState = state;
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                int position = 0;
                int limit = length;
                char[] buffer = chars;
                int decoded;
                // decoded 0 means the character at position still needs its XOR pass. The inner
                // loop handles one character per pass, advances position and returns to the
                // completion check.
                if (length == 1) {
                    decoded = 0;
                } else {
                    decoded = 1;
                }
                while (true) {
                    if (decoded == 0) {
                        char[] work = buffer;
                        int offset = position;
                        while (true) {
                            char c = work[offset];
                            int key;
                            switch (position % 5) {
                                case 0:
                                    key = 125;
                                    break;
                                case 1:
                                    key = 123;
                                    break;
                                case 2:
                                    key = 2;
                                    break;
                                case 3:
                                    key = 3;
                                    break;
                                default:
                                    key = 38;
                                    break;
                            }
                            work[offset] = (char) (c ^ key);
                            position++;
                            if (limit != 0) {
                                break;
                            }
                            work = buffer;
                            offset = limit;
                        }
                        decoded = 1;
                        continue;
                    }
                    // Once position reaches the string length, the buffer is complete and the
                    // current state chooses the slot it fills.
                    if (limit <= position) {
                        String value = new String(buffer).intern();
                        switch (currentState) {
                            case 0:
                                target[index] = value;
                                lookupStrings = decodedStrings;
                                break decoding;
                            default:
                                target[index] = value;
                                target = decodedStrings;
                                index = 1;
                                encoded = "";
                                state = 0;
                                continue decoding;
                        }
                    }
                    decoded = 0;
                }
            }
        }

        /**
         * Forwards to mouseMoved, which this handler does not override, so MouseInputAdapter's
         * empty version runs.
         */
        public void mouseEntered(MouseEvent paramMouseEvent) {
            mouseMoved(paramMouseEvent);
        }

        /**
         * Stores true under the second key and repaints, so the slider is redrawn after the
         * property change.
         */
        public void mousePressed(MouseEvent e) {
            slider.putClientProperty(lookupStrings[1], true);
            slider.repaint();
        }

        /**
         * Stores false under the first key; unlike mousePressed it does not repaint.
         */
        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);
            slider.putClientProperty(lookupStrings[0], false);
        }
    }

    /**
     * Holds the 22 UIManager keys that installUI, paintTrack and paintThumb index into; it is
     * assigned only after every slot is filled.
     */
    private static final String[] lookupStrings;

    // Decodes the UIManager lookup keys.
    static {
        // Uses the same scheme as the handler's initializer, with its own five-value key. State -1
        // fills slot 0, and each state n from 0 to 19 fills slot n + 1 and moves to n + 1. State
        // 20 fills slot 21 and publishes the array.
        String[] decodedStrings = new String[22];
        String[] target = decodedStrings;
        int index = 0;
        String encoded = "";
        int state = -1;
        decoding:
        while (true) {
            int currentState = state;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int limit = length;
            char[] buffer = chars;
            int decoded;
            if (length == 1) {
                decoded = 0;
            } else {
                decoded = 1;
            }
            while (true) {
                if (decoded == 0) {
                    char[] work = buffer;
                    int offset = position;
                    while (true) {
                        char c = work[offset];
                        int key;
                        switch (position % 5) {
                            case 0:
                                key = 125;
                                break;
                            case 1:
                                key = 96;
                                break;
                            case 2:
                                key = 102;
                                break;
                            case 3:
                                key = 116;
                                break;
                            default:
                                key = 31;
                                break;
                        }
                        work[offset] = (char) (c ^ key);
                        position++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        offset = limit;
                    }
                    decoded = 1;
                    continue;
                }
                // Interning lets an equal string already in the pool share one instance. The
                // switch then stores the value and sets up the next slot and state.
                if (limit <= position) {
                    String value = new String(buffer).intern();
                    switch (currentState) {
                        case 0:
                            target[index] = value;
                            target = decodedStrings;
                            index = 2;
                            encoded = "";
                            state = 1;
                            continue decoding;
                        case 1:
                            target[index] = value;
                            target = decodedStrings;
                            index = 3;
                            encoded = "";
                            state = 2;
                            continue decoding;
                        case 2:
                            target[index] = value;
                            target = decodedStrings;
                            index = 4;
                            encoded = "";
                            state = 3;
                            continue decoding;
                        case 3:
                            target[index] = value;
                            target = decodedStrings;
                            index = 5;
                            encoded = "";
                            state = 4;
                            continue decoding;
                        case 4:
                            target[index] = value;
                            target = decodedStrings;
                            index = 6;
                            encoded = "";
                            state = 5;
                            continue decoding;
                        case 5:
                            target[index] = value;
                            target = decodedStrings;
                            index = 7;
                            encoded = "";
                            state = 6;
                            continue decoding;
                        case 6:
                            target[index] = value;
                            target = decodedStrings;
                            index = 8;
                            encoded = "";
                            state = 7;
                            continue decoding;
                        case 7:
                            target[index] = value;
                            target = decodedStrings;
                            index = 9;
                            encoded = "";
                            state = 8;
                            continue decoding;
                        case 8:
                            target[index] = value;
                            target = decodedStrings;
                            index = 10;
                            encoded = "";
                            state = 9;
                            continue decoding;
                        case 9:
                            target[index] = value;
                            target = decodedStrings;
                            index = 11;
                            encoded = "";
                            state = 10;
                            continue decoding;
                        case 10:
                            target[index] = value;
                            target = decodedStrings;
                            index = 12;
                            encoded = "";
                            state = 11;
                            continue decoding;
                        case 11:
                            target[index] = value;
                            target = decodedStrings;
                            index = 13;
                            encoded = "";
                            state = 12;
                            continue decoding;
                        case 12:
                            target[index] = value;
                            target = decodedStrings;
                            index = 14;
                            encoded = "";
                            state = 13;
                            continue decoding;
                        case 13:
                            target[index] = value;
                            target = decodedStrings;
                            index = 15;
                            encoded = "";
                            state = 14;
                            continue decoding;
                        case 14:
                            target[index] = value;
                            target = decodedStrings;
                            index = 16;
                            encoded = "";
                            state = 15;
                            continue decoding;
                        case 15:
                            target[index] = value;
                            target = decodedStrings;
                            index = 17;
                            encoded = "";
                            state = 16;
                            continue decoding;
                        case 16:
                            target[index] = value;
                            target = decodedStrings;
                            index = 18;
                            encoded = "";
                            state = 17;
                            continue decoding;
                        case 17:
                            target[index] = value;
                            target = decodedStrings;
                            index = 19;
                            encoded = "";
                            state = 18;
                            continue decoding;
                        case 18:
                            target[index] = value;
                            target = decodedStrings;
                            index = 20;
                            encoded = "";
                            state = 19;
                            continue decoding;
                        case 19:
                            target[index] = value;
                            target = decodedStrings;
                            index = 21;
                            encoded = "";
                            state = 20;
                            continue decoding;
                        case 20:
                            target[index] = value;
                            // Publishing the array only here means readers see it after all 22
                            // slots are filled.
                            lookupStrings = decodedStrings;
                            break decoding;
                        default:
                            target[index] = value;
                            target = decodedStrings;
                            index = 1;
                            encoded = "";
                            state = 0;
                            continue decoding;
                    }
                }
                decoded = 0;
            }
        }
    }

}
