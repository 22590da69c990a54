/*
 * Root of the update-content types, holding only the message type and converting it to and from a
 * map as the enum's ordinal. Subclasses call its constructor first and then add their own keys to
 * the map that toMap returns.
 */
package cn.rongcloud.im.wrapper.messages.updatecontent;

import cn.rongcloud.im.wrapper.constants.RCIMIWMessageType;

import java.util.HashMap;
import java.util.Map;

public class RCIMIWMessageUpdateContentBase {
  protected RCIMIWMessageType messageType;

  public RCIMIWMessageUpdateContentBase() {}

  public RCIMIWMessageUpdateContentBase(Map<String, Object> map) {
    if (map != null) {
      Object messageTypeObject = map.get("messageType");
      if (messageTypeObject instanceof Number) {
        int type = ((Number) messageTypeObject).intValue();
        RCIMIWMessageType[] messageTypes = RCIMIWMessageType.values();
        // Out-of-range ordinals such as -1 or values().length leave messageType null instead of
        // throwing.
        if (type >= 0 && type < messageTypes.length) {
          this.messageType = messageTypes[type];
        }
      }
    }
  }

  public RCIMIWMessageType getMessageType() {
    return this.messageType;
  }

  public void setMessageType(RCIMIWMessageType messageType) {
    this.messageType = messageType;
  }

  public Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();
    map.put(
        "messageType",
        this.messageType != null
            ? this.messageType.ordinal()
            : null);
    return map;
  }
}
