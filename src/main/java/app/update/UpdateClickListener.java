/*
 * Click handler that asks the in-app update manager held by UpdateManager to finish installing an
 * update.
 */
package app.update;

import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Updater.UpdateManager;

public class UpdateClickListener implements View.OnClickListener {
    public final UpdateManager manager;

    public UpdateClickListener(UpdateManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        // Each click calls completeUpdate() on the manager's appUpdateManager.
        manager.appUpdateManager.completeUpdate();
    }
}
