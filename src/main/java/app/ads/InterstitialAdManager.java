/*
 * Holds one shared Facebook interstitial and shows it when it is loaded; InterstitialEventListener
 * reads dismissCallback and loadFailed and calls loadAd here to reload.
 */
package app.ads;

import com.facebook.ads.InterstitialAd;

public class InterstitialAdManager {

    public static InterstitialAdManager instance;
    public InterstitialAd interstitialAd;
    public boolean loadFailed = false;
    public DismissCallback dismissCallback;

    public interface DismissCallback {
        void onDismissed();
    }

    public static InterstitialAdManager getInstance() {
        if(instance == null) {
            instance = new InterstitialAdManager();
        }

        return instance;
    }


    public void showAd(DismissCallback dismissCallback) {
        if(isAdLoaded()){
            loadFailed = false;
            this.dismissCallback =dismissCallback;
            interstitialAd.show();
        }else{
            // Without a loaded ad, the callback runs at once after a reload is started, so
            // dismissCallback must be non-null here.
            loadAd();
           dismissCallback.onDismissed();
        }


    }

    public boolean isAdLoaded() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    public final void loadAd() {
        // Does nothing until interstitialAd has been assigned, and skips the request while an ad
        // is already loaded.
        if(interstitialAd!=null) {
            if (!interstitialAd.isAdLoaded()) {
                interstitialAd.loadAd();
            }
        }

    }

}
