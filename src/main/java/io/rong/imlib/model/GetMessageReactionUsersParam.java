/*
 * Parcelable request for one page of the users who reacted to a message with a given reaction. It
 * carries the message UId, the reaction id, the page size and a page token. The parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so the two must always change
 * together.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetMessageReactionUsersParam implements Parcelable {
    private String messageUId; //消息 Message UId
    private String reactionId; // 每个贴表情的唯一 Id
    private int count; // 获取的数量
    private String pageToken; // 分页查询的 token

    public GetMessageReactionUsersParam() {}
    /**
     * pageToken is not set here and stays null until setPageToken is called.
     */
    public GetMessageReactionUsersParam(String messageUId, String reactionId, int count) {
        this.messageUId = messageUId;
        this.reactionId = reactionId;
        this.count = count;
    }
    /**
     * The read order is messageUId, reactionId, count, pageToken, matching writeToParcel; a
     * mismatch would shift every later field.
     */
    protected GetMessageReactionUsersParam(Parcel in) {
        messageUId = in.readString();
        reactionId = in.readString();
        count = in.readInt();
        pageToken = in.readString();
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPageToken() {
        return pageToken;
    }

    public void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageUId);
        dest.writeString(reactionId);
        dest.writeInt(count);
        dest.writeString(pageToken);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a parcel, via the protected
     * Parcel constructor.
     */
    public static final Creator<GetMessageReactionUsersParam> CREATOR = new Creator<GetMessageReactionUsersParam>() {
        @Override
        public GetMessageReactionUsersParam createFromParcel(Parcel in) {
            return new GetMessageReactionUsersParam(in);
        }

        @Override
        public GetMessageReactionUsersParam[] newArray(int size) {
            return new GetMessageReactionUsersParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
