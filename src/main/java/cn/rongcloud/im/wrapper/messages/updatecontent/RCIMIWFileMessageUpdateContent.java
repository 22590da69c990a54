/*
 * Update content for file messages: the media base's local and remote paths plus name, size and
 * file type, read from a map and written back by toMap with absent fields left out. The type is
 * forced to FILE after the base constructor runs.
 */
package cn.rongcloud.im.wrapper.messages.updatecontent;

import cn.rongcloud.im.wrapper.constants.RCIMIWMessageType;

import java.util.Map;

public class RCIMIWFileMessageUpdateContent extends RCIMIWMediaMessageUpdateContentBase {
  private String name;
  private Long size;
  private String fileType;

  public RCIMIWFileMessageUpdateContent() {
    super();
    this.messageType = RCIMIWMessageType.FILE;
  }

  public RCIMIWFileMessageUpdateContent(Map<String, Object> map) {
    super(map);
    this.messageType = RCIMIWMessageType.FILE;
    this.name = (String) map.get("name");
    Object sizeObj = map.get("size");
    // Any Number is accepted and widened, so an Integer 2048 from the map becomes the Long 2048; a
    // non-number or missing size stays null.
    if (sizeObj instanceof Number) {
      this.size = ((Number) sizeObj).longValue();
    }
    this.fileType = (String) map.get("fileType");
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

  public String getFileType() {
    return this.fileType;
  }

  public void setFileType(String fileType) {
    this.fileType = fileType;
  }

  @Override
  public Map<String, Object> toMap() {
    Map<String, Object> map = super.toMap();
    if (this.name != null) map.put("name", this.name);
    if (this.size != null) map.put("size", this.size);
    if (this.fileType != null) map.put("fileType", this.fileType);
    return map;
  }
}
