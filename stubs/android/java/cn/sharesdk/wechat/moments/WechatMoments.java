// Stand-in for the ShareSDK share service (not served by any registry here).
package cn.sharesdk.wechat.moments;

public final class WechatMoments { public static final String NAME = "WechatMoments"; }
