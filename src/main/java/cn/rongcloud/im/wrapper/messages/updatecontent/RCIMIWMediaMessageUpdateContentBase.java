/*
 * Shared base for media update contents, adding local and remote path strings on top of the
 * type-only base; the file, GIF, image, sight, voice and combine-v2 contents extend it.
 */
package cn.rongcloud.im.wrapper.messages.updatecontent;

import java.util.Map;

public class RCIMIWMediaMessageUpdateContentBase extends RCIMIWMessageUpdateContentBase {
  private String local;
  private String remote;

  public RCIMIWMediaMessageUpdateContentBase() {
    super();
  }

  public RCIMIWMediaMessageUpdateContentBase(Map<String, Object> map) {
    super(map);
    // A null map leaves both paths null; the superclass constructor also accepts null.
    if (map == null) {
      return;
    }
    this.local = (String) map.get("local");
    this.remote = (String) map.get("remote");
  }

  public String getLocal() {
    return this.local;
  }

  public void setLocal(String local) {
    this.local = local;
  }

  public String getRemote() {
    return this.remote;
  }

  public void setRemote(String remote) {
    this.remote = remote;
  }

  @Override
  public Map<String, Object> toMap() {
    Map<String, Object> baseMap = super.toMap();
    if (this.local != null) {
      baseMap.put("local", this.local);
    }
    if (this.remote != null) {
      baseMap.put("remote", this.remote);
    }
    return baseMap;
  }
}
