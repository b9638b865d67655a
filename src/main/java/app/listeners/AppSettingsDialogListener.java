/*
 * Opens this app's page in the system app-details settings when a dialog button is pressed. The
 * intent is built from the activity's package name, and any failure to start it is caught and
 * printed.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;

import java.util.Objects;

public class AppSettingsDialogListener implements DialogInterface.OnClickListener {
    public final Activity_Main activity;

    public AppSettingsDialogListener(Activity_Main activity_Main) {
        this.activity = activity_Main;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = this.activity;
        // requireNonNull sits outside the try block, so a null activity throws
        // NullPointerException here and is not caught below.
        Objects.requireNonNull(activity);
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
