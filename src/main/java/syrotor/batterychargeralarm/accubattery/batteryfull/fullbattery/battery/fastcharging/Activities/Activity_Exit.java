/*
 * Portrait-locked exit screen: the body layout gets an ExitClickListener holding this activity,
 * while the close button calls finish() and so is the only control here that ends the screen.
 * Neither listener keeps state, so recreating the activity loses nothing.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import app.listeners.ExitClickListener;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

/**
 * Shown when Back is pressed on the home screen. Taps on the screen body do nothing; the close
 * button finishes it, which leaves the app.
 */
public class Activity_Exit extends Activity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.lay_exit).setOnClickListener(new ExitClickListener(this));
        findViewById(R.id.btn_exit_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
