/*
 * Shows the low-battery alarm screen. It keeps the battery percentage current, wobbles the alarm
 * icon and, when a ringtone is saved, hands its URI to DialogHelper. The alarm ends from the stop
 * button or an optional auto-stop timer; both cancel BatteryCheckReceiver.lowBatteryTimer, run
 * stopAlarm and then clear BatteryCheckReceiver.lowAlarmActive. stopAlarm clears the preference
 * flags, stops RingingAlarmService, ends the shake thread and the timer, and returns to
 * Activity_Main. hostActivity is static, so background threads post UI work through the activity
 * that last created one of these fragments.
 */
package alarm.screens;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.prefs.SettingsStore;
import app.prefs2.AlarmChecker;
import app.prefs2.DialogHelper;
import app.prefs2.PreferenceStore;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_LowBatterySetting;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Receivers.BatteryCheckReceiver;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service.RingingAlarmService;

import java.util.Timer;
import java.util.TimerTask;

public class StopAlarmFragment extends Fragment {
    public ImageView alarmImage;
    /**
     * Static, so it points at the button of the most recently created view across all instances.
     */
    public static Button stopButton;

    public View rootView;
    public TextView percentageText;
    public BroadcastReceiver batteryReceiver;

    /**
     * Last level from the battery broadcast. It stays 0 until the first broadcast arrives, and
     * stopAlarm treats 0 as at most 5.
     */
    public int batteryLevel;
    public RelativeLayout progressLayout;
    public StopAlarmShakeThread shakeThread;
    /**
     * Created only when low-battery auto-stop is enabled. stopAlarm cancels it when present.
     */
    public Timer autoStopTimer;
    public boolean rotatedBack;

    public AlarmChecker alarmHelper;

    public PreferenceStore prefs;
    /**
     * Static. It is set in onCreateView and used by the shake thread and the auto-stop task to
     * reach runOnUiThread.
     */
    public static Activity hostActivity;
    public SettingsStore settings;

    public StopAlarmFragment() {
        this.batteryReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                StopAlarmFragment.this.batteryLevel = intent.getIntExtra("level", 0);
                StopAlarmFragment.this.percentageText.setText("Battery  " + batteryLevel + " %");
            }
        };
        this.batteryLevel = 0;
        this.rotatedBack = false;
        this.alarmHelper = new AlarmChecker();
    }

    /**
     * Hides the progress overlay. When this app's activity is on top of the running task, the task
     * is restarted with Activity_Main as its root; otherwise Activity_Main is started and the host
     * activity is left in place. A failed task lookup counts as not ours, and start failures are
     * swallowed.
     */
    public void returnToMainScreen() {
        this.progressLayout.setVisibility(View.GONE);
        Context ctx = getActivity();
        Boolean isMyAppLauncherDefault;
        try {
            ComponentName cn = ((ActivityManager) ctx.getSystemService("activity")).getRunningTasks(1).get(0).topActivity;
             isMyAppLauncherDefault = Boolean.valueOf(cn.getPackageName().equals(ctx.getApplicationContext().getPackageName()));
        } catch (Exception e) {
            isMyAppLauncherDefault = Boolean.valueOf(false);
        }
        if (isMyAppLauncherDefault.booleanValue()) {
            Intent startMain1 = Intent.makeRestartActivityTask(new ComponentName(getActivity(), Activity_Main.class));
            startActivity(startMain1);
            return;
        }
        try {
            startActivity(new Intent(getActivity(), Activity_Main.class));
        } catch (Exception e2) {
        }
    }

    /**
     * The low-battery count is updated only when the last level is 5 or less, so 5 qualifies and 6
     * does not.
     */
    public void stopAlarm() {
        if (this.batteryLevel <= 5) {
            prefs.updateLowBatteryCount(false);
        }
        this.prefs.setLowBatteryAlarmActive(Boolean.valueOf(false));
        if (RingingAlarmService.instance != null) {
            RingingAlarmService.instance.stopSelf();
        }
        // commit writes synchronously, so the init flag is saved before the screen changes.
        this.prefs.editor.putBoolean("is_battery_low_service_init", true).commit();
        // Stopping also ends the shake thread and the auto-stop timer and leaves the screen, so
        // callers need not repeat these steps.
        if (this.shakeThread != null) {
            this.shakeThread.interrupt();
        }
        if (this.autoStopTimer != null) {
            this.autoStopTimer.cancel();
        }
        this.alarmHelper.checkAlarm(getActivity()).booleanValue();
        returnToMainScreen();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        hostActivity = getActivity();
        settings = new SettingsStore((FragmentActivity) hostActivity);
        this.rootView = layoutInflater.inflate(R.layout.fragment_stop_alarm, viewGroup, false);
        stopButton = (Button) this.rootView.findViewById(R.id.btn_stop_alarm);
        this.percentageText = (TextView) this.rootView.findViewById(R.id.battery_percentage);
        this.alarmImage = (ImageView) this.rootView.findViewById(R.id.img_alarm);
        this.progressLayout = (RelativeLayout) this.rootView.findViewById(R.id.LayRelprogressBar);
        this.shakeThread = new StopAlarmShakeThread("shake");
        this.shakeThread.start();

        // prefs is created after the shake thread starts but before the stop button and timer are
        // wired, since both stop paths read it.
        prefs = new PreferenceStore(getActivity());

        String defaultAlarmSoundUri = this.prefs.getRingtoneUri();
        // An empty stored URI leaves DialogHelper.alertSound unchanged.
        if (!defaultAlarmSoundUri.equals("")) {
            DialogHelper.alertSound = Uri.parse(defaultAlarmSoundUri);
        }
        int stopTime = 0;
        int lowBatteryMode = Activity_LowBatterySetting.defaultMode;
        if (this.settings.preferences.getBoolean("lowAUTOstopenable", false)) {
            if (this.settings.preferences.getInt("lowAUTOstopminute", 0) != 0) {
                // A lowAUTOstopminute of 10 gives 10 * 60000 = 600000 ms. A value of 0 keeps
                // stopTime at 0.
                stopTime = this.settings.preferences.getInt("lowAUTOstopminute", 0) * 60000;
            }
            this.autoStopTimer = new Timer();
            TimerTask task = new TimerTask() {
                // Runs on the Timer thread with the same steps as the stop button. stopAlarm changes
                // the screen, so it runs on the main thread, and lowAlarmActive is cleared only
                // after it returns.
                public void run() {

                    if (BatteryCheckReceiver.lowBatteryTimer != null) {
                        BatteryCheckReceiver.lowBatteryTimer.cancel();
                    }
                    StopAlarmFragment.hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopAlarm();
                            BatteryCheckReceiver.lowAlarmActive = false;
                        }
                    });
                }
            };
            // With stopTime 0 the task can fire at once on the Timer thread. stopAlarm is still
            // posted to the main thread, so it runs only after this method returns.
            this.autoStopTimer.schedule(task, stopTime);
        }
        stopButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The click already runs on the main thread, so stopAlarm is called directly here
                // without posting.
                if (BatteryCheckReceiver.lowBatteryTimer != null) {
                    BatteryCheckReceiver.lowBatteryTimer.cancel();
                }
                stopAlarm();
                BatteryCheckReceiver.lowAlarmActive = false;
            }
        });
        return this.rootView;
    }

    /**
     * Leaving the screen without Stop keeps the alarm and its auto-stop, but ends the shake thread.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.shakeThread != null) {
            this.shakeThread.interrupt();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.progressLayout.setVisibility(View.GONE);
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
        // The exception is printed and ignored.
        try {
            if (this.batteryReceiver != null) {
                getActivity().unregisterReceiver(this.batteryReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // BATTERY_CHANGED is sticky, so registering delivers the current level at once and the
        // text does not wait for the next change.
        getActivity().registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // These flags let the alarm appear over the lock screen, dismiss the keyguard, wake the
        // screen and keep it on.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        super.onResume();
    }

    /**
     * Posts an alternating 3 and 357 degree tilt to the main thread every 100 ms. It stops when
     * stopAlarm or onDestroy interrupts it.
     */
    public class StopAlarmShakeThread extends Thread {
        public StopAlarmShakeThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            while (true) {
                try {
                    StopAlarmFragment.hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // rotatedBack is only changed inside this posted Runnable, so it is
                            // read and written on the main thread.
                            if (StopAlarmFragment.this.rotatedBack) {
                                StopAlarmFragment.this.rotatedBack = false;
                                StopAlarmFragment.this.alarmImage.setRotation(357.0f);
                            } else {
                                StopAlarmFragment.this.rotatedBack = true;
                                StopAlarmFragment.this.alarmImage.setRotation(3.0f);
                            }
                        }
                    });
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }

        }
    }


}
