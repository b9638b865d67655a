/*
 * Receives the app open load result for one manager: a failure clears appOpenAd and sets
 * loadFailed, while a success stores the ad and attaches an AppOpenContentCallback that reaches
 * the manager through this object.
 */
package app.ads;

import android.util.Log;

import g.c.b.a.a.m_2;
import g.c.b.a.a.z.a;
import g.c.b.a.a.z.b;

public class AppOpenLoadCallback extends b {
        public final AppOpenAdManager manager;

        public AppOpenLoadCallback(AppOpenAdManager manager) {
            this.manager = manager;
        }

        @Override
        public void a(m_2 loadAdError) {
            // Handle the error.
            Log.d("TAG",loadAdError.b);
            manager.appOpenAd = null;
            if (!manager.loadFailed) {
                manager.loadFailed = true;

            }
        }

        @Override
        public void b(Object o) {
            a appOpenAd = (a) o;
            manager.appOpenAd = appOpenAd;
            appOpenAd.b(new AppOpenContentCallback(this));
        }

}
