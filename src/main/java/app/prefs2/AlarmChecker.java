/*
 * Two stateless checks for the alarm code: a boolean read from the default preferences, and
 * whether the ringing service currently has a live static instance.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service.RingingAlarmService;

public class AlarmChecker {

    /**
     * The licence check: answers from the stored "isProVersion" default preference, which the app
     * itself never writes. Without a context the answer is not-pro.
     */
    public boolean check(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("isProVersion", false);
    }

    /**
     * Whether an alarm is still ringing, that is the ringing service is running.
     */
    public Boolean checkAlarm(Context context) {
        // The context is not used; the answer only tracks RingingAlarmService.instance at the
        // moment of the call, boxed as a Boolean.
        return RingingAlarmService.instance != null;
    }
}
