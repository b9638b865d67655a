/*
 * Reacts to interstitial events for one InterstitialAdManager: a dismissal notifies the stored
 * callback and then reloads, and an error triggers a single retry.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialEventListener implements InterstitialAdListener {
    public final InterstitialAdManager manager;

    public InterstitialEventListener(InterstitialAdManager manager) {
        this.manager = manager;
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (manager.dismissCallback != null) {
            manager.dismissCallback.onDismissed();
        }
        manager.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // loadFailed is cleared only when showAd shows an ad, so after one failed retry any
        // further errors are only logged until a successful show.
        if (!manager.loadFailed) {
            manager.loadFailed = true;
            manager.loadAd();
        }
        Log.e("adfail_error",adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

}
