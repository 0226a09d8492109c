/*
 * Stand-in for ByteDance AppLog (com.bytedance.applog, not served): keeps and logs the
 * configuration it is given.
 */
package com.bytedance.applog;

/**
 * Keeps the app id, channel and three settings only to print them in toString.
 */
public class InitConfig {
    private final String mAppId;
    private final String mChannel;
    private int mUriConfig;
    private boolean mEnablePlay;
    private boolean mAutoStart;

    public InitConfig(String appId, String channel) {
        mAppId = appId;
        mChannel = channel;
    }

    public void setUriConfig(int uriConfig) {
        mUriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        mEnablePlay = enablePlay;
    }

    public void setAutoStart(boolean autoStart) {
        mAutoStart = autoStart;
    }

    @Override
    public String toString() {
        return "appId=" + mAppId + " channel=" + mChannel + " uriConfig=" + mUriConfig + " enablePlay=" + mEnablePlay
                + " autoStart=" + mAutoStart;
    }
}
