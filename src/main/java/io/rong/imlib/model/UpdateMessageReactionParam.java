/*
 * Parcelable request that names a message UId and a reaction id, with an optional push
 * configuration. pushConfig is null unless setPushConfig is called. It travels as a nested
 * parcelable after the two strings, in the same order for reading and writing.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateMessageReactionParam implements Parcelable {
    private String messageUId;
    private String reactionId;
    private MessagePushConfig pushConfig;


    /**
     * pushConfig is left null by this constructor.
     */
    public UpdateMessageReactionParam(String messageUId, String reactionId) {
        this.messageUId = messageUId;
        this.reactionId = reactionId;
    }

    protected UpdateMessageReactionParam(Parcel in) {
        messageUId = in.readString();
        reactionId = in.readString();
        // MessagePushConfig's class loader is passed so the nested parcelable can be rebuilt; a
        // null written by writeParcelable reads back as null.
        pushConfig = in.readParcelable(MessagePushConfig.class.getClassLoader());
    }

    public String getMessageUId() {
        return messageUId;
    }

    public void setMessageUId(String messageUId) {
        this.messageUId = messageUId;
    }

    public String getReactionId() {
        return reactionId;
    }

    public void setReactionId(String reactionId) {
        this.reactionId = reactionId;
    }

    public MessagePushConfig getPushConfig() {
        return pushConfig;
    }

    public void setPushConfig(MessagePushConfig pushConfig) {
        this.pushConfig = pushConfig;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageUId);
        dest.writeString(reactionId);
        // A null pushConfig is written as a null parcelable.
        dest.writeParcelable(pushConfig, flags);
    }

    public static final Creator<UpdateMessageReactionParam> CREATOR = new Creator<UpdateMessageReactionParam>() {
        @Override
        public UpdateMessageReactionParam createFromParcel(Parcel in) {
            return new UpdateMessageReactionParam(in);
        }

        @Override
        public UpdateMessageReactionParam[] newArray(int size) {
            return new UpdateMessageReactionParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
