/*
 * Confirms the low battery level dialog: it closes the dialog, shows the chosen label with a
 * percent sign, and saves both the position under posLowValue and the label under lowlevel.
 */
package app.listeners;

import android.view.View;

import app.prefs2.PreferenceStore;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Settings;

public class LowBatteryLevelClickListener implements View.OnClickListener {
    public final Activity_Settings activity;

    public LowBatteryLevelClickListener(Activity_Settings settings) {
        activity = settings;
    }

    @Override
    public void onClick(View v) {
        activity.levelDialog.dismiss();
        activity.tvlowbatterylevel.setText(activity.items.get(activity.levelAdapter.selectedPosition).label
                + "%");

        PreferenceStore.storeMyInt(activity, "posLowValue",
                activity.levelAdapter.selectedPosition);
        // The stored label has no percent sign, unlike the shown text; for example, label 20 is
        // shown as 20% but saved as 20.
        activity.prefs.editor.putString("lowlevel",
                activity.items.get(activity.levelAdapter.selectedPosition).label).commit();

    }

}
