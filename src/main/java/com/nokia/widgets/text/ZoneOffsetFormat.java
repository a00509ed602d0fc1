/*
 * Builds offset text for a time zone at an instant. The zone's raw offset in milliseconds is
 * loaded into a calendar in the zone named by strings[0], and the hour and minute fields are read
 * from it. A suffix is appended when the zone is in daylight time at that instant.
 */
package com.nokia.widgets.text;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class ZoneOffsetFormat {

	private static final String[] strings = {
			decode(""),
			decode(""),
			decode("")
	};

	private ZoneOffsetFormat() {

	}

	public static String formatOffset(Calendar cal) {
		if (cal == null) {
			return "";
		}
		TimeZone zone = cal.getTimeZone();
		// getRawOffset excludes daylight saving, so DST shows only through the suffix, not as a
		// changed hour or minute.
		long offset = (long) zone.getRawOffset();
		Calendar offsetCal = calendarForOffset(offset);
		return buildOffsetString(offset, offsetCal, zone.inDaylightTime(cal.getTime()));
	}

	public static String formatOffset(TimeZone zone, Date date) {
		if ((zone == null) || (date == null)) {
			return "";
		}
		long offset = (long) zone.getRawOffset();
		Calendar offsetCal = calendarForOffset(offset);
		return buildOffsetString(offset, offsetCal, zone.inDaylightTime(date));
	}

	private static String buildOffsetString(long offset, Calendar offsetCal, boolean inDST) {
		StringBuilder result = new StringBuilder(strings[1]);
		result.append(offset < 0 ? "" : "");
		result.append(twoDigitField(offsetCal, Calendar.HOUR_OF_DAY));
		result.append(twoDigitField(offsetCal, Calendar.MINUTE));
		result.append(inDST ? strings[2] : "");
		return result.toString();
	}

	/**
	 * The absolute value drops the sign, which buildOffsetString receives separately through
	 * offset. Example: an offset of -19,800,000 ms becomes 19,800,000, which is 5 h 30 min after
	 * the epoch.
	 */
	private static Calendar calendarForOffset(long offset) {
		Calendar offsetCal = Calendar.getInstance(TimeZone.getTimeZone(strings[0]));
		offsetCal.setTimeInMillis(Math.abs(offset));
		return offsetCal;
	}

	private static String twoDigitField(Calendar cal, int field) {
		String number = String.valueOf(cal.get(field));
		return number.length() == 1 ? "" + number : number;
	}

	// strings are XOR-masked with a five-character key
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 66;
					break;
				case 1:
					key = 58;
					break;
				case 2:
					key = 28;
					break;
				case 3:
					key = 32;
					break;
				default:
					key = 9;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
