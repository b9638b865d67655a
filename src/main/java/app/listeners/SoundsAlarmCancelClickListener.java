/*
 * Cancel button listener for the sounds screen's volumeDialog. Any level a seek bar already saved
 * on change is not rolled back here.
 */
package app.listeners;

import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Sounds;

public class SoundsAlarmCancelClickListener implements View.OnClickListener {
    public final Activity_Sounds sounds;

    public SoundsAlarmCancelClickListener(Activity_Sounds activity_Sounds) {
        this.sounds = activity_Sounds;
    }

    public void onClick(View view) {
        // Only closes volumeDialog, and this listener saves nothing.
        this.sounds.volumeDialog.cancel();
    }
}
