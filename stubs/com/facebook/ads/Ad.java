package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service that cannot run here): any ad of
 * the service.
 */
public interface Ad {
}
