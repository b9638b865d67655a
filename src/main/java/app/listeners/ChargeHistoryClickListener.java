/*
 * Handles a tap on the main screen's charge-history entry. It closes the START-side navigation
 * drawer if it is open, then starts Activity_ChargeHistory from Activity_Main.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_ChargeHistory;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;

public class ChargeHistoryClickListener implements View.OnClickListener {
    public final Activity_Main activity;

    public ChargeHistoryClickListener(Activity_Main activity_Main) {
        this.activity = activity_Main;
    }

    public void onClick(View view) {
        // The drawer step is skipped when the drawer is not open, and the history screen opens either
        // way.
        if (this.activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.activity.drawerLayout.closeDrawer(GravityCompat.START);
        }
        // Activity_Main is not finished here, unlike the passcode path in
        // SettingsNavClickListener.
        this.activity.startActivity(new Intent(this.activity, Activity_ChargeHistory.class));
    }
}
