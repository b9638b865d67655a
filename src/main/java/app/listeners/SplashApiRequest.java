/*
 * Volley string request for the splash screen. It adds an X-API-KEY header taken from
 * splash.apiKey, and sends app_id from splash.appId together with type "0" as parameters.
 */
package app.listeners;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Splash;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class SplashApiRequest extends StringRequest {
    public final Activity_Splash splash;

    public SplashApiRequest(Activity_Splash splash, int i, String str, Listener<String> listener, ErrorListener errorListener) {
        super(i, str, listener, errorListener);
        this.splash = splash;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap hashMap = new HashMap();
        hashMap.put("X-API-KEY", this.splash.apiKey);
        return hashMap;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("app_id", this.splash.appId);
        hashMap.put("type", "0");
        return hashMap;
    }
}
