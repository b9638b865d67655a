/*
 * Checks the optional status notification. Activity_Main starts MyNotificationService only when
 * the setting is on, and the service posts notification 168 with time to full, temperature, health
 * and an icon that matches the level. charge sends a battery broadcast through
 * BackgroundAlarmsTest and then moves the main looper clock forward, so delayed updates run. Each
 * test clears MyNotificationService.instance first, because the static survives between tests.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Receivers.BackgroundAlarmsTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import app.prefs2.PreferenceStore;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Notification;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Receivers.BackgroundAlarmsTest;

/**
 * The optional status notification: Activity_Main starts MyNotificationService when it is enabled,
 * and BatteryStatusUpdater posts time-to-full, temperature and health with the level's icon.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void charge(int level, int plugged, int temperature) {
        BackgroundAlarmsTest.battery(level, plugged, temperature);
        // Runs the posts that come due within the next 1.1 s, not only those ready now, so a
        // delayed update picks up the new level.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private Notification posted() {
        // Returns null when nothing is posted under id 168, which the last check relies on.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(168);
    }

    private String text(Notification notification) {
        View view = notification.contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(R.id.battery_level_Status)).getText().toString();
    }

    @Test
    public void enabledNotificationShowsTimeToFullTemperatureHealthAndLevelIcon() {
        MyNotificationService.instance = null;
        // 315 is 31.5 °C in tenths and shows as 31 °C.
        charge(40, USB, 315);
        Robolectric.buildActivity(Activity_Main.class).setup();
        // The setting is still off, so the main screen starts no status service.
        assertNull(nextStarted(MyNotificationService.class));

        PreferenceStore prefs = new PreferenceStore(app);
        prefs.setShowNotification(true);
        prefs.setShowChargeTime(true);
        Robolectric.buildActivity(Activity_Main.class).setup();
        // Built from the exact intent the main screen started.
        MyNotificationService service = Robolectric.buildService(MyNotificationService.class, nextStarted(MyNotificationService.class)).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // a foreground service, so the system keeps it running in the background
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // 1000 mAh (the platform profile) at 560 mA: 107 min a full charge, 64 min for 60 %
        assertEquals("01 hour 04 min untill full. Temp: 31 °C Health: Good", text(posted()));
        assertEquals(R.drawable.stat_sys_battery_40, posted().getSmallIcon().getResId());

        charge(95, USB, 402);
        // 5 % left is 50 mAh; at 560 mA that is about 5.4 min, shown as 05 min. 402 shows as 40
        // °C.
        assertEquals("00 hour 05 min untill full. Temp: 40 °C Health: Good", text(posted()));
        assertEquals(R.drawable.stat_sys_battery_95, posted().getSmallIcon().getResId());

        prefs.setShowChargeTime(false);
        charge(96, USB, 402);
        // With charge time off, only temperature and health remain.
        assertEquals("Temp: 40 °C Health: Good", text(posted()));
    }

    @Test
    public void notificationSettingStartsAndStopsTheStatusService() {
        MyNotificationService.instance = null;
        new PreferenceStore(app).setShowNotification(false);
        Activity_Notification screen = Robolectric.buildActivity(Activity_Notification.class).setup().get();
        // The click turns the setting on, which starts the status service.
        screen.findViewById(R.id.checkshownotification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = nextStarted(MyNotificationService.class);
        assertEquals(MyNotificationService.class.getName(), started.getComponent().getClassName());
        ServiceController<MyNotificationService> controller = Robolectric.buildService(MyNotificationService.class, started).create().startCommand(0, 1);
        MyNotificationService service = controller.get();
        charge(40, USB, 315);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNotNull(posted());

        // A second click turns it off, and the service stops itself.
        screen.findViewById(R.id.checkshownotification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, shadowOf(service).isStoppedBySelf());
        // Destroying the service removes its notification, so posted() then returns null.
        controller.destroy();
        assertNull(posted());
    }
}
