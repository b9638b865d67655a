package app.update;

import android.util.Log;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Updater.UpdateManager;

/**
 * Class to listen to updates
 * Provides a callback when an update has been downloaded
 */
public class UpdateDownloadedListener implements g.c.b.c.a.i.c {

    /**
     * The manager argument is not kept, because the callback goes through the static
     * UpdateManager.instance.
     */
    public UpdateDownloadedListener(UpdateManager manager){
        super();
    }

    @Override
    public void a(Object o) {
        g.c.b.c.a.a.a state = (g.c.b.c.a.a.a) o;

        // Only state code 11 triggers onUpdateDownloaded.
        if (state.l() == 11) {
            Log.d("InAppUpdateManager","An update has been downloaded");
            UpdateManager.onUpdateDownloaded(UpdateManager.instance);
        }
    }
}
