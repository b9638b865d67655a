/*
 * Dialog button listener that sets the normal update notification flag in the given
 * PreferenceStore to false and then cancels the dialog. The Activity_Main argument is not kept.
 */
package app.listeners;

import android.content.DialogInterface;

import app.prefs2.PreferenceStore;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;

public class FlagResetCancelDialogListener implements DialogInterface.OnClickListener {
    public final PreferenceStore lockSettings;

    public FlagResetCancelDialogListener(Activity_Main activity_Main, PreferenceStore preferenceStore) {
        this.lockSettings = preferenceStore;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.lockSettings.setNormalUpdateNotification(Boolean.FALSE);
        dialogInterface.cancel();
    }
}
