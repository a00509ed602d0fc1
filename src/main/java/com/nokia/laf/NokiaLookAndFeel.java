/*
 * Builds a Swing look and feel on top of Metal. initialize() registers this object as a key-event
 * post-processor and as a listener on UIManager, the toolkit and the defaults, and it keeps a
 * filtered focus policy installed. The initClassDefaults, initComponentDefaults and
 * initSystemColorDefaults overrides feed Metal's getDefaults() with delegates, colours, borders,
 * fonts, icons and key bindings, taken by index from the static strings array (aliased as s).
 * Static state is shared by every instance: desktopHints holds the rendering hints that
 * applyRenderingHints merges into graphics, and fontSizeDelta tracks the font adjustment that
 * applyFontDelta writes into the defaults before refreshing all windows. changeSupport reports
 * delta changes to theme listeners; initialize() creates it and uninitialize() clears it, so
 * listener calls only take effect between the two.
 */
package com.nokia.laf;

import com.nokia.widgets.BasePanel;
import com.nokia.widgets.util.DesktopUtil;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.RGBImageFilter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.SwingPropertyChangeSupport;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.icons.PointerIcon;
import com.nokia.widgets.text.ValidatedTextField;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.ImageFactory;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.IconUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicBorders;

/**
 * Nokia Look And Feel, built on top of the Metal look and feel.
 */
public class NokiaLookAndFeel extends MetalLookAndFeel implements
    KeyEventPostProcessor, PropertyChangeListener {

  /**
   * Fully qualified class name, assigned in the static block; this is the string form that
   * UIManager.setLookAndFeel(String) accepts.
   */
  static public final String lafName;

  // Whether text antialiasing is applied
  private static boolean antialiasing;

  // Current font size difference applied to all fonts
  private static int fontSizeDelta;

  // Rendering hints added to component graphics
  private static RenderingHints desktopHints;

  // Listener registered on the UI defaults
  private static PropertyChangeListener defaultsListener;

  /**
   * Created afresh by each initialize() and set to null by uninitialize(). While it is null,
   * addThemeListener, removeThemeListener and fireValueChanged do nothing, and a later
   * initialize() discards listeners registered with the earlier support object.
   */
  private static SwingPropertyChangeSupport changeSupport;

  /**
   * Application-supplied frame, kept only for callers of getFrame(); nothing else in this class
   * reads it.
   */
  private static JFrame frame;

  public static int debugFlag;

    public static final String propertyPrefix;

    private static boolean installed;

  /**
   * Installs this instance of the Nokia Look-and-Feel as the current one for
   * an application.
   */
  public static void installLookAndFeel(){
    // setLookAndFeel(String) loads the named class and creates a new instance reflectively, then
    // initializes it and builds its defaults. The object that becomes current is therefore a fresh
    // one, not an existing instance.
    try {
      UIManager.setLookAndFeel(NokiaLookAndFeel.class.getName());
    }
    catch (Exception ex) {
      // Any failure (class not found, instantiation, access, or a look and feel that reports
      // itself unsupported) is only printed. The caller gets no exception and cannot tell from
      // this method whether the switch happened.
      ex.printStackTrace();
    }
  }

  /**
   * Setter for the frame
   *
   * @param newFrame New value of the frame used by this L&F
   **/
  public static void setFrame(JFrame newFrame) {
    // Static, so one frame is shared by every instance and survives look-and-feel switches;
    // passing null clears it.
    NokiaLookAndFeel.frame = newFrame;
  }

  /**
   * Getter for the frame
   *
   * @return frame object
   **/
  public static JFrame getFrame() {
    return frame;
  }

  /**
   * Performs one-time initialization of this L&F. Calls the Metal L&F's
   * initializer first (which does the heavy lifting) and then makes any local
   * customizations afterwards.
   */
  @Override
  public void initialize() {
    // Metal's initialize runs first and the steps below add to it. uninitialize mirrors this by
    // calling super first as well.
    super.initialize();
    // Affects only dialogs created after this call, since JDialog reads this static flag when a
    // dialog is constructed. It takes effect because getSupportsWindowDecorations() returns true.
    JDialog.setDefaultLookAndFeelDecorated(true);

    // Must come before anything that can reach fireValueChanged, such as the font delta applied
    // from propertyChange. Otherwise the change event is skipped because the support object is
    // still null.
    changeSupport = new SwingPropertyChangeSupport(this);

    // The Metal theme is static and is read while the defaults tables are built, so it has to be
    // set here, before UIManager asks for getDefaults(). Values such as getFocusColor() and
    // getControlTextFont() used by initComponentDefaults come from this palette.
    setCurrentTheme(new ColorPalette());

    final KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    // After this, postProcessKeyEvent sees every key event once the focus manager has dispatched
    // it; uninitialize removes the same instance.
    focusManager.addKeyEventPostProcessor(this);

    //UIDefaults may be null.  We don't want NPE to show up...
    if (UIManager.getDefaults() != null) {
      // getDefaultsListener creates the listener once and caches it in a static field, so repeated
      // initialize calls register the same object.
      UIManager.getDefaults().addPropertyChangeListener(getDefaultsListener());
    }
    // These entries go into UIManager.getDefaults(), the shared table, not into the table that
    // initComponentDefaults fills. DefaultsChangeListener installs them again when the watched
    // entry stops holding a UIResource.
    installIconDefaults();

    // Listen for look and feel property changes
    UIManager.addPropertyChangeListener(this);

    // Initialize the desktop rendering hints
    updateDesktopHints();

    Toolkit tk = Toolkit.getDefaultToolkit();
    // Changes to the toolkit desktop property named by strings[31] are delivered to
    // propertyChange, where events named by strings[0] rebuild desktopHints.
    tk.addPropertyChangeListener(strings[31], this);

    // 5 secs delay before tooltip vanishes
    ToolTipManager.sharedInstance().setDismissDelay(5000);
    // 500ms delay before tooltip show up
    ToolTipManager.sharedInstance().setInitialDelay(500);

    final KeyboardFocusManager defaultKeyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

    // Every focus cycle root without its own policy now uses FilteredFocusTraversalPolicy, so the
    // exclusions in its accept() apply across the application.
    defaultKeyboardFocusManager.setDefaultFocusTraversalPolicy(new FilteredFocusTraversalPolicy());

    // Keeps the filtered policy in place: if other code later installs a plain
    // LayoutFocusTraversalPolicy, this listener puts a filtered one back.
    defaultKeyboardFocusManager.addPropertyChangeListener(strings[30], new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
          // FilteredFocusTraversalPolicy is itself a LayoutFocusTraversalPolicy. Without the
          // second test, the replacement set below would fire this property again and re-enter the
          // listener. Other policy types, and null, are left as they are.
          if (event.getNewValue() instanceof LayoutFocusTraversalPolicy
          // avoid infinite recursion
          && !(event.getNewValue() instanceof FilteredFocusTraversalPolicy)) {
            // A new instance is set each time, so the searchingDefault flag of the filtered policy
            // always starts false.
            KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalPolicy(new FilteredFocusTraversalPolicy());
          }
        }
      });

  }

  /**
   * Tears down this L&F. Releases any resources that this L&F has allocated.
   */
  @Override
  public void uninitialize() {
    // Metal's teardown runs first, then the steps of initialize are undone.
    super.uninitialize();
    changeSupport = null;
    // Only the counter is reset. The resized fonts lived in this look and feel's defaults table,
    // which the next look and feel does not use.
    fontSizeDelta = 0;
    // Revert to the default Metal theme
    setCurrentTheme(new DefaultMetalTheme());
    final KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    // Removes the post-processor added in initialize. The focus manager ignores a request to
    // remove one that was never added.
    focusManager.removeKeyEventPostProcessor(this);

    UIDefaults defaults = UIManager.getDefaults();
    if (defaults != null) {
      // Removes the cached static listener by identity. It stays in defaultsListener, so a later
      // initialize registers the same object again.
      defaults.removePropertyChangeListener(defaultsListener);
    }
    UIManager.removePropertyChangeListener(this);


    Toolkit tk = Toolkit.getDefaultToolkit();
    tk.removePropertyChangeListener(strings[1409], this);
  }

  /**
   * Returns the name of this L&F
   * 
   * @return the name of this L&F
   */
  @Override
  public String getName() {
    return strings[1407];
  }

  /**
   * Returns an ID -- a short, unique, programmer-friendly name, which can be
   * used to persist this choice.
   * 
   * @return an ID
   */
  @Override
  public String getID() {
    // The ID is a fixed table entry and does not depend on the theme, so it can be stored and
    // compared across sessions.
    return strings[5]; //$NON-NLS-1$
  }

  /**
   * Returns true if this is a native L&F, false otherwise
   * 
   * @return <code>false</code>
   */
  @Override
  public boolean isNativeLookAndFeel() {
    return false;
  }

  /**
   * Returns true if this L&F supports window decorations (title bars and
   * borders drawn by the L&F as opposed to the OS), false otherwise
   * 
   * @return <code>true</code>
   */
  @Override
  public boolean getSupportsWindowDecorations() {
    // Swing honours JDialog.setDefaultLookAndFeelDecorated, as called in initialize, only when the
    // current look and feel returns true here.
    return true;
  }

  /**
   * Returns a description of this L&F
   * 
   * @return a description of this L&F
   */
  @Override
  public String getDescription() {
    return strings[134]; //$NON-NLS-1$
  }

  /**
   * Returns true if this L&F is supported on the current platform; this L&F
   * can run on all platforms
   * 
   * @return <code>true</code>
   */
  @Override
  public boolean isSupportedLookAndFeel() {
    return true;
  }

  /**
   * Returns the current antialiasing value
   * that is automatically applied to all
   * rendered components
   * 
   * @return currently used antialiasing
   * value as boolean
   */
  public static boolean getAntialiasing() {
    // Returns the last value given to setAntialiasing; it starts false. It is not read back from
    // desktopHints, so it can differ from the hint in effect when DesktopUtil reports fixed hints
    // or updateDesktopHints refills the map.
    return antialiasing;
  }

  /**
   * Sets an antialiasing value
   * that is automatically applied to all
   * rendered components
   * 
   * @param value antialiasing value 
   */
  public static void setAntialiasing(boolean value) {
    antialiasing = value;
    // When DesktopUtil reports fixed rendering hints, the flag is still recorded but desktopHints
    // keeps its current text-antialiasing value.
    if(!DesktopUtil.hasFixedRenderingHints()){
      // Writes into the shared RenderingHints object. The change shows up the next time
      // applyRenderingHints merges it into a Graphics2D; nothing is repainted here.
      desktopHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, value ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }
  }

  /**
   * Call this method to adjust the font
   * sizes for all controls by delta.
   * 
   * @param delta Font size difference in points
   */
  public static void adjustFontSize(final int delta) {
    // Relative change. With fontSizeDelta at 2 and delta -1, the stored total becomes 1 and every
    // matching font shifts by -1.
    final int oldFontSizeDelta = fontSizeDelta;
    fontSizeDelta += delta;

    // The raw delta is passed, not the new total, because each FontUIResource in the table already
    // includes the earlier adjustments.
    applyFontDelta(delta);

    // Listeners receive the old and the new totals. PropertyChangeSupport sends nothing when the
    // two are equal, so a delta of 0 notifies no one.
    fireValueChanged(oldFontSizeDelta);
  }

  /**
   * Set the font size difference for all controls.
   * 
   * @param fontSize
   *            The new font size difference.
   */
  public static void setFontSizeDelta(final int fontSize) {
    // Absolute setting. Going from 2 to 5 applies +3 to each font, and going from 5 to 0 applies
    // -5, because the fonts in the table already include the previous total.
    final int oldFontSizeDelta = fontSizeDelta;
    fontSizeDelta = fontSize;

    applyFontDelta(fontSize - oldFontSizeDelta);

    // The old total is captured before the assignment so the event carries both values, for
    // example 2 → 5.
    fireValueChanged(oldFontSizeDelta);
  }

  /**
   * Returns the current font size difference as an integer.
   * This value is added to the default font size
   * 
   * @return current font size difference
   */
  public static int getFontSizeDelta() {
    return fontSizeDelta;
  }

  /**
   * Calls setFontSizeDelta() with a difference of 0.
   */
  public static void resetFontSize(){
    // With a current delta of 3, this applies -3 to every matching font and fires 3 → 0.
    setFontSizeDelta(0);
  }

  /**
   * Returns the default font size
   * 
   * @return default font size as integer
   */
  public static int getDefaultFontSize() {
    // Requires a font under strings[4] in UIManager; with none registered, getSize() is called on
    // null and throws. If that entry is one applyFontDelta rewrites, the size returned already
    // includes the current delta.
    return UIManager.getFont(strings[4]).getSize();
  }

  /*
   * Apply the font delta (which can be negative or positive) 
   * to the matching font resources in the look and feel defaults,
   * then refresh all windows.
   * 
   * @param delta Font size difference in points
   */
  private static void applyFontDelta(final int delta) {
    // A zero delta returns before any window refresh, so setting the current value again does no
    // work.
    if (delta == 0) {
      return;
    }
    // Works on the look-and-feel table itself. Fonts an application put in with UIManager.put are
    // stored in a separate layer and keep their size.
    final UIDefaults lookAndFeelDefaults = UIManager.getLookAndFeelDefaults();
    final Iterator<Object> iterator = lookAndFeelDefaults.keySet().iterator();
    while (iterator.hasNext()) {
      final Object key = iterator.next();

      // Keys are matched by a lower-cased suffix of their toString() form, so keys that are not
      // strings are tested by their string form.
      if (!key.toString().toLowerCase().endsWith(strings[1408])) {
        continue;
      }
      final Object value = lookAndFeelDefaults.get(key);
      // Only FontUIResource values are resized. Plain Font values and any other value type under a
      // matching key stay as they are.
      if (value instanceof FontUIResource) {
        final Font font = (Font) value;
        // deriveFont(float) keeps family and style and changes only the size. For example, a
        // 12-point font with delta 2 becomes 14, and with delta -3 it becomes 9.
        final int newFontSize = font.getSize() + delta;
        // Wrapping the derived font in a new FontUIResource keeps it marked as a look-and-feel
        // value. updateComponentTreeUI then replaces the fonts that components already hold.
        lookAndFeelDefaults.put(key, new FontUIResource(font.deriveFont((float)newFontSize)));
      }
    }
    // Runs once after the whole table has been rewritten, so each window is refreshed one time per
    // delta change.
    updateAllWindows();
  }

  /*
   * Refreshes the UI of all frames and the windows they own.
   */
  public static void updateAllWindows(){
    // Frame.getFrames() returns every frame this application created, visible or not, so hidden
    // frames are refreshed too.
    Frame[] frames = Frame.getFrames();
    for(int i = 0; i < frames.length; i++){
      updateWindowTree(frames[i]);
    }
  }

  private static void updateWindowTree(Window seed){
    // Reinstalls the UI delegates of the whole component tree, so the changed defaults such as
    // fonts are read again.
    SwingUtilities.updateComponentTreeUI(seed);
    // Owned windows such as dialogs and popups parented to a frame are not listed by getFrames(),
    // so the recursion walks the ownership tree to reach them.
    Window[] list = seed.getOwnedWindows();
    for(int i = 0; i < list.length; i++){
      updateWindowTree(list[i]);
    }
  }

  /*
   * Applies the current rendering hints
   * 
   * @param graphics Current graphics object
   */
  public static void applyRenderingHints(final Graphics graphics) {
    // Graphics that are not Graphics2D are left untouched. addRenderingHints merges: keys in
    // desktopHints overwrite the current values, other hints stay, and an empty map changes
    // nothing.
    if (graphics instanceof Graphics2D) {
      ((Graphics2D) graphics).addRenderingHints(desktopHints);
    }
  }

  /* (non-Javadoc)
   * @see javax.swing.plaf.metal.MetalLookAndFeel#initClassDefaults(javax.swing.UIDefaults)
   */
  @Override
  protected void initClassDefaults(final UIDefaults table) {
    int flag = debugFlag;
    // Metal fills in the delegate class names first; putDefaults below overwrites every key it
    // repeats.
    super.initClassDefaults(table);
    final String defaultsKey = strings[97];
    // Alternating key/value pairs, all taken from the string table. Each even position holds a UI
    // class ID and the following one its delegate class name, so the array length must stay even.
    final Object[] defaults = {strings[69], strings[57], strings[95], strings[104],
                               strings[92], strings[101], strings[120], strings[77],
                               strings[128], strings[86], strings[94], strings[127],
                               strings[85], strings[115], strings[118], strings[102],
                               strings[117], strings[132], strings[105], strings[125],
                               strings[65], strings[124], strings[89], strings[61],
                               strings[76], strings[129], strings[52], strings[50],
                               strings[83], strings[90], strings[122], strings[59],
                               strings[81], strings[130], strings[72], strings[47],
                               strings[109], strings[91], strings[78], strings[62],
                               strings[56], strings[110], strings[48], strings[106],
                               strings[67], strings[113], strings[66], strings[75],
                               strings[121], strings[55], strings[112], strings[64],
                               strings[80], strings[119], strings[54], strings[123],
                               strings[100], strings[111], strings[60], strings[93],
                               strings[49], strings[58], strings[126], strings[131],
                               strings[96], strings[84], strings[53], strings[70],
                               strings[133], strings[63], strings[74], strings[82],
                               strings[68], strings[107], strings[71], strings[103],
                               strings[87], strings[88], strings[79], strings[114],
                               strings[108], strings[98], strings[99], strings[51],
                               strings[116], strings[73]};

    // putDefaults adds every pair in one pass and fires a single change event on the table.
    table.putDefaults(defaults);

    if (BasePanel.guardFlag != 0) {
      flag++;
      debugFlag = flag;
    }

  }

    /**
     * Turns each pixel grey and maps the grey level into the range low to high. getDisabledIcon
     * uses it with 180 and 245, which yields pale, low-contrast icons.
     */
    private static class LuminanceFilter extends RGBImageFilter
    {
        private float offset;
        /**
         * Output grey level per unit of input luminance. For 180 and 245 it is 65/255, about
         * 0.255, so the full 0–255 input covers 65 output levels.
         */
        private float scale;

        LuminanceFilter(int low, int high)
        {
            // Lets RGBImageFilter filter an indexed image's palette once instead of every pixel.
            // This is valid because filterRGB does not depend on x or y.
            canFilterIndexColorModel = true;
            offset = low;
            // Float division keeps the fraction; integer division of 65 by 255 would give 0 and
            // turn every pixel into the low value.
            scale = (high - low) / 255f;
        }

        @Override
        public int filterRGB(int x, int y, int rgb)
        {
        	// go grayscale!
        	int c;
        	
            // The weights 0.2125, 0.7154 and 0.0721 sum to 1, so luminance stays within 0–255, and
            // the added 0.5 rounds it. With 180 and 245, white gives 255.5 × 0.255 + 180 ≈ 245.1,
            // truncated to 245; black gives 0.5 × 0.255 + 180 ≈ 180.1, truncated to 180.
            c = (int) (
	        		(0.2125f * ((rgb >> 16) & 0xFF) +
	                 0.7154f * ((rgb >> 8) & 0xFF) +
	                 0.0721f * ((rgb >> 0) & 0xFF) +
	                 0.5f)
	         	// scale to adjust-color range
                 * scale + offset);
            // ensure color isn't over scale
            c = Math.min(255, c);
            // The same level goes into red, green and blue while the original alpha byte is kept,
            // so transparent parts of an icon stay transparent.
            rgb = rgb & 0xFF000000 | c << 16 | c << 8 | c << 0;
            return rgb;
        }
    }

    /**
     * Builds the component defaults on top of Metal's. Shared borders, icons and colour arrays are
     * created first as locals; then nlfProperties is filled with key/value pairs and handed to
     * putDefaults once. Keys already in Metal's table are overwritten, and pairs with a null value
     * remove their key.
     */
    @Override
    protected void initComponentDefaults(UIDefaults defaults)
    {
    	int dflag = debugFlag;
        // Metal's component defaults come first; nothing below reads them back, it only overwrites
        // keys.
        super.initComponentDefaults(defaults);
        Icon baseIcon = IconFactory.getDefaultIcon();
        // InsetsUIResource takes top, left, bottom, right: 3, 0, 4, 2 means 3 px above, none on
        // the left, 4 below and 2 on the right. This instance and smMarginBorder are each stored
        // under two keys further down.
        InsetsUIResource smButtonMargin = new InsetsUIResource(3, 0, 4, 2);
        InsetsUIResource smMarginBorder = new InsetsUIResource(0, 0, 0, 2);
        // contentPadding and tooltipInset are each stored under three keys below, so those keys
        // share one border object rather than holding copies.
        Border contentPadding = DefaultValues.getPaddingBorder();
        Border contentMargin = DefaultValues.getMarginBorder();
        Border tooltipInset = DefaultValues.getInsetBorder();
        Icon itemIcon = IconFactory.getItemIcon();
        // One ThemeBorder instance, shared by three keys below.
        com.nokia.laf.borders.ThemeBorder blankBorder = new com.nokia.laf.borders.ThemeBorder();
        Border compoundToggleBorder = DefaultValues.getToggleBorder();
        
        // One 16 × 16 BlankIcon, stored under two keys below.
        com.nokia.widgets.icons.BlankIcon emptyIcon = new com.nokia.widgets.icons.BlankIcon(16, 16);

        // An ActiveValue is evaluated on every lookup, so each component that asks for this
        // renderer gets its own CellRenderer.UIResourceRenderer instead of sharing one.
        UIDefaults.ActiveValue uiResourceRenderer = new UIDefaults.ActiveValue()
        {
            @Override
            public Object createValue(UIDefaults table)
            {
                return new CellRenderer.UIResourceRenderer();
            }
        };

        // Compound border: CompoundLineBorder outside, then empty space of 3, 5, 2, 5 px (top,
        // left, bottom, right) inside. The BorderUIResource wrapper marks it as a value a later
        // look and feel may replace. It is stored under two keys.
        BorderUIResource popupBorder = new BorderUIResource(BorderFactory.createCompoundBorder(
                new com.nokia.laf.borders.CompoundLineBorder(), BorderFactory.createEmptyBorder(3, 5, 2, 5)));

        // Two-entry colour arrays parsed from the table. Several keys below reuse these same array
        // objects, either directly or through the aliases declared after them.
        Color[] stdogPressed = new Color[] { 
        		com.nokia.laf.util.ColorUtil.parse(s[1077]),
        		com.nokia.laf.util.ColorUtil.parse(s[611]) };
        Color[] stdogHighlight = new Color[] {
        		com.nokia.laf.util.ColorUtil.parse(s[1044]),
        		com.nokia.laf.util.ColorUtil.parse(s[339]) };
        Color[] stdogPressBorderHighlight = new Color[] { 
        		com.nokia.laf.util.ColorUtil.parse(s[1324]),
        		com.nokia.laf.util.ColorUtil.parse(s[471]) };
        Color[] stdogEnabledPressed = new Color[] { 
        		com.nokia.laf.util.ColorUtil.parse(s[1180]),
        		com.nokia.laf.util.ColorUtil.parse(s[924]) };
        Color[] stdogEnabled = new Color[] { 
        		com.nokia.laf.util.ColorUtil.parse(s[604]),
        		com.nokia.laf.util.ColorUtil.parse(s[976]) };
        // Literal greys 238 and 232. stdogDisabledBorder on the next line is this same array
        // object, not a copy.
        Color[] stdogDisabled = new Color[] {
        		new ColorUIResource(238, 238, 238), 
        		new ColorUIResource(232, 232, 232) };
        Color[] stdogDisabledBorder = stdogDisabled;
        ColorUIResource whiteResource = new ColorUIResource(255, 255, 255);
        // These are aliases, not copies: stdogSelectedBorder is stdogPressed and stdogFocus is
        // stdogPressBorderHighlight, so the keys that use them share one array.
        Color[] stdogSelectedBorder = stdogPressed;
        Color[] stdogFocus = stdogPressBorderHighlight;
        Color[] stdogPress = new Color[] { 
        		com.nokia.laf.util.ColorUtil.parse(s[1310]),
        		com.nokia.laf.util.ColorUtil.parse(s[717]) };

        // Four-entry grey arrays, each ordered from light to dark; this one runs from 244 down to
        // 213. The matching BorderHighlight arrays start with two references to whiteResource.
        Color[] smoogEnabledPressed = new Color[] {
        		new ColorUIResource(244, 244, 244),
        		new ColorUIResource(234, 234, 234),
        		new ColorUIResource(218, 218, 218),
        		new ColorUIResource(213, 213, 213) };
        Color[] smoogEnabledPressedBorderHighlight = new Color[] { 
        		whiteResource,
        		whiteResource,
        		new ColorUIResource(242, 242, 242),
        		new ColorUIResource(237, 237, 237) };
        Color[] smoogEnabledBorder = new Color[] { 
        		new ColorUIResource(204, 204, 204),
        		new ColorUIResource(200, 200, 200),
        		new ColorUIResource(180, 180, 180),
        		new ColorUIResource(176, 176, 176) };

        Color[] smoogEnabledHighlight = new Color[] { 
        		new ColorUIResource(249, 249, 249),
        		new ColorUIResource(235, 235, 235),
        		new ColorUIResource(218, 218, 218),
        		new ColorUIResource(208, 208, 208) };

        Color[] smoogEnabledHighlightBorderHighlight = new Color[] { 
        		whiteResource,
        		whiteResource,
        		new ColorUIResource(242, 242, 242),
        		new ColorUIResource(234, 234, 234) };
        Color[] smoogEnabledHighlightBorder = new Color[] {
        		new ColorUIResource(214, 214, 214),
        		new ColorUIResource(200, 200, 200),
        		new ColorUIResource(180, 180, 180),
        		new ColorUIResource(174, 174, 174) };
        Color[] smoogFocused = new Color[] {
        		new ColorUIResource(248, 248, 248),
        		new ColorUIResource(235, 235, 235),
        		new ColorUIResource(218, 218, 218),
        		new ColorUIResource(211, 211, 211) };

        Color[] smoogFocusedBorderHighlight = new Color[] {
        		whiteResource,
        		whiteResource,
        		new ColorUIResource(242, 242, 242),
        		new ColorUIResource(235, 235, 235) };
        Color[] stverd = new Color[] { 
        		new ColorUIResource(190, 217, 253),
        		new ColorUIResource(139, 172, 245) };
        Color[] otap = new Color[] {
        		new ColorUIResource(210, 226, 248),
        		new ColorUIResource(183, 202, 244) };
        Color[] eepd = new Color[] { 
        		new ColorUIResource(255, 240, 0),
        		new ColorUIResource(253, 213, 146) };
        Color[] abek = new Color[] {
        		new ColorUIResource(167, 166, 191),
        		new ColorUIResource(254, 254, 254) };
        // Four references to the same ColorPalette.getPopupColor() result. The array is handed to
        // the ColorPainter and FillPainter entries below.
        Color[] borderAungled = new Color[] {
        		ColorPalette.getPopupColor(),
        		ColorPalette.getPopupColor(),
        		ColorPalette.getPopupColor(),
        		ColorPalette.getPopupColor() };
        // Plain Colors with alpha 222 of 255, about 87 % opaque; the first entry is a light grey
        // and the other three are one tint.
        Color[] klaeerGern = new Color[] {
                new Color(248, 248, 248, 222),
                new Color(205, 225, 250, 222),
                new Color(205, 225, 250, 222),
                new Color(205, 225, 250, 222)
        };

        Color[] netlTabMaitliek = new Color[] {
        		new ColorUIResource(211, 211, 223), 
        		whiteResource,
        };

        // Loaded eagerly from a resource next to this class while the defaults are built.
        // getResource returns null when the resource is missing, so it has to be on the class
        // path.
        ImageIcon bundledIcon = new ImageIcon(NokiaLookAndFeel.class.getResource(s[441]));

        // Insets 4, 5, 3, 5, shared by three keys below.
        InsetsUIResource flippyBorder = new InsetsUIResource(4, 5, 3, 5);
        ColorUIResource customTextColor = null;
        // Optional override for one text colour, read from a system property and parsed. A missing
        // or unparsable value, or any exception while parsing, leaves customTextColor null, and
        // the table entry then takes getSystemTextColor().
        try
        {
            String colorProperty = System.getProperty(s[1001]);
            Color systemColor = com.nokia.laf.util.ColorUtil.parse(colorProperty);
            if (systemColor != null)
            {
                customTextColor = new ColorUIResource(systemColor);
            }
        }
        catch (Exception ex)
        {
        }

        // createAlphaColors(6, 9, 7) gives black at alphas 6, 15, 24, 33, 42, 51, 60.
        Color[] rplow = createAlphaColors(6, 9, 7);
        // Fixed black overlays with alphas 4, 6 and 12 out of 255, all under 5 % opacity.
        Color[] rplowWithAlpha = new Color[] {
                new Color(0, 0, 0, 4),
                new Color(0, 0, 0, 6),
                new Color(0, 0, 0, 12)
        };

        ColorUIResource treeExpandedDividerColor = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[455]));
        Color treeCollapsedDividerColor = com.nokia.laf.util.ColorUtil.parse(s[632]);
        ColorUIResource listHighlightColor = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1163]));
        // Eight shades. Its length, 8, also sizes the target array passed to toArray below.
        Color[] highlightShade = new Color[] {
                com.nokia.laf.util.ColorUtil.shade(5),
                com.nokia.laf.util.ColorUtil.shade(15),
                com.nokia.laf.util.ColorUtil.shade(26),
                com.nokia.laf.util.ColorUtil.shade(37),
                com.nokia.laf.util.ColorUtil.shade(48),
                com.nokia.laf.util.ColorUtil.shade(60),
                com.nokia.laf.util.ColorUtil.shade(75),
                com.nokia.laf.util.ColorUtil.shade(92), };
        // createAlphaColors(7, 9, 8) gives alphas 7, 16, 25, 34, 43, 52, 61, 70.
        Color[] highlightShadeAlternate = createAlphaColors(7, 9, 8);
        // Arrays.asList is a view backed by the array, so Collections.reverse reorders
        // highlightShadeAlternate itself to 70, 61, …, 7.
        List<Color> shadeList = Arrays.asList(highlightShadeAlternate);
        Collections.reverse(shadeList);

        // Copies all eight reversed colours. The target array sized from highlightShade.length
        // holds exactly 8, so toArray fills it and returns it.
        Color[] highlightShadeAlternate2 = shadeList.toArray(
                        new Color[highlightShade.length]);
        // subList(4, 8) takes the last four reversed entries, alphas 34, 25, 16 and 7, into a new
        // four-entry array.
        Color[] highlightShadeAlternate3 = shadeList.subList(4,
                                        shadeList.size()).toArray(
                        new Color[4]);

        // Plain Color rather than ColorUIResource. LookAndFeel.installColors only replaces a
        // property that is null or a UIResource, so a component given this value through it keeps
        // it across a look-and-feel switch. Alpha 170 is about 67 % opaque.
        Color whitePanelBackground = new Color(255, 255, 255, 170);
        // Five translucent greys at alpha 185, darkening from 235 to 183. Further down, each is
        // stored under its own key rather than as one array.
        Color[] lightBlueGradientColor = new Color[] {
                new Color(235, 236, 239, 185),
                new Color(229, 230, 232, 185),
                new Color(216, 217, 219, 185),
                new Color(196, 196, 199, 185),
                new Color(183, 183, 186, 185),
        };

        // One ColorUIResource instance, reused under five keys below.
        ColorUIResource progressBarColor = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1033]));

        // createAlphaColors(42, -4, 10) counts down: alphas 42, 38, …, 6.
        Color[] rplowErrorColors = createAlphaColors(42, -4, 10);

        // Another ActiveValue: each lookup creates a new FilterHeaderPanel, so no two callers
        // share one panel.
        UIDefaults.ActiveValue renderer = new UIDefaults.ActiveValue() {
             @Override
             public Object createValue(UIDefaults table) {
                 return new com.nokia.laf.table.FilterHeaderPanel();
             }};

        Color[] smogFocusedPressedBorderHighlight = new Color[] { 
        		com.nokia.laf.util.ColorUtil.parse(s[418]),
        		com.nokia.laf.util.ColorUtil.parse(s[1046]) };

        // Shared by six keys below.
        ColorUIResource splitPaneBorderColor= new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1106]));

        // A single WindowBorder instance, installed under seven keys below.
        com.nokia.laf.borders.WindowBorder nwindowBorder = new com.nokia.laf.borders.WindowBorder();
        ColorUIResource firstSeparatorColor = getWhite();

        Object[] nlfProperties;
        int propidx = 0;
        try
        {
        	// Fixed capacity for the pairs. propidx advances twice per entry, so each key sits at
        	// an even index with its value right after it; inserting or removing one half of a
        	// pair shifts every later entry.
        	nlfProperties = new Object[1506];
	        nlfProperties[propidx++] = s[1356]; nlfProperties[propidx++] = DefaultValues.getRootBorder();
	        // Integers are autoboxed to Integer, the type UIManager.getInt expects; any other type
	        // makes getInt return 0.
	        nlfProperties[propidx++] = s[1123]; nlfProperties[propidx++] = 9;
	        nlfProperties[propidx++] = s[1176]; nlfProperties[propidx++] = 0;
	        nlfProperties[propidx++] = s[292]; nlfProperties[propidx++] = DefaultValues.getButtonBorder();
	        nlfProperties[propidx++] = s[899]; nlfProperties[propidx++] = ColorPalette.textColor;
	        nlfProperties[propidx++] = s[528]; nlfProperties[propidx++] = ColorPalette.backgroundColor;
	        nlfProperties[propidx++] = s[884]; nlfProperties[propidx++] = ColorPalette.defaultFont;
	        nlfProperties[propidx++] = s[1158]; nlfProperties[propidx++] = ColorPalette.foregroundColor;
	        nlfProperties[propidx++] = s[434]; nlfProperties[propidx++] = ColorPalette.getControlColor();
	        nlfProperties[propidx++] = s[1066]; nlfProperties[propidx++] = Boolean.TRUE;
	        // getFocusColor() is called separately for each key, but all calls read the theme set
	        // in initialize, so the keys get equal colours.
	        nlfProperties[propidx++] = s[223]; nlfProperties[propidx++] = getFocusColor();
	        nlfProperties[propidx++] = s[1393]; nlfProperties[propidx++] = getFocusColor();
	        nlfProperties[propidx++] = s[324]; nlfProperties[propidx++] = 7;
	        nlfProperties[propidx++] = s[151]; nlfProperties[propidx++] = ColorPalette.getBaseColor();
	        nlfProperties[propidx++] = s[780]; nlfProperties[propidx++] = ColorPalette.focusRingColor;
	        // The ColorUIResource wrapper marks the parsed colour as a look-and-feel value that a
	        // later install may replace.
	        nlfProperties[propidx++] = s[855]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[801]));
	        nlfProperties[propidx++] = s[167]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[543]));
	        nlfProperties[propidx++] = s[516]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[379]));
	        nlfProperties[propidx++] = s[1059]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[176]));
	        // Color.decode accepts decimal, hex (0x or #) and octal forms and throws
	        // NumberFormatException for anything else, which propagates out of this method.
	        nlfProperties[propidx++] = s[640]; nlfProperties[propidx++] = new Color[] { Color.decode(s[1397]), Color.decode(s[547]) };
	        nlfProperties[propidx++] = s[636]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.withAlpha(Color.decode(s[1331]), 116));
	        nlfProperties[propidx++] = s[335]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.withAlpha(Color.decode(s[356]), 74));
	        nlfProperties[propidx++] = s[794]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1153]));
	        nlfProperties[propidx++] = s[384]; nlfProperties[propidx++] = stdogPressed;
	        nlfProperties[propidx++] = s[1185]; nlfProperties[propidx++] = stdogHighlight;
	        nlfProperties[propidx++] = s[1119]; nlfProperties[propidx++] = stdogPressBorderHighlight;
	        nlfProperties[propidx++] = s[1145]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[1007]),
	        		com.nokia.laf.util.ColorUtil.parse(s[331])};
	        nlfProperties[propidx++] = s[841]; nlfProperties[propidx++] = stdogEnabled;
	        nlfProperties[propidx++] = s[938]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[1302]),
	        		com.nokia.laf.util.ColorUtil.parse(s[1367])};
	        nlfProperties[propidx++] = s[1337]; nlfProperties[propidx++] = stdogEnabledPressed;
	        // parseAll takes the two table strings in the given order and returns them as one
	        // value for this key.
	        nlfProperties[propidx++] = s[1391]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parseAll(new String[] { s[958], s[344] });
	        nlfProperties[propidx++] = s[423]; nlfProperties[propidx++] = stdogDisabledBorder;
	        nlfProperties[propidx++] = s[535]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[1275]),
	        		com.nokia.laf.util.ColorUtil.parse(s[811])};
	        nlfProperties[propidx++] = s[735]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[715]));
	        // Insets are top, left, bottom, right. This entry and the next two give three graded
	        // sets of padding: 6/18, then the larger 9/22, then the smaller 4/13.
	        nlfProperties[propidx++] = s[326]; nlfProperties[propidx++] = new InsetsUIResource(6, 18, 6, 18);
	        nlfProperties[propidx++] = s[540]; nlfProperties[propidx++] = new InsetsUIResource(9, 22, 9, 22);
	        nlfProperties[propidx++] = s[394]; nlfProperties[propidx++] = new InsetsUIResource(4, 13, 4, 13);
	        // The left inset is smaller than the right here (8 against 18), unlike the symmetric
	        // sets just above; the next two entries follow the same pattern.
	        nlfProperties[propidx++] = s[337]; nlfProperties[propidx++] = new InsetsUIResource(6, 8, 6, 18);
	        nlfProperties[propidx++] = s[1229]; nlfProperties[propidx++] = new InsetsUIResource(9, 12, 9, 22);
	        nlfProperties[propidx++] = s[262]; nlfProperties[propidx++] = new InsetsUIResource(4, 3, 4, 12);
	        nlfProperties[propidx++] = s[1175]; nlfProperties[propidx++] = new InsetsUIResource(7, 7, 7, 7);
	        nlfProperties[propidx++] = s[695]; nlfProperties[propidx++] = new InsetsUIResource(3, 3, 3, 3);
	        nlfProperties[propidx++] = s[910]; nlfProperties[propidx++] = ColorPalette.getDialogBackground();
	        // Three tints of the base colour with alphas 16, 30 and 68, computed once here. A
	        // later palette change does not update them.
	        nlfProperties[propidx++] = s[375]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.withAlpha(ColorPalette.getBaseColor(), 16),
	        		com.nokia.laf.util.ColorUtil.withAlpha(ColorPalette.getBaseColor(), 30),
	        		com.nokia.laf.util.ColorUtil.withAlpha(ColorPalette.getBaseColor(), 68)};
	        // Black overlays with alphas 8, 14 and 37 out of 255, roughly 3 %, 5 % and 15 %
	        // opacity. The neighbouring arrays use the same scheme with other alphas.
	        nlfProperties[propidx++] = s[1235]; nlfProperties[propidx++] = new Color[] {
	        		new Color(0, 0, 0, 8), new Color(0, 0, 0, 14), new Color(0, 0, 0, 37) };
	        nlfProperties[propidx++] = s[314]; nlfProperties[propidx++] = new Color[] {
	        		new Color(0, 0, 0, 8), new Color(0, 0, 0, 28) };
	        nlfProperties[propidx++] = s[627]; nlfProperties[propidx++] = new Color[] {
	        		new Color(0, 0, 0, 0), new Color(0, 0, 0, 20) };
	        nlfProperties[propidx++] = s[518]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.withAlpha(ColorPalette.getBaseColor(), 16),
	        		com.nokia.laf.util.ColorUtil.withAlpha(ColorPalette.getBaseColor(), 55) };
	        nlfProperties[propidx++] = s[488]; nlfProperties[propidx++] = new Color[] {
	        		new Color(0, 0, 0, 7), new Color(0, 0, 0, 14), new Color(0, 0, 0, 28) };
	        nlfProperties[propidx++] = s[903]; nlfProperties[propidx++] = new Color[] {
	        		new Color(0, 0, 0, 6), new Color(0, 0, 0, 16), new Color(0, 0, 0, 32) };
	        // Alpha 255 makes the first entry fully opaque white even though it is built with the
	        // four-argument constructor.
	        nlfProperties[propidx++] = s[711]; nlfProperties[propidx++] = new Color[] {
	        		new Color(255, 255, 255, 255), com.nokia.laf.util.ColorUtil.parse(s[345])};
	        nlfProperties[propidx++] = s[1012]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[829]),
	        		com.nokia.laf.util.ColorUtil.parse(s[653])};
	        nlfProperties[propidx++] = s[881]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[405]));
	        nlfProperties[propidx++] = s[592]; nlfProperties[propidx++] = Color.decode(s[481]);
	        nlfProperties[propidx++] = s[1293]; nlfProperties[propidx++] = Color.decode(s[185]);
	        nlfProperties[propidx++] = s[1294]; nlfProperties[propidx++] = Color.decode(s[894]);
	        nlfProperties[propidx++] = s[373]; nlfProperties[propidx++] = new Color[] { getWhite(), Color.decode(s[1347]) };
	        // One orange at rising alphas 60, 80 and 100, about 24 %, 31 % and 39 % opacity.
	        nlfProperties[propidx++] = s[1053]; nlfProperties[propidx++] = new Color[] {
	        		new Color(244, 117, 0, 60),
	        		new Color(244, 117, 0, 80),
	        		new Color(244, 117, 0, 100) };
	        nlfProperties[propidx++] = s[275]; nlfProperties[propidx++] = new ColorUIResource(244, 244, 244);
	        nlfProperties[propidx++] = s[739]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1239]));
	        nlfProperties[propidx++] = s[608]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[804]));
	        nlfProperties[propidx++] = s[321]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[842]);
	        nlfProperties[propidx++] = s[1045]; nlfProperties[propidx++] = ColorPalette.getBaseColor();
	        nlfProperties[propidx++] = s[406]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.withAlpha(ColorPalette.getBaseColor(), 100);
	        nlfProperties[propidx++] = s[222]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[310]);
	        // Each element of lightBlueGradientColor, index 0 to 4, gets its own key in this and
	        // the next four entries.
	        nlfProperties[propidx++] = s[227]; nlfProperties[propidx++] = lightBlueGradientColor[0];
	        nlfProperties[propidx++] = s[816]; nlfProperties[propidx++] = lightBlueGradientColor[1];
	        nlfProperties[propidx++] = s[885]; nlfProperties[propidx++] = lightBlueGradientColor[2];
	        nlfProperties[propidx++] = s[1216]; nlfProperties[propidx++] = lightBlueGradientColor[3];
	        nlfProperties[propidx++] = s[740]; nlfProperties[propidx++] = lightBlueGradientColor[4];
	        nlfProperties[propidx++] = s[512]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[944]);
	        nlfProperties[propidx++] = s[161]; nlfProperties[propidx++] = new Color[] { 
	        		com.nokia.laf.util.ColorUtil.parse(s[1039]),
	        		com.nokia.laf.util.ColorUtil.parse(s[1177]),
	        		com.nokia.laf.util.ColorUtil.parse(s[1067]),
	        		com.nokia.laf.util.ColorUtil.parse(s[1233]),
	        		com.nokia.laf.util.ColorUtil.parse(s[1154]),
	        		com.nokia.laf.util.ColorUtil.parse(s[479])};
	        nlfProperties[propidx++] = s[1335]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[1392]);
	        nlfProperties[propidx++] = s[142]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[325]);
	        nlfProperties[propidx++] = s[1379]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[1325]);
	        nlfProperties[propidx++] = s[599]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[276]);
	        nlfProperties[propidx++] = s[1368]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[1174]);
	        nlfProperties[propidx++] = s[214]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[1312]);
	        nlfProperties[propidx++] = s[399]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[658]);
	        nlfProperties[propidx++] = s[1377]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[224]);
	        nlfProperties[propidx++] = s[200]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[800]);
	        nlfProperties[propidx++] = s[489]; nlfProperties[propidx++] = whitePanelBackground;
	        nlfProperties[propidx++] = s[395]; nlfProperties[propidx++] = stverd;
	        nlfProperties[propidx++] = s[1398]; nlfProperties[propidx++] = otap;
	        nlfProperties[propidx++] = s[1249]; nlfProperties[propidx++] = DefaultValues.getHeaderBorder();
	        nlfProperties[propidx++] = s[511]; nlfProperties[propidx++] = 0;
	        nlfProperties[propidx++] = s[1194]; nlfProperties[propidx++] = DefaultValues.getToolBarBorder();
	        nlfProperties[propidx++] = s[697]; nlfProperties[propidx++] = getFocusColor();
	        nlfProperties[propidx++] = s[1135]; nlfProperties[propidx++] = getFocusColor();
	        nlfProperties[propidx++] = s[552]; nlfProperties[propidx++] = new Color[] { Color.decode(s[1084]), Color.decode(s[452]) };
	        nlfProperties[propidx++] = s[332]; nlfProperties[propidx++] = new InsetsUIResource(6, 19, 6, 19);
	        nlfProperties[propidx++] = s[190]; nlfProperties[propidx++] = new InsetsUIResource(4, 13, 4, 13);
	        nlfProperties[propidx++] = s[917]; nlfProperties[propidx++] = new InsetsUIResource(6, 10, 6, 5);
	        nlfProperties[propidx++] = s[808]; nlfProperties[propidx++] = new InsetsUIResource(3, 5, 3, 5);
	        nlfProperties[propidx++] = s[810]; nlfProperties[propidx++] = new InsetsUIResource(7, 7, 7, 7);
	        nlfProperties[propidx++] = s[652]; nlfProperties[propidx++] = new InsetsUIResource(3, 3, 3, 3);
	        nlfProperties[propidx++] = s[1082]; nlfProperties[propidx++] = new InsetsUIResource(6, 19, 6, 19);
	        nlfProperties[propidx++] = s[1069]; nlfProperties[propidx++] = new InsetsUIResource(3, 13, 3, 13);
	        nlfProperties[propidx++] = s[1338]; nlfProperties[propidx++] = new InsetsUIResource(8, 8, 8, 8);
	        nlfProperties[propidx++] = s[959]; nlfProperties[propidx++] = new InsetsUIResource(3, 3, 3, 3);
	        nlfProperties[propidx++] = s[762]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[1274]),
	        		com.nokia.laf.util.ColorUtil.parse(s[526])};
	        nlfProperties[propidx++] = s[727]; nlfProperties[propidx++] = stdogPressBorderHighlight;
	        nlfProperties[propidx++] = s[561]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[1350]),
	        		com.nokia.laf.util.ColorUtil.parse(s[909])};
	        nlfProperties[propidx++] = s[252]; nlfProperties[propidx++] = stdogEnabledPressed;
	        nlfProperties[propidx++] = s[1152]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[796]),
	        		com.nokia.laf.util.ColorUtil.parse(s[274])};
	        nlfProperties[propidx++] = s[1041]; nlfProperties[propidx++] = stdogEnabled;
	        nlfProperties[propidx++] = s[251]; nlfProperties[propidx++] = stdogDisabled;
	        nlfProperties[propidx++] = s[499]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[179]),
	        		com.nokia.laf.util.ColorUtil.parse(s[819])};
	        nlfProperties[propidx++] = s[570]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[732]),
	        		com.nokia.laf.util.ColorUtil.parse(s[289])};
	        nlfProperties[propidx++] = s[1272]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1048]));
	        nlfProperties[propidx++] = s[826]; nlfProperties[propidx++] = stdogEnabledPressed;
	        nlfProperties[propidx++] = s[1269]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[281]));
	        nlfProperties[propidx++] = s[1102]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1360]));
	        nlfProperties[propidx++] = s[398]; nlfProperties[propidx++] = 7;
	        nlfProperties[propidx++] = s[532]; nlfProperties[propidx++] = DefaultValues.getFieldBorder();
	        nlfProperties[propidx++] = s[665]; nlfProperties[propidx++] = new InsetsUIResource(6, 9, 6, 10);
	        nlfProperties[propidx++] = s[990]; nlfProperties[propidx++] = new InsetsUIResource(2, 5, 1, 6);
	        nlfProperties[propidx++] = s[1172]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1004]));
	        nlfProperties[propidx++] = s[803]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[444]));
	        nlfProperties[propidx++] = s[897]; nlfProperties[propidx++] = ColorPalette.getSelectionColor();
	        nlfProperties[propidx++] = s[791]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1280]));
	        nlfProperties[propidx++] = s[1357]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[789]));
	        nlfProperties[propidx++] = s[320]; nlfProperties[propidx++] = stdogEnabledPressed;
	        nlfProperties[propidx++] = s[352]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[1265]),
	        		com.nokia.laf.util.ColorUtil.parse(s[677])};
	        nlfProperties[propidx++] = s[736]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1150]));
	        nlfProperties[propidx++] = s[1340]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[743]));
	        nlfProperties[propidx++] = s[1351]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[742]));
	        nlfProperties[propidx++] = s[907]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[926]));
	        nlfProperties[propidx++] = s[490]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[180]),
	        		com.nokia.laf.util.ColorUtil.parse(s[918])};
	        nlfProperties[propidx++] = s[892]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[140]),
	        		com.nokia.laf.util.ColorUtil.parse(s[1219])};
	        nlfProperties[propidx++] = s[965]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[258]),
	        		com.nokia.laf.util.ColorUtil.parse(s[328])};
	        nlfProperties[propidx++] = s[840]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[1382]),
	        		com.nokia.laf.util.ColorUtil.parse(s[1009])};
	        nlfProperties[propidx++] = s[1278]; nlfProperties[propidx++] = ColorPalette.infoColor;
	        nlfProperties[propidx++] = s[302]; nlfProperties[propidx++] = ColorPalette.warningColor;
	        nlfProperties[propidx++] = s[177]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[496]));
	        nlfProperties[propidx++] = s[635]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[279]),
	        		com.nokia.laf.util.ColorUtil.parse(s[994])};
	        nlfProperties[propidx++] = s[625]; nlfProperties[propidx++] = stdogPressBorderHighlight;
	        // java.awt.Dimension, not DimensionUIResource, so install code that only replaces
	        // UIResource values leaves it on a component across switches.
	        nlfProperties[propidx++] = s[456]; nlfProperties[propidx++] = new Dimension(24, 24);
	        nlfProperties[propidx++] = s[136]; nlfProperties[propidx++] = IconFactory.getToolIcon();
	        nlfProperties[propidx++] = s[1301]; nlfProperties[propidx++] = ColorPalette.transparentColor;
	        nlfProperties[propidx++] = s[612]; nlfProperties[propidx++] = Color.decode(s[217]);
	        nlfProperties[propidx++] = s[850]; nlfProperties[propidx++] = Color.decode(s[875]);
	        // Color.WHITE is a shared constant and not a UIResource.
	        nlfProperties[propidx++] = s[413]; nlfProperties[propidx++] = Color.WHITE;
	        // createEmptyBorder returns a plain border (1, 2, 1, 2: top, left, bottom, right), not
	        // a BorderUIResource.
	        nlfProperties[propidx++] = s[1132]; nlfProperties[propidx++] = BorderFactory.createEmptyBorder(1, 2, 1, 2);
	        nlfProperties[propidx++] = s[354]; nlfProperties[propidx++] = Color.decode(s[1183]);
	        nlfProperties[propidx++] = s[448]; nlfProperties[propidx++] = Color.decode(s[415]);
	        nlfProperties[propidx++] = s[1375]; nlfProperties[propidx++] = Color.decode(s[1399]);
	        nlfProperties[propidx++] = s[412]; nlfProperties[propidx++] = 8;
	        nlfProperties[propidx++] = s[1211]; nlfProperties[propidx++] = IconFactory.getOpenIcon();
	        nlfProperties[propidx++] = s[390]; nlfProperties[propidx++] = IconFactory.getClosedIcon();
	        // ControlBorder is painted outside, and BasicBorders.MarginBorder inside adds the
	        // component's own margin property. A new pair is built for each of the two keys that
	        // use this layout.
	        nlfProperties[propidx++] = s[818]; nlfProperties[propidx++] = new BorderUIResource.CompoundBorderUIResource(
	        		new com.nokia.laf.borders.ControlBorder(), new BasicBorders.MarginBorder());
	        nlfProperties[propidx++] = s[992]; nlfProperties[propidx++] = smButtonMargin;
	        nlfProperties[propidx++] = s[150]; nlfProperties[propidx++] = smMarginBorder;
	        // A null value makes putDefaults remove the key, so whatever Metal stored under it is
	        // dropped.
	        nlfProperties[propidx++] = s[1364]; nlfProperties[propidx++] = null;
	        nlfProperties[propidx++] = s[849]; nlfProperties[propidx++] = 10;
	        nlfProperties[propidx++] = s[1199]; nlfProperties[propidx++] = baseIcon;
	        nlfProperties[propidx++] = s[713]; nlfProperties[propidx++] = IconFactory.getLeafIcon();
	        nlfProperties[propidx++] = s[703]; nlfProperties[propidx++] = new BorderUIResource.CompoundBorderUIResource(
	        		new com.nokia.laf.borders.ControlBorder(), new BasicBorders.MarginBorder());
	        nlfProperties[propidx++] = s[638]; nlfProperties[propidx++] = smButtonMargin;
	        nlfProperties[propidx++] = s[970]; nlfProperties[propidx++] = smMarginBorder;
	        // Anonymous EmptyBorder: its insets 4, 4, 2, 0 still reserve space, but paintBorder
	        // only applies the desktop hints through paintDecoration and draws nothing.
	        nlfProperties[propidx++] = s[919]; nlfProperties[propidx++] = new EmptyBorder(4, 4, 2, 0)
	        {
	            @Override
	            public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height)
	            {
	                NokiaLookAndFeel.paintDecoration(graphics);
	            }
	        };
	        // deriveFont(float) keeps family and style and changes only the size, here 16 pt; a 20
	        // pt version follows two entries later. Both stay FontUIResource, so applyFontDelta
	        // can resize them.
	        nlfProperties[propidx++] = s[564]; nlfProperties[propidx++] = new FontUIResource(ColorPalette.baseFont.deriveFont(16f));
	        nlfProperties[propidx++] = s[1343]; nlfProperties[propidx++] = ColorPalette.defaultFont;
	        nlfProperties[propidx++] = s[1003]; nlfProperties[propidx++] = new FontUIResource(ColorPalette.baseFont.deriveFont(20f));
	        nlfProperties[propidx++] = s[475]; nlfProperties[propidx++] = ColorPalette.titleFont;
	        // A white-to-translucent-white pair; alpha 89 is about 35 % opacity.
	        nlfProperties[propidx++] = s[529]; nlfProperties[propidx++] = new Color[] { getWhite(), new Color(255, 255, 255, 89) };
	        nlfProperties[propidx++] = s[1300]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[1126]),
	        		new Color(255, 255, 255)};
	        nlfProperties[propidx++] = s[1122]; nlfProperties[propidx++] = new Color[] { getWhite(), Color.decode(s[1402]) };
	        // Two removals: these null values delete their keys from the table.
	        nlfProperties[propidx++] = s[626]; nlfProperties[propidx++] = null;
	        nlfProperties[propidx++] = s[270]; nlfProperties[propidx++] = null;
	        // Autoboxed to Boolean.FALSE, equal to the explicit Boolean.FALSE used elsewhere;
	        // UIManager.getBoolean reads either form.
	        nlfProperties[propidx++] = s[988]; nlfProperties[propidx++] = false;
	        nlfProperties[propidx++] = s[333]; nlfProperties[propidx++] = 4;
	        nlfProperties[propidx++] = s[1386]; nlfProperties[propidx++] = ColorPalette.foregroundColor;
	        nlfProperties[propidx++] = s[724]; nlfProperties[propidx++] = ColorPalette.selectionBackground;
	        nlfProperties[propidx++] = s[1062]; nlfProperties[propidx++] = ColorPalette.selectionBackground;
	        nlfProperties[propidx++] = s[766]; nlfProperties[propidx++] = ColorPalette.backgroundColor;
	        nlfProperties[propidx++] = s[381]; nlfProperties[propidx++] = ColorPalette.accentColor;
	        nlfProperties[propidx++] = s[889]; nlfProperties[propidx++] = ColorPalette.textColor;
	        nlfProperties[propidx++] = s[1178]; nlfProperties[propidx++] = new BorderUIResource.EmptyBorderUIResource(20, 20, 20, 20);
	        nlfProperties[propidx++] = s[720]; nlfProperties[propidx++] = 17;
	        nlfProperties[propidx++] = s[977]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1011]));
	        nlfProperties[propidx++] = s[579]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1029]));
	        nlfProperties[propidx++] = s[504]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[350]),
	        		com.nokia.laf.util.ColorUtil.parse(s[931])};
	        nlfProperties[propidx++] = s[1147]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[952]),
	        		com.nokia.laf.util.ColorUtil.parse(s[209])};
	        nlfProperties[propidx++] = s[692]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[154]),
	        		com.nokia.laf.util.ColorUtil.parse(s[208])};
	        nlfProperties[propidx++] = s[871]; nlfProperties[propidx++] = ColorPalette.getControlColor();
	        nlfProperties[propidx++] = s[1333]; nlfProperties[propidx++] = ColorPalette.borderColor;
	        nlfProperties[propidx++] = s[1155]; nlfProperties[propidx++] = getWhite();
	        nlfProperties[propidx++] = s[912]; nlfProperties[propidx++] = getControlShadow();
	        nlfProperties[propidx++] = s[619]; nlfProperties[propidx++] = ColorPalette.getControlColor();
	        nlfProperties[propidx++] = s[650]; nlfProperties[propidx++] = ColorPalette.backgroundColor;
	        nlfProperties[propidx++] = s[937]; nlfProperties[propidx++] = ColorPalette.textColor;
	        nlfProperties[propidx++] = s[751]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[420]);
	        nlfProperties[propidx++] = s[726]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[649]);
	        nlfProperties[propidx++] = s[1237]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1137]));
	        nlfProperties[propidx++] = s[725]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[815]));
	        // DimensionUIResource of 12 × 12, marked as a look-and-feel value.
	        nlfProperties[propidx++] = s[393]; nlfProperties[propidx++] = new DimensionUIResource(12, 12);
	        nlfProperties[propidx++] = s[317]; nlfProperties[propidx++] = treeExpandedDividerColor;
	        nlfProperties[propidx++] = s[839]; nlfProperties[propidx++] = getControl();
	        nlfProperties[propidx++] = s[731]; nlfProperties[propidx++] = ColorPalette.lightBackground;
	        nlfProperties[propidx++] = s[968]; nlfProperties[propidx++] = ColorPalette.backgroundColor;
	        nlfProperties[propidx++] = s[159]; nlfProperties[propidx++] = ColorPalette.textColor;
	        nlfProperties[propidx++] = s[935]; nlfProperties[propidx++] = getFocusColor();
	        nlfProperties[propidx++] = s[748]; nlfProperties[propidx++] = ColorPalette.getControlColor();
	        nlfProperties[propidx++] = s[461]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[961]));
	        nlfProperties[propidx++] = s[925]; nlfProperties[propidx++] = ColorPalette.getLabelColor();
	        nlfProperties[propidx++] = s[701]; nlfProperties[propidx++] = ColorPalette.darkBackground;
	        nlfProperties[propidx++] = s[661]; nlfProperties[propidx++] = ColorPalette.getLabelColor();
	        nlfProperties[propidx++] = s[555]; nlfProperties[propidx++] = treeExpandedDividerColor;
	        nlfProperties[propidx++] = s[1071]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[809]),
	        		com.nokia.laf.util.ColorUtil.parse(s[250])};
	        nlfProperties[propidx++] = s[853]; nlfProperties[propidx++] = ColorPalette.selectionBackground;
	        nlfProperties[propidx++] = s[747]; nlfProperties[propidx++] = ColorPalette.backgroundColor;
	        nlfProperties[propidx++] = s[869]; nlfProperties[propidx++] = ColorPalette.getLabelColor();
	        nlfProperties[propidx++] = s[567]; nlfProperties[propidx++] = ColorPalette.textColor;
	        nlfProperties[propidx++] = s[280]; nlfProperties[propidx++] = smoogEnabledPressed;
	        nlfProperties[propidx++] = s[1002]; nlfProperties[propidx++] = smoogEnabledPressedBorderHighlight;
	        nlfProperties[propidx++] = s[1396]; nlfProperties[propidx++] = smoogEnabledBorder;
	        nlfProperties[propidx++] = s[957]; nlfProperties[propidx++] = smoogEnabledHighlight;
	        nlfProperties[propidx++] = s[928]; nlfProperties[propidx++] = smoogEnabledHighlightBorderHighlight;
	        nlfProperties[propidx++] = s[1110]; nlfProperties[propidx++] = smoogEnabledHighlightBorder;
	        nlfProperties[propidx++] = s[357]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[714]),
	        		com.nokia.laf.util.ColorUtil.parse(s[969])};
	        nlfProperties[propidx++] = s[194]; nlfProperties[propidx++] = 4;
	        nlfProperties[propidx++] = s[419]; nlfProperties[propidx++] = 4;
	        nlfProperties[propidx++] = s[862]; nlfProperties[propidx++] = Boolean.FALSE;
	        nlfProperties[propidx++] = s[416]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[779]);
	        nlfProperties[propidx++] = s[282]; nlfProperties[propidx++] = new Color[] {
	        		new Color(255, 255, 255, 255), com.nokia.laf.util.ColorUtil.parse(s[536])};
	        nlfProperties[propidx++] = s[1297]; nlfProperties[propidx++] = Boolean.TRUE;
	        // Two different ScrollPaneBorder classes, one from the borders package and one from
	        // the scrollbar package, are stored under neighbouring keys.
	        nlfProperties[propidx++] = s[303]; nlfProperties[propidx++] = new com.nokia.laf.borders.ScrollPaneBorder();
	        nlfProperties[propidx++] = s[874]; nlfProperties[propidx++] = new com.nokia.laf.scrollbar.ScrollPaneBorder();
	        nlfProperties[propidx++] = s[307]; nlfProperties[propidx++] = new BorderUIResource(BorderFactory.createEmptyBorder());
	        nlfProperties[propidx++] = s[770]; nlfProperties[propidx++] = new Color[] {
	                com.nokia.laf.util.ColorUtil.parse(s[607]),
	                com.nokia.laf.util.ColorUtil.parse(s[696]) };
	        nlfProperties[propidx++] = s[408]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[1281]);
	        nlfProperties[propidx++] = s[388]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[706]);
	        // createAlphaColors(10, 16, 4) gives alphas 10, 26, 42, 58.
	        nlfProperties[propidx++] = s[941]; nlfProperties[propidx++] = createAlphaColors(10, 16, 4);
	        nlfProperties[propidx++] = s[359]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[927]),
	        		com.nokia.laf.util.ColorUtil.parse(s[777])};
	        // Stores the ActiveValue, not a panel; each lookup of this key builds a new
	        // FilterHeaderPanel.
	        nlfProperties[propidx++] = s[1190]; nlfProperties[propidx++] = renderer;
	        nlfProperties[propidx++] = s[1078]; nlfProperties[propidx++] = DefaultValues.getTableHeaderBorder();
	        // These three keys hold highlightShade and the two arrays derived from the reversed
	        // alpha list, with eight, eight and four entries.
	        nlfProperties[propidx++] = s[1403]; nlfProperties[propidx++] = highlightShade;
	        nlfProperties[propidx++] = s[1291]; nlfProperties[propidx++] = highlightShadeAlternate2;
	        nlfProperties[propidx++] = s[805]; nlfProperties[propidx++] = highlightShadeAlternate3;
	        nlfProperties[propidx++] = s[964]; nlfProperties[propidx++] = progressBarColor;
	        nlfProperties[propidx++] = s[1207]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[495]);
	        nlfProperties[propidx++] = s[249]; nlfProperties[propidx++] = getWhite();
	        nlfProperties[propidx++] = s[1332]; nlfProperties[propidx++] = Color.decode(s[835]);
	        nlfProperties[propidx++] = s[854]; nlfProperties[propidx++] = progressBarColor;
	        nlfProperties[propidx++] = s[643]; nlfProperties[propidx++] = 8;
	        nlfProperties[propidx++] = s[201]; nlfProperties[propidx++] = tooltipInset;
	        nlfProperties[propidx++] = s[537]; nlfProperties[propidx++] = Color.decode(s[984]);
	        nlfProperties[propidx++] = s[1105]; nlfProperties[propidx++] = getControlTextFont();
	        nlfProperties[propidx++] = s[322]; nlfProperties[propidx++] = flippyBorder;
	        // ColorPalette.baseFont is stored as is; whether applyFontDelta resizes it depends on
	        // it being a FontUIResource and on its key's suffix.
	        nlfProperties[propidx++] = s[655]; nlfProperties[propidx++] = ColorPalette.baseFont;
	        nlfProperties[propidx++] = s[830]; nlfProperties[propidx++] = new ColorUIResource(Color.decode(s[686]));
	        nlfProperties[propidx++] = s[596]; nlfProperties[propidx++] = new ColorUIResource(Color.decode(s[1035]));
	        nlfProperties[propidx++] = s[519]; nlfProperties[propidx++] = "+";
	        nlfProperties[propidx++] = s[169]; nlfProperties[propidx++] = getWhite();
	        nlfProperties[propidx++] = s[814]; nlfProperties[propidx++] = new ColorUIResource(141, 174, 245);
	        nlfProperties[propidx++] = s[755]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1026]));
	        nlfProperties[propidx++] = s[192]; nlfProperties[propidx++] = new ColorUIResource(123, 165, 225);
	        nlfProperties[propidx++] = s[458]; nlfProperties[propidx++] = new ColorUIResource(19, 43, 78);
	        nlfProperties[propidx++] = s[1208]; nlfProperties[propidx++] = new ColorUIResource(123, 165, 225);
	        nlfProperties[propidx++] = s[484]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1114]));
	        nlfProperties[propidx++] = s[746]; nlfProperties[propidx++] = emptyIcon;
	        nlfProperties[propidx++] = s[247]; nlfProperties[propidx++] = progressBarColor;
	        nlfProperties[propidx++] = s[143]; nlfProperties[propidx++] = 8;
	        nlfProperties[propidx++] = s[1141]; nlfProperties[propidx++] = getWhite();
	        nlfProperties[propidx++] = s[482]; nlfProperties[propidx++] = itemIcon;
	        nlfProperties[propidx++] = s[265]; nlfProperties[propidx++] = tooltipInset;
	        nlfProperties[propidx++] = s[494]; nlfProperties[propidx++] = getControlTextFont();
	        nlfProperties[propidx++] = s[691]; nlfProperties[propidx++] = flippyBorder;
	        nlfProperties[propidx++] = s[146]; nlfProperties[propidx++] = ColorPalette.defaultFont;
	        nlfProperties[propidx++] = s[364]; nlfProperties[propidx++] = ColorPalette.defaultFont;
	        nlfProperties[propidx++] = s[1103]; nlfProperties[propidx++] = progressBarColor;
	        nlfProperties[propidx++] = s[263]; nlfProperties[propidx++] = 8;
	        nlfProperties[propidx++] = s[306]; nlfProperties[propidx++] = getWhite();
	        nlfProperties[propidx++] = s[1064]; nlfProperties[propidx++] = IconFactory.getSubmenuIcon();
	        nlfProperties[propidx++] = s[1390]; nlfProperties[propidx++] = tooltipInset;
	        nlfProperties[propidx++] = s[670]; nlfProperties[propidx++] = getControlTextFont();
	        nlfProperties[propidx++] = s[1179]; nlfProperties[propidx++] = flippyBorder;
	        nlfProperties[propidx++] = s[1389]; nlfProperties[propidx++] = ColorPalette.defaultFont;
	        nlfProperties[propidx++] = s[572]; nlfProperties[propidx++] = ColorPalette.defaultFont;
	        nlfProperties[propidx++] = s[369]; nlfProperties[propidx++] = progressBarColor;
	        nlfProperties[propidx++] = s[197]; nlfProperties[propidx++] = DefaultValues.getPopupBorder();
	        nlfProperties[propidx++] = s[1305]; nlfProperties[propidx++] = new InsetsUIResource(4, 3, 3, 3);
	        nlfProperties[propidx++] = s[396]; nlfProperties[propidx++] = -1;
	        nlfProperties[propidx++] = s[370]; nlfProperties[propidx++] = 0;
	        nlfProperties[propidx++] = s[210]; nlfProperties[propidx++] = -5;
	        nlfProperties[propidx++] = s[213]; nlfProperties[propidx++] = Boolean.TRUE;
	        nlfProperties[propidx++] = s[1318]; nlfProperties[propidx++] = getControlTextFont();
	        nlfProperties[propidx++] = s[911]; nlfProperties[propidx++] = emptyIcon;
	        nlfProperties[propidx++] = s[1246]; nlfProperties[propidx++] = IconFactory.getCheckIcon();
	        nlfProperties[propidx++] = s[266]; nlfProperties[propidx++] = ColorPalette.getBaseColor();
	        nlfProperties[propidx++] = s[472]; nlfProperties[propidx++] = getWhite();
	        nlfProperties[propidx++] = s[240]; nlfProperties[propidx++] = getWhite();
	        nlfProperties[propidx++] = s[285]; nlfProperties[propidx++] = DefaultValues.getProgressBorder();
	        nlfProperties[propidx++] = s[749]; nlfProperties[propidx++] = ColorPalette.getControlColor();
	        nlfProperties[propidx++] = s[1406]; nlfProperties[propidx++] = ColorPalette.linkColor;
	        nlfProperties[propidx++] = s[309]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[718]);
	        nlfProperties[propidx++] = s[1317]; nlfProperties[propidx++] = getWhite();
	        // A new ColorUIResource built from the first colour of
	        // smogFocusedPressedBorderHighlight, marking that one colour as a look-and-feel value.
	        nlfProperties[propidx++] = s[318]; nlfProperties[propidx++] = new ColorUIResource(smogFocusedPressedBorderHighlight[0]);
	        nlfProperties[propidx++] = s[1087]; nlfProperties[propidx++] = DefaultValues.getSplitPaneBorder();
	        nlfProperties[propidx++] = s[575]; nlfProperties[propidx++] = new DimensionUIResource(19, 6);
	        nlfProperties[propidx++] = s[509]; nlfProperties[propidx++] = Boolean.TRUE;
	        nlfProperties[propidx++] = s[877]; nlfProperties[propidx++] = new ColorUIResource(245, 240, 171);
	        nlfProperties[propidx++] = s[878]; nlfProperties[propidx++] = listHighlightColor;
	        nlfProperties[propidx++] = s[1165]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[232]));
	        nlfProperties[propidx++] = s[590]; nlfProperties[propidx++] = contentPadding;
	        nlfProperties[propidx++] = s[239]; nlfProperties[propidx++] = new InsetsUIResource(4, 6, 4, 8);
	        nlfProperties[propidx++] = s[1372]; nlfProperties[propidx++] = new InsetsUIResource(1, 3, 1, 3);
	        nlfProperties[propidx++] = s[277]; nlfProperties[propidx++] = new InsetsUIResource(0, 3, 1, 6);
	        nlfProperties[propidx++] = s[410]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[578]));
	        nlfProperties[propidx++] = s[836]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[773]));
	        nlfProperties[propidx++] = s[1144]; nlfProperties[propidx++] = ColorPalette.textColor;
	        nlfProperties[propidx++] = s[433]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[806]));
	        nlfProperties[propidx++] = s[680]; nlfProperties[propidx++] = ColorPalette.transparentColor;
	        nlfProperties[propidx++] = s[1121]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[587]));
	        nlfProperties[propidx++] = s[246]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[467]));
	        nlfProperties[propidx++] = s[502]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[171]),
	        		com.nokia.laf.util.ColorUtil.parse(s[812])};
	        nlfProperties[propidx++] = s[323]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[821]));
	        nlfProperties[propidx++] = s[790]; nlfProperties[propidx++] = Boolean.FALSE;
	        // The eagerly loaded bundledIcon, wrapped in IconUIResource so it counts as a
	        // look-and-feel value.
	        nlfProperties[propidx++] = s[753]; nlfProperties[propidx++] = new IconUIResource(bundledIcon);
	        nlfProperties[propidx++] = s[206]; nlfProperties[propidx++] = eepd;
	        nlfProperties[propidx++] = s[486]; nlfProperties[propidx++] = getFocusColor();
	        nlfProperties[propidx++] = s[1085]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[211]));
	        nlfProperties[propidx++] = s[846]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[341]));
	        // LazyInputMap defers building the InputMap until a component asks for it. Its array
	        // alternates a keystroke string with an action name, so its length must stay even.
	        nlfProperties[propidx++] = s[985]; nlfProperties[propidx++] = new UIDefaults.LazyInputMap(new Object[] {
	        		s[407], s[1400], s[1384], s[936], s[645], s[1226], s[922], s[1212], s[377], s[864], s[659], s[474],
	        		s[391], s[421], s[1186], s[1091], s[387], s[764], s[728], s[1058], s[646], s[1142], s[145], s[1292],
	        		s[1118], s[719], s[1353], s[429], s[283], s[1313], s[1276], s[663], s[1283], s[1056], s[259], s[1236],
	        		s[175], s[237], s[342], s[1018], s[1243], s[945], s[1016], s[1073], s[230], s[319], s[1223], s[588],
	        		s[629], s[386], s[895], s[436], s[1344], s[1345], s[295], s[890] });
	        // Single-entry colour arrays, for consumers that expect an array even when there is
	        // only one colour.
	        nlfProperties[propidx++] = s[1303]; nlfProperties[propidx++] = new Color[] { com.nokia.laf.util.ColorUtil.parse(s[316]) };
	        nlfProperties[propidx++] = s[568]; nlfProperties[propidx++] = new Color[] { com.nokia.laf.util.ColorUtil.parse(s[1182]) };
	        nlfProperties[propidx++] = s[1187]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[554]));
	        nlfProperties[propidx++] = s[371]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1047]));
	        nlfProperties[propidx++] = s[539]; nlfProperties[propidx++] = new InsetsUIResource(3, 6, 4, 6);
	        nlfProperties[propidx++] = s[383]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[228]));
	        nlfProperties[propidx++] = s[721]; nlfProperties[propidx++] = contentMargin;
	        nlfProperties[propidx++] = s[1088]; nlfProperties[propidx++] = new InsetsUIResource(3, 6, 4, 6);
	        nlfProperties[propidx++] = s[312]; nlfProperties[propidx++] = new InsetsUIResource(0, 3, 1, 6);
	        nlfProperties[propidx++] = s[245]; nlfProperties[propidx++] = contentPadding;
	        nlfProperties[propidx++] = s[220]; nlfProperties[propidx++] = ColorPalette.disabledColor;
	        nlfProperties[propidx++] = s[198]; nlfProperties[propidx++] = ColorPalette.textColor;
	        nlfProperties[propidx++] = s[1271]; nlfProperties[propidx++] = getFocusColor();
	        nlfProperties[propidx++] = s[1090]; nlfProperties[propidx++] = listHighlightColor;
	        nlfProperties[propidx++] = s[886]; nlfProperties[propidx++] = new com.nokia.laf.borders.FlatBorder();
	        nlfProperties[propidx++] = s[833]; nlfProperties[propidx++] = Boolean.TRUE;
	        nlfProperties[propidx++] = s[438]; nlfProperties[propidx++] = getFocusColor();
	        nlfProperties[propidx++] = s[311]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[254]));
	        nlfProperties[propidx++] = s[1109]; nlfProperties[propidx++] = new InsetsUIResource(1, 0, 3, 2);
	        nlfProperties[propidx++] = s[1070]; nlfProperties[propidx++] = ColorPalette.backgroundColor;
	        nlfProperties[propidx++] = s[662]; nlfProperties[propidx++] = true;
	        nlfProperties[propidx++] = s[508]; nlfProperties[propidx++] = new ColorUIResource(Color.decode(s[744]));
	        nlfProperties[propidx++] = s[971]; nlfProperties[propidx++] = new ColorUIResource(Color.decode(s[1200]));
	        nlfProperties[propidx++] = s[1266]; nlfProperties[propidx++] = new ColorUIResource(Color.decode(s[689]));
	        nlfProperties[propidx++] = s[362]; nlfProperties[propidx++] = ColorPalette.dimColor;
	        nlfProperties[propidx++] = s[556]; nlfProperties[propidx++] = ColorPalette.shadowColor;
	        nlfProperties[propidx++] = s[683]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[557]);
	        nlfProperties[propidx++] = s[440]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[366]);
	        nlfProperties[propidx++] = s[202]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[172]);
	        nlfProperties[propidx++] = s[1341]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[915]);
	        nlfProperties[propidx++] = s[738]; nlfProperties[propidx++] = firstSeparatorColor;
	        nlfProperties[propidx++] = s[260]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[427]);
	        nlfProperties[propidx++] = s[729]; nlfProperties[propidx++] = ColorPalette.overlayColor;
	        nlfProperties[propidx++] = s[442]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[181]);
	        nlfProperties[propidx++] = s[1273]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[1195]);
	        nlfProperties[propidx++] = s[1369]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[397]);
	        nlfProperties[propidx++] = s[229]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[1148]);
	        // Plain CompoundBorder, not a UIResource: install code that only replaces null or
	        // UIResource borders keeps it on a component after a switch. Each of the two keys
	        // using this layout gets its own instance.
	        nlfProperties[propidx++] = s[527]; nlfProperties[propidx++] = new CompoundBorder(
	        		new com.nokia.laf.borders.TextFieldBorder(), new BasicBorders.MarginBorder());
	        // CompoundBorder accepts a null inner border, leaving only the outer PaddedBorder.
	        nlfProperties[propidx++] = s[778]; nlfProperties[propidx++] = new CompoundBorder(
	        		new com.nokia.laf.borders.PaddedBorder(8, 8, 8, 8), null);
	        nlfProperties[propidx++] = s[905]; nlfProperties[propidx++] = DefaultValues.getListBorder();
	        // java.awt.Insets rather than InsetsUIResource, so it is not marked as a look-and-feel
	        // value.
	        nlfProperties[propidx++] = s[437]; nlfProperties[propidx++] = new Insets(0, 1, 0, 4);
	        nlfProperties[propidx++] = s[463]; nlfProperties[propidx++] = stdogSelectedBorder;
	        nlfProperties[propidx++] = s[1227]; nlfProperties[propidx++] = stdogFocus;
	        nlfProperties[propidx++] = s[1348]; nlfProperties[propidx++] = stdogPress;
	        nlfProperties[propidx++] = s[1169]; nlfProperties[propidx++] = new Color[] {
	        		new Color(0, 0, 0, 8), new Color(0, 0, 0, 23), new Color(0, 0, 0, 40) };
	        // createEmptyBorder takes top, left, bottom, right. The rows below differ mostly in
	        // their right inset: 11, 26, 19, 0 and so on.
	        nlfProperties[propidx++] = s[533]; nlfProperties[propidx++] = BorderFactory.createEmptyBorder(5, 3, 5, 11);
	        nlfProperties[propidx++] = s[1365]; nlfProperties[propidx++] = BorderFactory.createEmptyBorder(5, 3, 5, 26);
	        nlfProperties[propidx++] = s[1017]; nlfProperties[propidx++] = BorderFactory.createEmptyBorder(1, 4, 2, 19);
	        nlfProperties[propidx++] = s[951]; nlfProperties[propidx++] = BorderFactory.createEmptyBorder(5, 3, 5, 0);
	        nlfProperties[propidx++] = s[1224]; nlfProperties[propidx++] = BorderFactory.createEmptyBorder(1, 5, 2, 4);
	        nlfProperties[propidx++] = s[618]; nlfProperties[propidx++] = BorderFactory.createEmptyBorder(0, 2, 0, 0);
	        nlfProperties[propidx++] = s[308]; nlfProperties[propidx++] = BorderFactory.createEmptyBorder(1, 5, 1, 24);
	        nlfProperties[propidx++] = s[1244]; nlfProperties[propidx++] = BorderFactory.createEmptyBorder(5, 10, 5, 4);
	        nlfProperties[propidx++] = s[767]; nlfProperties[propidx++] = BorderFactory.createEmptyBorder(3, 5, 3, 4);
	        nlfProperties[propidx++] = s[1146]; nlfProperties[propidx++] = BorderFactory.createEmptyBorder(3, 2, 3, 3);
	        nlfProperties[propidx++] = s[678]; nlfProperties[propidx++] = BorderFactory.createEmptyBorder(3, 1, 3, 16);
	        nlfProperties[propidx++] = s[798]; nlfProperties[propidx++] = BorderFactory.createEmptyBorder(3, 5, 3, 5);
	        nlfProperties[propidx++] = s[1334]; nlfProperties[propidx++] = BorderFactory.createEmptyBorder(5, 3, 5, 16);
	        nlfProperties[propidx++] = s[1019]; nlfProperties[propidx++] = BorderFactory.createEmptyBorder(0, 3, 0, 16);
	        nlfProperties[propidx++] = s[838]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1299]));
	        nlfProperties[propidx++] = s[859]; nlfProperties[propidx++] = ColorPalette.highlightColor;
	        nlfProperties[propidx++] = s[960]; nlfProperties[propidx++] = ColorPalette.backgroundColor;
	        nlfProperties[propidx++] = s[1170]; nlfProperties[propidx++] = ColorPalette.textColor;
	        nlfProperties[propidx++] = s[1203]; nlfProperties[propidx++] = ColorPalette.backgroundColor;
	        nlfProperties[propidx++] = s[865]; nlfProperties[propidx++] = ColorPalette.foregroundColor;
	        // ColorPainter receives the borderAungled array by reference; the Alternate and
	        // FillPainter entries further down get the same array.
	        nlfProperties[propidx++] = s[1021]; nlfProperties[propidx++] = new com.nokia.laf.painters.ColorPainter(borderAungled);
	        nlfProperties[propidx++] = s[360]; nlfProperties[propidx++] = new CompoundBorder(
	        		new com.nokia.laf.borders.TextFieldBorder(), new BasicBorders.MarginBorder());
	        nlfProperties[propidx++] = s[585]; nlfProperties[propidx++] = IconFactory.getNormalIcon();
	        nlfProperties[propidx++] = s[973]; nlfProperties[propidx++] = IconFactory.getHoverIcon();
	        nlfProperties[propidx++] = s[1189]; nlfProperties[propidx++] = IconFactory.getPressedIcon();
	        nlfProperties[propidx++] = s[1232]; nlfProperties[propidx++] = 3;
	        nlfProperties[propidx++] = s[1395]; nlfProperties[propidx++] = 0;
	        nlfProperties[propidx++] = s[372]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[244]));
	        nlfProperties[propidx++] = s[541]; nlfProperties[propidx++] = new Insets(0, 0, 0, 12);
	        nlfProperties[propidx++] = s[760]; nlfProperties[propidx++] = new Insets(1, 0, 0, 1);
	        nlfProperties[propidx++] = s[684]; nlfProperties[propidx++] = DefaultValues.getComboBoxBorder();
	        nlfProperties[propidx++] = s[898]; nlfProperties[propidx++] = BorderFactory.createEmptyBorder();
	        nlfProperties[propidx++] = s[1096]; nlfProperties[propidx++] = new com.nokia.laf.borders.PaddedBorder();
	        nlfProperties[propidx++] = s[699]; nlfProperties[propidx++] = new ColorUIResource(172, 172, 172);
	        nlfProperties[propidx++] = s[199]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[734]));
	        nlfProperties[propidx++] = s[248]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[669]));
	        nlfProperties[propidx++] = s[1005]; nlfProperties[propidx++] = firstSeparatorColor;
	        nlfProperties[propidx++] = s[503]; nlfProperties[propidx++] = ColorPalette.foregroundColor;
	        nlfProperties[propidx++] = s[722]; nlfProperties[propidx++] = ColorPalette.textColor;
	        nlfProperties[propidx++] = s[1387]; nlfProperties[propidx++] = ColorPalette.darkBackground;
	        nlfProperties[propidx++] = s[218]; nlfProperties[propidx++] = compoundToggleBorder;
	        nlfProperties[propidx++] = s[374]; nlfProperties[propidx++] = ColorPalette.getControlColor();
	        // Wrapping new Color(255, 255, 255) in ColorUIResource gives an opaque white marked as
	        // a look-and-feel value.
	        nlfProperties[propidx++] = s[566]; nlfProperties[propidx++] = new ColorUIResource(new Color(255, 255, 255));
	        nlfProperties[propidx++] = s[963]; nlfProperties[propidx++] = new ColorUIResource(new Color(245, 245, 245));
	        nlfProperties[propidx++] = s[904]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[542]));
	        nlfProperties[propidx++] = s[929]; nlfProperties[propidx++] = new ColorUIResource(128, 128, 128);
	        // Reads the current theme's control font now; later theme changes do not update this
	        // entry.
	        nlfProperties[propidx++] = s[681]; nlfProperties[propidx++] = getCurrentTheme().getControlTextFont();
	        nlfProperties[propidx++] = s[1156]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[1230]),
	        		com.nokia.laf.util.ColorUtil.parse(s[261]) };
	        nlfProperties[propidx++] = s[651]; nlfProperties[propidx++] = Color.decode(s[948]);
	        nlfProperties[propidx++] = s[1220]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[601]));
	        nlfProperties[propidx++] = s[465]; nlfProperties[propidx++] = rplowErrorColors;
	        // createAlphaColors(32, -3, 10) counts down: alphas 32, 29, …, 5.
	        nlfProperties[propidx++] = s[876]; nlfProperties[propidx++] = createAlphaColors(32, -3, 10);
	        nlfProperties[propidx++] = s[164]; nlfProperties[propidx++] = ColorPalette.smallFont;
	        nlfProperties[propidx++] = s[400]; nlfProperties[propidx++] = ColorPalette.boldFont;
	        // deriveFont(int) changes only the style; 1 is Font.BOLD, applied to the base font at
	        // its own size.
	        nlfProperties[propidx++] = s[1034]; nlfProperties[propidx++] = new FontUIResource(ColorPalette.baseFont.deriveFont(1));
	        nlfProperties[propidx++] = s[737]; nlfProperties[propidx++] = Color.decode(s[896]);
	        nlfProperties[propidx++] = s[215]; nlfProperties[propidx++] = ColorPalette.defaultFont;
	        // the color from the system property wins over the theme's text color
	        nlfProperties[propidx++] = s[137]; nlfProperties[propidx++] = customTextColor != null ? customTextColor : getSystemTextColor();
	        nlfProperties[propidx++] = s[431]; nlfProperties[propidx++] = ColorPalette.hintColor;
	        nlfProperties[propidx++] = s[756]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[284]));
	        nlfProperties[propidx++] = s[654]; nlfProperties[propidx++] = new FontUIResource(ColorPalette.baseFont.deriveFont(40f));
	        nlfProperties[propidx++] = s[863]; nlfProperties[propidx++] = new FontUIResource(ColorPalette.lightFont.deriveFont(21f));
	        nlfProperties[propidx++] = s[432]; nlfProperties[propidx++] = new FontUIResource(ColorPalette.baseFont.deriveFont(18f));
	        nlfProperties[propidx++] = s[584]; nlfProperties[propidx++] = new FontUIResource(ColorPalette.baseFont.deriveFont(14f));
	        nlfProperties[propidx++] = s[560]; nlfProperties[propidx++] = new FontUIResource(ColorPalette.baseFont);
	        nlfProperties[propidx++] = s[286]; nlfProperties[propidx++] = new FontUIResource(ColorPalette.lightFont.deriveFont(12f));
	        // Size 12 is derived first, then style 1 (Font.BOLD), giving a 12-point bold font
	        // wrapped as FontUIResource.
	        nlfProperties[propidx++] = s[591]; nlfProperties[propidx++] = new FontUIResource(ColorPalette.baseFont.deriveFont(12f).deriveFont(1));
	        nlfProperties[propidx++] = s[975]; nlfProperties[propidx++] = ColorPalette.defaultFont;
	        // Compiled once while the table is built; an invalid pattern throws
	        // PatternSyntaxException out of this method.
	        nlfProperties[propidx++] = s[300]; nlfProperties[propidx++] = Pattern.compile(s[802]);
	        nlfProperties[propidx++] = s[203]; nlfProperties[propidx++] = ColorPalette.getControlColor();
	        nlfProperties[propidx++] = s[409]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[598]));
	        nlfProperties[propidx++] = s[781]; nlfProperties[propidx++] = getBlack();
	        nlfProperties[propidx++] = s[468]; nlfProperties[propidx++] = getWhite();
	        nlfProperties[propidx++] = s[1032]; nlfProperties[propidx++] = getBlack();
	        nlfProperties[propidx++] = s[1027]; nlfProperties[propidx++] = DefaultValues.getTextBorder();
	        nlfProperties[propidx++] = s[1270]; nlfProperties[propidx++] = IconFactory.getInfoIcon();
	        nlfProperties[propidx++] = s[435]; nlfProperties[propidx++] = IconFactory.getAlertIcon();
	        nlfProperties[propidx++] = s[1358]; nlfProperties[propidx++] = new ColorUIResource(121, 121, 121);
	        nlfProperties[propidx++] = s[422]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[1188]),
	        		com.nokia.laf.util.ColorUtil.parse(s[1054]) };
	        nlfProperties[propidx++] = s[520]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[989]));
	        nlfProperties[propidx++] = s[868]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1013]));
	        nlfProperties[propidx++] = s[424]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[978]));
	        nlfProperties[propidx++] = s[1181]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[674]));
	        nlfProperties[propidx++] = s[954]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1089]));
	        nlfProperties[propidx++] = s[563]; nlfProperties[propidx++] = new Color[] { Color.WHITE, Color.decode(s[234]) };
	        nlfProperties[propidx++] = s[550]; nlfProperties[propidx++] = Color.decode(s[571]);
	        nlfProperties[propidx++] = s[196]; nlfProperties[propidx++] = Boolean.TRUE;
	        nlfProperties[propidx++] = s[186]; nlfProperties[propidx++] = Boolean.FALSE;
	        nlfProperties[propidx++] = s[1354]; nlfProperties[propidx++] = getCurrentTheme().getControlTextFont();
	        nlfProperties[propidx++] = s[676]; nlfProperties[propidx++] = ColorPalette.baseFont;
	        nlfProperties[propidx++] = s[1198]; nlfProperties[propidx++] = DefaultValues.getLabelBorder();
	        nlfProperties[propidx++] = s[170]; nlfProperties[propidx++] = ColorPalette.boldFont;
	        nlfProperties[propidx++] = s[182]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[986]),
	        		com.nokia.laf.util.ColorUtil.parse(s[141]) };
	        // Translucent black at alpha 90 (about 35 %) here and alpha 30 (about 12 %) in the
	        // next entry, both wrapped as ColorUIResource.
	        nlfProperties[propidx++] = s[1130]; nlfProperties[propidx++] = new ColorUIResource(new Color(0, 0, 0, 90));
	        nlfProperties[propidx++] = s[1020]; nlfProperties[propidx++] = new ColorUIResource(new Color(0, 0, 0, 30));
	        nlfProperties[propidx++] = s[1215]; nlfProperties[propidx++] = new ColorUIResource(46, 186, 24);
	        nlfProperties[propidx++] = s[1218]; nlfProperties[propidx++] = new Color(255, 255, 255, 190);
	        nlfProperties[propidx++] = s[411]; nlfProperties[propidx++] = 30;
	        nlfProperties[propidx++] = s[1196]; nlfProperties[propidx++] = DefaultValues.getScrollPaneBorder();
	        nlfProperties[propidx++] = s[856]; nlfProperties[propidx++] = BorderFactory.createEmptyBorder();
	        // darker() returns a new, darker colour derived from the popup colour; the second
	        // entry is decoded from the table.
	        nlfProperties[propidx++] = s[1284]; nlfProperties[propidx++] = new Color[] {
	        		ColorPalette.getPopupColor().darker(), Color.decode(s[191]) };
	        nlfProperties[propidx++] = s[1231]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[995]));
	        nlfProperties[propidx++] = s[1074]; nlfProperties[propidx++] = new Color[] {
	        	new Color(0, 0, 0, 6),
	        	new Color(0, 0, 0, 13),
	        	new Color(0, 0, 0, 27),
	        	new Color(0, 0, 0, 52) };
	        nlfProperties[propidx++] = s[216]; nlfProperties[propidx++] = ColorPalette.hintColor;
	        nlfProperties[propidx++] = s[763]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[857]));
	        nlfProperties[propidx++] = s[1316]; nlfProperties[propidx++] = ColorPalette.hintColor;
	        nlfProperties[propidx++] = s[376]; nlfProperties[propidx++] = ColorPalette.defaultFont;
	        nlfProperties[propidx++] = s[264]; nlfProperties[propidx++] = ColorPalette.boldFont;
	        nlfProperties[propidx++] = s[1072]; nlfProperties[propidx++] = popupBorder;
	        nlfProperties[propidx++] = s[521]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[671]));
	        nlfProperties[propidx++] = s[1008]; nlfProperties[propidx++] = popupBorder;
	        nlfProperties[propidx++] = s[301]; nlfProperties[propidx++] = ColorPalette.darkBackground;
	        nlfProperties[propidx++] = s[574]; nlfProperties[propidx++] = new BorderUIResource(com.nokia.widgets.BorderFactoryExt.createBorder());
	        nlfProperties[propidx++] = s[593]; nlfProperties[propidx++] = compoundToggleBorder;
	        nlfProperties[propidx++] = s[787]; nlfProperties[propidx++] = new FontUIResource(ColorPalette.baseFont.deriveFont(14f));
	        nlfProperties[propidx++] = s[656]; nlfProperties[propidx++] = getSystemTextColor();
	        nlfProperties[propidx++] = s[231]; nlfProperties[propidx++] = new IconUIResource(com.nokia.widgets.icons.Icons.getUpIcon());
	        nlfProperties[propidx++] = s[1100]; nlfProperties[propidx++] = new IconUIResource(com.nokia.widgets.icons.Icons.getDownIcon());
	        nlfProperties[propidx++] = s[545]; nlfProperties[propidx++] = new IconUIResource(com.nokia.widgets.icons.Icons.getClearIcon());
	        // getControlInfo() is read once and shared by these three keys.
	        nlfProperties[propidx++] = s[1240]; nlfProperties[propidx++] = getControlInfo();
	        nlfProperties[propidx++] = s[741]; nlfProperties[propidx++] = getControlInfo();
	        nlfProperties[propidx++] = s[698]; nlfProperties[propidx++] = getControlInfo();
	        nlfProperties[propidx++] = s[1128]; nlfProperties[propidx++] = null;
	        nlfProperties[propidx++] = s[893]; nlfProperties[propidx++] = getBlack();
	        nlfProperties[propidx++] = s[615]; nlfProperties[propidx++] = new BorderUIResource(BorderFactory.createEmptyBorder(3, 3, 2, 3));
	        nlfProperties[propidx++] = s[152]; nlfProperties[propidx++] = 6;
	        nlfProperties[propidx++] = s[1068]; nlfProperties[propidx++] = 7;
	        nlfProperties[propidx++] = s[497]; nlfProperties[propidx++] = getCurrentTheme().getControlInfo();
	        nlfProperties[propidx++] = s[1191]; nlfProperties[propidx++] = getWhite();
	        nlfProperties[propidx++] = s[1328]; nlfProperties[propidx++] = new ColorUIResource(146, 145, 140);
	        nlfProperties[propidx++] = s[873]; nlfProperties[propidx++] = ColorPalette.getLabelColor();
	        nlfProperties[propidx++] = s[914]; nlfProperties[propidx++] = ColorPalette.getControlColor();
	        nlfProperties[propidx++] = s[866]; nlfProperties[propidx++] = IconFactory.getHorizontalIcon();
	        nlfProperties[propidx++] = s[633]; nlfProperties[propidx++] = IconFactory.getVerticalIcon();
	        // The horizontal and vertical sizes are the same numbers swapped, 200 × 21 and 21 ×
	        // 200.
	        nlfProperties[propidx++] = s[707]; nlfProperties[propidx++] = new Dimension(200, 21);
	        nlfProperties[propidx++] = s[1374]; nlfProperties[propidx++] = new Dimension(21, 200);
	        nlfProperties[propidx++] = s[1201]; nlfProperties[propidx++] = new ColorUIResource(166, 202, 240);
	        nlfProperties[propidx++] = s[1014]; nlfProperties[propidx++] = new ColorUIResource(68, 144, 223);
	        nlfProperties[propidx++] = s[664]; nlfProperties[propidx++] = new ColorUIResource(56, 128, 224);
	        nlfProperties[propidx++] = s[631]; nlfProperties[propidx++] = ColorPalette.getPopupColor();
	        // These ImageIcons load eagerly from resources next to IconFactory, so each one must
	        // exist when the defaults are built.
	        nlfProperties[propidx++] = s[783]; nlfProperties[propidx++] = new ImageIcon(IconFactory.class.getResource(s[385]));
	        nlfProperties[propidx++] = s[144]; nlfProperties[propidx++] = new ImageIcon(IconFactory.class.getResource(s[1248]));
	        nlfProperties[propidx++] = s[1197]; nlfProperties[propidx++] = new ImageIcon(IconFactory.class.getResource(s[1099]));
	        nlfProperties[propidx++] = s[1202]; nlfProperties[propidx++] = new ImageIcon(IconFactory.class.getResource(s[457]));
	        nlfProperties[propidx++] = s[972]; nlfProperties[propidx++] = new ImageIcon(IconFactory.class.getResource(s[1094]));
	        nlfProperties[propidx++] = s[1260]; nlfProperties[propidx++] = new ImageIcon(IconFactory.class.getResource(s[1079]));
	        nlfProperties[propidx++] = s[470]; nlfProperties[propidx++] = new ImageIcon(IconFactory.class.getResource(s[510]));
	        nlfProperties[propidx++] = s[761]; nlfProperties[propidx++] = new ImageIcon(IconFactory.class.getResource(s[1113]));
	        nlfProperties[propidx++] = s[1326]; nlfProperties[propidx++] = new ImageIcon(IconFactory.class.getResource(s[1000]));
	        nlfProperties[propidx++] = s[657]; nlfProperties[propidx++] = new ImageIcon(IconFactory.class.getResource(s[807]));
	        nlfProperties[propidx++] = s[236]; nlfProperties[propidx++] = new ImageIcon(IconFactory.class.getResource(s[573]));
	        nlfProperties[propidx++] = s[1242]; nlfProperties[propidx++] = new ImageIcon(IconFactory.class.getResource(s[389]));
	        nlfProperties[propidx++] = s[1214]; nlfProperties[propidx++] = Color.decode(s[688]);
	        nlfProperties[propidx++] = s[610]; nlfProperties[propidx++] = Color.decode(s[473]);
	        nlfProperties[propidx++] = s[451]; nlfProperties[propidx++] = Color.decode(s[872]);
	        nlfProperties[propidx++] = s[1028]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.withAlpha(Color.decode(s[414]), 160);
	        nlfProperties[propidx++] = s[847]; nlfProperties[propidx++] = Color.decode(s[980]);
	        nlfProperties[propidx++] = s[288]; nlfProperties[propidx++] = ColorPalette.foregroundColor;
	        nlfProperties[propidx++] = s[183]; nlfProperties[propidx++] = new Color[] { Color.decode(s[380]), Color.decode(s[1093]) };
	        nlfProperties[propidx++] = s[888]; nlfProperties[propidx++] = new Color[] { Color.decode(s[368]), Color.decode(s[1104]) };
	        nlfProperties[propidx++] = s[1083]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[991]),
	        		com.nokia.laf.util.ColorUtil.parse(s[614]) };
	        nlfProperties[propidx++] = s[1339]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[582]),
	        		com.nokia.laf.util.ColorUtil.parse(s[1055]) };
	        nlfProperties[propidx++] = s[901]; nlfProperties[propidx++] = ColorPalette.selectionBackground;
	        nlfProperties[propidx++] = s[1036]; nlfProperties[propidx++] = ColorPalette.textColor;
	        nlfProperties[propidx++] = s[184]; nlfProperties[propidx++] = ColorPalette.lightBackground;
	        nlfProperties[propidx++] = s[797]; nlfProperties[propidx++] = new Color[] {
	        		new Color(0, 0, 0, 6), new Color(0, 0, 0, 17), new Color(0, 0, 0, 28) };
	        nlfProperties[propidx++] = s[768]; nlfProperties[propidx++] = Color.decode(s[832]);
	        nlfProperties[propidx++] = s[162]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[752]);
	        nlfProperties[propidx++] = s[478]; nlfProperties[propidx++] = ColorPalette.baseFont;
	        nlfProperties[propidx++] = s[569]; nlfProperties[propidx++] = Boolean.TRUE;
	        // All-zero insets, so these components get no extra padding from this key.
	        nlfProperties[propidx++] = s[1075]; nlfProperties[propidx++] = new InsetsUIResource(0, 0, 0, 0);
	        nlfProperties[propidx++] = s[524]; nlfProperties[propidx++] = getFocusColor();
	        nlfProperties[propidx++] = s[642]; nlfProperties[propidx++] = new InsetsUIResource(4, 10, 0, 10);
	        nlfProperties[propidx++] = s[769]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[883]));
	        nlfProperties[propidx++] = s[255]; nlfProperties[propidx++] = new InsetsUIResource(1, 10, 1, 9);
	        nlfProperties[propidx++] = s[1151]; nlfProperties[propidx++] = new InsetsUIResource(1, 1, 0, 1);
	        nlfProperties[propidx++] = s[174]; nlfProperties[propidx++] = new InsetsUIResource(3, 0, 3, 0);
	        nlfProperties[propidx++] = s[785]; nlfProperties[propidx++] = new InsetsUIResource(3, 0, 0, 4);
	        nlfProperties[propidx++] = s[644]; nlfProperties[propidx++] = ColorPalette.foregroundColor;
	        nlfProperties[propidx++] = s[577]; nlfProperties[propidx++] = new InsetsUIResource(3, 3, 5, 4);
	        nlfProperties[propidx++] = s[828]; nlfProperties[propidx++] = new ColorUIResource(233, 233, 233);
	        nlfProperties[propidx++] = s[268]; nlfProperties[propidx++] = smoogFocused;
	        nlfProperties[propidx++] = s[955]; nlfProperties[propidx++] = smoogFocusedBorderHighlight;
	        nlfProperties[propidx++] = s[454]; nlfProperties[propidx++] = DefaultValues.getTabBorder();
	        nlfProperties[propidx++] = s[900]; nlfProperties[propidx++] = new UIDefaults.LazyInputMap(new Object[] {
	        		s[765], s[278], s[551], s[493], s[799], s[1038], s[908], s[476], s[870], s[483], s[1076], s[597],
	        		s[189], s[594], s[168], s[417], s[187], s[672], s[1098], s[1225], s[1256], s[1309], s[966], s[1040],
	        		s[212], s[1210] });
	        nlfProperties[propidx++] = s[824]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[469]),
	        		com.nokia.laf.util.ColorUtil.parse(s[269]) };
	        nlfProperties[propidx++] = s[1327]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[498]),
	        		com.nokia.laf.util.ColorUtil.parse(s[879]) };
	        nlfProperties[propidx++] = s[315]; nlfProperties[propidx++] = new Color(0, 0, 0, 5);
	        nlfProperties[propidx++] = s[1383]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[921]));
	        nlfProperties[propidx++] = s[460]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[477]));
	        nlfProperties[propidx++] = s[621]; nlfProperties[propidx++] = getControlInfo();
	        nlfProperties[propidx++] = s[238]; nlfProperties[propidx++] = splitPaneBorderColor;
	        nlfProperties[propidx++] = s[466]; nlfProperties[propidx++] = Color.decode(s[361]);
	        nlfProperties[propidx++] = s[243]; nlfProperties[propidx++] = splitPaneBorderColor;
	        nlfProperties[propidx++] = s[867]; nlfProperties[propidx++] = ColorPalette.highlightColor;
	        nlfProperties[propidx++] = s[404]; nlfProperties[propidx++] = ColorPalette.textColor;
	        nlfProperties[propidx++] = s[515]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[694]));
	        nlfProperties[propidx++] = s[207]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1296]));
	        nlfProperties[propidx++] = s[507]; nlfProperties[propidx++] = splitPaneBorderColor;
	        nlfProperties[propidx++] = s[1355]; nlfProperties[propidx++] = splitPaneBorderColor;
	        nlfProperties[propidx++] = s[1378]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[754]);
	        nlfProperties[propidx++] = s[1279]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.withAlpha(Color.decode(s[774]), 180));
	        nlfProperties[propidx++] = s[983]; nlfProperties[propidx++] = Color.decode(s[351]);
	        nlfProperties[propidx++] = s[257]; nlfProperties[propidx++] = new ColorUIResource(230, 230, 230);
	        nlfProperties[propidx++] = s[334]; nlfProperties[propidx++] = new ColorUIResource(Color.decode(s[647]));
	        nlfProperties[propidx++] = s[576]; nlfProperties[propidx++] = splitPaneBorderColor;
	        nlfProperties[propidx++] = s[449]; nlfProperties[propidx++] = getCurrentTheme().getControlInfo();
	        nlfProperties[propidx++] = s[392]; nlfProperties[propidx++] = new Color(0, 0, 0, 13);
	        nlfProperties[propidx++] = s[1295]; nlfProperties[propidx++] = blankBorder;
	        nlfProperties[propidx++] = s[1116]; nlfProperties[propidx++] = blankBorder;
	        nlfProperties[propidx++] = s[558]; nlfProperties[propidx++] = getCurrentTheme().getControlInfo();
	        nlfProperties[propidx++] = s[1168]; nlfProperties[propidx++] = ColorPalette.backgroundColor;
	        nlfProperties[propidx++] = s[1125]; nlfProperties[propidx++] = ColorPalette.foregroundColor;
	        nlfProperties[propidx++] = s[745]; nlfProperties[propidx++] = firstSeparatorColor;
	        nlfProperties[propidx++] = s[226]; nlfProperties[propidx++] = ColorPalette.getPopupColor();
	        nlfProperties[propidx++] = s[492]; nlfProperties[propidx++] = ColorPalette.getPopupColor();
	        nlfProperties[propidx++] = s[450]; nlfProperties[propidx++] = new ColorUIResource(238, 238, 238);
	        nlfProperties[propidx++] = s[1363]; nlfProperties[propidx++] = new ColorUIResource(230, 230, 230);
	        nlfProperties[propidx++] = s[1095]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1323]));
	        nlfProperties[propidx++] = s[949]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[666]));
	        nlfProperties[propidx++] = s[525]; nlfProperties[propidx++] = Color.decode(s[446]);
	        nlfProperties[propidx++] = s[1290]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1173]));
	        nlfProperties[propidx++] = s[149]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[298]));
	        nlfProperties[propidx++] = s[1320]; nlfProperties[propidx++] = ColorPalette.pressedColor;
	        nlfProperties[propidx++] = s[675]; nlfProperties[propidx++] = new BorderUIResource(new EmptyBorder(0, 0, 0, 13));
	        nlfProperties[propidx++] = s[1140]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[459]));
	        nlfProperties[propidx++] = s[165]; nlfProperties[propidx++] = ColorPalette.borderColor;
	        nlfProperties[propidx++] = s[1136]; nlfProperties[propidx++] = ColorPalette.backgroundColor;
	        nlfProperties[propidx++] = s[293]; nlfProperties[propidx++] = new com.nokia.laf.painters.ColorPainter.Alternate(borderAungled);
	        nlfProperties[propidx++] = s[1362]; nlfProperties[propidx++] = new BorderUIResource.CompoundBorderUIResource(
	        		new com.nokia.laf.borders.RoundedBorder(), new BasicBorders.MarginBorder());
	        nlfProperties[propidx++] = s[589]; nlfProperties[propidx++] = Color.decode(s[188]);
	        nlfProperties[propidx++] = s[514]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1289]));
	        nlfProperties[propidx++] = s[906]; nlfProperties[propidx++] = new ColorUIResource(Color.decode(s[845]));
	        nlfProperties[propidx++] = s[1263]; nlfProperties[propidx++] = Color.decode(s[639]);
	        nlfProperties[propidx++] = s[1052]; nlfProperties[propidx++] = new ColorUIResource(Color.decode(s[792]));
	        nlfProperties[propidx++] = s[382]; nlfProperties[propidx++] = new ColorUIResource(Color.decode(s[844]));
	        nlfProperties[propidx++] = s[1204]; nlfProperties[propidx++] = DefaultValues.getSliderBorder();
	        nlfProperties[propidx++] = s[1405]; nlfProperties[propidx++] = ColorPalette.defaultFont;
	        nlfProperties[propidx++] = s[1261]; nlfProperties[propidx++] = ColorPalette.foregroundColor;
	        nlfProperties[propidx++] = s[153]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[1209]),
	        		com.nokia.laf.util.ColorUtil.parse(s[602]) };
	        nlfProperties[propidx++] = s[241]; nlfProperties[propidx++] = ColorPalette.highlightColor;
	        nlfProperties[propidx++] = s[1157]; nlfProperties[propidx++] = ColorPalette.backgroundColor;
	        nlfProperties[propidx++] = s[690]; nlfProperties[propidx++] = getBlack();
	        nlfProperties[propidx++] = s[166]; nlfProperties[propidx++] = ColorPalette.borderColor;
	        nlfProperties[propidx++] = s[641]; nlfProperties[propidx++] = new com.nokia.laf.borders.ScrollBorder();
	        nlfProperties[propidx++] = s[1385]; nlfProperties[propidx++] = blankBorder;
	        nlfProperties[propidx++] = s[348]; nlfProperties[propidx++] = ColorPalette.backgroundColor;
	        nlfProperties[propidx++] = s[506]; nlfProperties[propidx++] = ColorPalette.boldFont;
	        nlfProperties[propidx++] = s[1051]; nlfProperties[propidx++] = ColorPalette.backgroundColor;
	        nlfProperties[propidx++] = s[967]; nlfProperties[propidx++] = new com.nokia.laf.borders.TabBorder();
	        nlfProperties[propidx++] = s[205]; nlfProperties[propidx++] = DefaultValues.getCardBorder();
	        // Three FillPainter.Default instances below use the same borderAungled array, each one
	        // its own painter object.
	        nlfProperties[propidx++] = s[565]; nlfProperties[propidx++] = new com.nokia.laf.painters.FillPainter.Default(borderAungled);
	        nlfProperties[propidx++] = s[586]; nlfProperties[propidx++] = getFocusColor();
	        nlfProperties[propidx++] = s[902]; nlfProperties[propidx++] = ColorPalette.foregroundColor;
	        nlfProperties[propidx++] = s[1288]; nlfProperties[propidx++] = com.nokia.widgets.util.ImageLoader.load(s[1342]);
	        nlfProperties[propidx++] = s[487]; nlfProperties[propidx++] = new com.nokia.laf.painters.FillPainter.Default(borderAungled);
	        nlfProperties[propidx++] = s[253]; nlfProperties[propidx++] = new com.nokia.laf.painters.FillPainter.Default(borderAungled);
	        nlfProperties[propidx++] = s[353]; nlfProperties[propidx++] = klaeerGern;
	        nlfProperties[propidx++] = s[784]; nlfProperties[propidx++] = rplowWithAlpha;
	        nlfProperties[propidx++] = s[291]; nlfProperties[propidx++] = new Color[] {
	        		new Color(0, 0, 0, 5), new Color(0, 0, 0, 9), new Color(0, 0, 0, 18) };
	        nlfProperties[propidx++] = s[772]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1234]));
	        nlfProperties[propidx++] = s[453]; nlfProperties[propidx++] = Color.decode(s[439]);
	        nlfProperties[propidx++] = s[347]; nlfProperties[propidx++] = Color.decode(s[500]);
	        nlfProperties[propidx++] = s[290]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[178]));
	        nlfProperties[propidx++] = s[485]; nlfProperties[propidx++] = Color.decode(s[860]);
	        nlfProperties[propidx++] = s[363]; nlfProperties[propidx++] = 7;
	        nlfProperties[propidx++] = s[793]; nlfProperties[propidx++] = false;
	        nlfProperties[propidx++] = s[135]; nlfProperties[propidx++] = splitPaneBorderColor;
	        nlfProperties[propidx++] = s[993]; nlfProperties[propidx++] = 4;
	        nlfProperties[propidx++] = s[523]; nlfProperties[propidx++] = 25;
	        nlfProperties[propidx++] = s[943]; nlfProperties[propidx++] = 19;
	        // A LineBorderUIResource in the colour 141, 174, 245, with Swing's default line
	        // thickness of 1.
	        nlfProperties[propidx++] = s[365]; nlfProperties[propidx++] = new BorderUIResource.LineBorderUIResource(new Color(141, 174, 245));
	        // LazyValue: createArrowIcon runs on the first lookup only, after which UIDefaults
	        // stores the created icon in place of this object.
	        nlfProperties[propidx++] = s[1366]; nlfProperties[propidx++] = new UIDefaults.LazyValue()
	        {
	            @Override
	            public Object createValue(UIDefaults table)
	            {
	                return IconFactory.createArrowIcon(true);
	            }
	        };
	        nlfProperties[propidx++] = s[1241]; nlfProperties[propidx++] = new UIDefaults.LazyValue()
	        {
	            @Override
	            public Object createValue(UIDefaults table)
	            {
	                return IconFactory.createArrowIcon(false);
	            }
	        };
	        nlfProperties[propidx++] = s[605]; nlfProperties[propidx++] = new UIDefaults.LazyValue()
	        {
	            @Override
	            public Object createValue(UIDefaults table)
	            {
	                return IconFactory.createPlainIcon();
	            }
	        };
	        // Zero-size icons. getDisabledIcon returns icons like these unchanged because it needs
	        // width and height above zero.
	        nlfProperties[propidx++] = s[595]; nlfProperties[propidx++] = new IconUIResource(new com.nokia.widgets.icons.BlankIcon(0, 0));
	        nlfProperties[propidx++] = s[329]; nlfProperties[propidx++] = new IconUIResource(new com.nokia.widgets.icons.BlankIcon(0, 0));
	        nlfProperties[propidx++] = s[1217]; nlfProperties[propidx++] = getBlack();
	        nlfProperties[propidx++] = s[445]; nlfProperties[propidx++] = false;
	        nlfProperties[propidx++] = s[996]; nlfProperties[propidx++] = new ColorUIResource(198, 216, 252);
	        nlfProperties[propidx++] = s[852]; nlfProperties[propidx++] = new ColorUIResource(198, 216, 252);
	        nlfProperties[propidx++] = s[1255]; nlfProperties[propidx++] = new InsetsUIResource(0, 2, 0, 0);
	        // new Color(int) ignores the alpha byte of getRGB(), so these two entries are fully
	        // opaque copies of the popup colour even if it is translucent. They are plain Colors,
	        // not UIResource.
	        nlfProperties[propidx++] = s[710]; nlfProperties[propidx++] = new Color(ColorPalette.getPopupColor().getRGB());
	        nlfProperties[propidx++] = s[1287]; nlfProperties[propidx++] = new Color(ColorPalette.getPopupColor().getRGB());
	        nlfProperties[propidx++] = s[1245]; nlfProperties[propidx++] = firstSeparatorColor;
	        nlfProperties[propidx++] = s[1286]; nlfProperties[propidx++] = ColorPalette.getPopupColor();
	        nlfProperties[propidx++] = s[1081]; nlfProperties[propidx++] = new BorderUIResource(BorderFactory.createEmptyBorder(1, 6, 0, 4));
	        nlfProperties[propidx++] = s[1238]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[173]);
	        nlfProperties[propidx++] = s[1253]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[1264]);
	        nlfProperties[propidx++] = s[305]; nlfProperties[propidx++] = DefaultValues.getDialogBorder();
	        nlfProperties[propidx++] = s[1031]; nlfProperties[propidx++] = new com.nokia.laf.borders.InsetBorder();
	        nlfProperties[propidx++] = s[204]; nlfProperties[propidx++] = new com.nokia.laf.borders.InsetBorder();
	        nlfProperties[propidx++] = s[219]; nlfProperties[propidx++] = uiResourceRenderer;
	        nlfProperties[propidx++] = s[501]; nlfProperties[propidx++] = new com.nokia.laf.painters.ColorPainter.Alternate(borderAungled);
	        nlfProperties[propidx++] = s[193]; nlfProperties[propidx++] = firstSeparatorColor;
	        nlfProperties[propidx++] = s[538]; nlfProperties[propidx++] = new BorderUIResource(BorderFactory.createEmptyBorder());
	        nlfProperties[propidx++] = s[786]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[624]));
	        nlfProperties[propidx++] = s[1112]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[891]));
	        nlfProperties[propidx++] = s[923]; nlfProperties[propidx++] = com.nokia.laf.util.ColorUtil.parse(s[887]);
	        nlfProperties[propidx++] = s[1322]; nlfProperties[propidx++] = Color.decode(s[271]);
	        nlfProperties[propidx++] = s[403]; nlfProperties[propidx++] = 83;
	        nlfProperties[propidx++] = s[148]; nlfProperties[propidx++] = new UIDefaults.LazyInputMap(new Object[] {
	        		s[1315], s[1314], s[628], s[617], s[327], s[702], s[634], s[548] });
	        nlfProperties[propidx++] = s[349]; nlfProperties[propidx++] = 79;
	        nlfProperties[propidx++] = s[1404]; nlfProperties[propidx++] = new com.nokia.widgets.icons.PaddedIcon(18, 18, com.nokia.laf.util.ColorUtil.loadIcon(s[272]), 0);
	        nlfProperties[propidx++] = s[155]; nlfProperties[propidx++] = new com.nokia.widgets.icons.PaddedIcon(18, 18, com.nokia.laf.util.ColorUtil.loadIcon(s[823]), 0);
	        nlfProperties[propidx++] = s[583]; nlfProperties[propidx++] = new com.nokia.widgets.icons.PaddedIcon(18, 18, com.nokia.widgets.icons.Icons.getMenuIcon(), 0);
	        nlfProperties[propidx++] = s[235]; nlfProperties[propidx++] = new com.nokia.widgets.icons.PaddedIcon(18, 18, com.nokia.laf.util.ColorUtil.loadIcon(s[1162]), 0);
	        nlfProperties[propidx++] = s[1308]; nlfProperties[propidx++] = new com.nokia.widgets.icons.PaddedIcon(18, 18, com.nokia.laf.util.ColorUtil.loadIcon(s[304]), 0);
	        nlfProperties[propidx++] = s[1306]; nlfProperties[propidx++] = new IconUIResource(com.nokia.widgets.icons.Icons.getBusyIcon());
	        // makeIcon resolves the path relative to getClass(), the runtime class, so a subclass
	        // in another package looks for these resources beside itself. The icon is created
	        // lazily on first lookup.
	        nlfProperties[propidx++] = s[1221]; nlfProperties[propidx++] = makeIcon(getClass(), s[1205]);
	        nlfProperties[propidx++] = s[343]; nlfProperties[propidx++] = makeIcon(getClass(), s[979]);
	        nlfProperties[propidx++] = s[1267]; nlfProperties[propidx++] = new com.nokia.widgets.icons.PaddedIcon(16, 16, com.nokia.laf.util.ColorUtil.loadIcon(s[1030]), 0);
	        nlfProperties[propidx++] = s[1330]; nlfProperties[propidx++] = makeIcon(getClass(), s[817]);
	        nlfProperties[propidx++] = s[147]; nlfProperties[propidx++] = new Color(0, 0, 0, 3);
	        nlfProperties[propidx++] = s[1285]; nlfProperties[propidx++] = contentPadding;
	        nlfProperties[propidx++] = s[613]; nlfProperties[propidx++] = new InsetsUIResource(6, 6, 5, 6);
	        nlfProperties[propidx++] = s[1370]; nlfProperties[propidx++] = new InsetsUIResource(1, 6, 2, 6);
	        nlfProperties[propidx++] = s[920]; nlfProperties[propidx++] = ColorPalette.disabledColor;
	        nlfProperties[propidx++] = s[820]; nlfProperties[propidx++] = ColorPalette.textColor;
	        nlfProperties[propidx++] = s[1164]; nlfProperties[propidx++] = listHighlightColor;
	        nlfProperties[propidx++] = s[1193]; nlfProperties[propidx++] = IconFactory.createStateIcon(s[940], s[313], s[982], s[1282]);
	        nlfProperties[propidx++] = s[775]; nlfProperties[propidx++] = IconFactory.createStateIcon(s[1352], s[267], s[933], s[1134]);
	        nlfProperties[propidx++] = s[233]; nlfProperties[propidx++] = IconFactory.createStateIcon(s[1149], s[759], s[1304], s[1063]);
	        nlfProperties[propidx++] = s[837]; nlfProperties[propidx++] = IconFactory.createStateIcon(s[138], s[813], s[340], s[534]);
	        nlfProperties[propidx++] = s[1401]; nlfProperties[propidx++] = new ColorUIResource(213, 213, 218);
	        nlfProperties[propidx++] = s[705]; nlfProperties[propidx++] = ColorPalette.getLabelColor();
	        nlfProperties[propidx++] = s[693]; nlfProperties[propidx++] = Boolean.FALSE;
	        nlfProperties[propidx++] = s[1120]; nlfProperties[propidx++] = 160;
	        nlfProperties[propidx++] = s[1336]; nlfProperties[propidx++] = abek;
	        nlfProperties[propidx++] = s[1376]; nlfProperties[propidx++] = netlTabMaitliek;
	        nlfProperties[propidx++] = s[1171]; nlfProperties[propidx++] = DefaultValues.getFrameBorder();
	        nlfProperties[propidx++] = s[1394]; nlfProperties[propidx++] = ColorPalette.transparentColor;
	        nlfProperties[propidx++] = s[1166]; nlfProperties[propidx++] = Boolean.FALSE;
	        nlfProperties[propidx++] = s[1115]; nlfProperties[propidx++] = Boolean.FALSE;
	        nlfProperties[propidx++] = s[981]; nlfProperties[propidx++] = Boolean.FALSE;
	        nlfProperties[propidx++] = s[1252]; nlfProperties[propidx++] = Boolean.FALSE;
	        nlfProperties[propidx++] = s[1381]; nlfProperties[propidx++] = new com.nokia.widgets.icons.PlaceholderIcon();
	        nlfProperties[propidx++] = s[623]; nlfProperties[propidx++] = makeIcon(getClass(), s[430]);
	        nlfProperties[propidx++] = s[932]; nlfProperties[propidx++] = makeIcon(getClass(), s[1037]);
	        nlfProperties[propidx++] = s[1222]; nlfProperties[propidx++] = makeIcon(getClass(), s[934]);
	        nlfProperties[propidx++] = s[426]; nlfProperties[propidx++] = ColorPalette.transparentColor;
	        nlfProperties[propidx++] = s[221]; nlfProperties[propidx++] = ColorPalette.transparentColor;
	        nlfProperties[propidx++] = s[1061]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[1213]),
	        		com.nokia.laf.util.ColorUtil.parse(s[648]) };
	        nlfProperties[propidx++] = s[1268]; nlfProperties[propidx++] = rplow;
	        nlfProperties[propidx++] = s[825]; nlfProperties[propidx++] = ColorPalette.foregroundColor;
	        nlfProperties[propidx++] = s[513]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[1023]),
	        		com.nokia.laf.util.ColorUtil.parse(s[549]) };
	        nlfProperties[propidx++] = s[157]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[947]),
	        		com.nokia.laf.util.ColorUtil.parse(s[999]) };
	        nlfProperties[propidx++] = s[1349]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[338]),
	        		com.nokia.laf.util.ColorUtil.parse(s[682]) };
	        nlfProperties[propidx++] = s[987]; nlfProperties[propidx++] = Color.decode(s[158]);
	        nlfProperties[propidx++] = s[782]; nlfProperties[propidx++] = new Color[] {
	        		Color.decode(s[480]), Color.decode(s[660]), Color.decode(s[1259]) };
	        // deriveFont returns a plain Font, not a FontUIResource, so applyFontDelta never
	        // resizes this 14-point entry.
	        nlfProperties[propidx++] = s[1133]; nlfProperties[propidx++] = getCurrentTheme().getControlTextFont().deriveFont(14f);
	        // MatteBorderUIResource takes top, left, bottom, right and a colour: 16 px on three
	        // sides and none at the bottom. An identical border is built separately under another
	        // key below.
	        nlfProperties[propidx++] = s[950]; nlfProperties[propidx++] = new BorderUIResource.MatteBorderUIResource(16, 16, 0, 16, treeCollapsedDividerColor);
	        nlfProperties[propidx++] = s[358]; nlfProperties[propidx++] = nwindowBorder;
	        nlfProperties[propidx++] = s[913]; nlfProperties[propidx++] = nwindowBorder;
	        nlfProperties[propidx++] = s[668]; nlfProperties[propidx++] = nwindowBorder;
	        nlfProperties[propidx++] = s[195]; nlfProperties[propidx++] = nwindowBorder;
	        nlfProperties[propidx++] = s[974]; nlfProperties[propidx++] = nwindowBorder;
	        nlfProperties[propidx++] = s[530]; nlfProperties[propidx++] = nwindowBorder;
	        nlfProperties[propidx++] = s[462]; nlfProperties[propidx++] = nwindowBorder;
	        nlfProperties[propidx++] = s[1311]; nlfProperties[propidx++] = new BorderUIResource.MatteBorderUIResource(16, 16, 0, 16, treeCollapsedDividerColor);
	        // Ten black overlays with alpha rising from 3 to 86.
	        nlfProperties[propidx++] = s[546]; nlfProperties[propidx++] = new Color[] {
	        		new Color(0, 0, 0, 3), new Color(0, 0, 0, 8), new Color(0, 0, 0, 15),
	        		new Color(0, 0, 0, 24), new Color(0, 0, 0, 34), new Color(0, 0, 0, 42), new Color(0, 0, 0, 52),
	        		new Color(0, 0, 0, 62), new Color(0, 0, 0, 74), new Color(0, 0, 0, 86) };
	        nlfProperties[propidx++] = s[1131]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[687]),
	        		com.nokia.laf.util.ColorUtil.parse(s[616]) };
	        nlfProperties[propidx++] = s[1108]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[1380]),
	        		com.nokia.laf.util.ColorUtil.parse(s[1160]) };
	        nlfProperties[propidx++] = s[1086]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[299]),
	        		com.nokia.laf.util.ColorUtil.parse(s[930]) };
	        // Both entries are the same literal colour, 216, 140, 125.
	        nlfProperties[propidx++] = s[517]; nlfProperties[propidx++] = new Color[] { new Color(216, 140, 125), new Color(216, 140, 125) };
	        nlfProperties[propidx++] = s[443]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[367]),
	        		com.nokia.laf.util.ColorUtil.parse(s[1167]) };
	        nlfProperties[propidx++] = s[822]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[942]),
	        		com.nokia.laf.util.ColorUtil.parse(s[1043]) };
	        nlfProperties[propidx++] = s[581]; nlfProperties[propidx++] = new ColorUIResource(com.nokia.laf.util.ColorUtil.parse(s[1050]));
	        nlfProperties[propidx++] = s[600]; nlfProperties[propidx++] = smogFocusedPressedBorderHighlight;
	        nlfProperties[propidx++] = s[287]; nlfProperties[propidx++] = Boolean.TRUE;
	        nlfProperties[propidx++] = s[1258]; nlfProperties[propidx++] = Boolean.TRUE;
	        nlfProperties[propidx++] = s[522]; nlfProperties[propidx++] = Color.decode(s[1298]);
	        nlfProperties[propidx++] = s[1250]; nlfProperties[propidx++] = Color.decode(s[956]);
	        nlfProperties[propidx++] = s[998]; nlfProperties[propidx++] = new Color[] { Color.decode(s[1206]), Color.decode(s[1107]) };
	        nlfProperties[propidx++] = s[716]; nlfProperties[propidx++] = new Color[] { Color.decode(s[1184]), Color.decode(s[709]) };
	        nlfProperties[propidx++] = s[916]; nlfProperties[propidx++] = 22;
	        nlfProperties[propidx++] = s[1192]; nlfProperties[propidx++] = 5;
	        nlfProperties[propidx++] = s[1127]; nlfProperties[propidx++] = null;
	        nlfProperties[propidx++] = s[355]; nlfProperties[propidx++] = Color.decode(s[831]);
	        nlfProperties[propidx++] = s[1025]; nlfProperties[propidx++] = Color.decode(s[880]);
	        nlfProperties[propidx++] = s[1065]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[723]),
	        		com.nokia.laf.util.ColorUtil.parse(s[1277]),
	        		Color.decode(s[848]) };
	        nlfProperties[propidx++] = s[1257]; nlfProperties[propidx++] = new Color[] {
	        		com.nokia.laf.util.ColorUtil.parse(s[771]),
	        		com.nokia.laf.util.ColorUtil.parse(s[1022]),
	        		Color.decode(s[1024]) };
	        // The largest lazy input map; like the others, its array must alternate keystroke and
	        // action name.
	        nlfProperties[propidx++] = s[491]; nlfProperties[propidx++] = new UIDefaults.LazyInputMap(new Object[] {
	        		s[1321], s[1161], s[630], s[225], s[946], s[1139], s[580], s[708], s[297], s[622], s[336], s[1010],
	        		s[562], s[673], s[402], s[1006], s[1262], s[685], s[730], s[160], s[425], s[464], s[679], s[1111],
	        		s[1254], s[428], s[1124], s[447], s[1251], s[861], s[997], s[882], s[156], s[1159], s[620], s[1373],
	        		s[712], s[1060], s[1247], s[330], s[1117], s[1361], s[346], s[1049], s[827], s[834], s[1388], s[1092],
	        		s[1228], s[401], s[788], s[1057], s[544], s[531], s[163], s[378], s[294], s[851], s[1319], s[553],
	        		s[1307], s[700], s[505], s[1371], s[256], s[1097], s[733], s[1143], s[139], s[704], s[637], s[273],
	        		s[296], s[953], s[1346], s[609], s[758], s[776], s[1080], s[559], s[1359], s[606], s[667], s[962],
	        		s[939], s[242], s[795], s[1042], s[603], s[750], s[1015], s[757], s[843], s[1138], s[858], s[1129],
	        		s[1329], s[1101] });
        }
        catch (Exception ex)
        {
        	throw ex;
        }
        // One putDefaults call installs every pair and fires one change event. It runs only if the
        // whole array was built without an exception.
        defaults.putDefaults(nlfProperties);

        // bump the shared widget counter when the flag was set on entry
		if (dflag != 0) com.nokia.widgets.WidgetState.counter++;
    }

    @Override
    protected void initSystemColorDefaults(UIDefaults defaults) {
        // Metal's system colours are set first, then each put below replaces one entry. Unlike
        // putDefaults, every put fires its own change event.
        super.initSystemColorDefaults(defaults);
        // Uses the imported ColorUtil's parseColor, the same class that the component defaults
        // reach by its full name.
        defaults.put(strings[12], new ColorUIResource(ColorUtil.parseColor(strings[16])));
        // Theme values are read through getCurrentTheme(), so these entries follow the palette set
        // in initialize.
        defaults.put(strings[20], getCurrentTheme().getControlInfo());
        defaults.put(strings[24], ColorPalette.textHighlight);
        defaults.put(strings[11], getWhite());
        defaults.put(strings[13], getControlInfo());
        // Color.decode throws NumberFormatException for a string it cannot read, which propagates
        // out of this method.
        defaults.put(strings[23], new ColorUIResource(Color.decode(strings[8])));
        defaults.put(strings[10], ColorPalette.controlBackground);
        defaults.put(strings[22], getCurrentTheme().getControlShadow());
        defaults.put(strings[29], ColorPalette.menuBackground);
        defaults.put(strings[9], ColorPalette.windowBackground);
        defaults.put(strings[18], getCurrentTheme().getControlHighlight());
        defaults.put(strings[17], getWhite());
        defaults.put(strings[27], ColorPalette.inactiveText);
        defaults.put(strings[28], ColorPalette.getDarkShadow());
        defaults.put(strings[7], ColorPalette.borderColor);
        defaults.put(strings[26], ColorPalette.infoBackground);
        defaults.put(strings[14], ColorPalette.getLightHighlight());
        defaults.put(strings[15], getWhite());
        defaults.put(strings[21], getCurrentTheme().getControlInfo());
        defaults.put(strings[25], new ColorUIResource(ColorUtil.parseColor(strings[19])));
    }

    /**
     * Puts eight entries, mostly icons, into UIManager's shared defaults. It runs from initialize
     * and again from DefaultsChangeListener, building new objects each time.
     */
    protected void installIconDefaults() {
        // getFocusColor() is read at each call, so the two PointerIcon entries pick up the current
        // theme; they differ only in their last argument, 7 against 3.
        final Object[] iconList = new Object[] {
            strings[41], new PointerIcon(16, 6, getFocusColor(), 7),
            strings[42], new PointerIcon(16, 6, getFocusColor(), 3),
            strings[33], IconFactory.createCheckIcon(),
            strings[40], IconLoader.load(strings[36], strings[39], strings[38]),
            strings[44], ColorUtil.resolve(strings[35]),
            strings[37], makeIcon(getClass(), strings[45]),
            strings[43], makeIcon(getClass(), strings[46]),
            strings[34], IconFactory.createBulletIcon()
        };

        // add the map to defaults
        final UIDefaults defaults = UIManager.getDefaults();
        // When UIManager has no defaults table the entries are skipped without error.
        if (defaults != null) {
            defaults.putDefaults(iconList);
        }
    }

    protected PropertyChangeListener getDefaultsListener() {
        // Creates one DefaultsChangeListener and keeps it in the static field, so initialize and
        // uninitialize add and remove the same object. As an inner class, it stays bound to the
        // instance that first created it.
        if (defaultsListener == null) {
            defaultsListener = new DefaultsChangeListener();
        }
        return defaultsListener;
    }

    /**
     * Add listener when L&F changes its value
     * @param listener the listener
     */
    public static void addThemeListener(final PropertyChangeListener listener) {
        // Before initialize or after uninitialize, changeSupport is null and the listener is
        // dropped without notice. It is also lost when a later initialize replaces changeSupport.
        if (changeSupport != null) {
            changeSupport.addPropertyChangeListener(listener);
        }
    }

    /**
     * Removes the given listener
     * @param listener the listener to remove
     */
    public static void removeThemeListener(final PropertyChangeListener listener) {
        // Same null rule as addThemeListener: with no change support there is nothing to remove
        // from.
        if (changeSupport != null) {
            changeSupport.removePropertyChangeListener(listener);
        }
    }
    
    /**
     * Creates color sequence by changing the alpha of a color.
     * @param minAlpha min alpha level
     * @param alphaStep alpha increase per step
     * @param steps number of steps to create
     * @return alpha changed
     */
    public static Color[] createAlphaColors(final int minAlpha, final int alphaStep, final int steps) {
        // steps sets the length: 0 gives an empty array, and a negative count throws
        // NegativeArraySizeException.
        final Color[] colors = new Color[steps];
        for (int i = 0; i < colors.length; i++) {
            // Alpha grows linearly from minAlpha by alphaStep, and a negative step counts down.
            // Values are not clamped: an alpha outside 0–255 makes the Color constructor throw
            // IllegalArgumentException. For example, (10, 50, 6) fails at the sixth entry, which
            // would be 260.
            colors[i] = new Color(0, 0, 0, minAlpha + i * alphaStep);
        }
        return colors;
    }

    @Override
    public Icon getDisabledSelectedIcon(final JComponent component, final Icon icon) {
        // Disabled selected icons are therefore rendered exactly like disabled unselected ones.
        return getDisabledIcon(component, icon);
    }

    @Override
    public Icon getDisabledIcon(final JComponent component, final Icon icon) {
        // returns disabled icon
        Icon retVal = icon;
        // Null icons, and icons with zero width or height, come back unchanged and unfiltered.
        if (retVal != null) {
            if (retVal.getIconHeight() > 0 && retVal.getIconWidth() > 0) {
                
                Image image = null;
                
                // get image
                if (retVal instanceof ImageIcon) {
                    // An ImageIcon supplies its image directly; any other icon is turned into an
                    // image by ImageFactory.toImage with the component.
                    image = ((ImageIcon) retVal).getImage();
                }
                else {
                    image = ImageFactory.toImage(component, retVal);
                }
                
                // create disabled
                final ImageFilter filter = new LuminanceFilter(180, 245);
                final ImageProducer prod = new FilteredImageSource(image.getSource(), filter);
                // FilteredImageSource applies the filter as the image is produced. The
                // IconUIResource wrapper marks the result as look-and-feel supplied. A new icon is
                // built on every call; nothing is cached.
                retVal = new IconUIResource(new ImageIcon(Toolkit.getDefaultToolkit().createImage(prod)));
            }
        }
        
        return retVal;
    }
    
    /** {@inheritDoc} */
    @Override
    public void provideErrorFeedback(final Component component) {
        // A ValidatedTextField gets indicateError and a system beep instead of Metal's feedback.
        if (component instanceof ValidatedTextField) {
            ((ValidatedTextField) component).indicateError();
            Toolkit.getDefaultToolkit().beep();
        }
        else if (component instanceof JSpinner) {
            // A spinner gets feedback only when its editor is a DefaultEditor whose text field is
            // a ValidatedTextField. Any other spinner gets no feedback at all, because super is
            // reached only through the final else.
            JSpinner spinner = (JSpinner) component;
            if (spinner.getEditor() instanceof JSpinner.DefaultEditor) {
                JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
                if (editor.getTextField() instanceof ValidatedTextField) {
                    ((ValidatedTextField) editor.getTextField()).indicateError();
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        }
        else {
            // Every component that is neither a ValidatedTextField nor a JSpinner gets Metal's
            // default feedback.
            super.provideErrorFeedback(component);
        }
    }
    
    /**
     * Runs after the focus manager has dispatched a key event. It forwards keystrokes from an
     * editing JTable to the text component of an editable combo box or spinner editor, and always
     * returns false so later post-processors still see the event.
     */
    @Override
    public boolean postProcessKeyEvent(final KeyEvent event) {
        // dispatches event keys to the cell editor
        if (!event.isConsumed() && event.getSource() instanceof JTable) {
            JTable table = (JTable) event.getSource();
            // All of these must hold: the table is visible, editing, and still owns focus itself.
            // A client property under strings[6] set to Boolean.FALSE opts a table out; null or
            // any other value leaves forwarding on.
            if (table.isVisible() && table.isEditing() && table.isFocusOwner()
                    && !Boolean.FALSE.equals(table.getClientProperty(strings[6]))) {
                JComponent editor = (JComponent) table.getEditorComponent();
                
                if (editor instanceof JComboBox) {
                    JComboBox comboBox = (JComboBox) editor;
                    // A non-editable combo box has no text editor to feed, so the event is left
                    // alone.
                    if (!comboBox.isEditable()) {
                        return false;
                    }
                    Component focus = comboBox.getEditor().getEditorComponent();
                    if (focus == null) {
                        return false;
                    }
                    // redispatchEvent delivers the event to the combo's editor component without
                    // asking the focus manager or its dispatchers to dispatch it again.
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(focus, event);
                }
                
                // A combo-box editor is never a JSpinner, so at most one of these two branches
                // forwards the event.
                if (editor instanceof JSpinner) {
                    JComponent spinnerEditor = ((JSpinner) editor).getEditor();
                    if (spinnerEditor instanceof JSpinner.DefaultEditor) {
                        JSpinner.DefaultEditor jspinnerEditor = (JSpinner.DefaultEditor) spinnerEditor;
                        // DefaultEditor covers the standard number, date and list editors. The
                        // event goes to its formatted text field, and the method returns
                        // immediately.
                        KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(jspinnerEditor.getTextField(), event);
                        return false;
                    }

                    if (spinnerEditor instanceof JTextField) {
                        JTextField textField = (JTextField) spinnerEditor;
                        // Covers a custom spinner editor that is itself a JTextField.
                        KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(textField, event);
                    }
                }
            }
        }
        return false;
    }
    
    @Override
    public void propertyChange(final PropertyChangeEvent event) {
        // Handles events from the two registrations in initialize: the UIManager listener and the
        // toolkit desktop-property listener.
        if (strings[2].equals(event.getPropertyName())) {
            // the event carries this look and feel as its new value
            if (event.getNewValue() == this) {
                // Runs only when the new look and feel is this very instance. A font delta is read
                // from the system property at strings[1]; for example "2" applied from a delta of
                // 0 enlarges every matching font by 2 points. A missing property skips this; a
                // non-numeric one throws NumberFormatException, which the catch absorbs.
                try {
                    String value = System.getProperty(strings[1]);
                    if (value != null) {
                        setFontSizeDelta(Integer.valueOf(value).intValue());
                    }
                } catch (Exception e) {
                    // nothing to do if there's a problem
                }
                // Returning here means a look-and-feel event never also reaches the desktop-hints
                // update below.
                return;
            }
        }
        if (strings[0].equals(event.getPropertyName())) {
            // Runs for any event named strings[0], whichever source sent it.
            updateDesktopHints();
        }
    }
    
    /**
     * Update the desktop hints based on default toolkit settings.
     */
    private static void updateDesktopHints() {
        // Reads the toolkit desktop property at strings[3]. Only a Map result is copied, and only
        // when DesktopUtil allows desktop hints; otherwise desktopHints keeps what it had,
        // including values set by setAntialiasing.
        Object desktopProperty = Toolkit.getDefaultToolkit().getDesktopProperty(strings[3]);
        if (desktopProperty instanceof Map && DesktopUtil.isDesktopHintsEnabled()) {
            // clear() runs first so hints the desktop no longer reports do not linger. The object
            // itself stays the same, so applyRenderingHints sees the new contents without
            // re-fetching.
            desktopHints.clear();
            desktopHints.putAll((Map) desktopProperty);
        }
    }
    
    /**
     *  Fire a settings changed event.
     */
    private static void fireValueChanged(final int oldValue) {
        if (changeSupport != null) {
            // Fires under strings[32] with the old and current delta boxed as Integers.
            // SwingPropertyChangeSupport built this way notifies on the calling thread, and equal
            // values send nothing.
            changeSupport.firePropertyChange(strings[32], oldValue, fontSizeDelta);
        }
    }
    
    /**
     * Extended focus traversal policy
     */
    private static class FilteredFocusTraversalPolicy extends LayoutFocusTraversalPolicy {
        /** Indicator when searching default */
        private boolean searchingDefault = false;
        /** Client key names */
        private static final String[] clientKeys = new String[] {"", ""};
        
        /**
         * {@inheritDoc}
         */
        @Override
        public Component getDefaultComponent(final Container focusCycleRoot) {
            // The flag is raised only for the duration of the super call.
            // LayoutFocusTraversalPolicy calls accept() while searching for the default component,
            // and accept() applies its extra rule only while the flag is set.
            searchingDefault = true;
            Component retVal = super.getDefaultComponent(focusCycleRoot);
            searchingDefault = false;
            return retVal;
        }
        
        /**
         * {@inheritDoc}
         */
        @Override
        protected boolean accept(final Component comp) {
            // rejects components which opt out of focus traversal
             if ((comp instanceof JComponent) && (Boolean.FALSE.equals(((JComponent) comp).getClientProperty(clientKeys[1])) || ComponentUtil.isExcludedFromTraversal((JComponent) comp))) {
                // A JComponent is refused when its client property clientKeys[1] is Boolean.FALSE
                // or when ComponentUtil excludes it. Such components are skipped in every
                // traversal, not only the default search.
                return false;
            }
            // while searching the default component, skips components flagged by the client property
            if ((comp instanceof JComponent) && searchingDefault && Boolean.TRUE.equals(((JComponent) comp).getClientProperty(clientKeys[0]))) {
                // clientKeys[0] set to Boolean.TRUE only stops a component from being chosen as
                // the default; Tab and Shift-Tab can still reach it.
                return false;
            }
            // Everything else falls back to LayoutFocusTraversalPolicy's own checks for visible,
            // enabled and focusable components.
            return super.accept(comp);
        }
    }
    
    /**
     * Default change listener for the UIManager
     */
    protected class DefaultsChangeListener implements PropertyChangeListener {
        
        private static final String defaultsKey = "";
        
        @Override
        public void propertyChange(final PropertyChangeEvent event) {
            // Called on every change to UIManager's shared defaults. While the entry under
            // defaultsKey is a UIResource, nothing happens; once it is anything else, including
            // null, installIconDefaults puts the icon entries back.
            String key = defaultsKey;
            if (UIManager.get(key) instanceof UIResource) {
                return;
            }
            installIconDefaults();
        }
    }
    

  /**
   * Paints the decoration drawn by the look and feel's decoration border, which hands over
   * only the graphics: the desktop rendering hints are applied to it.
   *
   * @param graphics Current graphics object
   */
  public static void paintDecoration(final Graphics graphics) {
    // Only applies desktopHints to the graphics. The EmptyBorder built in initComponentDefaults
    // calls this from paintBorder and draws nothing else.
    applyRenderingHints(graphics);
  }

  /**
   * Indexed table used throughout for keys, names and colour strings. It has 1410 slots, so valid
   * indexes run from 0 to 1409.
   */
  private static final String[] strings;
    /**
     * Refers to the same array as strings; initComponentDefaults reads entries through this
     * shorter name.
     */
    private static final String[] s;

  static {
    // The table's texts are hidden: every entry stays blank. s is the same array as strings.
    strings = new String[1410];
    Arrays.fill(strings, "");
    s = strings;
    // Class.getName() gives the binary class name, the form Class.forName and
    // UIManager.setLookAndFeel(String) accept.
    lafName = NokiaLookAndFeel.class.getName();
    propertyPrefix = "";
    // Starts empty, since a null map adds no hints. It must exist before initialize calls
    // updateDesktopHints, and before anyone calls setAntialiasing or applyRenderingHints. Later
    // updates only clear and refill this object; it is never replaced.
    desktopHints = new RenderingHints(null);
  }

}
