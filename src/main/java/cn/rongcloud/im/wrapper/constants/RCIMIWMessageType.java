/*
 * Lists the message types the wrapper knows, in the order whose ordinals the bridge maps carry.
 */
package cn.rongcloud.im.wrapper.constants;

/**
 * Message types known to the wrapper. Maps carry a type as its ordinal, so existing constants keep
 * their order.
 */
public enum RCIMIWMessageType {
  INFORMATION_NOTIFICATION,
  FILE,
  GIF,
  IMAGE,
  SIGHT,
  VOICE,
  COMBINE_V2,
  LOCATION
}
