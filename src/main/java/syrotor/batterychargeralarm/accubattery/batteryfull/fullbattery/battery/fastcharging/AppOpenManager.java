/*
 * Keeps at most one loaded app-open ad and tries to show it each time the whole app returns to the
 * foreground. The constructor registers the same instance for per-activity callbacks, which track
 * the activity to show the ad on, and as a process lifecycle observer whose onStart starts the
 * show attempt. A successful load stores the ad with its load time. After the ad is dismissed the
 * reference is cleared and a new load starts; when no ad can be shown, onStart requests one
 * instead. isShowingAd is static, so every instance shares it.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdConfig;

import g.c.b.a.a.f_2;
import g.c.b.a.a.l_2;
import g.c.b.a.a.m_2;
import g.c.b.a.a.u.a;

import java.util.Date;

/**
 * Prefetches App Open Ads.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Set to true by the content callback's c override and back to false on dismissal, so a second
     * show is refused while one is up.
     */
    public static boolean isShowingAd = false;

    public a appOpenAd = null;
    public a.a_2 loadCallback;
    public final MyApplication myApplication;
    public Activity currentActivity;
    /**
     * Milliseconds since the epoch when the current ad arrived; 0 until the first load succeeds.
     */
    public long loadTime = 0;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    /**
     * Whether a loaded ad exists that is less than four hours old.
     */
    public boolean isAdAvailable() {
        // Example: an ad loaded at time t is still usable at t + 14,399,999 ms and expires at t +
        // 14,400,000 ms.
        return appOpenAd != null && new Date().getTime() - loadTime < 14400000L;
    }

    /**
     * Loads an ad unless a usable one is already loaded.
     */
    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }

        // The field is replaced on every call; only its b override changes state, storing the ad
        // and stamping loadTime.
        loadCallback =
                new a.a_2() {
                    @Override
                    public void b(a ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void a(m_2 loadAdError) {
                    }
                };
        f_2 request = createAdRequest();
        a.a(myApplication, AdConfig.appOpenAdUnitId,
                request, 1, loadCallback);
    }

    public final f_2 createAdRequest() {
        return new f_2.a().a();
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            l_2 fullScreenContentCallback =
                    new l_2() {
                        @Override
                        public void a() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void b(g.c.b.a.a.a adError) {
                        }

                        @Override
                        public void c() {
                            isShowingAd = true;
                        }
                    };
            appOpenAd.b(fullScreenContentCallback);
            // currentActivity is the most recently started or resumed activity. It can be null if
            // none has started or that activity was destroyed.
            appOpenAd.c(currentActivity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // A show that is refused still triggers a load, so an ad may be ready by the next
            // foreground start.
            loadAd();
        }
    }

    /**
     * Process-wide ON_START: fires when the app as a whole comes to the foreground, not on every
     * activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        if (AdConfig.appOpenAdEnabled) {
            showAdIfAvailable();
        }

        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both the started and resumed callbacks record the activity, so the ad target follows
        // whichever activity is in front.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        // The reference is cleared only if the destroyed activity is the one being held;
        // destroying another activity leaves it unchanged.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
