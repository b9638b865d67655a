package app.listeners;

import android.view.View;

import androidx.core.view.GravityCompat;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;

public class MainDrawerCloseClickListener implements View.OnClickListener {
    public final Activity_Main activity;
    public MainDrawerCloseClickListener(Activity_Main activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Calls closeDrawer without the isDrawerOpen check that the other drawer listeners make first.
        this.activity.drawerLayout.closeDrawer(GravityCompat.START);
    }
}
