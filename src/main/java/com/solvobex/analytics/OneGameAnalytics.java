/*
 * Forwards purchases, progression steps and errors to GameAnalytics; login and custom events do
 * nothing. initAppInfo only stores the activity and keys, and the SDK is configured and
 * initialised in onCreate, so initAppInfo must run before onCreate or initialisation receives
 * nulls.
 */
package com.solvobex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gameanalytics.sdk.GAErrorSeverity;
import com.gameanalytics.sdk.GAProgressionStatus;
import com.gameanalytics.sdk.GameAnalytics;

public class OneGameAnalytics implements IOneAnalytics {
    private Activity mActivity = null;
    private String mAppId = null;
    private String mAppSecret = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The build string is a fixed literal, sent before initialisation.
        GameAnalytics.configureBuild("android 1.0.0");
        GameAnalytics.initializeWithGameKey(mActivity, mAppId, mAppSecret);
    }

    @Override
    public void onDestroy() {
    }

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
    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void initAppInfo(Activity activity, String appId, String appSecret) {
        mActivity = activity;
        mAppId = appId;
        mAppSecret = appSecret;
    }

    @Override
    public void trackLogin() {

    }

    @Override
    public void trackPurchase(int amountNum, String itemType, String itemId, String receipt) {
        // Currency is always "USD" and amountNum is the amount. Cart type, store and signature are
        // fixed literal strings; only the item type, item id and receipt come from the caller.
        GameAnalytics.addBusinessEventWithCurrency("USD",amountNum,itemType,itemId,"cartType", receipt,"store","signature");
    }

    @Override
    public void trackFailProgression(String level, int score) {
        // level fills the first progression tier, the second and third tiers are empty, and score
        // is attached to the event.
        GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Fail,level,"","",score);
    }

    @Override
    public void trackCompletedProgression(String level, int score) {
        GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Complete,level,"","",score);
    }

    @Override
    public void trackStartProgression(String level, int score) {
        GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Start,level,"","",score);
    }

    @Override
    public void trackError(String errorMsg) {
        GameAnalytics.addErrorEventWithSeverity(GAErrorSeverity.Error,errorMsg);
    }

    @Override
    public void trackEvent(String eventName, String jsonStr) {

    }
}
