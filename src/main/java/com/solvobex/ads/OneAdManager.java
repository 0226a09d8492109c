/*
 * Keeps one shared registry of ad channels keyed by name, and forwards the host activity's
 * lifecycle events and show or query requests to them. initContext must run before
 * registerChannel, because each channel is initialised at registration with the stored activity
 * and with this manager as its listener. Interstitial selection draws channels at random in
 * proportion to weights loaded from a JSON config, and registration order fixes each channel's
 * slice of the range. Channel callbacks about finished or started ads are posted to the GL thread
 * through OneSDK and then passed to native methods.
 */
package com.solvobex.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solvobex.onesdk.IOneLifeCycle;
import com.solvobex.onesdk.OneSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OneAdManager implements IOneLifeCycle, OneAdListener {
    /**
     * Set on the first getInstance call and never cleared in this class, so every caller shares
     * the same registry.
     */
    private static OneAdManager mInstance = null;
    private Activity mActivity;
    private static String TAG = "OneAdManager";
    private Map<String, OneAdChannel> mAdChannels = new HashMap<String, OneAdChannel>();
    /**
     * Weights keyed by channel name, filled by setInterstitialAdWeightConfig; a name with no entry
     * counts as weight 1.
     */
    private Map<String, Integer> mAdWeights = new HashMap<String, Integer>();
    /**
     * Names in registration order, used to lay out weight ranges; the HashMap above has no defined
     * order, so the lifecycle fan-out below may visit channels in any order.
     */
    private List<String> mAdChannelNameList = new ArrayList<String>();

    private OneAdManager() {
    }

    public static OneAdManager getInstance() {
        if (mInstance == null) {
            mInstance = new OneAdManager();
        }
        return mInstance;
    }

    /**
     * Only channels registered after this call receive the activity; a channel registered earlier
     * was initialised with whatever value was stored then.
     */
    public void initContext(Activity contxt) {
        mActivity = contxt;
    }

    /**
     * Registering a name twice replaces the map entry but appends the name to the list again, so
     * that channel's weight is counted twice in random picks.
     */
    public void registerChannel(String channelName, OneAdChannel channel) {
        mAdChannels.put(channelName, channel);
        channel.init(mActivity,this);
        mAdChannelNameList.add(channelName);
    }

    /**
     * Returns null for an unknown name; every caller below checks for that before using the
     * channel.
     */
    public OneAdChannel getChannel(String channelName) {
        return mAdChannels.get(channelName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (OneAdChannel channel : mAdChannels.values()) {
            channel.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        for (OneAdChannel channel : mAdChannels.values()) {
            channel.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (OneAdChannel channel : mAdChannels.values()) {
            channel.onStart();
        }
    }

    @Override
    public void onStop() {
        for (OneAdChannel channel : mAdChannels.values()) {
            channel.onStop();
        }
    }

    @Override
    public void onPause() {
        for (OneAdChannel channel : mAdChannels.values()) {
            channel.onPause();
        }
    }

    @Override
    public void onResume() {
        for (OneAdChannel channel : mAdChannels.values()) {
            channel.onResume();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (OneAdChannel channel : mAdChannels.values()) {
            channel.onNewIntent(intent);
        }
    }

    /**
     * Returns true whatever the channels return.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        for (OneAdChannel channel : mAdChannels.values()) {
            channel.onActivityResult(requestCode, resultCode, intent);
        }
        return true;
    }

    /**
     * Every channel is called even after one consumes the press; the result is true if any of them
     * did.
     */
    @Override
    public boolean onBackPressed() {
        boolean isBackPressed = false;
        for (OneAdChannel channel : mAdChannels.values()) {
            if(channel.onBackPressed()){
                isBackPressed = true;
            }
        }
        return isBackPressed;
    }

    /**
     * If the channel is missing or has no ad ready for name, this only logs; no other channel is
     * tried here.
     */
    public void showInterstitialAdByChannel(String strChannel, String name) {
        OneAdChannel adChannel = getChannel(strChannel);
        if (adChannel == null || adChannel.isAdReady(name) == false) {
            Log.d(TAG, "Channel " + strChannel + " is not exist or has no ad ready. One more time for other channels.");
        } else {
            adChannel.showInterstitial(name);
        }
    }

    /**
     * No readiness check is made; the channel decides what to do with the position.
     */
    public void showBannerAdByChannel(String channel, String position) {
        OneAdChannel adChannel = getChannel(channel);
        if (adChannel == null) {
            Log.d(TAG, "Channel " + channel + " does not exist.");
            return;
        }
        Log.d(TAG, "the banner ad by channel " + channel + "will be shown.");
        adChannel.showBannerAds(position);
    }

    public void removeBannerAdByChannel(String channel, String position) {
        OneAdChannel adChannel = getChannel(channel);
        if (adChannel == null) {
            Log.d(TAG, "Channel " + channel + " does not exist.");
            return;
        }
        Log.d(TAG, "the banner ad by channel " + channel + " will be hidden.");
        adChannel.removeBannerAds(position);
    }

    /**
     * An unknown channel reads as not showing a banner.
     */
    public boolean isShowBannerAds(String channel, String position) {
        OneAdChannel adChannel = getChannel(channel);
        if (adChannel == null) {
            Log.d(TAG, "Channel " + channel + " does not exist.");
            return false;
        }
        return adChannel.isShowBannerAds(position);
    }

    public void showCrossPromoteADByChannel(String strChannel) {
        OneAdChannel adChannel = getChannel(strChannel);
        if (adChannel == null) {
            Log.e(TAG, "Channel " + strChannel + " does not exist!");
        } else {
            adChannel.showCrossPromotionAds();
        }
    }

    /**
     * An unknown channel reads as not ready.
     */
    public boolean isRewardVideoReady(String strChannel) {
        OneAdChannel adChannel = getChannel(strChannel);
        boolean res = true;
        if (adChannel == null) {
            Log.e(TAG, "Channel " + strChannel + " does not exist!");
            res = false;
        } else {
            res = adChannel.isRewardVideoReady();
        }
        return res;
    }

    /**
     * Unlike the interstitial path, no readiness check is made before showing.
     */
    public void showRewardVideoAd(String strChannel, String name) {
        OneAdChannel adChannel = getChannel(strChannel);
        if (adChannel == null) {
            Log.e(TAG, "Channel " + strChannel + " does not exist!");
        } else {
            adChannel.showRewardVideoAd(name);
        }
    }

    /**
     * Makes up to one pick per registered channel, stopping at the first ready one. Picks are
     * random with replacement, so the same channel may come up again. Returns null when there are
     * no channels, the total weight is 0 or no pick is ready.
     */
    public OneAdChannel trySelectAdChannel(String name) {
        OneAdChannel curChannel = randomPickAdChannel();
        // Caps the number of draws at the channel count. Example: three channels of weight 1, only
        // one ready, gives a (2/3)^3, about 30%, chance of returning null.
        long tryCount = mAdChannels.size();
        while (tryCount > 0 && curChannel != null) {
            if (curChannel.isAdReady(name)) {
                break;
            }
            Log.d(TAG, "trySelectLoadedAd Fail Channel:" + curChannel.getName());
            --tryCount;
            // After the last failed draw no new pick is made, so null is returned.
            curChannel = tryCount > 0 ? randomPickAdChannel() : null;
        }
        if (curChannel != null) {
            Log.d(TAG, "trySelectLoadedAd Success Channel:" + curChannel.getName());
        }
        return curChannel;
    }

    // Weighted random pick; channels without a configured weight count as 1.
    private OneAdChannel randomPickAdChannel() {
        OneAdChannel curChannel = null;
        if (mAdChannels.isEmpty() == false) {
            int iTotalWeight = calcTotalChannelWeight();
            Log.d(TAG, "totalChannelWeight:" + iTotalWeight);
            // A total of 0, for instance when every configured weight is 0, leaves the result
            // null.
            if (iTotalWeight != 0) {
                // For a positive total this lies in 0 to total minus 1.
                int iRandPoint = randomNextInt(iTotalWeight);
                int iCurWeight = 0;
                // Walks cumulative weights until they pass the random point. Example: weights A=2,
                // B=1, C=3 give a total of 6; a point of 2 leaves A's sum at 2 (not greater), then
                // B's sum of 3 passes it, so B is picked. A weight of 0 adds no width, so that
                // channel is never chosen.
                for (int i=0;i<mAdChannelNameList.size();i++) {
                    String name = mAdChannelNameList.get(i);
                    if (name != null) {
                        iCurWeight += getChannelWeight(name);
                        if (iCurWeight > iRandPoint) {
                            curChannel = mAdChannels.get(name);
                            break;
                        }
                    }
                }
            }
        }
        return curChannel;
    }

    /**
     * Math.random is in [0, 1), so for a positive iUp the floored product is 0 to iUp minus 1.
     */
    private int randomNextInt(int iUp) {
        return (int) Math.floor(Math.random() * iUp);
    }

    private int calcTotalChannelWeight() {
        int iTotalWeight = 0;
        for (int i=0;i<mAdChannelNameList.size();i++) {
            String channelName = mAdChannelNameList.get(i);
            int weight = getChannelWeight(channelName);
            Log.d(TAG, "channel weight:" + channelName + "," +  weight);
            iTotalWeight += weight;
        }
        return iTotalWeight;
    }

    private int getChannelWeight(String channelName) {
        if(mAdWeights.containsKey(channelName)) {
            return mAdWeights.get(channelName).intValue();
        }
        return 1;
    }

    /**
     * Expects a JSON object of name to integer weight, e.g. {"AdMob":3,"UnityAds":1}. A string
     * that fails to parse throws before clear, so the old weights stay. A non-integer value throws
     * inside the loop, leaving only the keys read before it.
     */
    public void setInterstitialAdWeightConfig(String adConfigStr) {
        try {
            JSONObject jsonAdObject = new JSONObject(adConfigStr);
            mAdWeights.clear();
            for (Iterator<String> iter = jsonAdObject.keys(); iter.hasNext();) {
                String key = iter.next();
                Integer value = jsonAdObject.getInt(key);
                mAdWeights.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Channels call these listener methods; each one defers the native call to the GL thread
     * instead of running it on the caller's thread.
     */
    @Override
    public void onInterstitialAdFinished(final String channelName) {
        OneSDK.AsyncRunOnGLThread( new Runnable() {
            @Override
            public void run() {
                NativeOnInterstitialAdFinished(channelName);
            }
        });
    }

    @Override
    public void onVideoAdBegin(){
        OneSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                NativeOnVideoAdBegin();
            }
        });
    }
    @Override
    public void onVideoAdEnd(){
        OneSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                NativeOnVideoAdEnd();
            }
        });
    }

    @Override
    public void onVideoAdFinished(final String channelName, final String reward, final boolean isSkipped) {
        OneSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                NativeOnVideoAdFinished(channelName,reward,isSkipped);
            }
        });
    }

    /**
     * Declared native, so a library providing them must be loaded before any callback runs, or the
     * call throws UnsatisfiedLinkError.
     */
    protected static native void NativeOnInterstitialAdFinished(String channelName);
    protected static native void NativeOnVideoAdFinished(String channelName, String reward, boolean isSkipped);
    protected static native void NativeOnVideoAdBegin();
    protected static native void NativeOnVideoAdEnd();

}
