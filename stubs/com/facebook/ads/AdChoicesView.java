package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service that cannot run here): a plain
 * empty view where the ad choices icon would show.
 */
public class AdChoicesView extends ImageView {
    /**
     * Both ad arguments are ignored here; the SDK's view shows the AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
