package app.listeners;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Splash;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;

/**
 * Opens the main screen once the config answer is in, through a DeferredCallRunnable posted to
 * the main thread.
 */
public class SplashResponseListener implements Response.Listener<String> {
    public final Activity_Splash splash;

    public SplashResponseListener(Activity_Splash activity_Splash) {
        this.splash = activity_Splash;
    }

    @Override
    public void onResponse(String response) {
        new Handler(Looper.getMainLooper()).post(new DeferredCallRunnable(this));
    }
}
