/*
 * Initializes two analytics libraries when the app process starts: the UMConfigure SDK first, then
 * AppLog.
 */
package com.solvobex.main;

import android.support.multidex.MultiDexApplication;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.umeng.commonsdk.UMConfigure;

public class GameApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Configures AppLog to start automatically with play reporting enabled, and sets every
        // option before AppLog.init receives the config.
        InitConfig config = new InitConfig("YOUR_APP_ID", "toutiao");
        config.setUriConfig(0);
        config.setEnablePlay(true);
        config.setAutoStart(true);
        AppLog.init(this, config);
    }
}
