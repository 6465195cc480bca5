package com.lorsanex.xinhua_ja.router;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lorsanex.xinhua_ja.push.LinkPushActivity;

public class IntentRouter {

    /**
     * An intent carrying a "content" link opens it on the article page; finishCaller then closes
     * the activity that received the intent.
     */
    public static void handleIntent(Intent intent, Activity activity, boolean finishCaller) {
        String content = intent == null ? null : intent.getStringExtra("content");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Intent page = new Intent(activity, LinkPushActivity.class);
        page.putExtras(intent);
        activity.startActivity(page);
        if (finishCaller) {
            activity.finish();
        }
    }
}
