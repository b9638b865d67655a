package g.c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' BaseAdView (obfuscated name g.c.b.a.a.k_2): a real, empty view.
 * a(request) loads; the load always ends, on the main looper, in the listener's c(noFill).
 */
public abstract class k_2 extends FrameLayout {
    public String adUnitId;
    public g_2 adSize;
    public c adListener;

    public k_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(c adListener) {
        this.adListener = adListener;
    }

    public void a(f_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.c(m_2.noFill());
                }
            }
        });
    }
}
