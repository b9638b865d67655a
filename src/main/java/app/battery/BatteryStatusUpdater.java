package app.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service.MyNotificationService;

/**
 * Refreshes the charging notification from the current battery state, then schedules itself again
 * on the service's handler one second later.
 */
public class BatteryStatusUpdater implements Runnable {
    public final MyNotificationService service;

    public BatteryStatusUpdater(MyNotificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        MyNotificationService myNotificationService = this.service;
        myNotificationService.filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        MyNotificationService myNotificationService2 = this.service;
        MyNotificationService myNotificationService3 = this.service;
        // A null receiver registers nothing; registerReceiver only returns the last sticky
        // BATTERY_CHANGED intent.
        myNotificationService2.batteryIntent = myNotificationService2.registerReceiver((BroadcastReceiver) null, myNotificationService3.filter);
        // The temperature extra is in tenths of a degree Celsius, and integer division truncates:
        // 315 becomes 31.
        int t = this.service.batteryIntent.getIntExtra("temperature", 0) / 10;
        int health = this.service.batteryIntent.getIntExtra("health", 0);
        // Any health code outside 1 to 7, including a missing extra (0), stays "Unknown".
        String str = health == 7 ? "Cold" : "Unknown";
        if (health == 4) {
            str = "Dead";
        }
        if (health == 2) {
            str = "Good";
        }
        if (health == 3) {
            str = "Over Heat";
        }
        if (health == 5) {
            str = "Over Voltage";
        }
        if (health == 1) {
            str = "Unknown";
        }
        if (health == 6) {
            str = "Unspecified failure";
        }
        MyNotificationService myNotificationService4 = this.service;
        // notificationId holds the battery level percentage, or 0 if the extra is missing.
        myNotificationService4.notificationId = myNotificationService4.batteryIntent.getIntExtra("level", 0);
        this.service.batteryIntent.getIntExtra("voltage", 0);
        int plugged = this.service.batteryIntent.getIntExtra("plugged", 0);
        // This is the percentage still to charge: level 40 gives 60.
        float notificationId2 = (float) (100 - this.service.notificationId);
        // This is the assumed charge current in mA for each plugged code. Unplugged or unlisted
        // codes keep 500.
        float currantma = (float) (500);
        if (plugged == 1) {
            currantma = (float) 936;
        }
        if (plugged == 2) {
            currantma = (float) 560;
        }
        if (plugged == 4) {
            currantma = (float) 700;
        }
        this.service.filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        MyNotificationService myNotificationService6 = this.service;
        MyNotificationService myNotificationService7 = this.service;
        myNotificationService6.batteryIntent = myNotificationService6.registerReceiver((BroadcastReceiver) null, myNotificationService7.filter);
        this.service.batteryIntent.getIntExtra("plugged", 0);
        Object powerProfile = null;
        try {
            // If reflection fails, powerProfile stays null, the invoke below throws, and the 1500
            // mAh fallback applies.
            powerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(this.service);
        } catch (Exception e) {
            e.printStackTrace();
        }
        double d;
        try {
            d = ((Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", new Class[]{String.class}).invoke(powerProfile, new Object[]{"battery.capacity"})).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
            d = 1500.0d;
        }
        // Minutes for a full charge are capacity / current * 60, and i2 scales that by the
        // remaining percent. For example, 3000 mAh at 560 mA gives 321 minutes, then 60% of that
        // gives 192, shown as "03 hour 12 min".
        int i = (int) ((float) d / currantma * ((float) 60));
        int i2 = (int) (notificationId2 * ((float) i)) / 100;
        MyNotificationService.lastLevelText = String.valueOf(i2 / 60);
        MyNotificationService.lastChargeText = String.valueOf(i2 % 60);
        // This pads minutes below 10, and hours from 1 to 9, with a leading zero. Hour 0 becomes
        // "00".
        if (Integer.parseInt(MyNotificationService.lastLevelText) == 0) {
            MyNotificationService.lastLevelText = "00";
            if (Integer.parseInt(MyNotificationService.lastChargeText) < 10) {
                MyNotificationService.lastChargeText = "0" + MyNotificationService.lastChargeText;
            }
        } else if (Integer.parseInt(MyNotificationService.lastLevelText) > 9) {
            if (Integer.parseInt(MyNotificationService.lastChargeText) < 10) {
                MyNotificationService.lastChargeText = "0" + MyNotificationService.lastChargeText;
            }
        } else if (Integer.parseInt(MyNotificationService.lastChargeText) >= 10) {
            MyNotificationService.lastLevelText = "0" + MyNotificationService.lastLevelText;
        } else {
            MyNotificationService.lastLevelText = "0" + MyNotificationService.lastLevelText;
            MyNotificationService.lastChargeText = "0" + MyNotificationService.lastChargeText;
        }
        // While unplugged, only the title is set and no notification is posted.
        if (plugged == 0) {
            this.service.statusText = this.service.getResources().getString(R.string.app_name);
        } else {
            this.service.statusText = this.service.getResources().getString(R.string.notification_title_name);
            this.service.running = this.service.settings.isShowChargeTime();
            if (this.service.running) {
                String str2 = MyNotificationService.lastLevelText + " hour " + MyNotificationService.lastChargeText + " min untill full. Temp: " + t + " °C Health: " + str;
                // The notification is reposted only when the text or the level changed, so the
                // one-second loop does not repost identical content.
                if (!str2.equals(this.service.lastText) || this.service.batteryLevel != this.service.notificationId) {
                    MyNotificationService myNotificationService12 = this.service;
                    myNotificationService12.lastText = MyNotificationService.lastLevelText + " hour " + MyNotificationService.lastChargeText + " min untill full. Temp: " + t + " °C Health: " + str;
                    this.service.batteryLevel = this.service.notificationId;
                    this.service.showNotification(this.service.lastText, this.service.batteryLevel);
                }
            } else {
                String str3 = "Temp: " + t + " °C Health: " + str;
                if (!str3.equals(this.service.lastText) || this.service.batteryLevel != this.service.notificationId) {
                    this.service.lastText = "Temp: " + t + " °C Health: " + str;
                    this.service.batteryLevel = this.service.notificationId;
                    this.service.showNotification(this.service.lastText, this.service.batteryLevel);
                }
            }
        }
        // The loop keeps going for as long as this runnable stays posted on the handler.
        this.service.handler.postDelayed(this, 1000);
    }
}
