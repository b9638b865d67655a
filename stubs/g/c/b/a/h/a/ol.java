package g.c.b.a.h.a;

import g.c.b.a.a.c;

/**
 * Stand-in for a Google Mobile Ads internal (obfuscated name g.c.b.a.h.a.ol): wraps the AdListener a.
 */
public class ol {
    public final c a;

    public ol(c listener) {
        this.a = listener;
    }
}
