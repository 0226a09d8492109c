/*
 * Stand-in for the AnyThink ad SDK (com.anythink, not served): an ad service is not rebuilt here,
 * so this is a plain replacement with only the members this project calls.
 */
package com.anythink.china.api;

import android.content.Context;
import android.util.Log;

public class ATChinaSDKHandler {
    public void requestPermissionIfNecessary(Context context) {
        Log.i("ATChinaSDKHandler", "requestPermissionIfNecessary: nothing to request");
    }
}
