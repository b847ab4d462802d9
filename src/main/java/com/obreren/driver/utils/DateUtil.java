package com.obreren.driver.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Dates are "yyyy-MM-dd", times "HH:mm" and timestamps "yyyy-MM-dd HH:mm:ss", the
 * formats the server sends and expects. A new SimpleDateFormat is made per call, because it is
 * not thread safe.
 */
public class DateUtil {

    private static final String YYYY_MM_DD = "yyyy-MM-dd";
    private static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    /**
     * @param month 1 to 12
     * @return "yyyy-MM-dd", e.g. (2024, 3, 5) gives "2024-03-05"
     */
    public static String getYYYMMDDForStr(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * The start of the day of a "yyyy-MM-dd" date in local time (anything after the date, such as
     * a time, is ignored). A null, empty or unreadable date gives 0, so it sorts before any real
     * date: comparisons against an empty field always let the picked date win.
     */
    public static long getLongTime(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        Date d = parse(date.trim(), YYYY_MM_DD);
        return d == null ? 0 : d.getTime();
    }

    /**
     * @return "HH:mm"
     */
    public static String getHHmm(long millis) {
        return format(millis, "HH:mm");
    }

    /**
     * @return "yyyy-MM-dd", the same format as getYYYMMDDForStr
     */
    public static String getYYYY_MM_DD(long millis) {
        return format(millis, YYYY_MM_DD);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm". Text in another form is returned as is, null as "".
     */
    public static String getMM_DD_HH_mm(String time) {
        return reformat(time, YYYY_MM_DD_HH_MM_SS, "MM-dd HH:mm");
    }

    /**
     * "yyyy-MM-dd" to "MM-dd". Text in another form is returned as is, null as "".
     */
    public static String getMM_dd(String date) {
        return reformat(date, YYYY_MM_DD, "MM-dd");
    }

    private static String reformat(String text, String from, String to) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Date d = parse(text.trim(), from);
        return d == null ? text : new SimpleDateFormat(to, Locale.US).format(d);
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    private static Date parse(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
