/*
 * Drives a four-digit numeric PIN pad that serves several flows chosen by launch-intent extras:
 * first-time PIN setup with confirmation, changing the PIN after checking the old one, e-mail
 * based recovery, and unlocking to stop an alarm, open settings or end a charger-disconnect theft
 * alarm. onCreate wires the keypad and raises the alarm stream to maximum, and onResume registers
 * a battery receiver and reads the extras to set one mode flag and the title. Each key press in
 * onClick edits the shared pinBuilder and, once the display holds four digits, acts on the first
 * mode flag that is set. A candidate PIN waits in the "pin" preference between the first entry and
 * its confirmation, and only the confirmed value is written to PinStorage together with the
 * account e-mail. While resumed, the battery receiver tracks the plugged state used by the
 * disconnect flow and may post a high-temperature notification.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import app.ads.AdConfig;
import app.ads.AppOpenAdManager;
import app.ads.InterstitialAdManager;
import app.prefs.PinStorage;
import app.prefs2.DialogHelper;
import app.prefs2.PreferenceStore;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.MyApplication;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service.RingingAlarmService;

/**
 * Handles its own keypad clicks; the mode flags below are set in onResume and changed by onClick
 * transitions, and they are tested in a fixed order once four digits are entered.
 */
public class Activity_Password extends Activity implements View.OnClickListener {
    
    /**
     * Digits typed so far; every key branch copies it into pinDisplay, and the four-digit check
     * reads the display text rather than this builder.
     */
    public StringBuilder pinBuilder;
    public TextView pinDisplay;
    public PreferenceStore prefStore;
    public PinStorage pinStorage;
    public TextView titleText;
    /**
     * Entered after the old PIN is verified or after e-mail recovery; the next four digits become
     * the candidate new PIN.
     */
    public boolean newPasswordMode = false;
    /**
     * Set after a candidate new PIN is stored; the next four digits must repeat it.
     */
    public boolean confirmMode = false;
    public LinearLayout forgotLayout;
    public RelativeLayout backLayout;
    public RelativeLayout digit1Layout, digit2Layout, digit3Layout, digit4Layout, digit5Layout,
            digit6Layout, digit7Layout, digit8Layout, digit9Layout, digit0Layout;

    /**
     * When the entered PIN matches the stored one, the screen simply closes.
     */
    public boolean disableAlarmMode = false;

    /**
     * Updated by batteryReceiver and read by the disconnect flow to decide whether the alarm is
     * re-armed.
     */
    public boolean isPlugged = false;

    /**
     * Set whenever the "onSetting" extra is present, whatever its value.
     */
    public boolean settingsMode = false;

    /**
     * Reassigned from getIntent() in onCreate; onResume reads its extras to choose the mode.
     */
    public Intent launchIntent = getIntent();

    /**
     * setPinMode starts first-time setup, changePinMode asks for the old PIN, disconnectMode
     * guards the theft alarm started in onResume.
     */
    public boolean changePinMode = false, disconnectMode = false, setPinMode = false;

    /**
     * Registered for ACTION_BATTERY_CHANGED in onResume and unregistered in onPause, so it only
     * runs while this screen is in front.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int pluggedState = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

            // Any nonzero plug source (AC, USB or wireless) counts as plugged; a missing extra
            // defaults to 0 and counts as unplugged.
            if (pluggedState > 0) {
                isPlugged = true;
            } else {
                isPlugged = false;
            }
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

            // EXTRA_TEMPERATURE is in tenths of a degree Celsius; integer division truncates, so
            // 405 gives 40 and meets the threshold below, while 399 gives 39 and does not.
            temperature = temperature / 10;

            // Fires only when the user enabled the high-temperature alarm and the shared
            // DialogHelper flag is still false; setting the flag first means later broadcasts skip
            // this block, and this class sets it but does not clear it.
            if (temperature >= 40 && prefStore.prefs.getBoolean("is_high_temperature_alarm_enable", false) && !DialogHelper.highTempNotified) {

                DialogHelper.highTempNotified = true;
                Intent mainIntent = new Intent(Activity_Password.this, Activity_Main.class);
                // Tapping the notification opens Activity_Main.
                PendingIntent contentIntent = PendingIntent.getActivity(Activity_Password.this, 0, mainIntent, 0);
                String title = Activity_Password.this.getResources().getString(R.string.txt_high_temperature);
                String appName = Activity_Password.this.getResources().getString(R.string.app_name);
                String description = "High (" + temperature + " \u00b0C) " + title;

                String NOTIFICATION_CHANNEL_ID = "fullbatterytheftalarm";
                DialogHelper.notificationManager = (NotificationManager) Activity_Password.this.getSystemService(Context.NOTIFICATION_SERVICE);
                // Notification channels are required from Android O; the same id is set on the
                // builder below so the notification is posted to this channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    DialogHelper.notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel Two", NotificationManager.IMPORTANCE_LOW);

                    DialogHelper.notificationChannel.enableLights(true);
                    DialogHelper.notificationChannel.setLightColor(Color.CYAN);
                    DialogHelper.notificationChannel.setShowBadge(true);
                    DialogHelper.notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    DialogHelper.notificationManager.createNotificationChannel(DialogHelper.notificationChannel);
                }

                // Concatenating with an empty string turns the Spanned result into a plain String
                // for the content text.
                String contentTxt = "" + Html.fromHtml(description);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The builder is created without a channel id and the id is added afterwards
                    // on O and later; older versions have no channels.
                    DialogHelper.notificationBuilder = new NotificationCompat.Builder(MyApplication.instance, (String) null);
                    DialogHelper.notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                } else {
                    DialogHelper.notificationBuilder = new NotificationCompat.Builder(MyApplication.instance, (String) null);
                }

                DialogHelper.notificationBuilder.setContentTitle(appName);
                DialogHelper.notificationBuilder.setContentText(contentTxt);
                DialogHelper.notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
                DialogHelper.notificationBuilder.setContentIntent(contentIntent);
                DialogHelper.notificationBuilder.setAutoCancel(true);
                Notification notification = DialogHelper.notificationBuilder.build();
                // The fixed id 160 means a second post replaces the earlier notification instead
                // of adding another.
                DialogHelper.notificationManager.notify(160, notification);
            }

        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keypad layout is kept in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_password);

        prefStore = new PreferenceStore(this);
        // Capacity 10 is only an initial size; the checks in onClick act when the text reaches
        // four characters.
        pinBuilder = new StringBuilder(10);
        pinStorage = new PinStorage(this);

        titleText = findViewById(R.id.txtPasswordTitle);
        pinDisplay = findViewById(R.id.etPassword);
        forgotLayout = findViewById(R.id.lay_forgot_pwd);
        backLayout = findViewById(R.id.rel_img_back);

        TextView pin_1 = findViewById(R.id.btn_1);
        TextView pin_2 = findViewById(R.id.btn_2);
        TextView pin_3 = findViewById(R.id.btn_3);
        TextView pin_4 = findViewById(R.id.btn_4);
        TextView pin_5 = findViewById(R.id.btn_5);
        TextView pin_6 = findViewById(R.id.btn_6);
        TextView pin_7 = findViewById(R.id.btn_7);
        TextView pin_8 = findViewById(R.id.btn_8);
        TextView pin_9 = findViewById(R.id.btn_9);
        TextView pin_0 = findViewById(R.id.btn_0);

        digit1Layout = findViewById(R.id.rel_1);
        digit2Layout = findViewById(R.id.rel_2);
        digit3Layout = findViewById(R.id.rel_3);
        digit4Layout = findViewById(R.id.rel_4);
        digit5Layout = findViewById(R.id.rel_5);
        digit6Layout = findViewById(R.id.rel_6);
        digit7Layout = findViewById(R.id.rel_7);
        digit8Layout = findViewById(R.id.rel_8);
        digit9Layout = findViewById(R.id.rel_9);
        digit0Layout = findViewById(R.id.rel_0);

        digit1Layout.setOnClickListener(this);
        digit2Layout.setOnClickListener(this);
        digit3Layout.setOnClickListener(this);
        digit4Layout.setOnClickListener(this);
        digit5Layout.setOnClickListener(this);
        digit6Layout.setOnClickListener(this);
        digit7Layout.setOnClickListener(this);
        digit8Layout.setOnClickListener(this);
        digit9Layout.setOnClickListener(this);
        digit0Layout.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        forgotLayout.setOnClickListener(this);

        // Raises the alarm stream to its maximum with no flags, so no volume UI is shown;
        // onKeyDown repeats this on every key press.
        AudioManager audio_Manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audio_Manager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        audio_Manager.setStreamVolume(AudioManager.STREAM_ALARM, maxVolume, 0);

        // The forgot-PIN link is hidden by default; only the change-PIN mode shows it in onResume.
        forgotLayout.setVisibility(View.GONE);

        launchIntent = getIntent();

    }

    /**
     * Clears every setup flag and the typed input, but leaves disableAlarmMode, settingsMode and
     * disconnectMode alone; callers set the next step's flag right after calling it, so the call
     * must come first or it would erase that flag.
     */
    public void resetState() {
        setPinMode = false;
        reEnterPin = false;
        changePinMode = false;

        newPasswordMode = false;
        confirmMode = false;

        //reset pin input
        pinBuilder = new StringBuilder(10);
        pinDisplay.setText("");
    }

    /**
     * Confirmation step of first-time setup, entered after setPinMode stores a candidate.
     */
    public boolean reEnterPin = false;

    /**
     * First applies the pressed key (digit, backspace or the forgot link), then falls through to
     * the shared four-digit check below; the forgot dialog's own result is handled in its button
     * listener.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rel_img_back:
                // Backspace on empty input does nothing; one character clears the builder, more
                // removes only the last digit.
                if (pinBuilder.length() >= 1) {
                    if (pinBuilder.length() == 1) {
                        pinBuilder.setLength(0);
                        pinDisplay.setText("");
                    } else {
                        pinBuilder.deleteCharAt(pinBuilder.length() - 1);
                        pinDisplay.setText(pinBuilder.toString());
                    }
                }
                break;
            case R.id.rel_1:
                pinBuilder.append("1");
                pinDisplay.setText(pinBuilder.toString());
                break;
            case R.id.rel_2:
                pinBuilder.append("2");
                pinDisplay.setText(pinBuilder.toString());
                break;
            case R.id.rel_3:
                pinBuilder.append("3");
                pinDisplay.setText(pinBuilder.toString());
                break;
            case R.id.rel_4:
                pinBuilder.append("4");
                pinDisplay.setText(pinBuilder.toString());
                break;
            case R.id.rel_5:
                pinBuilder.append("5");
                pinDisplay.setText(pinBuilder.toString());
                break;
            case R.id.rel_6:
                pinBuilder.append("6");
                pinDisplay.setText(pinBuilder.toString());
                break;
            case R.id.rel_7:
                pinBuilder.append("7");
                pinDisplay.setText(pinBuilder.toString());
                break;
            case R.id.rel_8:
                pinBuilder.append("8");
                pinDisplay.setText(pinBuilder.toString());
                break;
            case R.id.rel_9:
                pinBuilder.append("9");
                pinDisplay.setText(pinBuilder.toString());
                break;
            case R.id.rel_0:
                pinBuilder.append("0");
                pinDisplay.setText(pinBuilder.toString());
                break;
            // Recovery asks for the account e-mail and, if a stored PIN record has it, lets the
            // user set a new PIN without the old one.
            case R.id.lay_forgot_pwd:
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("Enter Email Address");
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_email, (ViewGroup)
                        findViewById(android.R.id.content), false);
                final EditText input = view.findViewById(R.id.input);
                alert.setView(view);
                alert.setPositiveButton(R.string.reset, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String email = input.getText().toString();
                        boolean emailFound;
                        // Look up the entered e-mail among the stored PIN records
                        try {
                            // The e-mail is passed as a bound argument rather than joined into the
                            // SQL text.
                            Cursor cursor = pinStorage.dbHelper.getReadableDatabase()
                                    .rawQuery("select * from tablePin Where email = ?", new String[]{email});
                            cursor.moveToFirst();
                            if (cursor.moveToFirst()) {
                                cursor.getString(cursor.getColumnIndex("email"));
                                // A match also needs non-empty input, so an empty field is
                                // rejected even if a row with an empty e-mail exists.
                                emailFound = email.length() > 0;
                            } else {
                                emailFound = false;
                            }
                            cursor.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any database error is treated as no match and leads to the toast
                            // below.
                            emailFound = false;
                        }
                        // A match skips the old-PIN check and starts the same new-then-confirm
                        // pair used by a normal PIN change.
                        if (emailFound) {
                            resetState();
                            newPasswordMode = true;
                            forgotLayout.setVisibility(View.GONE);
                            titleText.setText(getResources().getString(R.string.pwd_enter_new_password));
                            dialog.dismiss();

                        } else {
                            Toast.makeText(Activity_Password.this, "Please check your EmailID.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                alert.show();
                break;
        }

        // Checks run only when the display holds exactly four digits; the flags are tested in the
        // order below, so the first set flag decides what happens.
        if (pinDisplay.getText().toString().length() == 4) {

            if (setPinMode) {
                // If a PIN is already stored, setup does nothing and leaves the typed digits in
                // place.
                if (pinStorage.getPin().length() > 0) {
                    return;
                }
                // Keeps the first entry as a candidate; the confirmation step compares against the
                // "pin" preference.
                prefStore.setPin(pinDisplay.getText().toString());
                resetState();
                reEnterPin = true;
                forgotLayout.setVisibility(View.GONE);

                titleText.setText(getResources().getString(R.string.pwd_enter_confirm_password));
            } else if (reEnterPin) {

                if (pinStorage.getPin().length() > 0) {
                    return;
                }

                String confirmPin = prefStore.prefs.getString("pin", "");
                // Compares the trimmed candidate with the new entry: 1234 then 1234 saves the PIN,
                // while 1234 then 1243 shows a mismatch and asks again with the candidate kept.
                if (confirmPin.trim().length() == 4 && confirmPin.trim().equals(pinDisplay.getText().toString())) {
                    // Removes the record for the account e-mail first, then inserts the confirmed
                    // PIN with that e-mail.
                    pinStorage.deletePin(prefStore.getEmail());
                    pinStorage.insertPin(pinDisplay.getText().toString(), prefStore.getEmail());

                    // Empties the candidate once the PIN is saved, so it does not stay in the
                    // plain preference.
                    prefStore.editor.putString("pin", "").commit();

                    startActivity(new Intent(Activity_Password.this, Activity_Settings.class));
                    finish();

                    // finish() does not end this method, so the flag is still stored before the
                    // return.
                    PreferenceStore.storeDefaultBoolean(Activity_Password.this, "isFromSetPwdScreen", Boolean.TRUE);
                    return;
                } else {
                    // On a mismatch, only the typed digits are cleared; reEnterPin is set again
                    // because resetState cleared it.
                    DialogHelper.showOkDialog(Activity_Password.this, "", getResources().getString(R.string.password_not_match));
                    resetState();
                    reEnterPin = true;
                    titleText.setText(getResources().getString(R.string.pwd_enter_confirm_password));
                    return;
                }
            } else if (changePinMode) {
                // On a wrong old PIN, changePinMode is restored after resetState so the user stays
                // on the old-PIN step.
                if (pinStorage.getPin().length() < 0 || !pinStorage.getPin().equals(pinDisplay.getText().toString())) {
                    DialogHelper.showOkDialog(Activity_Password.this, "", getResources().getString(R.string.pwd_check_password));
                    resetState();
                    changePinMode = true;
                    titleText.setText(getResources().getString(R.string.pwd_enter_old_password));

                } else { // correct old pin
                    resetState();
                    newPasswordMode = true;
                    forgotLayout.setVisibility(View.GONE);
                    titleText.setText(getResources().getString(R.string.pwd_enter_new_password));
                }
            } else if (newPasswordMode) {
                //User entered first pin, ask for confirmation
                prefStore.setPin(pinDisplay.getText().toString());
                resetState();
                confirmMode = true;
                titleText.setText(getResources().getString(R.string.pwd_enter_confirm_password));
            } else if (confirmMode) { // confirm new pin
                //Check if pin matches first entry
                String confirmPin = prefStore.prefs.getString("pin", "");
                // Same save path as first-time setup, except that the isFromSetPwdScreen flag is
                // not stored.
                if (confirmPin.trim().length() == 4 && confirmPin.trim().equals(pinDisplay.getText().toString())) {
                    pinStorage.deletePin(prefStore.getEmail());

                    pinStorage.insertPin(pinDisplay.getText().toString(), prefStore.getEmail());

                    prefStore.editor.putString("pin", "").commit();

                    startActivity(new Intent(Activity_Password.this, Activity_Settings.class));
                    finish();
                    return;
                } else {
                    DialogHelper.showOkDialog(Activity_Password.this, "", getResources().getString(R.string.password_not_match));
                    resetState();
                    confirmMode = true;
                    titleText.setText(getResources().getString(R.string.pwd_enter_confirm_password));
                    return;
                }
            } else if (disableAlarmMode) {
                // A wrong PIN clears only the input and keeps the mode, so the user can retry
                // right away.
                if (pinStorage.getPin().length() < 0 || !pinStorage.getPin().equals(pinDisplay.getText().toString())) {
                    DialogHelper.showOkDialog(Activity_Password.this, "", getResources().getString(R.string.pwd_check_password));
                    pinBuilder = new StringBuilder(10);
                    pinDisplay.setText("");
                    titleText.setText(getResources().getString(R.string.pwd_enter_password));
                    return;
                }
                // correct pin
                finish();
                return;
            } else if (settingsMode) {
                if (pinStorage.getPin().length() < 0 || !pinStorage.getPin().equals(pinDisplay.getText().toString())) {
                    DialogHelper.showOkDialog(Activity_Password.this, "", getResources().getString(R.string.pwd_check_password));
                    pinBuilder = new StringBuilder(10);
                    pinDisplay.setText("");
                    titleText.setText(getResources().getString(R.string.pwd_enter_password));
                    return;
                }
                Intent pinIntent = new Intent(Activity_Password.this, Activity_Settings.class);
                // Every other unlock tries to show an ad before opening the settings
                if (AdConfig.adCounter++ % 2 == 0) {
                    if (AppOpenAdManager.getInstance().isAdAvailable()) {
                        AppOpenAdManager.getInstance().showAd(new AppOpenAdManager.AppOpenDismissCallback() {
                            @Override
                            public void onDismissed() {
                                // Navigation waits for the ad to be dismissed so the ad is not
                                // hidden behind the new screen.
                                startActivity(pinIntent);
                                finish();
                            }
                        }, Activity_Password.this);
                        return;
                    }
                    if (InterstitialAdManager.getInstance().isAdLoaded()) {
                        InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.DismissCallback() {
                            @Override
                            public void onDismissed() {
                                startActivity(pinIntent);
                                finish();
                            }
                        });
                        return;
                    }
                }
                startActivity(pinIntent);
                finish();
                return;
            } else if (disconnectMode) {
                if (pinStorage.getPin().length() < 0 || !pinStorage.getPin().equals(pinDisplay.getText().toString())) {
                    DialogHelper.showOkDialog(Activity_Password.this, "", getResources().getString(R.string.pwd_enter_correct_password));
                    pinBuilder = new StringBuilder(10);
                    pinDisplay.setText("");
                    titleText.setText(getResources().getString(R.string.pwd_enter_password));
                    return;
                }
                // A correct PIN turns the alarm off and stops the ringing service if one is
                // running.
                prefStore.setAlarmActive(false);
                Service instance = RingingAlarmService.instance;
                if (instance != null) {
                    instance.stopSelf();
                }
                DialogHelper.keepAlarmActive = false;

                // If the charger is still connected, the alarm is armed again for the next
                // disconnect; if not, it stays off.
                if (!isPlugged) {
                    prefStore.setAlarmActive(false);
                } else {
                    DialogHelper.keepAlarmActive = true;
                    prefStore.setAlarmActive(true);
                }
                finish();
                // Any failure reading the task list, such as an empty list, counts as not in the
                // foreground.
                boolean isForeground = false;
                try {
                    // The first in the list of RunningTasks is always the foreground task.
                    ActivityManager.RunningTaskInfo foregroundTaskInfo = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0);
                    if (foregroundTaskInfo.topActivity.getPackageName().equals(getApplicationContext().getPackageName())) {
                        isForeground = true;
                    }
                } catch (Exception ex) {
                    isForeground = false;
                }
                // In the foreground, Activity_Main is restarted as a fresh task; otherwise it is
                // started normally and a failure is only logged.
                if (isForeground) {
                    ComponentName componentName = new ComponentName(Activity_Password.this, Activity_Main.class);

                    startActivity(Intent.makeRestartActivityTask(componentName));
                } else {
                    try {
                        startActivity(new Intent(this, Activity_Main.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            } else {
                // Four digits with no mode flag set do nothing.
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Volume keys are consumed and the alarm stream is set back to maximum, so they cannot lower
     * it here; other keys also reset the volume but are passed on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        AudioManager audio_Manager;

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

        } else {
            audio_Manager = (AudioManager) getSystemService(AUDIO_SERVICE);
            int maxVolume = audio_Manager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            audio_Manager.setStreamVolume(AudioManager.STREAM_ALARM, maxVolume, 0);
            return super.onKeyDown(keyCode, event);
        }

        audio_Manager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int maxVolume = audio_Manager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        audio_Manager.setStreamVolume(AudioManager.STREAM_ALARM, maxVolume, 0);

        return true;
    }

    /**
     * Pairs with the registration in onResume; unregistering a receiver that is not registered
     * throws IllegalArgumentException, which is only logged.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (this.batteryReceiver != null)
                this.unregisterReceiver(batteryReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {

        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state as soon
        // as it is registered.
        registerReceiver(this.batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        super.onResume();
        /**
         * Title Enter Password: validate user
         * Title Set Password: set user pin
         * Title Change Password: check old then set new as user pin
         */
        if (launchIntent.hasExtra("setPin")) {
            // Only the first extra found in this chain picks the mode; setPin, changePin,
            // disableAlarm and onDisconnect take the extra's value, while onSetting turns its mode
            // on whenever the extra exists.
            setPinMode = launchIntent.getBooleanExtra("setPin", false);
            launchIntent.getBooleanExtra("setPinAndEnable", false);
            titleText.setText(getResources().getString(R.string.pwd_enter_password));
        } else if (launchIntent.hasExtra("changePin")) { //Change pin mode
            changePinMode = launchIntent.getBooleanExtra("changePin", false);
            // Only the change-PIN flow offers the forgot link, since recovery leads into setting a
            // new PIN.
            forgotLayout.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(R.string.pwd_enter_old_password));
        } else if (launchIntent.hasExtra("disableAlarm")) {
            disableAlarmMode = launchIntent.getBooleanExtra("disableAlarm", false);
            forgotLayout.setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.pwd_enter_password));
        } else if (launchIntent.hasExtra("onSetting")) {
            settingsMode = true;
            forgotLayout.setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.pwd_enter_password));
        } else if (launchIntent.hasExtra("onDisconnect")) {
            disconnectMode = launchIntent.getBooleanExtra("onDisconnect", false);
            forgotLayout.setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.pwd_enter_password));

            Intent intent;
            // Starts the theft alarm: with no service running it starts one, with a theft alarm
            // already running it leaves it alone, and otherwise it stops the current service and
            // starts a theft one.
            if (RingingAlarmService.instance == null) {
                intent = new Intent(Activity_Password.this, RingingAlarmService.class);
                intent.putExtra("isTheft", true);
            } else if (RingingAlarmService.isTheft) {
                // The running service is already a theft alarm, so no second start is made.
                return;
            } else {
                intent = new Intent(Activity_Password.this, RingingAlarmService.class);
                intent.putExtra("isTheft", true);
                RingingAlarmService.instance.stopSelf();
            }

            startService(intent);
        } else {
            return;
        }

    }

    @Override
    public void onBackPressed() {

        // Back is ignored during the disconnect alarm, so only a correct PIN can end it; in
        // disable-alarm mode it just closes, and in every other mode it goes to settings.
        if (disconnectMode) {
            return;
        }
        if (disableAlarmMode) {
            finish();
        } else {
            startActivity(new Intent(Activity_Password.this, Activity_Settings.class));
            finish();
        }
    }

}
