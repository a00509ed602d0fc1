/*
 * Replaces the Metal combo box editor's text field with an IpAddressField subclass, so combo
 * entries are typed and checked as addresses in MODE_ANY. The nested field takes its border from
 * the look and feel by a key held in a static string and adds its own margin.
 */
package com.nokia.widgets.ipfield;

import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalComboBoxEditor;

public class IpComboBoxEditor extends MetalComboBoxEditor
{
    private static class EditorField extends IpAddressField
    {
        /**
         * This margin leaves three pixels on the left, six on the right and none vertically, and
         * all editor fields share it.
         */
        private final static Insets margin = new Insets(0,3,0,6);
        public EditorField()
        {
            super("");
            setBorder(UIManager.getBorder(borderKey));
            setMargin(margin);
        }

        @Override
        public void setText(String arg)
        {
            // Skipping an unchanged value avoids replacing the document content and firing
            // document events when the combo box pushes back the same item.
            if (!getText().equals(arg))
            {
                super.setText(arg);
            }
        }
        private static final String borderKey;
        static {
            char[] cA = "".toCharArray();
            for (char cI = 0; cI < cA.length;)
            {
                switch(cI % 5)
                {
                    case 0:
                    cA[cI] ^= 39;
                    break;
                    case 1:
                    cA[cI] ^= 88;
                    break;
                    case 2:
                    cA[cI] ^= 107;
                    break;
                    case 3:
                    cA[cI] ^= 55;
                    break;
                    default:
                    cA[cI] ^= 110;
                    break;
                }
                cI++;
            }
            borderKey = new String(cA).intern();
        }
    }

    // --- [Constructor] --------------------------------------------

    /**
     * Creates an IpComboBoxEditor instance. The editor is initialized with an
     * IpAddressField object.
     */
    public IpComboBoxEditor()
    {
        // Assigning the inherited editor field makes this IpAddressField the component that the
        // combo box shows and reads.
        editor = new EditorField();
    }
}
