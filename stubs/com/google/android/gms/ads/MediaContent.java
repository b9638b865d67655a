package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' MediaContent (what a native ad's media view shows).
 */
public interface MediaContent {
}
