package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_About;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;

public class MainAboutClickListener implements View.OnClickListener {
    public final Activity_Main activity;

    public MainAboutClickListener(Activity_Main activity_Main) {
        this.activity = activity_Main;
    }

    public void onClick(View view) {
        // The drawer step is skipped when the drawer is not open, and the About screen opens either way.
        if (this.activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.activity.drawerLayout.closeDrawer(GravityCompat.START);
        }
        this.activity.startActivity(new Intent(this.activity, Activity_About.class));
    }
}
