package app.listeners;

import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_TheftSetting;

/**
 * Click listener whose constructor ignores its Activity_TheftSetting argument and whose onClick
 * does nothing, so a tap on a view using it has no effect.
 */
public class TheftSettingClickListener implements View.OnClickListener {
    public TheftSettingClickListener(Activity_TheftSetting activity_TheftSetting) {
    }

    public void onClick(View v) {
    }
}
