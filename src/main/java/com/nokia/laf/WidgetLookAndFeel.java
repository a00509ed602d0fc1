package com.nokia.laf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.SwingPropertyChangeSupport;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.IconUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;
import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.icons.PointerIcon;
import com.nokia.widgets.text.ValidatedTextField;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.DesktopUtil;
import com.nokia.widgets.util.ImageFactory;

/**
 * Look and feel based on the Metal look and feel.
 */
public class WidgetLookAndFeel extends MetalLookAndFeel implements KeyEventPostProcessor, PropertyChangeListener {
    public static final String lafName;

    private static boolean installed;

    /** Font size delta for the properties */
    private static int fontSizeDelta;
    
    /** Desktop rendering hints */
    private static RenderingHints desktopHints;
    
    /** The control listener */
    private static PropertyChangeListener defaultsListener;
    
    /** Change support */
    private static SwingPropertyChangeSupport changeSupport;

    private static JFrame frame;

    public static int controlFlag;

    private static final String[] strings;

    @Override
    protected void initSystemColorDefaults(UIDefaults defaults) {
        super.initSystemColorDefaults(defaults);
        defaults.put(strings[12], new ColorUIResource(ColorUtil.parseColor(strings[16])));
        defaults.put(strings[20], getCurrentTheme().getControlInfo());
        defaults.put(strings[24], ColorPalette.textHighlight);
        defaults.put(strings[11], getWhite());
        defaults.put(strings[13], getControlInfo());
        defaults.put(strings[23], new ColorUIResource(Color.decode(strings[8])));
        defaults.put(strings[10], ColorPalette.controlBackground);
        defaults.put(strings[22], ColorPalette.getControlShadow());
        defaults.put(strings[29], ColorPalette.menuBackground);
        defaults.put(strings[9], ColorPalette.windowBackground);
        defaults.put(strings[18], ColorPalette.getControlHighlight());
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

    protected void installIconDefaults() {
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
        if (defaults != null) {
            defaults.putDefaults(iconList);
        }
    }

    protected PropertyChangeListener getDefaultsListener() {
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
        if (changeSupport != null) {
            changeSupport.addPropertyChangeListener(listener);
        }
    }

    /**
     * Removes the given listener
     * @param listener the listener to remove
     */
    public static void removeThemeListener(final PropertyChangeListener listener) {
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
        final Color[] colors = new Color[steps];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = new Color(0, 0, 0, minAlpha + i * alphaStep);
        }
        return colors;
    }

    @Override
    public Icon getDisabledSelectedIcon(final JComponent component, final Icon icon) {
        return getDisabledIcon(component, icon);
    }

    @Override
    public Icon getDisabledIcon(final JComponent component, final Icon icon) {
        // returns disabled icon
        Icon retVal = icon;
        if (retVal != null) {
            if (retVal.getIconHeight() > 0 && retVal.getIconWidth() > 0) {
                
                Image image = null;
                
                // get image
                if (retVal instanceof ImageIcon) {
                    image = ((ImageIcon) retVal).getImage();
                }
                else {
                    image = ImageFactory.toImage(component, retVal);
                }
                
                // create disabled
                final ImageFilter filter = new LuminanceFilter(180, 245);
                final ImageProducer prod = new FilteredImageSource(image.getSource(), filter);
                retVal = new IconUIResource(new ImageIcon(Toolkit.getDefaultToolkit().createImage(prod)));
            }
        }
        
        return retVal;
    }
    
    /** {@inheritDoc} */
    @Override
    public void provideErrorFeedback(final Component component) {
        if (component instanceof ValidatedTextField) {
            ((ValidatedTextField) component).indicateError();
            Toolkit.getDefaultToolkit().beep();
        }
        else if (component instanceof JSpinner) {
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
            super.provideErrorFeedback(component);
        }
    }
    
    @Override
    public boolean postProcessKeyEvent(final KeyEvent event) {
        // dispatches event keys to the cell editor
        if (!event.isConsumed() && event.getSource() instanceof JTable) {
            JTable table = (JTable) event.getSource();
            if (table.isVisible() && table.isEditing() && table.isFocusOwner()
                    && !Boolean.FALSE.equals(table.getClientProperty(strings[6]))) {
                JComponent editor = (JComponent) table.getEditorComponent();
                
                if (editor instanceof JComboBox) {
                    JComboBox comboBox = (JComboBox) editor;
                    if (!comboBox.isEditable()) {
                        return false;
                    }
                    Component focus = comboBox.getEditor().getEditorComponent();
                    if (focus == null) {
                        return false;
                    }
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(focus, event);
                }
                
                if (editor instanceof JSpinner) {
                    JComponent spinnerEditor = ((JSpinner) editor).getEditor();
                    if (spinnerEditor instanceof JSpinner.DefaultEditor) {
                        JSpinner.DefaultEditor jspinnerEditor = (JSpinner.DefaultEditor) spinnerEditor;
                        KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(jspinnerEditor.getTextField(), event);
                        return false;
                    }

                    if (spinnerEditor instanceof JTextField) {
                        JTextField textField = (JTextField) spinnerEditor;
                        KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(textField, event);
                    }
                }
            }
        }
        return false;
    }
    
    @Override
    public void propertyChange(final PropertyChangeEvent event) {
        if (strings[2].equals(event.getPropertyName())) {
            // the event carries this look and feel as its new value
            if (event.getNewValue() == this) {
                try {
                    String value = System.getProperty(strings[1]);
                    if (value != null) {
                        setFontSizeDelta(Integer.valueOf(value).intValue());
                    }
                } catch (Exception e) {
                    // nothing to do if there's a problem
                }
                return;
            }
        }
        if (strings[0].equals(event.getPropertyName())) {
            updateDesktopHints();
        }
    }
    
    /**
     * Update the desktop hints based on default toolkit settings.
     */
    private static void updateDesktopHints() {
        Object desktopProperty = Toolkit.getDefaultToolkit().getDesktopProperty(strings[3]);
        if (desktopProperty instanceof Map && DesktopUtil.isDesktopHintsEnabled()) {
            desktopHints.clear();
            desktopHints.putAll((Map) desktopProperty);
        }
    }
    
    /**
     *  Fire a settings changed event.
     */
    private static void fireValueChanged(final int oldValue) {
        if (changeSupport != null) {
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
                return false;
            }
            // while searching the default component, skips components flagged by the client property
            if ((comp instanceof JComponent) && searchingDefault && Boolean.TRUE.equals(((JComponent) comp).getClientProperty(clientKeys[0]))) {
                return false;
            }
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
            String key = defaultsKey;
            if (UIManager.get(key) instanceof UIResource) {
                return;
            }
            installIconDefaults();
        }
    }
    
    /**
     * Image filter producing grayed images for disabled icons
     */
    private static class LuminanceFilter extends RGBImageFilter {
        private float offset;
        private float scale;
        
        LuminanceFilter(final int alphaMin, final int alphaMax) {
            canFilterIndexColorModel = true;
            offset = alphaMin;
            scale = ((float) alphaMax - (float) alphaMin) / 255f;
        }
        
        /**
         * {@inheritDoc}
         */
        @Override
        public int filterRGB(final int x, final int y, final int rgb) {
            // Map the luminance of all pixels into the gray range and preserve its original alpha
            // value.
            float luminance = 0.2125f * ((rgb >> 16) & 0xff) + 0.7154f * ((rgb >> 8) & 0xff) + 0.0721f * ((rgb >> 0) & 0xff) + 0.5f;
            int gray = Math.min(255, (int) (luminance * scale + offset));
            return (rgb & 0xff000000) | (gray << 16) | (gray << 8) | (gray << 0);
        }
    }

}
