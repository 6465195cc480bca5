// Stand-in for the ShareSDK share service (not served by any registry here).
package cn.sharesdk.sina.weibo;

public final class SinaWeibo { public static final String NAME = "SinaWeibo"; }
