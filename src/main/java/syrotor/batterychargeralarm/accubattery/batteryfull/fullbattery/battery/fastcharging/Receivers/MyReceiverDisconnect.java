/*
 * On a power-disconnected broadcast, disarms the full-charge alarm. It then either opens the
 * password screen when the theft alarm is set or stops a ringing alarm. Next it updates the
 * low-battery state that BatteryCheckReceiver reads, and starts ForegrundService now and again
 * about a second later.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Receivers;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.widget.Button;

import alarm.screens.FullBatteryAlarmFragment;
import app.prefs2.PreferenceStore;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Password;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service.ForegrundService;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service.RingingAlarmService;

public class MyReceiverDisconnect extends BroadcastReceiver {
    public PreferenceStore alarmSettings;

    @SuppressLint("WrongConstant")

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        this.alarmSettings = new PreferenceStore(context);

        if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {

            if (alarmSettings!=null){
                // Once disarmed, BatteryCheckReceiver's isAlarmActive check blocks the full-charge
                // alarm until MyReceiverConnect arms it again.
                alarmSettings.setAlarmActive(false);
            }

            if (this.alarmSettings.isTheftAlarm()) {
                // CLEAR_TOP with NEW_TASK clears activities above an existing password screen in
                // its task; the intent carries onDisconnect set to true.
                Intent passwordIntent = new Intent(context, Activity_Password.class);
                passwordIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                passwordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                passwordIntent.putExtra("onDisconnect", true);
                context.startActivity(passwordIntent);

            } else if (RingingAlarmService.instance != null) {
                // When the fragment's static stop button exists, clicking it runs the fragment's
                // own stop handling; without it the service is stopped directly.
                Button stopButton = FullBatteryAlarmFragment.stopButton;

                if (stopButton == null) {
                    RingingAlarmService.instance.stopSelf();
                    context.getSharedPreferences("SDB_FBT", 0).edit();
                } else {
                    stopButton.performClick();
                }
            }

            // Resetting is_battery_low_service_init reopens BatteryCheckReceiver's low-battery
            // path for this unplugged period, and commit writes it synchronously.
            if (this.alarmSettings.isLowBatteryAlarmEnabled()) {
                this.alarmSettings.setLowBatteryAlarmActive(true);
                this.alarmSettings.editor.putBoolean("is_battery_low_service_init", false).commit();
            } else {
                this.alarmSettings.setLowBatteryAlarmActive(false);
            }

            Intent intentservice = new Intent(context, ForegrundService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intentservice);
            } else {
                context.startService(intentservice);
            }
            // This is the same one-shot restart of ForegrundService about one second later, with
            // request code 1 as in MyReceiverConnect.
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            long timeInMillis = SystemClock.elapsedRealtime() + 1000L;
            PendingIntent pendingIntent = PendingIntent.getService(context, 1, intentservice, PendingIntent.FLAG_ONE_SHOT);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeInMillis, pendingIntent);

        }
    }
}
