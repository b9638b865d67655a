package g.c.b.a.h.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import g.c.b.a.a.m_2;

/**
 * Stand-in for a Google Mobile Ads internal (obfuscated name g.c.b.a.h.a.jp): the built AdLoader; V(request) loads, and the load always ends, on the main looper, in the AdListener's c(noFill).
 */
public class jp {
    public final kp builder;

    public jp(kp builder) {
        this.builder = builder;
    }

    public void V(zo request) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (builder.a != null) {
                    builder.a.a.c(m_2.noFill());
                }
            }
        });
    }
}
