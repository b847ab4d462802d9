// Stand-in for the maker's library class com.work.util.SizeUtils (size conversion helpers).
package com.work.util;

import android.content.Context;

/**
 * 尺寸工具
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
