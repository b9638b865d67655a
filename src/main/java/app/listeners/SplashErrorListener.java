package app.listeners;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Splash;
import g.a.b.p.a;

/**
 * Only keeps a reference to the splash activity.
 */
public class SplashErrorListener implements a {
    public final Activity_Splash splash;

    public SplashErrorListener(Activity_Splash activity_Splash) {
        this.splash = activity_Splash;
    }
}
