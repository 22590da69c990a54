/*
 * Offers two network helpers: one reads an HTTP status without throwing, and one checks whether
 * the device has a connected active network.
 */
package io.rong.imlib.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;

public class NetUtils {

    /**
     * The response's HTTP status, or -1 when none could be read.
     */
    public static int getResponseCode(HttpURLConnection conn) {
        try {
            // getResponseCode may connect and can throw on an I/O failure; any exception becomes
            // -1, which the mapper tests use to mean that there is no status.
            return conn.getResponseCode();
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the lack of an active network both count as
        // unavailable.
        NetworkInfo active = (cm != null) ? cm.getActiveNetworkInfo() : null;
        return active != null && active.isConnected();
    }
}
