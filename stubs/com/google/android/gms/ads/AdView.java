/*
 * Stand-in for the AdMob SDK's banner: the ad servers can't be had here. Once loaded it shows as a
 * solid bar of its AdSize with the word "Ad"; before that it takes no room.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.standin.Net;

public class AdView extends TextView {
    private AdSize size;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        setGravity(Gravity.CENTER);
    }

    public void setAdSize(AdSize size) {
        this.size = size;
    }

    /** Every unit id is served alike here. */
    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Net.request(getContext(), () -> {
            loaded = true;
            requestLayout();
            listener.onAdLoaded();
        }, () -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = !loaded ? 0 : size.width < 0 ? MeasureSpec.getSize(widthSpec) : (int) (size.width * density);
        int height = loaded ? (int) (size.height * density) : 0;
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** No refresh runs here, so there is nothing to pause, resume or free. */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
