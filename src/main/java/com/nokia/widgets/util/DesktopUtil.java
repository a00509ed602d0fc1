package com.nokia.widgets.util;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Checks of the desktop environment, and comparison of doubles within a tolerance.
 */
public class DesktopUtil
{
    /** The JDK property that fixes the text antialiasing of the desktop. */
    private static final String AA_SETTINGS = "awt.useSystemAAFontSettings"; //$NON-NLS-1$
    /**
     * Differences up to 0.00001 inclusive count as equal in equalsApprox.
     */
    private static final double TOLERANCE = 1E-5;
    private static final int COMPACT_SCREEN_HEIGHT = 800;

    /** A screen lower than 800 pixels. */
    public static boolean isCompact()
    {
        // Toolkit.getScreenSize throws HeadlessException without a display, so having no screen
        // counts as not compact.
        if (GraphicsEnvironment.isHeadless()) {
            return false;
        }
        // The bound is strict: a screen exactly 800 pixels high is not compact.
        return Toolkit.getDefaultToolkit().getScreenSize().height < COMPACT_SCREEN_HEIGHT;
    }

    /** The rendering hints are fixed by the user's setting and must not be changed. */
    public static boolean hasFixedRenderingHints()
    {
        // Any value, "off" included, counts as fixed.
        return System.getProperty(AA_SETTINGS) != null;
    }

    public static boolean isDesktopHintsEnabled()
    {
        // An unset property counts as enabled; only the exact lowercase "off" disables.
        return !"off".equals(System.getProperty(AA_SETTINGS)); //$NON-NLS-1$
    }

    /** The installed look and feel is the platform's own. */
    public static boolean isNative()
    {
        // This also holds before any look and feel is installed, when this is null.
        LookAndFeel laf = UIManager.getLookAndFeel();
        return laf != null && laf.isNativeLookAndFeel();
    }

    public static boolean isNativeDesktop()
    {
        return isNative();
    }

    /** JTable converts view rows to model rows. */
    public static boolean isRowConversionSupported()
    {
        try {
            // Looked up by reflection so the check answers false, rather than failing to link,
            // where the method is absent.
            JTable.class.getMethod("convertRowIndexToModel", int.class); //$NON-NLS-1$
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** Images can be shown. */
    public static boolean isSupported()
    {
        return !GraphicsEnvironment.isHeadless();
    }

    /**
     * The bound is inclusive: equalsWithin(1.0, 1.000004, 1E-5) is true. A NaN argument never
     * compares equal.
     */
    public static boolean equalsWithin(double a, double b, double tolerance)
    {
        return Math.abs(a - b) <= tolerance;
    }

    public static boolean approximatelyEquals(double a, double b, double tolerance)
    {
        return equalsWithin(a, b, tolerance);
    }

    public static boolean equalsApprox(double a, double b)
    {
        return equalsWithin(a, b, TOLERANCE);
    }
}
