/*
 * On a power-connected broadcast, re-arms the full-charge alarm state that BatteryCheckReceiver
 * reads. It then starts ForegrundService and asks AlarmManager to start it once more about a
 * second later.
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
import android.util.Log;

import app.prefs2.PreferenceStore;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service.ForegrundService;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service.RingingAlarmService;

public class MyReceiverConnect extends BroadcastReceiver {
    public PreferenceStore alarmSettings;

    @SuppressLint("WrongConstant")

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        alarmSettings = new PreferenceStore(context);
        // The constant is compared first, so an intent without an action is simply ignored.
        if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
            // Clearing the service-init flag lets BatteryCheckReceiver ring again during this
            // charge.
            alarmSettings.setServiceInit(false);

            // If a theft alarm is ringing, only the theft flag is written, synchronously through
            // commit; otherwise the full alarm is armed, but only when it is enabled (the default
            // is true).
            if (RingingAlarmService.instance != null && RingingAlarmService.isTheft) {
                context.getSharedPreferences("SDB_FBT", 0).edit().putBoolean("theftalarm", true).commit();
            } else if (Boolean.valueOf(alarmSettings.prefs.getBoolean("enablealarm", true))) {
                alarmSettings.setAlarmActive(true);
            }

            Intent serviceIntent = new Intent(context, ForegrundService.class);
            Log.e("foreground","CRASH");
            // From API 26 a service started this way must call startForeground soon after it
            // starts, so this branch depends on ForegrundService doing so.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The elapsed-realtime clock keeps counting through sleep and the WAKEUP type wakes
            // the device; FLAG_ONE_SHOT lets the pending intent fire once.
            long timeInMillis = SystemClock.elapsedRealtime() + 1000L;
            PendingIntent pendingIntent = PendingIntent.getService(context, 1, serviceIntent, PendingIntent.FLAG_ONE_SHOT);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeInMillis, pendingIntent);

        }
    }
}
