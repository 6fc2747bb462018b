/*
 * Stand-in for the analytics SDK: its server can't be had here. The online config params live
 * where the SDK keeps the server's answer, SharedPreferences "analytics_config".
 */
package com.analytics.agent;

import android.content.Context;

public class AnalyticsAgent {
    /** Would fetch the params from the server into "analytics_config"; there is none here. */
    public static void updateConfig(Context context) {
    }

    /** The param's value, or null. */
    public static String getConfigParam(Context context, String key) {
        return context.getSharedPreferences("analytics_config", Context.MODE_PRIVATE).getString(key, null);
    }

    /** Session events: no server to send them to. */
    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
