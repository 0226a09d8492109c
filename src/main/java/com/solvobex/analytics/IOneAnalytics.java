/*
 * Contract each analytics backend implements, so OneAnalyticsManager can forward lifecycle
 * callbacks and tracking calls to it. initAppInfo hands over the activity and credentials; the
 * implementations shown store or use them for later calls.
 */
package com.solvobex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface IOneAnalytics {
    void initAppInfo(Activity activity, String appId, String appSecret);

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();

    void onStart();

    void onStop();

    void trackLogin();

    void trackPurchase(int amountNum, String itemType, String itemId, String receipt);

    void trackCompletedProgression(String level, int score);

    void trackStartProgression(String level, int score);

    void trackFailProgression(String level, int score);

    void trackError(String errorMsg);

    /**
     * jsonStr is parsed as a JSON object whose fields become the event's parameters in the
     * implementations shown.
     */
    void trackEvent(String subEvent, String jsonStr);

}
