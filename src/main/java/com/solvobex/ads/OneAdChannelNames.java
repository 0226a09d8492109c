/*
 * Public static String fields, one per supported ad network, giving the name string to use
 * wherever an ad channel is named.
 */
package com.solvobex.ads;

public class OneAdChannelNames {
    public static String AD_CHANNEL_ADMOB = "AdMob";
    public static String AD_CHANNEL_CHARTBOOST = "ChartBoost";
    public static String AD_CHANNEL_UNITY_ADS = "UnityAds";
    public static String AD_CHANNEL_SUPERSONIC = "SuperSonic";
    public static String AD_CHANNEL_APPLOVIN = "Applovin";
    public static String AD_CHANNEL_UPARPU = "UpArpu";
}
