// Stand-in for the maker's com.work.util.PhoneUtils.
package com.work.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class PhoneUtils {

    private PhoneUtils() {
    }

    /** 打开拨号界面，号码已填好 */
    public static void dial(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
