/*
 * Dialog button listener that clears the normal update notification flag. It then passes the same
 * dialog and button index to a new RateAppDialogListener, which cancels the dialog and opens the
 * store listing, or shows a toast if it cannot.
 */
package app.listeners;

import android.content.DialogInterface;

import app.prefs2.PreferenceStore;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;

public class FlagResetExitDialogListener implements DialogInterface.OnClickListener {
    public final Activity_Main activity;
    public final PreferenceStore lockSettings;

    public FlagResetExitDialogListener(Activity_Main activity_Main, PreferenceStore preferenceStore) {
        this.activity = activity_Main;
        this.lockSettings = preferenceStore;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // The flag is cleared before the store page is opened, as the forced prompt's Update does.
        this.lockSettings.setNormalUpdateNotification(Boolean.FALSE);
        new RateAppDialogListener(this.activity).onClick(dialogInterface, i);
    }
}
