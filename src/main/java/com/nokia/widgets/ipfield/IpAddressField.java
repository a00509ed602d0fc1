/*
 * Provides a text field for IP addresses whose mode, kept in version, decides which document and
 * validator it builds. createDefaultModel wraps the mode in an IpDocument, and createModel wraps
 * it in an IpAddressModel that is registered as a listener. Changing the mode through
 * setSupportedVersion rebuilds both objects. The preferred width is measured from a sample string
 * for each mode, and the minimum and maximum sizes are pinned to it so layouts never stretch the
 * field.
 */
package com.nokia.widgets.ipfield;

import com.nokia.widgets.BasePanel;
import com.nokia.widgets.ButtonStyles;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.text.TextValidator;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Comparator;

import javax.swing.text.Document;

public class IpAddressField extends PTextField
{
    /**
     * These values are stored in version and passed to IpAddressModel and IpDocument;
     * getPreferredSize picks its sample string from them.
     */
    public final static int MODE_ANY = 0;
    public final static int MODE_IP4_ONLY = 1;
    public final static int MODE_IP6_ONLY = 2;
    public final static int MODE_IP6_COMPRESSED = 3;

    private int version = 0;
    private TextValidator model;
    /**
     * All instances share this object; the static initializer creates it and initComponent stores
     * it as a client property.
     */
    private static Comparator<Object> comparator;

    public IpAddressField()
    {
        this(MODE_ANY);
    }

    public IpAddressField(String pText)
    {
        this(pText, MODE_ANY);
    }

    public IpAddressField(String pText, int mode)
    {
        super(pText);
        int flag = AddressFilterBase.counter;
        // Version must be assigned before setDocument and createModel run, because both read it to
        // build their mode-specific objects.
        version = mode;
        setDocument(createDefaultModel());
        // The text is set after the new document is installed, so it ends up in the document that
        // this mode uses.
        setText(pText);
        model = createModel();
        addListener(model);
        if (flag != 0)
        {
            BasePanel.counter++;
        }
    }

    public IpAddressField(int mode)
    {
        super();
        version = mode;
        setDocument(createDefaultModel());
        model = createModel();
        addListener(model);
    }

    public String getAddress()
    {
        return getText();
    }

    public int getSupportedVersion()
    {
        return version;
    }

    public void setAddress(String pText)
    {
        setText(pText);
    }

    public void setSupportedVersion(int pVersion)
    {
        version = pVersion;
        // The old model is unregistered before the new one is added, so only one validator stays
        // attached; the document is rebuilt last, after version has changed.
        removeListener(model);
        model = createModel();
        addListener(model);
        setDocument(createDefaultModel());
    }

    @Override
    public Dimension getMaximumSize()
    {
        // The minimum and maximum sizes both return the preferred size, so layout managers keep
        // the field at its measured width.
        return getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    @Override
    public Dimension getPreferredSize()
    {
        int flag = AddressFilterBase.counter;
        Dimension d = super.getPreferredSize();
        // While the filter counter is set, each case falls through to the next one
        switch(version)
        {
        case MODE_ANY:
            // With a counter of zero, each mode measures one sample from the table: mode 0 uses
            // strings[3], mode 1 uses strings[0], mode 3 uses strings[2] and mode 2 uses
            // strings[1].
            d.width = getFontMetrics(getFont()).stringWidth(strings[3]);
            if (flag == 0)
            {
                break;
            }
        case MODE_IP4_ONLY:
            d.width = getFontMetrics(getFont()).stringWidth(strings[0]);
            if (flag == 0)
            {
                break;
            }
        case MODE_IP6_COMPRESSED:
            d.width = getFontMetrics(getFont()).stringWidth(strings[2]);
            if (flag == 0)
            {
                break;
            }
        case MODE_IP6_ONLY:
            d.width = getFontMetrics(getFont()).stringWidth(strings[1]);
            break;
        }
        Insets i = getInsets();
        if (i != null)
        {
            // Only the width is adjusted, and the height comes from the superclass. For example, a
            // sample 100 pixels wide with insets of 2 and 2 gives 109.
            d.width += i.left+i.right+5;
        }

        return d;
    }

    /**
     * Creates the default model.
     *
     * @return The model to install into the field
     */
    protected TextValidator createModel()
    {
        // This is called on construction and again on each mode change, so it must read the
        // current version.
        return new IpAddressModel(version);
    }
    @Override
    protected Document createDefaultModel()
    {
        return new IpDocument(this, version);
    }

    /**
     *{@inheritDoc}
     */
    @Override
    protected void initComponent()
    {
        super.initComponent();
        // Validation also runs when focus leaves the field.
        setValidateOnFocusLost(true);
        putClientProperty(ButtonStyles.PROPERTY_KEY, comparator);
    }

    private static final String[] strings;
    private static final String errorKey;
    private static final String emptyText;
    private static final String fieldName;
    static {
        emptyText = decode("");
        fieldName = decode("");
        errorKey = decode("");
        String[] values = new String[4];
        values[0] = decode("");
        values[1] = decode("");
        values[2] = decode("");
        values[3] = decode("");
        strings = values;
        // The comparator is created here, during class initialization, so it exists before
        // initComponent stores it.
        comparator = new IpComparator();
    }

    /**
     * Restores a string constant that is stored in encoded form.
     */
    private static String decode(String value)
    {
        char[] charBuffer = value.toCharArray();
        for (int c = 0; c < charBuffer.length; c++)
        {
            // This uses the same five-key XOR cycle as the filter base but with different keys,
            // and the index advances in the loop header.
            switch(c % 5)
            {
            case 0:
                charBuffer[c] ^= 98;
                break;
            case 1:
                charBuffer[c] ^= 72;
                break;
            case 2:
                charBuffer[c] ^= 78;
                break;
            case 3:
                charBuffer[c] ^= 93;
                break;
            default:
                charBuffer[c] ^= 17;
                break;
            }
        }
        return new String(charBuffer).intern();
    }

}
