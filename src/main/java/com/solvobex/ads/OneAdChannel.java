/*
 * Each ad format has readiness checks and show and remove calls, keyed by a placement name or
 * banner position; only isRewardVideoReady takes no key. Subclasses also get the IOneLifeCycle
 * callbacks, and they use the Activity and listener that init keeps in protected fields.
 */
package com.solvobex.ads;

import android.app.Activity;

import com.solvobex.onesdk.IOneLifeCycle;

/**
 * The base of every ad channel. OneAdManager calls init when the channel is registered.
 */
public abstract class OneAdChannel implements IOneLifeCycle {
    protected Activity mActivity;
    protected OneAdListener mAdListener;

    /**
     * Only stores the two references, and a later call replaces both. A subclass should not read
     * mActivity or mAdListener before this has run.
     */
    public void init(Activity activity, OneAdListener listener) {
        mActivity = activity;
        mAdListener = listener;
    }

    public abstract String getName();

    public abstract boolean isAdReady(String name);

    public abstract void showInterstitial(String name);

    public abstract boolean isRewardVideoReady();

    public abstract void showRewardVideoAd(String name);

    public abstract boolean isNativeAdReady(String name);

    public abstract boolean isShowNativeAd(String name);

    public abstract void showNativeAd(String name, int x, int y);

    public abstract void removeNativeAd(String name);

    public abstract void showCrossPromotionAds();

    public abstract void showBannerAds(String position);

    public abstract void removeBannerAds(String position);

    public abstract boolean isShowBannerAds(String position);

    public abstract boolean isBannerAdReady(String placementId);
}
