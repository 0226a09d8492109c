/*
 * Starts the app through TestApp before each test and checks what GameActivity's setup does with
 * the ad SDK. It covers the layout, the registered channel, the splash, interstitial, rewarded and
 * banner flows, and reloading after a failed load. Checks read log lines by tag, including the
 * game's native callbacks under GameNative. The main looper is drained first to deliver SDK
 * callbacks, and the GL thread is flushed to run what they queued.
 */
package com.solvobex.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvobex.TestApp;
import com.solvobex.ads.OneAdChannel;
import com.solvobex.ads.OneAdChannelUpArpu;
import com.solvobex.ads.OneAdManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private static final String UPARPU = "UpArpu";
    private GameActivity activity;
    private ViewGroup screen;
    private OneAdManager ads;

    @Before
    public void startApp() throws Exception {
        activity = TestApp.start().get();
        // android.R.id.content wraps what setContentView set, so its first child is the
        // RelativeLayout root.
        screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ads = OneAdManager.getInstance();
    }

    @Test
    public void applicationInitialisesUmengAndAppLog() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertEquals(Collections.singletonList("init package=com.solvobex deviceType=1 pushSecret=null"),
                TestApp.logs("UMConfigure"));
        assertEquals(Collections.singletonList(
                "init appId=YOUR_APP_ID channel=toutiao uriConfig=0 enablePlay=true autoStart=true"),
                TestApp.logs("AppLog"));
    }

    @Test
    public void screenHoldsContainersAndJoinsTheChannel() {
        assertTrue(screen instanceof RelativeLayout);
        assertTrue(screen.getChildAt(0) instanceof FrameLayout);
        assertTrue(screen.getChildAt(1) instanceof LinearLayout);
        assertTrue(ads.getChannel(UPARPU) instanceof OneAdChannelUpArpu);
    }

    @Test
    public void adSdkIsInitialisedAndAdsAreRequested() {
        assertEquals(Collections.singletonList("init appId=YOUR_APP_ID appKey=YOUR_APP_KEY"), TestApp.logs("ATSDK"));
        assertEquals(1, TestApp.logs("ATChinaSDKHandler").size());
        OneAdChannel channel = ads.getChannel(UPARPU);
        // isAdReady gives true even for an unknown name, because setup already delivered the loads
        // posted in onCreate.
        assertTrue(channel.isAdReady("any"));
        assertTrue(channel.isRewardVideoReady());
        assertTrue(TestApp.logs("OneAdChannelAT").contains("onBannerLoaded"));
    }

    @Test
    public void splashShowsThenEmptiesAndHidesItsContainer() {
        ViewGroup splash = (ViewGroup) screen.getChildAt(1);
        assertEquals(1, splash.getChildCount());
        // Three seconds of main looper time is enough for the splash view to be removed and its
        // container hidden.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, splash.getChildCount());
        assertEquals(View.INVISIBLE, splash.getVisibility());
    }

    @Test
    public void interstitialReachesTheGameAndTheNextOneLoads() throws Exception {
        // The first show uses up the loaded ad, so the second finds nothing ready, and the unknown
        // channel is ignored. That leaves one native callback.
        ads.showInterstitialAdByChannel(UPARPU, "level_end");
        ads.showInterstitialAdByChannel(UPARPU, "level_end");
        ads.showInterstitialAdByChannel("Unknown", "level_end");
        shadowOf(getMainLooper()).idle();
        TestApp.flushGLThread();
        assertEquals(Collections.singletonList("NativeOnInterstitialAdFinished channelName=UpArpu"),
                TestApp.logs("GameNative"));
        // After the show used up the ad, being ready again shows that a new load was made and
        // filled.
        assertTrue(ads.getChannel(UPARPU).isAdReady("level_end"));
    }

    @Test
    public void rewardedVideoReachesTheGameAndReloads() throws Exception {
        assertFalse(ads.isRewardVideoReady("Unknown"));
        assertTrue(ads.isRewardVideoReady(UPARPU));
        ads.showRewardVideoAd(UPARPU, "revive");
        ads.showRewardVideoAd(UPARPU, "revive"); // nothing loaded yet: its playback fails
        ads.showRewardVideoAd("Unknown", "revive");
        shadowOf(getMainLooper()).idle();
        TestApp.flushGLThread();
        // The first show gives begin, finish with an empty reward and not skipped, then end. The
        // failed second show gives only an end, and the unknown channel gives nothing.
        assertEquals(Arrays.asList("NativeOnVideoAdBegin",
                "NativeOnVideoAdFinished channelName=UpArpu reward= isSkipped=false", "NativeOnVideoAdEnd",
                "NativeOnVideoAdEnd"),
                TestApp.logs("GameNative"));
        assertTrue(ads.isRewardVideoReady(UPARPU));
    }

    @Test
    public void bannerMovesBetweenTopAndBottomAndHidesWhenRemoved() {
        View container = screen.getChildAt(0);
        ads.showBannerAdByChannel(UPARPU, "top");
        assertEquals(RelativeLayout.TRUE, rule(container, RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(View.VISIBLE, container.getVisibility());
        ads.showBannerAdByChannel(UPARPU, "bottom");
        // One container serves both positions, so moving to bottom must clear the top rule.
        assertEquals(0, rule(container, RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(RelativeLayout.TRUE, rule(container, RelativeLayout.ALIGN_PARENT_BOTTOM));
        ads.removeBannerAdByChannel(UPARPU, "top");
        assertEquals(View.VISIBLE, container.getVisibility());
        assertFalse(ads.isShowBannerAds(UPARPU, "top"));
        assertTrue(ads.isShowBannerAds(UPARPU, "bottom"));
        ads.removeBannerAdByChannel(UPARPU, "bottom");
        // Only removing the last shown position hides the container and clears its rule.
        assertEquals(0, rule(container, RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(View.INVISIBLE, container.getVisibility());

        int width = activity.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams banner = ((ViewGroup) container).getChildAt(0).getLayoutParams();
        assertEquals(width, banner.width);
        // The banner fills the screen width, with height width / 6.6666665 truncated. For example,
        // 320 px wide gives 48 px.
        assertEquals((int) (width / 6.6666665F), banner.height);
    }

    @Test
    public void failedLoadsAreRetriedAfterTenSeconds() {
        OneAdChannelUpArpu empty = new OneAdChannelUpArpu();
        LinearLayout splash = new LinearLayout(activity);
        empty.initAd("YOUR_APP_ID", "YOUR_APP_KEY", "", "", "", "", new FrameLayout(activity), splash);
        ads.registerChannel("Empty", empty);
        shadowOf(getMainLooper()).idle();
        // With every load failing, the splash hides its container as soon as it is idled.
        assertEquals(View.INVISIBLE, splash.getVisibility());
        // After the first idle there is one failed interstitial load and one failed rewarded load.
        // Nothing more happens through 9 s, and the retry at 10 s makes two of each.
        assertEquals(Arrays.asList(1L, 1L), failures());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(Arrays.asList(1L, 1L), failures());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(2L, 2L), failures());
        assertFalse(ads.isRewardVideoReady("Empty"));
    }

    private static int rule(View view, int verb) {
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRule(verb);
    }

    /** Failed interstitial loads, then failed rewarded video loads. */
    private static List<Long> failures() {
        // Counts lines by prefix, so each failure must log exactly one line that starts with its
        // callback name.
        List<String> logs = TestApp.logs("OneAdChannelAT");
        return Arrays.asList(logs.stream().filter(msg -> msg.startsWith("onInterstitialAdLoadFail")).count(),
                logs.stream().filter(msg -> msg.startsWith("onRewardedVideoAdFailed")).count());
    }
}
