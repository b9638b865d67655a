/*
 * A timer task that, when it fires, starts the receiver's ringing service with false as the flag
 * argument and then clears the receiver's delayedAlarmStarted flag.
 */
package app.alarm;

import android.content.Context;
import android.util.Log;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Receivers.BatteryCheckReceiver;

import java.util.TimerTask;

public class ReceiverStopTask extends TimerTask {
    public final BatteryCheckReceiver receiver;
    public final Context context;

    public ReceiverStopTask(BatteryCheckReceiver receiver, Context context) {
        super();
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        Log.e("Servicestartnum"," Active2");
        // start the ringing service and clear the delayed alarm flag
        receiver.startRingingService(context, false);
        // Clearing the flag after the start lets AlarmCheckTask schedule a later delayed alarm.
        receiver.delayedAlarmStarted = false;
    }
}
