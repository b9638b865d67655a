package app.listeners;

import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Security;

public class SecurityClickListener implements View.OnClickListener {
    public SecurityClickListener(Activity_Security activity_Security) {
    }

    public void onClick(View v) {
    }
}
