package com.solvobex;

import com.solvobex.ads.OneAdManager;
import com.solvobex.analytics.OneAnalyticsManager;
import com.solvobex.main.GameActivity;
import com.solvobex.onesdk.OneSDK;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does and reads what it logged; the managers are process-wide singletons. */
public final class TestApp {
    public static ActivityController<GameActivity> start() throws Exception {
        reset();
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    /** Drops both managers, so that the next getInstance builds an empty one. */
    public static void reset() throws Exception {
        for (Class<?> manager : new Class<?>[] {OneAdManager.class, OneAnalyticsManager.class}) {
            Field instance = manager.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Waits until the work queued for the game's native code so far has run. */
    public static void flushGLThread() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        OneSDK.AsyncRunOnGLThread(done::countDown);
        done.await(5, TimeUnit.SECONDS);
    }

    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
