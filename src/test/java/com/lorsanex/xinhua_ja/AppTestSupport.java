package com.lorsanex.xinhua_ja;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorsanex.xinhua_ja.network.api.ApiConfig;
import com.lorsanex.xinhua_ja.utils.SpUtils;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.NewsServer;

/** The stub news server shared by all tests, and the steps every test takes. */
public final class AppTestSupport {
    private static NewsServer server;

    /** Serves news.json, changed by edit when one is given, and points the app at it. */
    public static NewsServer serve(Consumer<JsonObject> edit) throws Exception {
        if (server == null) {
            server = NewsServer.start(null);
            ApiConfig.baseUrl = server.baseUrl();
        }
        String file = null;
        if (edit != null) {
            JsonObject data = new Gson().fromJson(Files.readString(Paths.get("stubs/server/news.json")), JsonObject.class);
            edit.accept(data);
            Path tmp = Files.createTempFile("news", ".json");
            Files.writeString(tmp, data.toString());
            file = tmp.toString();
        }
        server.load(file);
        return server;
    }

    /** Runs the main looper, and lets the network threads work, until done holds (10 s at most). */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            LockSupport.parkNanos(10_000_000);
        }
        assertTrue(done.getAsBoolean());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity started as the launcher starts it; past the privacy dialog unless firstLaunch. */
    public static ActivityController<MainActivity> launch(boolean firstLaunch) {
        Context context = RuntimeEnvironment.getApplication();
        SpUtils.getInstance(context).putBoolean("isFirst", !firstLaunch);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** A launched MainActivity once its first page has loaded. */
    public static MainActivity launchLoaded() {
        MainActivity activity = launch(false).get();
        waitFor(() -> activity.home_recyclerView.getChildCount() > 1 && activity.srefresh.getState() == RefreshState.None);
        return activity;
    }
}
