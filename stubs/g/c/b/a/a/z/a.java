package g.c.b.a.a.z;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import g.c.b.a.a.f_2;
import g.c.b.a.a.l_2;
import g.c.b.a.a.m_2;

/**
 * Stand-in for Google Mobile Ads' AppOpenAd, newer form (obfuscated name g.c.b.a.a.z.a):
 * static a(context, id, request, callback) loads, b(callback) sets the FullScreenContentCallback,
 * d(activity) shows. A load ends, on the main looper, in the callback's a(noFill) unless a test
 * called markLoadedForTest(): then the next load hands a new ad to b(ad), and showing it calls
 * the content callback's c() and then a(), as when the user closes it.
 */
public class a {
    public static boolean fillNextLoad = false;

    public l_2 contentCallback;

    /** For tests only: the next load succeeds. */
    public static void markLoadedForTest() {
        fillNextLoad = true;
    }

    public static void a(Context context, String adUnitId, f_2 request, final b callback) {
        final boolean fill = fillNextLoad;
        fillNextLoad = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    callback.b(new a());
                } else {
                    callback.a(m_2.noFill());
                }
            }
        });
    }

    public void b(l_2 contentCallback) {
        this.contentCallback = contentCallback;
    }

    public void d(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (contentCallback != null) {
                    contentCallback.c();
                    contentCallback.a();
                }
            }
        });
    }
}
