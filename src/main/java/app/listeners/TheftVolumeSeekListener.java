/*
 * Keeps the theft alarm volume level in step with a seek bar. Each progress change is written to
 * the sounds screen's settings store under "theftvollevel" and shown in the label as "Level : "
 * plus the value.
 */
package app.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Sounds;

public class TheftVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final Activity_Sounds sounds;

    public TheftVolumeSeekListener(Activity_Sounds activity_Sounds, TextView textView) {
        this.sounds = activity_Sounds;
        this.label = textView;
    }

    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // The fromUser flag z is not checked, so progress set from code is saved too, not only
        // drags.
        this.sounds.settingsStore.saveInt("theftvollevel", i);
        this.label.setText("Level : " + i);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
