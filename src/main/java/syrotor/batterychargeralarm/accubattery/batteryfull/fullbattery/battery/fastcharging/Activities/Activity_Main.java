/*
 * Hosts the app's main screen. onCreate sets up the banner ad, an in-app update check, a review
 * prompt counted by session, one-time default settings and the drawer menu. It then picks the
 * fragment for frame_container from the launch intent's extras. It also answers notification
 * payloads and stored update flags with dialogs, and starts or stops the notification and
 * foreground services according to preferences. The isHomeShown flag set during that routing
 * decides what the back key does, and onRequestPermissionsResult handles request code 101 for the
 * account permission.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;

import alarm.screens.BatteryHomeFragment;
import alarm.screens.FullBatteryAlarmFragment;
import alarm.screens.StopAlarmFragment;

import app.ads.AdConfig;
import app.ads.AdManager;
import app.ads.AppOpenAdManager;
import app.ads.InterstitialAdManager;

import app.listeners.AppSettingsDialogListener;
import app.listeners.ChargeHistoryClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.ExitDialogListener;
import app.listeners.FlagResetCancelDialogListener;
import app.listeners.FlagResetExitDialogListener;
import app.listeners.HowUseClickListener;
import app.listeners.MainAboutClickListener;
import app.listeners.MainDrawerCloseClickListener;
import app.listeners.MainDrawerCloseListener;
import app.core.listeners.PolicyClickListener;
import app.listeners.PowerUsageClickListener;
import app.listeners.RateAppDialogListener;
import app.listeners.ReviewLaunchListener;
import app.listeners.SettingsNavClickListener;
import app.core.listeners.ShareClickListener;

import app.prefs.PinStorage.PinDbHelper;
import app.prefs.SettingsStore;

import app.prefs2.DialogHelper;
import app.prefs2.PreferenceStore;

import app.update.UpdateAvailableListener;
import app.update.UpdateStatusListener;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service.ForegrundService;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service.MyNotificationService;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service.RingingAlarmService;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Updater.UpdateManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class Activity_Main extends AppCompatActivity {
    public static final int ZERO = 0;
    public PreferenceStore appPrefs;
    /**
     * Latest "level" extra written by batteryReceiver; it stays 0 until a battery broadcast
     * reaches that receiver.
     */
    public int batteryLevel;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public RelativeLayout toolbar;
    /**
     * True only when onCreate routed to the home fragment; onBackPressed acts only while this is
     * true, so on the alarm-stop screens the back key is consumed and does nothing.
     */
    public boolean isHomeShown;

    public SettingsStore sessionPrefs;
    /**
     * Session count that triggers the review prompt. With 8, the stored session_num climbs from 0
     * to 8 over eight launches and the prompt shows on the next one; a value of 1 would show it on
     * every process start and ignore show_never.
     */
    public int sessionLimit = 8;
    public ReviewManager reviewManager;
    public List<String> publishPermissions;
    /**
     * Swaps whatever fills frame_container for the given fragment under the tag "search"; commit()
     * schedules the change rather than running it at once, so the new fragment attaches after the
     * current main-thread work.
     */
    public final void showFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment, "search");
        fragmentTransaction.commit();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        // Kept in a field because the launch routing below hides it on the alarm-stop screens and
        // shows it on home.
        toolbar=findViewById(R.id.toolbar);





        /*-------------------------------------- Alarm DB ---*/
        PinDbHelper alarmDB = new PinDbHelper(this);
        /*---------*/

        appPrefs = new PreferenceStore(this);
        sessionPrefs = new SettingsStore(this);



        // The AdMob unit id wins when it is set. The Facebook banner is used only when the AdMob
        // id is null or empty, and no banner is shown when both ids are unset.
        RelativeLayout bannerContainerLayout = findViewById(R.id.banner_container);
        if (AdConfig.bannerAdUnitId != null && !AdConfig.bannerAdUnitId.isEmpty()) {
            AdManager.showBanner( Activity_Main.this,bannerContainerLayout);
        } else if (AdConfig.facebookBannerId != null && !AdConfig.facebookBannerId.isEmpty()) {
            AdManager.showFacebookBanner( Activity_Main.this,bannerContainerLayout);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // InAppUpdate
            try {
                // The update helper is shared while its activity lives; a launch after that
                // activity is destroyed makes a new one, with its own info task.
                if (UpdateManager.instance == null || UpdateManager.instance.getActivity().isDestroyed()) {
                    UpdateManager.instance = new UpdateManager(this);
                }
                Log.d("InAppUpdateManager", "Instance created");
                UpdateManager updateManager = UpdateManager.instance;
                UpdateManager.UpdateListener updateListener = new UpdateManager.UpdateListener() {


                };
                // Both success listeners attach to the same appUpdateInfoTask, so one Play query
                // feeds the status listener and the availability listener, and each callback is
                // delivered on the main thread.
                Task<AppUpdateInfo> updateInfoTask = updateManager.appUpdateInfoTask;
                UpdateStatusListener statusListener = new UpdateStatusListener(updateManager, updateListener);
                Executor mainExecutor = TaskExecutors.MAIN_THREAD;
                updateInfoTask.addOnSuccessListener(mainExecutor, statusListener);
                Log.d("InAppUpdateManager", "Set update mode to : IMMEDIATE");
                // The update type is stored on the shared manager between attaching the two
                // listeners, so it is already set before either success callback can run on the
                // main thread.
                updateManager.updateType = AppUpdateType.IMMEDIATE;
                Log.d("InAppUpdateManager", "Checking for updates");
                Task<AppUpdateInfo> checkTask = updateManager.appUpdateInfoTask;
                UpdateAvailableListener availableListener = new UpdateAvailableListener(updateManager);
                checkTask.addOnSuccessListener(mainExecutor, availableListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean showRateDialog = false;
        // A static flag, so the session counter advances at most once per process even when this
        // activity is recreated.
        if (!AdConfig.isReviewScreenLoaded) {
            AdConfig.isReviewScreenLoaded = true;
            if (sessionLimit == 1) {
                showRateDialog = true;
            } else {
                // Once show_never is true, the counter stops and the prompt never appears again
                // unless the limit is 1.
                if (!sessionPrefs.preferences.getBoolean("show_never", false)) {
                    int currValue = sessionPrefs.preferences.getInt("session_num", 0);
                    // Trace with a limit of 8: a stored 7 becomes 8; the next launch finds 8,
                    // shows the prompt and resets to 0; a stored value above the limit, such as 9,
                    // restarts at 2.
                    if (sessionLimit == currValue) {
                        showRateDialog = true;
                        sessionPrefs.saveInt("session_num", 0);
                    } else if (sessionLimit > currValue) {
                        sessionPrefs.saveInt("session_num", currValue + 1);
                    } else {
                        sessionPrefs.saveInt("session_num", 2);
                    }
                }
            }
        }
        if (showRateDialog) {
            try {
                // Enables Play Core's dialog wrapper activity before asking for a review;
                // DONT_KILL_APP keeps the process alive while the component state changes.
                PackageManager pm = getPackageManager();
                ComponentName compName =
                        new ComponentName(getPackageName(),
                                "com.google.android.play.core.common.PlayCoreDialogWrapperActivity");
                pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                // The application context is preferred, and the activity itself is used only if
                // that lookup returns null.
                Context context = getApplicationContext();
                if (context == null) {
                    context = this;
                }
                reviewManager =
                        ReviewManagerFactory.create(context);
                // requestReviewFlow runs asynchronously; ReviewLaunchListener receives the
                // finished task on the main thread and holds this activity, which it needs to show
                // the review.
                Task<ReviewInfo> request = reviewManager.requestReviewFlow();
                ReviewLaunchListener launchListener = new ReviewLaunchListener(this);
                Executor mainExecutor = TaskExecutors.MAIN_THREAD;
                request.addOnCompleteListener(mainExecutor, launchListener);
            } catch (Exception e) {
            e.printStackTrace();
        }
        }
        // Arrays.asList returns a fixed-size list, so any later add or remove on it throws
        // UnsupportedOperationException.
        publishPermissions = Arrays.asList("publish_actions");
/*---------------------------------------- 1st start Auto  ------------*/
        //region

        navigationView = findViewById(R.id.nav_view);
        navigationView.getHeaderView(0);

        /*---------- auto enable alarm on first start --------*/
        boolean firstStartDone = appPrefs.prefs.getBoolean("firststartautomatically", false);
        if (!firstStartDone) {
            appPrefs.editor.putBoolean("enablealarm", true).commit();
            /*-------- Set 1st time alrm active false -*/
            appPrefs.setAlarmActive(false);
            // The marker is committed right after the alarm values, so a crash in the
            // default-preference writes that follow would not repeat this block.
            appPrefs.editor.putBoolean("firststartautomatically", true).commit();

            /*------ 1st time automatically start ---*/
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("chk_start_app_automatically", true).commit();
            /*------------------*/
            /*------ 1st time not automatically start alarm-*/
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("chk_enable_alarm_automatically", false).commit();
            /*----------------------*/
            appPrefs.editor.putBoolean("is_low_battery_alarm_enable", true).commit();


        }
        //endregion

        /*--------------- Navigation Drawer ------------*/
        drawerLayout=findViewById(R.id.drawerLayout);
        ImageView btnNav = findViewById(R.id.ivnavmenu);

        // Opens the drawer from the start edge, which is the left in left-to-right layouts.
        btnNav.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        // A pushed plain message arrives as the normalTitle and normalMessage extras and is shown
        // only when both keys are present. Any exception, such as a null value hitting toString,
        // is printed and skipped.
        if (getIntent() != null) {
            try {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    if (extras.containsKey("normalTitle") && extras.containsKey("normalMessage")) {
                        DialogHelper.showMessageDialog(Activity_Main.this, getIntent().getExtras().get("normalTitle").toString(), getIntent().getExtras().get("normalMessage").toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Picks the first screen. The low-battery stop extra is checked first, then a ringing
        // theft alarm, then the full-battery stop extra, and home is the fallback.
        Intent launchIntent = getIntent();
        if (launchIntent != null && launchIntent.hasExtra("STRLOWBATTERYALARMSTOP")) {
            // true opens the low-battery stop screen with the toolbar hidden; false falls back to
            // home even though the extra was present.
            if (launchIntent.getBooleanExtra("STRLOWBATTERYALARMSTOP", false)) {
                toolbar.setVisibility(View.GONE);
                isHomeShown = false;
                StopAlarmFragment stopAlarmFragment = new StopAlarmFragment();
                showFragment(stopAlarmFragment);
            } else {
                toolbar.setVisibility(View.VISIBLE);
                isHomeShown = true;
                BatteryHomeFragment batteryHomeFragment = new BatteryHomeFragment();
                showFragment(batteryHomeFragment);
            }
        } else if (RingingAlarmService.instance != null && RingingAlarmService.isTheft) {
            Intent intent = new Intent(Activity_Main.this, Activity_Password.class);
            intent.putExtra("onDisconnect", true);
            finish();
            startActivity(intent);
        } else if (launchIntent != null && launchIntent.hasExtra("ALARMSTOP")) {
            Log.e("reenaan", "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb: ");
            // With ALARMSTOP set to false nothing is placed in frame_container, and isHomeShown
            // stays false, so the back key is also inert.
            if (launchIntent.getBooleanExtra("ALARMSTOP", false)) {
                toolbar.setVisibility(View.GONE);
                isHomeShown = false;
                // Written to default preferences before the fragment is shown, so the value is
                // already stored when the fragment starts.
                PreferenceStore.storeDefaultBoolean(Activity_Main.this, "isFromFullBattery", true);
                FullBatteryAlarmFragment fullBatteryAlarmFragment = new FullBatteryAlarmFragment();
                showFragment(fullBatteryAlarmFragment);
            }
        } else {
            toolbar.setVisibility(View.VISIBLE);
            isHomeShown = true;
            final BatteryHomeFragment batteryHomeFragment = new BatteryHomeFragment();
            showFragment(batteryHomeFragment);
        }
        try {
            // Handles a notification tap: both the stored isfrom_notification flag and a
            // notification_type extra are required. If getExtras() is null, the resulting
            // exception is caught by the catch below.
            PreferenceStore.lastPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            Boolean isFromNotification = PreferenceStore.lastPrefs.getBoolean(
                    "isfrom_notification", false);
            if (isFromNotification && getIntent().getExtras().containsKey("notification_type")) {
                String actionString = getIntent().getExtras().get("notification_type").toString();
                if (actionString != null && !actionString.equals("") && actionString.length() > 0) {
                    Log.e("Type in mainactivity", "Type in mainactivity" + actionString);
                    // "share" and "message" clear isfrom_notification after acting, so the action
                    // runs once. "URL" leaves the flag set and opens the launch intent's data URI
                    // in a VIEW intent.
                    if (actionString.equals("share")) {
                        DialogHelper.shareApp(Activity_Main.this);
                        PreferenceStore.lastPrefs = PreferenceManager
                                .getDefaultSharedPreferences(Activity_Main.this);
                        SharedPreferences.Editor edit = PreferenceStore.lastPrefs.edit();
                        edit.putBoolean("isfrom_notification", false);
                        edit.commit();
                    } else if (actionString.equals("message")) {
                        // The dialog text comes from the notification_title stored in default
                        // preferences, not from the intent, and defaults to an empty string.
                        String message = PreferenceStore.readDefaultString(Activity_Main.this, "notification_title", "");
                        DialogHelper.showAppDialog(Activity_Main.this, message);
                        PreferenceStore.lastPrefs = PreferenceManager
                                .getDefaultSharedPreferences(Activity_Main.this);
                        SharedPreferences.Editor edit = PreferenceStore.lastPrefs.edit();
                        edit.putBoolean("isfrom_notification", false);
                        edit.commit();
                    } else if (actionString.equals("")) {
                    } else if (actionString.length() <= 0) {
                    } else {
                        if (actionString.equals("URL")) {
                                                        Intent viewIntent = new Intent("android.intent.action.VIEW",
                                    getIntent().getData());
                            startActivity(viewIntent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Compares the installed version code with the target versions stored in the SDB_FBT
        // preferences.
        PackageInfo pinfo = null;
        SharedPreferences prefs = this.getSharedPreferences("SDB_FBT", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        String versionCode = "";
        try {
            pinfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pinfo != null) {
            // Concatenating onto "" turns the int into its decimal text, e.g. 12 becomes "12",
            // which Integer.parseInt reads back below.
            versionCode += pinfo.versionCode;
        }
        // Once the installed version reaches a stored target exactly, that flag is cleared. For
        // example, installed 15 with force_update_version "15" clears the force flag. The force
        // flag is checked first, so while it stays set, the normal flag is not examined.
        if (prefs.getBoolean("force_update_notification", false)) {
            if (Integer.parseInt(versionCode) == Integer.parseInt(prefs.getString("force_update_version", "0"))) {
                prefsEditor.putBoolean("force_update_notification", false).commit();
            }
        } else if (prefs.getBoolean("normal_update_notification", false) && Integer.parseInt(versionCode) == Integer.parseInt(prefs.getString("normal_update_version", "0"))) {
            prefsEditor.putBoolean("normal_update_notification", false).commit();
        }
        // A dialog appears only when the installed version is below the target, e.g. 12 against
        // "15", and only if the activity is not already finishing.
        if (prefs.getBoolean("force_update_notification", false)) {
            if (Integer.parseInt(versionCode) < Integer.parseInt(prefs.getString("force_update_version", "0")) && !isFinishing()) {

                // The forced dialog cannot be dismissed by back or an outside tap; its only
                // choices are Update and Exit.
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setCancelable(false);
                alert.setTitle("New Update");
                alert.setMessage(
                        "Update new version of application from play store.");
                alert.setPositiveButton("Update", new RateAppDialogListener(this));
                alert.setNegativeButton("Exit",new ExitDialogListener(this));
                alert.create().show();
            }
        } else if (prefs.getBoolean("normal_update_notification", false) && Integer.parseInt(versionCode) < Integer.parseInt(prefs.getString("normal_update_version", "0")) && !isFinishing()) {
            // This local store hides the field of the same name and is handed to both listeners;
            // this dialog can be dismissed, unlike the forced one.
            final PreferenceStore appPrefs = new PreferenceStore(this);
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setCancelable(true);
            alert.setTitle("New Update");
            alert.setMessage("Update new version of application from play store.");
            alert.setPositiveButton("Update", new FlagResetExitDialogListener(this, appPrefs));
            alert.setNegativeButton("Cancel", new FlagResetCancelDialogListener(this, appPrefs));
            alert.create().show();
        }
        // Keeps the notification service in step with the setting: it is started only if its
        // static instance is null, and a running instance stops itself when the setting is off.
        if (appPrefs.isShowNotification()) {
            if (MyNotificationService.instance == null) {
                                startService(new Intent(this, MyNotificationService.class));
            }
        } else if (MyNotificationService.instance != null) {
                        MyNotificationService.instance.stopSelf();
        }



        Log.e("TAGCRASH", "CRASH");
        // The foreground service is started on every onCreate. From Android O,
        // startForegroundService requires the service to call startForeground within the system's
        // time limit.
        Intent serviceIntent = new Intent(this, ForegrundService.class);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }

        LinearLayout lay_navhome, lay_navsetting,lay_navchargehistory,lay_batteryhistory,
                lay_navshare,lay_navpolicy,lay_howuse,lay_navsupport,lay_navabout;

        lay_navhome=findViewById(R.id.lay_nav_home);
        lay_navsetting=findViewById(R.id.lay_nav_setting);
        lay_navchargehistory=findViewById(R.id.lay_navchargehistory);
        lay_batteryhistory=findViewById(R.id.lay_batteryhistory);
        lay_navshare=findViewById(R.id.lay_navshare);
        lay_navpolicy=findViewById(R.id.lay_navpolicy);
        lay_howuse=findViewById(R.id.lay_navhowto);
        lay_navsupport=findViewById(R.id.lay_navsupport);
        // The support row is hidden, but it still gets a listener, so making it visible again
        // would make it clickable at once.
        lay_navsupport.setVisibility(View.GONE);
        lay_navabout=findViewById(R.id.lay_navabout);
        lay_navhome.setOnClickListener(new MainDrawerCloseClickListener(this));
        lay_navsetting.setOnClickListener(new SettingsNavClickListener(this));
        lay_navchargehistory.setOnClickListener(new ChargeHistoryClickListener(this));
        lay_batteryhistory.setOnClickListener(new PowerUsageClickListener(this));
        lay_navshare.setOnClickListener(new ShareClickListener(this));
        lay_navpolicy.setOnClickListener(new PolicyClickListener(this));
        lay_howuse.setOnClickListener(new HowUseClickListener(this));
        lay_navsupport.setOnClickListener(new MainDrawerCloseListener(this));
        lay_navabout.setOnClickListener(new MainAboutClickListener(this));
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Only request code 101 is handled; other codes, and empty grantResults from an
            // interrupted request, leave the method without doing anything.
            if (requestCode == 101) {
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // GET_ACCOUNTS is seeded as granted, so a result array that does not mention it
                // counts as granted and shows no dialog.
                perms.put(android.Manifest.permission.GET_ACCOUNTS, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    if (perms.get(android.Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_Main.this, "android.permission.GET_ACCOUNTS")) {
                                String msg = "";
                                // Builds the message by trimming the trailing ", ": "Get Account,
                                // " becomes "Get Account", then " Permission required for this
                                // app.." is appended.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_Main.this, "android.permission.GET_ACCOUNTS"))
                                    msg += "Get Account, ";
                                if (msg.length() > 0) {
                                    msg = msg.substring(0, msg.length() - 2);
                                }
                                msg += " Permission required for this app..";

                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                dialog.dismiss();
                                                break;
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Allow checks the permission again and requests it
                                                // once more with code 101 only if it is still
                                                // missing, which brings the answer back into this
                                                // method.
                                                int permissionState = ContextCompat.checkSelfPermission(Activity_Main.this, "android.permission.GET_ACCOUNTS");
                                                List<String> missingPermissions = new ArrayList<>();
                                                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                                                    missingPermissions.add("android.permission.GET_ACCOUNTS");
                                                }
                                                if (!missingPermissions.isEmpty()) {
                                                    ActivityCompat.requestPermissions(Activity_Main.this, missingPermissions.toArray(new String[missingPermissions.size()]), 101);
                                                }
                                                break;
                                        }

                                    }
                                };

                                new AlertDialog.Builder(Activity_Main.this)
                                        .setMessage(msg)
                                        .setPositiveButton("Allow", onClickListener)
                                        .setNegativeButton("Cancel", onClickListener)
                                        .create().show();

                                // Returns after showing the explanation so the settings dialog
                                // below is not also shown.
                                return;
                            } else {
                                // When no explanation may be shown (for example after the user
                                // chose not to be asked again), the dialog points to the app's
                                // settings screen instead, and it cannot be cancelled.
                                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Main.this);
                                builder.setTitle(getResources().getString(R.string.seconday_permission_given_title_));
                                builder.setMessage("Allow Full Battery & Unplugged Alarm to permission for use features.\nTap Setting -> Permissions and turn all permissions on.")

                                        .setCancelable(false)
                                        .setPositiveButton(getResources().getString(R.string.action_settings), new AppSettingsDialogListener(this))
                                        .setNegativeButton(getResources().getString(R.string.seconday_cancel), new DismissDialogListener(this));
                                AlertDialog permissionsNeeded = builder.create();

                                try {
                                    // A freshly created dialog is not showing yet, so the check
                                    // passes; the try keeps a failed show, for example once the
                                    // window is gone, from crashing the activity.
                                    if (!permissionsNeeded.isShowing()) {
                                        permissionsNeeded.show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                    }
                }
            }
    }


    @Override
    public void onBackPressed() {
        // No super call, so outside home the back key is consumed. On home, an available app-open
        // ad is tried first, then a loaded interstitial, otherwise the exit screen opens at once.
        // In the ad cases, Activity_Exit starts and this activity finishes only after the ad is
        // dismissed.
        if (isHomeShown) {
            Intent exitIntent = new Intent(Activity_Main.this, Activity_Exit.class);
            if (AppOpenAdManager.getInstance().isAdAvailable()) {
                AppOpenAdManager.getInstance().showAd(new AppOpenAdManager.AppOpenDismissCallback() {
                    @Override
                    public void onDismissed() {
                        startActivity(exitIntent);
                        finish();
                    }
                }, Activity_Main.this);
            } else if (InterstitialAdManager.getInstance().isAdLoaded()) {
                InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.DismissCallback() {
                    @Override
                    public void onDismissed() {
                        startActivity(exitIntent);
                        finish();
                    }
                });
            } else {

                startActivity(exitIntent);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);



        // The second call replaces the first, so after a new intent getIntent() returns an empty
        // Intent with no extras; onCreate's routing is not run again for it.
        setIntent(intent);
        setIntent(new Intent());
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // catching it lets the pause go on in that case.
        try {
            /*-- Unregister battery receiver -*/
            if (batteryReceiver != null) {
                unregisterReceiver(batteryReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Starts at -1, outside the 0–100 battery range, so the first broadcast always updates it.
     */
    public int lastLevel = -1;

    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "level" extra reads as 0, which the check below records like any real
            // level.
            batteryLevel = intent.getIntExtra("level", 0);

            if (lastLevel != batteryLevel) {
                lastLevel = batteryLevel;
            }
        }
    };
}
