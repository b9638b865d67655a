/*
 * Closes the sounds screen's dialog with cancel rather than dismiss, so any cancel listener on
 * that dialog also runs and nothing is saved.
 */
package app.listeners;

import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Sounds;

public class SoundsCancelClickListener implements View.OnClickListener {
    public final Activity_Sounds activity;

    public SoundsCancelClickListener(Activity_Sounds activity_Sounds) {
        activity = activity_Sounds;
    }
    @Override
    public void onClick(View v) {
        activity.dialog.cancel();
    }
}
