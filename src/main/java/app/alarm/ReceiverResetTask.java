package app.alarm;

import android.content.Context;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Receivers.BatteryCheckReceiver;

import java.util.TimerTask;

// starts the ringing service with the flag set and clears the receiver's pending state
public class ReceiverResetTask extends TimerTask {
    public final BatteryCheckReceiver receiver;
    public final Context context;

    public ReceiverResetTask(BatteryCheckReceiver receiver, Context context) {
        super();
        this.receiver = receiver;
        this.context = context;
    }

    /**
     * Runs on the Timer's background thread, not the main thread.
     */
    @Override
    public void run() {
        receiver.startRingingService(context, true);
        // Cleared only after the service start call, so the low alarm counts as pending until
        // then.
        receiver.lowAlarmStarted = false;
    }
}
