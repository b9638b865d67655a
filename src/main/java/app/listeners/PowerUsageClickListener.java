/*
 * Handles a drawer item on the main screen. The drawer closes if it is open, then the system
 * POWER_USAGE_SUMMARY action starts, but only when some activity resolves it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;

public class PowerUsageClickListener implements View.OnClickListener {
    public final Activity_Main activity;

    public PowerUsageClickListener(Activity_Main activity_Main) {
        this.activity = activity_Main;
    }

    public void onClick(View view) {
        if (this.activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.activity.drawerLayout.closeDrawer(GravityCompat.START);
        }
        try {
            Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
            // When resolveActivity returns null the tap does nothing beyond closing the drawer;
            // other start failures are caught and printed.
            if (this.activity.getPackageManager().resolveActivity(intent, 0) != null) {
                this.activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
