/*
 * Drawer item action that closes the navigation drawer if it is open, then asks Chrome to show the
 * policy page as a custom tab, built by hand from intent extras.
 */
package app.core.listeners;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.GravityCompat;

import app.ads.AdConfig;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;

public class PolicyClickListener implements View.OnClickListener {
    public final Activity_Main activity;

    public PolicyClickListener(Activity_Main activity_Main) {
        this.activity = activity_Main;
    }

    public void onClick(View view) {
        if (this.activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.activity.drawerLayout.closeDrawer(GravityCompat.START);
        }
        // Opens the policy page the same way the settings screen does; a null or empty URL, or
        // no Chrome to open it, opens nothing.
        String policyUrl = AdConfig.privacyPolicyUrl;
        try {
            if (policyUrl != null && !policyUrl.isEmpty()) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                Bundle extras = new Bundle();
                // The session extra is what marks a view intent as a custom tab request; a null
                // binder asks for a tab without a bound session.
                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                browserIntent.putExtras(extras);
                browserIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                        Color.parseColor("#" + "121212"));
                browserIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                // With the package pinned, no chooser appears and no other browser is tried.
                browserIntent.setPackage("com.android.chrome");
                browserIntent.setData(Uri.parse(policyUrl));
                this.activity.startActivity(browserIntent, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
