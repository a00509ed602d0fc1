/*
 * Radio button UI that reuses RadioButtonUI painting but reads its UIManager settings under its
 * own property prefix, returning one shared instance from createUI.
 */
package com.nokia.laf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class AltRadioButtonUI extends RadioButtonUI
{
    private static final String propertyPrefix;
    private static final String description;
    private static final AltRadioButtonUI instance2;

    public static ComponentUI createUI (JComponent c)
	{
		return instance2;
	}

    public String getPropertyPrefix() {
    	return propertyPrefix;
    }

    static
    {
        propertyPrefix = "";
        description = "";
        instance2 = new AltRadioButtonUI();
    }
}
