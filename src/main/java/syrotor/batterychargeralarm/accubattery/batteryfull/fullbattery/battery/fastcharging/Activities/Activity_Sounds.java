/*
 * Runs the charge-alarm sound settings screen. onCreate loads saved values from two preference
 * stores, SettingsStore and PreferenceStore, into the row summaries and checkboxes, then registers
 * the activity as the click handler for every row. onClick branches on the row id: it toggles a
 * flag, opens a dialog whose OK handler writes a value back, or opens another settings screen,
 * sometimes after an ad. The fields dialog, okButton, cancelButton and titleView are reassigned by
 * each dialog that opens, so handlers that cancel the dialog act on the most recent one. The
 * pending flags let an OK handler tick a box without its checkbox listener reopening the dialog.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shawnlin.numberpicker.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Pojo.SingleItemListModel;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

import app.listeners.AlarmDelayClickListener;
import app.listeners.SoundsCancelClickListener;
import app.listeners.SoundsNumberPickerListener;
import app.listeners.SoundsPickerListener;
import app.listeners.MutedHoursClickListener;
import app.listeners.AlarmVolumeSeekListener;
import app.listeners.TheftVolumeSeekListener;
import app.listeners.LowVolumeSeekListener;
import app.listeners.SoundsTimerCancelClickListener;
import app.listeners.SoundsAlarmCancelClickListener;

import app.ads.InterstitialAdManager;
import app.ads.AppOpenAdManager;
import app.ads.AdConfig;
import app.ads.AdManager;

import app.prefs.SettingsStore;
import app.prefs2.PreferenceStore;
import app.prefs2.DialogHelper;
import app.ui.adapter.TemperatureAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Activity_Sounds extends AppCompatActivity implements View.OnClickListener {
    /**
     * In this file it serves only as the first index of the extra-time list loop in onClick.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Fetched in onCreate. The volume dialog checks it for null and falls back to fixed levels 7
     * and 5 when it is missing.
     */
    public AudioManager audioManager;
    /**
     * Each box mirrors a stored flag. Both the row click branches and the listeners set in
     * onCreate write to the preferences.
     */
    public CheckBox autoStopCheck, repeatCheck, ringInSilentCheck, vibrationCheck, alarmDelayCheck;
    /**
     * Shared by the extra-time, muted-hours, alarm-delay and auto-stop dialogs. Each opening
     * replaces the reference, so cancelListener and the cancel and OK handlers close whichever
     * dialog was assigned last.
     */
    public Dialog dialog;
    /**
     * Replaced with a fixed-size list from the string array each time the extra-time dialog opens.
     * Its position matches the stored extra-time index.
     */
    public List<String> extraTimeList = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Filled from the "_data" column in onActivityResult. When it comes back empty, the display
     * name is stored under "ringtone" instead.
     */
    public String ringtonePath;
    public SettingsStore settingsStore;
    /**
     * Kept apart from dialog, so opening the volume dialog leaves the other dialog reference
     * untouched.
     */
    public Dialog volumeDialog;
    /**
     * delaySeconds and autoStopMinutes hold the picker's value: each dialog sets its field from
     * the picker when it opens, and the picker's change listener follows each move. OK saves this
     * field.
     */
    public int delaySeconds = 1, autoStopMinutes = 1, mutedStartHour = 0, mutedEndHour = 0;
    /**
     * Each flag is true only for the moment the matching OK handler calls setChecked(true). The
     * checkbox listener then sees the flag set and does not open the dialog again.
     */
    public boolean alarmDelayPending = false, autoStopPending = false;
    /**
     * Summary texts under the rows. They are rebuilt from stored values in onCreate and updated by
     * the dialog handlers.
     */
    public TextView alarmDelayView, autoStopView, extraTimeView, mutedHoursView;
    public Button cancelButton, okButton;
    public TemperatureAdapter adapter;
    /**
     * Cleared and refilled, with every entry unchecked, each time the extra-time dialog opens, so
     * repeated openings do not pile up rows.
     */
    public ArrayList<SingleItemListModel> items = new ArrayList<>();
    /**
     * Holds the ringtone, repeat, silent-mode, vibration and extra-time values. settingsStore
     * holds the delay, auto-stop and muted-hour values under literal keys.
     */
    public PreferenceStore prefs;
    public TextView ringtoneView, titleView, vibrationView;

    /**
     * Dispatches on the id of the clicked row. Each branch handles one setting, and the branches
     * that end in return skip nothing else, because the if-else chain already ends there.
     */
    @Override
    public void onClick(View view) {
        // Flips the box from its current state and saves the new value. setChecked also fires the
        // listener set in onCreate, which saves the same value again.
        if (view.getId() == R.id.layringsilet) {
            if (!this.ringInSilentCheck.isChecked()) {
                this.ringInSilentCheck.setChecked(true);
                this.prefs.setPlayOnSilentMode(true);
            } else {
                this.ringInSilentCheck.setChecked(false);
                this.prefs.setPlayOnSilentMode(false);
            }
        } else if (view.getId() == R.id.layvibration) {
            // Same toggle as silent mode, but it also swaps the summary between the vibrate_on and
            // vibrate_off strings.
            if (!this.vibrationCheck.isChecked()) {
                this.vibrationCheck.setChecked(true);
                this.prefs.setVibrateOnAlarm(true);
                this.vibrationView.setText(getResources().getString(R.string.vibrate_on));
            } else {
                this.vibrationCheck.setChecked(false);
                this.prefs.setVibrateOnAlarm(false);
                this.vibrationView.setText(getResources().getString(R.string.vibrate_off));
            }
        } else if (view.getId() == R.id.layextratime) {
            // Builds the extra-time chooser. Rows come from listExtratimeArray, cancel uses
            // cancelListener, and OK is handled by AlarmDelayClickListener, which receives the
            // activity.
            this.dialog = new Dialog(this);
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.setContentView(R.layout.dialog_select_battery_percentage);
            this.recyclerView = (RecyclerView) this.dialog.findViewById(R.id.recycleview_list);
            this.okButton = (Button) this.dialog.findViewById(R.id.btn_ok);
            this.cancelButton = (Button) this.dialog.findViewById(R.id.btn_cancel);
            this.titleView = (TextView) this.dialog.findViewById(R.id.tv_select_full_battery);
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText("Select Extra Time");
            this.cancelButton.setOnClickListener(this.cancelListener);
            // Without this clear, each reopening would append the array to the rows left from the
            // previous opening.
            this.items.clear();
            // The list is a fixed-size view of the array, so adding to or removing from it throws.
            // Only get and size are used here.
            this.extraTimeList = Arrays.asList(getResources().getStringArray(R.array.listExtratimeArray));
            for (int i = DEFAULT_INDEX; i < this.extraTimeList.size(); i++) {
                this.items.add(new SingleItemListModel(this.extraTimeList.get(i), false));
            }
            this.adapter = new TemperatureAdapter(this, this.items, false);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            this.recyclerView.setAdapter(this.adapter);
            this.dialog.show();
            // The listener is attached after show(). Clicks are delivered later on the UI thread,
            // so none can arrive before this line.
            this.okButton.setOnClickListener(new AlarmDelayClickListener(this));

            // The stored extra time is an index into the array. A stored 3, for example, scrolls
            // the fourth row into view.
            this.recyclerView.scrollToPosition(this.prefs.getChargeAlarmExtraTime());
        } else if (view.getId() == R.id.layautostop) {
            // When the box is unchecked, the dialog opens without blocking. In every case the next
            // lines clear the box, store false and show "Off". The dialog's OK handler later turns
            // the setting back on.
            if (!this.autoStopCheck.isChecked()) {
                showAutoStopDialog();
            }
            this.autoStopCheck.setChecked(false);
            this.settingsStore.saveBoolean("AUTOstopenable", false);
            this.autoStopView.setText("Off");
        } else if (view.getId() == R.id.layalarmdelay) {
            // A checked box is switched off here. Its listener also stores false, and the return
            // keeps the dialog from opening. An unchecked box opens the dialog instead.
            if (this.alarmDelayCheck.isChecked()) {
                this.alarmDelayCheck.setChecked(false);
                this.settingsStore.saveBoolean("alarmdelayenable", false);
                this.alarmDelayView.setText("Off");
                return;
            }
            showAlarmDelayDialog();
        } else if (view.getId() == R.id.laymutehours) {
            // Two-picker dialog for the muted hours. The pickers start from MUTED_START_HOUR and
            // MUTED_END_HOUR, each defaulting to 0.
            this.dialog = new Dialog(this);
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.setContentView(R.layout.dialog_number_picker2);
            NumberPicker picker1 = (NumberPicker) this.dialog.findViewById(R.id.number_picker);
            NumberPicker picker2 = (NumberPicker) this.dialog.findViewById(R.id.number_picker2);
            picker1.setValue(this.settingsStore.preferences.getInt("MUTED_START_HOUR", 0));
            picker2.setValue(this.settingsStore.preferences.getInt("MUTED_END_HOUR", 0));
            // The fields copy the values the pickers show, so they are correct even if the user
            // presses OK without moving a picker.
            this.mutedStartHour = picker1.getValue();
            this.mutedEndHour = picker2.getValue();
            this.okButton = (Button) this.dialog.findViewById(R.id.btn_ok);
            this.cancelButton = (Button) this.dialog.findViewById(R.id.btn_cancel);
            this.titleView = (TextView) this.dialog.findViewById(R.id.tv_select_full_battery);
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText("Muted Alarm Hours");
            this.cancelButton.setOnClickListener(new SoundsCancelClickListener(this));
            this.dialog.show();
            // Both change listeners and the OK listener receive the activity, through which they
            // can reach mutedStartHour, mutedEndHour and dialog.
            picker1.setOnValueChangedListener(new SoundsNumberPickerListener(this));
            picker2.setOnValueChangedListener(new SoundsPickerListener(this));
            this.okButton.setOnClickListener(new MutedHoursClickListener(this));
            return;
        } else if (view.getId() == R.id.layalarmsound) {
            // current stays null when no ringtone URI is stored, so the builder is given null in
            // that case.
            Uri current = null;
            if (!this.prefs.getRingtoneUri().isEmpty()) {
                current = Uri.parse(this.prefs.getRingtoneUri());
            }
            g.e.a.b.c builder = new g.e.a.b.c(this, getSupportFragmentManager());
            builder.a_4 = "Select ringtone";
            builder.b(current);
            builder.f_3 = true;
            builder.g_4 = true;
            builder.b_3 = "SET RINGTONE";
            builder.c = "CANCEL";
            builder.e = true;
            // The callback stores the URI string, writes the name under "ringtone" with a
            // synchronous commit, and shows the name in the row.
            builder.c(new g.e.a.c() {
                @Override
                public void e(String str, Uri uri) {
                    Activity_Sounds.this.prefs.setRingtoneUri(uri.toString());
                    Activity_Sounds.this.prefs.editor.putString("ringtone", str).commit();
                    Activity_Sounds.this.ringtoneView.setText("" + str);
                }
            });
            builder.a(2);
            builder.a(1);
            builder.a(4);
            builder.d();
        } else if (view.getId() == R.id.layrepeatalarm) {
            // The toggle reads the stored value, not the box. setChecked fires the onCreate
            // listener, which also writes "repeatcharge_alarm".
            if (this.prefs.isRepeatChargeAlarm()) {
                this.prefs.setRepeatChargeAlarm(false);
                this.repeatCheck.setChecked(false);
                return;
            }
            this.prefs.setRepeatChargeAlarm(true);
            this.repeatCheck.setChecked(true);
        } else if (view.getId() == R.id.laytheftalarm) {
            // The navigation reads the shared static counter before incrementing it. The theft,
            // wear and low-battery rows all advance the same counter, so they alternate together.
            Intent intent = new Intent(this, Activity_TheftSetting.class);
            // Example: with adCounter at 0 the ad path is tried and the counter becomes 1. The
            // next navigation reads 1, which is odd, and starts the screen directly.
            final int adCount = AdConfig.adCounter;
            AdConfig.adCounter = adCount + 1;
            // An ad is offered on every other navigation
            if ((adCount % 2) == 0) {
                // An app-open ad is preferred over an interstitial. Either way, the screen starts
                // only from the dismiss callback.
                if (AppOpenAdManager.getInstance().isAdAvailable()) {
                    AppOpenAdManager.getInstance().showAd(new AppOpenAdManager.AppOpenDismissCallback() {
                        @Override
                        public void onDismissed() {
                            startActivity(intent);
                        }
                    }, this);
                    // Returning here stops the direct startActivity below from running in addition
                    // to the callback.
                    return;
                }
                if (InterstitialAdManager.getInstance().isAdLoaded()) {

                    InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.DismissCallback() {
                        @Override
                        public void onDismissed() {
                            startActivity(intent);
                        }
                    });
                    return;
                }
            }
            startActivity(intent);
        } else if (view.getId() == R.id.layvolumelevels) {
            // Dialog with three seek bars for the alarm, theft and low-battery volumes, each
            // labelled "Level : n".
            this.volumeDialog = new Dialog(this);
            this.volumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.volumeDialog.setContentView(R.layout.dialog_volume_level);
            SeekBar seelalarmvol = this.volumeDialog.findViewById(R.id.seelalarmvol);
            SeekBar seektheftvol = this.volumeDialog.findViewById(R.id.seektheftvol);
            SeekBar seeklowvol = this.volumeDialog.findViewById(R.id.seeklowvol);
            TextView tvseekalarmlevel = this.volumeDialog.findViewById(R.id.tvseekalarmlevel);
            TextView tvtheftlevel = this.volumeDialog.findViewById(R.id.tvtheftlevel);
            TextView tvlowlevel = this.volumeDialog.findViewById(R.id.tvlowlevel);
            // When the audio service is present, all three bars use the alarm stream's maximum as
            // their range. Otherwise the range set in the layout stays.
            if (audioManager != null) {
                seelalarmvol.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
                seektheftvol.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
                seeklowvol.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
            }
            // A stored 0 means no level was saved, so the bar starts at the stream maximum, or 7
            // without the audio service. For example, a stored 4 gives progress 4 and the label
            // "Level : 4".
            if (settingsStore.getAlarmVolume("alarmvollevel") == 0) {
                if (audioManager == null) {
                    seelalarmvol.setProgress(7);
                    tvseekalarmlevel.setText("Level : 7");
                } else {
                    seelalarmvol.setProgress(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
                    tvseekalarmlevel.setText("Level : " + audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
                }
            } else {
                seelalarmvol.setProgress(settingsStore.getAlarmVolume("alarmvollevel"));
                tvseekalarmlevel.setText("Level : " + settingsStore.getAlarmVolume("alarmvollevel"));
            }
            if (settingsStore.getAlarmVolumeLevel("theftvollevel") == 0) {
                if (audioManager == null) {
                    seektheftvol.setProgress(7);
                    tvtheftlevel.setText("Level : 7");
                } else {
                    seektheftvol.setProgress(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
                    tvtheftlevel.setText("Level : " + audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
                }
            } else {
                seektheftvol.setProgress(settingsStore.getAlarmVolumeLevel("theftvollevel"));
                tvtheftlevel.setText("Level : " + settingsStore.getAlarmVolumeLevel("theftvollevel"));
            }
            // Same rule with its own getter, but the fallback without the audio service is 5
            // instead of 7.
            if (settingsStore.getAlarmVolumeDefault("lowvollevel") == 0) {
                if (audioManager != null) {
                    seeklowvol.setProgress(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
                    tvlowlevel.setText("Level : " + audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
                } else {
                    seeklowvol.setProgress(5);
                    tvlowlevel.setText("Level : 5");
                }
            } else {
                seeklowvol.setProgress(settingsStore.getAlarmVolumeDefault("lowvollevel"));
                tvlowlevel.setText("Level : " + settingsStore.getAlarmVolumeDefault("lowvollevel"));
            }

            // Each seek listener receives the activity and its label, which it can update as the
            // bar moves.
            seelalarmvol.setOnSeekBarChangeListener(new AlarmVolumeSeekListener(this, tvseekalarmlevel));
            seektheftvol.setOnSeekBarChangeListener(new TheftVolumeSeekListener(this, tvtheftlevel));
            seeklowvol.setOnSeekBarChangeListener(new LowVolumeSeekListener(this, tvlowlevel));

            // Reassigns the shared button and title fields to this dialog's views. Cancel goes to
            // SoundsTimerCancelClickListener and OK to SoundsAlarmCancelClickListener.
            okButton = volumeDialog.findViewById(R.id.btn_ok);
            cancelButton = volumeDialog.findViewById(R.id.btn_cancel);
            titleView = volumeDialog.findViewById(R.id.tv_select_full_battery);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText("Select Volume Level");
            cancelButton.setOnClickListener(new SoundsTimerCancelClickListener(this));
            volumeDialog.show();
            okButton.setOnClickListener(new SoundsAlarmCancelClickListener(this));

        } else if (R.id.layandroidwear == view.getId()) {
            // Same alternating ad gate as the theft row, written as an if-else chain, so every
            // path calls startActivity exactly once, directly or after dismissal.
            Intent intent = new Intent(Activity_Sounds.this, Activity_AndroidWearSetting.class);
            int adCount = AdConfig.adCounter;
            AdConfig.adCounter++;
            if ((adCount % 2) == 0) {
                if (AppOpenAdManager.getInstance().isAdAvailable()) {
                    AppOpenAdManager.getInstance().showAd(new AppOpenAdManager.AppOpenDismissCallback() {
                        @Override
                        public void onDismissed() {
                            startActivity(intent);
                        }
                    }, this);
                } else if (InterstitialAdManager.getInstance().isAdLoaded()) {
                    InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.DismissCallback() {
                        @Override
                        public void onDismissed() {
                            startActivity(intent);
                        }
                    });
                } else {
                    startActivity(intent);
                }
            } else {
                startActivity(intent);
            }
        } else if (R.id.laylowbattery == view.getId()) {
            // Same pattern again for the low-battery screen, sharing the same counter.
            Intent intent = new Intent(Activity_Sounds.this, Activity_LowBatterySetting.class);
            int adCount = AdConfig.adCounter;
            AdConfig.adCounter++;
            if ((adCount % 2) == 0) {
                if (AppOpenAdManager.getInstance().isAdAvailable()) {
                    AppOpenAdManager.getInstance().showAd(new AppOpenAdManager.AppOpenDismissCallback() {
                        @Override
                        public void onDismissed() {
                            startActivity(intent);
                        }
                    }, this);
                } else if (InterstitialAdManager.getInstance().isAdLoaded()) {
                    InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.DismissCallback() {
                        @Override
                        public void onDismissed() {
                            startActivity(intent);
                        }
                    });
                } else {
                    startActivity(intent);
                }
            } else {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                // The picked URI goes into the static DialogHelper.alertSound, where other code
                // can read it.
                DialogHelper.alertSound = intent.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
                Uri path = intent.getData();
                // loadInBackground is called directly here, so the query runs on the calling
                // thread.
                CursorLoader loader = new CursorLoader(getApplicationContext(), path, new String[]{"_data"}, null, null, null);
                Cursor cursor = loader.loadInBackground();
                int column_index = cursor.getColumnIndexOrThrow("_data");
                // If the cursor is empty, getString throws and the catch below logs it. The stored
                // ringtone then stays as it was.
                cursor.moveToFirst();
                ringtonePath = cursor.getString(column_index);
                cursor.close();
                // A null pick means the default sound was chosen. The else branch then stores
                // "Default Ringtone" and clears "ringtoneUri".
                if (DialogHelper.alertSound != null) {
                    prefs.setRingtoneUri(DialogHelper.alertSound.toString());
                    cursor = getContentResolver().query(DialogHelper.alertSound, null, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        String name = cursor.getString(cursor.getColumnIndex("_display_name"));
                        if (name != null) {
                            // split takes a regular expression, so the dot is escaped. An
                            // unescaped "." would match every character. For example,
                            // "Bell.Tone.ogg" shows as "Bell".
                            String[] splitring = name.split("\\.");
                            // A file path is stored when one was found. Otherwise the full display
                            // name, extension included, is stored under "ringtone".
                            if (!TextUtils.isEmpty(ringtonePath))
                                prefs.setRingtone(ringtonePath);
                            else prefs.editor.putString("ringtone", name).commit();
                            ringtoneView.setText("" + splitring[0]);
                        }
                        cursor.close();
                    }
                } else {
                    prefs.editor.putString("ringtone", "Default Ringtone").commit();
                    ringtoneView.setText("Default Ringtone");
                    prefs.editor.putString("ringtoneUri", "").commit();
                }
            } catch (Exception e) {
                Log.e("ActivitySetting", "onActivityResult: " + e.getMessage());
            }
        }
    }

    /**
     * Sets up the screen. Every checkbox gets its saved state before its listener is attached, so
     * the initial setChecked calls write nothing back.
     */
    @Override
    @SuppressLint({"SetTextI18n"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound);
        ((ImageView) findViewById(R.id.ivback)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_Sounds.this.onBackPressed();
                Activity_Sounds.this.finish();
            }
        });
        // Both stores must exist before the reads below.
        this.settingsStore = new SettingsStore(this);
        this.prefs = new PreferenceStore(this);
        RelativeLayout containerView = findViewById(R.id.banner_container);
        // The first of the two configured ids that is non-null and non-empty decides which banner
        // call runs. With both empty, no banner is requested.
        if (AdConfig.facebookNativeId != null && !AdConfig.facebookNativeId.isEmpty()) {
            AdManager.showBanner(this, containerView);
        } else if (AdConfig.nativeAdUnitId != null && !AdConfig.nativeAdUnitId.isEmpty()) {
            AdManager.showFacebookBanner(this, containerView);
        }
        LinearLayout layalarmsound = (LinearLayout) findViewById(R.id.layalarmsound);
        LinearLayout layrepeatalarm = (LinearLayout) findViewById(R.id.layrepeatalarm);
        LinearLayout layringsilet = (LinearLayout) findViewById(R.id.layringsilet);
        LinearLayout layvibration = (LinearLayout) findViewById(R.id.layvibration);
        LinearLayout layextratime = (LinearLayout) findViewById(R.id.layextratime);
        LinearLayout layautostop = (LinearLayout) findViewById(R.id.layautostop);
        LinearLayout layalarmdelay = (LinearLayout) findViewById(R.id.layalarmdelay);
        LinearLayout laymutehours = (LinearLayout) findViewById(R.id.laymutehours);
        LinearLayout laytheftalarm = (LinearLayout) findViewById(R.id.laytheftalarm);
        LinearLayout laylowbattery = (LinearLayout) findViewById(R.id.laylowbattery);
        LinearLayout layandroidwear = (LinearLayout) findViewById(R.id.layandroidwear);
        LinearLayout layvolumelevels = (LinearLayout) findViewById(R.id.layvolumelevels);
        LinearLayout laydonotstop = (LinearLayout) findViewById(R.id.laydonotstop);
        LinearLayout layconnectionsetting = (LinearLayout) findViewById(R.id.layconnectionsetting);
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.ringtoneView = (TextView) findViewById(R.id.tvringname);
        this.vibrationView = (TextView) findViewById(R.id.tvvibration);
        this.extraTimeView = (TextView) findViewById(R.id.tvextratime);
        this.autoStopView = (TextView) findViewById(R.id.tvautostop);
        this.alarmDelayView = (TextView) findViewById(R.id.tvdelaytime);
        this.mutedHoursView = (TextView) findViewById(R.id.tvmutedsts);
        this.repeatCheck = (CheckBox) findViewById(R.id.checkrepeat);
        this.ringInSilentCheck = (CheckBox) findViewById(R.id.checkringinsilent);
        this.vibrationCheck = (CheckBox) findViewById(R.id.checkvibration);
        this.autoStopCheck = (CheckBox) findViewById(R.id.checkautostop);
        this.alarmDelayCheck = (CheckBox) findViewById(R.id.checkalarmdelay);
        // All fourteen rows use this activity as their listener. onClick tells them apart by view
        // id.
        layalarmsound.setOnClickListener(this);
        layrepeatalarm.setOnClickListener(this);
        layringsilet.setOnClickListener(this);
        layvibration.setOnClickListener(this);
        layextratime.setOnClickListener(this);
        layautostop.setOnClickListener(this);
        layalarmdelay.setOnClickListener(this);
        laymutehours.setOnClickListener(this);
        laytheftalarm.setOnClickListener(this);
        laylowbattery.setOnClickListener(this);
        layandroidwear.setOnClickListener(this);
        layvolumelevels.setOnClickListener(this);
        laydonotstop.setOnClickListener(this);
        layconnectionsetting.setOnClickListener(this);
        // An empty stored name shows "Default". Any other name is shown as stored, which may be a
        // file path set by onActivityResult.
        if (this.prefs.getRingtone().isEmpty()) {
            this.ringtoneView.setText("Default");
        } else {
            this.ringtoneView.setText("" + this.prefs.getRingtone());
        }
        this.repeatCheck.setChecked(this.prefs.isRepeatChargeAlarm());
        this.repeatCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Writes the "repeatcharge_alarm" key directly through the editor and commits
                // synchronously.
                Activity_Sounds.this.prefs.editor.putBoolean("repeatcharge_alarm", isChecked).commit();
            }
        });
        this.ringInSilentCheck.setChecked(this.prefs.isPlayOnSilentMode());
        this.ringInSilentCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Activity_Sounds.this.prefs.setPlayOnSilentMode(isChecked);
            }
        });
        if (this.prefs.isVibrateOnAlarm()) {
            this.vibrationView.setText(getResources().getString(R.string.vibrate_on));
        } else {
            this.vibrationView.setText(getResources().getString(R.string.vibrate_off));
        }
        this.vibrationCheck.setChecked(this.prefs.isVibrateOnAlarm());
        this.vibrationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Activity_Sounds.this.prefs.setVibrateOnAlarm(isChecked);
                Activity_Sounds.this.vibrationView.setText(isChecked ? Activity_Sounds.this.getResources().getString(R.string.vibrate_on) : Activity_Sounds.this.getResources().getString(R.string.vibrate_off));
            }
        });
        // Index 0 means the alarm sounds at once. Any other index is looked up in the same array
        // the dialog uses. Index 2, for example, shows "Wait for " plus the third entry.
        List<String> extratime = Arrays.asList(getResources().getStringArray(R.array.listExtratimeArray));
        if (this.prefs.getChargeAlarmExtraTime() == 0) {
            this.extraTimeView.setText("Alarm will alert immediately");
        } else {
            this.extraTimeView.setText("Wait for " + extratime.get(this.prefs.getChargeAlarmExtraTime()) + " after full charged");
        }
        // The summary uses "alarmdelaynum", defaulting to 0, only while "alarmdelayenable" is
        // true.
        if (this.settingsStore.preferences.getBoolean("alarmdelayenable", false)) {
            this.alarmDelayView.setText("Alarm starts after " + this.settingsStore.preferences.getInt("alarmdelaynum", 0) + " second(s)");
        } else {
            this.alarmDelayView.setText("Off");
        }
        this.alarmDelayCheck.setChecked(this.settingsStore.preferences.getBoolean("alarmdelayenable", false));
        // Checking the box opens the delay dialog unless an OK handler is the one checking it.
        // Unchecking stores false.
        this.alarmDelayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    if (!Activity_Sounds.this.alarmDelayPending) {
                        Activity_Sounds.this.showAlarmDelayDialog();
                        // Leaves the flag false. It was already false in this branch, since the
                        // test above required it.
                        Activity_Sounds.this.alarmDelayPending = false;
                    }
                } else {
                    Activity_Sounds.this.alarmDelayCheck.setChecked(false);
                    Activity_Sounds.this.settingsStore.saveBoolean("alarmdelayenable", false);
                }
            }
        });
        // Same scheme as the alarm delay, using the "AUTOstopenable" and "AUTOstopminute" keys.
        if (this.settingsStore.preferences.getBoolean("AUTOstopenable", false)) {
            this.autoStopView.setText("Alarm stops after " + this.settingsStore.preferences.getInt("AUTOstopminute", 0) + " minute(s)");
        } else {
            this.autoStopView.setText("Off");
        }
        this.autoStopCheck.setChecked(this.settingsStore.preferences.getBoolean("AUTOstopenable", false));
        this.autoStopCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    if (!Activity_Sounds.this.autoStopPending) {
                        Activity_Sounds.this.showAutoStopDialog();
                        Activity_Sounds.this.autoStopPending = false;
                    }
                } else {
                    Activity_Sounds.this.autoStopCheck.setChecked(false);
                    Activity_Sounds.this.settingsStore.saveBoolean("AUTOstopenable", false);
                }
            }
        });
        // Both hours at 0 count as off. Stored hours of 22 and 7 would read "No alarm between: 22h
        // - 7h".
        if (this.settingsStore.preferences.getInt("MUTED_START_HOUR", 0) == 0 && this.settingsStore.preferences.getInt("MUTED_END_HOUR", 0) == 0) {
            this.mutedHoursView.setText("Off");
        } else {
            this.mutedHoursView.setText("No alarm between: " + this.settingsStore.preferences.getInt("MUTED_START_HOUR", 0) + "h - " + this.settingsStore.preferences.getInt("MUTED_END_HOUR", 0) + "h");
        }
    }

    /**
     * Opens the alarm-delay picker. Its range and starting value come from the layout, because
     * none are set here, unlike the auto-stop picker.
     */
    public void showAlarmDelayDialog() {
        this.dialog = new Dialog(this);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialog_number_picker);
        NumberPicker mNumberPicker1 = (NumberPicker) this.dialog.findViewById(R.id.number_picker);
        ((TextView) this.dialog.findViewById(R.id.tvformatter)).setText("Second(s)");
        this.delaySeconds = mNumberPicker1.getValue();
        this.okButton = (Button) this.dialog.findViewById(R.id.btn_ok);
        this.cancelButton = (Button) this.dialog.findViewById(R.id.btn_cancel);
        this.titleView = (TextView) this.dialog.findViewById(R.id.tv_select_full_battery);
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText("Alarm Delay");
        // Cancel stores false, unchecks the box (whose listener stores false again), closes the
        // dialog and shows "Off".
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_Sounds.this.settingsStore.saveBoolean("alarmdelayenable", false);
                Activity_Sounds.this.alarmDelayPending = false;
                Activity_Sounds.this.alarmDelayCheck.setChecked(false);
                Activity_Sounds.this.dialog.cancel();
                Activity_Sounds.this.alarmDelayView.setText("Off");
            }
        });
        this.dialog.show();
        // The chosen value is kept in delaySeconds, which OK saves.
        mNumberPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int val) {
                Activity_Sounds.this.delaySeconds = val;
            }
        });
        // OK closes the dialog. It raises alarmDelayPending around setChecked(true) so the
        // checkbox listener does not reopen the dialog, then saves the flag and the seconds.
        // Moving the picker to 5 saves 5 and shows "Alarm starts after 5 second(s)".
        this.okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // cancel() acts on whatever the dialog field holds when OK is pressed. That is
                // this dialog unless another has been opened since.
                Activity_Sounds.this.dialog.cancel();
                Activity_Sounds.this.alarmDelayPending = true;
                Activity_Sounds.this.alarmDelayCheck.setChecked(true);
                Activity_Sounds.this.alarmDelayPending = false;
                Activity_Sounds.this.settingsStore.saveBoolean("alarmdelayenable", true);
                Activity_Sounds.this.settingsStore.saveInt("alarmdelaynum", Activity_Sounds.this.delaySeconds);
                Activity_Sounds.this.alarmDelayView.setText("Alarm starts after " + Activity_Sounds.this.delaySeconds + " second(s)");
            }
        });
    }

    /**
     * Opens the auto-stop picker with a range of 1 to 60 minutes. It starts at 1 on every opening
     * instead of at the saved value.
     */
    public void showAutoStopDialog() {
        this.dialog = new Dialog(this);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialog_number_picker);
        NumberPicker mNumberPicker1 = (NumberPicker) this.dialog.findViewById(R.id.number_picker);
        mNumberPicker1.setMaxValue(60);
        mNumberPicker1.setMinValue(1);
        mNumberPicker1.setValue(1);
        this.autoStopMinutes = mNumberPicker1.getValue();
        ((TextView) this.dialog.findViewById(R.id.tvformatter)).setText("Minute(s)");
        this.okButton = (Button) this.dialog.findViewById(R.id.btn_ok);
        this.cancelButton = (Button) this.dialog.findViewById(R.id.btn_cancel);
        this.titleView = (TextView) this.dialog.findViewById(R.id.tv_select_full_battery);
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText("Auto Stop Alarm");
        // Mirrors the alarm-delay cancel: it stores false, clears the pending flag and the box,
        // closes the dialog and shows "Off".
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_Sounds.this.settingsStore.saveBoolean("AUTOstopenable", false);
                Activity_Sounds.this.autoStopPending = false;
                Activity_Sounds.this.autoStopCheck.setChecked(false);
                Activity_Sounds.this.dialog.cancel();
                Activity_Sounds.this.autoStopView.setText("Off");
            }
        });
        this.dialog.show();
        mNumberPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int val) {
                Activity_Sounds.this.autoStopMinutes = val;
            }
        });
        // OK uses the same pending guard as the delay dialog. Moving the picker to 15 stores 15
        // under "AUTOstopminute" and shows "Alarm stops after 15 minute(s)".
        this.okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_Sounds.this.dialog.cancel();
                Activity_Sounds.this.autoStopPending = true;
                Activity_Sounds.this.autoStopCheck.setChecked(true);
                Activity_Sounds.this.autoStopPending = false;
                Activity_Sounds.this.settingsStore.saveBoolean("AUTOstopenable", true);
                Activity_Sounds.this.settingsStore.saveInt("AUTOstopminute", Activity_Sounds.this.autoStopMinutes);
                Activity_Sounds.this.autoStopView.setText("Alarm stops after " + Activity_Sounds.this.autoStopMinutes + " minute(s)");
            }
        });
    }

    /**
     * For request code 101 the whole body, including the superclass call, is skipped. Every other
     * code reaches the superclass call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 101) {
            switch (requestCode) {
                case 145:
                    @SuppressLint("UseSparseArrays") HashMap<String, Integer> perms = new HashMap<>();

                    // The map starts with GET_ACCOUNTS marked as granted. The loop below
                    // overwrites it with the real result when that permission was requested.
                    perms.put(Manifest.permission.GET_ACCOUNTS, PackageManager.PERMISSION_GRANTED);

                    // Fill with actual results from user
                    if (grantResults.length > 0) {
                        // Permissions and results are paired by index, so grantResults must be at
                        // least as long as permissions or the loop throws.
                        for (int i = 0; i < permissions.length; i++)
                            perms.put(permissions[i], grantResults[i]);

                    }

                    break;
                default:
                    break;
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Created when the activity is built. It cancels whatever the dialog field holds at click
     * time. The extra-time dialog uses it for its cancel button.
     */
    public View.OnClickListener cancelListener = new View.OnClickListener() {
        public void onClick(View view) {
            Activity_Sounds.this.dialog.cancel();
        }
    };
}
