package com.nokia.widgets.navigation;

import com.nokia.widgets.BasePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JPopupMenu;

/**
 * <code>NavigationBar</code>
 *
 * Panel holding a group of navigation buttons with an optional popup menu.
 */
public class NavigationBar extends BasePanel {
   private NavigationPanel buttonPanel;
   private List<NavigationButton2> items = new ArrayList<NavigationButton2>();  // Holds all the NavigationButton2's in this NavigationBar
   private ButtonGroup buttonGroup = new ButtonGroup();
   private JPopupMenu popupMenu;
   private transient MouseListener popupListener;
   private boolean showText = true;
   private Image backgroundImage = null;
   private int preferredWidth = 113; 
   private static final String[] keys;
   static {
	   keys = new String[]{decode("", 6, 10, 94, 6, 69), decode("", 6, 10, 94, 6, 69)};
   }


   /** Constructs a new NavigationBar */
   public NavigationBar() {
      this.setLayout(new BorderLayout(6, 0));
      this.setBackground(Color.white);
      this.setOpaque(false);

      // create button panel
      buttonPanel = new com.nokia.widgets.navigation.NavigationPanel();
      buttonPanel.setInterComponentSpace(0);

      // add button panel to navigation bar
      this.add(buttonPanel);

      // add popup listener
      this.popupListener = new MouseAdapter() {
         public void mousePressed(MouseEvent event) {
            showPopup(event);
         }
         public void mouseReleased(MouseEvent event) {
            showPopup(event);
         }

         private void showPopup(MouseEvent event) {
            if (event.isPopupTrigger() && popupMenu != null) {
               popupMenu.show(event.getComponent(), event.getX(), event.getY());
            }
         }
      };
      this.addMouseListener(this.popupListener);
   }

   public void refreshLayout() {
      buttonPanel.updateButtons();
   }

   /**
    * Show or hide the text labels for each button.
    *
    * @param b <CODE>true</CODE>, if text labels should be shown,
    * <CODE>false</CODE>, if text labels should be hidden
    */
   public void setShowText2(boolean b)
   {
	  this.showText = b;
	  for(int i = 0; i < items.size(); i++)
	  {
		  (items.get(i)).setShowText(this.showText);
	  }
	  // update Buttons
	  this.buttonPanel.setComponentList(items);
	  this.buttonPanel.revalidate();
   }

   /**
    * are text labels shown?
    *
    * @return <CODE>true</CODE>, if text labels should be shown,
    * <CODE>false</CODE>, if text labels should be hidden
    * @see #setShowText2
    */
   public boolean isShowText()
   {
	   return this.showText;
   }

   public void addPopupComponent(Component comp) {
      if (this.popupMenu == null) {
         this.popupMenu = new JPopupMenu();
      }
      this.popupMenu.add(comp);
   }

   public void removePopupComponent(Component comp) {
      this.popupMenu.remove(comp);
   }

   public int addAction(Action act) {
      return this.addAction(act, false);
   }

   public int addAction(Action act, boolean isSelected) {
      return this.addAction(act, isSelected, -1);
   }

   public int addAction(Action act, int index) {
      return this.addAction(act, false, index);
   }

   public int addAction(Action act, boolean isSelected, int index) {
      return this.addItem(new NavigationButton2(act), isSelected, index);
   }

   public int addItem(NavigationButton2 item, boolean isSelected, int index) {
      item.addMouseListener(this.popupListener);
      item.setShowText(this.showText);
      buttonGroup.add(item);

      if(index != -1) {
    	  items.add(index, item);
    	  if(NavigationPanel.instanceCount != 0) {items.add(item); }
      }
      else
      {
    	  items.add(item);
      }
      
      buttonPanel.setComponentList(items);

      if (isSelected)
         item.doClick();

      return this.items.indexOf(item);
   }

   public int addItem(NavigationButton2 item) {
      return this.addItem(item, false, -1);
   }

   public NavigationButton2 getItem(int index)
   {
      if( index < this.items.size() )
      {
         return items.get(index);
      }
      return null;
   }

   public List<NavigationButton2> getItems()
   {
	  // return A COPY of the array!
      return (this.items != null) ? new ArrayList<NavigationButton2>(this.items) : null;
   }
   
   public NavigationButton2 findItem(String name) {
	  for(int i = 0; i < items.size(); i++) 
	  {
	  Object item = items.get(i);
	  if (item instanceof AbstractButton) {
		  if (name.equals(((AbstractButton)item).getName())
				  || name.equals( 
						  ((AbstractButton)item).getAction().getValue(keys[1]) ) ) {
			  return (NavigationButton2) item;
		  }
	  }
	  }
         return null;
   }

   public Action getItemAction(int idx) {
      if (idx < this.items.size()) {
         NavigationButton2 b = this.getItem(idx);
         return b.getAction();
      }
      return null;
   }

   

   public void setPreferredWidth(int w) {
      this.preferredWidth = w;
   }

   public int getPreferredWidth() {
      return this.preferredWidth;
   }

   public void setSelected(String name, boolean b)
   {
      NavigationButton2 btn = this.findItem(name);
      if (btn != null) {
         this.buttonGroup.setSelected(btn.getModel(), b);
      }
   }

   public void removeItem(String name) {
      this.removeItem(this.findItem(name));
   }

   public void removeItem(NavigationButton2 item) {
      if (item != null) {
    	 item.removeMouseListener(popupListener);
         this.items.remove(item);
         buttonGroup.remove(item);
         buttonPanel.setComponentList(items);
      }
   }

   public Image getBackgroundImage() {
      return backgroundImage;
   }

   public void setBackgroundImage(Image backgroundImage) {
      this.backgroundImage = backgroundImage;

      repaint();
   }

   public void paintComponent(Graphics g) {
      super.paintComponent(g);

      if (backgroundImage != null)
      {
         g.drawImage(backgroundImage, getWidth()-backgroundImage.getWidth(null),  getHeight()-backgroundImage.getHeight(null), this);
      }
   }

   /**
    * Method is used to set latest enabled state to all buttons in this
    * navigation bar.
    */
   public void setButtonsEnabled(boolean enabled) {
      boolean changed = false;
      for(int i = 0; i < items.size(); i++) {
         if (this.getItem(i).isEnabled() != enabled) {
            changed = true;
         }
         this.getItem(i).setEnabled(enabled);
      }
      // Lets throw an event because enabled state
      // is changed for at least one item.
      if (changed) {
    	  this.firePropertyChange(keys[0], !enabled, enabled);
      }
   }

   /**
    * Method returns true if all buttons are enabled, but returns false if
    * any of the buttons are not enabled or disabled.
    * @return true if all buttons are enabled, false if any button is disabled.
    */
   public boolean isAllEnabled() {
      boolean allEnabled = true;
      for(int i = 0; i < items.size(); i++) {
         allEnabled = allEnabled && this.getItem(i).isEnabled();
      }
      return allEnabled;
   }
   
   /**
    * Method returns number of NavigationButton2's this component consists of
    */
   public int getItemCount() {
      return items.size(); 
   }
   
   /**
    * Method removes all items allocated so far
    */
   public void clearItems() {
      while (items.size() > 0) {
         NavigationButton2 item = items.get(0);
         buttonGroup.remove(item);
         items.get(0).removeMouseListener(popupListener);
         items.remove(0);
      }
      buttonPanel.setComponentList(items);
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
