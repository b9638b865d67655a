/*
 * Runs once the review flow task finishes, whether it succeeded or not. It saves 10 under
 * newession, then adds ShowNeverCallback, which runs on the main thread only if the flow
 * succeeded.
 */
package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;

public final class ReviewRequestListener implements OnCompleteListener<Void> {
    public final Activity_Main activity;

    public ReviewRequestListener(Activity_Main activity_Main) {
        activity = activity_Main;
    }
    @Override
    public final void onComplete(Task<Void> task) {
        activity.sessionPrefs.saveInt("newession", 10);
        ShowNeverCallback showNeverCallback = new ShowNeverCallback(activity);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, showNeverCallback);
    }
}
