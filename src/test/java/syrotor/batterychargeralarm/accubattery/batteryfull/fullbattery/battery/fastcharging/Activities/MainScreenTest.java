/*
 * Robolectric tests for Activity_Main and the screens it opens. They cover the home dashboard and
 * the details screen fed by sticky battery broadcasts, the drawer rows, Back leading to the exit
 * screen with and without loaded ads, and first-run defaults. They also cover the update and
 * review prompts driven by stored flags, and pushed message extras. The helpers build the battery
 * broadcast, start the activity on a known battery state, step the drawer animation and take the
 * next started activity. Each helper idles the main looper, because receivers, ad callbacks and
 * activity starts all run on it.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.AppStartTest.homeFragment;
import static syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.AppStartTest.startFromLauncher;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.tasks.Task;

import java.time.Duration;

import alarm.screens.BatteryHomeFragment;
import app.ads.AdConfig;
import app.ads.AppOpenAdManager;
import app.ads.AppOpenLoadCallback;
import app.ads.InterstitialAdManager;
import app.prefs.SettingsStore;
import app.prefs2.PreferenceStore;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.AppOpenManager;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.MyApplication;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Updater.UpdateManager;

/** The main screen, its drawer, its prompts and the battery details. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Static state lives as long as the process: each test starts as a fresh process would. */
    @Before
    public void freshProcess() {
        Activity_Splash.levelAnimationShown = false;
        AdConfig.isReviewScreenLoaded = false;
        AdConfig.adCounter = 0;
        UpdateManager.instance = null;
    }

    /** The sticky BATTERY_CHANGED broadcast the system keeps, with the given values. */
    static void battery(Context context, int level, int plugged, int health, int tenthsOfDegree) {
        // The extras use the platform battery keys. Plugged 1 is AC and 2 is USB, status 2 is
        // charging and 3 is discharging, and health 2, 3 and 7 read Good, Over Heat and Cold on
        // screen. Temperature is in tenths of a degree and voltage in millivolts, and the level is
        // out of a scale of 100.
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", 100).putExtra("plugged", plugged)
                .putExtra("status", plugged != 0 ? 2 : 3).putExtra("health", health)
                .putExtra("temperature", tenthsOfDegree).putExtra("voltage", 4170)
                .putExtra("present", true).putExtra("technology", "Li-ion");
        // Because the broadcast is sticky, a receiver registered later still gets the latest state
        // when it registers. The idle delivers it to receivers that were already registered before
        // the caller asserts.
        context.sendStickyBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Activity_Main as the splash (or a pushed message) opens it, on the given battery state. */
    private Activity_Main startMain(Intent extras) {
        // Sent before the activity is built, so its battery receivers start from 50 %, unplugged,
        // 30.0 °C; the Fahrenheit test relies on this 30.0 °C.
        battery(app, 50, 0, 2, 300);
        Intent intent = new Intent(app, Activity_Main.class);
        if (extras != null) {
            // putExtras with an Intent copies only that intent's extras, so its data URI, which
            // the URL message needs, is copied separately.
            intent.putExtras(extras).setData(extras.getData());
        }
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private Intent next(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call sees only starts made
        // since the last call, and null means nothing started. The idle first lets starts posted
        // to the main looper happen.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void openDrawer(Activity_Main main) {
        main.findViewById(R.id.ivnavmenu).performClick();
        assertTrue(settleDrawer(main, true));
    }

    /** Steps the drawer's animation (nothing draws here) until it is open or closed. */
    private static boolean settleDrawer(Activity_Main main, boolean open) {
        // Runs at most 200 steps of 20 ms, or 4 seconds of looper time. computeScroll advances the
        // drawer's slide, which would otherwise move only as frames are drawn, and the caller
        // asserts the returned state.
        for (int i = 0; i < 200 && main.drawerLayout.isDrawerOpen(GravityCompat.START) != open; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.drawerLayout.computeScroll();
        }
        return main.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    private Intent tapRow(Activity_Main main, int row) {
        // Every row is tapped from an open drawer, and next then both returns and removes the
        // start it caused. A later tap therefore never sees an earlier row's intent.
        openDrawer(main);
        main.findViewById(row).performClick();
        return next(main);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeDashboardFollowsTheBatteryAndOpensDetails() {
        // Robolectric's power profile gives 1000 mAh: on AC (936 mA) a full charge takes 64 min.
        battery(app, 40, 1, 2, 312);
        Activity_Main main = startFromLauncher("dashboard");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        BatteryHomeFragment home = (BatteryHomeFragment) homeFragment(main);
        // At 40 % on AC, with 64 min for a full charge, the missing 60 % takes 38.4 min, shown as
        // 00h 38min. The 312 tenths give 31.2 °C.
        assertHome(home, "40", 0xFFFBC02D, "Good", "31.2 °C", "00h 38min");
        // Unplugged: time left at 95 mA; USB (560 mA) back to time-to-full.
        battery(app, 10, 0, 3, 405);
        // Unplugged at 10 %, the 100 mAh left last about 63 min at 95 mA, shown as 01h 3 min.
        assertHome(home, "10", 0xFFD32F2F, "Over Heat", "40.5 °C", "01h 3 min");
        battery(app, 30, 2, 7, 405);
        assertHome(home, "30", 0xFFF57C00, "Cold", "40.5 °C", "01h 14min");
        battery(app, 70, 2, 2, 312);
        // On USB at 70 %, the missing 300 mAh take about 32 min at 560 mA.
        assertHome(home, "70", 0xFF2E7D32, "Good", "31.2 °C", "00h 32min");

        // Tapping the level opens the details, which follow the broadcasts, also after returning.
        home.percentageLayout.performClick();
        // The tap only asks for the details screen; it is then built from that same intent so it
        // sees the extras main passed.
        Intent details = next(main);
        assertEquals(Activity_BatteryDetails.class.getName(), details.getComponent().getClassName());
        ActivityController<Activity_BatteryDetails> controller = Robolectric.buildActivity(Activity_BatteryDetails.class, details).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Activity_BatteryDetails screen = controller.get();
        assertEquals("70%", text(screen, R.id.txt_level_details));
        assertEquals("USB", text(screen, R.id.txt_power_source_details));
        assertEquals("Charging", text(screen, R.id.txt_charging_status_details));
        // 4170 mV is 4.17 V, shown to one decimal as 4.2.
        assertEquals("4.2 Volt", text(screen, R.id.txt_voltage_details));
        battery(app, 45, 1, 3, 398);
        assertEquals("45%", text(screen, R.id.txt_level_details));
        assertEquals("AC", text(screen, R.id.txt_power_source_details));
        assertEquals("Over Heat", text(screen, R.id.txt_health_detail));
        assertEquals("39.8 °C", text(screen, R.id.txt_temperature_details));
        controller.pause().stop();
        battery(app, 20, 0, 2, 300);
        // The 20 % sent while the screen was stopped is expected once it resumes, and the later 21
        // % too. The screen keeps following the battery after a stop.
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20%", text(screen, R.id.txt_level_details));
        battery(app, 21, 0, 2, 300);
        assertEquals("21%", text(screen, R.id.txt_level_details));
        assertEquals("Discharging", text(screen, R.id.txt_charging_status_details));
    }

    @Test
    public void temperatureInFahrenheit() {
        new PreferenceStore(app).editor.putString("temperature_type", "1").commit();
        Activity_Main main = startMain(null);
        BatteryHomeFragment home = (BatteryHomeFragment) homeFragment(main);
        // 30.0 °C times 9/5 plus 32 is 86.00 °F, and after the 31.2 °C broadcast, 31.2 × 1.8 + 32
        // = 88.16 °F, always to two decimals. The stored temperature_type of 1 is what selects
        // this unit here.
        assertEquals("86.00 °F", home.temperatureView.getText().toString());
        battery(app, 50, 0, 2, 312);
        assertEquals("88.16 °F", home.temperatureView.getText().toString());
    }

    private static void assertHome(BatteryHomeFragment home, String level, int colour, String health, String temperature, String time) {
        assertEquals(level, home.percentageText.getText().toString());
        assertEquals(colour, home.circularProgressBar.getProgressBarColor());
        assertEquals(health, home.batteryLifeText.getText().toString());
        assertEquals(temperature, home.temperatureView.getText().toString());
        assertEquals(time, home.timeText.getText().toString());
    }

    @Test
    public void drawerRowsReachTheirTargets() {
        Activity_Main main = startMain(null);
        assertEquals(Activity_Settings.class.getName(), tapRow(main, R.id.lay_nav_setting).getComponent().getClassName());
        assertEquals(Activity_ChargeHistory.class.getName(), tapRow(main, R.id.lay_navchargehistory).getComponent().getClassName());
        assertEquals(Activity_HowUse.class.getName(), tapRow(main, R.id.lay_navhowto).getComponent().getClassName());
        assertEquals(Activity_About.class.getName(), tapRow(main, R.id.lay_navabout).getComponent().getClassName());
        Intent share = tapRow(main, R.id.lay_navshare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps an ACTION_SEND intent in a chooser, so the inner action is read from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Intent policy = tapRow(main, R.id.lay_navpolicy);
        assertEquals(AdConfig.privacyPolicyUrl, policy.getDataString());
        // Power usage opens only when some activity handles it.
        assertNull(tapRow(main, R.id.lay_batteryhistory));
        Intent usage = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.android.settings";
        handler.activityInfo.name = "com.android.settings.PowerUsage";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(usage, handler);
        assertEquals(usage.getAction(), tapRow(main, R.id.lay_batteryhistory).getAction());
        // Home closes the drawer.
        openDrawer(main);
        main.findViewById(R.id.lay_nav_home).performClick();
        // The home row only closes the drawer: settleDrawer must report it closed and main keeps
        // running.
        assertFalse(settleDrawer(main, false));
        assertFalse(main.isFinishing());
    }

    @Test
    public void settingsRowAsksForThePinWhenPasscodeIsOn() {
        Activity_Main main = startMain(null);
        // The flag is stored after main has started, so the row reads it at tap time rather than
        // at launch.
        new SettingsStore(app).preferences.edit().putBoolean("passcodeonsetting", true).commit();
        Intent pin = tapRow(main, R.id.lay_nav_setting);
        assertEquals(Activity_Password.class.getName(), pin.getComponent().getClassName());
        // The PIN screen is told it guards the settings, and main finishes behind it instead of
        // staying under it.
        assertTrue(pin.getBooleanExtra("onSetting", false));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnHomeOpensExitAlsoAfterAnAd() {
        Activity_Main main = startMain(null);
        main.onBackPressed();
        assertEquals(Activity_Exit.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());

        // A loaded interstitial is shown first; the exit screen follows its dismissal.
        main = startMain(null);
        InterstitialAdManager.getInstance().interstitialAd.markLoadedForTest();
        main.onBackPressed();
        // peekNextStartedActivity leaves the intent in place, and null right after Back means the
        // exit screen waits for the ad. The idle inside next lets the rest of the flow run and
        // start it.
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertEquals(Activity_Exit.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());

        // The same with an app-open ad, which wins over the interstitial.
        main = startMain(null);
        g.c.b.a.a.z.a.markLoadedForTest();
        AppOpenAdManager.getInstance().loadAd();
        // The load answers through the main looper, so availability can be true only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppOpenAdManager.getInstance().isAdAvailable());
        main.onBackPressed();
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertEquals(Activity_Exit.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void anAppOpenAdShowsOnceAndOneThatFailsToShowStillLeadsOn() {
        // Once shown and closed, the ad is gone even before the next load answers.
        Activity_Main main = startMain(null);
        g.c.b.a.a.z.a.markLoadedForTest();
        AppOpenAdManager.getInstance().loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        // Runs a single queued task. After that the shown ad has closed and the exit screen has
        // started, while a following load would not yet have answered. isAdAvailable being false
        // thus comes from showing the ad, not from a failed reload.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(Activity_Exit.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppOpenAdManager.getInstance().isAdAvailable());

        // An ad that fails to show is dropped, and the exit screen opens all the same.
        main = startMain(null);
        // The callback receives an ad whose show call at once reports a failure to its content
        // callback, so Back goes through the failure path.
        new AppOpenLoadCallback(AppOpenAdManager.getInstance()).b(new g.c.b.a.a.z.a() {
            @Override
            public void d(android.app.Activity activity) {
                contentCallback.b(new g.c.b.a.a.a(0, "Ad failed to show", "test"));
            }
        });
        main.onBackPressed();
        assertEquals(Activity_Exit.class.getName(), next(main).getComponent().getClassName());
        assertFalse(AppOpenAdManager.getInstance().isAdAvailable());
    }

    @Test
    public void settingsRowAndAppReturnContinueAfterAnAd() {
        // An app-open ad, once loaded, shows when the app comes back to the foreground; the home
        // screen stays and Back still leads to the exit screen. (The system creates the manifest's
        // process-lifecycle provider at start; Robolectric leaves that to the test.)
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        battery(app, 50, 0, 2, 300);
        ActivityController<Activity_Main> controller = Robolectric.buildActivity(Activity_Main.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AppOpenManager opener = MyApplication.instance.appOpenManager;
        g.c.b.a.a.u.a.markLoadedForTest();
        opener.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(opener.isAdAvailable());
        // ProcessLifecycleOwner reports the app stopped only after a short delay, which the second
        // of looper time covers. The restart is then seen as a return from the background.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After the return the loaded ad is no longer available and none is still showing, so Back
        // works as usual.
        assertFalse(opener.isAdAvailable() || AppOpenManager.isShowingAd);
        controller.get().onBackPressed();
        assertEquals(Activity_Exit.class.getName(), next(controller.get()).getComponent().getClassName());

        // Every other visit to the settings shows a loaded interstitial first.
        Activity_Main main = startMain(null);
        InterstitialAdManager.getInstance().interstitialAd.markLoadedForTest();
        openDrawer(main);
        main.findViewById(R.id.lay_nav_setting).performClick();
        // The first visit shows the loaded interstitial, and the settings start only once the idle
        // in next has let it finish.
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertEquals(Activity_Settings.class.getName(), next(main).getComponent().getClassName());
        InterstitialAdManager.getInstance().interstitialAd.markLoadedForTest();
        // The second visit goes straight to the settings and leaves the newly loaded interstitial
        // unused.
        assertEquals(Activity_Settings.class.getName(), tapRow(main, R.id.lay_nav_setting).getComponent().getClassName());
        assertTrue(InterstitialAdManager.getInstance().isAdLoaded());
    }

    @Test
    public void firstRunDefaultsAreSetOnceAndThenKept() {
        startMain(null);
        PreferenceStore prefs = new PreferenceStore(app);
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app);
        // The first launch writes these values into both the PreferenceStore and the default
        // preferences.
        assertTrue(prefs.prefs.getBoolean("enablealarm", false));
        assertFalse(prefs.isAlarmActive());
        assertTrue(prefs.prefs.getBoolean("is_low_battery_alarm_enable", false));
        assertTrue(defaults.getBoolean("chk_start_app_automatically", false));
        assertFalse(defaults.getBoolean("chk_enable_alarm_automatically", true));
        // What the user changes afterwards survives the next launch.
        prefs.setAlarmActive(true);
        prefs.editor.putBoolean("is_low_battery_alarm_enable", false).commit();
        // The second launch must not write the defaults again over the values just changed.
        startMain(null);
        assertTrue(prefs.isAlarmActive());
        assertFalse(prefs.prefs.getBoolean("is_low_battery_alarm_enable", true));
    }

    @Test
    public void updatePromptsFromTheStoredFlags() throws Exception {
        // The flags hold version numbers as strings, compared with the installed versionCode. One
        // higher counts as newer; equal, as set later, does not.
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        SharedPreferences flags = app.getSharedPreferences("SDB_FBT", Context.MODE_PRIVATE);
        // No flag: no prompt.
        startMain(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Normal update to a newer version: a prompt that Cancel closes, clearing the flag.
        flags.edit().putBoolean("normal_update_notification", true).putString("normal_update_version", "" + (installed + 1)).commit();
        startMain(null);
        AlertDialog normal = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(normal.isShowing());
        // The normal prompt can be dismissed, unlike the forced one below.
        assertTrue(shadowOf(normal).isCancelable());
        normal.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(normal.isShowing());
        assertFalse(flags.getBoolean("normal_update_notification", true));

        // Its Update clears the flag too and opens the store page.
        flags.edit().putBoolean("normal_update_notification", true).commit();
        Activity_Main updating = startMain(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button starts a view of the app's store page, built from the package name.
        assertEquals("market://details?id=" + app.getPackageName(), next(updating).getDataString());
        assertFalse(flags.getBoolean("normal_update_notification", true));

        // Forced update: a prompt that cannot be cancelled; Exit closes the app.
        flags.edit().putBoolean("force_update_notification", true).putString("force_update_version", "" + (installed + 1)).commit();
        Activity_Main main = startMain(null);
        AlertDialog force = ShadowAlertDialog.getLatestAlertDialog();
        // A new dialog is shown on this launch, not the normal one left over from before.
        assertTrue(force != normal && force.isShowing());
        assertFalse(shadowOf(force).isCancelable());
        force.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());

        // Once the installed version reaches the forced one, the flag is cleared and nothing shows.
        flags.edit().putString("force_update_version", "" + installed).commit();
        startMain(null);
        // The latest dialog is still the forced one from before, so this launch showed none. The
        // launch also cleared the forced flag because the installed version has reached the stored
        // one.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == force);
        assertFalse(flags.getBoolean("force_update_notification", true));
    }

    @Test
    public void rateAndUpdateChecksEndQuietlyWithoutPlayStore() {
        SettingsStore session = new SettingsStore(app);
        session.saveInt("session_num", 3);
        startMain(null);
        // An ordinary launch adds one to session_num, so 3 becomes 4.
        assertEquals(4, session.preferences.getInt("session_num", 0));

        // The counted launch asks Play for the review flow; with no Play Store it ends quietly.
        AdConfig.isReviewScreenLoaded = false;
        session.saveInt("session_num", 8);
        Activity_Main main = startMain(null);
        // Starting from 8, this launch is the counted one: it resets the counter to 0 and creates
        // both the review manager and the update manager.
        assertEquals(0, session.preferences.getInt("session_num", -1));
        assertTrue(main.reviewManager != null && UpdateManager.instance != null);
        // Ten seconds of looper time let the update check's task settle. Without a Play Store it
        // fails, and the screen neither finishes nor starts anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Task<?> updateCheck = UpdateManager.instance.appUpdateInfoTask;
        assertTrue(updateCheck.isComplete() && !updateCheck.isSuccessful());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertFalse(session.preferences.getBoolean("show_never", false));
        assertEquals(0, session.preferences.getInt("newession", 0));

        // After "never", the counter stays where it is.
        AdConfig.isReviewScreenLoaded = false;
        session.saveBoolean("show_never", true);
        session.saveInt("session_num", 8);
        startMain(null);
        // With show_never stored, the launch neither resets session_num nor adds to it.
        assertEquals(8, session.preferences.getInt("session_num", 0));
    }

    @Test
    public void pushedMessageExtras() {
        Bundle extras = new Bundle();
        extras.putString("normalTitle", "Hello");
        extras.putString("normalMessage", "A new feature");
        // The normal message extras open a dialog without any stored flag, unlike
        // notification_type.
        startMain(new Intent().putExtras(extras));
        assertEquals("A new feature", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app);
        defaults.edit().putBoolean("isfrom_notification", true).commit();
        Activity_Main main = startMain(new Intent().putExtra("notification_type", "share"));
        assertEquals(Intent.ACTION_CHOOSER, next(main).getAction());
        // Handling a notification type clears the stored flag, so the same extra on a later launch
        // would do nothing.
        assertFalse(defaults.getBoolean("isfrom_notification", true));

        defaults.edit().putBoolean("isfrom_notification", true).putString("notification_title", "Check your charger").commit();
        startMain(new Intent().putExtra("notification_type", "message"));
        assertEquals("Check your charger", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(defaults.getBoolean("isfrom_notification", true));

        defaults.edit().putBoolean("isfrom_notification", true).commit();
        // The URL type opens a view of the intent's own data URI, which startMain copies over from
        // the given intent.
        main = startMain(new Intent().putExtra("notification_type", "URL").setData(Uri.parse("https://example.com/news")));
        Intent view = next(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());

        // Without the stored flag the extra is ignored.
        defaults.edit().putBoolean("isfrom_notification", false).commit();
        main = startMain(new Intent().putExtra("notification_type", "share"));
        assertNull(next(main));
    }
}
