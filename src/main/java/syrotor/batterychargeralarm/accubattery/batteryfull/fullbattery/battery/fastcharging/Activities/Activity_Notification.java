/*
 * Notification settings screen: onCreate binds five check boxes, shows each stored value, then
 * attaches one listener per box that writes the new value back as soon as it changes. Reads go
 * through two helpers, PreferenceStore and SettingsStore, while the two default-preference flags
 * are written through PreferenceStore's static helper. Only the status notification box does more
 * than store its value: it also broadcasts to the notification receiver. Nothing is saved on pause
 * or exit, so each toggle is persisted at the moment it happens.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

import app.listeners.NotificationClickListener;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service.MyNotificationBroadcastReceiver;
import app.prefs.SettingsStore;
import app.prefs2.PreferenceStore;

/**
 * Notification settings. Each box writes its key where the code that reads it looks: the status
 * notification, charge time and high-temperature flags in PreferenceStore ("SDB_FBT"), the spoken
 * level and flashlight flags in the default preferences.
 */
public class Activity_Notification extends AppCompatActivity {
    /**
     * Both stores are created in onCreate and are null before it runs.
     */
    public PreferenceStore prefs;
    public SettingsStore settingsStore;
    /**
     * Kept as fields so the listeners and later code can reach the boxes bound in onCreate.
     */
    public CheckBox showNotificationCheck, chargeTimeCheck, highTempCheck, speakingCheck, flashLightCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        this.prefs = new PreferenceStore(this);
        this.settingsStore = new SettingsStore(this);
        findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_Notification.this.finish();
            }
        });
        findViewById(R.id.tvtitle).setOnClickListener(new NotificationClickListener(this));
        this.showNotificationCheck = findViewById(R.id.checkshownotification);
        this.chargeTimeCheck = findViewById(R.id.checkchargetime);
        this.highTempCheck = findViewById(R.id.checkhightemp);
        this.speakingCheck = findViewById(R.id.checkspeaking);
        this.flashLightCheck = findViewById(R.id.checkflashlight);

        // The stored states are shown before the listeners are attached, so loading them writes
        // nothing.
        this.showNotificationCheck.setChecked(this.prefs.isShowNotification());
        this.chargeTimeCheck.setChecked(this.prefs.isShowChargeTime());
        // Read straight from PreferenceStore's preferences with a false default, from the same key
        // and file the listener below writes through its editor.
        this.highTempCheck.setChecked(this.prefs.prefs.getBoolean("is_high_temperature_alarm_enable", false));
        // Read through SettingsStore but written through PreferenceStore.storeDefaultBoolean, so
        // both helpers must keep using the default preferences for a box to show what was saved.
        this.speakingCheck.setChecked(this.settingsStore.getBoolean("checkbox_speaking_charging"));
        this.flashLightCheck.setChecked(this.settingsStore.getBoolean("is_selected_checkbox_of_blink_flash_light"));

        this.showNotificationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The flag is stored before the broadcast below, so the receiver already sees the
                // new value when it runs.
                Activity_Notification.this.prefs.setShowNotification(isChecked);
                // MyNotificationBroadcastReceiver starts or stops the status notification to match.
                Activity_Notification.this.sendBroadcast(new Intent(Activity_Notification.this, MyNotificationBroadcastReceiver.class));
            }
        });
        this.chargeTimeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Activity_Notification.this.prefs.setShowChargeTime(isChecked);
            }
        });
        this.highTempCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // commit blocks until the value is written to disk, unlike apply, so the flag is
                // durable when the handler returns.
                Activity_Notification.this.prefs.editor.putBoolean("is_high_temperature_alarm_enable", isChecked).commit();
            }
        });
        this.speakingCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The activity is the context; each toggle is written at once, with no batching
                // across boxes.
                PreferenceStore.storeDefaultBoolean(Activity_Notification.this, "checkbox_speaking_charging", isChecked);
            }
        });
        this.flashLightCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PreferenceStore.storeDefaultBoolean(Activity_Notification.this, "is_selected_checkbox_of_blink_flash_light", isChecked);
            }
        });
    }
}
