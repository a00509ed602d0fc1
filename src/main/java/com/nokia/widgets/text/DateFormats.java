/*
 * Formats dates and calendars to strings using patterns from a decoded string table, and every
 * public format method returns an empty string for null input. Date overloads without a zone use
 * shared static formatters and are synchronized because SimpleDateFormat keeps mutable state.
 * Calendar overloads build a fresh formatter set to the calendar's own zone. The InZone variants
 * go through formatWithPattern with an explicit zone, and the create methods return new, unshared
 * formatter instances.
 */
package com.nokia.widgets.text;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateFormats {

	/**
	 * Indices are fixed: entries 0 to 8 feed the per-call and factory formatters and entries 9 to
	 * 11 feed the shared static ones, so reordering entries changes which pattern each method
	 * uses.
	 */
	private static final String[] strings = {
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("")
	};

	/**
	 * Must stay below strings in source order, because static initializers run top to bottom and
	 * strings is read here.
	 */
	private static final DateFormat defaultDateFormat = new SimpleDateFormat(strings[10]);
	private static final DateFormat isoDateFormat = new SimpleDateFormat(strings[11]);
	private static final DateFormat timeOnlyFormat = new SimpleDateFormat(strings[9]);

	private static final String datePattern = decode("");
	private static final String dateTimePattern = decode("");
	private static final String timePattern = decode("");

	private DateFormats() {

	}

	/**
	 * Synchronized on the class because defaultDateFormat is shared across threads; formatIsoDate
	 * and formatTime hold the same lock for their own shared formatters.
	 */
	public static synchronized String formatDate(Date date) {
		if (date == null) {
			return "";
		}
		return defaultDateFormat.format(date);
	}

	public static String formatCalendar(Calendar cal) {
		if (cal == null) {
			return "";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(strings[2]);
		dateFormat.setTimeZone(cal.getTimeZone());
		return dateFormat.format(cal.getTime());
	}

	public static synchronized String formatIsoDate(Date date) {
		if (date == null) {
			return "";
		}
		return isoDateFormat.format(date);
	}

	public static String formatIsoCalendar(Calendar cal) {
		if (cal == null) {
			return "";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(strings[1]);
		dateFormat.setTimeZone(cal.getTimeZone());
		return dateFormat.format(cal.getTime());
	}

	public static synchronized String formatTime(Date date) {
		if (date == null) {
			return "";
		}
		return timeOnlyFormat.format(date);
	}

	public static String formatTimeCalendar(Calendar cal) {
		if (cal == null) {
			return "";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(strings[8]);
		dateFormat.setTimeZone(cal.getTimeZone());
		return dateFormat.format(cal.getTime());
	}

	public static String formatDateInZone(Date date, TimeZone zone) {
		return formatWithPattern(date, zone, strings[6]);
	}

	/**
	 * The calendar's own zone is ignored; only its instant is formatted, in the zone passed as the
	 * argument.
	 */
	public static String formatCalendarInZone(Calendar cal, TimeZone zone) {
		if (cal == null) {
			return "";
		}
		return formatDateInZone(cal.getTime(), zone);
	}

	public static String formatIsoDateInZone(Date date, TimeZone zone) {
		return formatWithPattern(date, zone, strings[5]);
	}

	public static String formatIsoCalendarInZone(Calendar cal, TimeZone zone) {
		if (cal == null) {
			return "";
		}
		return formatIsoDateInZone(cal.getTime(), zone);
	}

	public static String formatTimeInZone(Date date, TimeZone zone) {
		return formatWithPattern(date, zone, strings[7]);
	}

	public static String formatTimeCalendarInZone(Calendar cal, TimeZone zone) {
		if (cal == null) {
			return "";
		}
		return formatTimeInZone(cal.getTime(), zone);
	}

	private static String formatWithPattern(Date date, TimeZone zone, String pattern) {
		if (date == null) {
			return "";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		dateFormat.setTimeZone(zone);
		// Passing the millisecond count as a Long works because DateFormat.format(Object) accepts
		// a Number as epoch milliseconds.
		return dateFormat.format(Long.valueOf(date.getTime()));
	}

	public static DateFormat createDefaultFormat() {
		return new SimpleDateFormat(strings[4]);
	}

	public static DateFormat createTimeFormat() {
		return new SimpleDateFormat(strings[3]);
	}

	public static DateFormat createIsoFormat() {
		return new SimpleDateFormat(strings[0]);
	}

	// strings are XOR-masked with a five-character key
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		// The key cycles by position: index 7 uses case 2 (7 % 5) and index 10 wraps back to case
		// 0. Applying decode twice returns the input, because XOR with the same key cancels out,
		// and each result is interned.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 36;
					break;
				case 1:
					key = 19;
					break;
				case 2:
					key = 111;
					break;
				case 3:
					key = 96;
					break;
				default:
					key = 11;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
