/*
 * Stand-in for the Chartboost SDK's delegate: a() an interstitial failed to load, b() one closed,
 * c() more-apps failed to load, d() more-apps closed. Each is empty unless overridden.
 */
package com.chartboost.sdk;

public abstract class b_2 {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
