package com.zenmeza.ycfloatcopy.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * A new unique id: the time to the millisecond and a random tail.
     */
    public static String createID() {
        return format("yyyyMMddHHmmssSSS") + StrUtils.getRandomString(6);
    }

    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Today's date, the key of the daily counts.
     */
    public static String getAlarmTimeDay() {
        return format("yyyy-MM-dd");
    }

    private static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
