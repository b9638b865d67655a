/*
 * Runs the battery status notification. onStartCommand publishes the service in the static
 * instance field, which MyNotificationBroadcastReceiver checks to start or stop it, and posts a
 * BatteryStatusUpdater on a handler after two seconds. showNotification posts a foreground
 * notification with id 168 that shows the given text and uses the drawable named after the level
 * as its icon. Tapping it opens Activity_Main above its declared parent activities in a new task.
 * onDestroy clears the static state, cancels the notification and removes the pending update.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

import app.battery.BatteryStatusUpdater;
import app.prefs2.PreferenceStore;

import java.util.ArrayList;

public class MyNotificationService extends Service {
    /**
     * Set only in onStartCommand and cleared in onDestroy. Between onCreate and the first start
     * command it is still null.
     */
    public static MyNotificationService instance;

    /**
     * This static text and the two charge time strings below outlive the instance and are reset to
     * empty in onDestroy.
     */
    public static String lastText = "";

    public String statusText = "";
    public boolean running = true;

    public NotificationManager notificationManager = null;
    public Notification notification = null;

    public int currentLevel;
    public Intent batteryIntent;
    public IntentFilter filter;
    public int batteryLevel = 0;
    public String detailText = "";
    public static String chargeHoursText = "";
    public static String chargeMinutesText = "";

    public PreferenceStore settings;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A fresh PreferenceStore is created for every start command.
        settings = new PreferenceStore(this);

        // Setting instance here, not in onCreate, is what marks the service as running for
        // MyNotificationBroadcastReceiver.
        instance = this;
        // Kept in a field so that onDestroy can cancel notification 168. It is null until the
        // first start command.
        this.notificationManager = (NotificationManager) this.getSystemService(Service.NOTIFICATION_SERVICE);
        // A Handler built without arguments uses the calling thread's Looper, which is the main
        // thread for onStartCommand.
        handler = new Handler();
        // Each start command replaces handler and updateTask with new ones, and onDestroy removes
        // the task from the stored handler.
        handler.postDelayed(updateTask = new BatteryStatusUpdater(this), 2000); // 2 sec delay
        // If the system kills the service, it is not created again until something starts it.
        return START_NOT_STICKY;
    }

    public Handler handler;
    public Runnable updateTask;

    /**
     * Builds a back stack of Activity_Main's declared parent activities followed by Activity_Main
     * itself. The notification is posted as foreground id 168, from API 26 on with a channel.
     */
    public void showNotification(String chargeText, int level) {
        String NOTIFICATION_CHANNEL_ID;
        // Below API 26 this branch builds the notification without a channel and returns early.
        // The code after it is the API 26+ path.
        if (Build.VERSION.SDK_INT < 26) {

            // Added last, so Activity_Main ends up on top of the back stack.
            Intent homeIntent = new Intent(this, Activity_Main.class);
            ArrayList<Intent> intents = new ArrayList();

            ComponentName target = new ComponentName(this, Activity_Main.class);
            // insertAt stays 0 because the list starts empty, so each parent goes in front of the
            // ones already found. If Activity_Main has parent A and A has parent B, the list
            // becomes [A], then [B, A], and after homeIntent it is [B, A, Activity_Main].
            int insertAt = intents.size();

            // walk up the declared parent activities, inserting each in front
            while (true) {
                try {
                    // The parent comes from manifest metadata. A null result at the top of the
                    // chain ends the loop, and a component missing from the manifest is rethrown
                    // as IllegalArgumentException.
                    Intent parentIntent = NavUtils.getParentActivityIntent(this, target);
                    if (parentIntent == null) {
                        break;
                    }
                    // target moves to the parent just found, so the next pass looks one level
                    // higher.
                    intents.add(insertAt, parentIntent);
                    target = parentIntent.getComponent();
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
                    throw new IllegalArgumentException(e);
                }
            }

            intents.add(homeIntent);
            if (intents.isEmpty()) {
                throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
            } else {

                Intent[] intentArray = (Intent[]) intents.toArray(new Intent[intents.size()]);
                // A copy of the bottom intent gets the task flags, so a tap clears any existing
                // task and rebuilds the stack over the home screen. The later intents are launched
                // on top in list order.
                intentArray[0] = new Intent(intentArray[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one
                // PendingIntent and updates it with the new intents.
                PendingIntent resultPendingIntent = PendingIntent.getActivities(this, 0, intentArray, PendingIntent.FLAG_UPDATE_CURRENT, null);

                // The icon is looked up by name, so level 45 looks for drawable
                // stat_sys_battery_45. getIdentifier returns 0 when no drawable has that name.
                int icon = getResources().getIdentifier("drawable/stat_sys_battery_" + level, null, getPackageName());
                String temepercentage = chargeText;
                RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_layout_custom);
                notificationLayout.setTextViewText(R.id.battery_level_Status, temepercentage + "");
                // Unlike ForegrundService, this layout hides the progress bar and shows chargeText
                // as it was given.
                notificationLayout.setViewVisibility(R.id.progressBar_notification_current_battery_level, View.GONE);
                NotificationCompat.Builder foregroundNotification = new NotificationCompat.Builder(this, (String) null);
                foregroundNotification.setSmallIcon(icon);
                foregroundNotification.setAutoCancel(true);
                foregroundNotification.setContentIntent(resultPendingIntent);
                foregroundNotification.setCustomContentView(notificationLayout);
                foregroundNotification.setOngoing(true);

                notification = foregroundNotification.build();

                // Plain assignment leaves FLAG_ONGOING_EVENT as the only flag on the built
                // notification.
                notification.flags = Notification.FLAG_ONGOING_EVENT;
                // Posting with startForeground both shows the notification and keeps the service
                // in the foreground.
                startForeground(168, notification);
            }
            return;
        }

        NotificationManager mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26+ the notification goes on a high importance channel with this id.
        NOTIFICATION_CHANNEL_ID = "channel-02";
        String channelName = "Channel Name2";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName,
                    NotificationManager.IMPORTANCE_HIGH);

            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // The same name-based icon lookup as in the branch below API 26.
        int icon = getResources().getIdentifier("drawable/stat_sys_battery_" + level, null, getPackageName());


        Intent homeIntent;
        ArrayList<Intent> intents = new ArrayList();


        ComponentName target = new ComponentName(this, Activity_Main.class);
        int insertAt = intents.size();

        // walk up the declared parent activities, inserting each in front
        while (true) {
            try {
                // The same parent walk as above, reusing homeIntent to hold each parent as it is
                // found.
                homeIntent = NavUtils.getParentActivityIntent(this, target);
                if (homeIntent == null) {
                    break;
                }
                intents.add(insertAt, homeIntent);
                target = homeIntent.getComponent();
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
                throw new IllegalArgumentException(e);
            }
        }


        // Appended after the parents, so Activity_Main is the top of the stack the tap opens.
        Intent backIntent = new Intent(this, Activity_Main.class);

        intents.add(backIntent);

        if (intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        } else {
            Intent[] intentArray = (Intent[]) intents.toArray(new Intent[intents.size()]);
            // Only the first intent carries the new-task flags, which start the rebuilt stack.
            intentArray[0] = new Intent(intentArray[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);


            PendingIntent resultPendingIntent = PendingIntent.getActivities(this, 0, intentArray, PendingIntent.FLAG_UPDATE_CURRENT, null);

            String temepercentage = chargeText;
            RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_layout_custom);
            notificationLayout.setTextViewText(R.id.battery_level_Status, temepercentage + "");
            notificationLayout.setViewVisibility(R.id.progressBar_notification_current_battery_level, View.GONE);

            // Only the API 26+ layout also shows the level icon in its image view.
            notificationLayout.setImageViewResource(R.id.notification_image_icon, icon);

            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, (String) null);

            notification.setSmallIcon(icon);

            // Without this channel id the notification would not be shown on API 26 and later.
            notification.setChannelId(NOTIFICATION_CHANNEL_ID);
            notification.setAutoCancel(true);
            notification.setCustomContentView(notificationLayout);
            notification.setContentIntent(resultPendingIntent);

            notification.setOngoing(true);
            // Uses the same id 168 as the path below API 26, so each call replaces the notification
            // already shown, and keeps the service in the foreground.
            startForeground(168, notification.build());

        }
    }


    @Override
    public void onDestroy() {
        // With instance null, MyNotificationBroadcastReceiver will start a new service on its next
        // broadcast.
        instance = null;
        chargeHoursText = "";
        chargeMinutesText = "";
        lastText = "";
        // 168 is the foreground notification. Stopping the service removes it, and it is
        // cancelled here as well.
        if (notificationManager != null) {
            notificationManager.cancel(168);
        }

        if (handler != null && updateTask != null) {
            try {
                // Drops the BatteryStatusUpdater run if it is still waiting on the handler.
                handler.removeCallbacks(updateTask);
            } catch (NullPointerException ignored) {
            }
        }


        if (handler != null && updateTask != null) {
            try {
                Log.e("exceptopn", "Successs");
                handler.removeCallbacks(updateTask);

            } catch (NullPointerException e) {
                Log.e("exceptopn", e.getMessage());
            }
        }


        stopSelf();

    }
}
