/*
 * Forwards a warning message under a tag to the Android log.
 */
package io.rong.common;

import android.util.Log;

public class RLog {

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
