// Stand-in for the maker's library class com.work.util.ToastUtil (styled toasts; here plain Toasts).
package com.work.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * 提示工具
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void warning(Context context, String message) {
        show(context, message);
    }

    public static void error(Context context, String message) {
        show(context, message);
    }

    public static void error(Context context, @StringRes int message) {
        show(context, context.getString(message));
    }

    public static void success(Context context, String message) {
        show(context, message);
    }

    private static void show(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
