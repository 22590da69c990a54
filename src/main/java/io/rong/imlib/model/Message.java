/*
 * Holds a message's local int id, its UId string and its content. All three are set at
 * construction and are only read afterwards.
 */
package io.rong.imlib.model;

/**
 * A stored message: its local id, its server-wide UId and its content.
 */
public class Message {
    private int messageId;
    private String messageUId;
    private MessageContent content;

    public Message(int messageId, String messageUId, MessageContent content) {
        this.messageId = messageId;
        this.messageUId = messageUId;
        this.content = content;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getMessageUId() {
        return messageUId;
    }

    /**
     * The content's concrete class is what RCIMIWMessage.convertMessage uses to pick a wrapper.
     */
    public MessageContent getContent() {
        return content;
    }
}
