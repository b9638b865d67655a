/*
 * Task success listener that stores show_never as true in Activity_Main's sessionPrefs, whatever
 * result object arrives. Since only success is handled, a failed task stores nothing.
 */
package app.listeners;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;
import com.google.android.gms.tasks.OnSuccessListener;

public class ShowNeverCallback implements OnSuccessListener<Object> {

    public final Activity_Main activity;

    public ShowNeverCallback(Activity_Main activity_Main) {
        this.activity = activity_Main;
    }

    @Override
    public void onSuccess(Object obj) {
        this.activity.sessionPrefs.saveBoolean("show_never", true);
    }
}
