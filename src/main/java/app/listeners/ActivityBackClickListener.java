/*
 * Click listener that acts like the system back key on the battery details screen by calling its
 * onBackPressed, so any back handling the activity defines also runs.
 */
package app.listeners;

import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_BatteryDetails;

public class ActivityBackClickListener implements View.OnClickListener {
    public final Activity_BatteryDetails activity;

    public ActivityBackClickListener(Activity_BatteryDetails activity_BatteryDetails) {
        activity = activity_BatteryDetails;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
