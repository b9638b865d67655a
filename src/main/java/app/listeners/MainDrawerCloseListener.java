package app.listeners;

import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;

public class MainDrawerCloseListener implements View.OnClickListener {
    public final Activity_Main activity;

    public MainDrawerCloseListener(Activity_Main activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // 8388611 is Gravity.START, the side the drawer opens from
        if (this.activity.drawerLayout.isDrawerOpen(8388611)) {
            // closeDrawer runs only when isDrawerOpen returns true for the same side, and both calls take 8388611.
            this.activity.drawerLayout.closeDrawer(8388611);
        }
    }
}
