/*
 * Keeps a foreground notification that shows the battery percentage in a custom layout with a text
 * line and a progress bar. onStartCommand draws it once and registers receivers. One of them,
 * batteryLevelReceiver, redraws it through updateNotification on every battery change. Each redraw
 * calls startForeground with id 10, so the one notification is replaced in place. onDestroy
 * unregisters the receivers and broadcasts to MyReceiverDisconnect. onTaskRemoved starts the
 * service again at once and also schedules a second start one second later.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Receivers.BatteryCheckReceiver;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Receivers.MyReceiverConnect;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Receivers.MyReceiverDisconnect;

public class ForegrundService extends Service {

    /**
     * These receivers stay null until the first onStartCommand. The null checks there make
     * repeated start commands register each one only once, and onDestroy treats a non-null
     * connectReceiver as proof that registration happened.
     */
    public MyReceiverConnect connectReceiver;
    public MyReceiverDisconnect disconnectReceiver;
    public BatteryCheckReceiver batteryCheckReceiver;

    /**
     * Built together with the service, but only receives broadcasts once onStartCommand registers
     * it. It ignores the extras of the delivered intent and reads the level again through
     * getBatteryLevel.
     */
    public BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNotification("" + getBatteryLevel(context));
        }
    };

    /**
     * A started service only: onBind returns null, so no client can bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();


    }

    /**
     * percentage must parse as an int, because it also sets the progress bar out of 100, and a
     * non-numeric string makes Integer.parseInt throw NumberFormatException. For "45" the text
     * reads "Charging: 45%" and the bar stands at 45 of 100.
     */
    public void updateNotification(String percentage) {
        // Channels exist only from API 26 on. Creating a channel again with the same id and values
        // makes no change, so this can run on every update.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = this.getSystemService(NotificationManager.class);
            String NOTIFICATION_CHANNEL_ID = "channelForground";
            String channelName = "com.example.notificationdemo";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_layout_custom);
        String Status = "Charging: ";

        notificationLayout.setTextViewText(R.id.battery_level_Status, Status.concat(percentage + "%"));
        notificationLayout.setProgressBar(R.id.progressBar_notification_current_battery_level, 100, Integer.parseInt(percentage), false);

        NotificationCompat.Builder notification;
        // Both branches build the same ongoing notification, and only the API 26+ one sets the
        // channel id, which notifications need on those versions to be shown.
        if (Build.VERSION.SDK_INT >= 26) {
            notification = new NotificationCompat.Builder(getApplicationContext(), (String) null);
            notification.setChannelId("channelForground");
            notification.setOngoing(true);
            // Keeps the frequent battery redraws from sounding or vibrating again after the first
            // post.
            notification.setOnlyAlertOnce(true);
            notification.setSmallIcon(R.drawable.ic_launcher);
            notification.setContent(notificationLayout);
        } else {
            notification = new NotificationCompat.Builder(getApplicationContext(), (String) null);
            notification.setOngoing(true);
            notification.setOnlyAlertOnce(true);
            notification.setContent(notificationLayout);
            notification.setSmallIcon(R.drawable.ic_launcher);


        }
        // Reusing id 10 replaces the notification already posted. Because onStartCommand calls
        // this first, startForeground runs promptly after a startForegroundService call.
        startForeground(10, notification.build());

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String level = "";

        // The level arrives as a plain decimal string such as "45", which is the form
        // updateNotification parses.
        level = level.concat(String.valueOf(getBatteryLevel(this)));

        updateNotification(level);

        SharedPreferences sharedPref = getSharedPreferences("SDB_FBT", 0);
        sharedPref.edit();


        // Fires when the charger is unplugged.
        if (disconnectReceiver == null) {
            disconnectReceiver = new MyReceiverDisconnect();
            registerReceiver(disconnectReceiver, new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));

        }
        // Receives every ACTION_BATTERY_CHANGED broadcast while the service is registered.
        if (batteryCheckReceiver == null) {
            batteryCheckReceiver = new BatteryCheckReceiver();
            registerReceiver(batteryCheckReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
        registerReceiver(batteryLevelReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));


        // Registered last, with its filter built from the action string.
        if (connectReceiver == null) {
            //when device charger connected
            connectReceiver = new MyReceiverConnect();
            IntentFilter filter = new IntentFilter();
            // This string has the same value as Intent.ACTION_POWER_CONNECTED.
            filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
            Log.e("REgeister", "CRASH" + "android.intent.action.ACTION_POWER_CONNECTED");
            registerReceiver(connectReceiver, filter);

        }
        // If the system kills the process, the service is created again and onStartCommand runs
        // with a possibly null intent, which this method never reads.
        return START_STICKY;


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onStartCommand registers the four receivers together.
        if (connectReceiver != null) {
            // When onStartCommand never ran, every receiver is still null and unregistering would
            // throw IllegalArgumentException, so this whole block is skipped then.
            unregisterReceiver(connectReceiver);
            unregisterReceiver(disconnectReceiver);
            unregisterReceiver(batteryCheckReceiver);
            unregisterReceiver(batteryLevelReceiver);
        }
        // An explicit intent naming the receiver class, so it is delivered straight to
        // MyReceiverDisconnect.
        Intent mIntent = new Intent(this, MyReceiverDisconnect.class);
        sendBroadcast(mIntent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Runs when the app's task is removed from the recent apps list, and tries to keep the
        // service alive.
        Intent restartService = new Intent(getApplicationContext(), ForegrundService.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 on a background start has to go through startForegroundService, and
            // updateNotification then satisfies the startForeground requirement.
            startForegroundService(restartService);
        } else {
            startService(restartService);
        }

        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        // The wakeup alarm on the elapsed-realtime clock fires 1000 ms from now, even if the
        // device is asleep. It starts the service once, since FLAG_ONE_SHOT with request code 1
        // lets the PendingIntent be used only one time.
        alarmService.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (1000), PendingIntent.getService(getApplicationContext(), 1, restartService, PendingIntent.FLAG_ONE_SHOT));
    }

    /**
     * Returns the charge as a whole percentage of the battery's scale.
     */
    public static int getBatteryLevel(Context context) {

        float batteryLevel = 0;
        int level;
        int scale;
        // Registering a null receiver registers nothing and returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if there is none.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));


        // A missing intent or a missing extra gives -1 for both level and scale.
        if (batteryIntent != null) {
            level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        } else {
            level = -1;
        }
        if (batteryIntent != null) {
            scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        } else {
            scale = -1;
        }


        // The float division keeps the fraction until the cast. Level 45 of scale 100 gives 45.0,
        // and level 150 of scale 200 gives 75.0.
        batteryLevel = (level / (float) scale) * 100;

        // The cast truncates, so level 2 of scale 3 gives 66.66 and then 66.
        return (int) batteryLevel;


    }
}
