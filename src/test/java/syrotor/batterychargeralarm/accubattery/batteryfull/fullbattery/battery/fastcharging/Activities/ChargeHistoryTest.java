/*
 * Robolectric tests for Activity_ChargeHistory. They seed the default preferences and the
 * PreferenceStore with earlier sessions and a weekly window start, then send power connected and
 * disconnected broadcasts, each followed by a matching sticky battery state. They check the
 * screen's texts and the stored totals: a plug-in starts a session, and the first unplug after it
 * adds that session. A plug-in a week after the window start resets the full and low counts and
 * starts a new week. A second test changes the default time zone between broadcasts so that one
 * session runs across midnight.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.prefs2.PreferenceStore;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

/** The charge history screen, kept current by plug-in and unplug while it is open. */
@RunWith(RobolectricTestRunner.class)
public class ChargeHistoryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The plug broadcast goes first, then the sticky battery state (plugged 1 is AC, 0 is
     * unplugged, health 2, 30.0 °C). The battery helper also idles the main looper, so receivers
     * have run before the next step.
     */
    private void power(boolean connected, int level) {
        app.sendBroadcast(new Intent(connected ? Intent.ACTION_POWER_CONNECTED : Intent.ACTION_POWER_DISCONNECTED));
        MainScreenTest.battery(app, level, connected ? 1 : 0, 2, 300);
    }

    private static String text(Activity_ChargeHistory screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void plugInAndUnplugUpdateTheHistory() {
        // Earlier sessions: 2 h 10 m of charging, 3 full and 1 low alarms; the weekly window
        // started 2 days 3 h 20 m ago (stored in the screen's own day/time format); the last unplug
        // was already counted.
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app);
        // 2 days 3 h 20 m is 51 h 20 m. The assertions below expect only the 3 h and 20 m left
        // over after whole days as the weekly total.
        String windowStart = new SimpleDateFormat("dd/M/yyyy HH:mm:ss")
                .format(new Date(new Date().getTime() - ((2 * 24 + 3) * 60 + 20) * 60000L));
        defaults.edit().putInt("oldHour", 2).putInt("oldMinute", 10).putInt("saveLastHours", 2).putInt("saveLastMinutes", 10)
                .putString("setCurrentDate", windowStart).putString("saveFirstTimeDate", windowStart)
                .putBoolean("setFirstTimeSaveMills", true).commit();
        PreferenceStore prefs = new PreferenceStore(app);
        prefs.editor.putInt("fullbatterycount", 3).putInt("lowbatterycount", 1).commit();

        power(false, 35);
        // The sticky state is already unplugged when the screen starts, so the plug-in below is a
        // change the screen sees.
        Activity_ChargeHistory screen = Robolectric.buildActivity(Activity_ChargeHistory.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 Times", text(screen, R.id.text_full_battery_value));
        assertEquals("1 Times", text(screen, R.id.text_low_battery_value));

        // Plug in, charge, unplug: this session (under a minute here) adds to the last charge time,
        // and the weekly total counts from the window start.
        power(true, 35);
        power(true, 36);
        power(false, 36);
        // A second unplugged broadcast must not add the session again, which is why the stored
        // last time stays at 2 h 10 m.
        power(false, 35); // later unplugged broadcasts add nothing more
        assertEquals("2 h 10 m", text(screen, R.id.text_time));
        assertEquals("Total Of 20 minutes", text(screen, R.id.txt_total_of));
        assertEquals(3, (int) PreferenceStore.readDefaultInt(app, "lastSaveTotalHours"));
        assertEquals(2, (int) PreferenceStore.readDefaultInt(app, "saveLastHours"));
        assertEquals(10, (int) PreferenceStore.readDefaultInt(app, "saveLastMinutes"));
        // A second session in the same window leaves the total at the span from the window start.
        power(true, 36);
        power(false, 36);
        assertEquals(3, (int) PreferenceStore.readDefaultInt(app, "lastSaveTotalHours"));

        // A week after the window start, the next plug-in resets the full and low counts.
        String weekAgo = new SimpleDateFormat("dd/M/yyyy HH:mm:ss").format(new Date(new Date().getTime() - 7 * 86400000L));
        // Moving the stored window start back seven days makes the next plug-in cross the week
        // boundary.
        defaults.edit().putString("setCurrentDate", weekAgo).commit();
        power(true, 40);
        assertEquals(0, prefs.getFullBatteryCount());
        assertEquals(0, prefs.prefs.getInt("lowbatterycount", -1));
        // The reset starts the next week from now, so the following plug-in keeps the counts.
        prefs.editor.putInt("fullbatterycount", 2).commit();
        power(false, 40);
        // This plug-in comes right after the reset, inside the new week, so the count of 2 written
        // after the reset survives.
        power(true, 41);
        assertEquals(2, prefs.getFullBatteryCount());
    }

    @Test
    public void aWindowStartedAfterNoonIsReadBackOnThe24HourClock() {
        // The time zone sets the local clock: the first plug-in starts the window at 20 h, and the
        // unplug comes when the clock reads 8 h the next morning, 12 hours into the window and into
        // the charging session, which runs past midnight.
        TimeZone zone = TimeZone.getDefault();
        // Picks a whole-hour offset from UTC at which the local clock reads 20 h now. Adding 36
        // keeps the dividend positive, since 20 minus an hour of 0 to 23 runs from -3 to 20. Being
        // 12 modulo 24, the 36 is cancelled by the final -12, which leaves an offset from -12 to
        // 11. At 5 h UTC: (20 - 5 + 36) % 24 - 12 = -9, and 5 - 9 = -4, which is 20 h on the day
        // before.
        int offset = (20 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 36) % 24 - 12;
        try {
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
            power(false, 50);
            Robolectric.buildActivity(Activity_ChargeHistory.class).setup();
            power(true, 50);
            // Twelve hours ahead of the first zone the clock reads 8 h. Almost no real time
            // passes, so the 12 hours counted come only from the local times the screen stored and
            // read back.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset + 12)));
            power(false, 50);
            assertEquals(12, (int) PreferenceStore.readDefaultInt(app, "lastSaveTotalHours"));
            assertEquals(12, (int) PreferenceStore.readDefaultInt(app, "saveLastHours"));
        } finally {
            // The default time zone is shared by the whole JVM, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
