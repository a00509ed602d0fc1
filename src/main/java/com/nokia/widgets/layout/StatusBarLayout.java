/*
 * Lays out a status bar. The optional icon and any components with no role flow left to right from
 * the left margin, while up to four role components (action, primary, secondary, trailing) are
 * placed back from the right edge. addLayoutComponent assigns roles by constraint, or by type for
 * ActionButton, and removeLayoutComponent clears them. layoutContainer gives every non-icon
 * component one common size from LayoutUtil, keeps the icon at its preferred size and centres each
 * component vertically. preferredLayoutSize adds up the same margins, gaps and slot width. The
 * vertical padding depends on whether the desktop is compact.
 */
package com.nokia.widgets.layout;

import com.nokia.widgets.buttons.ActionButton;
import com.nokia.widgets.util.DesktopUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

public class StatusBarLayout extends LayoutBase {
    public static final Object ACTION_CONSTRAINT;
    public static final Object PRIMARY_CONSTRAINT;
    public static final Object SECONDARY_CONSTRAINT;
    public static final Object TRAILING_CONSTRAINT;
    public static final Object ICON_CONSTRAINT;

    public static final int GAP = 9;
    public static final int VERTICAL_PADDING;
    public static final int RIGHT_MARGIN = 28;
    public static final int LEFT_MARGIN = 26;

   static {       	  
     	   {
       	         char[] target = "".toCharArray();
       	         for(int i = 0; i < target.length; i++) {
       	           target[i] ^= i % 5 == 0 ? 0x49 :
       	                        i % 5 == 1 ? 0x5 :
       	                        i % 5 == 2 ? 0x1E :
       	                        i % 5 == 3 ? 0x34 :
       	                        0x20;
       	         }
       	         ACTION_CONSTRAINT = (new String(target)).intern();
       	   }
       	   
       	   {
       		          char[] target = "".toCharArray();
       		          for(int i = 0; i < target.length; i++) {
       		            target[i] ^= i % 5 == 0 ? 0x49 :
       		                         i % 5 == 1 ? 0x5 :
       		                         i % 5 == 2 ? 0x1E :
       		                         i % 5 == 3 ? 0x34 :
       		                         0x20;
       		          }
       		          PRIMARY_CONSTRAINT = (new String(target)).intern();
       		}
       	   
       		   {
       		         char[] target = "".toCharArray();
       		         for(int i = 0; i < target.length; i++) {
       		           target[i] ^= i % 5 == 0 ? 0x49 :
       		                        i % 5 == 1 ? 0x5 :
       		                        i % 5 == 2 ? 0x1E :
       		                        i % 5 == 3 ? 0x34 :
       		                        0x20;
       		         }
       		         SECONDARY_CONSTRAINT = (new String(target)).intern();
       		       }
       	        
        	   {
          	         char[] target = "".toCharArray();
          	         for(int i = 0; i < target.length; i++) {
          	           target[i] ^= i % 5 == 0 ? 0x49 :
          	                        i % 5 == 1 ? 0x5 :
          	                        i % 5 == 2 ? 0x1E :
          	                        i % 5 == 3 ? 0x34 :
          	                        0x20;
          	         }
          	         TRAILING_CONSTRAINT = (new String(target)).intern();
          	   }
          	   
	          	   {
	              char[] target = "".toCharArray();
	              for(int i = 0; i < target.length; i++) {
	                target[i] ^= i % 5 == 0 ? 0x49 :
	                             i % 5 == 1 ? 0x5 :
	                             i % 5 == 2 ? 0x1E :
	                             i % 5 == 3 ? 0x34 :
	                             0x20;
	              }
	              ICON_CONSTRAINT = (new String(target)).intern();
	          }
       	   
        // Fixed once when the class loads: 12 px above and below on compact desktops, 20
        // otherwise.
        VERTICAL_PADDING = DesktopUtil.isCompact() ? 12 : 20;
    }

    /**
     * Each role field holds one component; adding another with the same role replaces the
     * reference, and the earlier component, if still in the container, then flows on the left like
     * any component with no role.
     */
    private Component iconComponent;

    private Component actionComponent;

    private Component primaryComponent;

    private Component secondaryComponent;

    private Component trailingComponent;

    @Override
    public void layoutContainer(Container parent) {
       final Component[] components = parent.getComponents();
        Insets insets = parent.getInsets();
        int parentHeight = parent.getHeight();
        int parentWidth = parent.getWidth();

        // One shared size for all components keeps the role buttons aligned; the icon alone is
        // exempt below.
        Dimension buttonSize = LayoutUtil.getCommonSize(components);

        // Flowing components start past the icon and its gap; this offset does not add
        // insets.left.
        int offset = LEFT_MARGIN;
        if (iconComponent != null) {
            offset += iconComponent.getPreferredSize().width + GAP;
        }

        for(int i = 0; i < components.length; i++) {
            Component component = components[i];

            if (component == iconComponent) {
                component.setSize(component.getPreferredSize());
            } else {
                component.setSize(buttonSize);
            }

            // Centred vertically: in a 64 px bar a 24 px component gets y = 20.
            int y = (int) ((parentHeight - component.getHeight()) / 2.0f);
            int x = insets.left;
            // The x at which a component's right edge sits RIGHT_MARGIN inside the right inset;
            // the trailing component sits here, and the other roles are measured leftwards from
            // it.
            int actionCompX = parentWidth - insets.right - RIGHT_MARGIN - component.getWidth();

            if (component == iconComponent) {
                x += GAP;
            } else if (component == actionComponent) {
                // Worked example with width 500, no insets and 40 px buttons: actionCompX = 432
                // and slotWidth = 67, so trailing is at 432, secondary at 383, primary at 325 and
                // action at 276.
                x = actionCompX - slotWidth(buttonSize.width) - 2 * component.getWidth() - GAP;
            } else if (component == primaryComponent) {
                x = actionCompX - slotWidth(buttonSize.width) - component.getWidth();
            } else if (component == secondaryComponent) {
                x = actionCompX - GAP - component.getWidth();
            } else if (component == trailingComponent) {
                x = actionCompX;
            } else {
                // unassigned components are laid out left to right
                x = offset;
                offset += component.getWidth() + GAP;
            }

            component.setLocation(x, y);
        }
    }

    private int slotWidth(int buttonWidth) {
        // A slot is the button width plus 18 px plus one gap, the space kept between primary and
        // the right-hand pair.
        return 18 + buttonWidth + GAP;
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Dimension buttonSize = LayoutUtil.getCommonSize(parent.getComponents());
        Insets insets = parent.getInsets();
        int height = buttonSize.height;

        if (iconComponent != null) {
            // The bar is as tall as the taller of the common button size and the icon, before
            // padding and insets.
            height = Math.max(buttonSize.height, iconComponent.getPreferredSize().height);
        }

        height += VERTICAL_PADDING * 2;
        height += insets.top + insets.bottom;

        // Covers three buttons, one slot, one gap and the right margin: with 40 px buttons that is
        // 120 + 67 + 9 + 28 = 224 plus insets; LEFT_MARGIN and components with no role are not
        // counted.
        int width = (3 * buttonSize.width + slotWidth(buttonSize.width) + GAP + RIGHT_MARGIN) + insets.left + insets.right;
        if (iconComponent != null) {
            width += iconComponent.getPreferredSize().width;
        }

        return new Dimension(width, height);
    }

    @Override
    public void removeLayoutComponent(Component component) {
        // Clears only the role that refers to this component; a component with no role leaves
        // every field unchanged.
        if (component == iconComponent) {
            iconComponent = null;
        } else if (component == actionComponent) {
            actionComponent = null;
        } else if (component == primaryComponent) {
            primaryComponent = null;
        } else if (component == secondaryComponent) {
            secondaryComponent = null;
        } else if (component == trailingComponent) {
            trailingComponent = null;
        }
    }

    @Override
    public void addLayoutComponent(Component component, Object constraints) {
        // Checks run in a fixed order: the icon constraint wins first, then any ActionButton
        // becomes the action component whatever its constraint, and a component matching no
        // constraint gets no role and flows from the left.
        if (ICON_CONSTRAINT.equals(constraints)) {
            iconComponent = component;
        } else if (ACTION_CONSTRAINT.equals(constraints) || component instanceof ActionButton) {
            actionComponent = component;
        } else if (PRIMARY_CONSTRAINT.equals(constraints)) {
            primaryComponent = component;
        } else if (SECONDARY_CONSTRAINT.equals(constraints)) {
            secondaryComponent = component;
        } else if (TRAILING_CONSTRAINT.equals(constraints)) {
            trailingComponent = component;
        }
    }
}
