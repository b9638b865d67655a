/*
 * Dialog button listener that closes the dialog and then finishes Activity_Main.
 */
package app.listeners;

import android.content.DialogInterface;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;

public class ExitDialogListener implements DialogInterface.OnClickListener {
    public final Activity_Main activity;

    public ExitDialogListener(Activity_Main activity_Main) {
        this.activity = activity_Main;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // cancel, unlike dismiss, also fires any cancel listener set on the dialog, and that
        // happens before the activity finishes.
        dialogInterface.cancel();
        this.activity.finish();
    }
}
