/*
 * Robolectric tests of OneAdManager. One test checks how the interstitial weight JSON picks a
 * channel, including a pick before any channel exists and a config that fails to parse. The other
 * test registers a mock channel and a mock analytics backend before the Activity starts. It then
 * drives a full lifecycle through GameActivity and checks that every callback reaches both mocks.
 */
package com.solvobex.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solvobex.TestApp;
import com.solvobex.analytics.IOneAnalytics;
import com.solvobex.analytics.OneAnalyticsManager;
import com.solvobex.main.GameActivity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OneAdManagerTest {
    @Test
    public void weightedPickHonoursWeightsAndKeepsThemOnMalformedJson() throws Exception {
        // The singletons are dropped and no channel exists yet, so the pick yields null.
        TestApp.reset();
        assertNull(OneAdManager.getInstance().trySelectAdChannel("level_end"));
        GameActivity activity = TestApp.start().get();
        OneAdManager ads = OneAdManager.getInstance();
        // Every load for an empty placement id fails, so Empty never has an ad ready. Idling the
        // main looper delivers those failures before any weights are set.
        OneAdChannelUpArpu empty = new OneAdChannelUpArpu();
        empty.initAd("YOUR_APP_ID", "YOUR_APP_KEY", "", "", "", "", new FrameLayout(activity), new LinearLayout(activity));
        ads.registerChannel("Empty", empty);
        shadowOf(getMainLooper()).idle();

        // Weight 0 takes a channel out of the pick. With {"Empty":0}, the unlisted UpArpu is still
        // picked. With {"UpArpu":0}, only Empty is left, and it has no ad, so the result is null.
        ads.setInterstitialAdWeightConfig("{\"Empty\":0}");
        assertSame(ads.getChannel(OneAdChannelNames.AD_CHANNEL_UPARPU), ads.trySelectAdChannel("level_end"));
        ads.setInterstitialAdWeightConfig("{\"UpArpu\":0}");
        assertNull(ads.trySelectAdChannel("level_end"));
        ads.setInterstitialAdWeightConfig("{\"Empty\":0,\"UpArpu\":0}");
        assertNull(ads.trySelectAdChannel("level_end"));
        // The truncated JSON must leave the previous all-zero weights in place, so the pick stays
        // null.
        ads.setInterstitialAdWeightConfig("{\"Empty\":");
        assertNull(ads.trySelectAdChannel("level_end"));
    }

    @Test
    public void lifecycleReachesEveryChannelAndBackend() throws Exception {
        TestApp.reset();
        // Because the mock claims the back press, GameActivity must not finish.
        OneAdChannel channel = mock(OneAdChannel.class);
        when(channel.onBackPressed()).thenReturn(true);
        IOneAnalytics backend = mock(IOneAnalytics.class);
        OneAdManager.getInstance().registerChannel("Mock", channel);
        OneAnalyticsManager analytics = OneAnalyticsManager.getInstance();
        analytics.registerAnalystics(backend);
        // Both mocks are registered before setup, so they receive onCreate and every later
        // callback alongside the real UpArpu channel and backends.
        ActivityController<GameActivity> app = Robolectric.buildActivity(GameActivity.class).setup();

        app.get().onBackPressed();
        assertFalse(app.get().isFinishing());
        Intent intent = new Intent();
        app.newIntent(intent);
        shadowOf(app.get()).callOnActivityResult(1, 2, intent);
        assertTrue(OneAdManager.getInstance().onActivityResult(1, 2, intent));
        assertFalse(analytics.onActivityResult(1, 2, intent));
        // Once the mock stops claiming the press and nothing else claims it, the default back
        // action finishes the Activity.
        when(channel.onBackPressed()).thenReturn(false);
        app.get().onBackPressed();
        assertTrue(app.get().isFinishing());
        app.pause().stop().destroy();
        // Destroy drops the analytics singleton, so getInstance builds a new one.
        assertNotSame(analytics, OneAnalyticsManager.getInstance());

        List<String> lifecycle = Arrays.asList("onCreate", "onStart", "onResume", "onBackPressed", "onNewIntent",
                "onActivityResult", "onPause", "onStop", "onDestroy");
        // Only the set of method names is compared, not call counts or order.
        for (Object mock : new Object[] {channel, backend}) {
            assertTrue(mockingDetails(mock).getInvocations().stream()
                    .map(call -> call.getMethod().getName()).collect(Collectors.toSet()).containsAll(lifecycle));
        }
    }
}
