/*
 * Shows the full-battery alarm screen. It keeps the battery percentage current, wobbles the alarm
 * icon, can vibrate and blink the camera torch, and counts full-battery events in preferences. The
 * alarm ends from the stop button or an optional auto-stop timer; both clear the theft alarm, call
 * updateFullBatteryCount(false), run stopAlarm, end the shake thread and return to Activity_Main.
 * Torch state lives in flashMode and flashTimer, shared by FlashBlinkTask on the timer thread and
 * the synchronized toggleFlash and stopFlashBlink. hostActivity is static, so background threads
 * post UI work through whichever activity last created one of these fragments.
 */
package alarm.screens;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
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
import app.prefs2.PreferenceStore;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Receivers.BatteryCheckReceiver;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service.RingingAlarmService;

import java.util.Timer;
import java.util.TimerTask;

public class FullBatteryAlarmFragment extends Fragment {

    /**
     * Icon that ShakeThread tilts back and forth.
     */
    public ImageView alarmImage;
    /**
     * Opened in onCreateView only when blinking is enabled and the device reports a camera, and
     * null otherwise. onStop releases it when it is set.
     */
    public Camera camera;
    public Camera.Parameters cameraParams;
    /**
     * Static, so it points at the button of the most recently created view across all instances.
     */
    public static Button stopButton;

    public View rootView;
    public TextView percentageText;
    /**
     * Registered in onResume and unregistered in onPause, so the percentage updates only while the
     * screen is resumed. A broadcast with no level extra shows 0 %.
     */
    public BroadcastReceiver batteryReceiver;

    public int batteryLevel;
    /**
     * Loaded from isCountOfFullBattery in onCreateView. onResume stores it plus one back under
     * that key.
     */
    public int fullBatteryCount;
    public RelativeLayout progressLayout;
    public ShakeThread shakeThread;
    /**
     * Flips on each shake tick to choose which tilt to apply next.
     */
    public boolean rotatedBack;

    public PreferenceStore prefs;
    /**
     * Static. It is set in onCreateView and used by ShakeThread and the auto-stop task to reach
     * runOnUiThread.
     */
    public static Activity hostActivity;
    public SettingsStore settings;
    public AlarmChecker alarmHelper;
    public String flashMode;
    /**
     * Non-null only while blinking. toggleFlash turns the torch on only while it is set, and
     * stopFlashBlink cancels it and sets it to null.
     */
    public Timer flashTimer;
    /**
     * Created only when auto-stop is enabled. onDestroy cancels it when present.
     */
    public Timer autoStopTimer;


    public FullBatteryAlarmFragment() {
        this.batteryReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                FullBatteryAlarmFragment.this.batteryLevel = intent.getIntExtra("level", 0);
                FullBatteryAlarmFragment.this.percentageText.setText(FullBatteryAlarmFragment.this.batteryLevel + " %");
            }
        };
        this.batteryLevel = 0;
        this.fullBatteryCount = 0;
        this.rotatedBack = false;
        this.alarmHelper = new AlarmChecker();
        // An empty flashMode means the blink is not running. toggleFlash turns the torch on for
        // "0" while the blink timer runs and off for any other value.
        this.flashMode = "";
        this.flashTimer = null;
    }

    /**
     * Hides the progress overlay, then checks whether the top activity of the running task belongs
     * to this app's package. If it does, the task is restarted with Activity_Main as its root.
     * Otherwise the host activity is finished and Activity_Main is started. A failed task lookup
     * counts as not ours, and failures in the fallback are swallowed.
     */
    public void returnToMainScreen() {
        this.progressLayout.setVisibility(View.GONE);
        Boolean isMyAppLauncherDefault;
        Context ctx = getActivity();
        try {
            // An empty task list makes get(0) throw, and that ends in the catch and the false
            // branch.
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
            Intent startMain = new Intent(getActivity(), Activity_Main.class);
            getActivity().finish();
            startActivity(startMain);

        } catch (Exception e2) {
        }
    }


    /**
     * hostActivity, settings and prefs are set before the blink, shake and timer code that reads
     * them, and the stop button is wired last.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        hostActivity = getActivity();
        this.settings = new SettingsStore((FragmentActivity) hostActivity);
        this.rootView = layoutInflater.inflate(R.layout.fragment_full_battery_alarm, viewGroup, false);

        this.prefs = new PreferenceStore(getContext());

        // Blinking runs only when this setting is on. stopFlashBlink checks the same key before it
        // touches the camera.
        if (prefs.readDefaultBoolean(getActivity(), "is_selected_checkbox_of_blink_flash_light")) {
            try {

                PackageManager pm = getActivity().getPackageManager();
                // Without a camera feature there is no blink.
                if (!pm.hasSystemFeature("android.hardware.camera")) {
                    Log.e("err", "Device has no camera!");
                } else {
                    this.camera = Camera.open();
                    // The first tick runs at delay 0 and the rest every 100 ms, so the torch is on
                    // for 100 ms and off for 100 ms.
                    flashTimer = new Timer();
                    flashTimer.scheduleAtFixedRate(new FlashBlinkTask(), 0, 100);
                }

            } catch (Exception e) {
                // If Camera.open throws, camera stays null. The toggle inside stopFlashBlink then
                // fails within its own catch, and the timer is cleared either way.
                stopFlashBlink();

                if (flashTimer != null) {
                    flashTimer.cancel();
                    flashTimer = null;
                }


            }
        }


        stopButton = (Button) this.rootView.findViewById(R.id.btn_stop_alarm);
        this.alarmImage = (ImageView) this.rootView.findViewById(R.id.img_alarm);
        this.percentageText = (TextView) this.rootView.findViewById(R.id.battery_percentage);
        this.progressLayout = (RelativeLayout) this.rootView.findViewById(R.id.LayRelprogressBar);
        // Started here and interrupted by both stop paths and by onDestroy.
        this.shakeThread = new ShakeThread("shake");
        if (this.shakeThread != null) {
            this.shakeThread.start();
        }

        // The stored count is copied to totalCountOfFullBattery before onResume may increment
        // isCountOfFullBattery.
        this.fullBatteryCount = prefs.readDefaultInt(getContext(), "isCountOfFullBattery");
        prefs.storeDefaultInt(getContext(), "totalCountOfFullBattery", fullBatteryCount);
        // Vibration is a single 5000 ms pulse given when the view is created. It does not repeat.
        if (this.prefs.isVibrateOnAlarm()) {
            ((Vibrator) getActivity().getSystemService("vibrator")).vibrate(5000);
        }
        // stopTime is in ms: an AUTOstopminute of 5 gives 5 * 60000 = 300000. With auto-stop
        // enabled but minutes at 0, stopTime stays 0 and the task runs at once.
        int stopTime = 0;
        if (this.settings.preferences.getBoolean("AUTOstopenable", false)) {
            if (this.settings.preferences.getInt("AUTOstopminute", 0) != 0) {
                stopTime = this.settings.preferences.getInt("AUTOstopminute", 0) * 60000;
            }
            autoStopTimer = new Timer();
            TimerTask task = new TimerTask() {
                // Runs on the Timer thread with the same steps as the stop button, except that
                // fullBatteryTimer is not cancelled. The screen change runs on the main thread.
                public void run() {

                    try {
                        if (FullBatteryAlarmFragment.this.prefs.isTheftAlarm()) {
                            FullBatteryAlarmFragment.this.prefs.setTheftAlarm(Boolean.valueOf(false));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    prefs.updateFullBatteryCount(false);
                    FullBatteryAlarmFragment.this.stopAlarm();
                    if (FullBatteryAlarmFragment.this.shakeThread != null) {
                        FullBatteryAlarmFragment.this.shakeThread.interrupt();
                    }
                    FullBatteryAlarmFragment.this.alarmHelper.checkAlarm(FullBatteryAlarmFragment.this.getActivity()).booleanValue();
                    // returnToMainScreen changes views and starts activities, so it is posted to
                    // the main thread through the static hostActivity.
                    FullBatteryAlarmFragment.hostActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            FullBatteryAlarmFragment.this.returnToMainScreen();
                        }
                    });
                }
            };
            autoStopTimer.schedule(task, stopTime);
        }
        stopButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                if (BatteryCheckReceiver.fullBatteryTimer != null) {
                    BatteryCheckReceiver.fullBatteryTimer.cancel();
                }
                // The theft-alarm clear is wrapped so that a preference failure is only printed
                // and the alarm still stops.
                try {
                    if (FullBatteryAlarmFragment.this.prefs.isTheftAlarm()) {
                        FullBatteryAlarmFragment.this.prefs.setTheftAlarm(Boolean.valueOf(false));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                prefs.updateFullBatteryCount(false);

                FullBatteryAlarmFragment.this.stopAlarm();
                if (FullBatteryAlarmFragment.this.shakeThread != null) {
                    FullBatteryAlarmFragment.this.shakeThread.interrupt();
                }
                FullBatteryAlarmFragment.this.alarmHelper.checkAlarm(FullBatteryAlarmFragment.this.getActivity()).booleanValue();
                FullBatteryAlarmFragment.this.returnToMainScreen();
            }
        });
        return this.rootView;
    }

    /*
     *  Drives the flash blinking on each timer tick.
     */
    public class FlashBlinkTask extends TimerTask {
        /**
         * The first tick finds flashMode empty and turns the torch on. Each later tick switches it
         * the other way, so the torch blinks. Any exception stops the blink and cancels the timer.
         */
        @Override
        public void run() {
            try {
                // Trace: "" becomes "0" (on), "0" becomes "1" (off), "1" becomes "0" (on), and so
                // on.
                if (!flashMode.equals("") && !flashMode.equals("1")) {
                    flashMode = "1";
                } else {
                    flashMode = "0";
                }
                // toggleFlash throws if camera is null, which lands in the catch below and ends
                // the blink.
                toggleFlash();
            } catch (Exception error) {
                stopFlashBlink();

                if (flashTimer != null) {
                    flashTimer.cancel();
                    flashTimer = null;
                }

            }
        }
    }


    /**
     * Turns the flash off, cancels the auto-stop timer, marks the alarm inactive, stops
     * RingingAlarmService if it is running and sets service-init. These are the same steps as
     * stopAlarm apart from resetting fullAlarmTriggered. It also ends the shake thread.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopFlashBlink();
        // autoStopTimer is null when auto-stop was disabled, hence the check.
        if (autoStopTimer != null) {
            autoStopTimer.cancel();
        }
        if (this.shakeThread != null) {
            this.shakeThread.interrupt();
        }

        prefs.setAlarmActive(Boolean.valueOf(false));
        if (RingingAlarmService.instance != null) {
            RingingAlarmService.instance.stopSelf();
        }

        prefs.setServiceInit(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.progressLayout.setVisibility(View.GONE);
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
        // The exception is printed and ignored.
        try {
            if (!(getActivity() == null || this.batteryReceiver == null)) {
                getActivity().unregisterReceiver(this.batteryReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // add screen lock bypass flags
        getActivity().registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // The flags let the alarm appear over the lock screen, dismiss the keyguard, turn the
        // screen on and keep it on. BATTERY_CHANGED is sticky, so the receiver registered above
        // gets the current level right away.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        super.onResume();
        int elapsdays;
        boolean fromFullBattery = prefs.readDefaultBoolean(getContext(), "isFromFullBattery");

        elapsdays = prefs.readDefaultInt(getContext(), "countOfElapsDays");
        // Each elapsdays value from 0 to 6 behaves the same: return unless fromFullBattery,
        // otherwise store fullBatteryCount + 1. Any other value, negatives included, first resets
        // the count to 0 when fromFullBattery. Example: elapsdays 3 with count 4 stores 5, and
        // elapsdays 9 with count 4 stores 1.
        if (elapsdays == 0) {
            if (!fromFullBattery) {
                return;
            }
        } else if (elapsdays == 1) {
            if (!fromFullBattery) {
                return;
            }
        } else if (elapsdays == 2) {
            if (!fromFullBattery) {
                return;
            }
        } else if (elapsdays == 3) {
            if (!fromFullBattery) {
                return;
            }
        } else if (elapsdays == 4) {
            if (!fromFullBattery) {
                return;
            }
        } else if (elapsdays == 5) {
            if (!fromFullBattery) {
                return;
            }
        } else if (elapsdays != 6) {
            if (fromFullBattery) {
                this.fullBatteryCount = 0;
            } else {
                return;
            }
        } else if (!fromFullBattery) {
            return;
        }
        // Writes under isCountOfFullBattery, the key onCreateView reads, so the next screen starts
        // from this higher count.
        prefs.storeDefaultInt(getContext(), "isCountOfFullBattery", this.fullBatteryCount + 1);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the camera only when one was opened in onCreateView.
        if (this.camera != null) {
            this.camera.release();
        }

    }

    /**
     * Requires an opened camera. "0" sets torch mode and starts the preview while the blink timer
     * runs, and any other mode sets "off" and stops it. It shares a lock with stopFlashBlink, so a
     * tick cannot turn the torch back on after a stop.
     */
    public synchronized void toggleFlash() {
        // After stopFlashBlink, flashTimer is null. A late tick that has just set mode "0"
        // therefore still takes the off path below.
        if (this.flashMode.equals("0") && flashTimer != null) {
            this.cameraParams = this.camera.getParameters();
            this.cameraParams.setFlashMode("torch");
            this.camera.setParameters(this.cameraParams);
            this.camera.startPreview();
            return;
        }
        this.cameraParams = this.camera.getParameters();
        this.cameraParams.setFlashMode("off");
        this.camera.setParameters(this.cameraParams);
        this.camera.stopPreview();
    }

    /**
     * Called from the stop button on the main thread and from the auto-stop task on the Timer
     * thread. It ends the blink before the alarm-active and service-init flags change.
     */
    public void stopAlarm() {
        // stopping alarm will shutdown flash blinking too.
        BatteryCheckReceiver.fullAlarmTriggered = false;
        stopFlashBlink();

        this.prefs.setAlarmActive(Boolean.valueOf(false));
        if (RingingAlarmService.instance != null) {
            RingingAlarmService.instance.stopSelf();
        }

        this.prefs.setServiceInit(true);
    }

    /**
     * Does nothing unless the blink setting is on. It turns the torch off by forcing mode "1",
     * puts flashMode back to the not-running "" value, and cancels the timer. Because it is
     * synchronized with toggleFlash, its camera calls cannot interleave with a tick's.
     */
    public synchronized void stopFlashBlink() {
        if (prefs.readDefaultBoolean(getActivity(), "is_selected_checkbox_of_blink_flash_light")) {
            try {

                this.flashMode = "1";
                toggleFlash();

                this.flashMode = "";
                if (flashTimer != null) {
                    flashTimer.cancel();
                    flashTimer = null;
                }

            } catch (Exception ignored) {

                // With no camera the toggle throws, and the timer is still cancelled here so the
                // ticks stop.
                if (flashTimer != null) {
                    flashTimer.cancel();
                    flashTimer = null;
                }

            }
        }
    } // stopFlashBlink

    /**
     * Wobbles alarmImage by posting a tilt flip to the main thread every 100 ms, alternating 3 and
     * 357 degrees. It loops until interrupted. An interrupt during the sleep, or one set before
     * the next sleep, raises InterruptedException and ends run.
     */
    public class ShakeThread extends Thread {
        public ShakeThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            while (true) {
                try {

                    // rotatedBack is only changed inside this posted Runnable, so it is read and
                    // written on the main thread.
                    FullBatteryAlarmFragment.hostActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (FullBatteryAlarmFragment.this.rotatedBack) {
                                FullBatteryAlarmFragment.this.rotatedBack = false;
                                FullBatteryAlarmFragment.this.alarmImage.setRotation(357.0f);
                            } else {
                                FullBatteryAlarmFragment.this.rotatedBack = true;
                                FullBatteryAlarmFragment.this.alarmImage.setRotation(3.0f);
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
