package app.update;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Updater.UpdateManager;

public class UpdateDownloadingListener implements OnSuccessListener<Object> {

    public final UpdateManager manager;

    public UpdateDownloadingListener(UpdateManager manager) {
        super();
        this.manager = manager;
    }
    /**
     * This resumes the flow when updateAvailability() is DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS.
     * It takes appUpdateManager and updateType from the static instance but the activity from the
     * manager passed in, and it uses the same 781.
     */
    @Override public void onSuccess(Object o) {
        AppUpdateInfo result = (AppUpdateInfo) o;
        if (result.updateAvailability()
                == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
        {
            try {
                UpdateManager instance = UpdateManager.instance;
                instance.appUpdateManager.startUpdateFlowForResult(result, instance.updateType, manager.getActivity(), 781);
            } catch (IntentSender.SendIntentException exception) {
                Log.d("InAppUpdateManager",""+exception.getMessage());
            }
        }
    }
}
