/*
 * Success callback for an in-app update info request. It logs whether an update is available and
 * returns early when none is. When one is, it reads the available version code and the staleness
 * days.
 */
package app.update;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Updater.UpdateManager;

public class UpdateStatusListener implements OnSuccessListener<Object> {
    public final UpdateManager.UpdateListener listener;

    public UpdateStatusListener(UpdateManager manager, UpdateManager.UpdateListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * This returns early unless updateAvailability() is UPDATE_AVAILABLE.
     */
    @Override
    public void onSuccess(Object o) {
        // The result is cast unchecked, so any other type throws ClassCastException.
        AppUpdateInfo result = (AppUpdateInfo) o;

        if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            Log.d("InAppUpdateManager","Update available");
        } else {
            Log.d("InAppUpdateManager","No Update available");
            return;
        }
        result.availableVersionCode();
        // clientVersionStalenessDays() is checked for null before unboxing, because intValue on null would throw.
        if (result.clientVersionStalenessDays() != null) {
            result.clientVersionStalenessDays().intValue();
        }
    }
}
