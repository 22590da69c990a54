/*
 * Builds a one-line description of the app and the device for crash reports, taken from the
 * package manager and the Build fields.
 */
package io.rong.imlib.statistics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class CrashDetails {

    /**
     * The environment of a crash report in one line: app package and version, Android release and
     * SDK level, and device maker and model.
     */
    public static String getIMCrashData(Context context, String message) {
        String versionName;
        try {
            // If the package manager cannot find the package, the version is left empty and the
            // report is still built.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        // The fields are space-separated key=value pairs, for example "app=com.example version=1.2
        // android=13 sdk=33 device=maker model".
        return "app=" + context.getPackageName()
                + " version=" + versionName
                + " android=" + Build.VERSION.RELEASE
                + " sdk=" + Build.VERSION.SDK_INT
                + " device=" + Build.MANUFACTURER + " " + Build.MODEL;
    }
}
