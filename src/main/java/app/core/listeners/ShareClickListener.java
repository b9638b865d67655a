/*
 * Drawer item action for sharing the app; it keeps the main activity so it can reach its drawer
 * and pass the activity to DialogHelper.shareApp as the context that starts the share chooser.
 */
package app.core.listeners;

import android.view.View;

import androidx.core.view.GravityCompat;

import app.prefs2.DialogHelper;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;

public class ShareClickListener implements View.OnClickListener {
    public final Activity_Main activity;

    public ShareClickListener(Activity_Main activity_Main) {
        this.activity = activity_Main;
    }

    public void onClick(View view) {
        // The drawer is closed first, then the share chooser opens.
        if (this.activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.activity.drawerLayout.closeDrawer(GravityCompat.START);
        }
        DialogHelper.shareApp(this.activity);
    }
}
