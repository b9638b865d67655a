/*
 * Shows the current battery readings on a fixed-portrait screen with an optional banner ad.
 * onCreate builds the views, wires clicks and reads the design capacity once, through reflection
 * on the platform power profile. onResume registers batteryReceiver for battery-change broadcasts
 * and onPause unregisters it, so the screen updates only while it is in the foreground. Each
 * broadcast is turned into text in onReceive, which writes to the TextViews found in onCreate; the
 * receiver must therefore never be registered before onCreate has run.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AdConfig;
import app.ads.AdManager;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;
import app.listeners.ActivityBackClickListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Activity_BatteryDetails extends Activity implements View.OnClickListener {

    /**
     * Voltage in volts after rounding to one decimal, kept from the last broadcast.
     */
    public Double voltage;
    public ImageView backButton;
    public TextView capacityText;
    public LinearLayout capacityLayout;
    public TextView chargingStatusText;
    public TextView healthText;
    public TextView levelText;
    public TextView powerSourceText;
    public TextView technologyText;
    public TextView temperatureText;
    public TextView voltageText;
    public LinearLayout chargingStatusLayout;
    public LinearLayout healthLayout;
    public LinearLayout levelLayout;
    public LinearLayout powerSourceLayout;
    public LinearLayout technologyLayout;
    public LinearLayout temperatureLayout;
    public LinearLayout voltageLayout;
    public float voltageValue;
    public DecimalFormat decimalFormat;
    /**
     * Design capacity in mAh read in onCreate; it stays 0.0 when the reflective lookup fails, so
     * the screen then shows "0.0 mAh".
     */
    public double designCapacity;

    /**
     * Runs on each battery-change broadcast and rewrites every detail TextView, either with the
     * decoded values or, if the battery is reported missing, with the same notice in all of them.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            boolean present = intent.getBooleanExtra("present", false);
            String technology = intent.getStringExtra("technology");
            int plugged = intent.getIntExtra("plugged", -1);
            int scale = intent.getIntExtra("scale", -1);
            int health = intent.getIntExtra("health", 0);
            int status = intent.getIntExtra("status", 0);
            int rawlevel = intent.getIntExtra("level", -1);
            int voltageIntExtra = intent.getIntExtra("voltage", 0);
            // The temperature extra is in tenths of a degree: 315 becomes 31.5 °C.
            float temperature = ((float) intent.getIntExtra("temperature", 0)) / 10.0f;
            if (present) {
                int level = 0;
                // Without a valid level or scale the percentage stays 0. Integer division
                // truncates: a level of 130 on a scale of 255 gives 13000 / 255 = 50%.
                if (rawlevel >= 0 && scale > 0) {
                    level = (rawlevel * 100) / scale;
                }
                // Any health code not listed below, including the default 0, is shown as
                // "Unknown".
                String batteryHealth = "Unknown";
                if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
                    batteryHealth = "Good";
                } else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
                    batteryHealth = "Over Heat";
                } else if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
                    batteryHealth = "Dead";
                } else if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
                    batteryHealth = "Over Voltage";
                } else if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
                    batteryHealth = "Failure";
                }
                // Only AC and USB are named; any other plug type, and the -1 default when the
                // extra is missing, shows "Unknown".
                String powerSource = "Unknown";
                if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                    powerSource = "AC";
                } else if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                    powerSource = "USB";
                }
                String chargingStatus = "Unknown";
                if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                    chargingStatus = "Charging";
                } else if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
                    chargingStatus = "Discharging";
                } else if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
                    chargingStatus = "Not Charging";
                } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
                    chargingStatus = "Full";
                }
                capacityText.setText(designCapacity + " mAh");
                healthText.setText(batteryHealth);
                levelText.setText(level + "%");
                powerSourceText.setText(powerSource);
                technologyText.setText(technology);
                temperatureText.setText(temperature + " °C");
                try {
                    // The intent reports millivolts.

                    voltageValue = (float) (voltageIntExtra * 0.001d);
                    // Locale.US fixes the decimal separator as a dot, so the formatted text can be
                    // parsed back by Double.valueOf. A separator such as a comma would make the
                    // parse throw. Example: 4123 mV gives 4.123, which formats to "4.1" and shows
                    // as "4.1 Volt".
                    decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                    voltage = Double.valueOf(decimalFormat.format(voltageValue));

                    voltageText.setText(voltage + " Volt");

                } catch (NumberFormatException e) {

                    // When parsing fails the voltage text keeps its previous value, and the
                    // charging status below is still updated.
                    Log.e("Error number Format", "Number Format Error: ");
                }
                chargingStatusText.setText(chargingStatus);

                return;
            }
            // Reached only when the broadcast reports that no battery is present.
            capacityText.setText("Battery not present!!!");
            healthText.setText("Battery not present!!!");
            levelText.setText("Battery not present!!!");
            powerSourceText.setText("Battery not present!!!");
            technologyText.setText("Battery not present!!!");
            temperatureText.setText("Battery not present!!!");
            voltageText.setText("Battery not present!!!");
            chargingStatusText.setText("Battery not present!!!");
        }
    };

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_batterydetails);
        // The banner goes into this container. The Google unit id wins whenever it is non-empty,
        // and the Facebook id is used only otherwise. With neither id set, the container stays
        // empty.
        RelativeLayout containerAdview = findViewById(R.id.banner_container);


        if (AdConfig.bannerAdUnitId != null && !AdConfig.bannerAdUnitId.isEmpty()) {
            AdManager.showBanner(this, containerAdview);
        }else if (AdConfig.facebookBannerId != null && !AdConfig.facebookBannerId.isEmpty()) {
            AdManager.showFacebookBanner(this, containerAdview);
        }
        this.capacityLayout = findViewById(R.id.lay_bd_capacity);
        this.healthLayout = findViewById(R.id.lay_bd_health);
        this.levelLayout = findViewById(R.id.lay_bd_level);
        this.powerSourceLayout = findViewById(R.id.lay_bd_power_source);
        this.technologyLayout = findViewById(R.id.lay_bd_technology);
        this.temperatureLayout = findViewById(R.id.lay_bd_temperature);
        this.voltageLayout = findViewById(R.id.lay_bd_voltage);
        this.chargingStatusLayout = findViewById(R.id.lay_bd_charging_status);
        this.capacityText = findViewById(R.id.txt_capacity_details);
        this.healthText = findViewById(R.id.txt_health_detail);
        this.levelText = findViewById(R.id.txt_level_details);
        this.powerSourceText = findViewById(R.id.txt_power_source_details);
        this.technologyText = findViewById(R.id.txt_technology_details);
        this.temperatureText = findViewById(R.id.txt_temperature_details);
        this.voltageText = findViewById(R.id.txt_voltage_details);
        this.chargingStatusText = findViewById(R.id.txt_charging_status_details);
        this.backButton = findViewById(R.id.ivback);
        // All eight rows share this activity as their click handler.
        this.capacityLayout.setOnClickListener(this);
        this.healthLayout.setOnClickListener(this);
        this.levelLayout.setOnClickListener(this);
        this.powerSourceLayout.setOnClickListener(this);
        this.technologyLayout.setOnClickListener(this);
        this.temperatureLayout.setOnClickListener(this);
        this.voltageLayout.setOnClickListener(this);
        this.chargingStatusLayout.setOnClickListener(this);
        this.backButton.setOnClickListener(new ActivityBackClickListener(this));

        // The power profile is created by reflection. If that fails, obj stays null, the invoke
        // below throws too, and designCapacity keeps its default.
        Object obj = null;
        try {
            obj = Class.forName("com.android.internal.os.PowerProfile").getConstructor(new Class[]{Context.class}).newInstance(new Object[]{this});
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Asks the power profile for the "battery.capacity" entry and unboxes the Double
            // result into designCapacity.
            this.designCapacity = (Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", new Class[]{String.class}).invoke(obj, new Object[]{"battery.capacity"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        super.onResume();
        try {
            // BATTERY_CHANGED is sticky, so the current state arrives soon after registering,
            // without waiting for a change. Registered on each resume, to match onPause.
            registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        } catch (Exception unused) {
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View view) {
        view.getId();
    }

    /**
     * Unregistering can throw IllegalArgumentException if the receiver is not registered, for
     * example when registration in onResume failed and its exception was swallowed. That exception
     * is caught here.
     */
    public void onPause() {
        super.onPause();
        try {
            if (this.batteryReceiver != null) {
                unregisterReceiver(this.batteryReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
