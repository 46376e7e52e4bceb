package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service that cannot run here): a plain
 * empty view where the ad's icon would show.
 */
public class AdIconView extends View {
    /**
     * Stays empty here; the SDK fills it with the native ad's icon.
     */
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
