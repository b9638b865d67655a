/*
 * Reacts to a tap on BatteryHomeFragment's theft alarm card, using the fragment's prefs helper,
 * plug state, PIN store and views. The card is shown at full opacity only while the charge alarm
 * is active. In that case an unplugged device gets a styled Snackbar, a stored PIN goes straight
 * to the fragment's theft-alarm handler, and a missing PIN brings up a dialog first.
 */
package alarm.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

/**
 * Handles clicks on the theft alarm card.
 */
public class AlarmToggleClickListener implements View.OnClickListener {

    public final BatteryHomeFragment owner;

    public AlarmToggleClickListener(BatteryHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // With the charge alarm off, the tap only dims the card to 0.6 and does nothing else.
        if (owner.prefsHelper.isAlarmActive()) {
            owner.theftAlarmCard.setAlpha(1.0f);
            // A pluggedState of 0 is treated as unplugged. The action text is made white, the bar
            // dark grey and the message yellow before the Snackbar is shown.
            if (owner.pluggedState == 0) {
                Snackbar snackbar = Snackbar.make(owner.coordinatorLayout, owner.getResources().getString(R.string.msg_plug_alert), Snackbar.LENGTH_LONG);
                ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(Color.WHITE);
                snackbar.getView().setBackgroundColor(Color.DKGRAY);
                ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.YELLOW);
                snackbar.show();
            } else if (owner.pinStore.getPin().length() > 0) {
                BatteryHomeFragment.handleTheftAlarmClick(owner);
            } else {
                createSetPinDialog().show();
            }
        } else {
            owner.theftAlarmCard.setAlpha(0.6f);
        }
    }

    /**
     * Builds the dialog but does not show it; the caller shows it. SET PIN leads to
     * handleTheftAlarmClick, the same call the stored-PIN branch makes, and CANCEL only dismisses.
     */
    private AlertDialog.Builder createSetPinDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
        builder.setTitle(owner.getResources().getString(R.string.txt_first_set_pin));

        // Set up the buttons
        builder.setPositiveButton("SET PIN", (final DialogInterface dialog, final int which) -> {
        BatteryHomeFragment.handleTheftAlarmClick(owner);
    });
        builder.setNegativeButton("CANCEL", (DialogInterface dialog, int which) -> dialog.dismiss());
        return builder;
    }
}
