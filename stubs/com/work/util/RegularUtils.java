// Stand-in for the maker's library class com.work.util.RegularUtils (regular-expression checks).
package com.work.util;

import java.util.regex.Pattern;

/**
 * 正则校验工具
 */
public final class RegularUtils {

    /** 简单手机号：1 开头共 11 位数字 */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");

    private RegularUtils() {
    }

    /**
     * 是否是手机号（简单校验）
     */
    public static boolean isMobileSimple(String input) {
        return input != null && MOBILE_SIMPLE.matcher(input).matches();
    }
}
