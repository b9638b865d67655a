/*
 * Process-wide ad settings kept in mutable static fields, so every screen and ad manager sees the
 * same values and a change lasts until the process ends.
 */
package app.ads;

/**
 * Ad unit ids and the few process-wide ad flags read across the app. The ids are plain
 * placeholders: the ad libraries here are stand-ins that never fill.
 */
public class AdConfig {

    public static String bannerAdUnitId = "banner-ad-unit-placeholder";
    public static String facebookBannerId = "facebook-banner-placeholder";
    public static String nativeAdUnitId = "native-ad-unit-placeholder";
    public static String facebookNativeId = "facebook-native-placeholder";
    public static String appOpenAdUnitId = "app-open-ad-unit-placeholder";
    public static String facebookInterstitialId = "facebook-interstitial-placeholder";

    public static boolean appOpenAdEnabled = true;

    /** Counts the visits that may show an interstitial; every second one does. */
    public static int adCounter = 0;

    /** Set once the rate prompt has been handled in this process. */
    public static boolean isReviewScreenLoaded = false;

    /**
     * Read by PolicyClickListener on every tap rather than cached, so a change at run time applies
     * to the next tap.
     */
    public static String privacyPolicyUrl = "https://example.com/privacy-policy";
}
