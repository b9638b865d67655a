/*
 * Confirms the alarm delay dialog: it closes the dialog, shows a label for the chosen item, and
 * saves the selected position under two keys in two stores.
 */
package app.listeners;

import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Sounds;

public class AlarmDelayClickListener implements View.OnClickListener {
    public final Activity_Sounds activity;

    public AlarmDelayClickListener(Activity_Sounds activity_Sounds) {
        activity = activity_Sounds;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        String labelFinal = "";
        // Position 0 means no delay. Any other position builds its label from that item; for
        // example, position 2 gives "Wait for" plus item 2's label plus "after full charged".
        if (activity.adapter.selectedPosition == 0) {
            labelFinal = "Alarm will alert immediately";
            activity.settingsStore
                    .saveInt("alarmextratime", 0);
        } else {
            labelFinal = "Wait for "
                    + activity.items.get(activity.adapter.selectedPosition).label
                    + " after full charged";
            activity.settingsStore.saveInt("alarmextratime",
                    activity.adapter.selectedPosition);
        }
        activity.extraTimeView.setText(labelFinal);
        activity.prefs.editor
                .putInt("chargealarm_extratime", activity.adapter.selectedPosition).commit();

    }

}
