package app.update;

import android.content.IntentSender;
import android.util.Log;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Updater.UpdateManager;

/**
 * Class to listen to updates
 * Provides a callback when update is available
 */
public class UpdateAvailableListener implements g.c.b.c.a.i.c {
    public final UpdateManager manager;

    public UpdateAvailableListener(UpdateManager manager){
        super();
        this.manager=manager;
    }

    /**
     * The flow starts only when o() returns 2 and j(...) for manager.updateType is non-null.
     * Otherwise this only logs.
     */
    @Override
    public void a(Object o) {
        g.c.b.c.a.a.a result = (g.c.b.c.a.a.a) o;

        if (result.o() != 2
                || result.j(g.c.b.c.a.a.c.c(manager.updateType)) == null
        ) {
            Log.d("InAppUpdateManager","No Update available");
            return;
        }

        Log.d("InAppUpdateManager","Update available");
        try {
            Log.d("InAppUpdateManager","Starting update");
            // UpdateDownloadingListener passes the same 781. A failure to send the intent is only
            // logged.
            manager.appUpdateManager.c(result, manager.updateType, manager.getActivity(), 781);
        } catch (IntentSender.SendIntentException e) {
            Log.d("InAppUpdateManager",""+e.getMessage());
        }

    }
}
