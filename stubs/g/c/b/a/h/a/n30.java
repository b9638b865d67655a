package g.c.b.a.h.a;

import g.c.b.a.a.b0.b;

/**
 * Stand-in for a Google Mobile Ads internal (obfuscated name g.c.b.a.h.a.n30): wraps the OnNativeAdLoadedListener a.
 */
public class n30 {
    public final b.c a;

    public n30(b.c listener) {
        this.a = listener;
    }
}
