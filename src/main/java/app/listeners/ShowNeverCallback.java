package app.listeners;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;
import g.c.b.c.a.i.c;

public class ShowNeverCallback implements c {

    public final Activity_Main activity;

    public ShowNeverCallback(Activity_Main activity_Main) {
        this.activity = activity_Main;
    }

    @Override
    public void a(Object obj) {
        // obj is ignored, and this listener only ever sets show_never to true.
        this.activity.sessionPrefs.saveBoolean("show_never", true);
    }
}
