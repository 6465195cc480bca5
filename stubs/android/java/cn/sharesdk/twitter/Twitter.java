// Stand-in for the ShareSDK share service (not served by any registry here).
package cn.sharesdk.twitter;

public final class Twitter { public static final String NAME = "Twitter"; }
