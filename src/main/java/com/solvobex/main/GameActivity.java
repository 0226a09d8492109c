/*
 * Builds the game's only screen and ties the ad and analytics managers to it. onCreate makes a
 * RelativeLayout holding a full-width banner FrameLayout and a full-screen splash LinearLayout. It
 * then sets up three analytics backends, gives OneAdManager the Activity, and registers one UpArpu
 * channel built with those two containers. After that, each lifecycle callback goes to both
 * manager singletons through managers(), the ad manager first. Start and resume work runs after
 * super. Pause, stop and destroy run before super, so the managers act while the Activity is still
 * in its earlier state.
 */
package com.solvobex.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvobex.ads.OneAdChannelNames;
import com.solvobex.ads.OneAdChannelUpArpu;
import com.solvobex.ads.OneAdManager;
import com.solvobex.analytics.IOneAnalytics;
import com.solvobex.analytics.OneAnalyticsManager;
import com.solvobex.analytics.OneFirebaseAnalytics;
import com.solvobex.analytics.OneFlurryAnalytics;
import com.solvobex.analytics.OneGameAnalytics;
import com.solvobex.onesdk.IOneLifeCycle;

/**
 * The game's screen: builds the banner and splash containers, joins the ad channel and the
 * analytics backends to their managers, and hands the lifecycle on to both managers.
 */
public class GameActivity extends Activity {
    static {
        // The game's native code, which receives the ad results from OneAdManager.
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout root = new RelativeLayout(this);
        FrameLayout bannerContainer = new FrameLayout(this);
        // The splash container is added after the banner and is MATCH_PARENT both ways, so it is
        // drawn over the banner.
        root.addView(bannerContainer, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout splashContainer = new LinearLayout(this);
        root.addView(splashContainer, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        registerAnalytics(new OneFirebaseAnalytics(), "YOUR_FIREBASE_APP_ID", "");
        registerAnalytics(new OneFlurryAnalytics(), "YOUR_FLURRY_API_KEY", "");
        registerAnalytics(new OneGameAnalytics(), "YOUR_GAME_KEY", "YOUR_SECRET_KEY");

        // This runs before registerChannel, because registering calls the channel's init, which
        // takes the Activity.
        OneAdManager.getInstance().initContext(this);
        OneAdChannelUpArpu channel = new OneAdChannelUpArpu();
        channel.initAd("YOUR_APP_ID", "YOUR_APP_KEY", "YOUR_BANNER_ID", "YOUR_INTERSTITIAL_ID",
                "YOUR_REWARDED_ID", "YOUR_SPLASH_ID", bannerContainer, splashContainer);
        OneAdManager.getInstance().registerChannel(OneAdChannelNames.AD_CHANNEL_UPARPU, channel);

        // Runs only after every backend and the channel are registered, so each of them receives
        // onCreate.
        for (IOneLifeCycle manager : managers()) {
            manager.onCreate(savedInstanceState);
        }
    }

    /**
     * The backend gets its id and secret before it is registered. The secret is empty for backends
     * that take only a key.
     */
    private void registerAnalytics(IOneAnalytics analytics, String appId, String appSecret) {
        analytics.initAppInfo(this, appId, appSecret);
        OneAnalyticsManager.getInstance().registerAnalystics(analytics);
    }

    /**
     * Calls getInstance on every invocation, so a singleton that was dropped and rebuilt is picked
     * up by the next callback. The array order decides which manager sees each event first.
     */
    private IOneLifeCycle[] managers() {
        return new IOneLifeCycle[] {OneAdManager.getInstance(), OneAnalyticsManager.getInstance()};
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (IOneLifeCycle manager : managers()) {
            manager.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (IOneLifeCycle manager : managers()) {
            manager.onResume();
        }
    }

    @Override
    protected void onPause() {
        for (IOneLifeCycle manager : managers()) {
            manager.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (IOneLifeCycle manager : managers()) {
            manager.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (IOneLifeCycle manager : managers()) {
            manager.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (IOneLifeCycle manager : managers()) {
            manager.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (IOneLifeCycle manager : managers()) {
            manager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Every manager is asked, even after one has handled the press. The default back action,
        // which finishes the Activity, runs only if none of them handled it.
        boolean handled = false;
        for (IOneLifeCycle manager : managers()) {
            if (manager.onBackPressed()) {
                handled = true;
            }
        }
        if (!handled) {
            super.onBackPressed();
        }
    }
}
