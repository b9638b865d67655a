/*
 * Read-only text screen whose back arrow finishes it; unlike the other text screens it extends
 * AppCompatActivity and does not lock orientation, so rotation recreates it, which loses nothing
 * because it keeps no state.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

/**
 * The Android Wear row of the sounds screen opens this plain text screen.
 */
public class Activity_AndroidWearSetting extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android_wear_setting);
        findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_AndroidWearSetting.this.finish();
            }
        });
    }
}
