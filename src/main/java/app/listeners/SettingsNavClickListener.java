/*
 * Opens settings from the main screen's drawer, either behind a passcode or directly. If the
 * passcodeonsetting preference is set, Activity_Password starts with an onSetting extra and
 * Activity_Main finishes. On the direct path, the shared AdConfig counter may first show an ad and
 * defer the start to its dismiss callback.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import app.ads.AdConfig;
import app.ads.AppOpenAdManager;
import app.ads.InterstitialAdManager;
import app.prefs2.PreferenceStore;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Password;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Settings;

public class SettingsNavClickListener implements View.OnClickListener {
    public final Activity_Main activity;

    public SettingsNavClickListener(Activity_Main activity_Main) {
        this.activity = activity_Main;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // A missing preference reads as false, so the passcode screen is used only when true was
        // stored.
        if (this.activity.sessionPrefs.preferences.getBoolean("passcodeonsetting", false)) {
            intent = new Intent(this.activity, Activity_Password.class);
            intent.putExtra("onSetting", true);
            this.activity.finish();
        } else {
            // isFromSetPinPopup is reset to false in the default preferences on every direct
            // visit.
            PreferenceStore.storeDefaultBoolean(this.activity, "isFromSetPinPopup", Boolean.FALSE);
            this.activity.drawerLayout.closeDrawer(GravityCompat.START);
            intent = new Intent(this.activity, Activity_Settings.class);
            // Every other visit to the settings tries to show an ad first
            if (AdConfig.adCounter++ % 2 == 0) {
                // adCounter is read before it is incremented: 0 passes and becomes 1, then 1 fails
                // and becomes 2, and so on.
                final Intent target = intent;
                // The app-open ad is tried before the interstitial. Each return skips the start at
                // the end, so the screen opens once, after dismissal. If neither ad is ready,
                // control falls through to the direct start.
                if (AppOpenAdManager.getInstance().isAdAvailable()) {
                    AppOpenAdManager.getInstance().showAd(new AppOpenAdManager.AppOpenDismissCallback() {
                        @Override
                        public void onDismissed() {
                            SettingsNavClickListener.this.activity.startActivity(target);
                        }
                    }, this.activity);
                    return;
                } else if (InterstitialAdManager.getInstance().isAdLoaded()) {
                    InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.DismissCallback() {
                        @Override
                        public void onDismissed() {
                            SettingsNavClickListener.this.activity.startActivity(target);
                        }
                    });
                    return;
                }
            }
        }
        this.activity.startActivity(intent);
    }
}
