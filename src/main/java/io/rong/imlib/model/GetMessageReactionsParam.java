/*
 * Parcelable request for one page of the reactions on a message, carrying the message UId, the
 * page size and a page token. The object can only be built through the two-argument constructor or
 * from a parcel, and the read and write orders must stay identical.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetMessageReactionsParam implements Parcelable {
    private String messageUId; //消息 Message UId
    private int count; // 获取的数量
    private String pageToken; // 分页查询的 token

    // Constructor
    public GetMessageReactionsParam(String messageUId, int count) {
        // pageToken is not set by this constructor and stays null until setPageToken.
        this.messageUId = messageUId;
        this.count = count;
    }

    /**
     * The read order is messageUId, count, pageToken, mirroring writeToParcel exactly.
     */
    protected GetMessageReactionsParam(Parcel in) {
        messageUId = in.readString();
        count = in.readInt();
        pageToken = in.readString();
    }

    // Getters and setters
    public String getMessageUId() {
        return messageUId;
    }

    public void setMessageUId(String messageUId) {
        this.messageUId = messageUId;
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
        dest.writeInt(count);
        dest.writeString(pageToken);
    }

    /**
     * CREATOR is the hook Android uses to rebuild instances from a parcel.
     */
    public static final Creator<GetMessageReactionsParam> CREATOR = new Creator<GetMessageReactionsParam>() {
        @Override
        public GetMessageReactionsParam createFromParcel(Parcel in) {
            return new GetMessageReactionsParam(in);
        }

        @Override
        public GetMessageReactionsParam[] newArray(int size) {
            return new GetMessageReactionsParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
