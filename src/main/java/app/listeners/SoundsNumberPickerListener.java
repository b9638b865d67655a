package app.listeners;

import com.shawnlin.numberpicker.NumberPicker;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Sounds;

public class SoundsNumberPickerListener implements NumberPicker.OnValueChangeListener {
    public final Activity_Sounds activity;

    public SoundsNumberPickerListener(Activity_Sounds activity_Sounds) {
        activity = activity_Sounds;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Each change is written straight into mutedStartHour, before any confirm, and it persists
        // if the dialog is cancelled.
        activity.mutedStartHour = newVal;
    }

}
