/*
 * Click listener that only dismisses the settings screen's temperature unit dialog and saves
 * nothing, unlike TemperatureTypeClickListener, which stores the choice first.
 */
package app.listeners;

import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Settings;

public class DismissDialogClickListener implements View.OnClickListener {
    public final Activity_Settings activity;

    public DismissDialogClickListener(Activity_Settings settings) {
        activity = settings;
    }
    @Override
    public void onClick(View v) {
        activity.tempUnitDialog.dismiss();
    }

}
