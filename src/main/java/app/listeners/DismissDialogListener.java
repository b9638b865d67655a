/*
 * Dialog button listener that only dismisses its dialog; the Activity_Main passed to the
 * constructor is neither stored nor used.
 */
package app.listeners;

import android.content.DialogInterface;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(Activity_Main activity_Main) {
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
