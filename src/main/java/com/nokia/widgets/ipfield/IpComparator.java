package com.nokia.widgets.ipfield;

import java.math.BigInteger;
import java.util.Comparator;

/**
 * Orders IP addresses by their numeric value: IPv4 addresses before IPv6
 * addresses, null and empty values first, and text that is no address after
 * all addresses, in text order.
 */
public class IpComparator implements Comparator<Object> {

    public int compare(Object o1, Object o2) {
        String s1 = o1 == null ? "" : o1.toString().trim();
        String s2 = o2 == null ? "" : o2.toString().trim();
        if (s1.isEmpty() || s2.isEmpty()) {
            // An empty value sorts before a non-empty one; two empty values are equal.
            return Boolean.compare(!s1.isEmpty(), !s2.isEmpty());
        }
        BigInteger n1 = IpAddressModel.toNumber(s1, IpAddressField.MODE_ANY);
        BigInteger n2 = IpAddressModel.toNumber(s2, IpAddressField.MODE_ANY);
        if (n1 == null || n2 == null) {
            // An address sorts before text that is no address; two non-addresses compare as
            // strings.
            return n1 != null ? -1 : n2 != null ? 1 : s1.compareTo(s2);
        }
        boolean v6First = s1.indexOf(':') >= 0;
        boolean v6Second = s2.indexOf(':') >= 0;
        if (v6First != v6Second) {
            return v6First ? 1 : -1;
        }
        return n1.compareTo(n2);
    }
}
