/*
 * Robolectric tests that drive Activity_Main's home fragment with battery broadcasts and clicks,
 * then check stored alarm flags, started activities, dialogs, played sound assets and the charging
 * notification. The battery, idle and nextStarted helpers and the AC and USB values come from
 * BackgroundAlarmsTest's static import. setUp makes played media comparable: each file-descriptor
 * source becomes a string keyed by its offset, and each player reports a 1000 ms clip.
 */
package alarm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Receivers.BackgroundAlarmsTest.*;

import app.ads.AdConfig;
import app.ads.InterstitialAdManager;
import app.prefs.PinStorage;
import app.prefs2.DialogHelper;
import app.prefs2.PreferenceStore;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Password;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

/**
 * The home screen's alarm cards and the notifications it raises, from the battery broadcasts and
 * the user's clicks on Activity_Main's home fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {
    private Application app;
    private PreferenceStore prefs;
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new PreferenceStore(app);
        // A static flag outlives each test, so it is cleared to keep earlier tests from affecting
        // the notification checks.
        DialogHelper.highTempNotified = false;
        // Two sources opened from the same asset become the same string, so equality with asset()
        // works.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Duration 1000 ms and no preparation delay: a clip is ready at once and ends one
            // second later.
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    @After
    public void tearDown() {
        // The transform is static, so it is removed to keep it out of other test classes.
        DataSource.reset();
    }

    private BatteryHomeFragment home() {
        // Idling after setup() runs work posted during start-up before the fragment is looked up.
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        idle();
        return (BatteryHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    private static boolean shows(View view, String text) {
        // A matching TextView counts only if it is shown; otherwise the search goes on through the
        // rest of the tree.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void chargeCardArmsWhenPluggedAndDisarmsWithTheft() {
        // Unplugged: tapping the charge card leaves the alarm off and shows the plug-in message
        // instead.
        battery(50, 0, 300);
        BatteryHomeFragment home = home();
        click(home.changeAlarmCard);
        assertFalse(prefs.isAlarmActive());
        assertTrue(shows(home.getActivity().getWindow().getDecorView(), app.getString(R.string.msg_plug_alert)));

        battery(50, AC, 300);
        // Counter at 1, unlike the next test's 0, so the tap arms the alarm without waiting for an
        // interstitial.
        AdConfig.adCounter = 1;
        click(home.changeAlarmCard);
        assertTrue(prefs.isAlarmActive());

        // With a PIN stored and the theft alarm on, disarming turns both alarms off and opens the
        // PIN screen with disableAlarm set.
        new PinStorage(app).insertPin("1234", "me@example.org");
        prefs.setTheftAlarm(true);
        click(home.changeAlarmCard);
        assertFalse(prefs.isAlarmActive());
        assertFalse(prefs.isTheftAlarm());
        assertTrue(nextStarted(Activity_Password.class).getBooleanExtra("disableAlarm", false));
    }

    @Test
    public void chargeCardArmsAfterTheInterstitialIsDismissed() {
        battery(50, USB, 300);
        BatteryHomeFragment home = home();
        AdConfig.adCounter = 0;
        InterstitialAdManager.getInstance().interstitialAd.markLoadedForTest();
        // No idle here: right after the tap the alarm is still off, and idling lets the ad flow
        // finish, after which it is armed and the counter has gone from 0 to 1.
        home.changeAlarmCard.performClick();
        assertFalse(prefs.isAlarmActive());
        idle();
        assertTrue(prefs.isAlarmActive());
        assertEquals(1, AdConfig.adCounter);
    }

    @Test
    public void theftCardNeedsChargeAlarmChargerAndPin() {
        battery(50, AC, 300);
        BatteryHomeFragment home = home();
        // Charge alarm off: the theft card does nothing and is dimmed to 60% opacity.
        click(home.theftAlarmCard);
        assertFalse(prefs.isTheftAlarm());
        assertEquals(0.6f, home.theftAlarmCard.getAlpha(), 0.01f);

        prefs.setAlarmActive(true);
        // no PIN: the prompt, and "SET PIN" stays behind the licence check
        click(home.theftAlarmCard);
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.txt_first_set_pin), shadowOf(prompt).getTitle().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(nextStarted(Activity_Password.class));
        assertFalse(home.getActivity().isFinishing());
        assertFalse(prefs.isTheftAlarm());

        new PinStorage(app).insertPin("1234", "me@example.org");
        click(home.theftAlarmCard);
        assertTrue(prefs.isTheftAlarm());
        click(home.theftAlarmCard);
        assertFalse(prefs.isTheftAlarm());

        // Unplugged again: the theft card refuses to arm and shows the same plug-in message as the
        // charge card.
        battery(50, 0, 300);
        click(home.theftAlarmCard);
        assertFalse(prefs.isTheftAlarm());
        assertTrue(shows(home.getActivity().getWindow().getDecorView(), app.getString(R.string.msg_plug_alert)));
    }

    private DataSource asset(String name) throws Exception {
        // Built like the player's own source, so the offset transform turns it into the same
        // "asset@" string.
        return DataSource.toDataSource(null, app.getAssets().openFd(name).getStartOffset(), 0);
    }

    private String notificationText() {
        // Returns the text of notification id 160, or null when none is posted.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(160);
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void spokenLevelHighTemperatureAndChargingSummary() throws Exception {
        PreferenceStore.storeDefaultBoolean(app, "checkbox_speaking_charging", true);
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        battery(19, AC, 300);
        BatteryHomeFragment home = home();
        // 19% is not announced; the first clip comes when the level reaches 20%.
        assertTrue(played.isEmpty());
        battery(20, AC, 300);
        assertEquals(asset("20.mp3"), played.get(0));
        // the clip's player is released when it ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        battery(100, AC, 300);
        assertEquals(asset("100.mp3"), played.get(1));
        assertNull(notificationText());

        prefs.editor.putBoolean("is_high_temperature_alarm_enable", true).commit();
        // 425 tenths of a degree is 42.5 °C, shown as 42 °C.
        battery(100, AC, 425);
        assertEquals("High (42 °C) " + app.getString(R.string.txt_high_temperature), notificationText());

        // unplugging ends the session: time and the level gained since the baseline
        battery(100, 0, 300);
        // The gain counts from 19%, the first plugged reading: 100 - 19 = 81.
        assertTrue(notificationText(), notificationText().matches("Charging Time : \\d+ minute\\(s\\) \\(81%\\)"));
        // the next session counts from plugging in, not from the unplugged readings before it
        battery(95, 0, 300);
        battery(60, AC, 300);
        battery(70, 0, 300);
        // Gain is 70 - 60 = 10, from the 60% plug-in, not from the 95% reading taken while
        // unplugged.
        assertTrue(notificationText(), notificationText().matches("Charging Time : \\d+ minute\\(s\\) \\(10%\\)"));
        // a session that began at a later clock time began the day before
        battery(70, AC, 300);
        // The stored start becomes a clock time one hour ahead, in 12-hour form with AM/PM, so the
        // session is read as starting the day before: 24 h - 1 h gives just under or about 23 h,
        // and 75 - 70 = 5%.
        PreferenceStore.storeString(app, "setOldTime", new SimpleDateFormat("hh:mm:ss aa").format(new Date(System.currentTimeMillis() + 3600000)));
        battery(75, 0, 300);
        assertTrue(notificationText(), notificationText().matches("Charging Time : 2[23] hour\\(s\\) \\d+ minute\\(s\\) \\(5%\\)"));
        assertNotNull(home.timeText.getText());
    }
}
