/*
 * Builds a key=value line from a "|"-separated key list and its parallel values, and writes that
 * line to the Android error log under the given tag. LogTag supplies tag names spelled with
 * hyphens.
 */
package io.rong.common.fwlog;

import android.util.Log;

/**
 * Writes one structured log line: each key of a "|"-separated list paired with its value.
 */
public class FwLog {

    public static void write(int level, int type, String tag, String keys, Object... values) {
        // The -1 limit keeps trailing empty keys, so "a|b|" gives three names.
        String[] names = keys.split("\\|", -1);
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            if (i > 0) {
                line.append('|');
            }
            // A key with no matching value gets an empty value, extra values are dropped, and a
            // null value prints as "null"; for example, keys "a|b" with the single value 1 give
            // "a=1|b=".
            Object value = i < values.length ? values[i] : "";
            line.append(names[i]).append('=').append(value);
        }
        // Levels 1 (fatal) and 2 (error) are the only ones written, both as errors.
        Log.e(tag, line.toString());
    }

    public enum LogTag {
        L_CRASH_MAIN_EPT_E,
        L_CRASH_MAIN_KILL_F,
        L_CRASH_IPC_KILL_F;

        /**
         * The tag as written to the log, e.g. "L-CRASH-MAIN-KILL-F".
         */
        public String getTag() {
            // Underscores become hyphens, so L_CRASH_IPC_KILL_F is written as L-CRASH-IPC-KILL-F.
            return name().replace('_', '-');
        }
    }
}
