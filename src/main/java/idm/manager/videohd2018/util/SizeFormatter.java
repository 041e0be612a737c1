/*
 * Formats a byte count in the largest unit that holds at least one whole unit, from gigabytes down
 * to bytes. Exact multiples print as integers and other values with two decimals in the default
 * locale, so one and a half units shows as "1.50" and exactly two units as "2".
 */
package idm.manager.videohd2018.util;

import idm.manager.videohd2018.units.SizeUnit;

public final class SizeFormatter
{

	public SizeFormatter()
	{
	}

	public static String formatBytes(long bytes) {
		SizeUnit unit = chooseUnit(bytes);
		return formatBytesIn(bytes, unit);
	}

	public static String formatBytesIn(long bytes, SizeUnit unit) {
		String formattedBytes;
		if (bytes % unit.getBytes() > 0L)
			formattedBytes = String.format("%.2f", (double) bytes / unit.getBytes());
		else
			formattedBytes = String.format("%d", bytes / unit.getBytes());
		return formattedBytes;
	}

	public static SizeUnit chooseUnit(long bytes) {
		SizeUnit unit;
		if (bytes / SizeUnit.GIGA_BYTE.getBytes() > 0L)
			unit = SizeUnit.GIGA_BYTE;
		else
		if (bytes / SizeUnit.MEGA_BYTE.getBytes() > 0L)
			unit = SizeUnit.MEGA_BYTE;
		else
		if (bytes / SizeUnit.KILO_BYTE.getBytes() > 0L)
			unit = SizeUnit.KILO_BYTE;
		else
			unit = SizeUnit.BYTE;
		return unit;
	}
}
