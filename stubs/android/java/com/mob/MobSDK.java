// Stand-in for the MobSDK core (not served by any registry here): context and privacy grant.
package com.mob;

import android.content.Context;

public final class MobSDK {
    private static Context context;
    private static Boolean grant;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        grant = granted;
    }

    public static Boolean getPolicyGrantResult() {
        return grant;
    }
}
