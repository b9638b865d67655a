/*
 * Click listener that closes the charge history screen by calling finish, which returns to the
 * activity below it in the back stack.
 */
package app.listeners;

import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_ChargeHistory;

public class HistoryCloseClickListener implements View.OnClickListener {
    public final Activity_ChargeHistory activity;

    public HistoryCloseClickListener(Activity_ChargeHistory activity_ChargeHistory) {
        activity = activity_ChargeHistory;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
