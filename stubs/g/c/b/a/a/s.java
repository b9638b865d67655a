package g.c.b.a.a;

/**
 * Stand-in for Google Mobile Ads' VideoOptions (obfuscated name g.c.b.a.a.s) and its Builder
 * (s.a, field a = start muted).
 */
public class s {
    public final boolean a;

    public s(a builder) {
        this.a = builder.a;
    }

    public static class a {
        public boolean a;
    }
}
