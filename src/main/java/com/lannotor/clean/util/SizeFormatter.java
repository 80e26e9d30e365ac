package com.lannotor.clean.util;

/**
 * Turns a byte count into short text with a unit, such as "12.5 MB".
 */
public final class SizeFormatter {
	private static final String[] UNITS = { "KB", "MB", "GB", "TB" };

	private SizeFormatter() {
	}

	public static String format(long size) {
		if (size < 1024) {
			return size + " B";
		}
		double value = size;
		int unit = -1;
		while (value >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		return String.format("%.1f %s", value, UNITS[unit]);
	}
}
