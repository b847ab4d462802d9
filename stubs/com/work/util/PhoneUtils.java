// Stand-in for the maker's library class com.work.util.PhoneUtils (phone helpers).
package com.work.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 电话工具
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * 打开拨号界面，号码已填好
     */
    public static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可用的拨号应用", Toast.LENGTH_SHORT).show();
        }
    }
}
