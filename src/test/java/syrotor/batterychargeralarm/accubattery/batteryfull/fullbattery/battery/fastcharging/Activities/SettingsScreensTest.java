/*
 * Builds a fresh Activity_Settings before each test and drives it by tapping rows, picking list
 * rows and pressing dialog buttons. Results are read from the SDB_FBT file, the default shared
 * preferences and PreferenceStore getters. Dialogs the screen keeps in fields, such as levelDialog
 * and tempUnitDialog, are reached directly. Started screens are read with `next`, which consumes
 * each intent, so tests read them in the order they started.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ads.AdConfig;
import app.ads.InterstitialAdManager;
import app.prefs.PinStorage;
import app.prefs2.PreferenceStore;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

/**
 * Activity_Settings run as a user runs it: tap a row, pick in its dialog, press OK / Cancel, and
 * read what the preferences (and so the alarms) then hold.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest extends ScreenTest {
    /**
     * The activity under test and the two preference files it writes, opened in start so every
     * test reads the files the screen writes.
     */
    private Activity_Settings settings;
    private SharedPreferences sdb;
    private SharedPreferences defaults;

    @Before
    public void start() {
        // Static counter reset before each test so no earlier test decides whether a row tap tries
        // an ad.
        AdConfig.adCounter = 1;
        settings = Robolectric.buildActivity(Activity_Settings.class).setup().get();
        // Mode 0 is Context.MODE_PRIVATE.
        sdb = settings.getSharedPreferences("SDB_FBT", 0);
        defaults = PreferenceManager.getDefaultSharedPreferences(settings);
    }

    @Test
    public void levelsAndTemperatureUnitAreStoredAsTheAlarmsReadThem() {
        // Row 21 of the full-level list stores "101%" and shows Actual Full Battery, while row 10
        // stores the bare "90". The stored level is therefore not always a plain number.
        tap(settings, R.id.layfullbatterylevel);
        pick(settings.levelDialog, 21);
        assertEquals("101%", new PreferenceStore(settings).getLevel());
        assertEquals("Actual Full Battery", settings.tvbatteryLevel.getText().toString());
        tap(settings, R.id.layfullbatterylevel);
        pick(settings.levelDialog, 10);
        assertEquals("90", new PreferenceStore(settings).getLevel());
        assertEquals("Alert at selected battery level : 90%", settings.tvbatteryLevel.getText().toString());

        // In the low list, row 4 stores "5" and shows "5%".
        tap(settings, R.id.laylowbatterylevel);
        pick(settings.levelDialog, 4);
        assertEquals("5", new PreferenceStore(settings).getLowLevel());
        assertEquals("5%", settings.tvlowbatterylevel.getText().toString());

        tap(settings, R.id.laybatterytemp);
        pick(settings.levelDialog, 2);
        // The temperature row stores the picked row index itself as an int, not a degree value.
        assertEquals(2, sdb.getInt("temperaturelevel", 0));
        assertTrue(settings.tvbatterytemplevel.getText().toString().startsWith("Alert at selected Temperature : "));

        // Cancel keeps the stored level.
        tap(settings, R.id.laylowbatterylevel);
        // Cancel is clicked without idle, and the stored value is checked straight after.
        settings.levelDialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals("5", new PreferenceStore(settings).getLowLevel());

        tap(settings, R.id.laytempuni);
        // Fahrenheit is saved as the string "1" in temperature_type; "0" is the default passed in
        // when reading.
        settings.tempUnitDialog.findViewById(R.id.lay_fahrenheit).performClick();
        settings.tempUnitDialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("1", sdb.getString("temperature_type", "0"));
    }

    @Test
    public void aStoredLowPositionPastTheListStillLetsARowBePicked() {
        // Position 50 lies well past the low list; the test asserts the dialog still opens and a
        // tapped row is saved.
        PreferenceStore.storeMyInt(settings, "posLowValue", 50);
        tap(settings, R.id.laylowbatterylevel);
        pick(settings.levelDialog, 4);
        assertEquals("5", new PreferenceStore(settings).getLowLevel());
    }

    @Test
    public void startTogglesAndKeepLogAreSaved() {
        // Each of the three taps turns a row on from off. Turning auto-start off then also clears
        // autoenable and disables the auto-app box.
        tap(settings, R.id.laystartauto);
        tap(settings, R.id.layautoapp);
        tap(settings, R.id.layapplog);
        assertTrue(defaults.getBoolean("startautoenable", false));
        assertTrue(defaults.getBoolean("autoenable", false));
        assertTrue(defaults.getBoolean("keeplogenable", false));
        // Auto-start off also turns auto-app off.
        tap(settings, R.id.laystartauto);
        assertFalse(defaults.getBoolean("startautoenable", true));
        assertFalse(defaults.getBoolean("autoenable", true));
        assertFalse(settings.checkautoapp.isEnabled());
    }

    @Test
    public void autoTheftNeedsAFourDigitPin() {
        // Auto-theft first shows a prompt. Its negative button leaves the preference false and the
        // box unticked. Its positive button starts Activity_Password in setPin mode and finishes
        // Settings.
        tap(settings, R.id.layautoenabletheft);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(defaults.getBoolean("startautotheft", true));
        assertFalse(settings.checkautotheft.isChecked());

        tap(settings, R.id.layautoenabletheft);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent setPin = next(settings);
        assertEquals(Activity_Password.class.getName(), setPin.getComponent().getClassName());
        assertTrue(setPin.getBooleanExtra("setPin", false));
        assertTrue(settings.isFinishing());

        // The row keeps the wish: once the PIN is set, auto-theft is on.
        new PinStorage(settings).insertPin("1234", "");
        // Once a PIN is stored, a new Settings instance shows the box ticked from the earlier
        // request. A tap turns it off, and a second tap turns it back on with no prompt.
        Activity_Settings again = Robolectric.buildActivity(Activity_Settings.class).setup().get();
        assertTrue(again.checkautotheft.isChecked());
        tap(again, R.id.layautoenabletheft);
        assertFalse(defaults.getBoolean("startautotheft", true));
        // Clearing the shadow's record lets assertNull prove that the second tap showed no new
        // alert dialog.
        ShadowAlertDialog.reset();
        tap(again, R.id.layautoenabletheft);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(defaults.getBoolean("startautotheft", false));
    }

    @Test
    public void backupThenRestoreBringsTheSettingsBack() {
        // Restore before any backup does nothing: the row stays dimmed and the screen stays.
        sdb.edit().putString("lowlevel", "7").commit();
        // Restore with no backup leaves the row at half opacity, does not finish the screen and
        // leaves the SDB_FBT value as it was.
        tap(settings, R.id.layrestore);
        assertEquals(0.5f, settings.layrestore.getAlpha(), 0f);
        assertFalse(settings.isFinishing());
        assertEquals("7", sdb.getString("lowlevel", ""));

        // Known values go into keys of both files before the backup; a backup raises the restore
        // row to full opacity.
        defaults.edit().putInt("lowalarm_delay_num", 12).putInt("lowAUTOstopminute", 3)
                .putInt("AUTOstopminute", 5).putInt("alarmdelaynum", 9).putBoolean("theft_vibration", true)
                .putString("lowbatteryringname", "Bell").putInt("MUTED_START_HOUR", 22).commit();
        sdb.edit().putInt("temperaturelevel", 2).putBoolean("vibrateOnAlarm", true).putInt("chargealarm_extratime", 4).commit();
        tap(settings, R.id.laybackup);
        assertEquals(1f, settings.layrestore.getAlpha(), 0f);

        // Every backed-up key is then overwritten, and SDB_FBT is cleared, so the asserts after
        // restore can pass only if the values come from the backup. lowlevel "7" was set before
        // the backup, so it comes back too.
        defaults.edit().putInt("lowalarm_delay_num", 1).putInt("lowAUTOstopminute", 1).putInt("AUTOstopminute", 1)
                .putInt("alarmdelaynum", 1).putBoolean("theft_vibration", false).putString("lowbatteryringname", "")
                .putInt("MUTED_START_HOUR", 0).commit();
        sdb.edit().clear().commit();
        tap(settings, R.id.layrestore);
        assertEquals(12, defaults.getInt("lowalarm_delay_num", 0));
        assertEquals(3, defaults.getInt("lowAUTOstopminute", 0));
        assertEquals(5, defaults.getInt("AUTOstopminute", 0));
        assertEquals(9, defaults.getInt("alarmdelaynum", 0));
        assertEquals(22, defaults.getInt("MUTED_START_HOUR", 0));
        assertTrue(defaults.getBoolean("theft_vibration", false));
        assertEquals("Bell", defaults.getString("lowbatteryringname", ""));
        assertEquals(2, sdb.getInt("temperaturelevel", 0));
        assertEquals(4, sdb.getInt("chargealarm_extratime", 0));
        assertTrue(sdb.getBoolean("vibrateOnAlarm", false));
        assertEquals("7", sdb.getString("lowlevel", ""));
        // A successful restore finishes this screen and starts a new Activity_Settings.
        assertTrue(settings.isFinishing());
        assertEquals(Activity_Settings.class.getName(), next(settings).getComponent().getClassName());
    }

    @Test
    public void reopeningSettingsKeepsTheBackupAndTheFahrenheitLabel() {
        // The backup is taken at 85 and 10. The values then change to 95 and 30 and the screen is
        // rebuilt, yet restore still returns 85 and 10, so the backup outlives the instance that
        // took it.
        PreferenceStore prefs = new PreferenceStore(settings);
        prefs.setLevel("85");
        sdb.edit().putString("lowlevel", "10").commit();
        tap(settings, R.id.laybackup);
        tap(settings, R.id.laytempuni);
        settings.tempUnitDialog.findViewById(R.id.lay_fahrenheit).performClick();
        settings.tempUnitDialog.findViewById(R.id.btn_ok).performClick();
        tap(settings, R.id.laybatterytemp);
        pick(settings.levelDialog, 2);
        String label = settings.tvbatterytemplevel.getText().toString();
        // With Fahrenheit chosen, the label ends with the entry at the picked row of the
        // Fahrenheit array. The rebuilt screen below must show the same label.
        assertTrue(label.endsWith(settings.getResources().getStringArray(R.array.listHightempferenhitArray)[2]));

        prefs.setLevel("95");
        sdb.edit().putString("lowlevel", "30").commit();
        Activity_Settings again = Robolectric.buildActivity(Activity_Settings.class).setup().get();
        assertEquals(label, again.tvbatterytemplevel.getText().toString());
        tap(again, R.id.layrestore);
        assertEquals("85", prefs.getLevel());
        assertEquals("10", prefs.getLowLevel());
    }

    @Test
    public void rateSharePolicyAndTheSubScreenRows() {
        tap(settings, R.id.layrate);
        // Rate opens the market link for this package. Share wraps an intent in a chooser whose
        // text ends with the package id. Policy opens AdConfig.privacyPolicyUrl.
        assertEquals("market://details?id=" + settings.getPackageName(), next(settings).getDataString());
        tap(settings, R.id.lay_navshare);
        Intent chooser = next(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + settings.getPackageName()));
        tap(settings, R.id.lay_navpolicy);
        assertEquals(AdConfig.privacyPolicyUrl, next(settings).getDataString());

        // adCounter odd: no ad is tried; even: no ad is there, so the screen opens at once.
        tap(settings, R.id.laysound);
        assertEquals(Activity_Sounds.class.getName(), next(settings).getComponent().getClassName());
        // Two row taps in a row cover both counter parities described above, and each starts its
        // screen at once.
        tap(settings, R.id.laynotification);
        assertEquals(Activity_Notification.class.getName(), next(settings).getComponent().getClassName());

        // An interstitial that is loaded is shown first; the screen opens when it is dismissed.
        AdConfig.adCounter = 0;
        // Makes the shared interstitial count as loaded, so with the counter at 0 the click shows
        // the ad instead of starting the screen.
        InterstitialAdManager.getInstance().interstitialAd.markLoadedForTest();
        // performClick is used instead of tap so the check runs before the looper; only after idle
        // does Activity_Security start.
        settings.findViewById(R.id.laysecurity).performClick();
        assertNull(next(settings));
        idle();
        assertEquals(Activity_Security.class.getName(), next(settings).getComponent().getClassName());
    }
}
