package app.listeners;

import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;

import java.util.concurrent.Executor;

/**
 * Acts only when task.f() is true; otherwise the review flow is skipped silently.
 */
public final class ReviewLaunchListener implements g.c.b.c.a.i.a {
    public final Activity_Main activity;

    public ReviewLaunchListener(Activity_Main activity_Main) {
        activity =activity_Main;
    }
    @Override
    public final void a(g.c.b.c.a.i.r task) {
            if (task.f()) {
                // The cast to ReviewInfo happens only on the branch where task.f() is true.
                ReviewInfo reviewInfo = (ReviewInfo) task.e();
                g.c.b.c.a.g.a manager = activity.reviewManager;
                // Launch the review flow through the Play Core dialog activity.
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.a());
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                // completionSource goes into the result receiver. Its task (completionSource.a)
                // then gets ReviewRequestListener on executor e_2.a, which links the dialog's
                // outcome to the follow-up.
                g.c.b.c.a.i.n completionSource = new g.c.b.c.a.i.n<>();
                intent.putExtra("result_receiver", new com.google.android.play.core.review.b(manager.b, completionSource));
                activity.startActivity(intent);
                g.c.b.c.a.i.r flowTask = completionSource.a;
                ReviewRequestListener reviewRequestListener = new ReviewRequestListener(activity);
                Executor executor = g.c.b.c.a.i.e_2.a;
                flowTask.b.a(new g.c.b.c.a.i.g_2<>(executor, reviewRequestListener));
                flowTask.d();
            }
    }
}
