package app.listeners;

import android.view.View;

import androidx.core.view.GravityCompat;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;

public class MainDrawerCloseListener implements View.OnClickListener {
    public final Activity_Main activity;

    public MainDrawerCloseListener(Activity_Main activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // START is the side the drawer opens from
        if (this.activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // closeDrawer runs only when isDrawerOpen returns true for the same side.
            this.activity.drawerLayout.closeDrawer(GravityCompat.START);
        }
    }
}
