/*
 * Selects the Celsius option on the settings screen. tempUnitIndex becomes 0, and the two check
 * boxes are set so that only celsiusCheck is checked.
 */
package app.listeners;

import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Settings;

public class ModeZeroClickListener implements View.OnClickListener {
    public final Activity_Settings settings;

    public ModeZeroClickListener(Activity_Settings activity_Settings) {
        this.settings = activity_Settings;
    }

    public void onClick(View v) {
        // Only the field on Activity_Settings changes; this listener writes nothing to
        // preferences.
        this.settings.tempUnitIndex = 0;
        this.settings.celsiusCheck.setChecked(true);
        this.settings.fahrenheitCheck.setChecked(false);
    }
}
