/*
 * Stand-in for the AnyThink ad SDK (com.anythink, not served): an ad service is not rebuilt here,
 * so this is a plain replacement with only the members this project calls.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.anythink.core.api.StandInAds;

/** A load fills unless the placement id is empty; a filled banner is a solid orange placeholder. */
public class ATBannerView extends FrameLayout {
    private String mPlacementId;
    private ATBannerListener mListener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        StandInAds.load(mPlacementId, () -> {
            setBackgroundColor(Color.rgb(255, 152, 0));
            mListener.onBannerLoaded();
        }, error -> mListener.onBannerFailed(error));
    }
}
