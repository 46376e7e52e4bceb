package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service that cannot run here): what a
 * full-screen ad reports.
 */
public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
