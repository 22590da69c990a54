/*
 * Parcelable snapshot of one reaction on a message: who reacted and when, whether the current user
 * is among them, the total count and a received time. The users list is typed Parcelable data of
 * MessageReactionUser, written with writeTypedList and read back into a fresh list, so the field
 * order in writeToParcel and the parcel constructor must match.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息某个表情回应的快照信息
 */
public class MessageReaction implements Parcelable {
    private String messageUId;              //消息的唯一ID
    private String reactionId;              //当前回调表情的唯一ID
    private boolean hasCurrentUserReacted;  //当前用户是否对消息有该表情的回应
    private List<MessageReactionUser> users; //消息该表情的回应用户及回应时间（userId: reactionTime）的快照
    private int totalCount;                 //该消息该表情回应的用户总数
    private long reactionTime;              //收到 Reaction 的时间

    /**
     * users starts as an empty list, not null, so callers can add to it at once.
     */
    public MessageReaction() {
        this.users = new ArrayList<>();
    }

    protected MessageReaction(Parcel in) {
        messageUId = in.readString();
        reactionId = in.readString();
        // The boolean travels as an int, 1 for true and 0 for false, and any non-zero value reads
        // back as true.
        hasCurrentUserReacted = in.readInt() != 0;
        // A new list is created first because readTypedList fills an existing list.
        users = new ArrayList<>();
        in.readTypedList(users, MessageReactionUser.CREATOR);
        totalCount = in.readInt();
        reactionTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageUId);
        dest.writeString(reactionId);
        dest.writeInt(hasCurrentUserReacted ? 1 : 0);
        dest.writeTypedList(users);
        dest.writeInt(totalCount);
        dest.writeLong(reactionTime);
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

    public boolean isHasCurrentUserReacted() {
        return hasCurrentUserReacted;
    }

    public void setHasCurrentUserReacted(boolean hasCurrentUserReacted) {
        this.hasCurrentUserReacted = hasCurrentUserReacted;
    }

    /**
     * The live list is returned, not a copy, so changes made by the caller show up in this object.
     */
    public List<MessageReactionUser> getUsers() {
        return users;
    }

    /**
     * The given reference is stored as is; passing null replaces the empty default list.
     */
    public void setUsers(List<MessageReactionUser> users) {
        this.users = users;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public long getReactionTime() {
        return reactionTime;
    }

    public void setReactionTime(long reactionTime) {
        this.reactionTime = reactionTime;
    }

    public static final Creator<MessageReaction> CREATOR = new Creator<MessageReaction>() {
        @Override
        public MessageReaction createFromParcel(Parcel in) {
            return new MessageReaction(in);
        }

        @Override
        public MessageReaction[] newArray(int size) {
            return new MessageReaction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
