/*
 * Parcelable pair of a user id and that user's reaction time, used as the element type of the
 * reaction user lists. The parcel constructor reads userId and then reactionTime, the same order
 * writeToParcel writes them.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageReactionUser implements Parcelable {
    private String userId;
    private long reactionTime;

    /**
     * The no-argument constructor leaves userId null and reactionTime 0.
     */
    public MessageReactionUser() {}

    public MessageReactionUser(String userId, long reactionTime) {
        this.userId = userId;
        this.reactionTime = reactionTime;
    }

    /**
     * The read order must mirror writeToParcel: string first, then long.
     */
    protected MessageReactionUser(Parcel in) {
        userId = in.readString();
        reactionTime = in.readLong();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeLong(reactionTime);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getReactionTime() {
        return reactionTime;
    }

    public void setReactionTime(long reactionTime) {
        this.reactionTime = reactionTime;
    }

    /**
     * Typed-list reads in the other reaction classes pass this CREATOR to rebuild each element.
     */
    public static final Creator<MessageReactionUser> CREATOR = new Creator<MessageReactionUser>() {
        @Override
        public MessageReactionUser createFromParcel(Parcel in) {
            return new MessageReactionUser(in);
        }

        @Override
        public MessageReactionUser[] newArray(int size) {
            return new MessageReactionUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
