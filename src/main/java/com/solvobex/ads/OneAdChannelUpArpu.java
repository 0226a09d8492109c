/*
 * Connects the AnyThink ad SDK to the OneAdChannel interface, serving interstitial, rewarded
 * video, banner and splash ads for one activity. initAd stores the placement ids and the two
 * containers and must run before init. init sets up the WebView and the SDK, then creates and
 * starts loading each ad kind in turn. Interstitial and rewarded ads request a new ad after every
 * close and retry after a fixed delay on failure. One shared banner container is aligned and shown
 * according to per-position flags kept in mBannerShowMap. The splash ad shows itself as soon as it
 * loads and clears its container when it ends.
 */
package com.solvobex.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.china.api.ATChinaSDKHandler;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.solvobex.onesdk.OneSDK;

import java.util.HashMap;
import java.util.Map;

public class OneAdChannelUpArpu extends OneAdChannel {
    private static String TAG = "OneAdChannelAT";
    /**
     * Supplied through initAd and holds the banner view; showBannerAds and removeBannerAds cast
     * its layout params to RelativeLayout.LayoutParams, so it must sit inside a RelativeLayout.
     */
    private FrameLayout mBannerContainerView;

    ATBannerView mBannerView;
    private ATSplashAd mSplashAd;


    private String mAppId = null;
    private String mAppKey = null;
    private String mBannerId = null;
    private String mRewardedId = null;
    private String mInterstitialId = null;
    private String mOpenScreenId = null;

    /**
     * Receives the splash ad when it loads and is emptied and hidden by closeSplash; it must be
     * set by initAd before init runs.
     */
    private LinearLayout mSplashContainer = null;

    private ATRewardVideoAd mRewardVideoAd = null;
    private ATInterstitial mInterstitialAd = null;

    /**
     * Maps a banner position string to whether that position is currently requested as shown;
     * absent keys count as not shown.
     */
    private Map<String, Boolean> mBannerShowMap = new HashMap<>();

    /**
     * Only stores values and loads nothing, but init reads every one of these fields, so this must
     * be called first; a null banner or splash container fails as soon as initBanner or
     * closeSplash uses it.
     */
    public void initAd(String appid, String appkey, String bannerid, String interstitialid, String rewardid, String splashId,  FrameLayout bannerView, LinearLayout splashView) {
        this.mAppId = appid;
        this.mAppKey = appkey;
        this.mBannerId = bannerid;
        this.mInterstitialId = interstitialid;
        this.mRewardedId = rewardid;
        this.mOpenScreenId = splashId;
        this.mBannerContainerView = bannerView;
        this.mSplashContainer = splashView;
    }

    private void initInterstitialAd() {
        mInterstitialAd = new ATInterstitial(mActivity, mInterstitialId);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.i(TAG, "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.i(TAG, "onInterstitialAdLoadFail:" + adError.getDesc());
                adError.printStackTrace();
                // A failed load schedules another load on the UI thread after a delay of 10000, so
                // repeated failures keep retrying at that fixed interval.
                OneSDK.AsyncRunOnUiThreadDelayed(new Runnable(){
                    @Override
                    public void run() {
                        loadInterstitialAd();
                    }
                }, 10000);
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdClicked");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdShow");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdClose");
                // The caller is told the interstitial finished before the next load is requested,
                // so a fresh ad starts loading right after every close.
                mAdListener.onInterstitialAdFinished(getName());
                loadInterstitialAd();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdVideoStart");
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdVideoEnd");
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.i(TAG, "onInterstitialAdVideoError:" + adError.getDesc());
                adError.printStackTrace();
                // A playback error does not report onInterstitialAdFinished; it only schedules a
                // reload after the same delay used for load failures.
                OneSDK.AsyncRunOnUiThreadDelayed(new Runnable(){
                    @Override
                    public void run() {
                        loadInterstitialAd();
                    }
                }, 10000);
            }
        });
        loadInterstitialAd();
    }

    private void initRewardedVideo() {
        mRewardVideoAd = new ATRewardVideoAd(mActivity, mRewardedId);

        mRewardVideoAd.setAdListener(new ATRewardVideoListener(){
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.i(TAG, "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.i(TAG, "onRewardedVideoAdFailed:" + adError.getDesc());
                adError.printStackTrace();
                OneSDK.AsyncRunOnUiThreadDelayed(new Runnable(){
                    @Override
                    public void run() {
                        loadRewardedVideo();
                    }
                }, 10000);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayStart");
                // Marks the start of playback for the caller; onVideoAdEnd, sent on close or on
                // play failure, is the matching end signal.
                mAdListener.onVideoAdBegin();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayFailed:" + adError.getDesc());
                adError.printStackTrace();
                // A playback failure still sends onVideoAdEnd, so the caller gets the same end
                // signal as for a normal close, but onReward is not involved; the reload then
                // waits the retry delay.
                mAdListener.onVideoAdEnd();
                OneSDK.AsyncRunOnUiThreadDelayed(new Runnable(){
                    @Override
                    public void run() {
                        loadRewardedVideo();
                    }
                }, 10000);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdClosed");
                mAdListener.onVideoAdEnd();
                // The end signal is sent and the next video requested immediately, while the
                // reward itself arrives through the separate onReward callback.
                loadRewardedVideo();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayClicked");
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // Reports the reward with an empty string and false as the extra arguments, as a
                // call separate from the end signal.
                mAdListener.onVideoAdFinished(getName(), "", false);
            }
        });

        loadRewardedVideo();
    }


    private void initBanner() {
        Log.d(TAG, "banner ad placement id:" + mBannerId);
        // The container stays invisible until showBannerAds asks for a position, even though the
        // banner starts loading at once.
        mBannerContainerView.setVisibility(View.INVISIBLE);

        mBannerView = new ATBannerView(mActivity);
        mBannerView.setPlacementId(mBannerId);

        mBannerView.setLayoutParams(getBannerLayout());

        // Add bannerView to your view container
        mBannerContainerView.addView(mBannerView);
        
        mBannerView.setBannerAdListener(new ATBannerListener() {
    
            @Override
            public void onBannerLoaded() {
                // Reattaching on load places the banner at index 0 of the container with a freshly
                // computed size.
                updateBannerView();
                Log.d(TAG, "onBannerLoaded");
            }
    
            @Override
            public void onBannerFailed(AdError adError) {
                Log.d(TAG, "onBannerFailed:" + adError.getFullErrorInfo());
            }
    
            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Log.d(TAG, "onBannerClicked");
            }
    
            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.d(TAG, "onBannerShow");
            }
    
            @Override
            public void onBannerClose(ATAdInfo entity) {
                Log.d(TAG, "onBannerClose");
            }
    
            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
            }
    
            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.d(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });
        loadBannerAd();
    }  

    /**
     * Detaches the banner from any current parent before re-adding it, because addView throws if
     * the view still has a parent; removeAllViews also drops any other child the container held.
     */
    private void updateBannerView() {
        if (mBannerView != null) {
            if (mBannerView.getParent() != null) {
                ((ViewGroup)mBannerView.getParent()).removeView(mBannerView);
            }
            mBannerContainerView.removeAllViews();
            mBannerContainerView.addView(mBannerView, 0, getBannerLayout());
        }
    }

    /**
     * Sizes the banner to full screen width with height width / 6.6666665, about 15 percent; for a
     * 1080-pixel-wide screen, 1080 / 6.6666665 ≈ 162.0, cast down to 162.
     */
    FrameLayout.LayoutParams getBannerLayout() {
        DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        return new FrameLayout.LayoutParams(screenWidth, (int)(screenWidth / 6.6666665F));
    }

    /**
     * Only requests the first load; later refreshes are reported through the auto-refresh
     * callbacks rather than through this method.
     */
    private void loadBannerAd() {
        if (mBannerView != null) {
            Log.d(TAG, "loadBannerAd");
            mBannerView.loadAd();
        } else {
            Log.d(TAG, "loadBannerAd ad is null");
        }
    }

    private void initSplashAd() {
        ATMediationRequestInfo requestInfo = new TTATRequestInfo("YOUR_TT_APP_ID", "YOUR_TT_SPLASH_SLOT_ID", false);
        requestInfo.setAdSourceId("YOUR_AD_SOURCE_ID");

        // The splash is shown into mSplashContainer as soon as it loads; both the no-ad path and
        // dismissal end in closeSplash, so the container is cleared whether or not an ad appeared.
        mSplashAd = new ATSplashAd(mActivity, mOpenScreenId, requestInfo, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                mSplashAd.show(mActivity, mSplashContainer);
                Log.d(TAG, "onSplashAdLoaded");
            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.d(TAG, "onSplashNoAdError");
                closeSplash();
            }

            @Override
            public void onAdShow(ATAdInfo adInfo) {
                Log.d(TAG, "onSplashAdShow");
            }

            @Override
            public void onAdClick(ATAdInfo adInfo) {
                Log.d(TAG, "onSplashAdClick");
            }

            @Override
            public void onAdDismiss(ATAdInfo adInfo, IATSplashEyeAd iatSplashEyeAd) {
                Log.d(TAG, "onSplashAdDismiss");
                closeSplash();
            }
        }, 5000);

        mSplashAd.loadAd();
    }

    /**
     * Does not touch mSplashAd, so calling it more than once only repeats the clearing and hiding.
     */
    void closeSplash() {
        mSplashContainer.removeAllViews();
        mSplashContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * The order matters: the WebView data directory is set before SDK code can create a WebView,
     * permissions are requested, the SDK is initialised with the stored app id and key, and only
     * then are the ad objects created and loaded.
     */
    @Override
    public void init(Activity activity, OneAdListener listener) {
        super.init(activity, listener);

        // 解决webview在9.0系统的兼容性问题
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            // Application.getProcessName exists only from API 28, hence the version check; a
            // secondary process gets its own WebView data directory because from Android P one
            // directory cannot be shared between processes.
            String processName = Application.getProcessName();
            String packageName = activity.getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        final ATChinaSDKHandler atChinaSDKHandler = new ATChinaSDKHandler();
        // Asks for any runtime permissions the China SDK handler needs before the SDK is started.
        atChinaSDKHandler.requestPermissionIfNecessary(activity);

        ATSDK.init(mActivity, mAppId, mAppKey);

        initInterstitialAd();
        initRewardedVideo();

        initBanner();

        initSplashAd();
    }

    /**
     * Relies on initInterstitialAd having created mInterstitialAd; every caller here runs after
     * that creation.
     */
    private void loadInterstitialAd() {
        mInterstitialAd.load();
    }

    /**
     * Like loadInterstitialAd, valid only once initRewardedVideo has created the ad, which holds
     * for every caller here.
     */
    private void loadRewardedVideo() {
        mRewardVideoAd.load();
    }

    /**
     * Lifecycle hooks do no per-ad work in this channel.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Passed to mAdListener callbacks so the listener can tell which channel finished an ad.
     */
    @Override
    public String getName() {
        return OneAdChannelNames.AD_CHANNEL_UPARPU;
    }

    @Override
    public boolean onBackPressed() {

        return false;
    }

    /**
     * The name is only logged; readiness always reflects the single interstitial placement and is
     * false before init creates it.
     */
    @Override
    public boolean isAdReady(String name) {
        Log.d(TAG, "isAdReady placement:" + name);
        if (mInterstitialAd != null) {
            return mInterstitialAd.isAdReady();
        }
        return false;
    }

    /**
     * Like isAdReady, uses the name only for logging and does nothing before init has created the
     * interstitial.
     */
    @Override
    public void showInterstitial(String name) {
        Log.d(TAG, "showInterstitial placement:" + name);
        if (mInterstitialAd != null) {
            mInterstitialAd.show(mActivity);
        }
    }

    /**
     * Returns false until initRewardedVideo has created the ad, then defers to the SDK's
     * readiness.
     */
    @Override
    public boolean isRewardVideoReady() {
        if (mRewardVideoAd != null) {
            return mRewardVideoAd.isAdReady();
        }
        return false;
    }

    @Override
    public void showRewardVideoAd(String name) {
        Log.d(TAG, "showRewardVideoAd name:" + name);
        if (mRewardVideoAd != null) {
            mRewardVideoAd.show(mActivity);
        }
    }


    /**
     * Native ads are not served by this channel: both checks return false and the show and remove
     * calls only log.
     */
    @Override
    public boolean isNativeAdReady(String name) {
        
        return false;
    }
    @Override
    public boolean isShowNativeAd(String name) {
        
        return false;
    }

    @Override
    public void showNativeAd(String name, int x, int y) {
        Log.d(TAG, "showNativeAd name:" + name);
    }

    @Override
    public void removeNativeAd(String name) {
        Log.d(TAG, "removeNativeAd name:" + name);
    }


    @Override
    public void showCrossPromotionAds() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data) {        
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Any position other than "top" is treated as bottom, and position must be non-null; passing 0
     * to addRule clears the opposite alignment so the two never both apply. Because there is one
     * container, showing "bottom" after "top" moves the banner rather than adding a second one.
     */
    @Override
    public void showBannerAds(String position) {
        Log.d(TAG, "showBannerAds name:" + position);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBannerContainerView.getLayoutParams();
        if (position.equals("top")) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        mBannerContainerView.setLayoutParams(lp);
        mBannerContainerView.setVisibility(View.VISIBLE);
        mBannerShowMap.put(position, true);
        updateBannerView();
    }

    /**
     * Clears only the alignment of the given position and records it as hidden. Example: show
     * "top" then "bottom" gives {top=true, bottom=true}; removing "bottom" finds top still true,
     * so the container stays visible; removing "top" next finds bottom false and hides it.
     */
    @Override
    public void removeBannerAds(String position) {
        Log.d(TAG, "removeBannerAds name:" + position);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBannerContainerView.getLayoutParams();
        if (position.equals("top")) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        }
        mBannerContainerView.setLayoutParams(lp);
        mBannerShowMap.put(position, false);
        // Hide the container only when no other banner position is still shown
        boolean hideCountainer = true;
        for (Map.Entry<String, Boolean> entry : mBannerShowMap.entrySet()) {
            if (! entry.getKey().equals(position)) {
                if (entry.getValue()) {
                    hideCountainer = false;
                    break;
                }
            }
        }
        if (hideCountainer) {
            mBannerContainerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isShowBannerAds(String position) {
        Log.d(TAG, "isShowBannerAds name:" + position);
        // Positions never shown or removed are absent from the map and read as false.
        if (mBannerShowMap.containsKey(position)) {
            return mBannerShowMap.get(position).booleanValue();
        }
        return false;
    }

    /**
     * Returns true for every placement without consulting mBannerView.
     */
    @Override
    public boolean isBannerAdReady(String placementId) {
        return true;
    }
}
