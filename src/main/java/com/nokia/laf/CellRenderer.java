/*
 * A list cell renderer whose first construction caches a UIManager border as the renderer's
 * no-focus border. When the class loads, it copies the insets of another UIManager border into a
 * private static EmptyBorder of DefaultListCellRenderer through reflection. Keys and field names
 * are built by toXoredChars followed by toDecodedString, and any failure in the reflective step is
 * swallowed.
 */
package com.nokia.laf;

import java.awt.Insets;
import java.lang.reflect.Field;

import javax.swing.DefaultListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.UIResource;

public class CellRenderer extends DefaultListCellRenderer
{
    /**
     * Implementing UIResource lets Swing treat an installed instance as supplied by the look and
     * feel, so it is replaced when the look and feel changes.
     */
    public static class UIResourceRenderer extends CellRenderer
        implements javax.swing.plaf.UIResource
    {

        public UIResourceRenderer()
        {
        }
    }


    /**
     * Only the first constructed instance reads the border into the noFocusBorder static inherited
     * from DefaultListCellRenderer.
     */
    public CellRenderer()
    {
        if(!borderInstalled)
        {
            noFocusBorder = UIManager.getBorder(borderKey);
            borderInstalled = true;
        }
    }

    /**
     * Only a one-character string is changed, by XOR with 0x75; empty strings and strings of two
     * or more characters come back unchanged in the array from toCharArray.
     */
    private static char[] toXoredChars(String s)
    {
        char ac[] = s.toCharArray();
        int i = ac.length;
        char ac1[] = ac;
        if(i < 2)
            if(i != 0)
                ac[0] = (char)(ac[0] ^ 0x75);
            else
                ac1 = ac;
        return ac1;
    }

    /**
     * Mutates the given array in place, choosing the XOR value by position modulo 5, and returns
     * the interned result; a one-character input ends up XORed with 0x75 and then 0x39.
     */
    private static String toDecodedString(char ac[])
    {
        for(int i = 0; i < ac.length; i++)
        {
            switch(i % 5)
            {
            case 0:
                ac[i] = (char)(ac[i] ^ 0x39);
                break;

            case 1:
                ac[i] = (char)(ac[i] ^ 0x3b);
                break;

            case 2:
                ac[i] = (char)(ac[i] ^ 0x36);
                break;

            case 3:
                ac[i] = (char)(ac[i] ^ 0x26);
                break;

            default:
                ac[i] = (char)(ac[i] ^ 0x75);
                break;
            }
        }
        return (new String(ac)).intern();
    }

    /**
     * Set by the first constructor; the static initializer leaves it false after the reflective
     * step.
     */
    private static boolean borderInstalled = false;
    private static final String borderKey;

    static 
    {
        borderKey = toDecodedString(toXoredChars(""));
        String s48 = toDecodedString(toXoredChars(""));
        // Copy the insets of a UI border into a static EmptyBorder of DefaultListCellRenderer via reflection
        try
        {
            // getBorderInsets(null) assumes the border ignores its component; a missing border
            // throws here, and the catch below then leaves the renderer's border untouched.
            Insets insets = UIManager.getBorder(s48).getBorderInsets(null);
            Class class1 = DefaultListCellRenderer.class;
            String s2 = toDecodedString(toXoredChars(""));
            // The static field is read with get(null); then four fields declared on the border's
            // exact class receive top, left, bottom and right, in that order.
            Field field = class1.getDeclaredField(s2);
            field.setAccessible(true);
            EmptyBorder emptyborder = (EmptyBorder)field.get(null);
            Class class3 = emptyborder.getClass();
            String s3 = toDecodedString(toXoredChars(""));
            field = class3.getDeclaredField(s3);
            field.setAccessible(true);
            field.set(emptyborder, Integer.valueOf(insets.top));
            Class class5 = emptyborder.getClass();
            String s4 = toDecodedString(toXoredChars(""));
            field = class5.getDeclaredField(s4);
            field.setAccessible(true);
            field.set(emptyborder, Integer.valueOf(insets.left));
            Class class7 = emptyborder.getClass();
            String s5 = toDecodedString(toXoredChars(""));
            field = class7.getDeclaredField(s5);
            field.setAccessible(true);
            field.set(emptyborder, Integer.valueOf(insets.bottom));
            Class class9 = emptyborder.getClass();
            String s6 = toDecodedString(toXoredChars(""));
            field = class9.getDeclaredField(s6);
            field.setAccessible(true);
            field.set(emptyborder, Integer.valueOf(insets.right));
        }
        catch(Throwable _ex) { }
        // Keeps the flag false so the first constructor still caches the border.
        borderInstalled = false;
    }
}
