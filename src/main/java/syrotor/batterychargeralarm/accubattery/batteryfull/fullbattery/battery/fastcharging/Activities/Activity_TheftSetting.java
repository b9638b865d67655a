/*
 * Shows and edits the theft-alarm settings: four on/off options stored as booleans in
 * SettingsStore under theft_* keys, plus a sound choice saved to both SettingsStore and
 * PreferenceStore. onCreate creates both stores, may bind a cached native ad (a Google unit id
 * takes precedence over a Facebook id) and requests the next one. It then seeds each checkbox from
 * its key before attaching change listeners. Row taps in onClick flip the matching checkbox and
 * save its key, and the checkbox listeners save the same keys whenever a box changes, so views and
 * stored flags stay in step. The sound row does anything only while the different-sound box is
 * checked.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

import androidx.appcompat.app.AppCompatActivity;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

import g.c.b.a.h.a.m30;
import g.c.b.a.a.b0.b;

import app.listeners.TheftSettingClickListener;
import app.ads.AdManager;
import app.ads.AdConfig;
import app.prefs.SettingsStore;
import app.prefs2.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click handler for the five settings rows wired in onCreate; the back arrow has its
 * own listener.
 */
public class Activity_TheftSetting extends AppCompatActivity implements View.OnClickListener {
    public Context context;
    public CheckBox differentTheftCheck;
    public TextView tvtheftsoundname;
    public CheckBox repeatCheck;
    public CheckBox ringInSilentCheck;
    public CheckBox vibrationCheck;
    public LinearLayout differentTheftLayout;
    public LinearLayout soundLayout;

    /**
     * Second store: its ringtone URI supplies the starting selection for the sound picker and
     * receives the picked URI, and its editor also gets the picked name under "ringtone".
     */
    public PreferenceStore soundSettings;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Main store for the theft flags: writes go through saveBoolean, while reads use its inner
     * preferences field directly, with false as the default for every key.
     */
    public SettingsStore preferences;
    public TextView vibrationText;

    @Override
    public void onClick(View view) {
        // Starts true and only the ring-in-silent case changes it, so there it holds the box's new
        // state that gets saved.
        boolean enabled = true;
        switch (view.getId()) {


            case R.id.layringsilet:
                // Unchecked becomes checked and saves true; checked becomes unchecked and saves
                // false. The state always changes, so the listener set in onCreate also fires and
                // writes the same value before the save below.
                if (!ringInSilentCheck.isChecked()) {
                    ringInSilentCheck.setChecked(true);
                } else {
                    ringInSilentCheck.setChecked(false);
                    enabled = false;
                }

                preferences.saveBoolean("theft_ringinsilent", enabled);

                break;
            case R.id.layselecttheftsound:
                // While the different-sound box is unchecked this row does nothing; it is also
                // shown at 0.5 alpha in that state.
                if (differentTheftCheck.isChecked()) {
                    Uri current = null;
                    // An empty stored URI leaves current null instead of parsing it; any other
                    // value is parsed and passed to b().
                    if (!soundSettings.getRingtoneUri().isEmpty())
                        current = Uri.parse(soundSettings.getRingtoneUri());


                    // Built from this activity and its support fragment manager; the fields and
                    // calls that follow set it up before d() is called.
                    g.e.a.b.c builder = new g.e.a.b.c(this, getSupportFragmentManager());
                    // add some preferences
                    builder.a_4 = "Select ringtone";
                    builder.b(current);
                    builder.f_3 = true;
                    builder.g_4 = true;
                    builder.b_3 = "SET RINGTONE";
                    builder.c = "CANCEL";
                    builder.e = true;
                    builder.c(new g.e.a.c() {
                        @Override
                        public void e(String name, Uri uri) {

                            preferences.saveString("theftaudioring", uri.toString());
                            soundSettings.setRingtoneUri(uri.toString());
                            soundSettings.editor.putString(
                                    "ringtone", name).commit();
                            tvtheftsoundname.setText(name + "");
                        }
                    });
                    builder.a(4);
                    builder.a(1);
                    builder.a(2);
                    builder.d();
                }
                break;
            case R.id.laydifferenttheft:
                // If it isn't check then diffetent sound set other wise not
                if (differentTheftCheck.isChecked()) {
                    soundLayout.setAlpha(.5f);
                    preferences.saveBoolean("theft_soundenable", false);
                    differentTheftCheck.setChecked(false);
                    break;
                }
                soundLayout.setAlpha(1f);
                preferences.saveBoolean("theft_soundenable", true);
                differentTheftCheck.setChecked(true);
                break;
            case R.id.layvibration:
                // Both branches pick the same text view and resources and differ only in the
                // string id, so a single setText after the if covers both cases.
                TextView textView;
                Resources resources;
                int i;

                if (!vibrationCheck.isChecked()) {
                    vibrationCheck.setChecked(true);
                    preferences.saveBoolean("theft_vibration", true);
                    textView = vibrationText;
                    resources = getResources();
                    i = R.string.vibrate_on;
                } else {
                    vibrationCheck.setChecked(false);
                    preferences.saveBoolean("theft_vibration", false);
                    textView = vibrationText;
                    resources = getResources();
                    i = R.string.vibrate_off;
                }
                textView.setText(resources.getString(i));
                break;

            case R.id.layrepeatalarm:
                // Unlike the other rows, this reads the stored flag rather than the checkbox. The
                // two agree because onCreate seeds the box from this key and every change of the
                // box saves to it. Example: stored true leads to saving false and unchecking.
                if (preferences.preferences.getBoolean("theftrepeatalarm", false)) {
                    preferences.saveBoolean("theftrepeatalarm", false);
                    repeatCheck.setChecked(false);
                    break;
                }

                preferences.saveBoolean("theftrepeatalarm", true);
                repeatCheck.setChecked(true);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theftsettings);
        // Both stores exist before any read below, and onClick relies on them too; clicks can only
        // arrive after the listeners are attached later in this method.
        soundSettings = new PreferenceStore(this);

        preferences = new SettingsStore(this);

        context = this;

        // The Google path runs whenever its unit id is non-empty, and the Facebook path is tried
        // only otherwise; with both ids null or empty no ad is shown or requested.
        if (AdConfig.nativeAdUnitId != null && !AdConfig.nativeAdUnitId.isEmpty()) {
            // Only an ad already held in AdManager.adHolder is shown; the request after this block
            // runs whether or not one was held.
            if (AdManager.adHolder != null) {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                // Inflated with a null parent. Every asset view is registered on the NativeAdView
                // first, then filled, and setNativeAd is called last.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                b nativeAd = AdManager.adHolder;
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
                adView.getMediaView().setMediaContent(nativeAd.e());
                // Each optional asset follows one pattern: a null value hides its view with
                // INVISIBLE, so the space stays reserved; otherwise the view is made visible and
                // filled. Only the icon uses GONE.
                if (nativeAd.b() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.b());
                }
                if (nativeAd.c() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(nativeAd.c());
                }

                // The icon comes from the c_3 field of the holder cast to m30; when present, its
                // b_3 drawable fills the icon view.
                if (((m30) nativeAd).c_3 == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(
                            ((m30) nativeAd).c_3.b_3);
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.f() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.f());
                }

                if (nativeAd.h() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.h());
                }

                if (nativeAd.g() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(nativeAd.g().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.a() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                // The placeholder is cleared before the add, so exactly one ad view sits in it
                // even if onCreate runs again.
                adView.setNativeAd(nativeAd);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
            // Called with this activity as context after any binding above.
            AdManager.loadNativeAd(context);
        }

        else if (AdConfig.facebookNativeId != null && !AdConfig.facebookNativeId.isEmpty()) {
            if (AdManager.nativeAd != null) {
                // Any exception while binding the Facebook ad is printed and swallowed, so the
                // settings rows below still get set up.
                try
                {
                    LayoutInflater inflater = LayoutInflater.from(context);

                    NativeAdLayout nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
                    // Inflated with attachToRoot false and then added to nativeAdLayout explicitly
                    // on the next line.
                    LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdLayout, false);
                    nativeAdLayout.addView(adView);

                    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);

                    // Create the AdOptionsView
                    AdOptionsView adOptionsView = new AdOptionsView(context, AdManager.nativeAd, nativeAdLayout);
                    // Add the AdOptionsView to the ad view.
                    adChoicesContainer.removeAllViews();
                    // The container is emptied first so only one options view remains; index 0
                    // puts it first among the container's children.
                    adChoicesContainer.addView(adOptionsView, 0);

                    com.facebook.ads.MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                    FrameLayout frmMedia = adView.findViewById(R.id.frm_media);

                    // The media frame gets its own TheftSettingClickListener built with this
                    // activity.
                    frmMedia.setOnClickListener(new TheftSettingClickListener(this));

                    // Set the Text.
                    nativeAdTitle.setText(AdManager.nativeAd.getAdvertiserName());
                    nativeAdBody.setText(AdManager.nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(AdManager.nativeAd.getAdSocialContext());
                    // The button is hidden with INVISIBLE when the ad has no call to action, but
                    // its text is set in either case.
                    nativeAdCallToAction.setVisibility(AdManager.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(AdManager.nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(AdManager.nativeAd.getSponsoredTranslation());

                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    // Only the title and the call-to-action button are clickable views; the media
                    // and icon views are passed to registerViewForInteraction separately.
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Register the Title and CTA button to listen for clicks.
                    AdManager.nativeAd.registerViewForInteraction(
                            adView, nativeAdMedia, nativeAdIcon, clickableViews);

                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }

            // The next Facebook ad is requested even when none was cached or the binding above
            // threw.
            AdManager.loadFacebookNative(context);
        }

        differentTheftLayout = findViewById(R.id.laydifferenttheft);
        soundLayout = findViewById(R.id.layselecttheftsound);
        LinearLayout repeatLayout = findViewById(R.id.layrepeatalarm);
        LinearLayout ringinsilentLayout = findViewById(R.id.layringsilet);
        LinearLayout vibrationLayout = findViewById(R.id.layvibration);

        ((ImageView) findViewById(R.id.ivback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs onBackPressed and then finish.
                onBackPressed();
                finish();
            }
        });

        differentTheftCheck = findViewById(R.id.checkdifferenttheft);
        repeatCheck = findViewById(R.id.checkrepeat);
        ringInSilentCheck = findViewById(R.id.checkringinsilent);
        vibrationCheck = findViewById(R.id.checkvibration);

        tvtheftsoundname = findViewById(R.id.tvtheftsoundname);
        vibrationText = findViewById(R.id.tvvibration);

        // All five rows share onClick, whose switch matches these same layout ids.
        differentTheftLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        repeatLayout.setOnClickListener(this);
        ringinsilentLayout.setOnClickListener(this);
        vibrationLayout.setOnClickListener(this);


        // With the default false, the first launch shows the sound row at 0.5 alpha and the box
        // unchecked.
        if (preferences.preferences.getBoolean("theft_soundenable", false)) {
            soundLayout.setAlpha(1.0f);
        } else {
            soundLayout.setAlpha(0.5f);
        }
        // Seeded before the listener is attached, so this setChecked does not write the value
        // back.
        differentTheftCheck.setChecked(preferences.preferences.getBoolean("theft_soundenable", false));


        differentTheftCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    soundLayout.setAlpha(1.0f);
                } else {
                    soundLayout.setAlpha(0.5f);
                }
                preferences.saveBoolean("theft_soundenable", isChecked);
            }
        });


        ringInSilentCheck.setChecked(preferences.preferences.getBoolean("theft_ringinsilent", false));

        ringInSilentCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                preferences.saveBoolean("theft_ringinsilent", isChecked);
            }
        });


        // The label follows the stored vibration flag (default false); the box is seeded next,
        // still before its listener exists.
        if (preferences.preferences.getBoolean("theft_vibration", false)) {
            vibrationText.setText(getResources().getString(R.string.vibrate_on));
        } else {
            vibrationText.setText(getResources().getString(R.string.vibrate_off));
        }
        vibrationCheck.setChecked(preferences.preferences.getBoolean("theft_vibration", false));
        vibrationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    vibrationText.setText(getResources().getString(R.string.vibrate_on));
                } else {
                    vibrationText.setText(getResources().getString(R.string.vibrate_off));
                }
                preferences.saveBoolean("theft_vibration", isChecked);
            }
        });

        // Seeds the repeat box from its key before the listener below is attached, so no write
        // happens here.
        if (preferences.preferences.getBoolean("theftrepeatalarm", false)) {
            repeatCheck.setChecked(true);
        } else {
            repeatCheck.setChecked(false);
        }

        // The repeat listener only saves the flag; this option has no label or alpha to update.
        repeatCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                preferences.saveBoolean("theftrepeatalarm", isChecked);
            }
        });
    }
}
