package com.google.android.gms.internal.ads;

import g.c.b.a.a.v.c;

/**
 * Stand-in for Google Mobile Ads' internal native ad options parcel (zzbhy).
 */
public class zzbhy {
    public final c options;

    public zzbhy(c options) {
        this.options = options;
    }
}
