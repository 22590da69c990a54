/*
 * Parcelable event payload for one change to a reaction on a message. It holds the conversation,
 * the message UId, the reaction id, the kind of operation, a snapshot of the reacting users and
 * their total. Nested values travel as a parcelable (conversationIdentifier), an int code
 * (operationType) and a typed list (users). The parcel constructor reads them in exactly the order
 * writeToParcel writes them.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MessageReactionEventData implements Parcelable {
    private ConversationIdentifier conversationIdentifier;  //会话标识
    private String messageUId;                              //消息的唯一ID
    private String reactionId;                              //当前回调表情的唯一ID
    private MessageReactionOperationType operationType;     //当前表情回应的操作类型，请参照 MessageReactionOperationType
    private List<MessageReactionUser> users;     //消息该表情的回应用户及回应时间（userId: reactionTime）的快照
    private int totalCount;                                 //该消息该表情回应的用户总数

    /**
     * users starts empty rather than null.
     */
    public MessageReactionEventData() {
        this.users = new ArrayList<>();
    }

    protected MessageReactionEventData(Parcel in) {
        // The class loader of ConversationIdentifier is passed so the nested parcelable can be
        // rebuilt.
        conversationIdentifier = in.readParcelable(ConversationIdentifier.class.getClassLoader());
        messageUId = in.readString();
        reactionId = in.readString();
        // The operation type is rebuilt from the int written by writeToParcel, where a null type
        // was written as 0, so a null type comes back as whatever valueOf(0) returns rather than
        // null.
        operationType = MessageReactionOperationType.valueOf(in.readInt());
        // A fresh list is needed because readTypedList fills the list it is given.
        users= new ArrayList<>();
        in.readTypedList(users, MessageReactionUser.CREATOR);
        totalCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.conversationIdentifier, flags);
        dest.writeString(this.messageUId);
        dest.writeString(this.reactionId);
        // A null operation type is sent as code 0.
        dest.writeInt(this.operationType == null ? 0 : this.operationType.getValue());
        dest.writeTypedList(this.users);
        dest.writeInt(this.totalCount);
    }

    public ConversationIdentifier getConversationIdentifier() {
        return conversationIdentifier;
    }

    public void setConversationIdentifier(ConversationIdentifier conversationIdentifier) {
        this.conversationIdentifier = conversationIdentifier;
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

    public MessageReactionOperationType getOperationType() {
        return operationType;
    }

    public void setOperationType(MessageReactionOperationType operationType) {
        this.operationType = operationType;
    }

    public List<MessageReactionUser> getUsers() {
        return users;
    }

    /**
     * The given list reference is stored without copying, and null replaces the empty default.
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

    public static final Creator<MessageReactionEventData> CREATOR = new Creator<MessageReactionEventData>() {
        @Override
        public MessageReactionEventData createFromParcel(Parcel in) {
            return new MessageReactionEventData(in);
        }

        @Override
        public MessageReactionEventData[] newArray(int size) {
            return new MessageReactionEventData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
