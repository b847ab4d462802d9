package com.obreren.driver.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Picks phone numbers out of free text.
 */
public class SplitUtil {

    /**
     * 11 digits starting with 1, not inside a longer run of digits.
     */
    private static final Pattern MOBILE = Pattern.compile("(?<!\\d)1\\d{10}(?!\\d)");

    /**
     * The mobile numbers in the text, in order, each once, in a new mutable list (callers append).
     */
    public static List<String> getNumbersMobile(String text) {
        List<String> numbers = new ArrayList<>();
        Matcher matcher = MOBILE.matcher(text == null ? "" : text);
        while (matcher.find()) {
            if (!numbers.contains(matcher.group())) {
                numbers.add(matcher.group());
            }
        }
        return numbers;
    }
}
