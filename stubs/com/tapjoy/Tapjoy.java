/* Stand-in for the Tapjoy SDK: its server can't be had here, so a connect needs only a network. */
package com.tapjoy;

import android.content.Context;

import com.standin.Net;

import java.util.Hashtable;

public class Tapjoy {
    public static void connect(Context context, String key, Hashtable<String, Object> options, TJConnectListener listener) {
        Net.request(context, listener::onConnectSuccess, listener::onConnectFailure);
    }
}
