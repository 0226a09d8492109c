/*
 * Stand-in for the AnyThink ad SDK (com.anythink, not served): an ad service is not rebuilt here,
 * so this is a plain replacement with only the members this project calls.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.StandInAds;

/**
 * A load fills unless the placement id is empty; a show puts a solid dark blue placeholder into the
 * container and dismisses it after SHOW_MILLIS, as a splash's countdown does.
 */
public class ATSplashAd {
    private static final long SHOW_MILLIS = 3000;
    private final String mPlacementId;
    private final ATSplashAdListener mListener;

    public ATSplashAd(Context context, String placementId, ATMediationRequestInfo requestInfo,
            ATSplashAdListener listener, int fetchAdTimeout) {
        mPlacementId = placementId;
        mListener = listener;
    }

    public void loadAd() {
        StandInAds.load(mPlacementId, () -> mListener.onAdLoaded(), error -> mListener.onNoAdError(error));
    }

    public void show(Activity activity, ViewGroup container) {
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.rgb(13, 71, 161));
        container.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ATAdInfo info = new ATAdInfo();
        mListener.onAdShow(info);
        StandInAds.MAIN.postDelayed(() -> mListener.onAdDismiss(info, null), SHOW_MILLIS);
    }
}
