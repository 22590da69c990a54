/*
 * Holds the wrapper SDK's version string as a compile-time constant.
 */
package cn.rongcloud.im.wrapper.uni;

public class Version {
    public static final String SDK_VERSION = "5.44.0";
}
