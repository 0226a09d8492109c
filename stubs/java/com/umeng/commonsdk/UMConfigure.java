/*
 * Stand-in for Umeng's common SDK (com.umeng.umsdk:common, not served): logs the configuration it
 * is given.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init package=" + context.getPackageName() + " deviceType=" + deviceType
                + " pushSecret=" + pushSecret);
    }
}
