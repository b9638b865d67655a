package g.c.b.a.h.a;

/**
 * Stand-in for a Google Mobile Ads internal (obfuscated name g.c.b.a.h.a.nm): the ad client factory.
 */
public class nm {
}
