/*
 * Holds the type and ids shared by wrapper messages and turns them into bridge maps. A message is
 * built either from a bridge map or from an SDK Message. convertMessage picks the wrapper subclass
 * from the SDK content, and toMap writes the shared keys that subclasses then add to.
 */
package cn.rongcloud.im.wrapper.messages;

import cn.rongcloud.im.wrapper.constants.RCIMIWMessageType;

import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the wrapper messages: the type, and the ids that name the message.
 */
public class RCIMIWMessage {
  protected RCIMIWMessageType messageType;
  private Integer messageId;
  private String messageUId;

  public RCIMIWMessage() {}

  public RCIMIWMessage(Map<String, Object> map) {
    Object messageIdObject = map.get("messageId");
    // Any Number is accepted and truncated by intValue, so 7.9 gives 7; a missing or non-numeric
    // value leaves the id null.
    if (messageIdObject instanceof Number) {
      this.messageId = ((Number) messageIdObject).intValue();
    }
    // A value that is not a String throws ClassCastException here; a missing key leaves the UId
    // null.
    this.messageUId = (String) map.get("messageUId");
  }

  protected RCIMIWMessage(Message message) {
    this.messageId = message.getMessageId();
    this.messageUId = message.getMessageUId();
  }

  /**
   * Converts an SDK message into its wrapper map, or null when its content has no wrapper here.
   */
  public static Map<String, Object> convertMessage(Message message) {
    if (message != null && message.getContent() instanceof InformationNotificationMessage) {
      return new RCIMIWInformationNotificationMessage(message).toMap();
    }
    return null;
  }

  protected Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();
    // The type is written as its ordinal, so INFORMATION_NOTIFICATION becomes 0; a subclass that
    // never set the type writes null.
    map.put("messageType", this.messageType != null ? this.messageType.ordinal() : null);
    map.put("messageId", this.messageId);
    map.put("messageUId", this.messageUId);
    return map;
  }
}
