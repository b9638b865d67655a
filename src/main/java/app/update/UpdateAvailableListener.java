/*
 * Success callback for an in-app update info request. When an update is available and the
 * manager's updateType is allowed, it starts the Play update flow for the manager's activity.
 * Otherwise it only logs.
 */
package app.update;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.UpdateAvailability;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Updater.UpdateManager;

/**
 * Class to listen to updates
 * Provides a callback when update is available
 */
public class UpdateAvailableListener implements OnSuccessListener<Object> {
    public final UpdateManager manager;

    public UpdateAvailableListener(UpdateManager manager){
        super();
        this.manager=manager;
    }

    /**
     * The flow starts only when updateAvailability() is UPDATE_AVAILABLE and manager.updateType is
     * allowed.
     * Otherwise this only logs.
     */
    @Override
    public void onSuccess(Object o) {
        // The task result must be an AppUpdateInfo, or this cast throws ClassCastException.
        AppUpdateInfo result = (AppUpdateInfo) o;

        if (result.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE
                || !result.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(manager.updateType))
        ) {
            Log.d("InAppUpdateManager","No Update available");
            return;
        }

        Log.d("InAppUpdateManager","Update available");
        try {
            Log.d("InAppUpdateManager","Starting update");
            // 781 is the request code that the activity's result callback receives for this flow.
            manager.appUpdateManager.startUpdateFlowForResult(result, manager.updateType, manager.getActivity(), 781);
        } catch (IntentSender.SendIntentException e) {
            // The empty-string prefix turns a null message into the text "null".
            Log.d("InAppUpdateManager",""+e.getMessage());
        }

    }
}
