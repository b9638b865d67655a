package g.c.b.a.a.z;

import g.c.b.a.a.m_2;

/**
 * Stand-in for Google Mobile Ads' AppOpenAd load callback (obfuscated name g.c.b.a.a.z.b):
 * a(error) failed, b(ad) loaded (the ad is a g.c.b.a.a.z.a).
 */
public abstract class b {
    public void a(m_2 loadAdError) {
    }

    public void b(Object ad) {
    }
}
