package g.c.b.a.h.a;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a Google Mobile Ads internal (obfuscated name g.c.b.a.h.a.p90): b, a handler on the main looper.
 */
public class p90 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
