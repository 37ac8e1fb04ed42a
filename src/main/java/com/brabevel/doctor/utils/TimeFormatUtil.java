/*
 * Turns Unix timestamps, given in seconds and usually as strings, into display text with
 * SimpleDateFormat in the default time zone. Most methods catch parse errors and return an empty
 * string, but formatDate and formatDateWithWeekday let NumberFormatException escape.
 * formatRelative picks a form by how many local calendar days lie between now and the time, using
 * parseDateTime and localDay.
 */
package com.brabevel.doctor.utils;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtil {

	public static String formatTime(String timeStamp) {
		String result = "";
		try {
			// Seconds are scaled to milliseconds, e.g. "90" becomes 90000 ms.
			Date date = new Date(Long.parseLong(timeStamp) * 1000);
			result = new SimpleDateFormat("yyyy.MM.dd   HH:mm:ss").format(date);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return result;
	}

	/**
	 * Has no try block, so null or non-numeric input throws NumberFormatException. Note the
	 * trailing space in the pattern.
	 */
	public static String formatDate(String timeStamp) {
		Date date = new Date(Long.parseLong(timeStamp) * 1000);
		return new SimpleDateFormat("yyyy-MM-dd ").format(date);
	}

	public static String formatDateWithWeekday(String timeStamp) {
		Date date = new Date(Long.parseLong(timeStamp) * 1000);
		String[] weekArray = new String[] { "", "", "", "",
				"", "", "" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives 0 to 6, which indexes
		// the seven-entry array.
		int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (week < 0) {
			week = 0;
		}
		String s = new SimpleDateFormat("yyyy_MM_dd ").format(date);
		String noon = date.getHours() >= 12 ? "" : "";
		return s  + "  " + weekArray[week] + "   " + noon;
	}

	
	public static String formatNoPattern(String timeStamp) {
		String result = "";
		try {
			Date date = new Date(Long.parseLong(timeStamp) * 1000);
			result = new SimpleDateFormat("").format(date);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return result;
	}


	public static String currentDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
	
	/**
	 * A timestamp of 10 or less (10 × 1000 = 10000) leaves the result empty. Any larger value
	 * formats the current time rather than the timestamp.
	 */
	public static String formatTimeOrNow(String timeStamp) {
		String result = "";
		try {
			if (Long.parseLong(timeStamp) * 1000 <= 10000) {
				result = "";
			} else {
				Date date = new Date();
				result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(date);
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return result;
	}

	/**
	 * A non-empty datetime replaces time. If it fails to parse, time becomes 0 and the datetime is
	 * returned unchanged. A day difference of 0 gives hour and minute and 1 gives the fixed empty
	 * label. More than 1 gives a slash date, e.g. day 19700 versus 19698. A future time keeps the
	 * datetime.
	 */
	public static String formatRelative(long time, String datetime) {
		if (!TextUtils.isEmpty(datetime)) {
			time = parseDateTime(datetime);
		}
		String result = datetime;
		if (time != 0) {
			// Local calendar days since 1970, so that a date of another month or year is not taken for
			// today and the day before the 1st is the last of the month before.
			long today = localDay(Calendar.getInstance());
			Calendar otherCal = Calendar.getInstance();
			otherCal.setTime(new Date(time * 1000));
			long other = localDay(otherCal);
			if (today - other == 0) {
				result = "" + formatHourMinute("" + time);
			} else if (today - other == 1) {
				result = "";
			} else if (today - other > 1) {
				result = formatSlashDate("" + time);
			}
		}
		return result;
	}

	/** The local calendar day of the time, counted from 1 January 1970. */
	private static long localDay(Calendar cal) {
		// Adds the zone and daylight offsets to UTC milliseconds before dividing by a day's
		// 86400000 ms. For example, 57600000 ms plus an 8-hour offset of 28800000 reaches
		// 86400000, so local day 1 rather than day 0.
		return (cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 86400000L;
	}

	public static String formatHourMinute(String timeStamp) {
		String result = "";
		try {
			Date date = new Date(Long.parseLong(timeStamp) * 1000);
			result = new SimpleDateFormat("").format(date);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return result;
	}

	public static String formatSlashDate(String timeStamp) {
		String result = "";
		try {
			Date date = new Date(Long.parseLong(timeStamp) * 1000);
			result = new SimpleDateFormat("yyyy/MM/dd").format(date);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return result;
	}


	/**
	 * Returns whole seconds read in the default time zone. Returns 0 on a null or malformed
	 * string, which formatRelative takes as no time.
	 */
	public static long parseDateTime(String datetime) {
		long time = 0;
		try {
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datetime)
					.getTime() / 1000;
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return time;
	}

}
