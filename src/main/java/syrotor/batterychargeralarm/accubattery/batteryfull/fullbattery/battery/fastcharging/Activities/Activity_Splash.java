/*
 * Launcher screen: onCreate fills the key and app id fields, then queues one POST config request
 * whose request, success and error objects all receive this activity.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.listeners.SplashApiRequest;
import app.listeners.SplashErrorListener;
import app.listeners.SplashResponseListener;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

/**
 * Launcher screen. Sends the config request and opens the main screen once it is answered,
 * refused or fails.
 */
public class Activity_Splash extends Activity {
    /**
     * Read by BatteryHomeFragment so its first level animation plays once per process.
     */
    public static boolean levelAnimationShown;
    /**
     * Set in onCreate before the request is queued, so they are filled by the time the request is
     * built from this activity.
     */
    public String apiKey;
    public String appId;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        apiKey = getString(R.string.config_api_key);
        appId = getPackageName();
        // The request carries X-API-KEY as a header and app_id and type as form parameters.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(new SplashApiRequest(this, Request.Method.POST, getString(R.string.config_url), new SplashResponseListener(this), new SplashErrorListener(this)));
    }

    /**
     * finish() right after startActivity drops the splash from the back stack, so Back from the
     * main screen does not return here.
     */
    public void openMainActivity() {
        startActivity(new Intent(this, Activity_Main.class));
        finish();
    }
}
