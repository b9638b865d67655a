package app.update;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Updater.UpdateManager;

public class UpdateDownloadingListener implements OnSuccessListener<Object> {

    public final UpdateManager manager;

    public UpdateDownloadingListener(UpdateManager manager) {
        super();
        this.manager = manager;
    }
    /**
     * This resumes the flow when updateAvailability() returns 3. It takes appUpdateManager and updateType from the
     * static instance but the activity from the manager passed in, and it uses the same 781.
     */
    @Override public void onSuccess(Object o) {
        AppUpdateInfo result = (AppUpdateInfo) o;
        if (result.updateAvailability()
                == 3)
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
