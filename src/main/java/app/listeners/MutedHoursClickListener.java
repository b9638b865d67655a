/*
 * Confirms the muted-hours dialog on the sounds screen. It closes the dialog, saves the chosen
 * start and end hours, and shows a summary in mutedHoursView.
 */
package app.listeners;

import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Sounds;

public class MutedHoursClickListener implements View.OnClickListener {
    public final Activity_Sounds sounds;

    public MutedHoursClickListener(Activity_Sounds sounds) {
        this.sounds = sounds;
    }

    public void onClick(View view) {
        this.sounds.dialog.cancel();
        this.sounds.settingsStore.saveInt("MUTED_START_HOUR", this.sounds.mutedStartHour);
        this.sounds.settingsStore.saveInt("MUTED_END_HOUR", this.sounds.mutedEndHour);
        // Only a start and end of 0 and 0 show "Off". Otherwise, for example 22 and 7 display as
        // "No alarm between: 22h - 7h", and 5 and 5 still shows as a range.
        this.sounds.mutedHoursView.setText((this.sounds.mutedStartHour == 0 && this.sounds.mutedEndHour == 0) ? "Off" : "No alarm between: " + this.sounds.mutedStartHour + "h - " + this.sounds.mutedEndHour + "h");
    }
}
