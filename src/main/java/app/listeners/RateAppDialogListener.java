/*
 * Dialog button listener that sends the user to this app's store listing. It cancels the dialog
 * and checks that the active network is Wi-Fi or mobile. It then tries the market: URI and falls
 * back to the web store URL when nothing handles the first one. Failure paths end in a toast: a
 * long offline message, or a short message when neither link opens.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

public class RateAppDialogListener implements DialogInterface.OnClickListener {
    public final Activity_Main activity;

    public RateAppDialogListener(Activity_Main activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        boolean isOnline;
        dialogInterface.cancel();
        String packageName = this.activity.getPackageName();
        // webPageOpened starts true and turns false only when the web fallback throws, so it alone
        // decides the short toast.
        boolean webPageOpened = true;
        // getActiveNetworkInfo returns null when no network is active, which is handled as offline
        // below. A connection of any other type, such as Ethernet, also counts as offline here.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.activity.getSystemService("connectivity")).getActiveNetworkInfo();
        // Online means a Wi-Fi (type 1) or mobile (type 0) connection
        if (activeNetworkInfo == null) {
            isOnline = false;
        } else if (activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                isOnline = true;
            } else {
                isOnline = false;
            }
        } else {
            isOnline = true;
        }
        if (isOnline) {
            // storeOpened records whether the market: link started, which decides whether the
            // https fallback is tried.
            boolean storeOpened = false;
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + packageName));
            try {
                this.activity.startActivity(intent);
                storeOpened = true;
            } catch (ActivityNotFoundException unused) {
            }
            if (!storeOpened) {
                // The same intent is reused, so the action stays VIEW and only the data URI
                // changes.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                try {
                    this.activity.startActivity(intent);
                } catch (ActivityNotFoundException unused2) {
                    // Reaching here means neither link could be opened, so a short toast says so.
                    webPageOpened = false;
                }
                if (!webPageOpened) {
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.rate_app_not_open), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            return;
        }
        // When offline, a long toast is shown and no launch is tried.
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.offline_message), Toast.LENGTH_LONG).show();
    }
}
