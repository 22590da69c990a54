/*
 * Wraps an information-notification message, whose only extra content is a text string, for
 * exchange as a key-value map. Instances are built either from a map or from a native Message
 * whose content is an InformationNotificationMessage, and toMap flattens them back into a map.
 */
package cn.rongcloud.im.wrapper.messages;

import cn.rongcloud.im.wrapper.constants.RCIMIWMessageType;

import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import java.util.HashMap;
import java.util.Map;

public class RCIMIWInformationNotificationMessage extends RCIMIWMessage {
  private String message;

  public RCIMIWInformationNotificationMessage() {
    super();
  }

  public RCIMIWInformationNotificationMessage(Map<String, Object> map) {
    super(map);
    this.messageType = RCIMIWMessageType.INFORMATION_NOTIFICATION;
    this.message = (String) map.get("message");
  }

  protected RCIMIWInformationNotificationMessage(Message message) {
    super(message);
    this.messageType = RCIMIWMessageType.INFORMATION_NOTIFICATION;
    // The cast throws ClassCastException if the message content is any other type.
    this.message = ((InformationNotificationMessage) message.getContent()).getMessage();
  }

  @Override
  protected Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();
    map.put("message", this.message);
    map.putAll(super.toMap());
    return map;
  }

  public String getMessage() {
    return this.message;
  }
}
