/*
 * Shows weekly battery charging statistics and keeps them current from battery broadcasts: a
 * summed charge time in hours and minutes, a total elapsed since a window start, a progress ring,
 * and counts of full and low battery events. onCreate draws everything from stored preferences,
 * and onResume and onPause add and remove the battery receiver. The receiver has a plug-in branch
 * and an unplug branch, each guarded by a boolean preference that the other branch resets. The
 * plug-in branch records the session start and runs the weekly reset check in resetIfWeekPassed.
 * The unplug branch measures the session, adds it to the running totals and calls
 * updateElapsedTime, so all state passes between calls through PreferenceStore keys.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

import app.ads.AdConfig;
import app.ads.AdManager;
import app.listeners.HistoryCloseClickListener;
import app.prefs2.PreferenceStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Activity_ChargeHistory extends Activity {

    /**
     * Preference wrapper created in onCreate; it supplies the full battery count, the raw
     * preferences read for the low battery count, and the counter updates made at a weekly reset.
     */
    public PreferenceStore prefs;
    public ImageView backbutton;
    public CircularProgressBar progressBar;
    public TextView timeText;
    public TextView totalOfView;
    public TextView fullBatteryValue;
    public TextView lowBatteryValue;
    /**
     * Last "H h M m" text put into timeText, rebuilt in onCreate and in the plug-in branch from
     * saveLastHours and saveLastMinutes.
     */
    public CharSequence savedTimeText;
    public CharSequence totalText;
    public CharSequence elapsedText;

    /**
     * Length of the charge session just ended, computed in the unplug branch from the difference
     * of two times of day.
     */
    public int elapsedHours;
    public int elapsedMinutes;
    /**
     * Running charge totals, the session length plus the stored oldHour and oldMinute; minutes are
     * not folded into hours.
     */
    public int totalHours;
    public int totalMinutes;
    public int batteryLevel;
    public int savedHours;
    public int savedMinutes;
    /**
     * Raw EXTRA_PLUGGED value of the last broadcast; 0 means the device runs on battery, and any
     * other value selects the plug-in branch.
     */
    public int plugged;
    public SpannableString totalMinuteLabel;
    public SpannableString elapsedMinuteLabel;
    /**
     * Weekly elapsed total as last stored by updateElapsedTime; it drives the "Total Of" text and
     * the progress ring.
     */
    public int lastSaveTotalHours;
    public int lastSaveTotalMinutes;

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_chargehistory);
        prefs = new PreferenceStore(this);

        // A banner is requested only through the first ad path when its unit id is set; the
        // Facebook path is tried only when that id is null or empty, and with neither id no banner
        // call is made.
        RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.banner_container);

        if (AdConfig.bannerAdUnitId != null && !AdConfig.bannerAdUnitId.isEmpty()) {
            AdManager.showBanner(this, bannerContainer);
        } else {
            if (AdConfig.facebookBannerId != null && !AdConfig.facebookBannerId.isEmpty()) {
                AdManager.showFacebookBanner(this, bannerContainer);
            }
        }

        backbutton = (ImageView) findViewById(R.id.ivback);
        progressBar = (CircularProgressBar) findViewById(R.id.progressBarTwo);
        timeText = (TextView) findViewById(R.id.text_time);
        totalOfView = (TextView) findViewById(R.id.txt_total_of);
        fullBatteryValue = (TextView) findViewById(R.id.text_full_battery_value);
        lowBatteryValue = (TextView) findViewById(R.id.text_low_battery_value);

        // The full count comes from the PreferenceStore getter, while the low count is read
        // straight from the wrapped preferences under "lowbatterycount" with default 0.
        fullBatteryValue.setText(prefs.getFullBatteryCount() + " Times");
        lowBatteryValue.setText(prefs.prefs.getInt("lowbatterycount", 0) + " Times");
        savedHours = PreferenceStore.readDefaultInt(this, "saveLastHours");
        savedMinutes = PreferenceStore.readDefaultInt(this, "saveLastMinutes");
        // The numbers are wrapped so size spans can be put on their digits before they are joined
        // with the unit letters.
        SpannableString str2 = new SpannableString(String.valueOf(savedHours));
        SpannableString str3 = new SpannableString(String.valueOf(savedMinutes));
        // Digits get double size only when both values have one or two characters; for example 5 h
        // 7 m and 12 h 45 m are enlarged, but 120 h 5 m gets no spans on either part.
        if (str2.length() == 1 && str3.length() == 1) {
            str2.setSpan(new RelativeSizeSpan(2f), 0, 1, 0);
            str3.setSpan(new RelativeSizeSpan(2f), 0, 1, 0);
        } else if ((str2.length() == 1 || str2.length() == 2) && (str3.length() == 1 || str3.length() == 2)) {
            if (str2.length() == 1) {
                str2.setSpan(new RelativeSizeSpan(2f), 0, 1, 0);
            } else {
                str2.setSpan(new RelativeSizeSpan(2f), 0, 2, 0);
            }
            if (str3.length() == 1) {
                str3.setSpan(new RelativeSizeSpan(2f), 0, 1, 0);
            } else {
                str3.setSpan(new RelativeSizeSpan(2f), 0, 2, 0);
            }
        }

        CharSequence[] timeParts = new CharSequence[]{str2, " ", "h", " ", str3, " ", "m"};
        savedTimeText = TextUtils.concat(timeParts);
        timeText.setText(savedTimeText);

        lastSaveTotalHours = PreferenceStore.readDefaultInt(this, "lastSaveTotalHours");
        lastSaveTotalMinutes = PreferenceStore.readDefaultInt(this, "lastSaveTotalMinutes");
        SpannableString str5 = new SpannableString(String.valueOf(lastSaveTotalHours));
        SpannableString str6 = new SpannableString(String.valueOf(lastSaveTotalMinutes));
        SpannableString str7 = new SpannableString("hrs");

        // Values with one to three characters are drawn in the accent colour at normal size;
        // longer values get no spans. Minutes are only styled up to two characters.
        if (str5.length() == 1) {
            str5.setSpan(new RelativeSizeSpan(1f), 0, 1, 0);
            str5.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 1, 0);
        } else if (str5.length() == 2) {
            str5.setSpan(new RelativeSizeSpan(1f), 0, 2, 0);
            str5.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 2, 0);
        } else if (str5.length() == 3) {
            str5.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
            str5.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 3, 0);
        }

        if (str6.length() == 1) {
            str6.setSpan(new RelativeSizeSpan(1f), 0, 1, 0);
            str6.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 1, 0);
        } else if (str6.length() == 2) {
            str6.setSpan(new RelativeSizeSpan(1f), 0, 2, 0);
            str6.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 2, 0);
        }

        str7.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
        str7.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 3, 0);

        // Zero and one both take the singular "minute"; every other value, negatives included,
        // takes "minutes".
        if (lastSaveTotalMinutes == 0) {
            totalMinuteLabel = new SpannableString("minute");
            totalMinuteLabel.setSpan(new RelativeSizeSpan(1f), 0, 6, 0);
            totalMinuteLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 6, 0);
        } else if (lastSaveTotalMinutes == 1) {
            totalMinuteLabel = new SpannableString("minute");
            totalMinuteLabel.setSpan(new RelativeSizeSpan(1f), 0, 6, 0);
            totalMinuteLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 6, 0);
        } else {
            totalMinuteLabel = new SpannableString("minutes");
            totalMinuteLabel.setSpan(new RelativeSizeSpan(1f), 0, 7, 0);
            totalMinuteLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 7, 0);
        }

        // From 0 to 60 inclusive the minutes are shown, so 45 gives "Total Of 45 minutes"; outside
        // that range the hour value is shown with "hrs".
        if (lastSaveTotalMinutes >= 0 && lastSaveTotalMinutes <= 60) {
            totalText = TextUtils.concat("Total Of", " ", str6, " ", totalMinuteLabel);
        } else {
            totalText = TextUtils.concat("Total Of", " ", str5, " ", str7);
        }

        totalOfView.setText(totalText);
        // Hours of a 168-hour week mapped onto the progress ring
        progressBar.setProgress((lastSaveTotalHours * 360) / 168);
        // The close handling lives in the listener, which is given this activity.
        backbutton.setOnClickListener(new HistoryCloseClickListener(this));
    }

    @Override
    public void onResume() {
        // BATTERY_CHANGED is a sticky broadcast, so the receiver runs once right after registering
        // with the current battery state and refreshes the screen on each resume.
        registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws IllegalArgumentException; it is
        // caught so onPause cannot crash.
        try {
            if (batteryReceiver != null) {
                unregisterReceiver(batteryReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void resetIfWeekPassed(Date date, Date date2) {
        // Whole days between the stored date and now, using integer division by the milliseconds
        // in a day; for example, 6 days 3 hours gives 6.
        long dayDiff = (date2.getTime() - date.getTime()) / 86400000;
        long dayRemainder = (date2.getTime() - date.getTime()) % 86400000;
        long hours = dayRemainder / 3600000;
        long hourRemainder = dayRemainder % 3600000;
        long minutes = hourRemainder / 60000;
        long seconds = (hourRemainder % 60000) / 1000;

        // The reset fires from six whole days on, so a check at 07/1 10:00 against a stored 01/1
        // 10:00 resets, and one at 07/1 09:59 does not.
        if (dayDiff >= 6) {
            // Moving the start date to now starts a new window for the elapsed-time sums in
            // updateElapsedTime, and moving setCurrentDate starts the next weekly check here.
            PreferenceStore.storeString(this, "saveFirstTimeDate", new SimpleDateFormat("dd/M/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()));
            PreferenceStore.storeString(this, "setCurrentDate", new SimpleDateFormat("dd/M/yyyy HH:mm:ss").format(date2));
            // Both event counters are updated with true at the reset, the same calls
            // updateElapsedTime makes once six days have passed.
            prefs.updateFullBatteryCount(true);
            prefs.updateLowBatteryCount(true);
        }
    }

    /**
     * Saves the time since the window start as the weekly total; that span already holds the
     * earlier unplugs of the window, so no carry-over is added. For example, 2 days 5 h 30 m since
     * the start stores 5 h 30 m; the whole days only go to countOfElapsDays.
     */
    public void updateElapsedTime(Date date, Date date2) {
        // The day count goes to countOfElapsDays, and only the hour and minute parts of the
        // remainder are stored as the weekly total.
        long day = (date2.getTime() - date.getTime()) / 86400000;
        long dayRemainder = (date2.getTime() - date.getTime()) % 86400000;
        PreferenceStore.storeDefaultInt(this, "countOfElapsDays", (int) day);
        long hours = dayRemainder / 3600000;
        long hourRemainder = dayRemainder % 3600000;
        long minutes = hourRemainder / 60000;
        // The stored hours are 0 to 23 and the minutes 0 to 59 when date2 is not before date,
        // because both come from remainders.
        long newHours = hours;
        PreferenceStore.storeDefaultInt(this, "lastSaveTotalHours", (int) newHours);
        long newMinutes = minutes;
        PreferenceStore.storeDefaultInt(this, "lastSaveTotalMinutes", (int) newMinutes);
        long seconds = (hourRemainder % 60000) / 1000;

        // Below six whole days the summary text and ring are redrawn from the fresh values; from
        // six days on only the counters are updated and the view keeps its old text.
        if (day < 6) {
            SpannableString str = new SpannableString(String.valueOf(newHours));
            SpannableString str2 = new SpannableString(String.valueOf(newMinutes));
            SpannableString str3 = new SpannableString("hrs");

            if (str.length() == 1) {
                str.setSpan(new RelativeSizeSpan(1f), 0, 1, 0);
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 1, 0);
            } else if (str.length() == 2) {
                str.setSpan(new RelativeSizeSpan(1f), 0, 2, 0);
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 2, 0);
            } else if (str.length() == 3) {
                str.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 3, 0);
            }

            if (str2.length() == 1) {
                str2.setSpan(new RelativeSizeSpan(1f), 0, 1, 0);
                str2.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 1, 0);
            } else if (str2.length() == 2) {
                str2.setSpan(new RelativeSizeSpan(1f), 0, 2, 0);
                str2.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 2, 0);
            }

            str3.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
            str3.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 3, 0);

            if (newMinutes == 0) {
                elapsedMinuteLabel = new SpannableString("minute");
                elapsedMinuteLabel.setSpan(new RelativeSizeSpan(1f), 0, 6, 0);
                elapsedMinuteLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 6, 0);
            } else if (newMinutes == 1) {
                elapsedMinuteLabel = new SpannableString("minute");
                elapsedMinuteLabel.setSpan(new RelativeSizeSpan(1f), 0, 6, 0);
                elapsedMinuteLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 6, 0);
            } else {
                elapsedMinuteLabel = new SpannableString("minutes");
                elapsedMinuteLabel.setSpan(new RelativeSizeSpan(1f), 0, 7, 0);
                elapsedMinuteLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 7, 0);
            }

            // This is the same range test as in onCreate with the branches swapped: minutes from 0
            // to 60 are shown with a minute label, others as hours with "hrs".
            if (newMinutes < 0 || newMinutes > 60) {
                elapsedText = TextUtils.concat("Total Of", " ", str, " ", str3);
            } else {
                elapsedText = TextUtils.concat("Total Of", " ", str2, " ", elapsedMinuteLabel);
            }

            totalOfView.setText(elapsedText);
            // The long product is divided before it reaches the ring, so it is truncated; for
            // example, 42 hours gives 42 * 360 / 168 = 90.
            progressBar.setProgress((newHours * 360) / 168);
        } else {
            prefs.updateLowBatteryCount(true);
            prefs.updateFullBatteryCount(true);
        }
    }

    // Refreshes the charge summary on every battery change; unplugging adds the elapsed time to the saved totals
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Missing extras default to 0, so an intent with no plug extra is treated as
            // unplugged.
            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

            if (plugged != 0) {

                // Once a plug-in has been recorded the flag stays true until the unplug branch
                // clears it, so later broadcasts while charging return here and leave the session
                // start unchanged.
                if (PreferenceStore.readDefaultBoolean(Activity_ChargeHistory.this, "setWeeklyFirstimeOldBatteryLevel")) {
                    return;
                }
                // The summary and total views are redrawn from stored values in the same way as in
                // onCreate before the new session is recorded.
                savedHours = PreferenceStore.readDefaultInt(Activity_ChargeHistory.this, "saveLastHours");
                savedMinutes = PreferenceStore.readDefaultInt(Activity_ChargeHistory.this, "saveLastMinutes");
                SpannableString str2 = new SpannableString(String.valueOf(savedHours));
                SpannableString str3 = new SpannableString(String.valueOf(savedMinutes));

                if (str2.length() == 1 && str3.length() == 1) {
                    str2.setSpan(new RelativeSizeSpan(2f), 0, 1, 0);
                    str3.setSpan(new RelativeSizeSpan(2f), 0, 1, 0);
                } else if ((str2.length() == 1 || str2.length() == 2) && (str3.length() == 1 || str3.length() == 2)) {
                    if (str2.length() == 1) {
                        str2.setSpan(new RelativeSizeSpan(2f), 0, 1, 0);
                    } else {
                        str2.setSpan(new RelativeSizeSpan(2f), 0, 2, 0);
                    }

                    if (str3.length() == 1) {
                        str3.setSpan(new RelativeSizeSpan(2f), 0, 1, 0);
                    } else {
                        str3.setSpan(new RelativeSizeSpan(2f), 0, 2, 0);
                    }
                }

                savedTimeText = TextUtils.concat(str2, " ", "h", " ", str3, " ", "m");
                timeText.setText(savedTimeText);
                lastSaveTotalHours = PreferenceStore.readDefaultInt(Activity_ChargeHistory.this, "lastSaveTotalHours");
                lastSaveTotalMinutes = PreferenceStore.readDefaultInt(Activity_ChargeHistory.this, "lastSaveTotalMinutes");
                str2 = new SpannableString(String.valueOf(lastSaveTotalHours));
                str3 = new SpannableString(String.valueOf(lastSaveTotalMinutes));
                SpannableString str4 = new SpannableString("hrs");

                if (str2.length() == 1) {
                    str2.setSpan(new RelativeSizeSpan(1f), 0, 1, 0);
                    str2.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 1, 0);
                } else if (str2.length() == 2) {
                    str2.setSpan(new RelativeSizeSpan(1f), 0, 2, 0);
                    str2.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 2, 0);
                } else if (str2.length() == 3) {
                    str2.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
                    str2.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 3, 0);
                }

                if (str3.length() == 1) {
                    str3.setSpan(new RelativeSizeSpan(1f), 0, 1, 0);
                    str3.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 1, 0);
                } else if (str3.length() == 2) {
                    str3.setSpan(new RelativeSizeSpan(1f), 0, 2, 0);
                    str3.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 2, 0);
                }

                str4.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
                str4.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 3, 0);

                if (lastSaveTotalMinutes == 0) {
                    totalMinuteLabel = new SpannableString("minute");
                    totalMinuteLabel.setSpan(new RelativeSizeSpan(1f), 0, 6, 0);
                    totalMinuteLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 6, 0);
                } else if (lastSaveTotalMinutes == 1) {
                    totalMinuteLabel = new SpannableString("minute");
                    totalMinuteLabel.setSpan(new RelativeSizeSpan(1f), 0, 6, 0);
                    totalMinuteLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 6, 0);
                } else {
                    totalMinuteLabel = new SpannableString("minutes");
                    totalMinuteLabel.setSpan(new RelativeSizeSpan(1f), 0, 7, 0);
                    totalMinuteLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#0053FB")), 0, 7, 0);
                }

                if (lastSaveTotalMinutes >= 0 && lastSaveTotalMinutes <= 60) {
                    totalText = TextUtils.concat("Total Of", " ", str3, " ", totalMinuteLabel);
                } else {
                    totalText = TextUtils.concat("Total Of", " ", str2, " ", str4);
                }

                totalOfView.setText(totalText);
                progressBar.setProgress((lastSaveTotalHours * 360) / 168);
                // The session start is kept as a 12-hour time of day with an AM/PM marker; the
                // unplug branch parses it with the same pattern, and the two must match for
                // parsing to succeed.
                SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss aa");

                String formattedDate = dateFormat.format(Calendar.getInstance().getTime());

                // Setting this flag blocks repeat plug-in handling, and storing setWeeklyOldTime
                // gives the unplug branch its start time.
                PreferenceStore.storeDefaultBoolean(Activity_ChargeHistory.this, "setWeeklyFirstimeOldBatteryLevel", true);

                PreferenceStore.storeDefaultInt(Activity_ChargeHistory.this, "setWeeklyOldBatteryLevel", batteryLevel);

                PreferenceStore.storeString(Activity_ChargeHistory.this, "setWeeklyOldTime", formattedDate);
                // Clearing this flag arms the unplug branch so the next unplug measures this
                // session.
                PreferenceStore.storeDefaultBoolean(Activity_ChargeHistory.this, "setFirstTimeSaveMills", false);
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");

                String currentDateTime = dateTimeFormat.format(Calendar.getInstance().getTime());

                // "-" is the default used when no weekly check date has been stored yet.
                String storedDateTime = PreferenceStore.readDefaultString(Activity_ChargeHistory.this, "setCurrentDate", "-");

                // On the first recorded plug-in both the check date and the window start are set
                // to now, and the weekly check is skipped because no time has passed.
                if (storedDateTime.equals("-")) {
                    PreferenceStore.storeString(Activity_ChargeHistory.this, "setCurrentDate", currentDateTime);
                    PreferenceStore.storeString(Activity_ChargeHistory.this, "saveFirstTimeDate", new SimpleDateFormat("dd/M/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()));
                    return;
                }

                try {
                    // setCurrentDate is written when it was "-" and again at each weekly reset, so
                    // the weekly check measures from the last reset.
                    resetIfWeekPassed(dateTimeFormat.parse(storedDateTime), dateTimeFormat.parse(currentDateTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {

                try {
                    // The flag is set at the end of this branch and cleared at each plug-in, so
                    // repeated unplugged broadcasts return here without adding the same session
                    // twice.
                    if (PreferenceStore.readDefaultBoolean(Activity_ChargeHistory.this, "setFirstTimeSaveMills")) {
                        return;
                    }

                    // If no window start is stored, the "0" default fails to parse; the inner
                    // catch then skips only updateElapsedTime, and the rest of the unplug handling
                    // still runs.
                    String savedTime = PreferenceStore.readDefaultString(Activity_ChargeHistory.this, "saveFirstTimeDate", "0");
                    String currentTime = new SimpleDateFormat("dd/M/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");

                    try {
                        updateElapsedTime(dateFormat.parse(savedTime), dateFormat.parse(currentTime));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    dateFormat = new SimpleDateFormat("hh:mm:ss aa");

                    String formattedDate = dateFormat.format(Calendar.getInstance().getTime());

                    // The current time of day is stored as the session end and read back below as
                    // newTime.
                    PreferenceStore.storeString(Activity_ChargeHistory.this, "setNewTime", formattedDate);

                    PreferenceStore.storeDefaultBoolean(Activity_ChargeHistory.this, "setFirstimeOldBatteryLevel", false);

                    PreferenceStore.storeMyInt(Activity_ChargeHistory.this, "setNewBatteryLevel", batteryLevel);
                    // Clearing this flag lets the next plug-in record a new session start.
                    PreferenceStore.storeDefaultBoolean(Activity_ChargeHistory.this, "setWeeklyFirstimeOldBatteryLevel", false);
                    PreferenceStore.readDefaultInt(Activity_ChargeHistory.this, "setOldBatteryLevel").intValue();
                    PreferenceStore.readDefaultInt(Activity_ChargeHistory.this, "setNewBatteryLevel").intValue();
                    String oldTime = PreferenceStore.readDefaultString(Activity_ChargeHistory.this, "setWeeklyOldTime", "0");
                    // The session start recorded by the plug-in branch above. If no plug-in time
                    // is stored, the "0" default does not parse, and the outer catch skips the
                    // rest of this block, including the flag at the end.
                    String newTime = PreferenceStore.readDefaultString(Activity_ChargeHistory.this, "setNewTime", "0");
                    // Running totals from earlier sessions; the new session is added to them, and
                    // they are written back at the end.
                    int oldHour = PreferenceStore.readDefaultInt(Activity_ChargeHistory.this, "oldHour");
                    int oldMinute = PreferenceStore.readDefaultInt(Activity_ChargeHistory.this, "oldMinute");

                    SimpleDateFormat dateFormat1 = new SimpleDateFormat("hh:mm:ss aa");

                    // Only the time of day is parsed, so a session that spans midnight gives a
                    // negative difference; a day is added back, so 11:30:00 PM to 12:15:00 AM
                    // gives 45 m.
                    long milliSecondsDiff = dateFormat1.parse(newTime).getTime() - dateFormat1.parse(oldTime).getTime();
                    if (milliSecondsDiff < 0) {
                        milliSecondsDiff += 86400000;
                    }

                    // The cast applies before the modulo, so 8,400,000 ms gives 140 whole minutes,
                    // 140 % 60 = 20, and 2 hours.
                    elapsedHours = (int) (milliSecondsDiff / 3600000);

                    elapsedMinutes = (int) (milliSecondsDiff / 60000) % 60;
                    // Minutes are added without carrying into hours, so 1 h 50 m stored plus a 2 h
                    // 20 m session gives 3 h 70 m.
                    totalHours = elapsedHours + oldHour;
                    totalMinutes = elapsedMinutes + oldMinute;

                    // These keys are what onCreate and the plug-in branch read to redraw the
                    // summary time.
                    PreferenceStore.storeDefaultInt(Activity_ChargeHistory.this, "saveLastHours", totalHours);
                    PreferenceStore.storeDefaultInt(Activity_ChargeHistory.this, "saveLastMinutes", totalMinutes);
                    SpannableString str = new SpannableString(String.valueOf(totalHours));
                    SpannableString str2 = new SpannableString(String.valueOf(totalMinutes));

                    // Both single digits get double size. Otherwise, when the minutes have one or
                    // two characters, the first one or two hour characters are enlarged; for
                    // example 125 h 30 m enlarges only "12". Minutes of three or more characters
                    // leave both parts plain.
                    if (str.length() == 1 && str2.length() == 1) {
                        str.setSpan(new RelativeSizeSpan(2f), 0, 1, 0);
                        str2.setSpan(new RelativeSizeSpan(2f), 0, 1, 0);
                    } else {
                        if (str.length() != 1) {
                            str.length();
                        }

                        if (str2.length() == 1 || str2.length() == 2) {
                            if (str.length() == 1) {
                                str.setSpan(new RelativeSizeSpan(2f), 0, 1, 0);
                            } else {
                                str.setSpan(new RelativeSizeSpan(2f), 0, 2, 0);
                            }

                            if (str2.length() == 1) {
                                str2.setSpan(new RelativeSizeSpan(2f), 0, 1, 0);
                            } else {
                                str2.setSpan(new RelativeSizeSpan(2f), 0, 2, 0);
                            }
                        }
                    }

                    timeText.setText(TextUtils.concat(str, " ", "h", " ", str2, " ", "m"));
                    // The totals become the new base for the next session, so each unplug adds
                    // onto every earlier one.
                    PreferenceStore.storeDefaultInt(Activity_ChargeHistory.this, "oldHour", totalHours);
                    PreferenceStore.storeDefaultInt(Activity_ChargeHistory.this, "oldMinute", totalMinutes);
                    // This is set only when the whole block succeeds; a parse failure of the
                    // stored times leaves it false, so the next unplugged broadcast tries again.
                    PreferenceStore.storeDefaultBoolean(Activity_ChargeHistory.this, "setFirstTimeSaveMills", true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
