/*
 * Passes process lifecycle events to AppOpenManager, calling its onStart for ON_START and ignoring
 * every other event.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Forwards ON_START lifecycle events to {@link AppOpenManager#onStart()}.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
  public final AppOpenManager appOpenManager;

  public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
    this.appOpenManager = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAnyCalled, MethodCallsLogger validator) {
    boolean hasLogger = validator != null;
    // When this pass is for ON_ANY handlers, nothing here applies.
    if (onAnyCalled) {
      return;
    }
    if(event == Lifecycle.Event.ON_START) {
      // With a logger present, onStart runs only if the logger approves the call; without one it
      // always runs.
      if(!hasLogger || validator.approveCall("onStart", 1)) {
        appOpenManager.onStart();
      }
    }
  }
}
