package g.c.b.a.a.v;

import g.c.b.a.a.s;

/**
 * Stand-in for Google Mobile Ads' NativeAdOptions (obfuscated name g.c.b.a.a.v.c) and its Builder
 * (c.a, field e = video options).
 */
public class c {
    public final s e;

    public c(a builder) {
        this.e = builder.e;
    }

    public static class a {
        public s e;
    }
}
