package com.nokia.widgets.ipfield;

import com.nokia.widgets.text.ValidatedTextField;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.PlainDocument;

/**
 * The document of an IP address field. In IPv4 mode it installs an
 * {@link IpAddressFilter}; in the other modes a filter that takes only the
 * characters of an address (hex digits, '.' and ':'). Refused input is
 * reported to the field.
 */
public class IpDocument extends PlainDocument {

    public IpDocument(ValidatedTextField field, int mode) {
        // Only IPv4 mode uses IpAddressFilter; every other mode gets the character filter.
        if (mode == IpAddressField.MODE_IP4_ONLY) {
            setDocumentFilter(new IpAddressFilter(field));
        } else {
            setDocumentFilter(new CharacterFilter(field));
        }
    }

    private static class CharacterFilter extends AddressFilterBase {
        CharacterFilter(ValidatedTextField field) {
            super(field);
        }

        @Override
        public void insertString(DocumentFilter.FilterBypass fb, int offset, String string, AttributeSet attr)
                throws BadLocationException {
            // Inserts go through replace with length 0, so both paths apply the same character
            // check.
            replace(fb, offset, 0, string, attr);
        }

        @Override
        public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                throws BadLocationException {
            // A null text is a removal and passes. If any character falls outside the set, the
            // whole text is refused, so a paste with one bad character inserts nothing. Only
            // characters are checked here, so "1:::" is still accepted.
            if (text != null && !text.matches("[0-9A-Fa-f.:]*")) {
                fireInvalid();
                return;
            }
            super.replace(fb, offset, length, text, attrs);
        }
    }
}
