package app.listeners;

import android.content.Intent;
import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_About;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;

public class MainAboutClickListener implements View.OnClickListener {
    public final Activity_Main activity;

    public MainAboutClickListener(Activity_Main activity_Main) {
        this.activity = activity_Main;
    }

    public void onClick(View view) {
        // The drawer step is skipped when m returns false, and the About screen opens either way.
        if (this.activity.drawerLayout.m(8388611)) {
            this.activity.drawerLayout.b(8388611);
        }
        this.activity.startActivity(new Intent(this.activity, Activity_About.class));
    }
}
