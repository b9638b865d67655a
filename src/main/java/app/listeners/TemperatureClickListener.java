/*
 * Confirms the temperature alert choice: it closes the activity's levelDialog, shows a label and
 * saves the selected position under temperaturelevel.
 */
package app.listeners;

import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Settings;

public class TemperatureClickListener implements View.OnClickListener {
    public final Activity_Settings activity;

    public TemperatureClickListener(Activity_Settings settings) {
        activity = settings;
    }

    @Override
    public void onClick(View v) {
        activity.levelDialog.dismiss();
        String str = "";
        // Position 0 means the alert is off. Other positions show the matching levelNames entry;
        // for example, position 3 shows "Alert at selected Temperature :" followed by levelNames
        // at index 3.
        if (activity.tempAdapter.selectedPosition == 0) {
            str = "Off";
        } else {
            str = "Alert at selected Temperature : "
                    + activity.levelNames.get(activity.tempAdapter.selectedPosition);
        }
        activity.tvbatterytemplevel.setText(str);
        activity.prefs.editor.putInt("temperaturelevel", activity.tempAdapter.selectedPosition).commit();

    }

}
