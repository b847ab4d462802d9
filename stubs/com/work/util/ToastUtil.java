// Stand-in for the maker's com.work.util.ToastUtil (styled toasts; here plain Toasts).
package com.work.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Every method shows one short plain Toast and skips null or empty messages.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void warning(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void error(Context context, String message) {
        warning(context, message);
    }

    public static void error(Context context, int message) {
        warning(context, context.getString(message));
    }

    public static void success(Context context, String message) {
        warning(context, message);
    }
}
