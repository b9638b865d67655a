/*
 * Volley error callback for the splash config request.
 */
package app.listeners;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Splash;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed or refused config request still opens the main screen.
 */
public class SplashErrorListener implements Response.ErrorListener {
    public final Activity_Splash splash;

    public SplashErrorListener(Activity_Splash activity_Splash) {
        this.splash = activity_Splash;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError is not inspected, so timeouts, HTTP errors and parse failures all lead
        // to this same call. Unlike the success path, it is called in place instead of being
        // posted through a Handler.
        this.splash.openMainActivity();
    }
}
