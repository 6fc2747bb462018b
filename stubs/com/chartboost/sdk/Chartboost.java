/*
 * Stand-in for the Chartboost SDK: its ad servers can't be had here. A shown interstitial or
 * more-apps ad is used up. Results reach the delegate later, on the main looper.
 */
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;
import com.standin.Net;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static Activity activity;
    private static ChartboostDelegate delegate = new ChartboostDelegate() {};
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> moreApps = new HashSet<>();

    /** A new session: nothing is cached yet. */
    public static void startWithAppId(Activity activity, String appId, String signature) {
        Chartboost.activity = activity;
        interstitials.clear();
        moreApps.clear();
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    /** No session events are sent here. */
    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void cacheInterstitial(String location) {
        cache(interstitials, location, () -> delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.INTERNET_UNAVAILABLE));
    }

    public static void showInterstitial(String location) {
        show(interstitials, location, () -> delegate.didDismissInterstitial(location));
    }

    public static boolean hasMoreApps(String location) {
        return moreApps.contains(location);
    }

    public static void cacheMoreApps(String location) {
        cache(moreApps, location, () -> delegate.didFailToLoadMoreApps(location, CBError.CBImpressionError.INTERNET_UNAVAILABLE));
    }

    public static void showMoreApps(String location) {
        show(moreApps, location, () -> delegate.didDismissMoreApps(location));
    }

    /**
     * Caching here succeeds whenever a connected network is active, without fetching an ad; the
     * Chartboost SDK itself requests an ad from its servers.
     */
    private static void cache(Set<String> cached, String location, Runnable onFailure) {
        Net.request(activity, () -> cached.add(location), onFailure);
    }

    private static void show(Set<String> cached, String location, Runnable onClose) {
        if (cached.remove(location)) {
            Net.showAd(activity, onClose);
        }
    }
}
