package g.c.b.a.a;

/**
 * Stand-in for Google Mobile Ads' AdSize (obfuscated name g.c.b.a.a.g_2): i the standard banner,
 * q the invalid size, d the adaptive flag.
 */
public class g_2 {
    public static final g_2 i = new g_2(320, 50);
    public static final g_2 q = new g_2(0, 0);

    public final int a;
    public final int b;
    public boolean d;

    public g_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
