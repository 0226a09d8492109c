/*
 * Fans out every tracking call and lifecycle event, in registration order, to each registered
 * analytics backend through one shared instance. Registering does not initialise a backend, so its
 * initAppInfo must be called separately before the lifecycle and tracking calls reach it.
 * onDestroy also drops the shared instance, so the next getInstance call builds an empty manager
 * and backends must be registered again.
 */
package com.solvobex.analytics;

import android.content.Intent;
import android.os.Bundle;

import com.solvobex.onesdk.IOneLifeCycle;

import java.util.ArrayList;
import java.util.List;

public class OneAnalyticsManager implements IOneLifeCycle {
    private static OneAnalyticsManager mInstance = null;

    /**
     * Kept in registration order; adding the same backend twice makes it receive every call twice.
     */
    private List<IOneAnalytics> analysticsList = new ArrayList<>();

    private OneAnalyticsManager() {
    }

    public static OneAnalyticsManager getInstance() {
        if (mInstance == null) {
            mInstance = new OneAnalyticsManager();
        }
        return mInstance;
    }

    /**
     * No null check is made; a null entry makes the next fan-out throw a NullPointerException.
     */
    public void registerAnalystics(IOneAnalytics analystics) {
        analysticsList.add(analystics);
    }

    public void trackLogin(){
        for(int i=0;i<analysticsList.size();i++){
            analysticsList.get(i).trackLogin();
        }
    }
    public void trackPurchase(int amountNum,String itemType,String itemId,String receipt){
        for(int i=0;i<analysticsList.size();i++){
            analysticsList.get(i).trackPurchase(amountNum,itemType,itemId,receipt);
        }
    }

    public void trackCompletedProgression(String level,int score){
        for(int i=0;i<analysticsList.size();i++){
            analysticsList.get(i).trackCompletedProgression(level,score);
        }
    }
    public void trackStartProgression(String level,int score){
        for(int i=0;i<analysticsList.size();i++){
            analysticsList.get(i).trackStartProgression(level,score);
        }
    }
    public void trackFailProgression(String level,int score){
        for(int i=0;i<analysticsList.size();i++){
            analysticsList.get(i).trackFailProgression(level,score);
        }
    }
    public void trackError(String errorMsg){
        for(int i=0;i<analysticsList.size();i++){
            analysticsList.get(i).trackError(errorMsg);
        }
    }
    public void trackEvent(String eventName,String jsonStr){
        for(int i=0;i<analysticsList.size();i++){
            analysticsList.get(i).trackEvent(eventName,jsonStr);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for(int i=0;i<analysticsList.size();i++){
            analysticsList.get(i).onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        for(int i=0;i<analysticsList.size();i++){
            analysticsList.get(i).onDestroy();
        }
        // Clears the singleton after notifying the backends; a later getInstance starts with no
        // backends.
        mInstance = null;
    }

    @Override
    public void onPause() {
        for(int i=0;i<analysticsList.size();i++){
            analysticsList.get(i).onPause();
        }
    }

    @Override
    public void onResume() {
        for(int i=0;i<analysticsList.size();i++){
            analysticsList.get(i).onResume();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for(int i=0;i<analysticsList.size();i++){
            analysticsList.get(i).onNewIntent(intent);
        }
    }

    /**
     * Returns false whatever the backends return.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        for(int i=0;i<analysticsList.size();i++){
            analysticsList.get(i).onActivityResult(requestCode,resultCode,data);
        }
        return false;
    }

    /**
     * Every backend is called; the result is true if any of them returned true.
     */
    @Override
    public boolean onBackPressed() {
        boolean res = false;
        for(int i=0;i<analysticsList.size();i++){
            if(analysticsList.get(i).onBackPressed()){
                res = true;
            }
        }
        return res;
    }

    @Override
    public void onStart() {
        for(int i=0;i<analysticsList.size();i++){
            analysticsList.get(i).onStart();
        }
    }

    @Override
    public void onStop() {
        for(int i=0;i<analysticsList.size();i++){
            analysticsList.get(i).onStop();
        }
    }
}
