package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging;

import f.q.g_2;
import f.q.h_2;
import f.q.o;
import f.q.t;

/**
 * Forwards ON_START lifecycle events to {@link AppOpenManager#onStart()}.
 */
public class AppOpenManager_LifecycleAdapter implements g_2 {
  public final AppOpenManager appOpenManager;

  public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
    this.appOpenManager = receiver;
  }

  @Override
  public void a(o owner, h_2.a event,
      boolean onAnyCalled, t validator) {
    boolean hasLogger = validator != null;
    if (onAnyCalled) {
      return;
    }
    if(event == h_2.a.ON_START) {
      // With a validator, onStart runs only if it accepts "onStart" and 1; without one it always
      // runs.
      if(!hasLogger || validator.a("onStart", 1)) {
        appOpenManager.onStart();
      }
    }
  }
}
