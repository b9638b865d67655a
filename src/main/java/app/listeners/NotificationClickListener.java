/*
 * Click listener whose constructor ignores its Activity_Notification argument and whose onClick
 * does nothing, so a tap on a view using it has no effect.
 */
package app.listeners;

import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Notification;

public class NotificationClickListener implements View.OnClickListener {
    public NotificationClickListener(Activity_Notification activity_Notification) {
    }

    public void onClick(View v) {
    }
}
