/*
 * Reports error and custom events to Flurry and ties Flurry sessions to the activity's start and
 * stop callbacks; the other hooks do nothing. initAppInfo must run before onStart, since it stores
 * the activity that the session calls use and builds the Flurry agent with appId; appSecret is not
 * used.
 */
package com.solvobex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OneFlurryAnalytics implements IOneAnalytics {
    private Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
        FlurryAgent.onStartSession(mActivity);
    }

    @Override
    public void onStop() {
        FlurryAgent.onEndSession(mActivity);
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
        // The activity is passed as the context, and appId is the Flurry key.
        new FlurryAgent.Builder().build(activity, appId);
    }

    @Override
    public void trackLogin() {

    }

    @Override
    public void trackPurchase(int amountNum, String itemType, String itemId, String receipt) {

    }

    @Override
    public void trackFailProgression(String level, int score) {

    }

    @Override
    public void trackCompletedProgression(String level, int score) {
    }

    @Override
    public void trackStartProgression(String level, int score) {

    }

    @Override
    public void trackError(String errorMsg) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("error", errorMsg);
        // Logged as event "error" with the message under the key "error".
        FlurryAgent.logEvent("error",params);
    }


    @Override
    public void trackEvent(String eventName, String jsonStr) {
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()){
                String key = iter.next();
                Object value = jsonObj.get(key);
                // Every value becomes its toString text. Example: {"level":3,"ok":true} sends "3"
                // and "true", and a nested object is sent as its JSON text.
                params.put(key,value.toString());
            }
            FlurryAgent.logEvent(eventName,params);
        } catch (JSONException e) {
            // On malformed JSON no event is logged, and only the stack trace is printed.
            e.printStackTrace();
        }
    }
}
