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

/**
 * Nokia Look And Feel, built on top of the Metal look and feel.
 */
public class NokiaLookAndFeel extends MetalLookAndFeel implements
    KeyEventPostProcessor, PropertyChangeListener {

  static public final String lafName;

  // Whether text antialiasing is applied
  private static boolean antialiasing;

  // Current font size difference applied to all fonts
  private static int fontSizeDelta;

  // Rendering hints added to component graphics
  private static RenderingHints desktopHints;

  // Listener registered on the UI defaults
  private static PropertyChangeListener defaultsListener;

  private static SwingPropertyChangeSupport changeSupport;

  private static JFrame frame;

  public static int debugFlag;

  /**
   * Installs this instance of the Nokia Look-and-Feel as the current one for
   * an application.
   */
  public static void installLookAndFeel(){
    try {
      // Loads the class by name, so UIManager creates a new instance and calls initialize on it.
      UIManager.setLookAndFeel(NokiaLookAndFeel.class.getName());
    }
    catch (Exception ex) {
      // A failure is only printed, and the previous look and feel stays active.
      ex.printStackTrace();
    }
  }

  /**
   * Setter for the frame
   *
   * @param newFrame New value of the frame used by this L&F
   **/
  public static void setFrame(JFrame newFrame) {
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
    super.initialize();
    JDialog.setDefaultLookAndFeelDecorated(true);

    // Created before the theme and listeners are set up; uninitialize sets it to null again.
    changeSupport = new SwingPropertyChangeSupport(this);

    setCurrentTheme(new ColorPalette());

    final KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    // Removed again in uninitialize; without the removal the post-processor would outlive the look
    // and feel.
    focusManager.addKeyEventPostProcessor(this);

    //UIDefaults may be null.  We don't want NPE to show up...
    if (UIManager.getDefaults() != null) {
      // The listener is obtained through the getter here but removed in uninitialize through the
      // defaultsListener field directly.
      UIManager.getDefaults().addPropertyChangeListener(getDefaultsListener());
    }

    // Listen for look and feel property changes
    UIManager.addPropertyChangeListener(this);

    // Initialize the desktop rendering hints
    updateDesktopHints();

    Toolkit tk = Toolkit.getDefaultToolkit();
    // The same listener is removed in uninitialize, using the key at index 1409.
    tk.addPropertyChangeListener(strings[31], this);

    // 5 secs delay before tooltip vanishes
    ToolTipManager.sharedInstance().setDismissDelay(5000);
    // 500ms delay before tooltip show up
    ToolTipManager.sharedInstance().setInitialDelay(500);

    final KeyboardFocusManager defaultKeyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

    defaultKeyboardFocusManager.setDefaultFocusTraversalPolicy(new FilteredFocusTraversalPolicy());

    defaultKeyboardFocusManager.addPropertyChangeListener(strings[30], new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
          // Swing may install a plain LayoutFocusTraversalPolicy as the default; it is replaced so
          // the filtered policy stays in effect.
          if (event.getNewValue() instanceof LayoutFocusTraversalPolicy
          // avoid infinite recursion
          && !(event.getNewValue() instanceof FilteredFocusTraversalPolicy)) {
            // Setting the policy fires this listener again, which is why the filtered subclass is
            // excluded above.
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
    super.uninitialize();
    changeSupport = null;
    // Resets the stored delta only; font resources are rebuilt when the next look and feel
    // installs its defaults.
    fontSizeDelta = 0;
    // Revert to the default Metal theme
    setCurrentTheme(new DefaultMetalTheme());
    final KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    focusManager.removeKeyEventPostProcessor(this);

    UIDefaults defaults = UIManager.getDefaults();
    if (defaults != null) {
      defaults.removePropertyChangeListener(defaultsListener);
    }
    UIManager.removePropertyChangeListener(this);


    Toolkit tk = Toolkit.getDefaultToolkit();
    // The key here has a different index from the one registered in initialize.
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
    // When the desktop fixes rendering hints, the flag is stored but the hints are left unchanged.
    if(!DesktopUtil.hasFixedRenderingHints()){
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
    final int oldFontSizeDelta = fontSizeDelta;
    // The delta accumulates; two calls with +1 leave fontSizeDelta at 2.
    fontSizeDelta += delta;

    applyFontDelta(delta);

    // Listeners receive the value from before the change.
    fireValueChanged(oldFontSizeDelta);
  }

  /**
   * Set the font size difference for all controls.
   * 
   * @param fontSize
   *            The new font size difference.
   */
  public static void setFontSizeDelta(final int fontSize) {
    final int oldFontSizeDelta = fontSizeDelta;
    fontSizeDelta = fontSize;

    // Only the difference from the previous delta is applied, since fonts in the defaults already
    // carry the old delta; going from 2 to 5 adds 3.
    applyFontDelta(fontSize - oldFontSizeDelta);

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
    setFontSizeDelta(0);
  }

  /**
   * Returns the default font size
   * 
   * @return default font size as integer
   */
  public static int getDefaultFontSize() {
    // Throws NullPointerException if no font is defined under this key.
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
    // A zero delta skips the key scan and the costly refresh of every window.
    if (delta == 0) {
      return;
    }
    final UIDefaults lookAndFeelDefaults = UIManager.getLookAndFeelDefaults();
    final Iterator<Object> iterator = lookAndFeelDefaults.keySet().iterator();
    while (iterator.hasNext()) {
      final Object key = iterator.next();

      // Only keys whose lowercase text ends with the suffix are considered, so non-font entries
      // are skipped before the value lookup.
      if (!key.toString().toLowerCase().endsWith(strings[1408])) {
        continue;
      }
      final Object value = lookAndFeelDefaults.get(key);
      // Only FontUIResource values are scaled; fonts set explicitly by the application are left
      // alone.
      if (value instanceof FontUIResource) {
        final Font font = (Font) value;
        // Sizes are not bounded here, so a large negative delta can produce zero or negative font
        // sizes.
        final int newFontSize = font.getSize() + delta;
        lookAndFeelDefaults.put(key, new FontUIResource(font.deriveFont((float)newFontSize)));
      }
    }
    // Components keep their old fonts until their UI is reinstalled, so all windows are refreshed
    // after the defaults change.
    updateAllWindows();
  }

  /*
   * Refreshes the UI of all frames and the windows they own.
   */
  public static void updateAllWindows(){
    Frame[] frames = Frame.getFrames();
    for(int i = 0; i < frames.length; i++){
      updateWindowTree(frames[i]);
    }
  }

  private static void updateWindowTree(Window seed){
    // Owned windows, such as dialogs, are not children in the component tree, so each one is
    // refreshed recursively.
    SwingUtilities.updateComponentTreeUI(seed);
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
    // Plain Graphics has no hint support, so other graphics objects are left untouched.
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
    // Metal's class defaults are installed first so the entries below override them for the same
    // keys.
    super.initClassDefaults(table);
    final String defaultsKey = strings[97];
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

    // The array holds alternating key and value pairs, so its length has to stay even.
    table.putDefaults(defaults);

    // debugFlag is incremented only while BasePanel.guardFlag is nonzero.
    if (BasePanel.guardFlag != 0) {
      flag++;
      debugFlag = flag;
    }

  }

  /** 
   * Inner class for image filtering
   */
  static private class LuminanceFilter extends RGBImageFilter {
    private float offset;
    private float scale;

    LuminanceFilter(final int min, final int max) {
      // Safe because the filter only depends on the pixel value, not its position, so the color
      // map entries can be filtered instead of every pixel.
      canFilterIndexColorModel = true;
      offset = min;
      // Maps luminance 0..255 onto min..max; for min 64 and max 192, scale is 0.5, so a mid
      // luminance of 128 becomes 128.
      scale = (max - min) / 255f;
    }

    @Override
    public int filterRGB(final int x, final int y, final int rgb) {
      // Weights 0.2125, 0.7154 and 0.0721 sum to 1, so white (255,255,255) gives luminance 255.5
      // after the rounding 0.5; with min 0 and max 255 that becomes 255 and is clamped to 255.
      // Results below 0 are not clamped, so min must be at least 0.
      final int gray = Math.min(255, (int)((0.2125f * (rgb >> 16 & 0xff) + 0.7154f * (rgb >> 8 & 0xff) + 
          0.0721f * (rgb >> 0 & 0xff) + 0.5f) * scale + offset));
      // Alpha is kept from the source pixel; the gray value is written to red, green and blue
      // alike.
      return rgb & 0xFF000000 | gray << 16 | gray << 8 | gray << 0;
    }
  }

  private static final String[] strings;

}
