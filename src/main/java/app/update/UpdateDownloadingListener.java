package app.update;

import android.content.IntentSender;
import android.util.Log;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Updater.UpdateManager;

public class UpdateDownloadingListener implements g.c.b.c.a.i.c {

    public final UpdateManager manager;

    public UpdateDownloadingListener(UpdateManager manager) {
        super();
        this.manager = manager;
    }
    /**
     * This resumes the flow when o() returns 3. It takes appUpdateManager and updateType from the
     * static instance but the activity from the manager passed in, and it uses the same 781.
     */
    @Override public void a(Object o) {
        g.c.b.c.a.a.a result = (g.c.b.c.a.a.a) o;
        if (result.o()
                == 3)
        {
            try {
                UpdateManager instance = UpdateManager.instance;
                instance.appUpdateManager.c(result, instance.updateType, manager.getActivity(), 781);
            } catch (IntentSender.SendIntentException exception) {
                Log.d("InAppUpdateManager",""+exception.getMessage());
            }
        }
    }
}
