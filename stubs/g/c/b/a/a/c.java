package g.c.b.a.a;

/**
 * Stand-in for Google Mobile Ads' AdListener (obfuscated name g.c.b.a.a.c): onAdClicked,
 * b() closed, c(error) failed to load, e() impression, g() opened. All empty by default.
 */
public abstract class c {
    public void onAdClicked() {
    }

    public void b() {
    }

    public void c(m_2 loadAdError) {
    }

    public void e() {
    }

    public void g() {
    }
}
