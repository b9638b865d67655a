package app.listeners;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Splash;
import g.a.b.p.b;

/**
 * Only keeps a reference to the splash activity.
 */
public class SplashResponseListener implements b<String> {
    public final Activity_Splash splash;

    public SplashResponseListener(Activity_Splash activity_Splash) {
        this.splash = activity_Splash;
    }
}
