package g.c.b.a.a;

/**
 * Stand-in for Google Mobile Ads' FullScreenContentCallback (obfuscated name g.c.b.a.a.l_2):
 * a() dismissed, b(error) failed to show, c() shown.
 */
public abstract class l_2 {
    public void a() {
    }

    public void b(g.c.b.a.a.a adError) {
    }

    public void c() {
    }
}
