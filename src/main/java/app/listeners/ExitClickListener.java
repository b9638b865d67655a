/*
 * Click listener that takes the exit screen but keeps no reference to it, and its onClick has no
 * body.
 */
package app.listeners;

import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Exit;

public class ExitClickListener implements View.OnClickListener {


    public ExitClickListener(Activity_Exit activity_Exit) {
    }
    @Override
    public void onClick(View v) {
    }
}
