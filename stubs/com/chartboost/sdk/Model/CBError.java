/* Stand-in for the Chartboost SDK's errors: only the impression errors that this app names or the stand-in gives. */
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
        INTERNET_UNAVAILABLE,
        NO_AD_FOUND
    }
}
