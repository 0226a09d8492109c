/*
 * Stand-in for the GameAnalytics SDK (com.gameanalytics.sdk, not served): a small working
 * replacement with only the members this project calls.
 */
package com.gameanalytics.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

/**
 * configureBuild keeps the build; initializeWithGameKey initialises when key and secret are not
 * empty. Events are logged with all their fields once initialised, and dropped with a warning
 * before.
 */
public class GameAnalytics {
    private static final String TAG = "GameAnalytics";
    private static String sBuild;
    private static boolean sInitialized;

    public static void configureBuild(String build) {
        sBuild = build;
        Log.i(TAG, "configureBuild build=" + build);
    }

    public static void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
        sInitialized = !TextUtils.isEmpty(gameKey) && !TextUtils.isEmpty(secretKey);
        Log.i(TAG, sInitialized ? "initialized build=" + sBuild + " gameKey=" + gameKey
                : "not initialized: game key and secret key are required");
    }

    public static void addBusinessEventWithCurrency(String currency, int amount, String itemType, String itemId,
            String cartType, String receipt, String store, String signature) {
        event("business currency=" + currency + " amount=" + amount + " itemType=" + itemType + " itemId=" + itemId
                + " cartType=" + cartType + " receipt=" + receipt + " store=" + store + " signature=" + signature);
    }

    public static void addProgressionEventWithProgressionStatus(GAProgressionStatus status, String progression01,
            String progression02, String progression03, int score) {
        event("progression status=" + status + " progression=" + progression01 + ":" + progression02 + ":"
                + progression03 + " score=" + score);
    }

    public static void addErrorEventWithSeverity(GAErrorSeverity severity, String message) {
        event("error severity=" + severity + " message=" + message);
    }

    private static void event(String fields) {
        if (sInitialized) {
            Log.i(TAG, "event " + fields);
        } else {
            Log.w(TAG, "dropped, not initialized: " + fields);
        }
    }
}
