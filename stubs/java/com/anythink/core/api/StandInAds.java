/*
 * Stand-in for the AnyThink ad SDK (com.anythink, not served): an ad service is not rebuilt here,
 * so this is a plain replacement with only the members this project calls.
 */
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/** Not of the SDK: what the stand-in ad formats share. Their callbacks come on the main thread. */
public final class StandInAds {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A load fills unless the placement id is empty, and then fails with an AdError. */
    public static void load(String placementId, Runnable onFill, Consumer<AdError> onFail) {
        MAIN.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                onFail.accept(new AdError("no fill: empty placement id"));
            } else {
                onFill.run();
            }
        });
    }
}
