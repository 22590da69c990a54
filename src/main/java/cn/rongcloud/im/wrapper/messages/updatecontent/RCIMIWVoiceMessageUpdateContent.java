/*
 * Update content for VOICE messages, adding a duration to the media base's local and remote paths;
 * the type is fixed to VOICE after the base constructor, so a map's messageType key never wins.
 */
package cn.rongcloud.im.wrapper.messages.updatecontent;

import cn.rongcloud.im.wrapper.constants.RCIMIWMessageType;

import java.util.Map;

public class RCIMIWVoiceMessageUpdateContent extends RCIMIWMediaMessageUpdateContentBase {
  private Integer duration;

  public RCIMIWVoiceMessageUpdateContent() {
    super();
    this.messageType = RCIMIWMessageType.VOICE;
  }

  public RCIMIWVoiceMessageUpdateContent(Map<String, Object> map) {
    super(map);
    this.messageType = RCIMIWMessageType.VOICE;
    Object durationObject = map.get("duration");
    if (durationObject instanceof Number) {
      this.duration = ((Number) durationObject).intValue();
    }
  }

  public Integer getDuration() {
    return this.duration;
  }

  public void setDuration(Integer duration) {
    this.duration = duration;
  }

  @Override
  public Map<String, Object> toMap() {
    Map<String, Object> map = super.toMap();
    // A null duration is omitted, so the map then carries only the type and any set paths.
    if (this.duration != null) map.put("duration", this.duration);
    return map;
  }
}
