// Stand-in for the AppsFlyer analytics SDK: records events locally, no network.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class j {
    private static final j INSTANCE = new j();
    private final List<Object[]> events = new ArrayList<>();

    public static j c() {
        return INSTANCE;
    }

    /**
     * Only stores and logs the event, while the AppsFlyer SDK sends it to its servers.
     */
    public synchronized void a(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> copy = eventValues == null ? new HashMap<>() : new HashMap<>(eventValues);
        events.add(new Object[] {eventName, copy});
        Log.d("AppsFlyer", eventName + " " + copy);
    }
}
