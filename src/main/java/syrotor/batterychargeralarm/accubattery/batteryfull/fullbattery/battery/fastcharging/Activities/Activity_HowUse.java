/*
 * Static how-to screen locked to portrait; the back arrow calls finish(), returning to the
 * activity that opened it, and nothing else is wired up.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

/**
 * Plain text screen on how to use the app; the back button finishes it.
 */
public class Activity_HowUse extends Activity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fixed orientation means turning the device never recreates this screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_howuse);
        findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
