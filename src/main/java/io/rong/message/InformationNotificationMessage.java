/*
 * Message content that holds one text string, which the wrapper turns into an information
 * notification map.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * A notification shown as plain text in the conversation.
 */
public class InformationNotificationMessage extends MessageContent {
    private String message;

    public InformationNotificationMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
