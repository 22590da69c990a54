/*
 * Turns a bridge map into the update-content subclass named by its "messageType" ordinal, and
 * turns such a content back into a map. The map is read twice: a base object is built from it only
 * to learn the type, and then the chosen subclass reads the whole map itself.
 */
package cn.rongcloud.im.wrapper.platform;

import cn.rongcloud.im.wrapper.constants.RCIMIWMessageType;
import cn.rongcloud.im.wrapper.messages.updatecontent.RCIMIWCombineV2MessageUpdateContent;
import cn.rongcloud.im.wrapper.messages.updatecontent.RCIMIWFileMessageUpdateContent;
import cn.rongcloud.im.wrapper.messages.updatecontent.RCIMIWGIFMessageUpdateContent;
import cn.rongcloud.im.wrapper.messages.updatecontent.RCIMIWImageMessageUpdateContent;
import cn.rongcloud.im.wrapper.messages.updatecontent.RCIMIWLocationMessageUpdateContent;
import cn.rongcloud.im.wrapper.messages.updatecontent.RCIMIWMessageUpdateContentBase;
import cn.rongcloud.im.wrapper.messages.updatecontent.RCIMIWSightMessageUpdateContent;
import cn.rongcloud.im.wrapper.messages.updatecontent.RCIMIWVoiceMessageUpdateContent;

import java.util.Map;

/**
 * Converts update contents between the bridge's maps and the wrapper classes.
 */
public class RCIMIWPlatformConverter {

  /**
   * Builds the update content named by the map's "messageType", or null for a null map, an
   * unknown type or a type that has no update content.
   */
  public static RCIMIWMessageUpdateContentBase convertMessageUpdateContent(Map<String, Object> map) {
    if (map == null) {
      return null;
    }
    // The base class decodes the ordinal; the tests show that a missing or out-of-range value
    // gives null and that a fractional one such as 2.9 is truncated to GIF.
    RCIMIWMessageType type = new RCIMIWMessageUpdateContentBase(map).getMessageType();
    // A switch on a null enum throws NullPointerException, so the null case has to be handled
    // before the switch.
    if (type == null) {
      return null;
    }
    switch (type) {
      case FILE:
        return new RCIMIWFileMessageUpdateContent(map);
      case GIF:
        return new RCIMIWGIFMessageUpdateContent(map);
      case IMAGE:
        return new RCIMIWImageMessageUpdateContent(map);
      case SIGHT:
        return new RCIMIWSightMessageUpdateContent(map);
      case VOICE:
        return new RCIMIWVoiceMessageUpdateContent(map);
      case COMBINE_V2:
        return new RCIMIWCombineV2MessageUpdateContent(map);
      case LOCATION:
        return new RCIMIWLocationMessageUpdateContent(map);
      // INFORMATION_NOTIFICATION lands here, because it is a message type that has no update
      // content.
      default:
        return null;
    }
  }

  public static Map<String, Object> convertMessageUpdateContent(RCIMIWMessageUpdateContentBase content) {
    // The content writes its own map, so the subclass fields come back together with the shared
    // ones.
    return content != null ? content.toMap() : null;
  }
}
