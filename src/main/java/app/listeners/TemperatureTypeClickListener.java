/*
 * Saves the chosen temperature unit and closes the unit dialog. The index is stored as a string
 * under temperature_type (index 1 becomes "1"), using a synchronous commit that finishes before
 * the dismiss.
 */
package app.listeners;

import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Settings;

public class TemperatureTypeClickListener implements View.OnClickListener {
    public final Activity_Settings activity;

    public TemperatureTypeClickListener(Activity_Settings activity_Settings) {
        activity = activity_Settings;
    }
    @Override
    public void onClick(View v) {
        activity.prefs.editor.putString("temperature_type", activity.tempUnitIndex + "").commit();
        activity.tempUnitDialog.dismiss();
    }

}
