/*
 * Checks how IpAddressField validates addresses in each version mode, and how IpComparator orders
 * a mixed list of addresses, text and null.
 */
package com.nokia.widgets.ipfield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class IpAddressFieldTest {

	@Test
	void checksTheAddressForTheMode() {
		IpAddressField field = new IpAddressField(IpAddressField.MODE_ANY);
		field.setAddress("10.0.0.1");
		assertFalse(field.hasErrors());
		field.setAddress("fe80::1");
		assertFalse(field.hasErrors());
		field.setAddress("10.0.0");
		assertTrue(field.hasErrors(), "an incomplete address");
		field.setAddress("10.0.0.256");
		assertTrue(field.hasErrors(), "an octet past 255");
		// Text containing a space and a letter that fit no address form is refused outright, so
		// the previous value stays even though it had errors.
		field.setAddress("1.2.3.4 x");
		assertEquals("10.0.0.256", field.getAddress(), "characters outside an address are refused");

		IpAddressField full = new IpAddressField(IpAddressField.MODE_IP6_ONLY);
		full.setAddress("fe80::1");
		// IPv6-only mode accepts only the full eight-group form; compressed mode allows a single
		// "::".
		assertTrue(full.hasErrors(), "no compressed form");
		full.setAddress("fe80:0:0:0:0:0:0:1");
		assertFalse(full.hasErrors());
		full.setSupportedVersion(IpAddressField.MODE_IP6_COMPRESSED);
		full.setAddress("fe80::1::2");
		assertTrue(full.hasErrors(), "one gap at most");
	}

	@Test
	void comparatorOrdersAddressesNumerically() {
		List<Object> addresses = new ArrayList<Object>(
				Arrays.asList("::1", "10.0.0.2", "host", "9.255.0.1", null, "10.0.0.10"));
		addresses.sort(new IpComparator());
		assertEquals(Arrays.asList(null, "9.255.0.1", "10.0.0.2", "10.0.0.10", "::1", "host"), addresses);
	}
}
