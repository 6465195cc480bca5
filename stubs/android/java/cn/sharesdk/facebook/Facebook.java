// Stand-in for the ShareSDK share service (not served by any registry here).
package cn.sharesdk.facebook;

public final class Facebook { public static final String NAME = "Facebook"; }
