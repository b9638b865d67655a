package app.listeners;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;

/**
 * Follows the review flow. It stores 10 under "newession", then chains ShowNeverCallback on the
 * same task.
 */
public final class ReviewRequestListener implements g.c.b.c.a.i.a {
    public final Activity_Main activity;

    public ReviewRequestListener(Activity_Main activity_Main) {
        activity = activity_Main;
    }
    @Override
    public final void a(g.c.b.c.a.i.r task) {
        // This is saved without checking the task's result.
        activity.sessionPrefs.saveInt("newession", 10);
        ShowNeverCallback showNeverCallback = new ShowNeverCallback(activity);
        task.b(g.c.b.c.a.i.e_2.a, showNeverCallback);
    }
}
