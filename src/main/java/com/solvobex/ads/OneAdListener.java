package com.solvobex.ads;

/**
 * The ad results a channel reports; OneAdManager passes them on to the game's native code.
 */
public interface OneAdListener {
    void onInterstitialAdFinished(String channelName);

    void onVideoAdBegin();

    void onVideoAdEnd();

    void onVideoAdFinished(String channelName, String reward, boolean isSkipped);
}
