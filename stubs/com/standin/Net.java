/*
 * Helper of the stand-in SDKs in stubs/ (not part of any SDK): a request succeeds when a connected
 * network is active, and its result comes later on the main looper; a shown ad is a plain dialog.
 */
package com.standin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class Net {
    public static void request(Context context, Runnable onSuccess, Runnable onFailure) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        new Handler(Looper.getMainLooper()).post(info != null && info.isConnected() ? onSuccess : onFailure);
    }

    /** Shows a placeholder ad; its closing, by back or dismiss, runs onClose. */
    public static void showAd(Context context, Runnable onClose) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextSize(40);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.YELLOW);
        view.setGravity(Gravity.CENTER);
        view.setMinimumWidth(600);
        view.setMinimumHeight(400);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }
}
