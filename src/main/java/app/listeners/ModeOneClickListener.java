/*
 * Selects the Fahrenheit option on the settings screen. tempUnitIndex becomes 1, and the two check
 * boxes are set so that only fahrenheitCheck is checked.
 */
package app.listeners;

import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Settings;

public class ModeOneClickListener implements View.OnClickListener {
    public final Activity_Settings settings;

    public ModeOneClickListener(Activity_Settings activity_Settings) {
        this.settings = activity_Settings;
    }

    public void onClick(View v) {
        // Only the field on Activity_Settings changes; this listener writes nothing to
        // preferences.
        this.settings.tempUnitIndex = 1;
        this.settings.fahrenheitCheck.setChecked(true);
        this.settings.celsiusCheck.setChecked(false);
    }
}
