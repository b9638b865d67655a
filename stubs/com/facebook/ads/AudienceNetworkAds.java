package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's AudienceNetworkAds: initialize does nothing, the
 * stand-ins need no set-up.
 */
public class AudienceNetworkAds {

    /**
     * Unlike this empty body, Audience Network's initialize starts its SDK.
     */
    public static void initialize(Context context) {
    }
}
