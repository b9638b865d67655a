package app.listeners;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Splash;
import g.a.b.p.a;
import g.a.b.p.b;
import g.a.b.w.i_2;

import java.util.HashMap;
import java.util.Map;

public class SplashApiRequest extends i_2 {
    public final Activity_Splash splash;

    public SplashApiRequest(Activity_Splash splash, int i, String str, b<String> listener, a errorListener) {
        super(i, str, listener, errorListener);
        this.splash = splash;
    }

    public Map<String, String> j() {
        HashMap hashMap = new HashMap();
        // apiKey is read at each call, so whatever value it holds at that moment is sent.
        hashMap.put("X-API-KEY", this.splash.apiKey);
        return hashMap;
    }

    public Map<String, String> k() {
        HashMap hashMap = new HashMap();
        hashMap.put("app_id", this.splash.appId);
        // type is the string "0". Each call returns a new map.
        hashMap.put("type", "0");
        return hashMap;
    }
}
