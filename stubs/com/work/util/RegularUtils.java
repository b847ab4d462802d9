// Stand-in for the maker's com.work.util.RegularUtils.
package com.work.util;

public final class RegularUtils {

    private RegularUtils() {
    }

    /** 简单手机号：1 开头共 11 位数字 */
    public static boolean isMobileSimple(String input) {
        return input != null && input.matches("1\\d{10}");
    }
}
