/*
 * Reads the latest battery broadcast, derives a temperature, a health label and an estimated time
 * to full charge, and updates the notification of the MyNotificationService it holds. It works
 * through fields shared with that service (filter, batteryIntent, currentLevel, lastText,
 * batteryLevel, statusText, running) and writes the static chargeHoursText and chargeMinutesText
 * strings. Each run ends by posting itself to the service's handler, so it repeats about once a
 * second.
 */
package app.battery;

import android.content.Context;
import android.content.IntentFilter;
import android.os.BatteryManager;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service.MyNotificationService;

public class BatteryStatusUpdater implements Runnable {
    public final MyNotificationService service;

    public BatteryStatusUpdater(MyNotificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        // Passing a null receiver returns the current sticky battery intent without registering
        // anything.
        this.service.batteryIntent = this.service.registerReceiver(null, this.service.filter);
        // The temperature extra is in tenths of a degree Celsius, and integer division truncates
        // it, so 315 becomes 31.
        int temperature = this.service.batteryIntent.getIntExtra("temperature", 0) / 10;
        int health = this.service.batteryIntent.getIntExtra("health", 0);
        // The label starts as "Cold" or "Unknown", and each later match overrides it; any code
        // that matches none of the checks stays "Unknown".
        String healthText = health == BatteryManager.BATTERY_HEALTH_COLD ? "Cold" : "Unknown";
        if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
            healthText = "Dead";
        }
        if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
            healthText = "Good";
        }
        if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
            healthText = "Over Heat";
        }
        if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
            healthText = "Over Voltage";
        }
        if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
            healthText = "Unknown";
        }
        if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
            healthText = "Unspecified failure";
        }
        // currentLevel holds the battery level percentage, or 0 if the extra is missing.
        this.service.currentLevel = this.service.batteryIntent.getIntExtra("level", 0);
        this.service.batteryIntent.getIntExtra("voltage", 0);
        int plugged = this.service.batteryIntent.getIntExtra("plugged", 0);
        float remainingPercent = 100 - this.service.currentLevel;
        // 500 mA is kept when plugged is 0 or any value other than AC, USB or wireless.
        float chargeCurrentMa = 500;
        if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
            chargeCurrentMa = 936;
        }
        if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
            chargeCurrentMa = 560;
        }
        if (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
            chargeCurrentMa = 700;
        }
        this.service.filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        this.service.batteryIntent = this.service.registerReceiver(null, this.service.filter);
        this.service.batteryIntent.getIntExtra("plugged", 0);
        Object powerProfile = null;
        try {
            // If the PowerProfile constructor fails, powerProfile stays null and the invoke below
            // throws, so the 1500 fallback applies.
            powerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(this.service);
        } catch (Exception e) {
            e.printStackTrace();
        }
        double capacityMah;
        try {
            capacityMah = ((Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", new Class[]{String.class}).invoke(powerProfile, new Object[]{"battery.capacity"})).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
            // With the 1500 mAh fallback on USB at 560 mA, a full charge is (int)(1500 / 560 * 60)
            // = 160 minutes.
            capacityMah = 1500.0d;
        }
        // Minutes for a full charge are capacity / current * 60, and chargeMinutes scales that by
        // the remaining percent. For example, 3000 mAh at 560 mA gives 321 minutes, then 60% of
        // that gives 192, shown as "03 hour 12 min".
        int fullChargeMinutes = (int) ((float) capacityMah / chargeCurrentMa * 60);
        // The cast applies before dividing by 100, so the product is truncated and then
        // integer-divided. At level 100 the remaining percent is 0, which gives "00" hours and
        // "00" minutes.
        int chargeMinutes = (int) (remainingPercent * fullChargeMinutes) / 100;
        MyNotificationService.chargeHoursText = String.valueOf(chargeMinutes / 60);
        MyNotificationService.chargeMinutesText = String.valueOf(chargeMinutes % 60);
        // This pads minutes below 10, and hours from 1 to 9, with a leading zero. Hour 0 becomes
        // "00".
        if (Integer.parseInt(MyNotificationService.chargeHoursText) == 0) {
            MyNotificationService.chargeHoursText = "00";
            if (Integer.parseInt(MyNotificationService.chargeMinutesText) < 10) {
                MyNotificationService.chargeMinutesText = "0" + MyNotificationService.chargeMinutesText;
            }
        } else if (Integer.parseInt(MyNotificationService.chargeHoursText) > 9) {
            if (Integer.parseInt(MyNotificationService.chargeMinutesText) < 10) {
                MyNotificationService.chargeMinutesText = "0" + MyNotificationService.chargeMinutesText;
            }
        } else if (Integer.parseInt(MyNotificationService.chargeMinutesText) >= 10) {
            MyNotificationService.chargeHoursText = "0" + MyNotificationService.chargeHoursText;
        } else {
            MyNotificationService.chargeHoursText = "0" + MyNotificationService.chargeHoursText;
            MyNotificationService.chargeMinutesText = "0" + MyNotificationService.chargeMinutesText;
        }
        // A plugged value of 0 means the device is not charging, so only the status title changes
        // and this pass posts no notification.
        if (plugged == 0) {
            this.service.statusText = this.service.getResources().getString(R.string.app_name);
        } else {
            this.service.statusText = this.service.getResources().getString(R.string.notification_title_name);
            // The setting is read again on every pass, so a change takes effect within about a
            // second.
            this.service.running = this.service.settings.isShowChargeTime();
            if (this.service.running) {
                String text = MyNotificationService.chargeHoursText + " hour " + MyNotificationService.chargeMinutesText + " min untill full. Temp: " + temperature + " °C Health: " + healthText;
                // The notification is reposted only when the text or the level differs from the
                // last posted one.
                if (!text.equals(this.service.lastText) || this.service.batteryLevel != this.service.currentLevel) {
                    this.service.lastText = MyNotificationService.chargeHoursText + " hour " + MyNotificationService.chargeMinutesText + " min untill full. Temp: " + temperature + " °C Health: " + healthText;
                    this.service.batteryLevel = this.service.currentLevel;
                    this.service.showNotification(this.service.lastText, this.service.batteryLevel);
                }
            } else {
                String text = "Temp: " + temperature + " °C Health: " + healthText;
                if (!text.equals(this.service.lastText) || this.service.batteryLevel != this.service.currentLevel) {
                    this.service.lastText = "Temp: " + temperature + " °C Health: " + healthText;
                    this.service.batteryLevel = this.service.currentLevel;
                    this.service.showNotification(this.service.lastText, this.service.batteryLevel);
                }
            }
        }
        // This reschedules the same instance, which keeps the loop going as long as the handler
        // processes it.
        this.service.handler.postDelayed(this, 1000);
    }
}
