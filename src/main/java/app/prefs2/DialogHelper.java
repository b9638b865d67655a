/*
 * Static helpers that build and show AlertDialogs from a given Context and open the system share
 * chooser for the app. It also holds static fields that other code can read and set for alarm and
 * notification state. Each call builds a new dialog and keeps no reference to it.
 */
package app.prefs2;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import common.text.StringHelper;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

public class DialogHelper {
    public static AlarmChecker defaults = new AlarmChecker();
    public static NotificationCompat.Builder notificationBuilder;
    public static boolean highTempNotified = false;
    public static boolean keepAlarmActive = false;
    public static Uri alertSound = null;
    public static NotificationChannel notificationChannel;
    public static NotificationManager notificationManager;

    /**
     * Back presses and outside taps cannot close this dialog, so the OK button, which dismisses on
     * click, is the only way out. Any exception from show is printed rather than thrown.
     */
    public static void showMessageDialog(Context context, String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(StringHelper.concat("", title));
        AlertDialog.Builder params = alert;
        params.setMessage(StringHelper.concat("", message));
        params.setCancelable(false);
        params.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        try {
            alert.create().show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike showMessageDialog, this dialog stays cancelable and its show call is not guarded, so
     * exceptions from show reach the caller.
     */
    public static void showOkDialog(Context context, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog.Builder params = builder;
        params.setTitle(title);
        params.setMessage(msg);
        params.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface alertDialog, int which) {
                alertDialog.cancel();
            }
        });
        builder.show();
    }

    public static void showAppDialog(Context context, String message) {
        String title = context.getResources().getString(R.string.app_name);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog d = builder.create();
        // getWindow is available once create has run. The system-alert window type lets the dialog
        // appear without an activity window behind it, which needs the overlay permission, and any
        // failure from show is printed.
        d.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        try {
            d.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void shareApp(Context context) {
        // Sends plain text with the app name as subject and the share text as body, wrapped in a
        // chooser whose title comes from resources.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String title = context.getResources().getString(R.string.app_name);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_txt));
        context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.share_intentName)));
    }
}
