/*
 * Update content for SIGHT messages, adding duration, name and size to the media base's local and
 * remote paths. The map constructor reads the base fields first, then overwrites the type with
 * SIGHT and copies numeric keys only when they hold a Number; toMap adds each of the three fields
 * only when it is non-null.
 */
package cn.rongcloud.im.wrapper.messages.updatecontent;

import cn.rongcloud.im.wrapper.constants.RCIMIWMessageType;

import java.util.Map;

public class RCIMIWSightMessageUpdateContent extends RCIMIWMediaMessageUpdateContentBase {
  private Integer duration;
  private String name;
  private Long size;

  public RCIMIWSightMessageUpdateContent() {
    super();
    this.messageType = RCIMIWMessageType.SIGHT;
  }

  public RCIMIWSightMessageUpdateContent(Map<String, Object> map) {
    super(map);
    this.messageType = RCIMIWMessageType.SIGHT;
    Object durationObject = map.get("duration");
    if (durationObject instanceof Number) {
      // intValue truncates, so a duration of 12.9 is stored as 12.
      this.duration = ((Number) durationObject).intValue();
    }

    this.name = (String) map.get("name");

    Object sizeObject = map.get("size");
    if (sizeObject instanceof Number) {
      // Widening to long keeps sizes above Integer.MAX_VALUE, such as 3000000000.
      this.size = ((Number) sizeObject).longValue();
    }
  }

  public Integer getDuration() {
    return this.duration;
  }

  public void setDuration(Integer duration) {
    this.duration = duration;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Long getSize() {
    return this.size;
  }

  public void setSize(Long size) {
    this.size = size;
  }

  @Override
  public Map<String, Object> toMap() {
    Map<String, Object> map = super.toMap();
    if (this.duration != null) map.put("duration", this.duration);
    if (this.name != null) map.put("name", this.name);
    if (this.size != null) map.put("size", this.size);
    return map;
  }
}
