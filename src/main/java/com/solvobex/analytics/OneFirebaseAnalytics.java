/*
 * Sends error and custom events to Firebase Analytics; the lifecycle hooks and the login, purchase
 * and progression trackers do nothing. initAppInfo must run before trackError or trackEvent, since
 * it sets the FirebaseAnalytics instance both of them use. appId and appSecret are not used.
 */
package com.solvobex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class OneFirebaseAnalytics implements IOneAnalytics {
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {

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
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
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
        // Logged as event "errorMsg" with the message under the key "error".
        Bundle params = new Bundle();
        params.putString("error",errorMsg);
        mFirebaseAnalytics.logEvent("errorMsg",params);
    }


    @Override
    public void trackEvent(String eventName, String jsonStr) {
        Bundle params = new Bundle();
        try {
            // Only Integer, Double, String and Float values are copied into the bundle; other
            // types, such as Boolean, nested objects or arrays, are skipped. Example:
            // {"level":3,"mode":"hard","ok":true} sends level as an int and mode as a string, and
            // drops ok.
            JSONObject jsonObj = new JSONObject(jsonStr);
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()){
                String key = iter.next();
                Object value = jsonObj.get(key);
                if(value instanceof Integer){
                    params.putInt(key,(Integer)value);
                }else if(value instanceof Double){
                    params.putDouble(key,(Double)value);
                }else if(value instanceof  String){
                    params.putString(key,(String)value);
                }else if(value instanceof  Float){
                    params.putFloat(key,(Float)value);
                }
            }
            mFirebaseAnalytics.logEvent(eventName,params);
        } catch (JSONException e) {
            // On malformed JSON no event is logged, and only the stack trace is printed.
            e.printStackTrace();
        }
    }
}
