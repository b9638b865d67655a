/*
 * Drives the sound, theft and low-battery settings screens the way a user does. Rows are tapped,
 * ringtones chosen in an alert-dialog picker and number pickers turned by simulated scrolling.
 * Dialogs are confirmed through buttons the activities expose as fields. Results are read from
 * PreferenceStore, SettingsStore.preferences and the default shared preferences. Several tests
 * rely on call order: a setting confirmed, turned off by its row and then ticked on its box
 * reopens its dialog showing 1.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.SeekBar;

import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.ads.AdConfig;
import app.ads.InterstitialAdManager;
import app.prefs.SettingsStore;
import app.prefs2.PreferenceStore;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

/**
 * Activity_Sounds, Activity_TheftSetting and Activity_LowBatterySetting run row by row; each
 * choice is read back the way RingingAlarmService, BatteryCheckReceiver and the alarm screens read it.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundsScreensTest extends ScreenTest {
    /**
     * Theft and low-battery settings are read from this default file.
     */
    private SharedPreferences defaults;

    @Before
    public void start() {
        // Static counter reset before each test so rows open their screens without an ad unless a
        // test changes it.
        AdConfig.adCounter = 1;
        defaults = PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** Turns a picker's wheel down by `steps` items, as a user's swipe does. */
    static void turn(NumberPicker picker, int steps) {
        // The scroll is animated, so the loop advances the paused looper 20 ms at a time and calls
        // computeScroll after each step, for 2 s in all. The value ends at start plus steps; for
        // example, 4 steps from 1 gives 5.
        picker.smoothScroll(true, steps);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            picker.computeScroll();
        }
    }

    /** Picks entry `which` in the ringtone picker and presses its SET button. */
    static void pickRingtone(int which) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // clickOnItem selects the entry at index which, and the positive button confirms it.
        shadowOf(picker).clickOnItem(which);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void soundsRowsStoreWhatTheChargeAlarmReads() {
        Activity_Sounds sounds = Robolectric.buildActivity(Activity_Sounds.class).setup().get();
        PreferenceStore prefs = new PreferenceStore(sounds);
        SettingsStore settings = new SettingsStore(sounds);

        // Entry 0 of the charge-alarm picker stores the default notification URI with the name
        // Default ringtone. The low-battery picker's entry 0 stores the default alarm URI instead.
        tap(sounds, R.id.layalarmsound);
        pickRingtone(0);
        assertEquals("Default ringtone", prefs.getRingtone());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString(), prefs.getRingtoneUri());

        // Each row flips one boolean from off to on.
        tap(sounds, R.id.layrepeatalarm);
        tap(sounds, R.id.layringsilet);
        tap(sounds, R.id.layvibration);
        assertTrue(prefs.isRepeatChargeAlarm());
        assertTrue(prefs.isPlayOnSilentMode());
        assertTrue(prefs.isVibrateOnAlarm());

        // Extra time stores the picked row index itself, so row 2 gives 2.
        tap(sounds, R.id.layextratime);
        pick(sounds.dialog, 2);
        assertEquals(2, prefs.getChargeAlarmExtraTime());
        assertTrue(sounds.extraTimeView.getText().toString().startsWith("Wait for "));

        tap(sounds, R.id.layautostop);
        // The picker opens at 1, so 4 steps give 5 minutes; OK both enables auto-stop and saves
        // the count.
        turn(sounds.dialog.findViewById(R.id.number_picker), 4);
        sounds.okButton.performClick();
        assertTrue(settings.preferences.getBoolean("AUTOstopenable", false));
        assertEquals(5, settings.preferences.getInt("AUTOstopminute", 0));
        assertEquals("Alarm stops after 5 minute(s)", sounds.autoStopView.getText().toString());

        tap(sounds, R.id.layalarmdelay);
        // Three steps from 1 store a delay of 4.
        turn(sounds.dialog.findViewById(R.id.number_picker), 3);
        sounds.okButton.performClick();
        assertTrue(settings.preferences.getBoolean("alarmdelayenable", false));
        assertEquals(4, settings.preferences.getInt("alarmdelaynum", 0));
        // Tapping the row again turns the delay off; Cancel in a fresh dialog keeps it off.
        tap(sounds, R.id.layalarmdelay);
        assertFalse(settings.preferences.getBoolean("alarmdelayenable", true));
        tap(sounds, R.id.layalarmdelay);
        sounds.cancelButton.performClick();
        assertFalse(settings.preferences.getBoolean("alarmdelayenable", true));
        assertEquals("Off", sounds.alarmDelayView.getText().toString());

        tap(sounds, R.id.laymutehours);
        // On a fresh store the start picker opens at 0, so 22 steps give hour 22 and 7 steps on
        // the end picker give 7; the range crosses midnight.
        NumberPicker from = sounds.dialog.findViewById(R.id.number_picker);
        assertEquals(0, from.getValue());
        turn(from, 22);
        turn(sounds.dialog.findViewById(R.id.number_picker2), 7);
        sounds.okButton.performClick();
        assertEquals(22, settings.preferences.getInt("MUTED_START_HOUR", 0));
        assertEquals(7, settings.preferences.getInt("MUTED_END_HOUR", 0));
        assertEquals("No alarm between: 22h - 7h", sounds.mutedHoursView.getText().toString());
        // On a reopened screen with 22 h - 7 h stored, only the end changed: OK keeps the start.
        Activity_Sounds reopened = Robolectric.buildActivity(Activity_Sounds.class).setup().get();
        // The end picker moves from the stored 7 to 8. Had the start picker not been loaded from
        // the store, OK would write its initial 0 instead of keeping 22.
        tap(reopened, R.id.laymutehours);
        turn(reopened.dialog.findViewById(R.id.number_picker2), 1);
        reopened.okButton.performClick();
        assertEquals("No alarm between: 22h - 8h", reopened.mutedHoursView.getText().toString());

        tap(sounds, R.id.layvolumelevels);
        ((SeekBar) sounds.volumeDialog.findViewById(R.id.seelalarmvol)).setProgress(3);
        ((SeekBar) sounds.volumeDialog.findViewById(R.id.seektheftvol)).setProgress(2);
        // The bars are set directly rather than dragged. OK saves each bar's progress, read back
        // through two different SettingsStore getters.
        sounds.volumeDialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(3, settings.getAlarmVolume("alarmvollevel"));
        assertEquals(2, settings.getAlarmVolumeLevel("theftvollevel"));
    }

    @Test
    public void soundsBoxesReopenTheirDialogsWhichSaveWhatTheyShow() {
        Activity_Sounds sounds = Robolectric.buildActivity(Activity_Sounds.class).setup().get();
        SettingsStore settings = new SettingsStore(sounds);
        // 10 minutes confirmed from the row, turned off, then the box itself ticked: the dialog
        // asks again, showing 1, and OK saves 1.
        tap(sounds, R.id.layautostop);
        // Nine steps from 1 confirm 10 minutes before the row turns auto-stop off.
        turn(sounds.dialog.findViewById(R.id.number_picker), 9);
        sounds.okButton.performClick();
        tap(sounds, R.id.layautostop);
        tap(sounds, R.id.checkautostop);
        // isShowing proves the tick went through the dialog rather than just flipping the stored
        // flag.
        assertTrue(sounds.dialog.isShowing());
        sounds.okButton.performClick();
        assertTrue(settings.preferences.getBoolean("AUTOstopenable", false));
        assertEquals(1, settings.preferences.getInt("AUTOstopminute", 0));
        // The same for the delay, first ticked on the box itself.
        tap(sounds, R.id.checkalarmdelay);
        // The delay starts off, so ticking the box opens the dialog; 3 steps give 4.
        turn(sounds.dialog.findViewById(R.id.number_picker), 3);
        sounds.okButton.performClick();
        tap(sounds, R.id.layalarmdelay);
        tap(sounds, R.id.checkalarmdelay);
        assertTrue(sounds.dialog.isShowing());
        sounds.okButton.performClick();
        assertTrue(settings.preferences.getBoolean("alarmdelayenable", false));
        assertEquals(1, settings.preferences.getInt("alarmdelaynum", 0));
    }

    @Test
    public void soundsStoresARingtonePickedInTheSystemPicker() {
        Activity_Sounds sounds = Robolectric.buildActivity(Activity_Sounds.class).setup().get();
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "Chime.ogg");
        // Inserts a MediaStore audio row with a display name so the screen can find a title for
        // the URI; the shown name drops the extension.
        Uri chime = sounds.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        // Delivers the result directly, with request code 1 and the URI both as data and as
        // EXTRA_RINGTONE_PICKED_URI. The test thus holds whichever of the two the screen reads.
        sounds.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(chime).putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, chime));
        assertEquals(chime.toString(), new PreferenceStore(sounds).getRingtoneUri());
        assertEquals("Chime", sounds.ringtoneView.getText().toString());
    }

    @Test
    public void soundsRowsOpenTheirScreensWithAndWithoutAnAd() {
        Activity_Sounds sounds = Robolectric.buildActivity(Activity_Sounds.class).setup().get();
        // With the counter at 1 both rows start their screens at once.
        tap(sounds, R.id.layandroidwear);
        assertEquals(Activity_AndroidWearSetting.class.getName(), next(sounds).getComponent().getClassName());
        tap(sounds, R.id.laylowbattery);
        assertEquals(Activity_LowBatterySetting.class.getName(), next(sounds).getComponent().getClassName());

        AdConfig.adCounter = 0;
        // The interstitial counts as loaded, so the click shows it first and no screen starts
        // before idle.
        InterstitialAdManager.getInstance().interstitialAd.markLoadedForTest();
        sounds.findViewById(R.id.laytheftalarm).performClick();
        assertNull(next(sounds));
        idle();
        assertEquals(Activity_TheftSetting.class.getName(), next(sounds).getComponent().getClassName());
    }

    @Test
    public void theftSettingsAreWhatTheTheftAlarmReads() {
        Activity_TheftSetting theft = Robolectric.buildActivity(Activity_TheftSetting.class).setup().get();
        // The sound row only opens the picker once "different sound" is on.
        tap(theft, R.id.layselecttheftsound);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tap(theft, R.id.laydifferenttheft);
        tap(theft, R.id.layselecttheftsound);
        pickRingtone(1);
        tap(theft, R.id.layringsilet);
        tap(theft, R.id.layvibration);
        tap(theft, R.id.layrepeatalarm);
        // Entry 1 of the theft picker stores an empty string and shows Silent; the "x" default
        // proves the empty value was really written.
        assertTrue(defaults.getBoolean("theft_soundenable", false));
        assertEquals("", defaults.getString("theftaudioring", "x"));
        assertEquals("Silent", theft.tvtheftsoundname.getText().toString());
        assertTrue(defaults.getBoolean("theft_ringinsilent", false));
        assertTrue(defaults.getBoolean("theft_vibration", false));
        assertTrue(defaults.getBoolean("theftrepeatalarm", false));
    }

    @Test
    public void lowBatterySettingsAreWhatTheLowAlarmReads() {
        Activity_LowBatterySetting low = Robolectric.buildActivity(Activity_LowBatterySetting.class).setup().get();
        // This screen uses the same row ids as the theft screen but writes lowbattery_ keys.
        tap(low, R.id.laydifferenttheft);
        tap(low, R.id.layselecttheftsound);
        pickRingtone(0);
        tap(low, R.id.layringsilet);
        tap(low, R.id.layvibration);
        tap(low, R.id.layrepeatalarm);
        assertTrue(defaults.getBoolean("lowbattery_soundenable", false));
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString(), defaults.getString("lowbatteryringuri", ""));
        assertEquals("Default ringtone", defaults.getString("lowbatteryringname", ""));
        assertTrue(defaults.getBoolean("lowbattery_ringinsilent", false));
        assertTrue(defaults.getBoolean("lowbattery_vibration", false));
        assertTrue(defaults.getBoolean("lowbattery_repeat", false));

        // Nine steps from 1 give a delay of 10.
        tap(low, R.id.laydelay);
        turn(low.dialog.findViewById(R.id.number_picker), 9);
        low.okButton.performClick();
        assertTrue(defaults.getBoolean("lowalarm_delay_enable", false));
        assertEquals(10, defaults.getInt("lowalarm_delay_num", 0));

        tap(low, R.id.layautostop);
        // Two steps from 1 give 3 minutes.
        turn(low.dialog.findViewById(R.id.number_picker), 2);
        low.okButton.performClick();
        assertTrue(defaults.getBoolean("lowAUTOstopenable", false));
        assertEquals(3, defaults.getInt("lowAUTOstopminute", 0));
        assertEquals("Alarm stops after 3 minute(s)", low.autoStopText.getText().toString());
        // Cancel in the auto-stop dialog turns it off.
        tap(low, R.id.layautostop);
        tap(low, R.id.layautostop);
        low.cancelButton.performClick();
        assertFalse(defaults.getBoolean("lowAUTOstopenable", true));
        // Ticked on the box after a confirmed dialog was turned off, each dialog asks again, and
        // OK saves the 1 it shows.
        tap(low, R.id.checkautostop);
        // OK stores the 1 the reopened dialog shows, replacing the earlier 3.
        low.okButton.performClick();
        assertEquals(1, defaults.getInt("lowAUTOstopminute", 0));
        tap(low, R.id.layautostop);
        tap(low, R.id.checkautostop);
        assertTrue(low.dialog.isShowing());
        low.okButton.performClick();
        assertTrue(defaults.getBoolean("lowAUTOstopenable", false));
        // The same path for the delay: the row turns the enabled delay off, then the box reopens
        // the dialog at 1, replacing the stored 10.
        tap(low, R.id.laydelay);
        tap(low, R.id.checkdelay);
        assertTrue(low.dialog.isShowing());
        low.okButton.performClick();
        assertTrue(defaults.getBoolean("lowalarm_delay_enable", false));
        assertEquals(1, defaults.getInt("lowalarm_delay_num", 0));
    }
}
