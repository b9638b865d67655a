/*
 * Toggles the charge alarm from a BatteryHomeFragment click and writes the on/off state through
 * the fragment's prefs helper. Turning it off also clears any theft alarm and opens the password
 * screen with a disableAlarm extra. Turning it on needs the charger plugged in. When the shared
 * AdConfig.adCounter is even, an app-open or interstitial ad is shown first and the alarm is
 * enabled from the ad's dismiss callback.
 */
package alarm.screens;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Password;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

import app.ads.AdConfig;
import app.ads.AppOpenAdManager;
import app.ads.InterstitialAdManager;

/**
 * Handles clicks that turn the charge alarm off or on.
 */
public class DisarmClickListener implements View.OnClickListener {

    public final BatteryHomeFragment owner;

    public DisarmClickListener(BatteryHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // In the active branch the card is dimmed, the battery alarm card colour is reset, and the
        // alarm-active and service-init flags are cleared before any theft alarm is handled.
        if (owner.prefsHelper.isAlarmActive()) {
            owner.theftAlarmCard.setAlpha(.6f);

            owner.setAlarmCardColor("batteryAlarm", false);

            owner.prefsHelper.setAlarmActive(false);
            owner.prefsHelper.setServiceInit(false);

            if (owner.prefsHelper.isTheftAlarm()) {
                owner.prefsHelper.setTheftAlarm(false);
                owner.setAlarmCardColor("theftAlarm", false);

                Intent passwordIntent = new Intent(owner.getActivity(), Activity_Password.class);
                passwordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                passwordIntent.putExtra("disableAlarm", true);
                owner.startActivity(passwordIntent);

            }

            Toast.makeText(owner.getContext(), "Charge Alarm is Deactive", Toast.LENGTH_SHORT).show();

        } else {
            // Enabling needs power. pluggedState 0 shows the plug-in Snackbar and returns before
            // the ad counter is touched, so unplugged taps never advance it.
            if (owner.pluggedState == 0) {
                Snackbar snackbar = Snackbar.make(owner.coordinatorLayout, owner.getResources().getString(R.string.msg_plug_alert), Snackbar.LENGTH_LONG);
                ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(Color.WHITE);
                snackbar.getView().setBackgroundColor(Color.DKGRAY);
                ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.YELLOW);
                snackbar.show();
                return;
            }

            // The counter is read and then incremented, so the test uses the old value. A value of
            // 0 shows an ad and leaves 1, 1 enables directly and leaves 2, and 2 shows an ad
            // again.
            int clickCount = AdConfig.adCounter;
            AdConfig.adCounter = clickCount + 1;
            if (clickCount % 2 == 0) {
                // App-open ads are tried before interstitials. With neither ready the alarm is
                // enabled at once, so an even click never waits for an ad to load.
                if (AppOpenAdManager.getInstance().isAdAvailable()) {
                    // Here enableChargeAlarm runs only from the dismiss callback, so the alarm
                    // turns on after the ad closes.
                    AppOpenAdManager.getInstance().showAd((AppOpenAdManager.AppOpenDismissCallback) () -> {
                        owner.enableChargeAlarm();
                    }, owner.getActivity());
                } else if (InterstitialAdManager.getInstance().isAdLoaded()) {
                    InterstitialAdManager.getInstance().showAd((InterstitialAdManager.DismissCallback) () -> {
                        owner.enableChargeAlarm();
                    });
                } else {
                    owner.enableChargeAlarm();
                }
            }
            else {
                owner.enableChargeAlarm();
            }

        }
    }
}
