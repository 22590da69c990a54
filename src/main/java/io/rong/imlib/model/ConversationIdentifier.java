/*
 * Holds a conversation's target and channel ids and passes them through a Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order. CREATOR connects them for Android's
 * Parcelable machinery.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Names a conversation by its target and channel.
 */
public class ConversationIdentifier implements Parcelable {
    private String targetId;
    private String channelId;

    public ConversationIdentifier(String targetId, String channelId) {
        this.targetId = targetId;
        this.channelId = channelId;
    }

    protected ConversationIdentifier(Parcel in) {
        // The read order must match writeToParcel, targetId first and then channelId, or the two
        // ids come back swapped.
        targetId = in.readString();
        channelId = in.readString();
    }

    public String getTargetId() {
        return targetId;
    }

    public String getChannelId() {
        return channelId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(channelId);
    }

    /**
     * Android rebuilds instances through this CREATOR, which reads them with the Parcel
     * constructor.
     */
    public static final Creator<ConversationIdentifier> CREATOR = new Creator<ConversationIdentifier>() {
        @Override
        public ConversationIdentifier createFromParcel(Parcel in) {
            return new ConversationIdentifier(in);
        }

        @Override
        public ConversationIdentifier[] newArray(int size) {
            return new ConversationIdentifier[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }
}
