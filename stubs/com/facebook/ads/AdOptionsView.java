package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service that cannot run here): a plain
 * empty view where the ad options icon would show.
 */
public class AdOptionsView extends ImageView {
    /**
     * Both arguments are ignored; the SDK's view shows the ad options icon.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
