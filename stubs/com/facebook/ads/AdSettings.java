package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service that cannot run here): test
 * devices have no meaning without the service, so they are accepted and not used.
 */
public class AdSettings {
    /**
     * Empty here; the SDK registers the hash so that device gets test ads.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
