/*
 * Stand-in for the AnyThink ad SDK (com.anythink, not served): an ad service is not rebuilt here,
 * so this is a plain replacement with only the members this project calls.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAds;

/**
 * A load fills unless the placement id is empty; a show plays to the end: start, reward, end,
 * closed. A show with nothing loaded reports a play failure.
 */
public class ATRewardVideoAd {
    private final String mPlacementId;
    private ATRewardVideoListener mListener;
    private boolean mReady;

    public ATRewardVideoAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        StandInAds.load(mPlacementId, () -> {
            mReady = true;
            mListener.onRewardedVideoAdLoaded();
        }, error -> mListener.onRewardedVideoAdFailed(error));
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void show(Activity activity) {
        boolean ready = mReady;
        mReady = false;
        StandInAds.MAIN.post(() -> {
            ATAdInfo info = new ATAdInfo();
            if (!ready) {
                mListener.onRewardedVideoAdPlayFailed(new AdError("no ad loaded"), info);
                return;
            }
            mListener.onRewardedVideoAdPlayStart(info);
            mListener.onReward(info);
            mListener.onRewardedVideoAdPlayEnd(info);
            mListener.onRewardedVideoAdClosed(info);
        });
    }
}
