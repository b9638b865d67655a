/*
 * Shows and edits the low-battery alarm settings: a screen of rows, each tied to a checkbox or
 * label and a key in SettingsStore, plus a native ad slot filled from an ad already cached in
 * AdManager. onCreate fills the ad slot, reads the saved values into the boxes and labels, and
 * only then attaches change listeners, so the initial setChecked calls save nothing and open no
 * dialog. Taps on a row go through onClick, which flips the box and saves its key; the delay and
 * auto-stop rows open number-picker dialogs instead. The dialogs pass the picked value through
 * shared fields and use the delayConfirmed and autoStopConfirmed flags so that checking the box
 * from OK does not reopen the dialog.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.shawnlin.numberpicker.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdConfig;
import app.ads.AdManager;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;
import app.listeners.LowBatterySettingClickListener;
import app.prefs.SettingsStore;

import g.c.b.a.h.a.m30;

import java.util.ArrayList;

/**
 * Acts as the click listener for every settings row, so onClick tells rows apart by view id.
 */
public class Activity_LowBatterySetting extends AppCompatActivity implements View.OnClickListener{

    /**
     * Seconds picked in the delay dialog: set to the picker's value when the dialog opens, updated
     * on each scroll, and saved as lowalarm_delay_num by OK.
     */
    public int delaySeconds;
    /**
     * Shared by both dialogs; each show method rebinds these fields to the buttons of the dialog
     * it just built.
     */
    public Button cancelButton,okButton;
    public Context context;
    public TextView dialogTitle;
    /**
     * Raised only while the delay OK handler calls delayCheck.setChecked(true), so the box's
     * listener sees it and skips opening a second dialog; lowered again right after.
     */
    public boolean delayConfirmed = false;
    /**
     * Plays the same guard role as delayConfirmed for the auto-stop box; starts false.
     */
    public boolean autoStopConfirmed;
    /**
     * Minutes picked in the auto-stop dialog, kept within 1 to 60 by the picker and saved as
     * lowAUTOstopminute by OK.
     */
    public int autoStopMinutes = 1;
    /**
     * Holds the most recently built picker dialog; the dialog buttons cancel through this field,
     * so they close whichever dialog was opened last.
     */
    public Dialog dialog;
    public CheckBox delayCheck;
    public CheckBox differentTheftCheck,repeatCheck,ringInSilentCheck,vibrationCheck,autoStopCheck;
    public SettingsStore settings;
    public TextView theftSoundName;
    public TextView autoStopText,vibrationText,delayText;
    public LinearLayout differentTheftLayout,theftSoundLayout;
    public static final int defaultMode = Context.MODE_PRIVATE;

    @Override
    public void onClick(View view) {
        // Most cases flip a box and save under the same key its listener uses; setChecked fires
        // that listener only when the state changes, so such saves run twice with the same value.
        switch (view.getId()) {
            case R.id.laydelay:
                // A checked delay row is switched off at once; an unchecked one only opens the
                // dialog, and the box turns on when OK is pressed there.
                if (delayCheck.isChecked()) {
                    delayCheck.setChecked(false);
                    settings.saveBoolean("lowalarm_delay_enable", false);
                    delayText.setText("Off");
                    return;
                }
                showDelayDialog();
                return;
            case R.id.laydifferenttheft:
                // Flipping the box also fires its listener, which sets the same alpha and saves
                // the same key; an alpha of 0.5 greys the sound row while a separate sound is off.
                if(differentTheftCheck.isChecked()) {
                    differentTheftCheck.setChecked(false);
                    settings.saveBoolean("lowbattery_soundenable",false);
                    theftSoundLayout.setAlpha(0.5f);
                } else {
                    differentTheftCheck.setChecked(true);
                    settings.saveBoolean("lowbattery_soundenable",true);
                    theftSoundLayout.setAlpha(1.0f);
                }
                return;
            case R.id.layautostop:
                if (!autoStopCheck.isChecked()) {
                    showAutoStopDialog();
                }
                autoStopCheck.setChecked(false);
                settings.saveBoolean("lowAUTOstopenable", false);
                autoStopText.setText("Off");
                return;
            case R.id.layrepeatalarm:
                // Decides from the saved value rather than the box; the two agree because onCreate
                // loads the box from this same key.
                if (settings.preferences.getBoolean("lowbattery_repeat", false)) {
                    repeatCheck.setChecked(false);
                    settings.saveBoolean("lowbattery_repeat", false);
                } else {
                    repeatCheck.setChecked(true);
                    settings.saveBoolean("lowbattery_repeat", true);
                }
                return;
            // The box flips and the new state is saved. setChecked also fires its own listener,
            // which saves the same value.
            case R.id.layringsilet:
                boolean enabled = true;
                if (!ringInSilentCheck.isChecked()) {
                    ringInSilentCheck.setChecked(true);
                } else {
                    ringInSilentCheck.setChecked(false);
                    enabled = false;
                }
                settings.saveBoolean("lowbattery_ringinsilent", enabled);
                return;
            case R.id.layselecttheftsound:
                // The sound row responds only while a separate sound is enabled; while it is
                // greyed out a tap does nothing.
                if(differentTheftCheck.isChecked()) {
                    Uri current = null;
                    // An empty saved URI leaves current null, so null is passed to b when no sound
                    // was saved yet.
                    if (!settings.preferences.getString("lowbatteryringuri", "").isEmpty()) {
                        current = Uri.parse(settings.preferences.getString("lowbatteryringuri", ""));
                    }
                    g.e.a.b.c ringtonePicker = new g.e.a.b.c(this, getSupportFragmentManager());
                    ringtonePicker.a_4 = "Select ringtone";
                    ringtonePicker.b(current);
                    ringtonePicker.f_3 = true;
                    ringtonePicker.g_4 = true;
                    ringtonePicker.b_3 = "SET RINGTONE";
                    ringtonePicker.c = "CANCEL";
                    ringtonePicker.e = true;
                    // When a sound is chosen, its URI string and name are stored; onCreate reads
                    // the name back to label the row on the next visit.
                    ringtonePicker.c(new g.e.a.c() {
                        @Override
                        public void e(String name, Uri uri) {
                            settings.saveString("lowbatteryringuri", uri.toString());
                            settings.saveString("lowbatteryringname", name);
                            theftSoundName.setText("" + name);
                        }
                    });
                    ringtonePicker.a(4);
                    ringtonePicker.a(1);
                    ringtonePicker.a(2);
                    ringtonePicker.d();
                }
                return;
            case R.id.layvibration:
                // The label comes from string resources here and in onCreate, so both places show
                // the same wording.
                if (!vibrationCheck.isChecked()) {
                    vibrationCheck.setChecked(true);
                    settings.saveBoolean("lowbattery_vibration", true);
                    vibrationText.setText(getResources().getString(R.string.vibrate_on));
                } else {
                    vibrationCheck.setChecked(false);
                    settings.saveBoolean("lowbattery_vibration", false);
                    vibrationText.setText(getResources().getString(R.string.vibrate_off));
                }
                return;
            default:
                return;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lowbatterys);
        SharedPreferences prefs = getSharedPreferences("SDB_FBT", Context.MODE_PRIVATE);
        prefs.edit();

        // Reads below go through settings.preferences and writes through saveBoolean, saveInt and
        // saveString, so each key is read and written in the same store.
        settings = new SettingsStore(this);
        context = this;

        // A non-empty native unit id takes priority over the com.facebook.ads id, so at most one
        // ad kind is built, and only when an ad of that kind is already cached in AdManager.
        if (AdConfig.nativeAdUnitId != null && !AdConfig.nativeAdUnitId.isEmpty()) {
            if (AdManager.adHolder != null) {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                // Inflated with no parent; it is added to the placeholder only after all its asset
                // views are bound and filled.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_small, null);
                g.c.b.a.a.b0.b admobAd = AdManager.adHolder;
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                ((TextView) adView.getHeadlineView()).setText(admobAd.d());
                adView.getMediaView().setMediaContent(admobAd.e());
                // For optional assets a null value hides the view; INVISIBLE keeps its space in
                // the layout, while the icon below uses GONE and frees it.
                if (admobAd.b() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(admobAd.b());
                }
                if (admobAd.c() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(admobAd.c());
                }
                m30 adImpl = (m30) admobAd;
                if (adImpl.c_3 == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(adImpl.c_3.b_3);
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (admobAd.f() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(admobAd.f());
                }
                if (admobAd.h() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(admobAd.h());
                }
                if (admobAd.g() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(admobAd.g().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (admobAd.a() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(admobAd.a());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // Called after every asset view is set and filled, and before the view is put into
                // the placeholder.
                adView.setNativeAd(admobAd);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
            // Runs whether or not a cached ad was shown above.
            AdManager.loadNativeAd(context);
        } else if (AdConfig.facebookNativeId != null && !AdConfig.facebookNativeId.isEmpty()) {
            if (AdManager.nativeAd != null) {
                // Any exception while building the ad view is printed and swallowed, so the
                // settings screen still loads, possibly with a partly built ad container.
                try {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    NativeAd nativeAd1 = AdManager.nativeAd;
                    NativeAdLayout native_ad_container = findViewById(R.id.native_ad_container);
                    // Inflated against the ad container for its layout parameters but not attached
                    // by inflate; addView attaches it on the next line.
                    LinearLayout llay = (LinearLayout) inflater.inflate(R.layout.fb_banner_unit, native_ad_container, false);
                    native_ad_container.addView(llay);
                    LinearLayout ad_choices_container = findViewById(R.id.ad_choices_container);
                    // The ad choices view goes at index 0 of its own container, which is looked up
                    // in the activity layout rather than in the inflated banner.
                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd1, native_ad_container);
                    ad_choices_container.removeAllViews();
                    ad_choices_container.addView(adOptionsView, 0);
                    com.facebook.ads.MediaView nativeAdIcon = llay.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = llay.findViewById(R.id.native_ad_title);
                    com.facebook.ads.MediaView nativeAdMedia = llay.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = llay.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = llay.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = llay.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = llay.findViewById(R.id.native_ad_call_to_action);
                    FrameLayout frameLayout = llay.findViewById(R.id.frm_media);
                    frameLayout.setOnClickListener(new LowBatterySettingClickListener(this));
                    // The title shows the advertiser name; the call-to-action text is set even
                    // when the button is left INVISIBLE because the ad has none.
                    nativeAdTitle.setText(nativeAd1.getAdvertiserName());
                    nativeAdBody.setText(nativeAd1.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd1.getAdSocialContext());
                    nativeAdCallToAction.setVisibility(nativeAd1.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd1.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd1.getSponsoredTranslation());
                    // Only the title and call-to-action button are listed as clickable; the media
                    // and icon views are passed to registerViewForInteraction on their own.
                    ArrayList<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    nativeAd1.registerViewForInteraction(llay, nativeAdMedia, nativeAdIcon, clickableViews);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not a cached ad was shown above.
            AdManager.loadFacebookNative(context);
        }

        differentTheftLayout = findViewById(R.id.laydifferenttheft);
        theftSoundLayout = findViewById(R.id.layselecttheftsound);
        LinearLayout repeatLayout = findViewById(R.id.layrepeatalarm);
        LinearLayout ringInSilentLayout = findViewById(R.id.layringsilet);
        LinearLayout vibrationLayout = findViewById(R.id.layvibration);
        LinearLayout autoStopLayout = findViewById(R.id.layautostop);
        LinearLayout delayLayout = findViewById(R.id.laydelay);

        //chkboxes
        differentTheftCheck = findViewById(R.id.checkdifferenttheft);
        repeatCheck = findViewById(R.id.checkrepeat);
        ringInSilentCheck = findViewById(R.id.checkringinsilent);
        vibrationCheck = findViewById(R.id.checkvibration);
        autoStopCheck = findViewById(R.id.checkautostop);
        delayCheck = findViewById(R.id.checkdelay);

        //textviews
        theftSoundName = findViewById(R.id.tvtheftsoundname);
        vibrationText = findViewById(R.id.tvvibration);
        autoStopText = findViewById(R.id.tvautostop);
        delayText = findViewById(R.id.tvdelay);

        ((ImageView) findViewById(R.id.ivback)).setOnClickListener(new View.OnClickListener() {
            // Runs the normal back handling and then finish.
            public void onClick(View view) {
                Activity_LowBatterySetting.this.onBackPressed();
                Activity_LowBatterySetting.this.finish();
            }
        });

        differentTheftLayout.setOnClickListener(this);
        theftSoundLayout.setOnClickListener(this);
        repeatLayout.setOnClickListener(this);
        ringInSilentLayout.setOnClickListener(this);
        vibrationLayout.setOnClickListener(this);
        autoStopLayout.setOnClickListener(this);
        delayLayout.setOnClickListener(this);

        // An empty saved name means no sound has been chosen yet, so the row shows Default.
        if (settings.preferences.getString("lowbatteryringname", "").isEmpty()) {
            theftSoundName.setText("Default");
        } else {
            theftSoundName.setText(settings.preferences.getString("lowbatteryringname", ""));
        }

        if (settings.preferences.getBoolean("lowbattery_soundenable", false)) {
            theftSoundLayout.setAlpha(1.0f);
        } else {
            theftSoundLayout.setAlpha(0.5f);
        }

        differentTheftCheck.setChecked(settings.preferences.getBoolean("lowbattery_soundenable", false));
        // After loading, any change to this box, from a tap on the box itself or from onClick,
        // updates the sound row's alpha and saves the key.
        differentTheftCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    theftSoundLayout.setAlpha(1.0f);
                } else {
                    theftSoundLayout.setAlpha(0.5f);
                }
                settings.saveBoolean("lowbattery_soundenable", isChecked);
            }
        });
        ringInSilentCheck.setChecked(settings.preferences.getBoolean("lowbattery_ringinsilent", false));

        ringInSilentCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.saveBoolean("lowbattery_ringinsilent", isChecked);
            }
        });

        if (settings.preferences.getBoolean("lowbattery_vibration", false)) {
            vibrationText.setText(getResources().getString(R.string.vibrate_on));
        } else {
            vibrationText.setText(getResources().getString(R.string.vibrate_off));
        }
        vibrationCheck.setChecked(settings.preferences.getBoolean("lowbattery_vibration", false));

        vibrationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.saveBoolean("lowbattery_vibration", isChecked);
            }
        });

        if (settings.preferences.getBoolean("lowbattery_repeat", false)) {
            repeatCheck.setChecked(true);
        } else {
            repeatCheck.setChecked(false);
        }

        repeatCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.saveBoolean("lowbattery_repeat", isChecked);
            }
        });

        // With delay on, the label shows the saved count, falling back to 0 if that key was never
        // written; a saved 5 gives "Alarm starts after 5 second(s)".
        if (settings.preferences.getBoolean("lowalarm_delay_enable", false)) {
            delayText.setText("Alarm starts after "+settings.preferences.getInt("lowalarm_delay_num", 0)+" second(s)");
        } else {
            delayText.setText("Off");
        }
        delayCheck.setChecked(settings.preferences.getBoolean("lowalarm_delay_enable", false));
        // Turning the box on opens the delay dialog unless the OK handler is the caller; turning
        // it off saves false. The inner setChecked(false) matches the current state, so it
        // triggers no second callback.
        delayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!delayConfirmed) {
                        showDelayDialog();
                        delayConfirmed = false;
                        return;
                    }
                    return;
                }
                delayCheck.setChecked(false);
                settings.saveBoolean("lowalarm_delay_enable", false);
            }
        });

        // With auto-stop on, the label shows the saved minutes; a saved 15 gives "Alarm stops
        // after 15 minute(s)", and a missing key shows 0.
        if (settings.preferences.getBoolean("lowAUTOstopenable", false)) {
            autoStopText.setText("Alarm stops after "+settings.preferences.getInt("lowAUTOstopminute", 0)+" minute(s)");
        } else {
            autoStopText.setText("Off");
        }
        autoStopCheck.setChecked(settings.preferences.getBoolean("lowAUTOstopenable", false));
        // Same guard pattern as the delay box: a check opens the dialog unless autoStopConfirmed
        // is raised, an uncheck saves false.
        autoStopCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!autoStopConfirmed) {
                        showAutoStopDialog();
                        autoStopConfirmed = false;
                        return;
                    }
                    return;
                }
                autoStopCheck.setChecked(false);
                settings.saveBoolean("lowAUTOstopenable", false);
            }
        });
    }

    /**
     * Builds a new dialog on each call and rebinds the shared button and title fields to it.
     * Cancel turns the delay off; OK turns it on and saves the picked seconds.
     */
    public void showDelayDialog() {
        this.dialog = new Dialog(this);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialog_number_picker);
        // No range or start value is set here, so the picker keeps whatever it has after
        // inflation, and delaySeconds starts from that value.
        NumberPicker delaynumPick = this.dialog.findViewById(R.id.number_picker);
        ((TextView) this.dialog.findViewById(R.id.tvformatter)).setText("Second(s)");
        this.delaySeconds = delaynumPick.getValue();
        this.okButton = this.dialog.findViewById(R.id.btn_ok);
        this.cancelButton = this.dialog.findViewById(R.id.btn_cancel);
        this.dialogTitle = this.dialog.findViewById(R.id.tv_select_full_battery);
        this.dialogTitle.setVisibility(View.VISIBLE);
        this.dialogTitle.setText("Alarm Delay");
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Cancel saves false before unchecking; with delayConfirmed false the box's
                // listener only repeats the false save if the box was checked.
                Activity_LowBatterySetting.this.settings.saveBoolean("lowalarm_delay_enable", false);
                Activity_LowBatterySetting.this.delayConfirmed = false;
                Activity_LowBatterySetting.this.delayCheck.setChecked(false);
                Activity_LowBatterySetting.this.dialog.cancel();
                Activity_LowBatterySetting.this.delayText.setText("Off");
            }
        });
        this.dialog.show();
        delaynumPick.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                // delaySeconds starts at the picker's value when the dialog opens and follows
                // each move, so OK saves the value shown.
                Activity_LowBatterySetting.this.delaySeconds = newValue;
            }
        });
        this.okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_LowBatterySetting.this.dialog.cancel();
                // Order matters: the flag is raised before setChecked(true) so the listener
                // returns without opening another dialog, and lowered after so a later tap on the
                // box opens it again. Picking 10 and pressing OK saves true and 10 and shows
                // "Alarm starts after 10 second(s)".
                Activity_LowBatterySetting.this.delayConfirmed = true;
                Activity_LowBatterySetting.this.delayCheck.setChecked(true);
                Activity_LowBatterySetting.this.delayConfirmed = false;
                Activity_LowBatterySetting.this.settings.saveBoolean("lowalarm_delay_enable", true);
                Activity_LowBatterySetting.this.settings.saveInt("lowalarm_delay_num", Activity_LowBatterySetting.this.delaySeconds);
                Activity_LowBatterySetting.this.delayText.setText("Alarm starts after " + Activity_LowBatterySetting.this.delaySeconds + " second(s)");
            }
        });
    }

    /**
     * Follows the same flow as showDelayDialog, but the picker is limited to 1 to 60 minutes and
     * starts at 1, so autoStopMinutes is 1 if OK is pressed without scrolling.
     */
    public void showAutoStopDialog() {
        this.dialog = new Dialog(this);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialog_number_picker);
        NumberPicker number_picker = this.dialog.findViewById(R.id.number_picker);
        number_picker.setMaxValue(60);
        number_picker.setMinValue(1);
        number_picker.setValue(1);
        this.autoStopMinutes = number_picker.getValue();
        ((TextView) this.dialog.findViewById(R.id.tvformatter)).setText("Minute(s)");
        this.okButton = this.dialog.findViewById(R.id.btn_ok);
        this.cancelButton = this.dialog.findViewById(R.id.btn_cancel);
        this.dialogTitle = this.dialog.findViewById(R.id.tv_select_full_battery);
        this.dialogTitle.setVisibility(View.VISIBLE);
        this.dialogTitle.setText("Auto Stop Alarm");
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Cancel turns auto-stop off in storage, on the box and on the label, mirroring
                // the delay dialog's cancel.
                Activity_LowBatterySetting.this.settings.saveBoolean("lowAUTOstopenable", false);
                Activity_LowBatterySetting.this.autoStopConfirmed = false;
                Activity_LowBatterySetting.this.autoStopCheck.setChecked(false);
                Activity_LowBatterySetting.this.dialog.cancel();
                Activity_LowBatterySetting.this.autoStopText.setText("Off");
            }
        });
        this.dialog.show();
        number_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                Activity_LowBatterySetting.this.autoStopMinutes = newValue;
            }
        });
        this.okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_LowBatterySetting.this.dialog.cancel();
                // The flag guards the setChecked(true) callback as in the delay dialog. Scrolling
                // to 15 and pressing OK saves true and 15 and shows "Alarm stops after 15
                // minute(s)".
                Activity_LowBatterySetting.this.autoStopConfirmed = true;
                Activity_LowBatterySetting.this.autoStopCheck.setChecked(true);
                Activity_LowBatterySetting.this.autoStopConfirmed = false;
                Activity_LowBatterySetting.this.settings.saveBoolean("lowAUTOstopenable", true);
                Activity_LowBatterySetting.this.settings.saveInt("lowAUTOstopminute", Activity_LowBatterySetting.this.autoStopMinutes);
                Activity_LowBatterySetting.this.autoStopText.setText("Alarm stops after " + Activity_LowBatterySetting.this.autoStopMinutes + " minute(s)");
            }
        });
    }
}
