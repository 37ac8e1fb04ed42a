/*
 * Static date helpers built on SimpleDateFormat and Calendar in the device's default time zone.
 * Several methods drop the time of day by formatting an instant with dateFormat and parsing the
 * text back, which yields local midnight; the epoch-second boundary methods build on that. The
 * methods take mixed units: toMillis, formatTimeAgo and the second getWeekdayName take epoch
 * seconds, isStale takes milliseconds, and formatTimestamp guesses from the digit count. No
 * formatter or calendar is shared between calls. showDatePicker opens a dialog and writes the
 * chosen day back into the TextView it read from.
 */
package com.jk360.android.core.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jk360.android.core.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期相关工具类
 */
public class DateUtils {

    private DateUtils() {
	throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 默认的日期时间格式
     */
    public static final String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";

    /**
     * The day-level pattern that the boundary methods format to and parse back from, which cuts
     * the value down to local midnight.
     */
    public static final String dateFormat = "yyyy-MM-dd";

    public static final String chineseDateFormat = "yyyy年MM月dd日";

    public static final String monthDayFormat = "MM-dd";

    public static final String timeFormat = "HH:mm:ss";

    public static final String hourMinuteFormat = "HH:mm";
    
    public static final String monthDayTimeFormat = "MM-dd HH:mm";

    public static final String dayTimeFormat = "dd日 HH:mm";

    public static String formatMillis(final String fmt, final long millis) {
	return new SimpleDateFormat(fmt, Locale.CHINESE).format(new Date(
		millis));
    }

    public static String formatDate(final Date date) {
	return new SimpleDateFormat(dateFormat, Locale.CHINESE).format(date);
    }

    public static String formatNow(final String dateFormat) {
	return new SimpleDateFormat(dateFormat, Locale.CHINESE)
		.format(new Date());
    }

    public static String today() {
	return new SimpleDateFormat(dateFormat, Locale.CHINESE)
		.format(new Date());
    }

    /**
     * 返回从给定日期到本周一的天数偏移，星期天返回 1（即下一天的星期一）
     */
    private static int getWeekOffset(Date date) {
	Calendar calendar = Calendar.getInstance();
	calendar.setTime(date);
	// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so this gives Sunday 0, Monday 1 and Saturday
	// 6. The branch below turns it into the days to add to reach this week's Monday: Monday 0,
	// Tuesday -1, Saturday -5, and Sunday 1, the following day.
	int offset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
	if (offset == 1) {
	    offset = 0;
	} else {
	    offset = 1 - offset;
	}
	return offset;
    }

    /** 获取下周一 */
    public static Date nextMonday() {
	int offset = getWeekOffset(new Date());
	// On a Monday the offset is 0, so 0 + 7 lands on the Monday a week later, not today.
	GregorianCalendar calendar = new GregorianCalendar();
	// Adding 7 moves past this week's Monday and keeps the time of day. On a Tuesday that is -1 +
	// 7 = 6 days ahead. Sunday's offset of 1 already points at tomorrow's Monday.
	calendar.add(GregorianCalendar.DATE, offset == 1 ? offset : offset + 7);
	return calendar.getTime();
    }

    /**
     * 获取本周的最后一秒（下周一零点的前一秒，单位秒）
     */
    public static long nextMondayEndSeconds() {

	Date date = nextMonday();

	// Reparsing the day string drops the time of day, so this is midnight at the start of next
	// Monday. One second less is the last second of the Sunday before it.
	Date endDate = parseDate(new SimpleDateFormat(dateFormat,
		Locale.CHINESE).format(date), dateFormat);
	long time = endDate.getTime() / 1000L;

	return time - 1L;

    }

    /**
     * 获取今天的最后一秒（单位秒）
     */
    public static long epochOriginSeconds() {

	// Despite the variable name, this is tomorrow's date. Its midnight minus one second is
	// 23:59:59 today, in epoch seconds.
	String yesterday = offsetDate(dateFormat, 1);

	Date date = parseDate(yesterday, dateFormat);
	long time = date.getTime() / 1000L;

	return time - 1L;

    }
    /**
     * 获取今天开始时间
     */
    public static long todayStartSeconds() {

	// Round-tripping the current date through dateFormat gives local midnight of today.
	Date date = parseDate(formatNow(dateFormat), dateFormat);
	long time = date.getTime() / 1000L;

	return time;

    }

    /**
     * 
     * @param data
     * @param isStart
     *            true开始 false结束
     */
    public static long toSeconds(String data, boolean isStart) {

	long time = 0;

	if (isStart) {
	    time = parseDate(data, dateFormat).getTime() / 1000L;
	} else {
	    // For the end of the day this adds 86,400,000 ms minus 1000 ms, so a day's midnight plus
	    // 86,399 s is 23:59:59 of that same day. The input must match yyyy-MM-dd.
	    time = (parseDate(data, dateFormat).getTime() + (24 * 60 * 60 * 1000) - 1000) / 1000L;
	}
	return time;

    }

    public static Date parseDate(final String date, final String pattern) {
	SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINESE);
	Date d = null;
	try {
	    // On ParseException the error goes to ThrowableExtension.printStackTrace and null is returned, so callers must expect
	    // null.
	    d = df.parse(date);
	} catch (ParseException e) {
	    ThrowableExtension.printStackTrace(e);
	}
	return d;
    }

    public static String formatDate(final Date date, final String pattern) {
	return new SimpleDateFormat(pattern, Locale.CHINESE).format(date);
    }

    public static String normalizeTime(final long timeInMillis,
	    final String pattern) throws ParseException {
	Date date = normalizeDate(timeInMillis, pattern);
	return formatDate(date, pattern);
    }

    public static Date normalizeDate(final long timeInMillis,
	    final String pattern) throws ParseException {
	// The value is cut to the precision of the pattern. With yyyy-MM-dd the time of day becomes
	// midnight. Fields missing from the pattern take the formatter's defaults when parsed back.
	String date = formatDate(new Date(timeInMillis), pattern);
	return parseDate(date, pattern);
    }

    /**
     * Duration is in seconds. Under an hour it gives mm:ss, so 75 becomes "01:15". From 3600 up it
     * gives hh:mm:ss, so 3725 becomes 1 h, 2 min, 5 s, or "01:02:05". Hours of 10 or more are not
     * padded or capped.
     */
    public static String formatDuration(int duration) {
	String m = null;
	if (duration < 10) {
	    // 0:0--0:09
	    m = "00:0" + duration;
	} else if (duration < 60) {
	    // 0:10--0:59
	    m = "00:" + duration;
	} else if (duration < 3600) {
	    // 0:1min---0:59min
	    int minute = duration / 60;
	    int second = duration - minute * 60;
	    if (minute < 10) {
		if (second < 10) {
		    m = "0" + minute + ":0" + second;
		} else {
		    m = "0" + minute + ":" + second;
		}
	    } else {
		if (second < 10) {
		    m = minute + ":0" + second;
		} else {
		    m = minute + ":" + second;
		}
	    }
	} else {
	    int hour = duration / 3600;
	    int minute = (duration - hour * 3600) / 60;
	    int second = duration - hour * 3600 - minute * 60;
	    if (hour < 10) {

		if (minute < 10) {

		    if (second < 10) {
			m = "0" + hour + ":0" + minute + ":0" + second;
		    } else {
			m = "0" + hour + ":0" + minute + ":" + second;
		    }

		} else {

		    if (second < 10) {
			m = "0" + hour + ":" + minute + ":0" + second;
		    } else {
			m = "0" + hour + ":" + minute + ":" + second;
		    }

		}

	    } else {
		if (minute < 10) {

		    if (second < 10) {
			m = hour + ":0" + minute + ":0" + second;
		    } else {
			m = hour + ":0" + minute + ":" + second;
		    }

		} else {

		    if (second < 10) {
			m = hour + ":" + minute + ":0" + second;
		    } else {
			m = hour + ":" + minute + ":" + second;
		    }

		}
	    }
	}

	return m;
    }

    private static Calendar getCalendar(String date, String dateFormat) {
	// An empty pattern falls back to yyyy-MM-dd and an empty date to the current date. If parsing
	// fails the calendar keeps the current instant from getInstance.
	if (TextUtils.isEmpty(dateFormat))
	    dateFormat = "yyyy-MM-dd";
	if (TextUtils.isEmpty(date))
	    date = formatNow(dateFormat);

	DateFormat df = new SimpleDateFormat(dateFormat, Locale.CHINA);
	Calendar calendar = null;

	calendar = Calendar.getInstance();
	try {
	    calendar.setTime(df.parse(date));
	} catch (ParseException e) {
	    ThrowableExtension.printStackTrace(e);
	}

	return calendar;
    }

    /**
     * 弹出日期选择框，选中的日期写入 textView；格式以 yy- 开头时年份只取两位
     */
    public static void showDatePicker(final TextView textView,
	    final String fmtStr) {
	String fmt = fmtStr;
	if (TextUtils.isEmpty(fmtStr))
	    fmt = dateFormat;

	// The dialog opens on the day already shown in the TextView. If the text does not parse with
	// fmt, it opens on today.
	Calendar calendar = getCalendar(textView.getText().toString(), fmt);
	final String pattern = fmt;

	DatePickerDialog dialog = new DatePickerDialog(textView.getContext(),
		new DatePickerDialog.OnDateSetListener() {

		    @Override
		    public void onDateSet(DatePicker view, int year,
			    int monthOfYear, int dayOfMonth) {
			String m = "";
			// DatePicker months are 0-based, so one is added before the value is zero-padded.
			monthOfYear++;
			if (monthOfYear < 10) {
			    m = "0" + monthOfYear;
			} else {
			    m = "" + monthOfYear;
			}

			String d = "";
			if (dayOfMonth < 10) {
			    d = "0" + dayOfMonth;
			} else {
			    d = "" + dayOfMonth;
			}

			// substring(2) drops the first two digits of a four-digit year. Integer.valueOf then
			// removes any leading zero, so a year ending in 05 is written as 5.
			if (pattern.startsWith("yy-")) {
			    String y = String.valueOf(year).substring(2);
			    year = Integer.valueOf(y);
			}

			// The text is always written as hyphen-separated year, month and day, whatever the
			// pattern's own separators or fields.
			textView.setText(year + "-" + m + "-" + d);
		    }
		}, calendar.get(Calendar.YEAR),// 初始年
		calendar.get(Calendar.MONTH), // 初始月
		calendar.get(Calendar.DATE));// 初始日

	dialog.show();
    }

    public static String formatTimestamp(final long timestamp,
	    final String format, final String timeZone) {
	// No locale is passed, so the default locale applies. An unknown zone ID makes
	// TimeZone.getTimeZone return GMT.
	SimpleDateFormat dateFormat = new SimpleDateFormat(format);
	dateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));

	int trans = 1;
	String temp = timestamp + "";
	// A value of up to 10 digits is taken as epoch seconds and multiplied by 1000. A 13-digit
	// value is used as milliseconds.
	if (temp.length() <= 10) {
	    // 如果传入的是秒（s），则要换成毫秒（ms）
	    trans = 1000;
	}

	return dateFormat.format(new Date(timestamp * trans));
    }

    /**获取星期名称*/
    public static String getWeekdayName(Date date, Context context) {
	int weekDayIds[] = { R.string.week_sun, R.string.week_mon,
		R.string.week_tues, R.string.week_wed, R.string.week_thur,
		R.string.week_fri, R.string.week_sat };

	Calendar calendar = Calendar.getInstance();
	calendar.setTime(date);
	// Subtracting 1 maps Sunday..Saturday (1..7) onto indexes 0..6 of weekDayIds.
	int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;

	return context.getString(weekDayIds[weekday]);
    }
    
    /**获取星期名称*/
    public static String getWeekdayName(long timestamp, Context context,String timeZone) {
	int weekDayIds[] = { R.string.week_sun, R.string.week_mon,
		R.string.week_tues, R.string.week_wed, R.string.week_thur,
		R.string.week_fri, R.string.week_sat };
	 
	Calendar calendar = Calendar.getInstance();
	calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
	// The timestamp here is in epoch seconds and is read in the given zone, so the weekday can
	// differ from the device's local one.
	calendar.setTime(new Date(timestamp*1000));
	int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
	// Keeps the array index from going negative.
	weekday = weekday>=0 ? weekday : 0;
	

	return context.getString(weekDayIds[weekday]);
    }
    
  

    
    public static String offsetDate(String format,int offset) {
        return offsetDate(formatNow(format), format, offset);
    }
    
    public static String offsetToday(int offset) {
        return offsetDate(formatNow(dateFormat), dateFormat, offset);
    }
    
    /**
     * This parses today with format, adds offset calendar days (negative goes back) and formats
     * again. Calendar.add carries over month and year ends, so the last day of a month plus 1 is
     * the next month's first day.
     */
    public static String offsetDate(String today,String format,int offset) {

        SimpleDateFormat df = new SimpleDateFormat(format, Locale.CHINESE);
 
        Date todayDate = parseDate(today,format);
       
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(todayDate);
        calendar.add(calendar.DATE, offset);
        todayDate = calendar.getTime();
        return df.format(todayDate);

    }

    
    public static long getTimeDifference( 
        String start,String end,String format)  
    { 
                
        long between = 0;

        /** 毫秒ms */ 
        try {
           
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date d1 = sdf.parse(start);
            Date d2 = sdf.parse(end);
            // The result is start minus end in milliseconds, so it is positive when start is
            // later. If either string fails to parse, the result stays 0.
            between = d1.getTime()-d2.getTime(); 
            
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        } 

        return between;
    }
    
    //把时间戳转化为方便阅读
    public static String formatTimeAgo(long timestamp){
        String timeStr = null;
        // The timestamp is in epoch seconds.
        Date past   = new Date(toMillis(timestamp));
        Date now   = Calendar.getInstance().getTime();
        if (past == null || now == null)
            return null;
         
         
        // The absolute value means a future time is also worded as "ago".
        long duration      = Math.abs(now.getTime() - toMillis(timestamp));
        long millisecond = 1000L; 
        long minute   = millisecond*60; 
        long hour       = minute*60;
        long day         = hour*24; 
        long week      = day*7; 
         
        // The units are chosen by threshold. For example, 90,000 ms is under an hour and gives
        // 90000/1000/60 = "1分钟前". Any span of four weeks or more falls through to a month-day time
        // stamp in the default zone.
        if (duration<minute){
        	timeStr= duration / millisecond  + "秒前"; 
        }else if (duration<hour){
        	timeStr= duration / millisecond/ 60  + "分钟前"; 
        }else if (duration<day){
        	// This divides the same way as ms/1000/60/60 in a different order. For example,
        	// 5,400,000 ms gives 1 hour.
        	timeStr= ( duration /60) / 60/1000  + "小时前"; 
        }else if (duration<week){
        	timeStr= (duration /millisecond) /60 /60 /24 + "天前"; 
        }else if (duration<week*4){
        	timeStr= (duration /millisecond) /60 /60 /24/7 + "周前"; 
        }else{
            DateFormat dateFormat = new SimpleDateFormat(monthDayTimeFormat);
        	timeStr=dateFormat.format(past);
        }
        
      
        return timeStr;
    }
    
    /**判断时间是否已经超过限制时间*/
    public static boolean isStale(long time){
        
        // The time is in milliseconds. Zero is treated as never set and so as stale. Otherwise it
        // is stale once more than 86,400,000 ms, 24 hours, have passed.
        if (time == 0)
            return true;
        
        return System.currentTimeMillis() - time > 86400000L;
        
    }
    
    public static long toMillis(long timestamp) {
        // Converts epoch seconds to milliseconds.
        return Long.valueOf(timestamp * 1000);
    }
    
    public static List<Date> getDatesBetween(Date startDate, Date endDate) {
        List<Date> dateList = new ArrayList<Date>();
        Calendar sCalendar = Calendar.getInstance();
        // Both ends are excluded, and each result keeps the start's time of day. A start at
        // midnight and an end three days later at midnight yield the two days in between. An end
        // less than a day after the start yields an empty list.
        sCalendar.setTime(startDate);
        sCalendar.add(Calendar.DAY_OF_YEAR, 1);
        Calendar eCalendar = Calendar.getInstance();
        eCalendar.setTime(endDate);
        while (sCalendar.before(eCalendar)) {
            dateList.add(sCalendar.getTime());
            sCalendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return dateList;
    }
}
