/*
 * Update content for COMBINE_V2 messages that adds no fields to the media base; both constructors
 * set the type last, so a messageType read from the map is overwritten.
 */
package cn.rongcloud.im.wrapper.messages.updatecontent;

import cn.rongcloud.im.wrapper.constants.RCIMIWMessageType;

import java.util.Map;

public class RCIMIWCombineV2MessageUpdateContent extends RCIMIWMediaMessageUpdateContentBase {
  public RCIMIWCombineV2MessageUpdateContent() {
    super();
    this.messageType = RCIMIWMessageType.COMBINE_V2;
  }

  public RCIMIWCombineV2MessageUpdateContent(Map<String, Object> map) {
    super(map);
    this.messageType = RCIMIWMessageType.COMBINE_V2;
  }
}
