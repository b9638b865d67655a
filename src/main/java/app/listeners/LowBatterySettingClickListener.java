/*
 * Click listener that ignores the low battery setting screen passed to its constructor, and whose
 * onClick has no body.
 */
package app.listeners;

import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_LowBatterySetting;

public class LowBatterySettingClickListener implements View.OnClickListener {



    public LowBatterySettingClickListener(Activity_LowBatterySetting activity_LowBatterySetting) {

    }
    @Override
    public void onClick(View v) {

    }
}
