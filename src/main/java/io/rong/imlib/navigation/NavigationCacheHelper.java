/*
 * Reads the client IP cached by navigation from the app's private shared preferences.
 */
package io.rong.imlib.navigation;

import android.content.Context;

/**
 * Reads what was cached from the navigation server.
 */
public class NavigationCacheHelper {
    private static final String SP_NAME = "rc_navigation_cache";
    private static final String KEY_CLIENT_IP = "client_ip";

    /**
     * The client's public IP as the navigation server last saw it, or null when none is cached.
     */
    public static String getClientIp(Context context) {
        // The probe test writes to this same file and key, so renaming either one separates the
        // two.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_CLIENT_IP, null);
    }
}
