// Stand-in for the maker's com.work.util.AppUtils.
package com.work.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtils {

    private AppUtils() {
    }

    /** 当前应用的信息，取不到时为 null */
    public static AppInfo getAppInfo(Context context) {
        try {
            AppInfo info = new AppInfo();
            info.mVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return info;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static class AppInfo {
        private String mVersionName;

        public String getVersionName() {
            return mVersionName;
        }
    }
}
