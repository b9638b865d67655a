package app.update;

import android.util.Log;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Updater.UpdateManager;

public class UpdateStatusListener implements g.c.b.c.a.i.c {
    public final UpdateManager.UpdateInfoListener listener;

    public UpdateStatusListener(UpdateManager manager, UpdateManager.UpdateInfoListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * This returns early unless o() returns 2.
     */
    @Override
    public void a(Object o) {
        g.c.b.c.a.a.a result = (g.c.b.c.a.a.a) o;

        if (result.o() == 2) {
            Log.d("InAppUpdateManager","Update available");
        } else {
            Log.d("InAppUpdateManager","No Update available");
            return;
        }
        result.a();
        // e() is checked for null before unboxing, because intValue on null would throw.
        if (result.e() != null) {
            result.e().intValue();
        }
    }
}
