/*
 * Supplies a navigation button whose look and feel comes from NavigationButtonUi, with a UI class
 * ID built once from a key-encoded constant.
 */
package com.nokia.widgets.navigation;

import com.nokia.widgets.buttons.BaseButton;

public class NavigationButton extends BaseButton {
   private static String uiClassId;
   
   static {
      // Runs once at class load, so every button returns the same interned ID.
      uiClassId = decode("", 55, 4, 55, 41, 59);
   }
   
   /*
    * return component's UI type
    */
   public String getUIClassID() {
      return(uiClassId);
   }
   
   /*
    * update component's UI look and feel
    */
   public void updateUI() {
      // Uses NavigationButtonUi directly rather than looking the UI up by class ID.
      setUI(NavigationButtonUi.createUI(this));
   }
   
   /* applies the XOR key to an encoded string constant */
   private static String decode(String text, int k0, int k1, int k2, int k3, int k4) {
      // Each character i is XORed with the key at position i mod 5; for example, index 7 uses k2.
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
