/* Stand-in for the AdMob SDK's interstitial: the ad servers can't be had here. */
package com.google.android.gms.ads;

import android.content.Context;

import com.standin.Net;

public class InterstitialAd {
    private final Context context;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Every unit id is served alike here. */
    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Net.request(context, () -> {
            loaded = true;
            listener.onAdLoaded();
        }, () -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
    }

    /** Shows the loaded ad once; its closing calls onAdClosed. */
    public void show() {
        if (loaded) {
            loaded = false;
            Net.showAd(context, () -> listener.onAdClosed());
        }
    }
}
