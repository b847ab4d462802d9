package com.obreren.driver.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Picks phone numbers out of free text.
 */
public class SplitUtil {

    /**
     * 11 digits starting with 1, not part of a longer run of digits.
     */
    private static final Pattern MOBILE = Pattern.compile("(?<!\\d)1\\d{10}(?!\\d)");

    /**
     * The mobile numbers in the text, in order of appearance, each once. The list is new and
     * mutable (callers append to it), and empty when the text is null or holds none.
     */
    public static List<String> getNumbersMobile(String text) {
        Set<String> numbers = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(text)) {
            Matcher matcher = MOBILE.matcher(text);
            while (matcher.find()) {
                numbers.add(matcher.group());
            }
        }
        return new ArrayList<>(numbers);
    }
}
