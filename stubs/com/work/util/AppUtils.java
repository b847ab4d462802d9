// Stand-in for the maker's library class com.work.util.AppUtils (app and package information helpers).
package com.work.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息工具
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * 当前应用的信息，取不到时返回 null
     */
    public static AppInfo getAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? null : new AppInfo(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 是否安装了指定包名的应用
     */
    public static boolean isInstallApp(Context context, String packageName) {
        if (packageName == null || packageName.trim().isEmpty()) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 应用信息
     */
    public static class AppInfo {
        private final String mVersionName;

        AppInfo(String versionName) {
            mVersionName = versionName;
        }

        public String getVersionName() {
            return mVersionName;
        }
    }
}
