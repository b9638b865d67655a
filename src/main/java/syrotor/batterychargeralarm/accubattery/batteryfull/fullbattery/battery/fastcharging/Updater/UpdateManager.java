/*
 * In-app update wrapper for one activity: construction makes the Play AppUpdateManager, starts the
 * update-info query and attaches two success listeners that run on the main thread. When a
 * flexible download completes, the static onUpdateDownloaded shows a Snackbar whose RESTART action
 * hands this manager to UpdateClickListener. The activity is held for the manager's whole life
 * because the Snackbar needs its window.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Updater;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;

import app.update.UpdateClickListener;
import app.update.UpdateDownloadedListener;
import app.update.UpdateDownloadingListener;

/**
 * In-app update helper. One instance is kept in {@link #instance}; it attaches the resume and
 * downloaded listeners to its info task, and the caller attaches the other two.
 */
public class UpdateManager {
    /**
     * The constructor does not set this; the code that creates a manager must store it.
     */
    public static UpdateManager instance;

    public final Activity activity;
    public AppUpdateManager appUpdateManager;
    public Task<AppUpdateInfo> appUpdateInfoTask;
    public int updateType = AppUpdateType.FLEXIBLE;

    /**
     * Listener handed to UpdateStatusListener; it has no callback of its own.
     */
    public interface UpdateListener {
    }

    public UpdateManager(Activity activity) {
        this.activity = activity;
        appUpdateManager = AppUpdateManagerFactory.create(activity);
        // Listeners added to a Task after it completes still run, so attaching them after starting
        // the query misses no result.
        appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateDownloadingListener(this));
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateDownloadedListener(this));
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Offers a restart once a flexible update has been downloaded.
     */
    public static void onUpdateDownloaded(UpdateManager manager) {
        View rootView = manager.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        // LENGTH_INDEFINITE keeps the bar up until the action is tapped or it is dismissed.
        Snackbar snackbar = Snackbar.make(rootView, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", new UpdateClickListener(manager));
        Log.d("InAppUpdateManager", "Update downloaded, asking to restart");
        snackbar.show();
    }
}
