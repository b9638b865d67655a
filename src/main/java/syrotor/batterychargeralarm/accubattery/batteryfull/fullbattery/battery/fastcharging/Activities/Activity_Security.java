/*
 * Security settings screen: onCreate wires a passcode check box, an email field with a save button
 * and a change-PIN row, each acting at once with no save on exit. Saving the email keeps the
 * preference and the PIN row in step by moving any existing PIN to the new email, and hasPin
 * decides whether such a PIN exists by its length alone.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

import app.listeners.SecurityClickListener;
import app.prefs.PinStorage;
import app.prefs.SettingsStore;
import app.prefs2.PreferenceStore;

/**
 * Security settings: the PIN before the settings screen ("passcodeonsetting" in SettingsStore),
 * the recovery email ("email" in PreferenceStore, which the forgot-PIN lookup matches against the
 * stored PIN row) and a row to change the PIN.
 */
public class Activity_Security extends AppCompatActivity {
    /**
     * Every stored PIN is expected to have exactly this many characters; hasPin relies on it.
     */
    public int pinLength = 4;
    public PreferenceStore prefs;
    public SettingsStore settingsStore;
    public PinStorage pinStore;
    public CheckBox passcodeCheck;
    public EditText emailInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        this.prefs = new PreferenceStore(this);
        this.settingsStore = new SettingsStore(this);
        this.pinStore = new PinStorage(this);
        findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_Security.this.finish();
            }
        });
        findViewById(R.id.tvtitle).setOnClickListener(new SecurityClickListener(this));
        this.passcodeCheck = findViewById(R.id.checkpasscode);
        this.emailInput = findViewById(R.id.etemail);
        Button saveButton = findViewById(R.id.btnsaveemail);
        LinearLayout laychangepin = findViewById(R.id.laychangepin);

        // The box is set before its listener is attached, so loading the stored value writes
        // nothing back.
        this.passcodeCheck.setChecked(this.settingsStore.getBoolean("passcodeonsetting"));
        this.passcodeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Activity_Security.this.settingsStore.saveBoolean("passcodeonsetting", isChecked);
            }
        });

        this.emailInput.setText(this.prefs.getEmail());
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Surrounding spaces are trimmed; an empty field is still saved as an empty email,
                // with no format check.
                String email = Activity_Security.this.emailInput.getText().toString().trim();
                // Read before the new value is written, since it is the key for deleting the old
                // PIN row.
                String oldEmail = Activity_Security.this.prefs.getEmail();
                Activity_Security.this.prefs.editor.putString("email", email).commit();
                // The PIN row keeps the email it was stored with, and the forgot-PIN lookup matches
                // that column, so a stored PIN is written again under the new email.
                if (Activity_Security.this.hasPin()) {
                    // The PIN is read before its row is deleted; the other order would lose it.
                    String pin = Activity_Security.this.pinStore.getPin();
                    Activity_Security.this.pinStore.deletePin(oldEmail);
                    Activity_Security.this.pinStore.insertPin(pin, email);
                }
                Toast.makeText(Activity_Security.this, "Email saved.", Toast.LENGTH_SHORT).show();
            }
        });

        laychangepin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Activity_Security.this, Activity_Password.class);
                // Marks this launch as a PIN change; other launches of Activity_Password carry
                // different extras, such as disableAlarm.
                intent.putExtra("changePin", true);
                Activity_Security.this.startActivity(intent);
            }
        });
    }

    /**
     * True only for a non-null PIN of exactly pinLength characters: "1234" passes, while "123" or
     * null fails, and the email save then leaves the PIN table alone.
     */
    public boolean hasPin() {
        String pin = this.pinStore.getPin();
        return pin != null && pin.length() == this.pinLength;
    }
}
