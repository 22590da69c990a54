/*
 * Holds the title and text of a message's push notification and passes them through a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order. CREATOR connects them
 * for Android's Parcelable machinery.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The title and text of the push notification sent with a message.
 */
public class MessagePushConfig implements Parcelable {
    private String pushTitle;
    private String pushContent;

    public MessagePushConfig(String pushTitle, String pushContent) {
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
    }

    protected MessagePushConfig(Parcel in) {
        // The fields are read in the order writeToParcel wrote them, title first and then text;
        // swapping either side mixes the two up.
        pushTitle = in.readString();
        pushContent = in.readString();
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pushTitle);
        dest.writeString(pushContent);
    }

    /**
     * Android rebuilds instances through this CREATOR, which reads them with the Parcel
     * constructor.
     */
    public static final Creator<MessagePushConfig> CREATOR = new Creator<MessagePushConfig>() {
        @Override
        public MessagePushConfig createFromParcel(Parcel in) {
            return new MessagePushConfig(in);
        }

        @Override
        public MessagePushConfig[] newArray(int size) {
            return new MessagePushConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }
}
