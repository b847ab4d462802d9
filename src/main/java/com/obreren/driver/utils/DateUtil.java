/*
 * Formats and parses with a new SimpleDateFormat on each call, in Locale.US and the default time
 * zone, so no formatter is shared between threads. parse returns null instead of throwing, and the
 * reformat helpers fall back to the input text.
 */
package com.obreren.driver.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates are "yyyy-MM-dd", times "HH:mm" and timestamps "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {

    /**
     * @param month 1 to 12
     */
    public static String getYYYMMDDForStr(int year, int month, int day) {
        // Zero-padded: (5, 3, 7) gives "0005-03-07".
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * The start of a "yyyy-MM-dd" day; 0 for null, empty or unreadable text.
     */
    public static long getLongTime(String date) {
        Date d = parse(date, "yyyy-MM-dd");
        return d == null ? 0 : d.getTime();
    }

    public static String getHHmm(long millis) {
        return format(new Date(millis), "HH:mm");
    }

    public static String getYYYY_MM_DD(long millis) {
        return format(new Date(millis), "yyyy-MM-dd");
    }

    public static String getMM_DD_HH_mm(String time) {
        return reformat(time, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
    }

    public static String getMM_dd(String date) {
        return reformat(date, "yyyy-MM-dd", "MM-dd");
    }

    private static String reformat(String text, String from, String to) {
        Date d = parse(text, from);
        // Unreadable text comes back unchanged, and null becomes an empty string.
        return d != null ? format(d, to) : text == null ? "" : text;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static Date parse(String text, String pattern) {
        try {
            // The text is trimmed first. SimpleDateFormat reads from the start and ignores
            // trailing characters, so "yyyy-MM-dd" also accepts a full timestamp.
            return TextUtils.isEmpty(text) ? null : new SimpleDateFormat(pattern, Locale.US).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
