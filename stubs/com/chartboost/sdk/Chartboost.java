/*
 * Stand-in for the Chartboost SDK: its ad servers can't be had here. b caches an interstitial at a
 * location, a says whether one is cached there, c shows it and uses it up; d, e and f do the same
 * for more-apps. Results reach the delegate later, on the main looper.
 */
package com.chartboost.sdk;

import android.app.Activity;

import com.standin.Net;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static Activity activity;
    private static b_2 delegate = new b_2() {};
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> moreApps = new HashSet<>();

    /** A new session: nothing is cached yet. */
    public static void startWithAppId(Activity activity, String appId, String signature) {
        Chartboost.activity = activity;
        interstitials.clear();
        moreApps.clear();
    }

    public static void setDelegate(b_2 delegate) {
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

    public static boolean a(String location) {
        return interstitials.contains(location);
    }

    public static void b(String location) {
        cache(interstitials, location, () -> delegate.a());
    }

    public static void c(String location) {
        show(interstitials, location, () -> delegate.b());
    }

    public static boolean d(String location) {
        return moreApps.contains(location);
    }

    public static void e(String location) {
        cache(moreApps, location, () -> delegate.c());
    }

    public static void f(String location) {
        show(moreApps, location, () -> delegate.d());
    }

    private static void cache(Set<String> cached, String location, Runnable onFailure) {
        Net.request(activity, () -> cached.add(location), onFailure);
    }

    private static void show(Set<String> cached, String location, Runnable onClose) {
        if (cached.remove(location)) {
            Net.showAd(activity, onClose);
        }
    }
}
