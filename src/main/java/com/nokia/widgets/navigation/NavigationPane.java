/*
 * Switches a shared content panel between components as navigation actions fire, tracking each
 * shown component in a weak map and reporting selection changes to registered listeners.
 * createAction builds NavigationAction objects that hold this pane. When performed, they replace
 * the panel's contents, mark the component as shown, fire a change event and update selectedName.
 * A theme listener resets every tracked component's flag to FALSE.
 */
package com.nokia.widgets.navigation;

import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.widgets.BasePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * <code>NavigationPane</code>
 *
 * usage: 
 *            <code>
 *           NavigationPane naviPaneObj = new NavigationPane();
 *                  .
 *          mainPanel.add(naviPaneObj.getContentPanel(), BorderLayout.CENTER);
 *                  .
 *          NavigationBar naviBar = new NavigationBar();
 *                  .
 *          Action action = naviPaneObj.createAction(<Component object>, <Action Name>);
 *          naviBar.addAction(action);
 *            </code>        
 */
public class NavigationPane {
   public static final String defaultName = decode("", 69, 104, 27, 59, 120);
   
   protected BasePanel contentPanel;
   /**
    * Maps each component to a Boolean shown flag; weak keys let entries drop once a component is
    * otherwise unreferenced.
    */
   protected Map componentStates;
   protected PropertyChangeSupport changeSupport;
   /**
    * Stays null until the first action runs, and is then set after that action fires its change
    * event.
    */
   protected String selectedName;
   
   /* constructor */
   public NavigationPane() {
      super();
      // init content panel
      contentPanel = new BasePanel(new BorderLayout());
      // Leaves a 5-pixel gap on the right edge only.
      contentPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
      // init component state map
      componentStates = new WeakHashMap();
      // property change support
      changeSupport = new PropertyChangeSupport(this);
      
      // listen for theme changes
      NokiaLookAndFeel.addThemeListener(new PropertyChangeListener() {
         // Only events whose property name equals this key reset the flags.
         private final String propertyKey = decode("", 113, 83, 21, 31, 101);
         
         public void propertyChange(PropertyChangeEvent event) {
            if (propertyKey.equals(event.getPropertyName())) {
               // invalidate component cache
               Iterator keys = componentStates.keySet().iterator();

               while (keys.hasNext()) {
                  // Overwrites the value of an existing key, so the set of tracked components
                  // stays the same.
                  componentStates.put(keys.next(), Boolean.FALSE);
               }
            }
         }
      });
   }
   
   /**
    * Listeners receive the selection events that NavigationAction fires through changeSupport.
    */
   public void addPropertyChangeListener(PropertyChangeListener listener) {
      changeSupport.addPropertyChangeListener(listener);
   }
   
   public void removePropertyChangeListener(PropertyChangeListener listener) {
      changeSupport.removePropertyChangeListener(listener);
   }
   
   public String getSelectedName() {
      return(selectedName);
   }
   
   /* methods */
   public JPanel getContentPanel() {
      return(contentPanel);
   }

   public Action createAction(Component component, String name) {
      // Wraps a plain component so that it follows the same provider path as any other action.
      return(createAction(new ComponentWrapper(this, component), name));
   }
   
   public Action createAction(ComponentProvider provider, String name) {
      return(new com.nokia.widgets.navigation.NavigationAction(this, name, provider));
   }
   
   /* applies the XOR key to an encoded string constant */
   private static String decode(String text, int k0, int k1, int k2, int k3, int k4) {
      // Character i is XORed with the key at position i mod 5; for example, index 6 uses k1.
      char[] chars = text.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0: key = k0; break;
            case 1: key = k1; break;
            case 2: key = k2; break;
            case 3: key = k3; break;
            default: key = k4; break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }
}
