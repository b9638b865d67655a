/*
 * Drives the PIN screen through Robolectric. `open` builds Activity_Password with one boolean
 * extra naming its mode. `key` clicks digit views in order and then drains the main looper.
 * `refusal` reads the last dialog's message and closes it, so the next refusal cannot be confused
 * with an old one. Each test first seeds the stored PIN and email through PinStorage and
 * PreferenceStore. It then keys digits and checks the title, the refusal text, the stored PIN and
 * the next started activity.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdConfig;
import app.prefs.PinStorage;
import app.prefs2.PreferenceStore;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service.RingingAlarmService;

/**
 * Activity_Password in each of its modes, keyed in digit by digit, and the Notification and
 * Security screens that lead to it or write what the home screen and alarms read.
 */
@RunWith(RobolectricTestRunner.class)
public class PinScreensTest extends ScreenTest {
    /**
     * Index i holds the view id of digit i, so `key` can turn a character into its button by
     * subtracting '0'; the order of these ids must match the digits.
     */
    private static final int[] DIGITS = {R.id.rel_0, R.id.rel_1, R.id.rel_2, R.id.rel_3, R.id.rel_4,
            R.id.rel_5, R.id.rel_6, R.id.rel_7, R.id.rel_8, R.id.rel_9};
    /**
     * Read-back handles, rebuilt before every test on the same application, so assertions see
     * exactly what the screens wrote.
     */
    private PinStorage pins;
    private SharedPreferences defaults;

    @Before
    public void start() {
        // adCounter is a static field, so it is reset before each test; otherwise a value left by
        // an earlier test could change whether a tap tries an ad before opening a screen.
        AdConfig.adCounter = 1;
        pins = new PinStorage(RuntimeEnvironment.getApplication());
        defaults = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Sets the given mode as a boolean extra equal to true, runs the activity through setup and
     * returns the live instance; each call sets only one mode.
     */
    static Activity_Password open(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Password.class).putExtra(mode, true);
        return Robolectric.buildActivity(Activity_Password.class, intent).setup().get();
    }

    /**
     * For example, "1234" clicks DIGITS[1] to DIGITS[4] in turn; any character outside 0-9 gives
     * an index outside the array and throws. The looper is drained once, after the last digit, so
     * work posted by the clicks has run before the caller asserts.
     */
    static void key(Activity_Password screen, String digits) {
        for (char c : digits.toCharArray()) {
            screen.findViewById(DIGITS[c - '0']).performClick();
        }
        idle();
    }

    /** The message of the dialog the screen showed last (the refusal), which is then closed. */
    static String refusal() {
        // getLatestDialog returns the dialog created last; asserting that it is showing proves a
        // refusal really appeared rather than an old closed one being read.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Works only for dialogs that put their text in the platform message view.
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return text;
    }

    @Test
    public void setPinStoresTheConfirmedPinUnderTheEmail() {
        // The email is saved before the flow starts. The first entry moves the title to the
        // confirm step. A different second entry is refused and stores nothing. Keying the first
        // PIN again stores it, opens Activity_Settings and finishes this screen.
        new PreferenceStore(RuntimeEnvironment.getApplication()).editor.putString("email", "me@example.com").commit();
        Activity_Password screen = open("setPin");
        key(screen, "1234");
        assertEquals("Confirm PIN", screen.titleText.getText().toString());
        key(screen, "4321");
        assertEquals("The PINs do not match.", refusal());
        assertEquals("", pins.getPin());
        // After the refusal the screen still waits for a confirmation of the first entry, so
        // keying 1234 completes the set.
        key(screen, "1234");
        assertEquals("1234", pins.getPin());
        assertEquals(Activity_Settings.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void securityChangesPinAfterTheOldOneOrTheEmail() {
        new PreferenceStore(RuntimeEnvironment.getApplication()).editor.putString("email", "old@example.com").commit();
        pins.insertPin("1234", "old@example.com");
        // Ticking checkpasscode writes passcodeonsetting to the default preferences. Saving the
        // email field replaces the stored email. The change-PIN row starts Activity_Password with
        // changePin true.
        Activity_Security security = Robolectric.buildActivity(Activity_Security.class).setup().get();
        tap(security, R.id.checkpasscode);
        assertTrue(defaults.getBoolean("passcodeonsetting", false));
        security.emailInput.setText("me@example.com");
        tap(security, R.id.btnsaveemail);
        assertEquals("me@example.com", new PreferenceStore(security).getEmail());
        tap(security, R.id.laychangepin);
        Intent change = next(security);
        assertTrue(change.getBooleanExtra("changePin", false));

        // Built from the very intent Security started, so the screen runs in the mode the app
        // itself would use.
        Activity_Password screen = Robolectric.buildActivity(Activity_Password.class, change).setup().get();
        // Change mode asks for the old PIN first: 9999 is refused, 1234 moves on, and the new PIN
        // is keyed twice (enter, then confirm) before it is stored.
        key(screen, "9999");
        assertEquals("Wrong PIN. Please try again.", refusal());
        key(screen, "1234");
        assertEquals("Enter new PIN", screen.titleText.getText().toString());
        key(screen, "5678");
        key(screen, "5678");
        assertEquals("5678", pins.getPin());

        // Forgot PIN: a wrong email is refused, the stored one leads to a new PIN.
        screen = Robolectric.buildActivity(Activity_Password.class, change).setup().get();
        // The change flow is rerun on a fresh instance. The forgot-PIN dialog accepts the address
        // saved last through Security and refuses the one stored with the old PIN.
        tap(screen, R.id.lay_forgot_pwd);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.input)).setText("old@example.com");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // This refusal is a toast, not a dialog, so it is read through ShadowToast instead of
        // refusal().
        assertEquals("Please check your EmailID.", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.lay_forgot_pwd);
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.input)).setText("me@example.com");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // An accepted email skips the old-PIN step and goes straight to entering a new PIN, which
        // the second 2468 confirms.
        assertEquals("Enter new PIN", screen.titleText.getText().toString());
        key(screen, "2468");
        key(screen, "2468");
        assertEquals("2468", pins.getPin());
    }

    @Test
    public void disableSettingAndDisconnectModesNeedTheRightPin() {
        // The PIN is stored with an empty email; these three modes only compare keyed digits with
        // the stored PIN.
        pins.insertPin("1234", "");
        Activity_Password disable = open("disableAlarm");
        key(disable, "1111");
        assertEquals("Wrong PIN. Please try again.", refusal());
        // A wrong PIN keeps the screen open for a retry; only the right one finishes it.
        assertFalse(disable.isFinishing());
        key(disable, "1234");
        assertTrue(disable.isFinishing());

        Activity_Password setting = open("onSetting");
        key(setting, "4321");
        assertEquals("Wrong PIN. Please try again.", refusal());
        key(setting, "1234");
        assertEquals(Activity_Settings.class.getName(), next(setting).getComponent().getClassName());

        Activity_Password disconnect = open("onDisconnect");
        // Just opening disconnect mode has already started RingingAlarmService with isTheft true,
        // before any digit is keyed. Its wrong-PIN text differs from the other modes.
        Intent ringing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RingingAlarmService.class.getName(), ringing.getComponent().getClassName());
        assertTrue(ringing.getBooleanExtra("isTheft", false));
        key(disconnect, "0000");
        assertEquals("Wrong PIN. Please enter the correct PIN.", refusal());
        assertFalse(disconnect.isFinishing());
        key(disconnect, "1234");
        assertTrue(disconnect.isFinishing());
        // The right PIN clears the alarm-active flag, finishes the screen and starts
        // Activity_Main.
        assertFalse(new PreferenceStore(disconnect).isAlarmActive());
        assertEquals(Activity_Main.class.getName(), next(disconnect).getComponent().getClassName());
    }

    @Test
    public void notificationSettingsWriteWhatTheirReadersRead() {
        // Each tap turns one box on. The reads span PreferenceStore getters, its own prefs and the
        // default preferences, showing that each box writes to the store its reader uses.
        Activity_Notification screen = Robolectric.buildActivity(Activity_Notification.class).setup().get();
        tap(screen, R.id.checkshownotification);
        tap(screen, R.id.checkchargetime);
        tap(screen, R.id.checkhightemp);
        tap(screen, R.id.checkspeaking);
        tap(screen, R.id.checkflashlight);
        PreferenceStore prefs = new PreferenceStore(screen);
        assertTrue(prefs.isShowNotification());
        assertTrue(prefs.isShowChargeTime());
        assertTrue(prefs.prefs.getBoolean("is_high_temperature_alarm_enable", false));
        assertTrue(PreferenceStore.readDefaultBoolean(screen, "checkbox_speaking_charging"));
        assertTrue(PreferenceStore.readDefaultBoolean(screen, "is_selected_checkbox_of_blink_flash_light"));
    }
}
