/*
 * Update content for GIF messages, adding width, height and byte size to the media base's paths.
 * The map constructor lets the base read the type and paths, then resets the type to GIF and
 * copies each numeric field only when its value is a Number; toMap starts from the base map and
 * adds just the non-null fields.
 */
package cn.rongcloud.im.wrapper.messages.updatecontent;

import cn.rongcloud.im.wrapper.constants.RCIMIWMessageType;

import java.util.Map;

public class RCIMIWGIFMessageUpdateContent extends RCIMIWMediaMessageUpdateContentBase {

  private Integer width;
  private Integer height;
  private Long size;

  public RCIMIWGIFMessageUpdateContent() {
    super();
    this.messageType = RCIMIWMessageType.GIF;
  }

  public RCIMIWGIFMessageUpdateContent(Map<String, Object> map) {
    super(map);
    this.messageType = RCIMIWMessageType.GIF;
    Object widthObject = map.get("width");
    // A Double such as 120.7 is truncated by intValue to 120.
    if (widthObject instanceof Number) {
      this.width = ((Number) widthObject).intValue();
    }

    Object heightObject = map.get("height");
    if (heightObject instanceof Number) {
      this.height = ((Number) heightObject).intValue();
    }

    Object sizeObject = map.get("size");
    if (sizeObject instanceof Number) {
      this.size = ((Number) sizeObject).longValue();
    }
  }

  public Integer getWidth() {
    return this.width;
  }

  public void setWidth(Integer width) {
    this.width = width;
  }

  public Integer getHeight() {
    return this.height;
  }

  public void setHeight(Integer height) {
    this.height = height;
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
    // Null fields are left out rather than written as null values.
    if (this.width != null) map.put("width", this.width);
    if (this.height != null) map.put("height", this.height);
    if (this.size != null) map.put("size", this.size);
    return map;
  }
}
