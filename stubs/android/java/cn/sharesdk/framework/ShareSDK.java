// Stand-in for the ShareSDK share service (not served by any registry here): platform lookup.
package cn.sharesdk.framework;

import java.util.Map;

public final class ShareSDK {
    private static final Map<String, String> CLIENTS = Map.of("Wechat", "com.tencent.mm",
            "WechatMoments", "com.tencent.mm", "SinaWeibo", "com.sina.weibo",
            "Facebook", "com.facebook.katana", "Twitter", "com.twitter.android");

    public static Platform getPlatform(String name) {
        return new Platform(name, name == null ? "" : CLIENTS.getOrDefault(name, ""));
    }
}
