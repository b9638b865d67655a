package app.update;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Updater.UpdateManager;

/**
 * Class to listen to updates
 * Provides a callback when an update has been downloaded
 */
public class UpdateDownloadedListener implements OnSuccessListener<Object> {

    /**
     * The manager argument is not kept, because the callback goes through the static
     * UpdateManager.instance.
     */
    public UpdateDownloadedListener(UpdateManager manager){
        super();
    }

    @Override
    public void onSuccess(Object o) {
        AppUpdateInfo state = (AppUpdateInfo) o;

        // Only the DOWNLOADED install status triggers onUpdateDownloaded.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            Log.d("InAppUpdateManager","An update has been downloaded");
            UpdateManager.onUpdateDownloaded(UpdateManager.instance);
        }
    }
}
