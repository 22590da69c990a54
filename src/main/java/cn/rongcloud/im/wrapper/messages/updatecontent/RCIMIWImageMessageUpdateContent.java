/*
 * Update content for image messages, adding a Base64 thumbnail string and thumbnail width and
 * height to the media base's local and remote paths. Values come from a map, the type is fixed to
 * IMAGE after the base constructor, and toMap extends the base map with only the fields that are
 * set.
 */
package cn.rongcloud.im.wrapper.messages.updatecontent;

import cn.rongcloud.im.wrapper.constants.RCIMIWMessageType;

import java.util.Map;

public class RCIMIWImageMessageUpdateContent extends RCIMIWMediaMessageUpdateContentBase {
  private String thumbnailBase64String;
  private Integer thumWidth;
  private Integer thumHeight;

  public RCIMIWImageMessageUpdateContent() {
    super();
    this.messageType = RCIMIWMessageType.IMAGE;
  }

  public RCIMIWImageMessageUpdateContent(Map<String, Object> map) {
    super(map);
    this.messageType = RCIMIWMessageType.IMAGE;
    // A non-string value here throws ClassCastException, unlike the numeric keys below, which are
    // skipped when not a Number.
    this.thumbnailBase64String = (String) map.get("thumbnailBase64String");

    Object thumWidthObject = map.get("thumWidth");
    // instanceof rejects both null and non-numeric values, leaving the field null; a Long 640
    // becomes the int 640.
    if (thumWidthObject instanceof Number) {
      this.thumWidth = ((Number) thumWidthObject).intValue();
    }

    Object thumHeightObject = map.get("thumHeight");
    if (thumHeightObject instanceof Number) {
      this.thumHeight = ((Number) thumHeightObject).intValue();
    }
  }

  public String getThumbnailBase64String() {
    return this.thumbnailBase64String;
  }

  public void setThumbnailBase64String(String thumbnailBase64String) {
    this.thumbnailBase64String = thumbnailBase64String;
  }

  public Integer getThumWidth() {
    return this.thumWidth;
  }

  public void setThumWidth(Integer thumWidth) {
    this.thumWidth = thumWidth;
  }

  public Integer getThumHeight() {
    return this.thumHeight;
  }

  public void setThumHeight(Integer thumHeight) {
    this.thumHeight = thumHeight;
  }

  @Override
  public Map<String, Object> toMap() {
    Map<String, Object> base = super.toMap();
    if (this.thumbnailBase64String != null)
      base.put("thumbnailBase64String", this.thumbnailBase64String);
    if (this.thumWidth != null) base.put("thumWidth", this.thumWidth);
    if (this.thumHeight != null) base.put("thumHeight", this.thumHeight);
    return base;
  }
}
