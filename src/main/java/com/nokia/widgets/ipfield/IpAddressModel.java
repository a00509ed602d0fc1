package com.nokia.widgets.ipfield;

import com.nokia.widgets.text.InvalidInputException;
import com.nokia.widgets.text.TextInput;
import com.nokia.widgets.text.TextValidator;

import java.math.BigInteger;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Checks that the text of an IP address field is a complete address of the
 * kind the field's mode allows (see the MODE constants of
 * {@link IpAddressField}). An empty text is accepted.
 */
public class IpAddressModel implements TextValidator {
    private final int mode;

    public IpAddressModel(int mode) {
        this.mode = mode;
    }

    public void validate(TextInput input) throws InvalidInputException {
        Document doc = input.getDocument();
        String text;
        try {
            text = doc.getText(0, doc.getLength()).trim();
        } catch (BadLocationException e) {
            throw new InvalidInputException(e);
        }
        // Text that is empty after trimming passes; any other text must read as an allowed
        // address.
        if (text.length() != 0 && toNumber(text, mode) == null) {
            throw new InvalidInputException();
        }
    }

    /**
     * Reads an address as a number: IPv4 addresses as 32-bit, IPv6 addresses
     * as 128-bit values.
     *
     * @param text the address
     * @param mode the kinds of address allowed
     * @return the value, or null if the text is not an allowed address
     */
    static BigInteger toNumber(String text, int mode) {
        // Text without ':' can only be IPv4, so the IPv6-only modes refuse it.
        if (text.indexOf(':') < 0) {
            if (mode == IpAddressField.MODE_IP6_ONLY || mode == IpAddressField.MODE_IP6_COMPRESSED) {
                return null;
            }
            // A limit of -1 keeps trailing empty groups, so "1.2.3." gives four groups, the last
            // one empty, and is refused.
            return parseGroups(text.split("\\.", -1), 4, 10, 3, 255);
        }
        if (mode == IpAddressField.MODE_IP4_ONLY) {
            return null;
        }
        int gap = text.indexOf("::");
        if (gap < 0) {
            return parseGroups(text.split(":", -1), 8, 16, 4, 0xffff);
        }
        // A second "::" would leave the number of zero groups open, so it is refused.
        if (mode == IpAddressField.MODE_IP6_ONLY || text.indexOf("::", gap + 1) >= 0) {
            return null;
        }
        String head = text.substring(0, gap);
        String tail = text.substring(gap + 2);
        String[] first = head.isEmpty() ? new String[0] : head.split(":", -1);
        String[] last = tail.isEmpty() ? new String[0] : tail.split(":", -1);
        // "::" stands for at least one zero group, so at most seven groups may be written. For
        // example, "1::2" fills to 1, 0, 0, 0, 0, 0, 0, 2.
        if (first.length + last.length > 7) {
            return null;
        }
        String[] groups = new String[8];
        java.util.Arrays.fill(groups, "0");
        System.arraycopy(first, 0, groups, 0, first.length);
        // Groups after "::" fill the array from the right end.
        System.arraycopy(last, 0, groups, 8 - last.length, last.length);
        return parseGroups(groups, 8, 16, 4, 0xffff);
    }

    private static BigInteger parseGroups(String[] groups, int count, int radix, int maxDigits, int maxValue) {
        if (groups.length != count) {
            return null;
        }
        BigInteger result = BigInteger.ZERO;
        for (String group : groups) {
            // The digit pattern refuses signs, which parseInt would accept. The digit limit keeps
            // every group within int.
            if (group.isEmpty() || group.length() > maxDigits
                    || !group.matches(radix == 10 ? "\\d+" : "[0-9A-Fa-f]+")) {
                return null;
            }
            int value = Integer.parseInt(group, radix);
            if (value > maxValue) {
                return null;
            }
            result = result.multiply(BigInteger.valueOf(maxValue + 1L)).add(BigInteger.valueOf(value));
        }
        return result;
    }
}
