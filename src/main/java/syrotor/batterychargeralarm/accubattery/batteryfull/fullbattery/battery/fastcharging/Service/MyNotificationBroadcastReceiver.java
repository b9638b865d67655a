/*
 * Starts or stops MyNotificationService whenever a broadcast arrives, according to
 * PreferenceStore.isShowNotification. The service's static instance field stands for whether it is
 * running: the service is started only while instance is null, and stopped only while instance is
 * set.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.prefs2.PreferenceStore;

public class MyNotificationBroadcastReceiver extends BroadcastReceiver {


    public PreferenceStore settings;

    @Override
    public void onReceive(Context context, Intent intent) {
   
        settings = new PreferenceStore(context);

        if (settings.isShowNotification()) {
            if (MyNotificationService.instance == null) {
                context.startService(new Intent(context, MyNotificationService.class));
            }
        } else {
            if (MyNotificationService.instance != null) {
                MyNotificationService.instance.stopSelf();
            }
        }
    }
}
