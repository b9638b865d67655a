/*
 * Keeps one shared app open ad and shows it, or starts a load when none is held; the load
 * callbacks fill appOpenAd and clear it again after it is shown.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import g.c.b.a.a.f_2;

public class AppOpenAdManager {
    public static AppOpenAdManager instance;
    public g.c.b.a.a.z.a appOpenAd;
    public AppOpenDismissCallback dismissCallback;
    /**
     * Must be set by the caller before loadAd runs, since the load request is made with it.
     */
    public Context context;
    public boolean loadFailed = false;

    public interface AppOpenDismissCallback {
        void onDismissed();
    }

    public static AppOpenAdManager getInstance() {
        if(instance == null) {
            instance = new AppOpenAdManager();
        }

        return instance;
    }


    public void showAd(AppOpenDismissCallback dismissCallback, Activity currentActivity) {
        if(isAdAvailable()){
            loadFailed = false;
            this.dismissCallback =dismissCallback;
            appOpenAd.d(currentActivity);
        }else{
            // With no ad held, the callback passed in is neither stored nor invoked on this path,
            // so the caller must not wait for it.
            loadAd();
        }

    }

    public boolean isAdAvailable() {

        return appOpenAd != null;
    }

    public void loadAd() {

        f_2.a builder = new f_2.a();
        f_2 request = new f_2(builder);
        g.c.b.a.a.z.a.a(context, AdConfig.appOpenAdUnitId, request, new AppOpenLoadCallback(this));
    }


}
