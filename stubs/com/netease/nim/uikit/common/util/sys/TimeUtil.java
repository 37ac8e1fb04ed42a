// Stand-in for the NetEase NIM UI kit's TimeUtil (com.netease.nim.uikit.common.util.sys): a message time as shown in
// lists: the time of day for today, "昨天" for yesterday, else the date.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {

    private TimeUtil() {
    }

    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(milliseconds);
        Calendar today = Calendar.getInstance();
        String clock = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(milliseconds));
        if (sameDay(time, today)) {
            return clock;
        }
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(time, today)) {
            return abbreviate ? "昨天" : "昨天 " + clock;
        }
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(milliseconds));
        return abbreviate ? date : date + " " + clock;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
