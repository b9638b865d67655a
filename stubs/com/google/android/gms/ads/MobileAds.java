package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' MobileAds: initialize does nothing, the stand-ins need no set-up.
 */
public class MobileAds {

    /**
     * Google Mobile Ads' initialize starts the SDK; this body is empty.
     */
    public static void initialize(Context context) {
    }
}
