package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for Facebook Audience Network's AdOptionsView (the AdChoices icon): a real, empty view.
 */
public class AdOptionsView extends LinearLayout {

    /**
     * Both ad arguments are ignored here, while Audience Network's view shows the AdChoices icon
     * for the ad.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
