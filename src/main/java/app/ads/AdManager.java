/*
 * Requests ads from two ad SDKs and either stores the result in static fields or places a banner
 * view into a caller-supplied layout. The native loaders run asynchronously: loadNativeAd and
 * loadFacebookNative return at once, and their listeners later set adHolder or nativeAd, which
 * other screens read. The banner methods add the view to base_View first and then request content
 * into it. No method here blocks or clears a stored ad, so each successful load simply replaces
 * the previous one.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.RelativeLayout;

import java.util.Objects;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.internal.ads.zzbhy;

import g.c.b.a.a.b0.b;
import g.c.b.a.a.f_2;
import g.c.b.a.a.g_2;
import g.c.b.a.a.i_2;
import g.c.b.a.a.k_2;
import g.c.b.a.a.m_2;
import g.c.b.a.a.s;
import g.c.b.a.h.a.gn;
import g.c.b.a.h.a.i00;
import g.c.b.a.h.a.jp;
import g.c.b.a.h.a.km;
import g.c.b.a.h.a.kp;
import g.c.b.a.h.a.n30;
import g.c.b.a.h.a.nm;
import g.c.b.a.h.a.ol;
import g.c.b.a.h.a.p90;
import g.c.b.a.h.a.pm;
import g.c.b.a.h.a.ul;
import g.c.b.a.h.a.yo;
import g.c.b.a.h.a.zo;

@SuppressLint("WrongConstant")
public class AdManager {

    /**
     * Set only from the Facebook listener in loadFacebookNative once a load succeeds; it is null
     * until then, and a failed load leaves the previous ad in place.
     */
    public static NativeAd nativeAd;
/**
 * Filled by the Google native listener in loadNativeAd; it stays null until the first successful
 * load, and each later load overwrites it.
 */
public static b  adHolder;
    public static void loadNativeAd(Context context){
        //Beginning- Code for requesting Google Native Ad

        String ADID = AdConfig.nativeAdUnitId;
        // Fail fast on a null context, since the builder, the loader and the request below are all
        // made with it.
        Objects.requireNonNull(context, "context cannot be null");
        nm clientFactory = pm.f.b;
        gn adLoaderBuilder;

        i00 adapterCreator = new i00();
        km builderCall = new km(clientFactory, context, ADID, adapterCreator);
        // The builder returned here is configured by the calls below and only built after all of
        // them have run.
        adLoaderBuilder = (gn) builderCall.d(context, false);

        // A loaded native ad is kept in adHolder for the screens that show it.
        b.c nativeAdListener = new b.c() { @Override public void a(b ad) { adHolder = ad; } };

        // Each configuration step has its own try, so a RemoteException in one step is logged and
        // the remaining steps still run.
        try {
            adLoaderBuilder.y3(new n30(nativeAdListener));
        } catch (RemoteException e) {
            Log.w("AdManager", "Failed to add google native ad listener", e);
        }

        // The video options are wrapped inside the native options, so both go through the single
        // L3 call below.
        s.a videoOptionsBuilder = new s.a();
        videoOptionsBuilder.a = true;
        s videoOptions = new s(videoOptionsBuilder);
        g.c.b.a.a.v.c.a nativeOptionsBuilder = new g.c.b.a.a.v.c.a();
        nativeOptionsBuilder.e = videoOptions;
        g.c.b.a.a.v.c nativeOptions = new g.c.b.a.a.v.c(nativeOptionsBuilder);

        try {
            adLoaderBuilder.L3(new zzbhy(nativeOptions));
        } catch (RemoteException e) {
            Log.w("AdManager", "Failed to specify native ad options", e);
        }


        // Load failures only reach the log under the tag myadfail; adHolder keeps whatever it held
        // before.
        g.c.b.a.a.c errorHandler = new g.c.b.a.a.c() {
            @Override
            public void c(m_2 e) {
                Log.d("myadfail",e.b);
            }
        };
        try {
            adLoaderBuilder.q1(new ol(errorHandler));
        } catch (RemoteException e) {
            Log.w("AdManager", "Failed to set AdListener.", e);
        }

        g.c.b.a.a.e_2 adLoader = null;
        // If building throws, a loader over an empty kp builder is used instead, so adLoader is
        // non-null when the request below runs.
        try {
             adLoader = new g.c.b.a.a.e_2(context, adLoaderBuilder.b(), ul.a);
        } catch (RemoteException e) {
            Log.e("AdManager", "Failed to build AdLoader.", e);

            kp emptyBuilder = new kp();
             adLoader = new g.c.b.a.a.e_2(context, new jp(emptyBuilder), ul.a);
        }

        yo requestBuilder = new yo();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        zo request = new zo(requestBuilder);
        // A RemoteException here is logged and the method returns without retrying.
        try {
            adLoader.c_3.V(adLoader.a.a(adLoader.b, request ));
        } catch (RemoteException e) {
            Log.e("AdManager", "Failed to load ad.", e);
        }


    // end- Code for requesting Google Native Ad
    }

    /**
     * Adds a banner to base_View and requests an ad into it; the width in dp comes from the
     * default display, and the height is picked by width band and then clamped to the screen.
     */
    public static void showBanner(Activity activity,RelativeLayout base_View){
    //Beginning- Code for requesting Google Banner Ad

        k_2 adView = new i_2(activity);
        adView.setAdUnitId(AdConfig.bannerAdUnitId);
        base_View.addView(adView);

        f_2.a builder = new f_2.a();
        f_2 adRequest = new f_2(builder);

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float density  = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Width in dp, truncated: for example, 1080 px at density 2.625 gives 411.43, stored as
        // 411.
        int adWidth = (int) (adWidthPixels / density);

        g_2 adSize = g_2.i;
        Handler mainHandler = p90.b;

        // Screen height in dp, or -1 when the resources are not available.
        Resources resources = (activity.getApplicationContext() != null
                ? activity.getApplicationContext()
                : activity).getResources();
        DisplayMetrics displayMetrics;
        Configuration configuration;
        int screenHeightDp;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && (configuration = resources.getConfiguration()) != null) {
            int orientation = configuration.orientation;
            screenHeightDp = Math.round((orientation == orientation ? displayMetrics.heightPixels : displayMetrics.widthPixels)
                    / displayMetrics.density);
        } else {
            screenHeightDp = -1;
        }
        // With no screen height there is nothing to cap against, so the preset g_2.q is used and
        // adWidth is ignored.
        if (screenHeightDp == -1) {
            adSize = g_2.q;
        } else {
            // Maximum ad height should be 15% of screen height.
            int maxAdHeight = Math.min(90, Math.round(screenHeightDp * .15f));
            int adHeight;
            // Width bands: above 655 dp scales 728x90; 633 to 655 is fixed at 81; 527 to 632
            // scales 468x60; 433 to 526 is fixed at 68; anything narrower scales 320x50. For
            // example, 411 dp gives round(411 / 320 * 50) = 64.
            if (adWidth > 655) {
// Tablet sized ads
                adHeight = Math.round(adWidth / 728.0f * 90.0f); // 728x90 is the ad size for tablet
            } else if (adWidth > 632) {
                adHeight = 81;
            } else if (adWidth > 526) {
                adHeight = Math.round(adWidth / 468.0f * 60.0f); // 468x60 is the ad size
            } else if (adWidth > 432) {
                adHeight = 68;
            } else {
                adHeight = Math.round(adWidth / 320.0f * 50.0f); // Phone sized 320x50
            }
            // Finally scale to fit screen.
            adHeight = Math.max(Math.min(adHeight, maxAdHeight), 50);
            // The clamp above applies min before max, so the height is never below 50 dp even when
            // 15% of the screen is smaller. For example, a 300 dp tall screen gives maxAdHeight 45
            // but the height stays 50, and an 800 dp wide tablet's 99 is cut to at most 90.
            adSize =new g_2(adWidth,adHeight);
        }
        adSize.d = true;
       adView.setAdSize(adSize);

        adView.a(adRequest);


        adView.setAdListener(new g.c.b.a.a.c() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void b() {

            }

            @Override
            public void c(m_2 loadAdError) {
            }

            @Override
            public void e() {
            }

            @Override
            public void g() {

            }
        });


//end- Code for requesting Google Banner Ad
    }


    /**
     * Starts a Facebook native load; the method returns at once, and nativeAd is set only later,
     * from onAdLoaded.
     */
    public static void loadFacebookNative(Context context) {


//start- Code for requesting Facebook Sdk Native Ad
        NativeAd loadedAd = new NativeAd(context, AdConfig.facebookNativeId);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Publishes the instance created above; onError is empty, so a failure leaves
                // nativeAd unchanged.
                nativeAd = loadedAd;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

// Request an ad
        loadedAd.loadAd(
                loadedAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
// end- Code for requesting Facebook Native Ad


    }

    /**
     * Adds a 50 dp high Facebook banner to base_View before requesting it, so the view is already
     * in the layout while the ad loads.
     */
    public static void showFacebookBanner(Activity activity,RelativeLayout base_View ){

//start- Code for requesting Facebook Sdk Banner Ad
AdView adView = new AdView(activity,AdConfig.facebookBannerId,  AdSize.BANNER_HEIGHT_50);
       base_View.addView(adView);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Failures are only logged under adfail_error2; the view added above is not
                // removed.
                Log.e("adfail_error2",adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        // Request an ad
        adView.loadAd(
                adView.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());


//end- Code for requesting Facebook Sdk Banner Ad

    }

}
