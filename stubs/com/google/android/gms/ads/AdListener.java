package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (an ad service that is not served here): what a full-screen ad
 * reports.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
