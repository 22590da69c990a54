/*
 * Parcelable query naming one conversation and the list of message UIds whose reaction summaries
 * are wanted. The conversation travels as a nested parcelable and the UIds as a string list, in
 * that order in both writeToParcel and the parcel constructor.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MessageReactionSummaryQueryParam implements Parcelable {
    private ConversationIdentifier conversationIdentifier;
    private List<String> messageUIds;

    /**
     * Both arguments are stored by reference, so later changes to the caller's list show up here.
     */
    public MessageReactionSummaryQueryParam(ConversationIdentifier conversationIdentifier, List<String> messageUIds) {
        this.conversationIdentifier = conversationIdentifier;
        this.messageUIds = messageUIds;
    }

    protected MessageReactionSummaryQueryParam(Parcel in) {
        // The class loader of ConversationIdentifier lets the nested parcelable be rebuilt.
        conversationIdentifier = in.readParcelable(ConversationIdentifier.class.getClassLoader());
        // readStringList fills an existing list, so an empty one is created first; the result is a
        // new list, not the sender's.
        messageUIds = new ArrayList<>();
        in.readStringList(messageUIds);
    }

    public ConversationIdentifier getConversationIdentifier() {
        return conversationIdentifier;
    }

    public void setConversationIdentifier(ConversationIdentifier conversationIdentifier) {
        this.conversationIdentifier = conversationIdentifier;
    }

    public List<String> getMessageUIds() {
        return messageUIds;
    }

    public void setMessageUIds(List<String> messageUIds) {
        this.messageUIds = messageUIds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(conversationIdentifier, flags);
        // The UIds are written after the conversation, matching the read order.
        dest.writeStringList(messageUIds);
    }

    public static final Creator<MessageReactionSummaryQueryParam> CREATOR = new Creator<MessageReactionSummaryQueryParam>() {
        @Override
        public MessageReactionSummaryQueryParam createFromParcel(Parcel in) {
            return new MessageReactionSummaryQueryParam(in);
        }

        @Override
        public MessageReactionSummaryQueryParam[] newArray(int size) {
            return new MessageReactionSummaryQueryParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
