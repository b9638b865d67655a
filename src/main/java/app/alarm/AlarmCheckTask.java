/*
 * Runs on a Timer thread to decide whether the full-battery alarm should fire for one battery
 * reading captured at construction. It turns the receiver's saved level text into a limit. If the
 * reading reaches that limit and the alarm is enabled and not already ringing, it starts the
 * ringing service at once or after a set delay, posts a stop notification and opens Activity_Main
 * with an ALARMSTOP extra. It reads and writes flags on the shared BatteryCheckReceiver and
 * replaces its static fullBatteryTimer.
 */
package app.alarm;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Receivers.BatteryCheckReceiver;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service.RingingAlarmService;

import java.util.Timer;
import java.util.TimerTask;

/*
 * battery check task used in battery receiver to display alarm according to
 * settings
 */
public class AlarmCheckTask extends TimerTask {
    public final BatteryCheckReceiver receiver;
    public final int batteryLevel;
    public final Context context;

    public AlarmCheckTask(BatteryCheckReceiver receiver, int batteryLevel, Context context) {
        super();
        this.receiver = receiver;
        this.batteryLevel = batteryLevel;
        this.context = context;
    }

    @Override
    public void run() {
        // The level text may end in '%'. A positive value becomes the limit and is stored on the
        // receiver, with 101 clamped to 100. Empty or non-positive text means 100. For example,
        // '80%' gives 80, '101' stores 101 but uses 100, and '0' leaves thresholdPercent untouched
        // and uses 100.
        int batteryLimit = 0;
        if (receiver.alarmSettings.getLevel().length() > 0 &&
                Integer.parseInt(receiver.alarmSettings.getLevel().replace("%", "")) > 0) {
            receiver.thresholdPercent = Integer.parseInt(receiver.alarmSettings.getLevel().replace("%", ""));
            if (receiver.thresholdPercent == 101) {
                batteryLimit = 100;
            } else {
                batteryLimit = receiver.thresholdPercent;
            }
        } else {
            batteryLimit = 100;
        }
        // All four checks must pass: the reading is at or above the limit, the alarm is active,
        // the service-init flag is off and no RingingAlarmService instance exists, so an alarm
        // already ringing is not started again.
        if (batteryLevel >= batteryLimit && receiver.alarmSettings.isAlarmActive() &&
                !receiver.alarmSettings.isServiceInit() && RingingAlarmService.instance == null) {
            if (receiver.settings.preferences.getBoolean("alarmdelayenable", false)) {
                // The stored delay is in seconds and Timer.schedule takes milliseconds, so 5
                // becomes 5000 and 0 runs the task right away.
                int alarmDelay = receiver.settings.preferences.getInt("alarmdelaynum", 0);
                if (alarmDelay == 0) {
                    alarmDelay = 0;
                } else {
                    alarmDelay = alarmDelay * 1000;
                }

                BatteryCheckReceiver.fullBatteryTimer = new Timer();
                TimerTask alarmDelayTask = new TimerTask() {
                    @Override
                    public void run() {
                        receiver.delayedAlarmStarted = false;
                        Log.e("Servicestartnum"," Active");
                        receiver.startRingingService(context, false);
                    }
                };
                // delayedAlarmStarted stops repeated readings from scheduling a second delayed
                // start; the inner task clears it when it fires.
                if (!receiver.delayedAlarmStarted) {
                    receiver.delayedAlarmStarted = true;
                    BatteryCheckReceiver.fullBatteryTimer.schedule(alarmDelayTask, alarmDelay);
                }
            } else {
                Log.e("Servicestartnum"," Active1");
                receiver.startRingingService(context, false);
            }
            // The notification and activity launch happen in both branches, even before a delayed
            // alarm rings. FLAG_UPDATE_CURRENT with request code 0 reuses a matching pending
            // intent and replaces its extras.
            Intent repeatingIntent = Intent.makeRestartActivityTask(new ComponentName(context, Activity_Main.class));
            repeatingIntent.putExtra("ALARMSTOP", true);
            repeatingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            receiver.stopMessage = context.getResources().getString(R.string.strStopAlarm_full_battery_alarm_ringing);
            receiver.showNotification(context, receiver.stopMessage, PendingIntent.getActivity(context, 0, repeatingIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
            Intent intent = new Intent(context, Activity_Main.class);
            intent.putExtra("ALARMSTOP", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            receiver.highAlarmPending = false;
        }
    }
}
