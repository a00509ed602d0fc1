package com.nokia.widgets.navigation;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractAction;

/**
 * <code>NavigationAction</code>
 *
 * Shows the component of its provider in the content panel of the owning pane.
 */
class NavigationAction extends AbstractAction {
   /** component provider factory */
   private final ComponentProvider provider;
   final NavigationPane owner;
   
   private static final String[] keys;
   static {
      keys = new String[]{
         decode("", 89, 8, 55, 127, 47),
         decode("", 89, 8, 55, 127, 47),
         decode("", 89, 8, 55, 127, 47),
         decode("", 89, 8, 55, 127, 47)};
   }
   
   /* constructor */
   NavigationAction(NavigationPane owner, String name, ComponentProvider provider) { 
      super(name);
      this.owner = owner;
      this.provider = provider;
   }
   
   public void actionPerformed(ActionEvent event) {
      // retrieve component
      Component component = provider.getComponent();
      // replace existing component, if any
      owner.contentPanel.removeAll();
      owner.contentPanel.add(component, keys[2]);
      // mark component as shown
      owner.componentStates.put(component, Boolean.TRUE);
      // notify state change
      owner.changeSupport.firePropertyChange(new PropertyChangeEvent(this, keys[3], owner.selectedName, getValue(keys[1])));
      owner.selectedName = (String)getValue(keys[0]);
      // refresh display
      owner.contentPanel.revalidate();
      owner.contentPanel.repaint();
   }
   
   /* applies the XOR key to an encoded string constant */
   private static String decode(String text, int k0, int k1, int k2, int k3, int k4) {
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
