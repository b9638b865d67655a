/*
 * Drives a battery home screen that shows the level, health, temperature and an estimated time to
 * full or to empty, and lets the user toggle a charge alarm and a theft alarm kept in
 * PreferenceStore. onCreateView binds the views and reads the temperature unit. onResume registers
 * batteryReceiver for the sticky BATTERY_CHANGED broadcast and onPause unregisters it, so live
 * updates arrive through onReceive while the fragment is resumed. onReceive keeps the last health,
 * level and temperature in fields so that text is redrawn only on a change, and it recolors the
 * alarm cards from the stored flags and the plug state. It also posts notifications through
 * showNotification for a high temperature and at the end of a charging session, whose length and
 * gained percentage come from a start time and level kept in default preferences.
 */
package alarm.screens;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.navigation.NavigationView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import eo.view.batterymeter.BatteryMeterView;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_BatteryDetails;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Password;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Splash;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

import app.prefs.PinStorage;
import app.prefs.SettingsStore;
import app.prefs2.AlarmChecker;
import app.prefs2.BaselineShiftSpan;
import app.prefs2.DialogHelper;
import app.prefs2.PreferenceStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Implements OnClickListener only for the percentage layout; the two alarm cards get separate
 * listener objects that are handed this fragment.
 */
public class BatteryHomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Last text written to timeText: hours and minutes to full while plugged in, or to empty while
     * on battery.
     */
    public String averageTimeText;
    public TextView timeText;
    public CircularProgressBar circularProgressBar;
    public CardView changeAlarmCard;
    public CardView theftAlarmCard;
    public RelativeLayout percentageLayout;
    public PreferenceStore prefsHelper;
    public NavigationView navigationView;
    public RelativeLayout coordinatorLayout;
    public TextView batteryLifeText;
    public BatteryMeterView batteryMeterView;
    public TextView percentageText;
    /**
     * These are static, so every instance of the fragment shares them, and showNotification
     * replaces them on each call.
     */
    public static NotificationChannel notificationChannel;
    public static NotificationCompat.Builder notificationBuilder;
    public static NotificationManager notificationManager;
    public PinStorage pinStore;
    /**
     * Log tag used when onResume catches an error.
     */
    public String tag = "FragmentBatteryDetails";
    /**
     * A stored PIN counts as set only when its length equals this value; any other length,
     * including empty, sends the theft card to PIN setup.
     */
    public int pinLength = 4;
    /**
     * Static context set in onCreateView and read by showNotification for the package name and the
     * builder.
     */
    public static Context appContext;
    public SettingsStore settingsStore;
    public int batteryHealth = 0;
    public AlarmChecker licenseChecker = new AlarmChecker();
    /**
     * Raw plugged extra of the latest broadcast: 0 on battery, otherwise a
     * BatteryManager.BATTERY_PLUGGED_* value.
     */
    public int pluggedState;
    public boolean batteryCharging = false;
    public String healthText = "";
    public String temperatureText = "";
    public float temperatureCelsius;
    /**
     * Nonzero means temperatures are shown in Fahrenheit; it is set from the stored temperature
     * type in onCreateView.
     */
    public int useFahrenheit = 0;
    public String chargingTimeText;
    /**
     * The start values of -1 and -2 differ from normal readings, so the first broadcast with
     * ordinary values counts as a change and fills the text views.
     */
    public int lastBatteryLevel = -1;
    public int lastHealth = -1;
    public float lastPlugged = -2;
    public float lastTemperature = -1;
    public int batteryLevel;
    /**
     * Charging session length, computed when charging stops. It is kept between sessions, so a
     * failed time parse reuses the previous values.
     */
    public int chargingHours;
    public int chargingMinutes;

    public View rootView;

    /**
     * Posts under the fixed id 160, so each call replaces the previous notification from this
     * method. appContext must already be set by onCreateView, or the RemoteViews and builder calls fail.
     */
    public void showNotification(Context context, PendingIntent pendingIntent, String notificationTitle, String notificationContent) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            int importance = NotificationManager.IMPORTANCE_LOW;
            notificationChannel = new NotificationChannel("fullbatterytheftalarm", "Channel Two", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.CYAN);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Html.fromHtml turns the content into styled text, and concatenating it with an empty
        // string keeps only its plain characters, which both the custom view and the content text
        // show.
        String contentText = "" + Html.fromHtml(notificationContent);
        RemoteViews mCustNotifyView = new RemoteViews(appContext.getPackageName(), R.layout.notification_layout_custom);
        mCustNotifyView.setTextViewText(R.id.battery_level_Status, "" + contentText);
        // The custom layout's progress bar is hidden because these notifications carry only text.
        mCustNotifyView.setViewVisibility(R.id.progressBar_notification_current_battery_level, View.GONE);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The builder starts with no channel; on API 26+ the channel created above is attached
            // right after, while older versions have no channels.
            builder = new NotificationCompat.Builder(appContext, (String) null);
            builder.setChannelId("fullbatterytheftalarm");
        } else {
            builder = new NotificationCompat.Builder(appContext, (String) null);
        }
        notificationBuilder = builder;
        notificationBuilder.setContentTitle(notificationTitle);
        notificationBuilder.setContentText(contentText);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setCustomContentView(mCustNotifyView);
        // With auto-cancel off, tapping opens pendingIntent but the notification stays until it is
        // replaced under the same id or dismissed.
        notificationBuilder.setAutoCancel(false);
        notificationManager.notify(160, notificationBuilder.build());
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_home_screen, viewGroup, false);
        this.pinStore = new PinStorage(getActivity());
        // Stored statically before anything can call showNotification, which reads it.
        appContext = getContext();
        this.settingsStore = new SettingsStore(appContext);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        this.prefsHelper = new PreferenceStore(getActivity());

        this.percentageLayout = (RelativeLayout) this.rootView.findViewById(R.id.lay_main_show_battery_percentage);
        this.circularProgressBar = (CircularProgressBar) this.rootView.findViewById(R.id.circularProgressBar);
        LinearLayout privacyLayout = (LinearLayout) this.rootView.findViewById(R.id.linprivacy);
        this.changeAlarmCard = (CardView) this.rootView.findViewById(R.id.ivchangealarm);
        this.theftAlarmCard = (CardView) this.rootView.findViewById(R.id.ivtheftalarm);
        this.percentageText = (TextView) this.rootView.findViewById(R.id.txt_home_percentage);
        this.batteryMeterView = (BatteryMeterView) this.rootView.findViewById(R.id.batterymeter);
        this.batteryLifeText = (TextView) this.rootView.findViewById(R.id.txt_home_battery_life);
        this.timeText = (TextView) this.rootView.findViewById(R.id.txt_home_time);
        this.temperatureView = (TextView) this.rootView.findViewById(R.id.txt_home_temperature);

        this.percentageLayout.setOnClickListener(this);
        // The charge alarm card starts in the inactive color; the first battery broadcast after
        // onResume recolors it from the stored flag and the plug state.
        setAlarmCardColor("batteryAlarm", false);
        this.coordinatorLayout = (RelativeLayout) this.rootView.findViewById(R.id.coordinatorLayout);
        this.theftAlarmCard.setOnClickListener(new AlarmToggleClickListener(this));

        // The theft card is dimmed to 60% opacity while the charge alarm is off.
        if (this.prefsHelper.isAlarmActive()) {
            this.theftAlarmCard.setAlpha(1.0f);
        } else {
            this.theftAlarmCard.setAlpha(0.6f);
        }

        this.changeAlarmCard.setOnClickListener(new DisarmClickListener(this));

        // The temperature type is stored as text. An empty value keeps Celsius; otherwise it must
        // be numeric for parseInt, and any nonzero number selects Fahrenheit.
        if (this.prefsHelper.getTemperatureType().length() > 0) {
            this.useFahrenheit = Integer.parseInt(this.prefsHelper.getTemperatureType());
        }
        return this.rootView;
    }

    /**
     * With no full-length PIN, the user is sent to Activity_Password to set one, but only when
     * licenseChecker.check returns true; otherwise the click does nothing. With a PIN, each call
     * flips the stored theft alarm flag, recolors the theft card and shows a toast.
     */
    public static void handleTheftAlarmClick(BatteryHomeFragment fragment) {
        if (fragment.pinStore.getPin().length() != fragment.pinLength) {
            if (fragment.licenseChecker.check(fragment.getContext())) {
                Intent intent = new Intent(fragment.getContext(), Activity_Password.class);
                intent.putExtra("setPin", true);
                // The host activity is finished before the password screen starts, so going back
                // from that screen does not return to this activity instance.
                fragment.getActivity().finish();
                fragment.startActivity(intent);
                return;
            }
            return;
        }
        if (!fragment.prefsHelper.isTheftAlarm()) {
            fragment.prefsHelper.setTheftAlarm(true);
            Toast.makeText(fragment.getContext(), "Theft Alarm is Active", Toast.LENGTH_SHORT).show();
            fragment.setAlarmCardColor("theftAlarm", true);
            return;
        }
        fragment.prefsHelper.setTheftAlarm(false);
        fragment.setAlarmCardColor("theftAlarm", false);
        Toast.makeText(fragment.getContext(), "Theft Alarm is Deactive", Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns the charge alarm on. It also arms the theft alarm, but only when a full-length PIN
     * exists and the "startautotheft" setting is true. It never turns either alarm off.
     */
    public void enableChargeAlarm() {
        this.prefsHelper.setAlarmActive(true);
        setAlarmCardColor("batteryAlarm", true);
        this.theftAlarmCard.setAlpha(1.0f);
        Toast.makeText(getContext(), "Charge Alarm is Active", Toast.LENGTH_SHORT).show();
        if (this.pinStore.getPin().length() == this.pinLength && this.settingsStore.preferences.getBoolean("startautotheft", false)) {
            this.prefsHelper.setTheftAlarm(true);
            setAlarmCardColor("theftAlarm", true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. The catch covers unregistering a receiver that is not
        // currently registered, which throws IllegalArgumentException.
        try {
            // There is nothing to unregister when the fragment is detached or the receiver field
            // is null.
            if (getActivity() == null || this.batteryReceiver == null) {
                return;
            }
            getActivity().unregisterReceiver(this.batteryReceiver);
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // BATTERY_CHANGED is a sticky broadcast, so registering delivers the current status at
        // once and onReceive fills the screen without waiting for a change.
        getActivity().registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        try {
            // Only installs without the stored isProVersion flag run the license check on resume.
            if (!PreferenceStore.readDefaultBoolean(getActivity(), "isProVersion")) {
                this.licenseChecker.check(getContext());
            }
            // Marks the first drawer item as current. Any failure here, such as the host lacking
            // nav_view, is caught and logged; the receiver is registered before the try and stays
            // registered.
            this.navigationView = (NavigationView) getActivity().findViewById(R.id.nav_view);
            this.navigationView.getMenu().getItem(0).setChecked(true);
        } catch (Exception e2) {
            Log.e(this.tag, "onResumeError: " + e2.getMessage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs on each battery status broadcast while registered. Each pass updates, in order, the
     * charging state, health, level, time estimate, spoken level, temperature, card colors and the
     * charging session record.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pluggedState = intent.getIntExtra("plugged", 0);
            // Registering a null receiver only returns the sticky BATTERY_CHANGED intent. Charging
            // is judged from that latest status, while pluggedState above comes from the delivered
            // intent.
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            int plugged = batteryStatus.getIntExtra("plugged", -1);
            boolean wired = plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;
            // AC, USB and wireless all count as charging. chargingStarted records that this
            // instance saw a charging broadcast, which the session-end check at the bottom needs.
            if (wired || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                batteryMeterView.setCharging(true);
                batteryCharging = true;
                chargingStarted = true;
                if (prefsHelper.isTheftAlarm()) {
                    theftAlarmCard.setAlpha(1.0f);
                } else {
                    theftAlarmCard.setAlpha(0.6f);
                }
            } else {
                batteryMeterView.setCharging(false);
                batteryCharging = false;
            }

            batteryHealth = intent.getIntExtra("health", 0);
            // The text is rebuilt only when the health code changes. A code not in this list
            // leaves healthText as it was, which is empty at first.
            if (lastHealth != batteryHealth) {
                lastHealth = batteryHealth;
                if (batteryHealth == BatteryManager.BATTERY_HEALTH_COLD) healthText = "Cold";
                if (batteryHealth == BatteryManager.BATTERY_HEALTH_DEAD) healthText = "Dead";
                if (batteryHealth == BatteryManager.BATTERY_HEALTH_GOOD) healthText = "Good";
                if (batteryHealth == BatteryManager.BATTERY_HEALTH_OVERHEAT) healthText = "Over Heat";
                if (batteryHealth == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) healthText = "Over Voltage";
                if (batteryHealth == BatteryManager.BATTERY_HEALTH_UNKNOWN) healthText = "Unknown";
                if (batteryHealth == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) healthText = "Unspecified failure";
                if (batteryLifeText != null)
                    batteryLifeText.setText(healthText);
            }

            // Used as a percentage from 0 to 100. The scale extra is not read, and a missing level
            // reads as 0.
            batteryLevel = intent.getIntExtra("level", 0);

            SpannableString start = new SpannableString(String.valueOf(batteryLevel));
            percentageText.setText(TextUtils.concat(start));

            circularProgressBar.setProgressMax(100.0f);
            // The first broadcast that finds the static splash flag false animates the ring from 0
            // to the level over 2.7 seconds and sets the flag, so later broadcasts take the direct
            // path below. In that animated pass, the bar color and the meter level are not set
            // here.
            if (!Activity_Splash.levelAnimationShown) {
                Activity_Splash.levelAnimationShown = true;
                ValueAnimator animator = ValueAnimator.ofInt(0, batteryLevel);
                animator.setDuration(2700);
                animator.setInterpolator(new DecelerateInterpolator());
                ProgressAnimatorListener update = new ProgressAnimatorListener(BatteryHomeFragment.this, circularProgressBar);
                animator.addUpdateListener(update);
                animator.start();
            } else {
                // Color bands: up to 15 is red, 16 to 35 orange, 36 to 60 yellow, and above 60 the
                // primary color. For example, 35 is orange, 36 is yellow and 61 is primary.
                if (batteryLevel < 16) {
                    circularProgressBar.setProgressBarColor(getResources().getColor(R.color.gred));
                } else if (batteryLevel > 15 && batteryLevel < 36) {
                    circularProgressBar.setProgressBarColor(getResources().getColor(R.color.gorange));
                } else if (batteryLevel > 35 && batteryLevel < 61) {
                    circularProgressBar.setProgressBarColor(getResources().getColor(R.color.gyellow));
                } else {
                    circularProgressBar.setProgressBarColor(getResources().getColor(R.color.Primerycolor));
                }
                circularProgressBar.setProgress(batteryLevel);
                batteryMeterView.setChargeLevel(batteryLevel);
            }

            if (lastBatteryLevel != batteryLevel || lastPlugged != pluggedState) {
                if (timeText != null) {

                    float currentLevel = 100 - batteryLevel; // percent left to charge
                    // Assumed charge current in mA. Unplugged (0) and unknown plug values keep the
                    // default 500, and the unplugged branch below replaces it with its own value.
                    int mAh = 500;       // normal charging.

                    switch (pluggedState) {
                        case 0:
                            break;                      // unplugged
                        case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                            mAh = 700;
                            break;  // wireless charging
                        case BatteryManager.BATTERY_PLUGGED_AC:
                            mAh = 936;
                            break;   // on a regular ac charger
                        case BatteryManager.BATTERY_PLUGGED_USB:
                            mAh = 560;
                            break;   // on a usb charger
                    }

                    Object mPowerProfile = null;

                    // PowerProfile is a hidden platform class reached by reflection. If it cannot
                    // be built or read, the failure is only logged and batteryCapacity stays 0,
                    // which makes every estimate 0 minutes.
                    try {
                        mPowerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    double batteryCapacity = 0;
                    try {
                        batteryCapacity = (Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", String.class).invoke(mPowerProfile, "battery.capacity");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    float capacityMah = (float) batteryCapacity;
                    // Hours to charge a full battery at that current. Example: 3000 mAh on AC
                    // gives 3000 / 936 = 3.205 h, which becomes 192 whole minutes after the int
                    // cast below.
                    float totalChargeReqInmAh = capacityMah / mAh;

                    float totalMinuToFullCharge = 60 * totalChargeReqInmAh;
                    // whole minutes per full charge, scaled by the missing percentage
                    int finalMinuToBeFull = (int) (currentLevel * (int) totalMinuToFullCharge);
                    // Continuing the example: at 60%, the missing 40 gives 40 * 192 = 7680, and
                    // dividing by 100 gives 76 minutes, so hrRemain is 1, minRemain is 16 and the
                    // text is "01h 16min".
                    finalMinuToBeFull = finalMinuToBeFull / 100;
                    int hrRemain = finalMinuToBeFull / 60;

                    int minRemain = finalMinuToBeFull % 60;

                    if (pluggedState != 0) {

                        if (hrRemain != 0) {
                            // Hours of 10 or more skip the leading zero. So 1h 5min shows as
                            // "01h 5min".
                            if (hrRemain > 9) {
                                averageTimeText = "" + "" + hrRemain + "h " + minRemain + "min";
                            } else {
                                averageTimeText = "" + "" + "0" + hrRemain + "h " + minRemain + "min";
                            }
                        } else {
                            // Under an hour, minutes below 10 get a leading zero.
                            if (minRemain >= 10)
                                averageTimeText = "" + "00h " + minRemain + "min";
                            else
                                averageTimeText = "" + "00h " + " 0" + minRemain + "min";
                        }


                    } else {
                        // On battery, the estimate is time to empty at 95 mA from the current
                        // level. Example: 3000 mAh gives 3000 / 95 * 60 = 1894 whole minutes for a
                        // full battery; at 50%, 50 * 1894 / 100 = 947 minutes, shown as "15h 47
                        // min".
                        mAh = 95; // average drain while unplugged

                        float totalminuBeFul = capacityMah / mAh * 60;
                        int finalMin = batteryLevel * (int) totalminuBeFul;
                        finalMin = finalMin / 100;
                        int r = finalMin / 60;
                        int r1 = finalMin % 60;
                        averageTimeText = r + " : " + r1;

                        // Same padding rule as the charging branch: hours from 1 to 9 get a
                        // leading zero.
                        if (r != 0) {
                            if (r <= 9) {
                                averageTimeText = "" + "0" + r + "h " + r1 + " min";
                            } else {
                                averageTimeText = r + "h " + r1 + " min";
                            }
                        } else {
                            averageTimeText = "" + "00h " + r1 + " min";
                        }

                    }

                    timeText.setText(averageTimeText);

                }
            }

            if (lastBatteryLevel != batteryLevel) {
                // Stored here, after the estimate check above has compared against the previous
                // level. Because only a level change reaches this point, a clip plays once on
                // arriving at a level, not on every broadcast at that level.
                lastBatteryLevel = batteryLevel;

                // Clips exist only for multiples of 10 from 10 to 100. Other levels play nothing,
                // and a missing or unreadable asset is only logged. Each player is released when
                // its clip ends.
                if (PreferenceStore.readDefaultBoolean(context, "checkbox_speaking_charging")) {
                    try {
                        if (batteryLevel == 10) {
                            AssetFileDescriptor afd = context.getAssets().openFd("ten.mp3");
                            MediaPlayer player = new MediaPlayer();
                            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            // The player needs the asset descriptor only during setDataSource, so
                            // it is closed before prepare.
                            afd.close();
                            player.setOnCompletionListener(MediaPlayer::release);
                            // prepare loads the clip synchronously before start. A failure jumps
                            // to the catch below and skips the rest of this block.
                            player.prepare();
                            player.start();
                        } else if (batteryLevel == 20) {
                            AssetFileDescriptor afd = context.getAssets().openFd("20.mp3");
                            MediaPlayer player = new MediaPlayer();
                            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            player.setOnCompletionListener(MediaPlayer::release);
                            player.prepare();
                            player.start();
                        } else if (batteryLevel == 30) {
                            AssetFileDescriptor afd = context.getAssets().openFd("30.mp3");
                            MediaPlayer player = new MediaPlayer();
                            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            player.setOnCompletionListener(MediaPlayer::release);
                            player.prepare();
                            player.start();
                        } else if (batteryLevel == 40) {
                            AssetFileDescriptor afd = context.getAssets().openFd("40.mp3");
                            MediaPlayer player = new MediaPlayer();
                            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            player.setOnCompletionListener(MediaPlayer::release);
                            player.prepare();
                            player.start();
                        } else if (batteryLevel == 50) {
                            AssetFileDescriptor afd = context.getAssets().openFd("50.mp3");
                            MediaPlayer player = new MediaPlayer();
                            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            player.setOnCompletionListener(MediaPlayer::release);
                            player.prepare();
                            player.start();
                        } else if (batteryLevel == 60) {
                            AssetFileDescriptor afd = context.getAssets().openFd("60.mp3");
                            MediaPlayer player = new MediaPlayer();
                            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            player.setOnCompletionListener(MediaPlayer::release);
                            player.prepare();
                            player.start();
                        } else if (batteryLevel == 70) {
                            AssetFileDescriptor afd = context.getAssets().openFd("70.mp3");
                            MediaPlayer player = new MediaPlayer();
                            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            player.setOnCompletionListener(MediaPlayer::release);
                            player.prepare();
                            player.start();
                        } else if (batteryLevel == 80) {
                            AssetFileDescriptor afd = context.getAssets().openFd("80.mp3");
                            MediaPlayer player = new MediaPlayer();
                            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            player.setOnCompletionListener(MediaPlayer::release);
                            player.prepare();
                            player.start();
                        } else if (batteryLevel == 90) {
                            AssetFileDescriptor afd = context.getAssets().openFd("90.mp3");
                            MediaPlayer player = new MediaPlayer();
                            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            player.setOnCompletionListener(MediaPlayer::release);
                            player.prepare();
                            player.start();
                        } else if (batteryLevel == 100) {
                            AssetFileDescriptor afd = context.getAssets().openFd("100.mp3");
                            MediaPlayer player = new MediaPlayer();
                            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            player.setOnCompletionListener(MediaPlayer::release);
                            player.prepare();
                            player.start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            int temperatureTenths = intent.getIntExtra("temperature", 0);
            // The extra is in tenths of a degree Celsius, so 372 becomes 37.2.
            temperatureCelsius = temperatureTenths / 10.0f;
            if (lastTemperature != temperatureCelsius) {
                // Stored before the Fahrenheit conversion below overwrites temperatureCelsius, so
                // the next comparison is still between Celsius values.
                lastTemperature = temperatureCelsius;
                temperatureText = temperatureCelsius + " °C";
                if (useFahrenheit != 0) {
                    double celsius = intent.getIntExtra("temperature", 0) / 10.0f;
                    // Example: 37.2 °C gives 37.2 * 1.8 + 32 = 98.96, shown as "98.96 °F".
                    temperatureCelsius = (float) ((celsius * 1.8d) + 32.0d);


                    temperatureText = String.format("%.2f", Float.valueOf(temperatureCelsius)) + " °F";
                }
                SpannableString span = new SpannableString(temperatureText);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.65f);
                // Both spans cover the last two characters, the degree sign and the unit letter,
                // which every text built above ends with.
                span.setSpan(sizeSpan, temperatureText.length() - 2, temperatureText.length(), 0);
                span.setSpan(new BaselineShiftSpan(), temperatureText.length() - 2, temperatureText.length(), 0);
                CharSequence temperature = TextUtils.concat(span);
                if (temperatureText != null) {
                    BatteryHomeFragment.this.temperatureView.setText(temperature);
                }
            }

            // Each card takes the primary color only when its stored alarm flag is on and a
            // charger is connected; otherwise it shows the inactive color.
            BatteryHomeFragment.this.pluggedState = intent.getIntExtra("plugged", 0);
            if (!BatteryHomeFragment.this.prefsHelper.isAlarmActive()) {
                setAlarmCardColor("batteryAlarm", false);
            } else if (BatteryHomeFragment.this.pluggedState != 0) {
                setAlarmCardColor("batteryAlarm", true);
                theftAlarmCard.setAlpha(1.0f);
            } else {
                setAlarmCardColor("batteryAlarm", false);
            }
            if (!BatteryHomeFragment.this.prefsHelper.isTheftAlarm()) {
                setAlarmCardColor("theftAlarm", false);
            } else if (BatteryHomeFragment.this.pluggedState != 0) {
                setAlarmCardColor("theftAlarm", true);
            } else {
                setAlarmCardColor("theftAlarm", false);
            }
            // Integer division truncates, so 405 tenths gives 40 and can notify, while 399 gives
            // 39 and does not.
            int temperatureDegrees = intent.getIntExtra("temperature", 0) / 10;
            Boolean highTemperatureAlarmEnabled = Boolean.valueOf(BatteryHomeFragment.this.prefsHelper.prefs.getBoolean("is_high_temperature_alarm_enable", false));
            // The static DialogHelper.highTempNotified flag is set as the notification goes out. While
            // it stays true, no further high-temperature notification is sent.
            if (temperatureDegrees >= 40 && highTemperatureAlarmEnabled.booleanValue() && !DialogHelper.highTempNotified) {
                DialogHelper.highTempNotified = true;
                PendingIntent pendingIntent = PendingIntent.getActivity(BatteryHomeFragment.this.getActivity(), 0, new Intent(BatteryHomeFragment.this.getActivity(), Activity_Main.class), 0);
                String highTemperatureText = getResources().getString(R.string.txt_high_temperature);
                showNotification(BatteryHomeFragment.this.getActivity(), pendingIntent, getResources().getString(R.string.app_name), "High (" + temperatureDegrees + " °C) " + highTemperatureText);
            }

            // A session ends on the first non-charging broadcast after this instance saw charging.
            // chargingStarted is an instance field while the start record lives in preferences, so
            // a fragment recreated mid-charge reports the end only after it has itself received a
            // charging broadcast.
            if (!batteryCharging && chargingStarted) {
                chargingStarted = false;
                Calendar calendar = Calendar.getInstance();
                // A 12-hour clock with an AM/PM marker, the same pattern the start time uses, so
                // both parse alike.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm:ss aa");

                PreferenceStore.storeString(getActivity(), "setNewTime", simpleDateFormat.format(calendar.getTime()));
                // Clearing this flag makes the next charging broadcast store a fresh setOld*
                // baseline, so the next session is measured from when it is plugged in.
                PreferenceStore.storeDefaultBoolean(getActivity(), "setFirstimeOldBatteryLevel", false);
                PreferenceStore.storeDefaultInt(BatteryHomeFragment.this.getActivity(), "setNewBatteryLevel", BatteryHomeFragment.this.batteryLevel);
                int newLev = PreferenceStore.readDefaultInt(BatteryHomeFragment.this.getActivity(), "setNewBatteryLevel");
                int oldLev = PreferenceStore.readDefaultInt(BatteryHomeFragment.this.getActivity(), "setOldBatteryLevel");

                // Percent gained over the session; for example, plugged in at 40 and unplugged at
                // 85 gives 45.
                int differentLev = newLev - oldLev;
                String oldTime = PreferenceStore.readDefaultString(BatteryHomeFragment.this.getActivity(), "setOldTime", "");
                String newTime = PreferenceStore.readDefaultString(BatteryHomeFragment.this.getActivity(), "setNewTime", "");
                try {
                    // The stored times have no date part, so only clock times are compared.
                    // Example: 10:00:00 to 11:30:00 is 5,400,000 ms, giving 1 hour(s) 30
                    // minute(s). A session past midnight ends at an earlier clock time, so a
                    // day is added: 11:30 PM to 12:15 AM gives 45 minute(s).
                    long millseconds = simpleDateFormat.parse(newTime).getTime() - simpleDateFormat.parse(oldTime).getTime();
                    if (millseconds < 0) {
                        millseconds += 24 * 3600000L;
                    }
                    BatteryHomeFragment.this.chargingHours = (int) (millseconds / 3600000);
                    BatteryHomeFragment.this.chargingMinutes = (int) (millseconds / 60000) % 60;
                } catch (ParseException parseException) {
                    parseException.printStackTrace();
                }
                // Example output: "Charging Time : 45 minute(s) (45%)". The hour part is added
                // only for sessions of an hour or more.
                if (BatteryHomeFragment.this.chargingHours == 0) {
                    BatteryHomeFragment.this.chargingTimeText = "Charging Time : " +
                            BatteryHomeFragment.this.chargingMinutes + " minute(s) (" + differentLev + "%)";

                } else {
                    BatteryHomeFragment.this.chargingTimeText = "Charging Time : " + BatteryHomeFragment.this.chargingHours + " hour(s) " + BatteryHomeFragment.this.chargingMinutes + " minute(s) (" + differentLev + "%)";
                }
                PendingIntent notfiPendingIntent = PendingIntent.getActivity(BatteryHomeFragment.this.getActivity(), 0, new Intent(BatteryHomeFragment.this.getActivity(), Activity_Main.class), 0);
                showNotification(BatteryHomeFragment.this.getActivity(), notfiPendingIntent, getResources().getString(R.string.app_name), BatteryHomeFragment.this.chargingTimeText);
            } else if (batteryCharging && !PreferenceStore.readDefaultBoolean(BatteryHomeFragment.this.getActivity(), "setFirstimeOldBatteryLevel")) {
                String time = new SimpleDateFormat("hh:mm:ss aa").format(Calendar.getInstance().getTime());
                PreferenceStore.storeDefaultBoolean(BatteryHomeFragment.this.getActivity(), "setFirstimeOldBatteryLevel", true);
                PreferenceStore.storeDefaultInt(BatteryHomeFragment.this.getActivity(), "setOldBatteryLevel", BatteryHomeFragment.this.batteryLevel);
                PreferenceStore.storeString(BatteryHomeFragment.this.getActivity(), "setOldTime", time);
            }
        }
    };
    public boolean chargingStarted;
    public TextView temperatureView;

    /**
     * Any card name other than "batteryAlarm" selects the theft card. Active uses the primary
     * color and inactive the secondary theme color.
     */
    public void setAlarmCardColor(String card, boolean active) {
        if (card.equals("batteryAlarm")) {
            if (!active) {
                this.changeAlarmCard.setCardBackgroundColor(getResources().getColor(R.color.themesecond));
            } else {
                this.changeAlarmCard.setCardBackgroundColor(getResources().getColor(R.color.Primerycolor));
            }
        } else if (!active) {
            this.theftAlarmCard.setCardBackgroundColor(getResources().getColor(R.color.themesecond));
        } else {
            this.theftAlarmCard.setCardBackgroundColor(getResources().getColor(R.color.Primerycolor));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the percentage layout is wired to this listener, and tapping it opens
        // Activity_BatteryDetails.
        if (view.getId() == R.id.lay_main_show_battery_percentage) {
            Intent intent = new Intent(getContext(), Activity_BatteryDetails.class);
            startActivity(intent);

        }
    }
}
