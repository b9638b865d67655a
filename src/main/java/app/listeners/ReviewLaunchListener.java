package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;

import java.util.concurrent.Executor;

/**
 * Acts only when task.isSuccessful() is true; otherwise the review flow is skipped silently.
 */
public final class ReviewLaunchListener implements OnCompleteListener<ReviewInfo> {
    public final Activity_Main activity;

    public ReviewLaunchListener(Activity_Main activity_Main) {
        activity =activity_Main;
    }
    @Override
    public final void onComplete(Task<ReviewInfo> task) {
            if (task.isSuccessful()) {
                // The result is read only on the branch where task.isSuccessful() is true.
                ReviewInfo reviewInfo = task.getResult();
                ReviewManager manager = activity.reviewManager;
                // Launch the review flow through the Play Core dialog activity. The flow's task
                // then gets ReviewRequestListener on the main-thread executor, which links the
                // dialog's outcome to the follow-up.
                Task<Void> flowTask = manager.launchReviewFlow(activity, reviewInfo);
                ReviewRequestListener reviewRequestListener = new ReviewRequestListener(activity);
                Executor executor = TaskExecutors.MAIN_THREAD;
                flowTask.addOnCompleteListener(executor, reviewRequestListener);
            }
    }
}
