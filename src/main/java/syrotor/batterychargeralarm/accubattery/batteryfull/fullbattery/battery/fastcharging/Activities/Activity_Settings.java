/*
 * Runs a settings screen whose rows toggle stored flags, open picker dialogs for battery and
 * temperature thresholds, launch other screens, and copy stored values to and from a backup set.
 * onCreate looks up the rows, registers this activity as their shared click handler, and wires
 * checkbox listeners that write flags through SettingsStore. onResume then reloads the shown
 * thresholds and checkbox states from PreferenceStore and SettingsStore, so changes made in
 * dialogs or other screens appear on return. onClick dispatches on the tapped view id. Picker
 * dialogs keep their state in this activity's public fields and hand the activity to separate
 * OK-button listener classes. Restore writes the backup copies back over the live keys and
 * relaunches the activity, so both lifecycle methods run again on the restored values.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Pojo.SingleItemListModel;

import app.listeners.TemperatureTypeClickListener;
import app.listeners.DismissDialogClickListener;
import app.listeners.FullBatteryLevelClickListener;
import app.listeners.LowBatteryLevelClickListener;
import app.listeners.TemperatureClickListener;
import app.listeners.ModeZeroClickListener;
import app.listeners.ModeOneClickListener;
import app.ads.AdConfig;
import app.ads.AdManager;
import app.ads.AppOpenAdManager;
import app.ads.InterstitialAdManager;
import app.ui.adapter.PowerValueAdapter;
import app.ui.adapter.ThresholdAdapter;
import app.prefs.PinStorage;
import app.prefs.SettingsStore;
import app.prefs2.PreferenceStore;
import common.text.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the single View.OnClickListener for every settings row registered in onCreate. Its
 * fields are public, and the dialog button listeners are constructed with this activity as their
 * argument.
 */
public class Activity_Settings extends AppCompatActivity implements View.OnClickListener {
    /**
     * Required PIN length. The anti-theft auto-enable flag is saved as true by the checkbox
     * listener only when the stored PIN has exactly this many characters, so a 3- or 5-character
     * PIN brings up the set-PIN prompt instead.
     */
    public int pinLength = 4;
    /**
     * Holds whichever threshold picker (full level, low level or temperature) was opened last.
     * Each open replaces it, and cancelListener cancels the one held here.
     */
    public Dialog levelDialog;
    public RecyclerView levelList;
    public TextView levelTitle;
    /**
     * Names shown in the current picker, taken from a string array resource. Arrays.asList returns
     * a fixed-size view, so the list is replaced on each open rather than added to.
     */
    public List<String> levelNames = new ArrayList<>();
    /**
     * Adapter for the temperature picker. It is built with the saved temperature level as its
     * starting selection.
     */
    public PowerValueAdapter tempAdapter;
    /**
     * Adapter shared by the low- and full-battery pickers. The constructor flag is false for the
     * low list and true for the full list.
     */
    public ThresholdAdapter levelAdapter;

    public PreferenceStore prefs;
    public PinStorage pinStore;
    /**
     * Backing rows for whichever picker is open. It is cleared and refilled with one unselected
     * item per name on every open, so it only ever holds the latest picker's rows.
     */
    public ArrayList<SingleItemListModel> items = new ArrayList<>();
    public TextView tvbatteryLevel, tvlowbatterylevel, tvbatterytemplevel, tvdesc;
    public Button btnok, btncancel;
    public CheckBox checkautostart, checkautoapp, check_keeplog, checkautotheft;
    /**
     * SettingsStore key for the flag that shows the log description text. It is read in onCreate
     * and onResume and written by the log row.
     */
    public String keeplog = "keeplogenable";
    public static final int defaultValue = 0;

    public CheckBox celsiusCheck, fahrenheitCheck;
    public LinearLayout celsiusLayout;
    public LinearLayout fahrenheitLayout;
    /**
     * Unit parsed from the stored temperature type when the unit dialog opens. 0 checks the
     * Celsius box, and any other number checks the Fahrenheit box.
     */
    public int tempUnitIndex;

    public Dialog tempUnitDialog;
    /**
     * Separate store from prefs. Most toggles and every backup copy live here, while thresholds
     * and ringtone values are read and written through prefs.
     */
    public SettingsStore prefStore;
    public LinearLayout layrestore, layautoapp;

    /**
     * SettingsStore key for the auto-app flag. This flag is forced to false whenever auto start is
     * turned off.
     */
    public String autoEnable = "autoenable";
    /**
     * SettingsStore key that the backup row sets to true. Until it is true, the restore row stays
     * dimmed and its tap does nothing.
     */
    public String restoreEnable = "restoreenable";


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, or they would find
        // nothing.
        setContentView(R.layout.activity_settings);

        // The three stores are created before any listener or onResume reads them. The checkbox
        // listeners and onResume use these fields directly.
        prefs = new PreferenceStore(this);
        pinStore = new PinStorage(this);
        prefStore = new SettingsStore(this);

        RelativeLayout containerView = (RelativeLayout) findViewById(R.id.banner_container);
        // Prefers the first banner id and falls back to the second only when the first is null or
        // empty. With both unset, the container stays empty.
        if (AdConfig.bannerAdUnitId != null && !AdConfig.bannerAdUnitId.isEmpty())
            AdManager.showBanner(this, containerView);
        else if (AdConfig.facebookBannerId != null && !AdConfig.facebookBannerId.isEmpty()) {
            AdManager.showFacebookBanner(this, containerView);
        }

        LinearLayout laySecurity = (LinearLayout) findViewById(R.id.laysecurity);
        LinearLayout laySound = (LinearLayout) findViewById(R.id.laysound);
        LinearLayout layNotification = (LinearLayout) findViewById(R.id.laynotification);
        LinearLayout laytheme = (LinearLayout) findViewById(R.id.laythemes);
        LinearLayout layfullbatterylevel = (LinearLayout) findViewById(R.id.layfullbatterylevel);
        LinearLayout laylowbatterylevel = (LinearLayout) findViewById(R.id.laylowbatterylevel);
        LinearLayout laybatterytemp = (LinearLayout) findViewById(R.id.laybatterytemp);
        LinearLayout layautoenabletheft = (LinearLayout) findViewById(R.id.layautoenabletheft);
        LinearLayout layautostart = (LinearLayout) findViewById(R.id.laystartauto);
        LinearLayout lay_navshare = (LinearLayout) findViewById(R.id.lay_navshare);
        LinearLayout lay_navpolicy = (LinearLayout) findViewById(R.id.lay_navpolicy);
        layautoapp = (LinearLayout) findViewById(R.id.layautoapp);
        LinearLayout layapplog = (LinearLayout) findViewById(R.id.layapplog);
        LinearLayout laybackup = (LinearLayout) findViewById(R.id.laybackup);
        layrestore = (LinearLayout) findViewById(R.id.layrestore);
        LinearLayout layrate = (LinearLayout) findViewById(R.id.layrate);
        LinearLayout laysenderror = (LinearLayout) findViewById(R.id.laysenderror);
        LinearLayout laycontact = (LinearLayout) findViewById(R.id.laycontact);
        LinearLayout layRemoveads = (LinearLayout) findViewById(R.id.layremoveads);
        LinearLayout layTempUnit = (LinearLayout) findViewById(R.id.laytempuni);


        // The back arrow goes through onBackPressed, so it also returns to Activity_Main instead
        // of just closing this screen.
        ImageView ivBack = (ImageView) findViewById(R.id.ivback);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvbatteryLevel = (TextView) findViewById(R.id.tvbatteryLevel);
        tvlowbatterylevel = (TextView) findViewById(R.id.tvlowbatterylevel);
        tvbatterytemplevel = (TextView) findViewById(R.id.tvbatterytemplevel);
        tvdesc = (TextView) findViewById(R.id.tvdesc);
        check_keeplog = (CheckBox) findViewById(R.id.checklogs);
        checkautostart = (CheckBox) findViewById(R.id.checkautostart);
        checkautoapp = (CheckBox) findViewById(R.id.checkautoapp);
        checkautotheft = (CheckBox) findViewById(R.id.checkautotheft);

        // Every row below is routed to this activity's onClick, which tells them apart by view id.
        laySecurity.setOnClickListener(this);
        laySound.setOnClickListener(this);
        layNotification.setOnClickListener(this);
        laytheme.setOnClickListener(this);
        layfullbatterylevel.setOnClickListener(this);
        laylowbatterylevel.setOnClickListener(this);
        layTempUnit.setOnClickListener(this);
        laybatterytemp.setOnClickListener(this);
        layautoenabletheft.setOnClickListener(this);
        layautostart.setOnClickListener(this);
        layautoapp.setOnClickListener(this);
        layapplog.setOnClickListener(this);
        laybackup.setOnClickListener(this);
        layrestore.setOnClickListener(this);
        layrate.setOnClickListener(this);
        laysenderror.setOnClickListener(this);
        laycontact.setOnClickListener(this);
        layRemoveads.setOnClickListener(this);
        lay_navshare.setOnClickListener(this);
        lay_navpolicy.setOnClickListener(this);


        // Dims the restore row to half opacity until a backup has set restoreenable. The backup
        // case sets the alpha back to 1 as soon as it stores the copies.
        if (prefStore.getBoolean(restoreEnable))
            layrestore.setAlpha(1);
        else
            layrestore.setAlpha(0.5f);


        // This runs before the listener below is attached, so loading the saved state does not
        // fire it. onResume sets the description visibility itself.
        check_keeplog.setChecked(prefStore.getBoolean(keeplog));

        // Only switches the description text. The stored keeplog flag is written by the layapplog
        // row case, not here.
        check_keeplog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    tvdesc.setVisibility(View.VISIBLE);
                else
                    tvdesc.setVisibility(View.GONE);
            }
        });

        // Keeps the auto-app option tied to auto start. Turning auto start off disables and
        // unchecks auto-app and clears its flag, so auto-app can only be stored as true while auto
        // start is on.
        checkautostart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkautoapp.setEnabled(true);
                    layautoapp.setAlpha(1);
                } else {
                    checkautoapp.setEnabled(false);
                    layautoapp.setAlpha(0.5f);
                    prefStore.saveBoolean(autoEnable, false);
                    checkautoapp.setChecked(false);
                }
                // The auto-start flag is written on both branches. This also records changes that
                // come from setChecked calls in onResume and in the laystartauto row.
                prefStore.saveBoolean("startautoenable", isChecked);
            }
        });
        checkautoapp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefStore.saveBoolean(autoEnable, isChecked);
            }
        });


        // The checkbox is set before its listener is attached a few lines below, so showing the
        // saved state here does not run the PIN check.
        if (prefStore.preferences.getBoolean("startautotheft", false)) {
            checkautotheft.setChecked(true);
        } else {
            checkautotheft.setChecked(false);
        }

        // Unchecking always clears the flag. Checking saves true only if a PIN of the required
        // length exists; otherwise it asks the user to set one first.
        checkautotheft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    prefStore.saveBoolean("startautotheft", false);
                } else {
                    if (pinStore.getPin().length() == pinLength) {
                        prefStore.saveBoolean("startautotheft", true);
                    } else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_Settings.this);
                        alertDialog.setTitle(getResources()
                                .getString(R.string.txt_first_set_pin));
                        // Closes this screen and opens the password screen with setPin true. The
                        // checkbox change has not been saved yet, so the flag stays unchanged
                        // unless it is turned on later.
                        alertDialog.setPositiveButton("SET PIN", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Activity_Settings.this, Activity_Password.class);
                                intent.putExtra("setPin", true);
                                finish();
                                startActivity(intent);
                            }
                        });
                        // Unchecking here fires this same listener with false, which saves false.
                        // The explicit save after it writes the same value.
                        alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                checkautotheft.setChecked(false);
                                prefStore.saveBoolean("startautotheft", false);
                            }
                        });
                        alertDialog.show();
                    }
                }
            }
        });

    }

    /**
     * Shared Cancel handler for the three threshold pickers. It reads levelDialog when clicked, so
     * it always cancels the picker opened last.
     */
    public View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            levelDialog.cancel();
        }
    };

    /**
     * Reloads the shown values every time the screen comes to the front. Pickers, other settings
     * screens and the restore relaunch all change stored values that this screen displays.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The stored level "101%" is shown as the actual-full text instead of a percentage. Any
        // other stored value is shown as the selected level.
        if (prefs.getLevel().equals("101%")) {
            tvbatteryLevel.setText("Actual Full Battery");
        } else {
            tvbatteryLevel.setText("Alert at selected battery level : " + prefs.getLevel() + "%");
        }
        tvlowbatterylevel.setText(prefs.getLowLevel() + "%");

        // Chooses the array with the same type test the temperature picker uses, so the saved
        // index points into the same list that was shown when it was picked.
        List<String> tempNames = Arrays.asList(getResources().getStringArray(prefs.getTemperatureType().equals("0") ? R.array.listHightempArray : R.array.listHightempferenhitArray));
        // Temperature level 0 means the alert is off. Any other level is used as an index into
        // the list of the chosen unit, so it must be below that array's length or get() throws.
        if (prefs.getTemperatureLevel() == 0) {
            tvbatterytemplevel.setText("Off");
        } else {
            tvbatterytemplevel.setText("Alert at selected Temperature : " + tempNames.get(prefs.getTemperatureLevel()));
        }
        // Sets visibility straight from the stored flag, because setChecked on the next line fires
        // the listener only if the checked state actually changes.
        if (prefStore.getBoolean(keeplog)) {
            tvdesc.setVisibility(View.VISIBLE);
        } else {
            tvdesc.setVisibility(View.GONE);

        }
        check_keeplog.setChecked(prefStore.getBoolean(keeplog));

        // Dims the auto-app row to match the stored auto-start flag, the same as the auto-start
        // listener does.
        if (prefStore.preferences.getBoolean("startautoenable", false)) {
            layautoapp.setAlpha(1);
        } else {
            layautoapp.setAlpha(0.5f);
        }
        // If the stored value differs from the checkbox, this fires the auto-start listener.
        // Turning it off that way also clears and unchecks auto-app.
        checkautostart.setChecked(prefStore.preferences.getBoolean("startautoenable", false));
        // Auto-app is only reloaded while auto start is on. When auto start is off, the checkbox
        // is just disabled.
        if (checkautostart.isChecked()) {
            checkautoapp.setEnabled(true);
            checkautoapp.setChecked(prefStore.getBoolean(autoEnable));
        } else
            checkautoapp.setEnabled(false);

        // If the stored value is true and the box was unchecked, this fires the anti-theft
        // listener, which checks the PIN length again before saving.
        checkautotheft.setChecked(prefStore.preferences.getBoolean("startautotheft", false));

    }


    @Override
    public void onClick(View v) {
        // Each case either opens a dialog, starts another screen or updates stored flags, then
        // returns. View ids with no case fall through and do nothing.
        switch (v.getId()) {
            case R.id.laybatterytemp:
                // Builds a fresh dialog on every tap. levelList, btnok, btncancel and levelTitle
                // are looked up again inside it, so they always belong to the dialog that is
                // currently shown.
                levelDialog = new Dialog(this);
                // FEATURE_NO_TITLE has to be requested before setContentView, because requesting a
                // window feature after content is added throws.
                levelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                levelDialog.setContentView(R.layout.dialog_select_battery_percentage);
                this.levelList = (RecyclerView) this.levelDialog.findViewById(R.id.recycleview_list);
                this.btnok = (Button) this.levelDialog.findViewById(R.id.btn_ok);
                this.btncancel = (Button) this.levelDialog.findViewById(R.id.btn_cancel);
                this.levelTitle = (TextView) this.levelDialog.findViewById(R.id.tv_select_full_battery);
                this.levelTitle.setVisibility(View.VISIBLE);
                this.levelTitle.setText("Select Temperature Warning Level");
                this.btncancel.setOnClickListener(this.cancelListener);
                // Reuses the shared items list. Clearing it first stops rows from an earlier
                // picker from piling up in this one.
                this.items.clear();
                // Type "0" selects listHightempArray, and any other value selects
                // listHightempferenhitArray. onResume uses the same rule to show the saved level.
                if (this.prefs.getTemperatureType().equals("0")) {
                    this.levelNames = Arrays.asList(getResources().getStringArray(R.array.listHightempArray));
                } else {
                    this.levelNames = Arrays.asList(getResources().getStringArray(R.array.listHightempferenhitArray));
                }
                for (String name : this.levelNames) {
                    this.items.add(new SingleItemListModel(name, false));
                }
                // The stored temperature level acts both as the adapter's selected index and as
                // the scroll target below. Level 0 is the first row and is shown as Off in
                // onResume.
                this.tempAdapter = new PowerValueAdapter(this, this.items, this.prefs.getTemperatureLevel());
                this.levelList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                this.levelList.setItemAnimator(new DefaultItemAnimator());
                this.levelList.setAdapter(this.tempAdapter);
                this.levelDialog.show();
                // The OK listener is given this activity. The dialog, adapter and items fields set
                // above stay in place, so the activity holds this picker's state until the next
                // picker opens.
                this.btnok.setOnClickListener(new TemperatureClickListener(this));
                // Scrolls after the adapter is set, so the saved selection is in view even when it
                // lies past the first screen of rows.
                this.levelList.scrollToPosition(this.prefs.getTemperatureLevel());
                return;
            case R.id.lay_navpolicy:
                // Does nothing when the configured policy URL is null or empty.
                String policyUrl = AdConfig.privacyPolicyUrl;
                try {
                    if (policyUrl != null && !policyUrl.isEmpty()) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);

                        Bundle extras = new Bundle();
                        // The session extra marks this as a custom tab request, even with a null
                        // binder. Toolbar colour and instant apps are passed as further extras in
                        // the same protocol.
                        extras.putBinder("android.support.customtabs.extra.SESSION", null);
                        browserIntent.putExtras(extras);

                        browserIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                                Color.parseColor("#" + "121212"));

                        browserIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        // Pinning the intent to one browser package makes startActivity throw when
                        // that package is missing. The catch below only prints the error, so the
                        // tap then has no visible effect.
                        browserIntent.setPackage("com.android.chrome");
                        browserIntent.setData(Uri.parse(policyUrl));
                        startActivity(browserIntent, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;

            case R.id.lay_navshare:
                try {
                    // Shares plain text through the system chooser. The text is the share_text
                    // resource followed by a store link built from this app's package name.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(i, "Share via"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.laynotification:

                // Built up front so the ad path and the direct path open the same screen.
                Intent notification = new Intent(this, Activity_Notification.class);

                // every second tap tries to show an ad before opening the screen
                if (AdConfig.adCounter++ % 2 == 0) {
                    // An app-open ad is tried first, then an interstitial. On either ad path, the
                    // screen is started from the dismiss callback, so it opens only after the ad
                    // closes.
                    if (AppOpenAdManager.getInstance().isAdAvailable()) {
                        AppOpenAdManager.getInstance().showAd(new AppOpenAdManager.AppOpenDismissCallback() {
                            @Override
                            public void onDismissed() {
                                startActivity(notification);
                            }
                        }, this);


                    } else if (InterstitialAdManager.getInstance().isAdLoaded()) {
                        InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.DismissCallback() {
                            @Override
                            public void onDismissed() {
                                startActivity(notification);
                            }
                        });

                    } else {
                        // No ad is ready, so the screen opens at once. The counter has still
                        // advanced, so the next tap on any of the three rows skips the ad attempt.
                        startActivity(notification);
                    }
                } else {
                    startActivity(notification);
                }

                return;
            case R.id.laylowbatterylevel:

                // Same dialog build as the temperature picker, but with the low-battery array and
                // the low flavour of ThresholdAdapter.
                levelDialog = new Dialog(this);
                levelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                levelDialog.setContentView(R.layout.dialog_select_battery_percentage);
                this.levelList = (RecyclerView) this.levelDialog.findViewById(R.id.recycleview_list);
                this.btnok = (Button) this.levelDialog.findViewById(R.id.btn_ok);
                this.btncancel = (Button) this.levelDialog.findViewById(R.id.btn_cancel);
                this.levelTitle = (TextView) this.levelDialog.findViewById(R.id.tv_select_full_battery);
                this.levelTitle.setVisibility(View.VISIBLE);
                this.levelTitle.setText("Select Low Battery Level");
                this.btncancel.setOnClickListener(this.cancelListener);
                this.items.clear();
                this.levelNames = Arrays.asList(getResources().getStringArray(R.array.listLowBatteryArray));
                for (String name : this.levelNames) {
                    this.items.add(new SingleItemListModel(name, false));
                }
                // false selects the low-battery behaviour of the shared adapter. The full-level
                // case passes true.
                this.levelAdapter = new ThresholdAdapter(this, this.items, false);
                this.levelList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                this.levelList.setItemAnimator(new DefaultItemAnimator());
                this.levelList.setAdapter(this.levelAdapter);
                this.levelDialog.show();
                this.btnok.setOnClickListener(new LowBatteryLevelClickListener(this));
                // Scrolls to the int stored under posLowValue, read through PreferenceStore's
                // static reader rather than a getter on prefs.
                this.levelList.scrollToPosition(PreferenceStore.readMyInt(Activity_Settings.this, "posLowValue"));
                return;
            case R.id.layfullbatterylevel:


                // Same dialog build again for the full-battery picker, with its own title, array
                // and OK listener.
                this.levelDialog = new Dialog(this);
                this.levelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.levelDialog.setContentView(R.layout.dialog_select_battery_percentage);
                this.levelList = (RecyclerView) this.levelDialog.findViewById(R.id.recycleview_list);
                this.btnok = (Button) this.levelDialog.findViewById(R.id.btn_ok);
                this.btncancel = (Button) this.levelDialog.findViewById(R.id.btn_cancel);
                this.levelTitle = (TextView) this.levelDialog.findViewById(R.id.tv_select_full_battery);
                this.levelTitle.setVisibility(View.VISIBLE);
                this.levelTitle.setText("Select Full Battery Level");
                this.btncancel.setOnClickListener(this.cancelListener);
                this.items.clear();
                this.levelNames = Arrays.asList(getResources().getStringArray(R.array.listFullBatteryArray));
                for (String name : this.levelNames) {
                    this.items.add(new SingleItemListModel(name, false));
                }
                this.levelAdapter = new ThresholdAdapter(this, this.items, true);
                this.levelList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                this.levelList.setItemAnimator(new DefaultItemAnimator());
                this.levelList.setAdapter(this.levelAdapter);
                this.levelDialog.show();
                this.btnok.setOnClickListener(new FullBatteryLevelClickListener(this));
                // Scrolls to the int stored under posFullValue. Like the low picker, it does not
                // use an index from prefs.
                this.levelList.scrollToPosition(PreferenceStore.readMyInt(Activity_Settings.this, "posFullValue"));
                return;
            case R.id.laysecurity:


                Intent secure = new Intent(this, Activity_Security.class);
                // The counter is a shared static used by the notification, security and sound
                // rows. Starting from 0, a tap on notification (0) tries an ad, security (1) opens
                // directly, and sound (2) tries an ad again.
                if (AdConfig.adCounter++ % 2 == 0) {
                    if (AppOpenAdManager.getInstance().isAdAvailable()) {
                        AppOpenAdManager.getInstance().showAd(new AppOpenAdManager.AppOpenDismissCallback() {
                            @Override
                            public void onDismissed() {
                                startActivity(secure);
                            }
                        }, this);


                    } else if (InterstitialAdManager.getInstance().isAdLoaded()) {
                        InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.DismissCallback() {
                            @Override
                            public void onDismissed() {
                                startActivity(secure);
                            }
                        });

                    } else {
                        startActivity(secure);
                    }
                } else {
                    startActivity(secure);
                }

                return;
            case R.id.laysound:

                // Same ad-gated navigation as the notification and security rows, for the sound
                // settings screen.
                Intent soundsettings = new Intent(this, Activity_Sounds.class);

                if (AdConfig.adCounter++ % 2 == 0) {
                    if (AppOpenAdManager.getInstance().isAdAvailable()) {
                        AppOpenAdManager.getInstance().showAd(new AppOpenAdManager.AppOpenDismissCallback() {
                            @Override
                            public void onDismissed() {
                                startActivity(soundsettings);
                            }
                        }, this);


                    } else if (InterstitialAdManager.getInstance().isAdLoaded()) {
                        InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.DismissCallback() {
                            @Override
                            public void onDismissed() {
                                startActivity(soundsettings);
                            }
                        });

                    } else {
                        startActivity(soundsettings);
                    }
                } else {
                    startActivity(soundsettings);
                }

                return;
            case R.id.laybackup:

                // Sets the flag first, which enables the restore row, and undims it at once
                // without waiting for onResume.
                prefStore.saveBoolean("restoreenable", true);
                layrestore.setAlpha(1);

                // Each live value is copied under its own key with "2" appended. Restore reads
                // those same suffixed keys back. Missing live keys are copied as false, 0 or an
                // empty string.
                prefStore.saveBoolean("keeplogenable2", prefStore.getBoolean("keeplogenable"));
                prefStore.saveBoolean("startautoenable2", prefStore.preferences.getBoolean("startautoenable", false));
                prefStore.saveBoolean("autoenable2", prefStore.getBoolean("autoenable"));
                prefStore.saveBoolean("startautotheft2", prefStore.preferences.getBoolean("startautotheft", false));
                // Thresholds, notification and ringtone values are read through prefs getters but
                // stored in prefStore. Restore writes them back through prefs.
                prefStore.saveString("level2", prefs.getLevel());
                prefStore.saveString("lowlevel2", prefs.getLowLevel());
                prefStore.saveInt("temperaturelevel2", prefs.getTemperatureLevel());
                prefStore.saveBoolean("is_show_notification2", prefs.isShowNotification());
                prefStore.saveBoolean("is_show_charge_time2", prefs.isShowChargeTime());
                prefStore.saveBoolean("theft_soundenable2", prefStore.preferences.getBoolean("theft_soundenable", false));
                prefStore.saveBoolean("theft_ringinsilent2", prefStore.preferences.getBoolean("theft_ringinsilent", false));
                prefStore.saveBoolean("theft_vibration2", prefStore.preferences.getBoolean("theft_vibration", false));
                prefStore.saveBoolean("repeatcharge_alarm2", prefs.isRepeatChargeAlarm());
                prefStore.saveString("theftaudioring2", prefStore.preferences.getString("theftaudioring", ""));
                prefStore.saveString("ringtoneUri2", prefs.getRingtoneUri());
                prefStore.saveString("ringtone2", prefs.getRingtone());
                prefStore.saveBoolean("lowbattery_soundenable2", prefStore.preferences.getBoolean("lowbattery_soundenable", false));
                prefStore.saveBoolean("lowbattery_ringinsilent2", prefStore.preferences.getBoolean("lowbattery_ringinsilent", false));
                prefStore.saveBoolean("lowbattery_vibration2", prefStore.preferences.getBoolean("lowbattery_vibration", false));
                prefStore.saveBoolean("lowbattery_repeat2", prefStore.preferences.getBoolean("lowbattery_repeat", false));
                prefStore.saveBoolean("lowAUTOstopenable2", prefStore.preferences.getBoolean("lowAUTOstopenable", false));
                prefStore.saveBoolean("lowAUTOstopenable2", prefStore.preferences.getBoolean("lowAUTOstopenable", false));
                prefStore.saveBoolean("lowalarm_delay_enable2", prefStore.preferences.getBoolean("lowalarm_delay_enable", false));
                prefStore.saveInt("lowalarm_delay_num2", prefStore.preferences.getInt("lowalarm_delay_num", 0));
                prefStore.saveInt("lowAUTOstopminute2", prefStore.preferences.getInt("lowAUTOstopminute", 0));
                prefStore.saveString("lowbatteryringname2", prefStore.preferences.getString("lowbatteryringname", ""));
                prefStore.saveString("lowbatteryringuri2", prefStore.preferences.getString("lowbatteryringuri", ""));
                prefStore.saveBoolean("alarmdelayenable2", prefStore.preferences.getBoolean("alarmdelayenable", false));
                prefStore.saveBoolean("AUTOstopenable2", prefStore.preferences.getBoolean("AUTOstopenable", false));
                prefStore.saveBoolean("playOnSilentMode2", prefs.isPlayOnSilentMode());
                prefStore.saveBoolean("vibrateOnAlarm2", prefs.isVibrateOnAlarm());
                prefStore.saveBoolean("alarmdelayenable2", prefStore.preferences.getBoolean("alarmdelayenable", false));
                prefStore.saveInt("AUTOstopminute2", prefStore.preferences.getInt("AUTOstopminute", 0));
                // Example: if alarmvollevel is 7 now, alarmvollevel2 becomes 7. A later change to
                // 3 is undone by restore, which writes 7 back.
                prefStore.saveInt("chargealarm_extratime2", prefs.getChargeAlarmExtraTime());

                prefStore.saveInt("alarmdelaynum2", prefStore.preferences.getInt("alarmdelaynum", 0));
                prefStore.saveInt("MUTED_START_HOUR2", prefStore.preferences.getInt("MUTED_START_HOUR", 0));
                prefStore.saveInt("MUTED_END_HOUR2", prefStore.preferences.getInt("MUTED_END_HOUR", 0));
                prefStore.saveInt("alarmvollevel2", prefStore.preferences.getInt("alarmvollevel", 0));
                prefStore.saveInt("theftvollevel2", prefStore.preferences.getInt("theftvollevel", 0));
                prefStore.saveInt("lowvollevel2", prefStore.preferences.getInt("lowvollevel", 0));

                // Each tap overwrites the previous copies, so only the most recent backup is kept.
                Toast.makeText(this, "Backup is Stored Successfully!", Toast.LENGTH_SHORT).show();
                return;
            case R.id.layrate:

                final String appPackageName = getPackageName();
                // Builds a market-scheme URI for this app's own package.
                final StringBuilder storeMarketUrl = StringHelper.newBuilder("market://details?id=");
                storeMarketUrl.append(appPackageName);
                try {
                    // With no app that handles the market scheme, ActivityNotFoundException is
                    // thrown and only a toast is shown.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(storeMarketUrl.toString())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.layrestore:
                // Does nothing until a backup has set restoreenable. The dimmed row still receives
                // taps.
                if (prefStore.getBoolean(restoreEnable)) {
                    // Values missing from the backup fall back to false, 0 or an empty string.
                    prefStore.saveBoolean("keeplogenable", prefStore.preferences.getBoolean("keeplogenable2", false));
                    prefStore.saveBoolean("startautoenable", prefStore.preferences.getBoolean("startautoenable2", false));
                    prefStore.saveBoolean("autoenable", prefStore.preferences.getBoolean("autoenable2", false));
                    prefStore.saveBoolean("startautotheft", prefStore.preferences.getBoolean("startautotheft2", false));
                    // The level is restored as a string. If no backup of it exists, an empty
                    // string is written, which onResume then shows with a percent sign.
                    prefs.setLevel(prefStore.preferences.getString("level2", ""));
                    // These keys have no setter in use here, so they are written straight through
                    // prefs' editor. commit writes synchronously, so the value is stored before
                    // the relaunch below.
                    prefs.editor.putString("lowlevel",prefStore.preferences.getString("lowlevel2", "")).commit();
                    prefs.editor.putInt("temperaturelevel", prefStore.preferences.getInt("temperaturelevel2", 0)).commit();
                    prefs.setShowNotification(prefStore.preferences.getBoolean("is_show_notification2", false));
                    prefs.setShowChargeTime(prefStore.preferences.getBoolean("is_show_charge_time2", false));
                    prefStore.saveBoolean("theft_soundenable", prefStore.preferences.getBoolean("theft_soundenable2", false));
                    prefStore.saveBoolean("theft_ringinsilent", prefStore.preferences.getBoolean("theft_ringinsilent2", false));
                    prefStore.saveBoolean("theft_vibration", prefStore.preferences.getBoolean("theft_vibration2", false));
                    prefs.setRepeatChargeAlarm(prefStore.preferences.getBoolean("repeatcharge_alarm2", false));
                    prefStore.saveString("theftaudioring", prefStore.preferences.getString("theftaudioring2", ""));
                    prefs.setRingtoneUri(prefStore.preferences.getString("ringtoneUri2", ""));
                    prefs.setRingtone(prefStore.preferences.getString("ringtone2", ""));
                    prefStore.saveBoolean("lowbattery_soundenable", prefStore.preferences.getBoolean("lowbattery_soundenable2", false));
                    prefStore.saveBoolean("lowbattery_ringinsilent", prefStore.preferences.getBoolean("lowbattery_ringinsilent2", false));
                    prefStore.saveBoolean("lowbattery_vibration", prefStore.preferences.getBoolean("lowbattery_vibration2", false));
                    prefStore.saveBoolean("lowbattery_repeat", prefStore.preferences.getBoolean("lowbattery_repeat2", false));
                    prefStore.saveBoolean("lowAUTOstopenable", prefStore.preferences.getBoolean("lowAUTOstopenable2", false));
                    prefStore.saveBoolean("lowAUTOstopenable", prefStore.preferences.getBoolean("lowAUTOstopenable2", false));
                    prefStore.saveBoolean("lowalarm_delay_enable", prefStore.preferences.getBoolean("lowalarm_delay_enable2", false));
                    prefStore.saveInt("lowalarm_delay_num", prefStore.preferences.getInt("lowalarm_delay_num2", 0));
                    prefStore.saveInt("lowAUTOstopminute", prefStore.preferences.getInt("lowAUTOstopminute2", 0));
                    prefStore.saveString("lowbatteryringname", prefStore.preferences.getString("lowbatteryringname2", ""));
                    prefStore.saveString("lowbatteryringuri", prefStore.preferences.getString("lowbatteryringuri2", ""));
                    prefStore.saveBoolean("alarmdelayenable", prefStore.preferences.getBoolean("alarmdelayenable2", false));
                    prefStore.saveBoolean("AUTOstopenable", prefStore.preferences.getBoolean("AUTOstopenable2", false));
                    prefs.setPlayOnSilentMode(prefStore.preferences.getBoolean("playOnSilentMode2", false));
                    prefs.setVibrateOnAlarm(prefStore.preferences.getBoolean("vibrateOnAlarm2", false));
                    prefStore.saveBoolean("alarmdelayenable", prefStore.preferences.getBoolean("alarmdelayenable2", false));
                    prefStore.saveInt("AUTOstopminute", prefStore.preferences.getInt("AUTOstopminute2", 0));
                    prefs.editor.putInt("chargealarm_extratime", prefStore.preferences.getInt("chargealarm_extratime2", 0)).commit();
                    prefStore.saveInt("alarmdelaynum", prefStore.preferences.getInt("alarmdelaynum2", 0));
                    prefStore.saveInt("MUTED_START_HOUR", prefStore.preferences.getInt("MUTED_START_HOUR2", 0));
                    prefStore.saveInt("MUTED_END_HOUR", prefStore.preferences.getInt("MUTED_END_HOUR2", 0));
                    prefStore.saveInt("alarmvollevel", prefStore.preferences.getInt("alarmvollevel2", 0));
                    prefStore.saveInt("theftvollevel", prefStore.preferences.getInt("theftvollevel2", 0));
                    prefStore.saveInt("lowvollevel", prefStore.preferences.getInt("lowvollevel2", 0));

                    Toast.makeText(this, "Backup is Restored Successfully!", Toast.LENGTH_SHORT).show();
                    // Finishes and restarts the same intent with transitions off. The screen
                    // reloads in place, and onCreate and onResume reread every restored value.
                    finish();
                    overridePendingTransition(0, 0);
                    startActivity(getIntent());
                    overridePendingTransition(0, 0);
                }
                return;
            case R.id.laytempuni:

                // The unit dialog is kept separately from levelDialog, so opening it does not
                // touch the state of the threshold pickers.
                this.tempUnitDialog = new Dialog(this);
                this.tempUnitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A transparent window background lets the dialog layout's own background show
                // without the default frame.
                this.tempUnitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                this.tempUnitDialog.setContentView(R.layout.dialog_temperatureunit);
                ((TextView) this.tempUnitDialog.findViewById(R.id.tv_select_tempareture_unit)).setVisibility(View.VISIBLE);
                Button ok = (Button) this.tempUnitDialog.findViewById(R.id.btn_ok);
                Button cancel = (Button) this.tempUnitDialog.findViewById(R.id.btn_cancel);
                this.celsiusLayout = (LinearLayout) this.tempUnitDialog.findViewById(R.id.lay_celsius);
                this.fahrenheitLayout = (LinearLayout) this.tempUnitDialog.findViewById(R.id.lay_fahrenheit);
                this.celsiusCheck = (CheckBox) this.tempUnitDialog.findViewById(R.id.radio_celsius);
                this.fahrenheitCheck = (CheckBox) this.tempUnitDialog.findViewById(R.id.radio_fahrenheit);

                // Both boxes are cleared first, so exactly one ends up checked after the type test
                // below.
                this.celsiusCheck.setChecked(false);
                this.fahrenheitCheck.setChecked(false);
                // Integer.parseInt throws NumberFormatException if the stored type is not a whole
                // number. "0" gives Celsius, and any other number gives Fahrenheit.
                this.tempUnitIndex = Integer.parseInt(this.prefs.getTemperatureType());
                if (this.tempUnitIndex == 0) {
                    this.celsiusCheck.setChecked(true);
                    this.fahrenheitCheck.setChecked(false);
                } else {
                    this.fahrenheitCheck.setChecked(true);
                    this.celsiusCheck.setChecked(false);
                }
                // The width is applied after setContentView by copying the window's current
                // attributes. Only width and height change, and the dialog spans the screen width.
                WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
                lWindowParams.copyFrom(this.tempUnitDialog.getWindow().getAttributes());
                lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                this.tempUnitDialog.getWindow().setAttributes(lWindowParams);
                this.tempUnitDialog.show();
                // The row listeners and the OK and Cancel listeners all receive this activity. The
                // checkbox and tempUnitDialog fields stay set for them to use.
                this.celsiusLayout.setOnClickListener(new ModeZeroClickListener(this));
                this.fahrenheitLayout.setOnClickListener(new ModeOneClickListener(this));
                ok.setOnClickListener(new TemperatureTypeClickListener(this));
                cancel.setOnClickListener(new DismissDialogClickListener(this));

                return;

            case R.id.laystartauto:
                // Turning auto start off also disables auto-app, unchecks it and clears its flag.
                // The setChecked call fires the auto-start listener, which does the same writes.
                if (checkautostart.isChecked()) {
                    checkautoapp.setEnabled(false);
                    checkautostart.setChecked(false);
                    layautoapp.setAlpha(0.5f);
                    prefStore.saveBoolean("startautoenable", false);
                    prefStore.saveBoolean(autoEnable, false);
                    checkautoapp.setChecked(false);
                } else {
                    // Turning auto start on only enables auto-app. Its stored flag is left as it
                    // was.
                    checkautoapp.setEnabled(true);
                    checkautostart.setChecked(true);
                    layautoapp.setAlpha(1);
                    prefStore.saveBoolean("startautoenable", true);
                }
                return;

            case R.id.layautoapp:
                // Taps are ignored while auto start is off. Otherwise the tap toggles auto-app and
                // saves the new state, and the auto-app checkbox listener saves it as well.
                if (checkautostart.isChecked()) {
                    if (checkautoapp.isChecked()) {
                        checkautoapp.setChecked(false);
                        prefStore.saveBoolean(autoEnable, false);

                    } else {
                        checkautoapp.setChecked(true);
                        prefStore.saveBoolean(autoEnable, true);

                    }

                }

                return;
            case R.id.layapplog:

                // The row owns the stored log flag. It toggles the checkbox, the description
                // visibility and the keeplogenable value together.
                if (check_keeplog.isChecked()) {
                    check_keeplog.setChecked(false);
                    tvdesc.setVisibility(View.GONE);
                    prefStore.saveBoolean("keeplogenable", false);
                } else {
                    check_keeplog.setChecked(true);
                    tvdesc.setVisibility(View.VISIBLE);
                    prefStore.saveBoolean("keeplogenable", true);

                }
                return;

            case R.id.layautoenabletheft:
                // Toggles the anti-theft auto-enable checkbox from its row and writes the flag
                // under the same startautotheft key that onResume reads.
                if (checkautotheft.isChecked()) {
                    checkautotheft.setChecked(false);
                    prefStore.saveBoolean("startautotheft", false);
                } else {
                    checkautotheft.setChecked(true);
                    prefStore.saveBoolean("startautotheft", true);

                }


                return;

        }
    }

    @Override
    public void onBackPressed() {
        // Always goes to Activity_Main and finishes this screen, so back from settings does not
        // return to whichever screen opened it.
        Intent intent = new Intent(this, Activity_Main.class);
        startActivity(intent);
        finish();
    }
}
