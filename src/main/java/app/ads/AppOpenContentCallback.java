package app.ads;

import android.util.Log;

import g.c.b.a.a.a;

/**
 * Fullscreen callbacks for an app open ad. The owner link gives access to AppOpenAdManager and its
 * dismissCallback.
 */
public class AppOpenContentCallback extends g.c.b.a.a.l_2 {
    public final AppOpenLoadCallback owner;

    public AppOpenContentCallback(AppOpenLoadCallback that) {
        this.owner = that;
    }
    @Override
    public void b(a adError) {
        // Called when fullscreen content failed to show.

        Log.d("TAG", "The ad failed to show.");
        // The ad is used up either way, and the caller waits for its callback.
        owner.manager.appOpenAd = null;
        if (owner.manager.dismissCallback != null) {
            owner.manager.dismissCallback.onDismissed();
        }
    }

    @Override
    public void c() {
        // Called when fullscreen content is shown.
        Log.d("TAG", "The ad was shown.");
    }

    /**
     * Same order as for interstitials: notify the caller, then request the next ad.
     */
    @Override
    public void a() {
        // An app open ad shows once: drop it so isAdAvailable is false until the reload succeeds.
        owner.manager.appOpenAd = null;
        if (owner.manager.dismissCallback != null) {
            owner.manager.dismissCallback.onDismissed();
        }
        owner.manager.loadAd();
        Log.d("TAG", "The ad was dismissed.");
    }
}
