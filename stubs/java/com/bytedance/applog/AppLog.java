/*
 * Stand-in for ByteDance AppLog (com.bytedance.applog, not served): keeps and logs the
 * configuration it is given.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    public static void init(Context context, InitConfig config) {
        Log.i("AppLog", "init " + config);
    }
}
