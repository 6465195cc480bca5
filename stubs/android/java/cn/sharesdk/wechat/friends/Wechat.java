// Stand-in for the ShareSDK share service (not served by any registry here).
package cn.sharesdk.wechat.friends;

public final class Wechat { public static final String NAME = "Wechat"; }
