/*
 * Reacts to battery broadcasts carrying "plugged" and "level" extras and decides between a
 * full-charge alarm while charging and a low-battery alarm while unplugged. Each path checks
 * stored settings, a stored service-init flag and whether RingingAlarmService has an instance. It
 * then either rings at once through startRingingService or schedules a timer task after a delay.
 * Whenever an alarm fires or is scheduled, showNotification posts a notification and Activity_Main
 * is opened with a stop extra. Static timers and flags are shared by every instance in the
 * process, while the instance flags only guard repeats on one receiver object.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.prefs.SettingsStore;
import app.prefs2.DialogHelper;
import app.prefs2.PreferenceStore;
import app.alarm.AlarmCheckTask;
import app.alarm.ReceiverResetTask;
import app.alarm.ReceiverStopTask;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service.RingingAlarmService;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

public class BatteryCheckReceiver extends BroadcastReceiver {

    public static Timer lowBatteryTimer;
    public static Timer fullBatteryTimer;
    /**
     * Static latch: once the immediate full-charge alarm sets it, later broadcasts in this process
     * return before ringing again until something resets it.
     */
    public static boolean fullAlarmTriggered=false;
    /**
     * Records which alarm startRingingService last started, true for the low-battery one.
     */
    public static boolean lowAlarmActive=false;
    public PreferenceStore alarmSettings;
    public String stopMessage;
    public SettingsStore settings;
    /**
     * Set only in the extra-time branch; the low-battery branch uses a local variable of the same
     * name instead.
     */
    public int thresholdPercent;
    /**
     * These three flags stop the same receiver object from scheduling the extra-time timer, the
     * delayed full alarm or the delayed low alarm twice.
     */
    public boolean highAlarmPending;
    public boolean delayedAlarmStarted;
    public boolean lowAlarmStarted;

    private final int CONST_DEFAULT__BATTERY_STATUS_PERCENTAGE = 101;

    /**
     * Always uses id 1, so a new alarm notification replaces the previous one instead of stacking;
     * the same PendingIntent serves both the tap and the full-screen launch.
     */
    public void showNotification(final Context context, final String msg, PendingIntent pendingIntent) {
        int notificationId = 1;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder;

        // From API 26 a notification needs a channel; creating one that already exists with this
        // id does not add a second channel, so repeating this on each alarm is fine.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("fullbatterytheftalarm", "Channel Two", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder = new NotificationCompat.Builder(context, "fullbatterytheftalarm");
        } else {
            notificationBuilder = new NotificationCompat.Builder(context, (String) null);
        }

        // The custom layout shows only the message; its progress bar is hidden because no level is
        // passed in.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_layout_custom);
        contentView.setTextViewText(R.id.battery_level_Status, "" + msg);
        contentView.setViewVisibility(R.id.progressBar_notification_current_battery_level, View.GONE);

        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setCustomContentView(contentView);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setFullScreenIntent(pendingIntent, true);

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Picks the sound for the requested alarm, keeps it in the shared DialogHelper.alertSound, and
     * starts RingingAlarmService with it unless an instance already exists.
     */
    public final void startRingingService(Context context, boolean lowAlarm) {
        String alarmUri;

        if (lowAlarm) {
            lowAlarmActive = true;
            alarmUri = settings.preferences.getString("lowbatteryringuri", "");
        } else {
            lowAlarmActive = false;
            alarmUri = alarmSettings.getRingtoneUri();
        }

        // An empty stored URI keeps whatever DialogHelper.alertSound already holds, which may be
        // an earlier sound or null.
        if (!alarmUri.equals("")) {
            DialogHelper.alertSound = Uri.parse(alarmUri);
        }

        Uri validatedAlarmUri = DialogHelper.alertSound;
        // A service that is already ringing is not restarted, although lowAlarmActive and
        // alertSound were still updated above.
        if (RingingAlarmService.instance == null) {
            Intent ringServiceIntent = new Intent(context, RingingAlarmService.class);
            // The extra is always a string; a null sound is sent as the text "null".
            ringServiceIntent.putExtra("uri", (validatedAlarmUri == null) ? "null" : ("" + validatedAlarmUri));
            context.startService(ringServiceIntent);
        }
    }


    @Override
    public void onReceive(final Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // Settings are reloaded on every broadcast, so changes made elsewhere apply to the next
        // one.
        alarmSettings = new PreferenceStore(context);
        settings = new SettingsStore(context);

        // A plugged value of 0 means running on battery and selects the low-battery branch; any
        // other value means a charger is attached.
        int plugged = intent.getIntExtra("plugged", 0);
        int batteryPercentage = intent.getIntExtra("level", 0);

        if (plugged != 0) {
            if (!Boolean.valueOf(alarmSettings.prefs.getBoolean("enablealarm", true))) {
                return;
            }
            // The stored extra-time setting is an index into this string array; an entry of "0"
            // means alarm as soon as the threshold is reached, otherwise AlarmCheckTask runs after
            // the wait.
            List<String> extraTimeEntries = Arrays.asList(context.getResources().getStringArray(R.array.listintExtratimeArray));
            boolean noExtraTime = extraTimeEntries.get(alarmSettings.getChargeAlarmExtraTime()).equals("0");
            if (noExtraTime) {
                int maxBatteryLevel = 100;
                // An empty, zero or negative setting keeps 100; for example "80%" becomes 80, so a
                // level of 85 passes the check below.
                if (alarmSettings.getLevel().length() > 0 && Integer.parseInt(alarmSettings.getLevel().replace("%", "")) > 0) {
                    maxBatteryLevel = Integer.parseInt(alarmSettings.getLevel().replace("%", ""));

                    // 101 falls back to the 100% default
                    if (maxBatteryLevel == CONST_DEFAULT__BATTERY_STATUS_PERCENTAGE) {
                        maxBatteryLevel = 100;
                    }
                }

                // Returns while below the threshold or while the alarm is not armed;
                // MyReceiverConnect arms it when power connects and MyReceiverDisconnect disarms
                // it on unplug.
                if (batteryPercentage < maxBatteryLevel || !alarmSettings.isAlarmActive()) {
                    return;
                }

                // The service-init flag blocks repeats until MyReceiverConnect clears it on the
                // next connection.
                if (alarmSettings.isServiceInit()) {
                    return;
                }

                if (RingingAlarmService.instance != null) {
                    return;
                }

                // With a delay enabled the alarm is not rung here: the notification and activity
                // appear at once, and ReceiverStopTask runs on a Timer after the delay.
                if (settings.preferences.getBoolean("alarmdelayenable", false)) {
                    int delayDuration = 0;
                    // alarmdelaynum is in seconds, so 5 gives 5000 ms; 0 gives 0 and the task runs
                    // as soon as the Timer thread picks it up.
                    if (settings.preferences.getInt("alarmdelaynum", 0) == 0) {
                        delayDuration = 0;
                    } else {
                        delayDuration = settings.preferences.getInt("alarmdelaynum", 0) * 1000;
                    }
                    Timer timer;
                    ReceiverStopTask myTimerTask = new ReceiverStopTask(this, context);
                    // Only the first qualifying broadcast on this receiver object schedules the
                    // task; later ones fall through and do nothing.
                    if (!delayedAlarmStarted) {
                        delayedAlarmStarted = true;

                        // makeRestartActivityTask builds a main-launcher intent that clears the
                        // task, so a tap on the notification reopens Activity_Main fresh with the
                        // ALARMSTOP extra.
                        Intent launchIntent = Intent.makeRestartActivityTask(new ComponentName(context, Activity_Main.class));
                        launchIntent.putExtra("ALARMSTOP", true);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        stopMessage = context.getResources().getString(R.string.strStopAlarm_full_battery_alarm_ringing);

                        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent
                        // from an earlier alarm and replaces its extras with these.
                        PendingIntent modifyPendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        showNotification(context, stopMessage, modifyPendingIntent);

                        Intent activityIntent = new Intent(context, Activity_Main.class);
                        activityIntent.putExtra("ALARMSTOP", true);
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(activityIntent);
                        // The timer is made and scheduled only after the notification is posted
                        // and the activity is launched.
                        timer = new Timer();
                        timer.schedule(myTimerTask, delayDuration);
                    }
                } else {
                    // Immediate path: the static latch lets only the first qualifying broadcast
                    // ring, notify and open the activity.
                    if (fullAlarmTriggered) {
                        return;
                    }

                    fullAlarmTriggered = true;
                    Log.e("Servicestartnum", " Active3");
                    // false selects the full-charge ringtone from PreferenceStore rather than the
                    // low-battery one.
                    startRingingService(context, false);

                    Intent launchIntent = Intent.makeRestartActivityTask(new ComponentName(context, Activity_Main.class));
                    launchIntent.putExtra("ALARMSTOP", true);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    stopMessage = context.getResources().getString(R.string.strStopAlarm_full_battery_alarm_ringing);
                    PendingIntent modifyPendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    showNotification(context, stopMessage, modifyPendingIntent);

                    Intent activityIntent = new Intent(context, Activity_Main.class);
                    activityIntent.putExtra("ALARMSTOP", true);
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(activityIntent);
                }
            } else {
                // delay entries are given in minutes
                int delayDuration = Integer.parseInt(extraTimeEntries.get(alarmSettings.getChargeAlarmExtraTime())) * 60 * 1000;
                Timer timer;
                // For example, an entry of "10" gives 10 * 60 * 1000 = 600000 ms; AlarmCheckTask
                // receives the level from this broadcast, not from a later one.
                AlarmCheckTask myTimerTask = new AlarmCheckTask(this, batteryPercentage, context);
                int maxBatteryLevel = 100;
                // Same parsing as the no-extra-time branch, but the result is kept in the
                // thresholdPercent field; 101 is stored there while maxBatteryLevel stays 100.
                if (alarmSettings.getLevel().length() > 0 && Integer.parseInt(alarmSettings.getLevel().replace("%", ""))>0) {
                    thresholdPercent = Integer.parseInt(alarmSettings.getLevel().replace("%", ""));
                    if (thresholdPercent != CONST_DEFAULT__BATTERY_STATUS_PERCENTAGE) {
                        maxBatteryLevel = thresholdPercent;
                    }
                }
                // These checks apply at scheduling time; RingingAlarmService and highAlarmPending
                // then stop this receiver object from stacking a second timer.
                if (batteryPercentage >= maxBatteryLevel && alarmSettings.isAlarmActive() && !alarmSettings.isServiceInit()) {
                    if (RingingAlarmService.instance == null && !highAlarmPending) {
                        highAlarmPending = true;
                        timer = new Timer();
                        timer.schedule(myTimerTask, delayDuration);
                    }
                }

            }
        } else {
            if (!alarmSettings.isLowBatteryAlarmEnabled()) {
                return;
            }

            // Defaults to 15 when the stored low level is empty or not positive; "20%" becomes 20.
            int thresholdPercent = 15;
            if (alarmSettings.getLowLevel().length() > 0 && Integer.parseInt(alarmSettings.getLowLevel().replace("%", "")) > 0) {
                thresholdPercent = Integer.parseInt(alarmSettings.getLowLevel().replace("%", ""));
            }

            // The check is inclusive: with a threshold of 15, a level of 15 continues and 16
            // returns.
            if (batteryPercentage > thresholdPercent || !alarmSettings.isLowBatteryAlarmEnabled()) {
                return;
            }

            // MyReceiverDisconnect clears this flag on each unplug while the low alarm is enabled,
            // which reopens this path.
            if (alarmSettings.prefs.getBoolean("is_battery_low_service_init", false)) {
                return;
            }

            if (RingingAlarmService.instance != null) {
                return;
            }

            // lowalarm_delay_num is in seconds, so 3 gives 3000 ms, after which ReceiverResetTask
            // runs on the static lowBatteryTimer.
            if (settings.preferences.getBoolean("lowalarm_delay_enable", false)) {
                int delayDuration = 0;
                if (settings.preferences.getInt("lowalarm_delay_num", 0) == 0) {
                    delayDuration = 0;
                } else {
                    delayDuration = settings.preferences.getInt("lowalarm_delay_num", 0) * 1000;
                }

                // The static timer is reassigned only when a task is scheduled on it, so it refers
                // to the Timer the stop button must cancel.
                ReceiverResetTask myTimerTask = new ReceiverResetTask(this, context);
                // A second qualifying broadcast on this object returns before rescheduling or
                // reposting anything.
                if (lowAlarmStarted) {
                    return;
                }

                lowAlarmStarted = true;
                // Unlike the delayed full-charge path, the timer is scheduled before the
                // notification is posted and the activity is started.
                lowBatteryTimer = new Timer();
                lowBatteryTimer.schedule(myTimerTask, delayDuration);
                Intent lowBatteryIntent = new Intent(context, Activity_Main.class);
                lowBatteryIntent.putExtra("STRLOWBATTERYALARMSTOP", true);
                lowBatteryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                stopMessage = context.getResources().getString(R.string.strStopAlarm_low_battery_alarm_ringing);

                // Also request code 0, but this intent has no action or category, unlike the
                // restart intent, so the two alarms do not share one pending intent.
                PendingIntent lowBatteryPendingIntent = PendingIntent.getActivity(context, 0, lowBatteryIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                showNotification(context, stopMessage, lowBatteryPendingIntent);

                Intent activityIntent = new Intent(context, Activity_Main.class);
                activityIntent.putExtra("STRLOWBATTERYALARMSTOP", true);
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent);

            } else {
                // true selects the stored "lowbatteryringuri" sound and sets lowAlarmActive.
                startRingingService(context, true);

                Intent lowBatteryIntent = new Intent(context, Activity_Main.class);
                lowBatteryIntent.putExtra("STRLOWBATTERYALARMSTOP", true);
                lowBatteryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                stopMessage = context.getResources().getString(R.string.strStopAlarm_low_battery_alarm_ringing);
                PendingIntent lowBatteryPendingIntent = PendingIntent.getActivity(context, 0, lowBatteryIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                showNotification(context, stopMessage, lowBatteryPendingIntent);

                Intent activityIntent = new Intent(context, Activity_Main.class);
                activityIntent.putExtra("STRLOWBATTERYALARMSTOP", true);
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent);
            }
        }
    }
}
