/*
 * Application set-up run once per process before any activity: it publishes itself in instance,
 * starts both ad SDKs, creates the app-open manager and preloads an app-open ad and an
 * interstitial into their singleton holders.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import app.ads.AdConfig;
import app.ads.AppOpenAdManager;
import app.ads.InterstitialAdManager;
import app.ads.InterstitialEventListener;

/**
 * The application: keeps itself in instance and wires the process-wide ad holders once at start.
 */
public class MyApplication extends Application {

    public static MyApplication instance;
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the ad set-up so any code run from it can already reach the application.
        instance = this;

        MobileAds.initialize(this);
        AudienceNetworkAds.initialize(this);

        appOpenManager = new AppOpenManager(this);

        // AppOpenAdManager passes its context straight into the request, so it is set first.
        AppOpenAdManager appOpenAdManager = AppOpenAdManager.getInstance();
        appOpenAdManager.context = this;
        appOpenAdManager.loadAd();

        InterstitialAdManager interstitialAdManager = InterstitialAdManager.getInstance();
        InterstitialAd interstitialAd = new InterstitialAd(this, AdConfig.facebookInterstitialId);
        // Stored in the manager before loadAd, so the listener and later callers find the ad there
        // while its load is still pending.
        interstitialAdManager.interstitialAd = interstitialAd;
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialEventListener(interstitialAdManager))
                        .build());
    }
}
