package com.nokia.laf;

import javax.swing.plaf.metal.MetalToggleButtonUI;

/**
 * Base delegate of the toggle buttons that paint their own background; its
 * subclasses override the Metal toggle button's painting steps.
 */
public class ToggleButtonBaseUI extends MetalToggleButtonUI {
}
