/*
 * Opens the how-to-use screen from the main activity, closing the navigation drawer first if it is
 * open at the start edge.
 */
package app.listeners;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_HowUse;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;

public class HowUseClickListener implements View.OnClickListener {
    public final Activity_Main activity;

    public HowUseClickListener(Activity_Main activity_Main) {
        activity = activity_Main;
    }
    @Override
    public void onClick(View v) {
        // Closing first means the drawer is not left open when the user comes back to the main
        // screen.
        if (activity.drawerLayout.isDrawerOpen(Gravity.START)) {
            activity.drawerLayout.closeDrawer(Gravity.START);
        }
        Intent intent = new Intent(activity, Activity_HowUse.class);
        activity.startActivity(intent);

    }

}
