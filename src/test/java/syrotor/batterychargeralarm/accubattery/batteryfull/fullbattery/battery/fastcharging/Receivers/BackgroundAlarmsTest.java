/*
 * Checks the alarm paths as the system would drive them: battery and power broadcasts reach the
 * receivers that ForegrundService registers, and the activity and service intents they start are
 * then built and run by hand. setUp clears static flags that survive from one test to the next in
 * the same JVM, gives every MediaPlayer source a known length so it can play, and starts the
 * foreground service before any broadcast is sent. battery, idle and nextStarted are public static
 * so StatusNotificationTest can reuse them. nextStarted consumes the queued starts, so each call
 * only sees starts that no earlier call has taken.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.AppStartTest.waitFor;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashSet;
import java.util.Set;

import alarm.screens.FullBatteryAlarmFragment;
import alarm.screens.StopAlarmFragment;
import app.alarm.AlarmCheckTask;
import app.prefs.PinStorage;
import app.prefs.SettingsStore;
import app.prefs2.PreferenceStore;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Password;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service.ForegrundService;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service.RingingAlarmService;

/**
 * The background alarms as the system drives them: ForegrundService registers its receivers, the
 * test sends the battery and power broadcasts, and the intents they start are run in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundAlarmsTest {
    /**
     * EXTRA_PLUGGED values for the broadcasts; the tests pass 0 for running on battery.
     */
    public static final int AC = BatteryManager.BATTERY_PLUGGED_AC, USB = BatteryManager.BATTERY_PLUGGED_USB;
    /**
     * Only ever compared with the ring intent's "uri" extra and the player's data source.
     */
    private static final String CHOSEN = "content://media/internal/audio/media/7";
    private Application app;
    private PreferenceStore prefs;
    private SettingsStore settings;
    private ServiceController<ForegrundService> foreground;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the app's process-wide flags start clear, as in a fresh process
        BatteryCheckReceiver.fullAlarmTriggered = false;
        RingingAlarmService.instance = null;
        RingingAlarmService.isTheft = false;
        RingingAlarmService.vibrator = null;
        BatteryCheckReceiver.lowAlarmActive = false;
        FullBatteryAlarmFragment.stopButton = null;
        // asset sounds are told apart by their offset in the package
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Every source reports a 1000 ms length and a 0 ms prepare delay, so ShadowMediaPlayer
        // accepts any data source and the player can reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        prefs = new PreferenceStore(app);
        settings = new SettingsStore(app);
        // Started before any test body, so its receivers are registered when the first broadcast
        // goes out.
        foreground = Robolectric.buildService(ForegrundService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        // Removes the transform set in setUp, so it does not carry over into other test classes.
        DataSource.reset();
    }

    /** Sends the sticky BATTERY_CHANGED the system would, and lets the main looper run. */
    public static void battery(int level, int plugged, int temperature) {
        // The scale is always 100, so the level equals the percentage: 90 is 90 %. Temperature is
        // in tenths of a degree, so 300 is 30.0 °C.
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
        // Sticky, so a receiver registered later still gets this last state back when it
        // registers.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        // Runs the receivers now, so the caller can check the intents they started as soon as this
        // returns.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next started service or activity of this class, skipping others; null when none. */
    public static Intent nextStarted(Class<?> type) {
        ShadowApplication started = shadowOf(RuntimeEnvironment.getApplication());
        // Services and activities sit in separate queues; the class decides which one is read.
        boolean service = android.app.Service.class.isAssignableFrom(type);
        // Each read removes the intent, so starts of other classes ahead of the match are dropped,
        // and null means the queue is empty.
        for (Intent intent; (intent = service ? started.getNextStartedService() : started.getNextStartedActivity()) != null; ) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private RingingAlarmService ring(Intent intent) {
        // Created and started once but never destroyed, so its static instance stays set until a
        // test clears it or calls onDestroy.
        return Robolectric.buildService(RingingAlarmService.class, intent).create().startCommand(0, 1).get();
    }

    private Fragment screen(Activity_Main main) {
        // Commits pending fragment transactions before the container is read.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void fullLevelWhilePluggedAndArmedRingsShowsTheAlarmScreenAndStops() {
        prefs.setLevel("90%");
        prefs.setAlarmActive(true);
        prefs.setRingtoneUri(CHOSEN);
        prefs.setVibrateOnAlarm(true);
        // One below the 90 % level, so nothing rings.
        battery(89, AC, 300);
        assertNull(nextStarted(RingingAlarmService.class));

        battery(90, AC, 300);
        Intent ringIntent = nextStarted(RingingAlarmService.class);
        assertEquals(CHOSEN, ringIntent.getStringExtra("uri"));
        RingingAlarmService service = ring(ringIntent);
        // The player plays the URI from the ring intent, compared through the same DataSource
        // mapping.
        assertEquals(DataSource.toDataSource(app, Uri.parse(CHOSEN)), shadowOf(service.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.mediaPlayer).getState());
        assertTrue(shadowOf(RingingAlarmService.vibrator).isVibrating());
        // The ringing service posts notification id 1 while it rings.
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));

        Intent screenIntent = nextStarted(Activity_Main.class);
        assertTrue(screenIntent.getBooleanExtra("ALARMSTOP", false));
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class, screenIntent).setup().get();
        assertTrue(screen(main) instanceof FullBatteryAlarmFragment);

        // stopButton is a static that the fragment sets when it shows; the click stops the ring,
        // counts one full charge, disarms the alarm and returns to the main screen.
        FullBatteryAlarmFragment.stopButton.performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(1, prefs.getFullBatteryCount());
        assertFalse(prefs.isAlarmActive());
        assertNotNull(nextStarted(Activity_Main.class));
    }

    @Test
    public void fullAlarmLevel101DelayAndExtraWait() throws Exception {
        // "101%" stands for 100
        prefs.setLevel("101%");
        prefs.setAlarmActive(true);
        battery(99, USB, 300);
        assertNull(nextStarted(RingingAlarmService.class));
        battery(100, USB, 300);
        // no sound chosen: the "uri" extra says so and the default alarm tone rings
        Intent ringIntent = nextStarted(RingingAlarmService.class);
        assertNotNull(ringIntent);
        assertNotNull(nextStarted(Activity_Main.class));
        // Clearing the static instance and the triggered flag lets the next broadcast at the same
        // level count as a new alarm.
        RingingAlarmService.instance = null;
        BatteryCheckReceiver.fullAlarmTriggered = false;

        // alarm delay: the screen at once, the ring one second later
        settings.preferences.edit().putBoolean("alarmdelayenable", true).putInt("alarmdelaynum", 1).commit();
        battery(100, USB, 300);
        assertTrue(nextStarted(Activity_Main.class).getBooleanExtra("ALARMSTOP", false));
        assertNull(nextStarted(RingingAlarmService.class));
        Intent[] delayed = new Intent[1];
        // The delayed ring is started off the main looper, so waitFor polls for it; the array
        // keeps the intent that was found.
        waitFor(() -> (delayed[0] = nextStarted(RingingAlarmService.class)) != null);

        // extra wait (index 1 = 1 minute): nothing now, the check is pending on the timer
        settings.preferences.edit().putBoolean("alarmdelayenable", false).commit();
        // Written through the raw editor, with no typed setter.
        prefs.editor.putInt("chargealarm_extratime", 1).commit();
        // The service's own receiver instance, so its pending flag can be read and the same
        // receiver handed to AlarmCheckTask.
        BatteryCheckReceiver receiver = foreground.get().batteryCheckReceiver;
        battery(100, USB, 300);
        assertTrue(receiver.highAlarmPending);
        assertNull(nextStarted(Activity_Main.class));
        assertNull(nextStarted(RingingAlarmService.class));
        // when the wait is over the task checks again and rings
        new AlarmCheckTask(receiver, 100, app).run();
        assertNotNull(nextStarted(RingingAlarmService.class));
        assertTrue(nextStarted(Activity_Main.class).getBooleanExtra("ALARMSTOP", false));
        assertFalse(receiver.highAlarmPending);
    }

    @Test
    public void ringerSilenceAndVibrationAsTheSettingsSay() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Intent intent = new Intent(app, RingingAlarmService.class).putExtra("uri", CHOSEN);
        RingingAlarmService silent = ring(intent);
        // Silent ringer with play-on-silent off creates no player at all.
        assertNull(silent.mediaPlayer);
        // onDestroy is called by hand, so the next ring starts from released state.
        silent.onDestroy();

        prefs.setPlayOnSilentMode(true);
        RingingAlarmService played = ring(intent);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(played.mediaPlayer).getState());
        // No vibration setting is on here, so the vibrator that setUp cleared stays null.
        assertNull(RingingAlarmService.vibrator);
        played.onDestroy();

        // the theft alarm rings the bundled ringtone.mp3 when no theft sound is chosen
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        settings.preferences.edit().putBoolean("theft_vibration", true).commit();
        RingingAlarmService theft = ring(new Intent(app, RingingAlarmService.class).putExtra("isTheft", true));
        assertEquals(asset("ringtone.mp3"), shadowOf(theft.mediaPlayer).getDataSource());
        assertTrue(shadowOf(RingingAlarmService.vibrator).isVibrating());
        theft.onDestroy();

        // a second start while ringing releases the first player; silent theft with sound on and
        // no theft sound chosen rings the bundled tone
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        prefs.setPlayOnSilentMode(false);
        settings.preferences.edit().putBoolean("theft_ringinsilent", true).putBoolean("theft_soundenable", true).commit();
        ServiceController<RingingAlarmService> twice = Robolectric.buildService(RingingAlarmService.class,
                new Intent(app, RingingAlarmService.class).putExtra("isTheft", true)).create().startCommand(0, 1);
        MediaPlayer first = twice.get().mediaPlayer;
        // A second start command on the same service instance, as when the alarm is triggered
        // again while it rings.
        twice.startCommand(0, 2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(asset("ringtone.mp3"), shadowOf(twice.get().mediaPlayer).getDataSource());
    }

    private DataSource asset(String name) {
        try {
            // Names the asset the way setUp's transform does, by its start offset in the package,
            // so it equals the source the player got.
            return DataSource.toDataSource(null, app.getAssets().openFd(name).getStartOffset(), 0);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void alarmScreenBlinksTheTorch() {
        PreferenceStore.storeDefaultBoolean(app, "is_selected_checkbox_of_blink_flash_light", true);
        // without a camera the screen still shows and pauses, with no blink
        ActivityController<Activity_Main> noCamera = Robolectric.buildActivity(Activity_Main.class,
                new Intent(app, Activity_Main.class).putExtra("ALARMSTOP", true)).setup();
        // Without the camera feature the alarm screen still gets a view.
        assertNotNull(screen(noCamera.get()).getView());
        noCamera.pause();
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera", true);
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class,
                new Intent(app, Activity_Main.class).putExtra("ALARMSTOP", true)).setup().get();
        FullBatteryAlarmFragment fragment = (FullBatteryAlarmFragment) screen(main);
        java.util.Set<String> modes = new java.util.HashSet<>();
        // Collects the flash mode seen on each poll. add is false for a mode already seen, so the
        // wait ends only when a second distinct mode turns up: torch, torch, then off ends it.
        waitFor(() -> modes.add(fragment.camera.getParameters().getFlashMode()) && modes.size() == 2);
        assertTrue(modes.contains("torch") && modes.contains("off"));
        FullBatteryAlarmFragment.stopButton.performClick();
        // Stopping also clears the blink timer.
        assertNull(fragment.flashTimer);
    }

    @Test
    public void autoStopEndsTheFullAndTheLowAlarm() {
        // Auto-stop after 0 minutes, so both alarms end almost at once without a click.
        settings.preferences.edit().putBoolean("AUTOstopenable", true).putInt("AUTOstopminute", 0)
                .putBoolean("lowAUTOstopenable", true).putInt("lowAUTOstopminute", 0).commit();
        RingingAlarmService service = ring(new Intent(app, RingingAlarmService.class));
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class,
                new Intent(app, Activity_Main.class).putExtra("ALARMSTOP", true)).setup().get();
        assertTrue(screen(main) instanceof FullBatteryAlarmFragment);
        // Waits for the service to stop itself and for the main screen to be started again.
        waitFor(() -> shadowOf(service).isStoppedBySelf() && nextStarted(Activity_Main.class) != null);
        assertEquals(1, prefs.getFullBatteryCount());

        // Cleared so the next service starts as a new alarm.
        RingingAlarmService.instance = null;
        RingingAlarmService low = ring(new Intent(app, RingingAlarmService.class));
        Activity_Main lowMain = Robolectric.buildActivity(Activity_Main.class,
                new Intent(app, Activity_Main.class).putExtra("STRLOWBATTERYALARMSTOP", true)).setup().get();
        assertTrue(screen(lowMain) instanceof StopAlarmFragment);
        waitFor(() -> shadowOf(low).isStoppedBySelf() && nextStarted(Activity_Main.class) != null);
    }

    @Test
    public void alarmScreensEndTheirThreadsWhenStoppedOrLeft() {
        // One-minute auto-stop, so no timer fires during the loop; only teardown can end these
        // threads.
        settings.preferences.edit().putBoolean("AUTOstopenable", true).putInt("AUTOstopminute", 1)
                .putBoolean("lowAUTOstopenable", true).putInt("lowAUTOstopminute", 1).commit();
        for (String screen : new String[]{"ALARMSTOP", "STRLOWBATTERYALARMSTOP"}) {
            for (boolean pressStop : new boolean[]{true, false}) {
                // Snapshot of live threads, so the threads this screen starts can be told apart
                // afterwards.
                Set<Thread> before = Thread.getAllStackTraces().keySet();
                ActivityController<Activity_Main> main = Robolectric.buildActivity(Activity_Main.class,
                        new Intent(app, Activity_Main.class).putExtra(screen, true)).setup();
                Fragment shown = screen(main.get());
                if (pressStop) {
                    (screen.equals("ALARMSTOP") ? FullBatteryAlarmFragment.stopButton : StopAlarmFragment.stopButton).performClick();
                }
                main.pause().stop().destroy();
                // the shake thread ends, and so does the auto-stop timer unless the low alarm is
                // left ringing
                boolean ringing = !pressStop && screen.equals("STRLOWBATTERYALARMSTOP");
                Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
                started.removeAll(before);
                // Keeps the "shake" threads, and also the "Timer-" threads, the default names
                // java.util.Timer gives, unless the low alarm is left ringing. In that case only
                // shake must end.
                started.removeIf(t -> !t.getName().equals("shake") && (ringing || !t.getName().startsWith("Timer-")));
                waitFor(() -> started.stream().noneMatch(Thread::isAlive));
                if (ringing) {
                    ((StopAlarmFragment) shown).autoStopTimer.cancel();
                }
            }
        }
    }

    @Test
    public void lowLevelOnBatteryRingsShowsTheStopScreenAndStops() {
        // Low alarm on at 15 %, written with the raw keys.
        prefs.editor.putBoolean("is_low_battery_alarm_enable", true).putString("lowlevel", "15%").commit();
        settings.preferences.edit().putBoolean("lowbattery_vibration", true).commit();
        // Plugged 0 means on battery; 16 is above the 15 % level, so nothing rings.
        battery(16, 0, 300);
        assertNull(nextStarted(RingingAlarmService.class));
        battery(5, 0, 300);
        // The ring intent is consumed here, so the activity queue is read separately below.
        RingingAlarmService service = ring(nextStarted(RingingAlarmService.class));
        assertTrue(BatteryCheckReceiver.lowAlarmActive);
        assertTrue(shadowOf(RingingAlarmService.vibrator).isVibrating());
        Intent screenIntent = nextStarted(Activity_Main.class);
        assertTrue(screenIntent.getBooleanExtra("STRLOWBATTERYALARMSTOP", false));
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class, screenIntent).setup().get();
        assertTrue(screen(main) instanceof StopAlarmFragment);

        StopAlarmFragment.stopButton.performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(1, prefs.prefs.getInt("lowbatterycount", 0));
        // Stays true after a stop, so the same low alarm does not ring again until the next unplug
        // clears it.
        assertTrue(prefs.prefs.getBoolean("is_battery_low_service_init", false));
        assertFalse(BatteryCheckReceiver.lowAlarmActive);

        // unplugging re-arms it; with a delay the screen comes at once and the ring later
        RingingAlarmService.instance = null;
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle();
        assertFalse(prefs.prefs.getBoolean("is_battery_low_service_init", true));
        settings.preferences.edit().putBoolean("lowalarm_delay_enable", true).putInt("lowalarm_delay_num", 1).commit();
        // Drains any ring intent already queued, so the null check below only sees starts caused
        // by this broadcast.
        nextStarted(RingingAlarmService.class);
        battery(4, 0, 300);
        assertTrue(nextStarted(Activity_Main.class).getBooleanExtra("STRLOWBATTERYALARMSTOP", false));
        assertNull(nextStarted(RingingAlarmService.class));
        waitFor(() -> nextStarted(RingingAlarmService.class) != null);
    }

    @Test
    public void unplugWhileTheftArmedRingsUntilTheRightPin() {
        // Stores the PIN 1234 that the keypad must match.
        new PinStorage(app).insertPin("1234", "me@example.org");
        prefs.setAlarmActive(true);
        prefs.setTheftAlarm(true);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle();
        Intent pinIntent = nextStarted(Activity_Password.class);
        assertTrue(pinIntent.getBooleanExtra("onDisconnect", false));
        Activity_Password pin = Robolectric.buildActivity(Activity_Password.class, pinIntent).setup().get();
        Intent ringIntent = nextStarted(RingingAlarmService.class);
        assertTrue(ringIntent.hasExtra("isTheft"));
        RingingAlarmService service = ring(ringIntent);
        assertTrue(RingingAlarmService.isTheft);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.mediaPlayer).getState());

        // The digits in reverse order are wrong: an alert shows, the alarm keeps ringing and the
        // PIN screen stays open.
        type(pin, R.id.rel_4, R.id.rel_3, R.id.rel_2, R.id.rel_1);
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertFalse(pin.isFinishing());

        // The right order stops the ring, closes the PIN screen and opens the main screen.
        type(pin, R.id.rel_1, R.id.rel_2, R.id.rel_3, R.id.rel_4);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(pin.isFinishing());
        assertNotNull(nextStarted(Activity_Main.class));
    }

    private static void type(Activity_Password pin, int... keys) {
        for (int key : keys) {
            pin.findViewById(key).performClick();
        }
        // Idles once after the whole sequence, so the PIN check runs after the last key.
        idle();
    }

    private static String text(Notification notification) {
        // Inflates the notification's RemoteViews into a throwaway parent, so its text can be
        // read.
        View view = notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        return ((TextView) view.findViewById(R.id.battery_level_Status)).getText().toString();
    }

    @Test
    public void foregroundNotificationFollowsTheLevelAndPowerReceiversReArm() {
        // The text reads "Charging" even when unplugged; only the number follows the level.
        battery(57, 0, 300);
        assertEquals("Charging: 57%", text(shadowOf(foreground.get()).getLastForegroundNotification()));
        battery(58, AC, 300);
        assertEquals("Charging: 58%", text(shadowOf(foreground.get()).getLastForegroundNotification()));

        // Power connected arms the alarm and starts the foreground service again.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle();
        assertTrue(prefs.isAlarmActive());
        assertNotNull(nextStarted(ForegrundService.class));

        // the action-less broadcast the service sends when destroyed changes nothing
        foreground.destroy();
        idle();
        assertTrue(prefs.isAlarmActive());
        assertNull(nextStarted(ForegrundService.class));

        // A new service, because the old one was destroyed; its receivers are registered again.
        foreground = Robolectric.buildService(ForegrundService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle();
        assertFalse(prefs.isAlarmActive());
        assertNotNull(nextStarted(ForegrundService.class));
    }
}
