/*
 * Writes a nullable String or Integer to a Parcel as an int flag, followed by the value only when
 * the value is non-null, and reads it back the same way.
 */
package io.rong.common;

import android.os.Parcel;

/**
 * Writes nullable values to a Parcel, each behind a presence flag, so that null reads back as null.
 */
public class ParcelUtils {
    private static final int EXIST = 1;
    private static final int NOT_EXIST = 0;

    public static void writeToParcel(Parcel out, String value) {
        out.writeInt(value != null ? EXIST : NOT_EXIST);
        if (value != null) {
            out.writeString(value);
        }
    }

    public static void writeToParcel(Parcel out, Integer value) {
        out.writeInt(value != null ? EXIST : NOT_EXIST);
        if (value != null) {
            out.writeInt(value);
        }
    }

    public static String readFromParcel(Parcel in) {
        // Reads must follow the write order: the flag is consumed first, and the value is read
        // only when the flag is 1; otherwise nothing more is read.
        return in.readInt() == EXIST ? in.readString() : null;
    }

    public static Integer readIntFromParcel(Parcel in) {
        // With the flag at 0 the result is null and the next int stays unread, so it belongs to
        // whatever field comes after.
        return in.readInt() == EXIST ? in.readInt() : null;
    }
}
