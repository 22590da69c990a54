/*
 * Update content for location messages: coordinates, a point-of-interest name and a thumbnail
 * path. It extends the plain base rather than the media base, and its toMap builds a fresh map
 * instead of calling the base, writing messageType as the enum ordinal and then only the fields
 * that are set. Coordinates are kept as nullable Doubles so callers can tell unset from zero
 * through the has methods.
 */
package cn.rongcloud.im.wrapper.messages.updatecontent;

import cn.rongcloud.im.wrapper.constants.RCIMIWMessageType;

import java.util.HashMap;
import java.util.Map;

public class RCIMIWLocationMessageUpdateContent extends RCIMIWMessageUpdateContentBase {
  private Double longitude;
  private Double latitude;
  private String poiName;
  private String thumbnailPath;

  public RCIMIWLocationMessageUpdateContent() {
    super();
    this.messageType = RCIMIWMessageType.LOCATION;
  }

  public RCIMIWLocationMessageUpdateContent(Map<String, Object> map) {
    super(map);
    this.messageType = RCIMIWMessageType.LOCATION;
    Object longitudeObject = map.get("longitude");
    if (longitudeObject instanceof Number) {
      this.longitude = ((Number) longitudeObject).doubleValue();
    }
    Object latitudeObject = map.get("latitude");
    if (latitudeObject instanceof Number) {
      this.latitude = ((Number) latitudeObject).doubleValue();
    }
    this.poiName = (String) map.get("poiName");
    this.thumbnailPath = (String) map.get("thumbnailPath");
  }

  /**
   * Returns 0 when no longitude was set, so check hasLongitude to tell unset from a real 0.0.
   */
  public double getLongitude() {
    if (this.longitude != null) {
      return this.longitude;
    } else {
      return 0;
    }
  }

  /**
   * Autoboxing stores the primitive, so after any call here hasLongitude returns true.
   */
  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public boolean hasLongitude() {
    return this.longitude != null;
  }

  public double getLatitude() {
    if (this.latitude != null) {
      return this.latitude;
    } else {
      return 0;
    }
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public boolean hasLatitude() {
    return this.latitude != null;
  }

  public String getPoiName() {
    return poiName;
  }

  public void setPoiName(String poiName) {
    this.poiName = poiName;
  }

  public String getThumbnailPath() {
    return thumbnailPath;
  }

  public void setThumbnailPath(String thumbnailPath) {
    this.thumbnailPath = thumbnailPath;
  }

  @Override
  public Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();

    // Requires a non-null messageType; both constructors set LOCATION, and ordinal() throws
    // NullPointerException if setMessageType has cleared it.
    map.put("messageType", this.messageType.ordinal());
    if (this.longitude != null) map.put("longitude", this.longitude);
    if (this.latitude != null) map.put("latitude", this.latitude);
    if (this.poiName != null) map.put("poiName", this.poiName);
    if (this.thumbnailPath != null) map.put("thumbnailPath", this.thumbnailPath);
    return map;
  }
}
