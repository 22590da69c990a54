/*
 * Parcelable reference to a quoted message: its UId, its sender, its object name and its status.
 * The status is never null. The field defaults to DEFAULT, the four-argument constructor and
 * setQuoteMessageStatus turn null into DEFAULT, and the parcel path maps any unknown int to
 * DEFAULT through setValue. That is what lets writeToParcel call getValue() without a check.
 * Parceling goes through ParcelUtils, and equals and hashCode both use all four fields.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

import java.util.Objects;

public class QuoteInfo implements Parcelable {
    private String messageUId;//被引用消息的 messageUid
    private String senderId;//被引用消息的发送者 ID
    private String objectName;//被引用消息的 ObjectName
    private QuoteMessageStatus quoteMessageStatus = QuoteMessageStatus.DEFAULT;//被引用消息的状态

    /**
     * The read order is messageUId, senderId, objectName, then the status int, matching
     * writeToParcel.
     */
    protected QuoteInfo(Parcel in) {
        messageUId = ParcelUtils.readFromParcel(in);
        senderId = ParcelUtils.readFromParcel(in);
        objectName = ParcelUtils.readFromParcel(in);
        // An unknown status code read from the parcel becomes DEFAULT; for example 5 decodes as
        // DEFAULT.
        this.quoteMessageStatus = QuoteMessageStatus.setValue(ParcelUtils.readIntFromParcel(in));
    }

    public QuoteInfo() {

    }

    /**
     * The status keeps its field default, DEFAULT.
     */
    public QuoteInfo(String messageUId, String senderId, String objectName) {
        this.messageUId = messageUId;
        this.senderId = senderId;
        this.objectName = objectName;
    }

    public QuoteInfo(String messageUId, String senderId, String objectName, QuoteMessageStatus quoteMessageStatus) {
        this(messageUId, senderId, objectName);
        // A null status is stored as DEFAULT, keeping the non-null rule.
        this.quoteMessageStatus = quoteMessageStatus == null ? QuoteMessageStatus.DEFAULT : quoteMessageStatus;
    }

    public String getMessageUId() {
        return messageUId;
    }

    public void setMessageUId(String messageUId) {
        this.messageUId = messageUId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public QuoteMessageStatus getQuoteMessageStatus() {
        return quoteMessageStatus;
    }

    public void setQuoteMessageStatus(QuoteMessageStatus quoteMessageStatus) {
        // The setter applies the same null-to-DEFAULT rule as the constructor.
        this.quoteMessageStatus = quoteMessageStatus == null ? QuoteMessageStatus.DEFAULT : quoteMessageStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, messageUId);
        ParcelUtils.writeToParcel(dest, senderId);
        ParcelUtils.writeToParcel(dest, objectName);
        // The status is written as its int value, not its name.
        ParcelUtils.writeToParcel(dest, quoteMessageStatus.getValue());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QuoteInfo)) return false;
        QuoteInfo quoteInfo = (QuoteInfo) o;
        // The status is compared by identity, which is correct for enum constants; a null string
        // field equals another null.
        return Objects.equals(messageUId, quoteInfo.messageUId) && Objects.equals(senderId, quoteInfo.senderId) && Objects.equals(objectName, quoteInfo.objectName) && quoteMessageStatus == quoteInfo.quoteMessageStatus;
    }

    @Override
    public int hashCode() {
        // The hash uses the same four fields as equals, so equal objects give equal hashes.
        return Objects.hash(messageUId, senderId, objectName, quoteMessageStatus);
    }

    @Override
    public String toString() {
        return "QuoteInfo{" +
                "messageUId='" + messageUId + '\'' +
                ", senderId='" + senderId + '\'' +
                ", objectName='" + objectName + '\'' +
                ", quoteMessageStatus=" + quoteMessageStatus +
                '}';
    }

    public static final Creator<QuoteInfo> CREATOR = new Creator<QuoteInfo>() {
        @Override
        public QuoteInfo createFromParcel(Parcel in) {
            return new QuoteInfo(in);
        }

        @Override
        public QuoteInfo[] newArray(int size) {
            return new QuoteInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * The int values, not the declaration order, are what is parceled, so changing a value changes
     * how existing parcels decode.
     */
    public enum QuoteMessageStatus {
        DEFAULT(0),
        DELETED(1),
        RECALLED(2);

        private final int value;

        QuoteMessageStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * It searches the constants for a matching value and falls back to DEFAULT rather than
         * returning null, so 1 gives DELETED and -1 gives DEFAULT.
         */
        public static QuoteMessageStatus setValue(int value) {
            for (QuoteMessageStatus type : QuoteMessageStatus.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return DEFAULT;
        }
    }

}
