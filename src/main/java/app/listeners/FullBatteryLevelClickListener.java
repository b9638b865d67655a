/*
 * Confirms the full battery level dialog: it closes the dialog, saves the chosen level, updates
 * the label and stores the selected position under posFullValue.
 */
package app.listeners;

import android.view.View;

import app.prefs2.PreferenceStore;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Settings;

public class FullBatteryLevelClickListener implements View.OnClickListener {
    public final Activity_Settings activity;

    public FullBatteryLevelClickListener(Activity_Settings settings) {

        activity = settings;
    }
    @Override
    public void onClick(View v) {
        activity.levelDialog.dismiss();
        boolean isActualFull = activity.items.get(activity.levelAdapter.selectedPosition).label
                .equals("Actual Full Battery");


        // The Actual Full Battery choice is written directly as 101% under level, above any real
        // percentage. Other choices go through prefs.setLevel with the label; for example, label
        // 90 shows "Alert at selected battery level : 90%".
        if (isActualFull) {
            activity.prefs.editor.putString("level", "101%").commit();
            activity.tvbatteryLevel.setText(activity.items.get(activity.levelAdapter.selectedPosition).label);

        } else {
            activity.prefs.setLevel(activity.items.get(activity.levelAdapter.selectedPosition).label);
            activity.tvbatteryLevel.setText("Alert at selected battery level : "
                    + activity.items.get(activity.levelAdapter.selectedPosition).label
                    + "%");

        }
        PreferenceStore.storeMyInt(activity, "posFullValue",
                activity.levelAdapter.selectedPosition);
    }

}
